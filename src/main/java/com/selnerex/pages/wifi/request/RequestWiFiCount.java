/*
 * Builds a signed POST request whose payload field, "data", holds the network name, hardware
 * address, password and extra info, first serialized to JSON and then Base64 encoded. The common
 * parameters and the payload are signed together and sent as a query string.
 */
package com.selnerex.pages.wifi.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.common.http.HttpMsg.Method;
import com.selnerex.pages.wifi.model.CountWiFiData;
import com.selnerex.util.AppUtil;
import com.selnerex.util.Base64Util;
import com.selnerex.util.SignatureGen;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class RequestWiFiCount extends HttpMsg {

	public RequestWiFiCount(String url, String ssid, String bssid,
			String pwd, String info) {
		if (TextUtils.isEmpty(url))
			return;

		setMethod(Method.POST);
		setUrl(url);
		setBody(buildWiFiCountBody(ssid, bssid, pwd, info));
	}

	private String buildWiFiCountBody(String ssid, String bssid,
			String pwd, String info) {
		HashMap<String, String> signParams = new HashMap<String, String>();

		HashMap<String, String> params = AppUtil.buildRequestParams();

		String jsonData = CountWiFiData.toJsonString(new CountWiFiData(ssid,
				bssid, pwd, info));

		String base64Data = null;
		// If the JSON is empty, the encoder returns null or the UTF-8 conversion fails, then
		// "data" is put with a null value.
		if (!TextUtils.isEmpty(jsonData)) {
			byte[] data = Base64Util.encode(jsonData.getBytes(), 0);
			if (data != null) {
				try {
					// The encoded bytes are read back as UTF-8 text so the Base64 output can be
					// placed in the query string.
					base64Data = new String(data, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		params.put("data", base64Data);

		if (params != null) {
			signParams.putAll(params);
		}

		String sign = SignatureGen.signParams(signParams);
		signParams.put("sig", sign);
		String body = SignatureGen.buildQueryString(signParams);
		return body;
	}

}
