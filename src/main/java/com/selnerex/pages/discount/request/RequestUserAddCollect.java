/*
 * Builds a signed POST request carrying userId and discountId. The constructor merges these into
 * the common request parameters, signs the merged map, adds the signature as sig and sets the
 * encoded query string as the body.
 */
package com.selnerex.pages.discount.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.common.http.HttpMsg.Method;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestUserAddCollect extends HttpMsg {

    public RequestUserAddCollect(String url, String userId, String discountId) {
        // An empty url or discountId ends the constructor before the method, URL or body are set.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(discountId))
            return;
        this.setMethod(Method.POST);
        this.setUrl(url);
        this.setBody(buildSignedParams(userId, discountId));
    }

    /**
     * 构建带签名的请求参数
     */
    private String buildSignedParams(String userId, String discountId) {
        HashMap<String, String> signedParams = new HashMap<String, String>();
        HashMap<String, String> params = AppUtil.buildRequestParams();
        params.put("userId", userId);
        params.put("discountId", discountId);
        if (params != null) {
            signedParams.putAll(params);
        }
        // The signature is taken over the map before sig is added to it, so sig is not part of
        // what gets signed.
        String signature = SignatureGen.signParams(signedParams);
        signedParams.put("sig", signature);
        return SignatureGen.buildQueryString(signedParams);
    }
}
