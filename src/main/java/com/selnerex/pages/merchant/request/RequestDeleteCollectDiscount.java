/*
 * Builds a signed POST that takes a discount out of the user's saved list. The body is AppUtil's
 * common request parameters plus discountId, encoded by SignatureGen as a query string. When
 * action is empty the constructor returns before setting method, URL or body.
 */
package com.selnerex.pages.merchant.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.common.http.HttpMsg.Method;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

/**
 * 取消收藏优惠
 *
 */
public class RequestDeleteCollectDiscount extends HttpMsg {
	public RequestDeleteCollectDiscount(String action, String discountId) {
		if(TextUtils.isEmpty(action)) {
			return;
		}
		setMethod(HttpMsg.Method.POST);
		setUrl(action);
		setBody(buildDeleteDiscountParams(discountId));
	}
	
	private String buildDeleteDiscountParams(String discountId) {
		HashMap<String, String> reqParamsMap = new HashMap<String, String>();	
		HashMap<String, String> sigParams = AppUtil.buildRequestParams();
		sigParams.put("discountId", discountId);
		
		if(sigParams != null) {
			reqParamsMap.putAll(sigParams);
		}
		// The signature is computed before sig is added, so it covers every other parameter but
		// not itself.
		String sig = SignatureGen.signParams(reqParamsMap);
		reqParamsMap.put("sig", sig);
		return SignatureGen.buildQueryString(reqParamsMap);	
	}
}
