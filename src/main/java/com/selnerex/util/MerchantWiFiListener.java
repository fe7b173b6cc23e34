/*
 * Turns the reply to a merchant request into one of three EventBus events, picked by two
 * constructor flags. linked selects MerchantLinkedWiFiEvent with a MerchantLinkedWiFiResp model.
 * Otherwise prepare selects MerchantPrepareNoWiFiEvent, and neither flag selects
 * MerchantNoWiFiEvent; both of these use a MerchantNoWiFiResp model. The same choice is made on
 * success, in the fallback after an empty or unparsable body, in onRequestFailed and in onError,
 * so each callback posts one event of the kind its flags name.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.merchant.event.MerchantLinkedWiFiEvent;
import com.selnerex.pages.merchant.event.MerchantNoWiFiEvent;
import com.selnerex.pages.merchant.event.MerchantPrepareNoWiFiEvent;
import com.selnerex.pages.merchant.model.MerchantLinkedWiFiResp;
import com.selnerex.pages.merchant.model.MerchantNoWiFiResp;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class MerchantWiFiListener extends HttpMsg.AbstractHttpMsgListener {// {{{

    final HttpProcessManager manager;
    final EBConstant.REQUEST_TYPE requestType;
    /**
     * linked is checked before prepare, so when both are true the linked event is sent and prepare
     * has no effect.
     */
    final boolean linked, prepare;
    final String merchantId;
    final int pageIndex;

    MerchantWiFiListener(final HttpProcessManager hpm, final boolean linked,
            final String merchantId, final boolean prepare,
            final EBConstant.REQUEST_TYPE requestType, final int pageIndex) {// {{{
        super();
        this.manager = hpm;
        this.linked = linked;
        this.merchantId = merchantId;
        this.prepare = prepare;
        this.requestType = requestType;
        this.pageIndex = pageIndex;
    }// }}}

    @Override
    public void onTextResponse(final int statusCode,
            final HashMap<String, String> headers, final int totalSize,
            final String respData) {// {{{
        // The raw body is logged before any parsing, even when it is null or empty.
        LoginLog.writeLog("getMerchant>>respData  = " + respData);
        // -1 carries through to the fallback events when the body is empty or not JSON. A JSON
        // body lacking a code field reads as 0.
        int code = -1;
        if (!TextUtils.isEmpty(respData) && (null != respData)) {
            try {
                JSONObject jb = new JSONObject(respData);
                code = jb.optInt("code");
                // Example: with linked false, prepare true and a body whose code is 3, this posts
                // MerchantPrepareNoWiFiEvent(3, model, requestType, pageIndex).
                if (linked) {
                    MerchantLinkedWiFiResp model = MerchantLinkedWiFiResp
                            .getFromJson(respData);
                    // Only the linked event carries merchantId. The other two carry requestType and
                    // pageIndex instead.
                    MerchantLinkedWiFiEvent linkedWiFiEvent = new MerchantLinkedWiFiEvent(
                            code, model, merchantId);
                    EventBus.getDefault().post(linkedWiFiEvent);
                    return;
                } else if (prepare) {
                    MerchantNoWiFiResp model = MerchantNoWiFiResp
                            .getFromJson(respData);
                    MerchantPrepareNoWiFiEvent noWiFiEvent = new MerchantPrepareNoWiFiEvent(
                            code, model, requestType, this.pageIndex);
                    EventBus.getDefault().post(noWiFiEvent);
                    return;
                } else {
                    MerchantNoWiFiResp model = MerchantNoWiFiResp
                            .getFromJson(respData);
                    MerchantNoWiFiEvent noWiFiEvent = new MerchantNoWiFiEvent(
                            code, model, requestType, this.pageIndex);
                    EventBus.getDefault().post(noWiFiEvent);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // This fallback is reached only when the body was empty or a JSONException was thrown. The
        // code is -1 unless the JSONObject parsed and a model builder then threw.
        if (linked) {
            EventBus.getDefault().post(
                    new MerchantLinkedWiFiEvent(code, null, merchantId));
        } else if (prepare) {
            EventBus.getDefault().post(
                    new MerchantPrepareNoWiFiEvent(code, null, requestType,
                            this.pageIndex));
        } else {
            EventBus.getDefault().post(
                    new MerchantNoWiFiEvent(code, null, requestType,
                            this.pageIndex));
        }
        return;
    }// }}}

    @Override
    public void onRequestFailed() {// {{{
        // A failure carries code -1 and no model, with the same merchantId, or requestType and
        // pageIndex, that a success would carry.
        if (linked) {
            EventBus.getDefault().post(
                    new MerchantLinkedWiFiEvent(-1,
                            null, merchantId));
        } else if (prepare) {
            EventBus.getDefault().post(
                    new MerchantPrepareNoWiFiEvent(
                            -1, null, requestType,
                            this.pageIndex));
        } else {
            EventBus.getDefault().post(
                    new MerchantNoWiFiEvent(-1,
                            null, requestType, this.pageIndex));
        }
        return;
    }// }}}

    @Override
    public void onError(final HttpException he) {// {{{
        // Here the base handler runs before the event is posted, the reverse of the order in the
        // area, city and province listeners.
        super.onError(he);
        if (linked) {
            EventBus.getDefault().post(
                    new MerchantLinkedWiFiEvent(-1,
                            null, merchantId));
        } else if (prepare) {
            EventBus.getDefault().post(
                    new MerchantPrepareNoWiFiEvent(
                            -1, null, requestType,
                            this.pageIndex));
        } else {
            EventBus.getDefault().post(
                    new MerchantNoWiFiEvent(-1,
                            null, requestType, this.pageIndex));
        }
    }// }}}
} // MerchantWiFiListener }}}
