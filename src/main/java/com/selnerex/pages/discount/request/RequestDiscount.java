/*
 * Builds a signed POST request for one page of a classify value. The common request parameters
 * plus classify and page are signed, the signature is added as sig, and the whole set is encoded
 * as the body's query string.
 */
package com.selnerex.pages.discount.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.common.http.HttpMsg.Method;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestDiscount extends HttpMsg {

	public RequestDiscount(String url, String classify, String pageNum) {
		// If url, classify or pageNum is empty, the request is left without a method, URL or body.
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(classify) || TextUtils.isEmpty(pageNum))
			return;
		this.setMethod(Method.POST);
		this.setUrl(url);
		this.setBody(buildSignedParams(classify, pageNum));
	}

	/**
	 * 构建带签名的请求参数
	 */
	private String buildSignedParams(String classify, String pageNum) {
		HashMap<String, String> signedParams = new HashMap<String, String>();
		HashMap<String, String> params = AppUtil.buildRequestParams();
		params.put("classify", classify);
		params.put("page", pageNum);
		if (params != null) {
			signedParams.putAll(params);
		}
		// Signing happens before sig is put in, so the signature covers only the other parameters.
		String signature = SignatureGen.signParams(signedParams);
		signedParams.put("sig", signature);
		return SignatureGen.buildQueryString(signedParams);
	}
}
