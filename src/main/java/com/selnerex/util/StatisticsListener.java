/*
 * Handles replies to statistics reports without posting any event. A response body is only checked
 * to see whether it parses as JSON, a failed request is ignored, and an error is passed to the
 * base handler.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 统计回调监听类
 */
class StatisticsListener extends HttpMsg.AbstractHttpMsgListener {// {{{

    final StatisticsUtil util;

    StatisticsListener(final StatisticsUtil util) {// {{{
        super();
        this.util = util;
    }// }}}

    @Override
    public void onTextResponse(final int statusCode,
            final HashMap<String, String> headers, final int totalSize,
            final String respData) {// {{{
        // A body that is not JSON only prints a stack trace; nothing is reported to callers.
        if (!TextUtils.isEmpty(respData) && (null != respData)) {
            try {
                JSONObject jb = new JSONObject(respData);
                jb.optInt("code");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }// }}}

    @Override
    public void onRequestFailed() {// {{{

    }// }}}

    @Override
    public void onError(final HttpException he) {// {{{
        super.onError(he);
    }// }}}
} // StatisticsListener }}}
