package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.login.event.InformationEvent;
import com.selnerex.pages.login.model.RespInformationModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one InformationEvent per request and echoes page in every event, failures
 * included, so subscribers can tell which page the result belongs to.
 */
class InformationListener extends HttpMsg.AbstractHttpMsgListener {

	final HttpProcessManager processManager;

	final int page;

	InformationListener(HttpProcessManager processManager, int page) {
		super();
		this.processManager = processManager;
		this.page = page;
	}

	@Override
	public void onTextResponse(int statusCode, HashMap<String, String> headers,
			int totalSize, String text) {
		// Null or empty text posts -1 with no model.
		if (TextUtils.isEmpty(text) || text == null) {
			EventBus.getDefault().post(
					new InformationEvent(-1, null,page));
		} else {
			int code = -1;
			try {
				JSONObject json = new JSONObject(text);
				// optInt gives 0 when "code" is absent or not numeric.
				code = json.optInt("code");
				RespInformationModel informationModel = RespInformationModel.getFromJson(text);
				InformationEvent event = new InformationEvent(code,
						informationModel,page);
				EventBus.getDefault().post(event);
			} catch (JSONException e) {
				// code is -1 if the text was not a JSON object, otherwise the value already
				// read.
				e.printStackTrace();
				EventBus.getDefault().post(
						new InformationEvent(code, null,page));
			}
		}
	}

	@Override
	public void onCancel() {
		EventBus.getDefault().post(
				new InformationEvent(-1, null,page));
	}

	@Override
	public void onError(HttpException e) {
		// Posting before delegating ensures subscribers always get -1.
		EventBus.getDefault().post(
				new InformationEvent(-1, null,page));
		super.onError(e);
	}

}
