/*
 * Builds a POST message that updates a user's place in one call, sending userId, addr, province,
 * city and area with the common parameters and a sig signature as a query string body.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestUpdatePlace extends HttpMsg{
    public RequestUpdatePlace(String url, String userId, String changeValue, String province,String city ,String area) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedPlace(userId,changeValue,province,city,area));
    }

    private String buildSignedPlace(String userId,String changeValue,String province,String city,String area) {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        paramsBase.put("userId", userId);
        // changeValue is sent as addr, the same key RequestUpdate uses for USER_PLACE, while
        // province, city and area go out together here rather than one field per call.
        paramsBase.put("addr", changeValue);
        paramsBase.put("province", province);
        paramsBase.put("city", city);
        paramsBase.put("area", area);

        if (paramsBase != null) {
            finalParams.putAll(paramsBase);
        }

        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }
}
