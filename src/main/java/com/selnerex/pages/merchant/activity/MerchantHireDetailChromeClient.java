/*
 * Gives the hire detail WebView a WebChromeClient that keeps a reference to its owning activity
 * and leaves JavaScript alerts to the framework's default handling.
 */
package com.selnerex.pages.merchant.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MerchantHireDetailChromeClient extends WebChromeClient {
	final MerchantHireDetailActivity activity;

	MerchantHireDetailChromeClient(MerchantHireDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
}
