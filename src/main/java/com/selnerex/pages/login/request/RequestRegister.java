/*
 * Builds the registration POST message: telno, password and randcode join the common request
 * parameters, and the whole map is signed and serialised into the query string body.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestRegister extends HttpMsg {
    public RequestRegister(String url, String telno, String password, String randcode) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedRegister(telno, password, randcode));
    }

    private String buildSignedRegister(String telno, String password, String randcode) {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        paramsBase.put("telno", telno);
        // The password is sent under the key pwd, the same key RequestLogin uses.
        paramsBase.put("pwd", password);
        // randcode is the key RequestResetPass also uses for its code, so both calls send telno,
        // pwd and randcode under the same names.
        paramsBase.put("randcode", randcode);

        if (paramsBase != null) {
            finalParams.putAll(paramsBase);
        }

        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }

}
