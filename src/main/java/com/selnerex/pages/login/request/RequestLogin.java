/*
 * Builds the login POST message: telno and pwd join the common request parameters, the map is
 * signed, and the parameters plus the signature form the query string body.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestLogin extends HttpMsg {

    public RequestLogin(String url, String telno, String pwd) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedTelnoPwd(telno, pwd));
    }

    private String buildSignedTelnoPwd(String telno, String pwd) {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        paramsBase.put("telno", telno);
        // The password is put into the map as given, with no hashing in this class, and it is part
        // of the input to signParams.
        paramsBase.put("pwd", pwd);
        if (paramsBase != null) {
            finalParams.putAll(paramsBase);
        }

        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }
}
