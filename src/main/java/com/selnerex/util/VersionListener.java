/*
 * Posts a VersionEvent holding a RespVersionModel for a version-check response on the default
 * EventBus; VersionUtil.showUpdateDialog takes that model type. Cancels, errors, and empty or
 * non-JSON content post code -1 with a null model.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.login.event.VersionEvent;
import com.selnerex.pages.login.model.RespVersionModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class VersionListener extends HttpMsg.AbstractHttpMsgListener {

    final HttpProcessManager manager;
    
    VersionListener(HttpProcessManager manager)
    {
        this.manager = manager;
    }
    
    @Override
	public void onTextResponse(int statusCode, HashMap<String,String> headers,
			int totalSize, String content) {
    	// A parsed body lacking "code" yields 0 from optInt rather than -1.
    	int code = -1;
		if(!TextUtils.isEmpty(content)&&content!=null)
		{
			try {
				JSONObject jo = new JSONObject(content);
				if(jo!=null)
				{
					code = jo.optInt("code");
					RespVersionModel model = RespVersionModel.getFromJson(content);
					VersionEvent event = new VersionEvent(code,model);
					EventBus.getDefault().post(event);
					// Returning here stops the fallback below from posting a second VersionEvent.
					return ;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//有问题就发
		VersionEvent event = new VersionEvent(code,null);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onCancel() {
		VersionEvent event = new VersionEvent(-1,null);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onError(HttpException error) {
		VersionEvent event = new VersionEvent(-1,null);
		EventBus.getDefault().post(event);
		super.onError(error);
	}
}
