/*
 * Reports the result of a province-list HTTP request as a ProvinceEvent on the default EventBus. A
 * body that parses as JSON yields its code and a ProvinceInfoModel built from the same text,
 * posted whether or not the code means success. An empty or non-JSON body posts the code read so
 * far with a null model. onRequestFailed and onError post -1 with a null model.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.discount.event.ProvinceEvent;
import com.selnerex.pages.login.model.ProvinceInfoModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取省数据监听
 */
class ProvinceInfoListener extends HttpMsg.AbstractHttpMsgListener {// {{{

    final HttpProcessManager manager;

    ProvinceInfoListener(final HttpProcessManager hpm) {// {{{
        super();
        this.manager = hpm;
    }// }}}

    @Override
    public void onTextResponse(final int statusCode,
            final HashMap<String, String> headers, final int totalSize,
            final String respData) {// {{{
        // Example: a body with code 5 posts code 5 with the model getFromJson builds from it. The
        // text abc fails in the JSONObject constructor and posts ProvinceEvent(-1, null).
        int code = -1;
        if (!TextUtils.isEmpty(respData)) {
            if (null != respData) {
                try {
                    JSONObject jb = new JSONObject(respData);
                    code = jb.optInt("code");
                    // 后台返回失败的时候，数据对象是空
                    ProvinceInfoModel provinceInfoModel = ProvinceInfoModel
                            .getFromJson(respData);

                    ProvinceEvent provinceEvent = new ProvinceEvent(code,
                            provinceInfoModel);
                    EventBus.getDefault().post(provinceEvent);
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        EventBus.getDefault().post(new ProvinceEvent(code, null));
        return;
    }// }}}

    @Override
    public void onRequestFailed() {// {{{
        EventBus.getDefault().post(
                new ProvinceEvent(-1, null));
        return;
    }// }}}

    @Override
    public void onError(final HttpException he) {// {{{
        EventBus.getDefault().post(
                new ProvinceEvent(-1, null));
        // Posting happens before the base handler runs, as in the area and city listeners.
        super.onError(he);
        return;
    }// }}}
} // ProvinceInfoListener }}}
