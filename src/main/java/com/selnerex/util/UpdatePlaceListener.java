/*
 * Turns each callback of a place-update request into exactly one UpdateEvent on EventBus. A parsed
 * answer posts its code and model. Empty content, unparsable content, cancel and error each post
 * code -1 with no model. The manager field is stored but not read in this code.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.login.event.UpdateEvent;
import com.selnerex.pages.login.model.RespUpdateInfoModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the same UpdateEvent type as UpdateListener, so subscribers receive both alike. A code of
 * -1 with a null model marks failure.
 */
class UpdatePlaceListener extends HttpMsg.AbstractHttpMsgListener {

    final HttpProcessManager manager;
    
    UpdatePlaceListener(HttpProcessManager manager)
    {
        this.manager = manager;
    }
    
    @Override
	public void onTextResponse(int statusCode, HashMap<String,String> headers,
			int totalSize, String content) {
    	// Stays -1 for empty content or JSON that does not parse.
    	int code = -1;
		if(!TextUtils.isEmpty(content)&&content!=null)
		{
			try {
				// Content that is not a JSON object throws JSONException and falls through to the
				// failure event, with code still -1.
				JSONObject jo = new JSONObject(content);
				if(jo!=null)
				{
					// optInt yields 0 when "code" is missing.
					code = jo.optInt("code");
					// The model is built from the whole content regardless of the code read above,
					// so a server error code still arrives with a model.
					RespUpdateInfoModel model = RespUpdateInfoModel.getFromJson(content);
					UpdateEvent event = new UpdateEvent(code,model);
					EventBus.getDefault().post(event);
					// Returning skips the failure event below.
					return ;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//有问题就发
		UpdateEvent event = new UpdateEvent(code,null);
		// Reached for empty content and for content that does not parse as a JSON object.
		EventBus.getDefault().post(event);
	}

	@Override
	public void onCancel() {
		// A cancelled request reports the same as a failure, so subscribers need no separate
		// cancel case.
		UpdateEvent event = new UpdateEvent(-1,null);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onError(HttpException error) {
		UpdateEvent event = new UpdateEvent(-1,null);
		EventBus.getDefault().post(event);
		// The failure event is posted before the parent class handles the error.
		super.onError(error);
	}
}
