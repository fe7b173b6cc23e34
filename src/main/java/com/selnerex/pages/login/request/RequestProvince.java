/*
 * Builds a POST message whose body contains only the common request parameters and their
 * signature, since no call-specific parameter is added.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestProvince extends HttpMsg {
    public RequestProvince(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedProvince());
    }

    private String buildSignedProvince() {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();

        if (paramsBase != null) {
            finalParams.putAll(paramsBase);
        }

        // If buildRequestParams returns null, finalParams stays empty and holds only sig once the
        // signature is added.
        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }
}
