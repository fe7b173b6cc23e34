/*
 * Builds a signed POST request that carries a single discountId. The id is added to the common
 * request parameters, the map is signed, the signature goes in as sig, and the encoded query
 * string becomes the body.
 */
package com.selnerex.pages.discount.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.common.http.HttpMsg.Method;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

/**
 * 用户领取优惠请求
 */
public class RequestUserGetDiscount extends HttpMsg {

    public RequestUserGetDiscount(String url, String discountId) {
        // An empty url or discountId returns early and leaves the method, URL and body unset.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(discountId))
            return;
        this.setMethod(Method.POST);
        this.setUrl(url);
        this.setBody(buildSignedParams(discountId));
    }

    /**
     * 构建带签名的请求参数
     */
    private String buildSignedParams(String discountId) {
        HashMap<String, String> signedParams = new HashMap<String, String>();
        HashMap<String, String> params = AppUtil.buildRequestParams();
        params.put("discountId", discountId);
        if (params != null) {
            signedParams.putAll(params);
        }
        // The signature is computed over every parameter except sig, which is inserted afterwards.
        String signature = SignatureGen.signParams(signedParams);
        signedParams.put("sig", signature);
        return SignatureGen.buildQueryString(signedParams);
    }
}
