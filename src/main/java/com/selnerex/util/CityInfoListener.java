/*
 * Reports the outcome of a city-list HTTP request as a CityEvent on the default EventBus. When the
 * body parses as JSON, the event holds its code and the CityInfoModel built from the same text,
 * whatever that code is. An empty or non-JSON body, a failed request and an error each post a
 * CityEvent with a null model.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.discount.event.CityEvent;
import com.selnerex.pages.login.model.CityInfoModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取市区列表监听
 */
class CityInfoListener extends HttpMsg.AbstractHttpMsgListener {// {{{

    final HttpProcessManager manager;

    CityInfoListener(final HttpProcessManager hpm) {// {{{
        super();
        this.manager = hpm;
    }// }}}

    @Override
    public void onTextResponse(final int statusCode,
            final HashMap<String, String> headers, final int totalSize,
            final String respData) {// {{{
        // The code changes only through a successful parse, so an empty or non-JSON body posts
        // CityEvent(-1, null).
        int code = -1;
        if (!TextUtils.isEmpty(respData)) {
            if (null != respData) {
                try {
                    JSONObject jb = new JSONObject(respData);
                    code = jb.optInt("code");
                    // 后台返回失败的时候，数据对象是空
                    CityInfoModel cityInfoModel = CityInfoModel
                            .getFromJson(respData);
                    CityEvent cityEvent = new CityEvent(code, cityInfoModel);
                    EventBus.getDefault().post(cityEvent);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        EventBus.getDefault().post(new CityEvent(code, null));
        return;
    }// }}}

    @Override
    public void onRequestFailed() {// {{{
        EventBus.getDefault().post(
                new CityEvent(-1, null));
        return;
    }// }}}

    @Override
    public void onError(final HttpException he) {// {{{
        EventBus.getDefault().post(
                new CityEvent(-1, null));
        // Subscribers are notified first, and the base handler then sees the same exception.
        super.onError(he);
        return;
    }// }}}
} // CityInfoListener }}}
