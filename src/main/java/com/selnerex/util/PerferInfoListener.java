package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.login.event.PerferOutTimeEvent;
import com.selnerex.pages.login.event.PerferUnusedEvent;
import com.selnerex.pages.login.event.PerferUsedEvent;
import com.selnerex.pages.login.model.RespPerferOutTimeInfoModel;
import com.selnerex.pages.login.model.RespPerferUnusedInfoModel;
import com.selnerex.pages.login.model.RespPerferUsedInfoModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The event type follows status, on success and on failure alike (an unknown status fails as
 * PerferUnusedEvent), so each list hears of its own request's failure.
 */
class PerferInfoListener extends HttpMsg.AbstractHttpMsgListener {

	final HttpProcessManager processManager;

	final EBConstant.REQUEST_TYPE requestType;

	final int pageIndex;

	final String status;

	PerferInfoListener(HttpProcessManager processManager, String status,
			EBConstant.REQUEST_TYPE requestType, int pageIndex) {
		super();
		this.processManager = processManager;
		this.status = status;
		this.requestType = requestType;
		this.pageIndex = pageIndex;
	}

	@Override
	public void onTextResponse(int statusCode, HashMap<String, String> headers,
			int totalSize, String text) {
		// Null or empty text posts the status's event with code -1.
		if (TextUtils.isEmpty(text) || text == null) {
			postFailure(-1);
		} else {
			int code = -1;
			try {
				JSONObject json = new JSONObject(text);
				// optInt gives 0 for a missing or non-numeric "code".
				code = json.optInt("code");
				// Map the requested status to the event type to post; unknown statuses post nothing
				int type = -1;
				// status must not be null: switching on a null String throws NullPointerException,
				// which the JSONException catch does not handle.
				switch (status) {
				case "nouse":
					type = 0;
					break;
				case "used":
					type = 1;
					break;
				case "expire":
					type = 2;
					break;

				default:
					break;
				}
				// Only types 0, 1 and 2 post, so type -1 leaves the request without any event.
				switch (type) {
				case 0:
					RespPerferUnusedInfoModel mUnusedInfoModel = RespPerferUnusedInfoModel.getFromJson(text);
					PerferUnusedEvent mUnusedEvent = new PerferUnusedEvent(code,
							mUnusedInfoModel, requestType, pageIndex);
					EventBus.getDefault().post(mUnusedEvent);
					break;
				case 1:
					RespPerferUsedInfoModel mUsedInfoModel = RespPerferUsedInfoModel.getFromJson(text);
					PerferUsedEvent mUsedEvent = new PerferUsedEvent(code,
							mUsedInfoModel, requestType, pageIndex);
					EventBus.getDefault().post(mUsedEvent);
					break;
				case 2:
					RespPerferOutTimeInfoModel mOutTimeInfoModel = RespPerferOutTimeInfoModel.getFromJson(text);
					PerferOutTimeEvent mOutTimeEvent = new PerferOutTimeEvent(code,
							mOutTimeInfoModel, requestType, pageIndex);
					EventBus.getDefault().post(mOutTimeEvent);
					break;

				default:
					break;
				}

			} catch (JSONException e) {
				// Falls back to the status's event with the code read so far, -1 if the text was
				// not a JSON object.
				e.printStackTrace();
				postFailure(code);
			}
		}
	}

	@Override
	public void onCancel() {
		postFailure(-1);
	}

	@Override
	public void onError(HttpException e) {
		postFailure(-1);
		super.onError(e);
	}

	private void postFailure(int code) {
		if ("used".equals(status)) {
			EventBus.getDefault().post(new PerferUsedEvent(code, null, requestType, pageIndex));
		} else if ("expire".equals(status)) {
			EventBus.getDefault().post(new PerferOutTimeEvent(code, null, requestType, pageIndex));
		} else {
			EventBus.getDefault().post(new PerferUnusedEvent(code, null, requestType, pageIndex));
		}
	}

}
