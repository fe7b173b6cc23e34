/*
 * Intercepts navigation in the discount detail WebView. App-action links become calls on the
 * owning activity, and only http and https pages are let through to load. Some actions first write
 * a field on the activity, merchantPhone or merchantId, and then call the method that acts on it.
 * The error, page-start and page-finish callbacks only defer to the framework.
 */
package com.selnerex.pages.merchant.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnerex.util.LoginDataHelper;

import java.util.HashMap;

class MerchantDiscountDetailWebViewClient extends WebViewClient {
	final MerchantDiscountDetailActivity activity;

	MerchantDiscountDetailWebViewClient(MerchantDiscountDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
	}

	// App actions (wifi:// and wifidd://) are handled here; only http and https load in the page
	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// This stays true for every matched action, so the WebView does not load those links
		// itself. The checks use indexOf, so the action text may appear anywhere in the URL, and
		// the first branch that matches wins.
		boolean isOtherProtocol = true;
		if ((url.indexOf("wifi://action=getDiscount") != -1 || url.indexOf("wifidd://action=getDiscount") != -1)
				&& activity.webView != null) {
			if (!LoginDataHelper.getInstance().isUserLoggedIn()) {
				activity.requestLogin();
			} else {
				activity.fetchDiscount();
			}
		} else if ((url.indexOf("wifi://action=showMap") != -1 || url.indexOf("wifidd://action=showMap") != -1)
				&& activity.webView != null) {
			activity.openMap();
		} else if ((url.indexOf("wifi://action=dial") != -1 || url.indexOf("wifidd://action=dial") != -1)
				&& activity.webView != null) {
			// If parsing gives null, nothing is dialed, but the link is still swallowed because
			// the method returns true.
			HashMap<String, String> tel = LoginDataHelper.getInstance().parseWiFiUri(url);
			if (tel != null) {
				activity.merchantPhone = tel.get("telNo");
				activity.dialPhone();
			}
		} else if ((url.indexOf("wifi://action=showMerchant") != -1 || url.indexOf("wifidd://action=showMerchant") != -1)
				&& activity.webView != null) {
			HashMap<String, String> values = LoginDataHelper.getInstance().parseWiFiUri(url);
			if (values != null) {
				activity.merchantId = values.get("merchantId");
				activity.openOfficial();
			}
		} else {
			isOtherProtocol = !url.startsWith("http:") && !url.startsWith("https:");
		}
		return isOtherProtocol;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
