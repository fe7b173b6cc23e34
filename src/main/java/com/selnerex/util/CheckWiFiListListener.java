/*
 * Turns the reply to a Wi-Fi hotspot list request into a CheckScanWiFiListEvent on the default
 * EventBus. Unlike the area, city and province listeners, it builds a ResponseWiFiData model only
 * when the body's code is 0. Any other code, an empty or non-JSON body, a failed request or an
 * error posts the event with a null model.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.wifi.event.CheckScanWiFiListEvent;
import com.selnerex.pages.wifi.model.ResponseWiFiData;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取无线热点列表监听
 */
class CheckWiFiListListener extends HttpMsg.AbstractHttpMsgListener {// {{{

    final HttpProcessManager manager;

    CheckWiFiListListener(final HttpProcessManager hpm) {// {{{
        super();
        this.manager = hpm;
    }// }}}

    @Override
    public void onTextResponse(final int statusCode,
            final HashMap<String, String> headers, final int totalSize,
            final String respData) {// {{{

        // The code stays -1 when the body cannot be parsed, so the 0 check below fails and the
        // null-model event is sent.
        int code = -1;
        if (!TextUtils.isEmpty(respData)) {
            if (null != respData) {
                try {
                    JSONObject jobject = new JSONObject(respData);
                    code = jobject.optInt("code");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Example: a body with code 2 skips this branch and posts (2, null). A JSON body with
            // no code field reads as 0 through optInt and takes this branch.
            if (0 == code) {
                ResponseWiFiData model = ResponseWiFiData.getFromJson(respData);
                CheckScanWiFiListEvent checkWiFiEvent = new CheckScanWiFiListEvent(
                        code, model);
                EventBus.getDefault().post(checkWiFiEvent);
                return;

            }

        }
        EventBus.getDefault().post(new CheckScanWiFiListEvent(code, null));
        return;
    }// }}}

    @Override
    public void onError(final HttpException he) {// {{{
        EventBus.getDefault().post(
                new CheckScanWiFiListEvent(-1, null));
        return;
    }// }}}

    @Override
    public void onRequestFailed() {// {{{
        EventBus.getDefault().post(
                new CheckScanWiFiListEvent(-1, null));
        return;
    }// }}}

} // CheckWiFiListListener }}}
