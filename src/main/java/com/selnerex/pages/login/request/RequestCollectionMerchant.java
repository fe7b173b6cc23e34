/*
 * Builds a POST message for one page of results, sending page with the common request parameters
 * and a sig signature as a query string body.
 */
package com.selnerex.pages.login.request;

import android.text.TextUtils;

import com.selnerex.common.http.HttpMsg;
import com.selnerex.util.AppUtil;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;


public class RequestCollectionMerchant extends HttpMsg{
    public RequestCollectionMerchant(String url,int page) {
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
        paramsBase.put("page",page+"");

        if (paramsBase != null) {
            finalParams.putAll(paramsBase);
        }

        // The signature is computed over finalParams before sig is added, so sig is never part of
        // the signed input; moving the put above this line would change what is signed.
        String sign = SignatureGen.signParams(finalParams);
        finalParams.put("sig", sign);

        String query = SignatureGen.buildQueryString(finalParams);
        return query;
    }
}
