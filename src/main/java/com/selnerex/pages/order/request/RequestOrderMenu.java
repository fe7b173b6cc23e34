/*
 * Builds a signed POST request for the order menu by putting the app's base parameters, plus a
 * signature over them, into a query-string body.
 */
package com.selnerex.pages.order.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.common.http.HttpMsg.Method;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestOrderMenu extends HttpMsg {
    public RequestOrderMenu(String url) {
        if (TextUtils.isEmpty(url)) {
            // A null or empty URL returns before the method, URL or body are set.
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildBody());
    }

    private String buildBody() {
        HashMap<String, String> params = new HashMap<String, String>();
        HashMap<String, String> baseParams = AppUtil.buildRequestParams();
        if (baseParams != null) {
            params.putAll(baseParams);
        }
        // Signing happens before sig is added, so the signature covers only the base parameters.
        String sig = SignatureGen.signParams(params);
        params.put("sig", sig);
        return SignatureGen.buildQueryString(params);
    }
}
