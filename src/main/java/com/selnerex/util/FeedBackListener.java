/*
 * Converts the feedback reply into one FeedBackEvent on the default EventBus. A JSON text reply
 * gives a code, read from the parsed object, and a RespFeedBackInfoModel, built from the same
 * text. Empty text, a cancel and an error post -1 with a null model.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.login.event.FeedBackEvent;
import com.selnerex.pages.login.model.RespFeedBackInfoModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class FeedBackListener extends HttpMsg.AbstractHttpMsgListener {

	final HttpProcessManager processManager;

	FeedBackListener(HttpProcessManager processManager) {
		super();
		this.processManager = processManager;
	}

	@Override
	public void onTextResponse(int statusCode, HashMap<String, String> headers,
			int totalSize, String text) {
		if (TextUtils.isEmpty(text) || text == null) {
			EventBus.getDefault().post(
					new FeedBackEvent(-1, null));
		} else {
			int code = -1;
			try {
				JSONObject json = new JSONObject(text);
				// optInt does not throw. A missing or non-numeric code becomes 0, so {} posts code
				// 0.
				code = json.optInt("code");
				// This parses the original string again rather than reusing json.
				RespFeedBackInfoModel infoModel = RespFeedBackInfoModel.getFromJson(text);
				FeedBackEvent event = new FeedBackEvent(code,
						infoModel);
				EventBus.getDefault().post(event);
			} catch (JSONException e) {
				// code is -1 if the text was not a JSON object, otherwise the value already
				// read.
				e.printStackTrace();
				EventBus.getDefault().post(
						new FeedBackEvent(code, null));
			}
		}
	}

	@Override
	public void onCancel() {
		EventBus.getDefault().post(
				new FeedBackEvent(-1, null));
	}

	@Override
	public void onError(HttpException e) {
		// The failure event is posted first and the base onError runs after it, so a throw there
		// cannot suppress the event.
		EventBus.getDefault().post(
				new FeedBackEvent(-1, null));
		super.onError(e);
	}

}
