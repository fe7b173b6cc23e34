/*
 * Builds a POST message carrying app and channel with the common request parameters, signed under
 * sig and serialised into a query string body.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestVersion extends HttpMsg {
    public RequestVersion(String url, String app, String channel) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedAppChannel(app,channel));
    }

    private String buildSignedAppChannel(String app, String channel) {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        // app and channel are put into the base map before it is copied, so a base parameter with
        // the same key is overwritten by these values.
        paramsBase.put("app", app);
        paramsBase.put("channel", channel);

        if (paramsBase != null) {
            finalParams.putAll(paramsBase);
        }

        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }
}
