/*
 * Cordova activity that, after base setup, loads the configured launch URL into its web view.
 */
package com.dalrifen.app;

import android.os.Bundle;

import org.apache.cordova.CordovaActivity;

public class ShowAcrivity extends CordovaActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    loadUrl(launchUrl);
	}
}
