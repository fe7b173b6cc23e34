/*
 * Builds a POST message that changes one user profile field. The caller's field type is translated
 * into a parameter name, the new value is sent under that name together with userId, and the map
 * is signed and serialised as the query string body.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestUpdate extends HttpMsg {
    public RequestUpdate(String url, String userId, String changeType, String changeValue) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedUserUpdate(userId,changeType,changeValue));
    }

    private String buildSignedUserUpdate(String userId,String type,String value){
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        String changeType = null;
        // maps the client-side field type to the server parameter name
        switch (type){
            // For example, type USER_SEX with value 1 puts gender=1, and USER_PLACE_CITY with
            // value X puts city=X.
            case "USER_NAME":
                changeType = "username";
                break;
            case "USER_NICK":
                changeType = "nickname";
                break;
            case "USER_SEX":
                changeType = "gender";
                break;
            case "USER_BIRTH":
                changeType = "birth";
                break;
            case "USER_PHONE":
                changeType = "telno";
                break;
            case "USER_QQ":
                changeType = "qq";
                break;
            case "USER_HEAD":
                changeType = "avatar";
                break;
            case "USER_PLACE":
                changeType = "addr";
                break;
            case "USER_PLACE_CITY":
                changeType = "city";
                break;
            case "USER_PLACE_AREA":
                changeType = "area";
                break;
            // Ten client types are recognised, each mapped to exactly one parameter name.
            default:
                break;
        }
        if (type != null) {
            paramsBase.put(changeType, value);
        }
        // userId is put after the changed field, so it is present in the body whichever field type
        // was chosen.
        paramsBase.put("userId", userId);


        if (paramsBase != null) {
            finalParams.putAll(paramsBase);
        }

        // Signing runs after the changed field and userId are in the map, so the signature covers
        // both.
        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }
}
