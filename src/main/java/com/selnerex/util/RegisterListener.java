/*
 * Parses a registration HTTP response into a RespLoginInfoModel and posts it in a RegisterEvent on
 * the default EventBus. Unlike LoginListener, it stores nothing, and the model goes out whatever
 * the code. Cancels, errors, and empty or non-JSON bodies post code -1 with no model.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.login.event.RegisterEvent;
import com.selnerex.pages.login.model.RespLoginInfoModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterListener extends HttpMsg.AbstractHttpMsgListener {

    final HttpProcessManager manager;
    
    RegisterListener(HttpProcessManager manager)
    {
        this.manager = manager;
    }
    
    @Override
	public void onTextResponse(int statusCode, HashMap<String,String> headers,
			int totalSize, String content) {
    	// A parsed body lacking "code" gives 0 from optInt, not -1. For example, {"msg":"x"} posts
    	// code 0.
    	int code = -1;
		if(!TextUtils.isEmpty(content)&&content!=null)
		{
			try {
				JSONObject jo = new JSONObject(content);
				if(jo!=null)
				{
					code = jo.optInt("code");
					RespLoginInfoModel model = RespLoginInfoModel.getFromJson(content);
					RegisterEvent event = new RegisterEvent(code,model);
					EventBus.getDefault().post(event);
					// Ends the method so the fallback post below does not send a second event.
					return ;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//有问题就发
		RegisterEvent event = new RegisterEvent(code,null);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onCancel() {
		RegisterEvent event = new RegisterEvent(-1,null);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onError(HttpException error) {
		RegisterEvent event = new RegisterEvent(-1,null);
		EventBus.getDefault().post(event);
		super.onError(error);
	}
}
