/*
 * Builds a POST message for one page of results filtered by classify, sending classify and page
 * with the common parameters and a sig signature as a query string body.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;


public class RequestPerfer extends HttpMsg{
    public RequestPerfer(String url, String classify, int page) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedClassifyPage(classify,page));
    }

    private String buildSignedClassifyPage(String classify, int page) {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        paramsBase.put("classify", classify);
        // page 2 is sent as the text "2"; classify is stored as given, including null.
        paramsBase.put("page",page+"");

        if (paramsBase != null) {
            finalParams.putAll(paramsBase);
        }

        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }
}
