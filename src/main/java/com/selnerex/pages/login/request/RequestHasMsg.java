/*
 * Builds a POST message sending userId and type with the common request parameters, signed under
 * sig and serialised into a query string body.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestHasMsg extends HttpMsg {
    public RequestHasMsg(String url, String userId, String type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedUserType(userId,type));
    }

    private String buildSignedUserType(String userId, String type) {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        // userId and type go into the same map as the base parameters, so if the base map already
        // holds either key, the value passed here replaces it.
        paramsBase.put("userId", userId);
        paramsBase.put("type", type);

        if (paramsBase != null) {
            finalParams.putAll(paramsBase);
        }

        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }
}
