/*
 * Turns the reply to a collected-discounts request into a CollectionDiscountEvent on the default
 * EventBus. The request type and page index fixed at construction go into every event, so a
 * subscriber can match a reply to the request and page that asked for it. A JSON body yields its
 * code and a RespCollectionDiscountModel parsed from the same text, posted for any code. An empty
 * or non-JSON body, a failed request and an error post a null model instead.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.login.event.CollectionDiscountEvent;
import com.selnerex.pages.login.model.RespCollectionDiscountModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载具体优惠信息监听
 */
class CollectionDiscountListener extends HttpMsg.AbstractHttpMsgListener {// {{{

    final HttpProcessManager manager;
    /**
     * The request type is echoed into each event unchanged and this listener never branches on it,
     * so each instance belongs to one request's type and page.
     */
    final EBConstant.REQUEST_TYPE requestType;
    final int pageIndex;

    CollectionDiscountListener(final HttpProcessManager hpm,
            final EBConstant.REQUEST_TYPE requestType, final int pageIndex) {// {{{
        super();
        this.manager = hpm;
        this.requestType = requestType;
        this.pageIndex = pageIndex;
    }// }}}

    @Override
    public void onTextResponse(final int statusCode,
            final HashMap<String, String> headers, final int totalSize,
            final String respData) {// {{{
        // -1 is what the fallback post sends when the body is empty or the JSONObject constructor
        // throws.
        int code = -1;
        if (!TextUtils.isEmpty(respData) && (null != respData)) {
            try {
                JSONObject jb = new JSONObject(respData);
                code = jb.optInt("code");

                RespCollectionDiscountModel model = RespCollectionDiscountModel
                        .getFromJson(respData);
                CollectionDiscountEvent collectionEvent = new CollectionDiscountEvent(
                        code, model, requestType, this.pageIndex);
                EventBus.getDefault().post(collectionEvent);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        EventBus.getDefault().post(
                new CollectionDiscountEvent(code, null, requestType,
                        this.pageIndex));
        return;
    }// }}}

    @Override
    public void onRequestFailed() {// {{{
        EventBus.getDefault().post(
                new CollectionDiscountEvent(-1,
                        null, requestType, this.pageIndex));
        return;
    }// }}}

    @Override
    public void onError(final HttpException he) {// {{{
        EventBus.getDefault().post(
                new CollectionDiscountEvent(-1,
                        null, requestType, this.pageIndex));
        // The event is posted first, then the base handler gets the exception.
        super.onError(he);
    }// }}}
} // CollectionDiscountListener }}}
