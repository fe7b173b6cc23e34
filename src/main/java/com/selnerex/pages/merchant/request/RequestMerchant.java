/*
 * Builds a signed POST asking for one page of merchants, identified either by merchantId or by
 * network names. The shared AppUtil parameters get the identifying fields and the page number,
 * then SignatureGen signs and encodes them as the body. With an empty action the constructor sets
 * nothing.
 */
package com.selnerex.pages.merchant.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.common.http.HttpMsg.Method;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

/**
 * 获取商家列表
 * @param 
 * merchantId 非必选
 * ssid 非必选
 * bssid 非必选
 * 
 */
public class RequestMerchant extends HttpMsg {
	public RequestMerchant(String action, String merchantId, String ssid, String bssid, int page) {
		if(TextUtils.isEmpty(action)) {
			return;
		}
		setMethod(HttpMsg.Method.POST);
		setUrl(action);
		setBody(buildMerchantParams(merchantId, ssid, bssid, page));
	}
	
	private String buildMerchantParams(String m_id, String ssid, String bssid, int page) {
		HashMap<String, String> reqParamsMap = new HashMap<String, String>();	
		HashMap<String, String> sigParams = AppUtil.buildRequestParams();
		
		// merchantId wins: when it is present, ssid and bssid are left out even if given. When it
		// is absent, ssid and bssid are each sent only if non-empty. page always goes out as
		// decimal text, so page 3 becomes "3".
		if(TextUtils.isEmpty(m_id)) {
			if(!TextUtils.isEmpty(ssid)) {
				sigParams.put("ssid", ssid);
			} 
			if(!TextUtils.isEmpty(bssid)) {
				sigParams.put("bssid", bssid);
			}
		} else {
			sigParams.put("merchantId", m_id);
		}
		sigParams.put("page", page + "");
		
		if(sigParams != null) {
			reqParamsMap.putAll(sigParams);
		}
		String sig = SignatureGen.signParams(reqParamsMap);
		reqParamsMap.put("sig", sig);
		return SignatureGen.buildQueryString(reqParamsMap);	
	}
}
