/*
 * Builds a signed POST request that sends a batch of scanned network names and hardware addresses
 * to the given URL. The constructor checks its inputs. The body builder then merges common request
 * parameters with two comma-joined lists, signs the merged map and encodes it as a query string.
 */
package com.selnerex.pages.wifi.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.common.http.HttpMsg.Method;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestCheckScanWiFiList extends HttpMsg {
	public RequestCheckScanWiFiList(String url, ArrayList<String> ssids,
			ArrayList<String> bssids) {
		// An empty URL, or a null or empty list, returns early and leaves method, URL and body
		// unset on this message.
		if (TextUtils.isEmpty(url) || ssids == null || ssids.size() == 0
				|| bssids == null || bssids.size() == 0) {
			return;
		}

		setMethod(Method.POST);
		setUrl(url);
		setBody(buildCheckScanBody(ssids, bssids));
	}

	private String buildCheckScanBody(ArrayList<String> ssids,
			ArrayList<String> bssids) {
		HashMap<String, String> signParams = new HashMap<String, String>();

		HashMap<String, String> params = AppUtil.buildRequestParams();
		
		StringBuilder ssid = new StringBuilder();
		StringBuilder bssid = new StringBuilder();
		
		// Each entry gets a trailing comma, so the list ["a", "b"] becomes "a,b,"; the two lists
		// are joined separately.
		for(int i = 0; i < ssids.size(); i++){
			ssid.append(ssids.get(i)+",");
		}
		
		for(int i = 0; i < bssids.size(); i++){
			bssid.append(bssids.get(i)+",");
		}

		params.put("ssid", ssid.toString());
		params.put("bssid", bssid.toString());

		if (params != null) {
			signParams.putAll(params);
		}
		// The signature is computed before "sig" is added, so it covers every other parameter but
		// not itself.
		String sign = SignatureGen.signParams(signParams);
		signParams.put("sig", sign);
		String body = SignatureGen.buildQueryString(signParams);
		return body;
	}

}
