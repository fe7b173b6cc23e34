/*
 * Intercepts navigation in the hire detail WebView. It maps app-action links to map, dial and
 * merchant-page calls on the owning activity and lets only http and https load. Unlike the
 * discount client, it has no discount action. When a page finishes, it hides the activity's
 * progress view.
 */
package com.selnerex.pages.merchant.activity;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selnerex.util.LoginDataHelper;

import java.util.HashMap;

class MerchantHireDetailWebViewClient extends WebViewClient {
	final MerchantHireDetailActivity activity;

	MerchantHireDetailWebViewClient(MerchantHireDetailActivity activity) {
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
		// This is left true for matched actions, so the WebView does not load them. Because
		// indexOf is used, the first check whose text appears anywhere in the URL wins.
		boolean isOtherProtocol = true;
		if ((url.indexOf("wifi://action=showMap") != -1 || url.indexOf("wifidd://action=showMap") != -1)
				&& activity.webView != null) {
			activity.openMap();
		} else if ((url.indexOf("wifi://action=dial") != -1 || url.indexOf("wifidd://action=dial") != -1)
				&& activity.webView != null) {
			// If parsing gives null, nothing is dialed, but the link is still consumed.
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
		// This is null-checked, so a page finishing without a progress view does nothing.
		if (activity.progressView != null) {
			activity.progressView.hide();
		}
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}
}
