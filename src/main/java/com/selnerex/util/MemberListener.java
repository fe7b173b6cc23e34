/*
 * Reports the member-info reply as one MemberEvent on the default EventBus. The event holds the
 * reply's code, a RespMemberInfoModel parsed from the same text, and the requestType given at
 * construction. Empty text, a cancel and an error post -1 with a null model and the same
 * requestType.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.login.event.MemberEvent;
import com.selnerex.pages.login.model.RespMemberInfoModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class MemberListener extends HttpMsg.AbstractHttpMsgListener {

	final HttpProcessManager processManager;

	/**
	 * Copied into every event so subscribers can match the result to the request that was made.
	 */
	final EBConstant.REQUEST_TYPE requestType;

	MemberListener(HttpProcessManager processManager,
			EBConstant.REQUEST_TYPE requestType) {
		super();
		this.processManager = processManager;
		this.requestType = requestType;
	}

	@Override
	public void onTextResponse(int statusCode, HashMap<String, String> headers,
			int totalSize, String text) {
		if (TextUtils.isEmpty(text) || text == null) {
			EventBus.getDefault().post(
					new MemberEvent(-1, null, requestType));
		} else {
			// -1 survives only when new JSONObject throws; after that line, code holds optInt's
			// value.
			int code = -1;
			try {
				JSONObject json = new JSONObject(text);
				// A missing or non-numeric code becomes 0, not -1.
				code = json.optInt("code");
				RespMemberInfoModel model = RespMemberInfoModel.getFromJson(text);
				MemberEvent event = new MemberEvent(code,
						model, requestType);
				EventBus.getDefault().post(event);
			} catch (JSONException e) {
				// If getFromJson throws JSONException, the posted event keeps the code already
				// read.
				e.printStackTrace();
				EventBus.getDefault().post(
						new MemberEvent(code, null, requestType));
			}
		}
	}

	@Override
	public void onCancel() {
		EventBus.getDefault().post(
				new MemberEvent(-1, null, requestType));
	}

	@Override
	public void onError(HttpException e) {
		// This is sent before super.onError, so it still goes out if the base handler throws.
		EventBus.getDefault().post(
				new MemberEvent(-1, null, requestType));
		super.onError(e);
	}

}
