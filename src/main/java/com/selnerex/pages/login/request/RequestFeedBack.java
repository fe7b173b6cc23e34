/*
 * Builds a POST message carrying feedback content and contact details, added to the common request
 * parameters, signed, and serialised into a query string body.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;


public class RequestFeedBack extends HttpMsg{
    public RequestFeedBack(String url, String content, String contact) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedContent(content,contact));
    }

    private String buildSignedContent(String content, String contact) {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        // Content and contact are put as given, so a null or empty value still becomes a key in
        // the signed map; no trimming or length check happens here.
        paramsBase.put("content", content);
        paramsBase.put("contact", contact);

        if (paramsBase != null) {
            finalParams.putAll(paramsBase);
        }

        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }
}
