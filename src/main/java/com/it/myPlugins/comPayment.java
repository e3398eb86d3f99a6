/*
 * Opens the payment screen with order data from JavaScript and reports its outcome through the
 * saved callback. execute keeps the callback and first argument in fields, CDPayment copies them
 * into Intent extras and starts PayActivity22 for a result, and onActivityResult maps the returned
 * code to a success string.
 */
package com.it.myPlugins;

import android.content.Intent;

import com.it.pay.PayActivity22;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class comPayment extends CordovaPlugin {

	private CallbackContext callbackContext;
	private static final int REQUESTCODE = 1;
	private JSONObject jsonObject;

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) throws JSONException {
		boolean result = false;
		this.callbackContext = callbackContext;
		// Read before the action check, so any call whose first argument isn't an object throws
		// JSONException.
		jsonObject = args.getJSONObject(0);
		if (action.equals("CDPayment")) {
			CDPayment();
			result = true;
		}
		return result;
	}

	public void CDPayment() {
		try {

			Intent intent = new Intent(cordova.getActivity(),
					PayActivity22.class);
			// Credit fields travel only when exchange_credits is present and non-null; then
			// is_exchange and creditsExchange must exist too, or the JSONException stops CDPayment
			// before the screen opens.
			if (!jsonObject.isNull("exchange_credits")) {
				boolean is_exchange = jsonObject.getBoolean("is_exchange");
				int exchange_credits = jsonObject.getInt("exchange_credits");
				int creditsExchange = jsonObject.getInt("creditsExchange");

				intent.putExtra("is_exchange", is_exchange);
				intent.putExtra("exchange_credits", String.valueOf(exchange_credits));
				intent.putExtra("creditsExchange", String.valueOf(creditsExchange));

			}

			String payData = jsonObject.getString("data");
			String payAmount = jsonObject.getString("payAmount");
			intent.putExtra("payData", payData);
			intent.putExtra("payAmount", payAmount);
			// Passing this routes the result to onActivityResult below.
			cordova.startActivityForResult(this, intent, REQUESTCODE);
		} catch (JSONException e) {

			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUESTCODE) {
			// 2 follows Alipay status 9000 and 3 a credits payment; any other code, including a
			// cancel, leaves the callback unanswered.
			if (resultCode == 2) {
				callbackContext.success("true;");
			} else if (resultCode == 3) {
				callbackContext.success("true;exchanged;");
			}
		}
	}

}
