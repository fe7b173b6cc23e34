/*
 * Relays the result of a collect-add request as a CollectAddEvent on the default EventBus. The
 * code and msg fields of a JSON text reply are posted as a pair. Empty text, a cancel and an error
 * each post -1 with no message.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.discount.event.CollectAddEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class CollectAddListener extends HttpMsg.AbstractHttpMsgListener {

	final HttpProcessManager processManager;

	CollectAddListener(HttpProcessManager processManager) {
		super();
		this.processManager = processManager;
	}

	@Override
	public void onTextResponse(int statusCode, HashMap<String, String> headers,
			int totalSize, String text) {
		if (TextUtils.isEmpty(text) || text == null) {
			EventBus.getDefault().post(
					new CollectAddEvent(-1, null));
		} else {
			int code = -1;
			try {
				JSONObject json = new JSONObject(text);
				// optInt yields 0 when code is missing or not a number, so {"msg":"x"} posts (0,
				// "x").
				code = json.optInt("code");
				// A missing msg throws here, after code is set, so the catch posts that code with
				// a null message.
				String msg = json.getString("msg");
				CollectAddEvent event = new CollectAddEvent(code,
						msg);
				EventBus.getDefault().post(event);
			} catch (JSONException e) {
				e.printStackTrace();
				EventBus.getDefault().post(
						new CollectAddEvent(code, null));
			}
		}
	}

	@Override
	public void onCancel() {
		EventBus.getDefault().post(
				new CollectAddEvent(-1, null));
	}

	@Override
	public void onError(HttpException e) {
		// This goes out ahead of super.onError, so the event is sent whatever the base class does
		// next.
		EventBus.getDefault().post(
				new CollectAddEvent(-1, null));
		super.onError(e);
	}

}
