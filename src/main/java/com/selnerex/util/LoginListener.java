/*
 * Handles the login HTTP response. It parses the body into a RespLoginInfoModel, stores the user
 * info through LoginDataHelper when login succeeds, and posts a LoginEvent on the default
 * EventBus. Each callback posts one LoginEvent; cancel, error and unreadable bodies carry code -1
 * and no model.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.login.event.LoginEvent;
import com.selnerex.pages.login.model.LoginUserInfo;
import com.selnerex.pages.login.model.RespLoginInfoModel;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class LoginListener extends HttpMsg.AbstractHttpMsgListener {

    final HttpProcessManager manager;
    
    LoginListener(HttpProcessManager manager)
    {
        this.manager = manager;
    }
    
    @Override
	public void onTextResponse(int statusCode, HashMap<String,String> headers,
			int totalSize, String content) {
    	int code = -1;
		if(!TextUtils.isEmpty(content)&&content!=null)
		{
			try {
				JSONObject jo = new JSONObject(content);
				if(jo!=null)
				{
					code = jo.optInt("code");
					RespLoginInfoModel model = RespLoginInfoModel.getFromJson(content);
					// Saving needs code 0 and a non-null chain down to userinfo. For example,
					// {"code":0} with no data still posts code 0 but saves nothing.
					if(code==0&&model!=null&&model.data!=null&&model.data.userinfo!=null)
					{
						LoginUserInfo userinfo = model.data.userinfo;
						//直接保存
						LoginDataHelper.getInstance().saveUserInfo(LoginUserInfo.toJsonString(userinfo));
					}
					// Posted whatever the code is, carrying the parsed model even when login
					// failed.
					LoginEvent event = new LoginEvent(code,model);
					EventBus.getDefault().post(event);
					// Returning here skips the fallback post below, so a response sends out only
					// one event.
					return ;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		//有问题就发
		LoginEvent event = new LoginEvent(code,null);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onCancel() {
		LoginEvent event = new LoginEvent(-1,null);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onError(HttpException error) {
		LoginEvent event = new LoginEvent(-1,null);
		EventBus.getDefault().post(event);
		super.onError(error);
	}
}
