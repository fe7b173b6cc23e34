/*
 * Builds a POST message whose body is a signed query string of the common request parameters plus
 * telno and type. buildSignedTelnoType adds both values to the base map, copies it into
 * finalParams, signs that map and stores the result under sig before serialising.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;


public class RequestCodeRegister extends HttpMsg {
    public RequestCodeRegister(String url, String telno, String type) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedTelnoType(telno,type));
    }

    private String buildSignedTelnoType(String telno, String type) {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        paramsBase.put("telno", telno);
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
