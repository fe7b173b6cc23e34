/*
 * Turns the reply to a become-member request into one BecomeMemberEvent on the default EventBus. A
 * text reply is parsed for its code and msg, and that pair is posted. Empty text, a cancel and an
 * error each post code -1 with a null message.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.discount.event.BecomeMemberEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class BecomeMemberListener extends HttpMsg.AbstractHttpMsgListener {

	final HttpProcessManager processManager;

	BecomeMemberListener(HttpProcessManager processManager) {
		super();
		this.processManager = processManager;
	}

	@Override
	public void onTextResponse(int statusCode, HashMap<String, String> headers,
			int totalSize, String text) {
		if (TextUtils.isEmpty(text) || text == null) {
			EventBus.getDefault().post(
					new BecomeMemberEvent(-1, null));
		} else {
			// Starts at -1, so text that is not a JSON object still reaches subscribers as -1 from
			// the catch.
			int code = -1;
			try {
				JSONObject json = new JSONObject(text);
				code = json.optInt("code");
				// getString throws when msg is absent. By then code has been read, so {"code":1}
				// posts (1, null).
				String msg = json.getString("msg");
				BecomeMemberEvent event = new BecomeMemberEvent(code,
						msg);
				EventBus.getDefault().post(event);
			} catch (JSONException e) {
				e.printStackTrace();
				EventBus.getDefault().post(
						new BecomeMemberEvent(code, null));
			}
		}
	}

	@Override
	public void onCancel() {
		EventBus.getDefault().post(
				new BecomeMemberEvent(-1, null));
	}

	@Override
	public void onError(HttpException e) {
		// This is posted before super.onError, so the event still goes out if the base handler
		// throws.
		EventBus.getDefault().post(
				new BecomeMemberEvent(-1, null));
		super.onError(e);
	}

}
