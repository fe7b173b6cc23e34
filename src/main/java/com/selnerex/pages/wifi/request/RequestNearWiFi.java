/*
 * Builds a signed POST request that carries a latitude and longitude to the given URL, encoding
 * the common parameters, both coordinates and their signature as one query string.
 */
package com.selnerex.pages.wifi.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.common.http.HttpMsg.Method;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestNearWiFi extends HttpMsg {
	public RequestNearWiFi(String url, String lati, String lng) {
		// With an empty URL the constructor returns before setting method, URL or body.
		if (TextUtils.isEmpty(url))
			return;

		setMethod(Method.POST);
		setUrl(url);
		setBody(buildNearWiFiBody(lati, lng));
	}

	private String buildNearWiFiBody(String lati, String lng) {
		HashMap<String, String> signParams = new HashMap<String, String>();
		HashMap<String, String> params = AppUtil.buildRequestParams();
		// The coordinates are added only when common parameters exist; otherwise only the
		// signature of an empty map is sent.
		if (params != null) {
			signParams.putAll(params);
			signParams.put("lati", lati);
			signParams.put("lng", lng);
		}

		String sign = SignatureGen.signParams(signParams);
		signParams.put("sig", sign);
		String body = SignatureGen.buildQueryString(signParams);
		return body;
	}
}
