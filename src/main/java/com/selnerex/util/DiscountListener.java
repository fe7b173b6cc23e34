/*
 * Turns the reply to a discount-list request into a DiscountEvent on the default EventBus. Each
 * event is tagged with the list type and search keyword given at construction, so subscribers can
 * match it to the query that caused it. A JSON body yields its code and a RespDiscountModel
 * stamped with the requested page. An empty or non-JSON body, a failed request and an error post
 * the same type and keyword with a null model, with code -1 unless a JSONObject was parsed first.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.discount.DiscountDataManager;
import com.selnerex.pages.discount.event.DiscountEvent;
import com.selnerex.pages.discount.model.RespDiscountModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载优惠列表监听
 */
class DiscountListener extends HttpMsg.AbstractHttpMsgListener {// {{{

    final HttpProcessManager manager;
    final DiscountDataManager.GetNewsType type;
    final int page;
    final String keyword;

    DiscountListener(final HttpProcessManager hpm, final int page,
            final DiscountDataManager.GetNewsType type,
            final String keyword) {// {{{
        super();
        this.manager = hpm;
        this.page = page;
        this.type = type;
        this.keyword = keyword;
    }// }}}

    @Override
    public void onTextResponse(final int statusCode,
            final HashMap<String, String> headers, final int totalSize,
            final String respData) {// {{{
        int code = -1;
        if (!TextUtils.isEmpty(respData) && (null != respData)) {
            try {
                JSONObject jb = new JSONObject(respData);
                code = jb.optInt("code");

                RespDiscountModel model = RespDiscountModel.getFromJson(respData);
                // The page travels on the model rather than on the event, so only a successful
                // reply tells the subscriber which page it holds.
                model.setPage(page);

                DiscountEvent discountEvent = new DiscountEvent(code, model, type, keyword);
                EventBus.getDefault().post(discountEvent);


                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().post(new DiscountEvent(code, null, type, keyword));
        return;
    }// }}}

    @Override
    public void onRequestFailed() {// {{{
        EventBus.getDefault().post(
                new DiscountEvent(-1, null, type, keyword));
        return;
    }// }}}

    @Override
    public void onError(final HttpException he) {// {{{
        EventBus.getDefault().post(
                new DiscountEvent(-1, null, type, keyword));
        // Subscribers are told before the base handler sees the exception.
        super.onError(he);
    }// }}}
} // DiscountListener }}}
