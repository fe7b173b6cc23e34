/*
 * Builds a POST message for one page of results, sending the common request parameters plus page
 * and a sig signature as a query string body.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;

public class RequestCollectionDiscount extends HttpMsg {
    public RequestCollectionDiscount(String url,int page) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        setMethod(Method.POST);
        setUrl(url);
        setBody(buildSignedPage(page));
    }

    private String buildSignedPage(int page) {
        HashMap<String, String> finalParams = new HashMap<>();
        HashMap<String, String> paramsBase = AppUtil.buildRequestParams();
        // The int page becomes its decimal text, so page 3 is sent as page=3; there is no range
        // check, so 0 or negative values go out unchanged.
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
