package com.alipay.sdk.app;

import android.app.Activity;

/**
 * A plain stand-in for the Alipay SDK's PayTask: the billing service is not rebuilt here. This device has no
 * Alipay account and every payment answers unpaid (6001, cancelled), unless a test's own call to
 * {@link #answerForTests} sets another status.
 */
public class PayTask {
	private static String testStatus;

	public static void answerForTests(String status) {
		testStatus = status;
	}

	public PayTask(Activity activity) {
	}

	public boolean checkAccountIfExist() {
		return testStatus != null;
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		String status = testStatus == null ? "6001" : testStatus;
		return "resultStatus={" + status + "};memo={stand-in};result={" + orderInfo + "}";
	}

	public String getVersion() {
		return "stand-in";
	}
}
