/*
 * Turns the login-code reply into a CodeEvent on the default EventBus. It carries the reply's code
 * and a RespLoginInfoModel built from the same text. Empty text, a cancel and an error post -1
 * with a null model.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.login.event.CodeEvent;
import com.selnerex.pages.login.model.RespLoginInfoModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class LoginCodeListener extends HttpMsg.AbstractHttpMsgListener {

	final HttpProcessManager processManager;

	LoginCodeListener(HttpProcessManager processManager) {
		super();
		this.processManager = processManager;
	}

	@Override
	public void onTextResponse(int statusCode, HashMap<String, String> headers,
			int totalSize, String text) {
		if (TextUtils.isEmpty(text) || text == null) {
			EventBus.getDefault().post(
					new CodeEvent(-1, null));
		} else {
			// Stays -1 when the text is not a JSON object, because the constructor throws before
			// code is assigned.
			int code = -1;
			try {
				JSONObject json = new JSONObject(text);
				// optInt falls back to 0, so a reply with no code field posts 0.
				code = json.optInt("code");
				RespLoginInfoModel loginInfoModel = RespLoginInfoModel.getFromJson(text);
				CodeEvent event = new CodeEvent(code,
						loginInfoModel);
				EventBus.getDefault().post(event);
			} catch (JSONException e) {
				// After this, code holds either -1 or the value already read, and the model is
				// null.
				e.printStackTrace();
				EventBus.getDefault().post(
						new CodeEvent(code, null));
			}
		}
	}

	@Override
	public void onCancel() {
		EventBus.getDefault().post(
				new CodeEvent(-1, null));
	}

	@Override
	public void onError(HttpException e) {
		// This is posted before super.onError, so it is sent even if the base handler throws.
		EventBus.getDefault().post(
				new CodeEvent(-1, null));
		super.onError(e);
	}

}
