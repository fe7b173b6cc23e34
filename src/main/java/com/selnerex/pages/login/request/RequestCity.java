/*
 * Builds a POST message whose body has the same shape as RequestArea's: common parameters, pid and
 * sig. Only the URL passed in tells the two requests apart.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;


public class RequestCity extends HttpMsg{

    public RequestCity(String url,String pid) {
        // TextUtils.isEmpty is true for null or an empty url, and the constructor then returns
        // before method, URL or body are set.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedPid(pid));
    }

    private String buildSignedPid(String pid) {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        paramsBase.put("pid",pid);

        if (paramsBase != null) {
            finalParams.putAll(paramsBase);
        }

        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }
}
