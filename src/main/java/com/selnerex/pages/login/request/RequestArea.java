/*
 * Builds a POST message whose body is a signed query string of the common request parameters plus
 * pid. The constructor sets method and URL, then buildSignedPid adds pid to the base map, copies
 * it into finalParams, signs it and adds the result as sig.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestArea extends HttpMsg {
    public RequestArea(String url, String pid) {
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

        // The signature is computed before sig is inserted, so it covers every other parameter but
        // not itself.
        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }
}
