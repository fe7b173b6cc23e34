/*
 * Builds a POST message sending userId with the common request parameters, signed under sig and
 * serialised into a query string body.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;


public class RequestMember extends HttpMsg {
    public RequestMember(String url,String userId ) {
        // TextUtils.isEmpty is true for null or an empty url; the constructor then returns without
        // setting method, URL or body.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedUserId(userId));
    }

    private String buildSignedUserId(String userId) {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        paramsBase.put("userId", userId);

        if (paramsBase != null) {
            finalParams.putAll(paramsBase);
        }

        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }
}
