/*
 * Builds the password-reset POST message by adding telno, the new password and a code to the
 * common request parameters, then signing and serialising the map. The body uses the same three
 * keys as RequestRegister's.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestResetPass extends HttpMsg {
    public RequestResetPass(String url, String telno, String newPassword, String code) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedResetPass(telno, newPassword, code));
    }

    /**
     * Parameter names and keys differ: newPassword is sent as pwd and code as randcode, so
     * renaming a key here changes what the server receives.
     */
    private String buildSignedResetPass(String telno, String newPassword, String code) {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        paramsBase.put("telno", telno);
        paramsBase.put("pwd", newPassword);
        paramsBase.put("randcode", code);

        if (paramsBase != null) {
            finalParams.putAll(paramsBase);
        }

        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }
}
