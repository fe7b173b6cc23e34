/*
 * Builds a signed POST request. The constructor sets the method and URL, then a body made from the
 * common request parameters plus userId and merchantId. Those parameters are signed, the signature
 * is added as sig, and the result is encoded as a query string.
 */
package com.selnerex.pages.discount.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.common.http.HttpMsg.Method;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestBecomeMember extends HttpMsg{
    public RequestBecomeMember(String url, String userId,String merchantId) {
        // An empty url or merchantId returns before the method, URL or body are set.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(merchantId)) {
            return;
        }
        this.setMethod(Method.POST);
        this.setUrl(url);
        this.setBody(buildSignedParams(userId,merchantId));
    }

    /**
     * 构建带签名的请求参数
     */
    private String buildSignedParams(String userId,String merchantId) {
        HashMap<String, String> signedParams = new HashMap<String, String>();
        HashMap<String, String> params = AppUtil.buildRequestParams();
        params.put("userId", userId);
        params.put("merchantId", merchantId);
        if (params != null) {
            signedParams.putAll(params);
        }
        // The signature is computed over every parameter before sig is added, so sig is not part
        // of what gets signed.
        String signature = SignatureGen.signParams(signedParams);
        signedParams.put("sig", signature);
        return SignatureGen.buildQueryString(signedParams);
    }
}
