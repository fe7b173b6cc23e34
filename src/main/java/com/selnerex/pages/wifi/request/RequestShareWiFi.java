/*
 * Builds a signed POST request that uploads one network's name, hardware address and password to
 * the given URL, merged with the common request parameters.
 */
package com.selnerex.pages.wifi.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.common.http.HttpMsg.Method;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestShareWiFi extends HttpMsg {

	public RequestShareWiFi(String url, String ssid, String bssid, String pwd) {
		// With an empty URL the constructor returns before setting method, URL or body.
		if (TextUtils.isEmpty(url))
			return;
		
		setMethod(Method.POST);
		setUrl(url);
		setBody(buildShareWiFiBody(ssid, bssid, pwd));
	}

	private String buildShareWiFiBody(String ssid, String bssid, String pwd) {
		HashMap<String, String> signParams = new HashMap<String, String>();

		HashMap<String, String> params = AppUtil.buildRequestParams();
		params.put("ssid", ssid);
		params.put("bssid", bssid);
		params.put("pwd", pwd);

		if (params != null) {
			signParams.putAll(params);
		}

		// Signing happens before "sig" joins the map, so the signature covers ssid, bssid, pwd and
		// the common parameters.
		String sign = SignatureGen.signParams(signParams);
		signParams.put("sig", sign);
		String body = SignatureGen.buildQueryString(signParams);
		return body;
	}
}
