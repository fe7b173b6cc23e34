/*
 * Turns the outcome of a collect-merchant HTTP request into a DoCollectMerchantEvent posted on the
 * default EventBus. Each of the three callbacks posts one event, and subscribers tell success from
 * failure only by the event's code and msg.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.merchant.event.DoCollectMerchantEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class CollectMerchantListener extends HttpMsg.AbstractHttpMsgListener {

    final HttpProcessManager manager;
    
    CollectMerchantListener(HttpProcessManager manager)
    {
        this.manager = manager;
    }
    
    @Override
	public void onTextResponse(int statusCode, HashMap<String,String> headers,
			int totalSize, String content) {
    	// Stays -1 only when content is empty or not a JSON object. A parsed object without "code"
    	// gets 0 from optInt, and one without "msg" gets an empty string.
    	int code = -1;
    	String msg = "";
		if(!TextUtils.isEmpty(content)&&content!=null)
		{
			try {
				JSONObject jo = new JSONObject(content);
				if(jo!=null)
				{
					code = jo.optInt("code");
					msg  = jo.optString("msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		DoCollectMerchantEvent event = new DoCollectMerchantEvent(code,msg);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onCancel() {
		DoCollectMerchantEvent event = new DoCollectMerchantEvent(-1,null);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onError(HttpException error) {
		DoCollectMerchantEvent event = new DoCollectMerchantEvent(-1,null);
		EventBus.getDefault().post(event);
		super.onError(error);
	}
}
