/*
 * Reads the collection-merchant text reply: it takes code from the JSON and builds a
 * RespCollectionMerchantModel from the same text. The pair is posted as a CollectionMerchantEvent
 * on the default EventBus. Empty text, a cancel and an error post -1 with a null model.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.login.event.CollectionMerchantEvent;
import com.selnerex.pages.login.model.RespCollectionMerchantModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns the collection-merchant response into exactly one CollectionMerchantEvent per request,
 * tagged with requestType and page so subscribers can match it to their call.
 */
class CollectionMerchantListener extends HttpMsg.AbstractHttpMsgListener {

	final HttpProcessManager processManager;

	/**
	 * Used only to tag events and never read otherwise.
	 */
	final EBConstant.REQUEST_TYPE requestType;

	/**
	 * Passed through unchanged, with no range check.
	 */
	final int page;

	CollectionMerchantListener(HttpProcessManager processManager,
			EBConstant.REQUEST_TYPE requestType, int page) {
		super();
		this.processManager = processManager;
		this.requestType = requestType;
		this.page = page;
	}

	@Override
	public void onTextResponse(int statusCode, HashMap<String, String> headers,
			int totalSize, String text) {
		if (TextUtils.isEmpty(text) || text == null) {
			EventBus.getDefault().post(
					new CollectionMerchantEvent(-1, null, requestType, page));
		} else {
			// Keeps -1 if the JSONObject constructor throws, so malformed text is reported as -1,
			// not 0.
			int code = -1;
			try {
				JSONObject json = new JSONObject(text);
				// optInt gives 0 for a missing or non-numeric code.
				code = json.optInt("code");
				// The model is parsed from the raw text, not from json. If that throws
				// JSONException, the catch posts the code already read with a null model.
				RespCollectionMerchantModel model = RespCollectionMerchantModel.getFromJson(text);
				CollectionMerchantEvent event = new CollectionMerchantEvent(code,
						model, requestType, page);
				EventBus.getDefault().post(event);
			} catch (JSONException e) {
				e.printStackTrace();
				EventBus.getDefault().post(
						new CollectionMerchantEvent(code, null, requestType, page));
			}
		}
	}

	@Override
	public void onCancel() {
		EventBus.getDefault().post(
				new CollectionMerchantEvent(-1, null, requestType, page));
	}

	@Override
	public void onError(HttpException e) {
		// This is posted before super.onError, so subscribers are told even if the base handler
		// throws.
		EventBus.getDefault().post(
				new CollectionMerchantEvent(-1, null, requestType, page));
		super.onError(e);
	}

}
