/*
 * Gives the discount detail WebView a WebChromeClient that keeps a reference to its owning
 * activity and leaves JavaScript alerts to the framework's default handling.
 */
package com.selnerex.pages.merchant.activity;

import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MerchantDiscountDetailChromeClient extends WebChromeClient {
	final MerchantDiscountDetailActivity activity;

	MerchantDiscountDetailChromeClient(MerchantDiscountDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}
}
