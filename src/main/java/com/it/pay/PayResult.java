/*
 * Splits a pay answer on semicolons and keeps the braced values of its resultStatus and result
 * parts, skipping others such as memo.
 */
package com.it.pay;

/** Reads what PayTask.pay answers: resultStatus={...};memo={...};result={...} */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus=")) {
				resultStatus = valueOf(part);
			} else if (part.startsWith("result=")) {
				result = valueOf(part);
			}
		}
	}

	private static String valueOf(String part) {
		// For result={} the start and end meet, giving an empty string.
		return part.substring(part.indexOf("={") + 2, part.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
