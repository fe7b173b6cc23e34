/*
 * Builds a POST message requesting one page of items for a user and type, sending userId, type and
 * page with the common parameters, signed under sig, as a query string body.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestInformation extends HttpMsg {
    public RequestInformation(String url, String userId, String type, int page) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedUserTypePage(userId,type,page));
    }

    private String buildSignedUserTypePage(String userId, String type, int page) {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        paramsBase.put("userId", userId);
        paramsBase.put("type", type);
        // page is converted by string concatenation, so page 1 is sent as "1"; the value is not
        // range-checked.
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
