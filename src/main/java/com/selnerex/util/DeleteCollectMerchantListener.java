/*
 * Posts a DeleteCollectMerchantEvent on the default EventBus for each response, cancel or error of
 * a delete-collected-merchant request. Every event carries the merchantId fixed at construction,
 * so a failed request can still be tied to its merchant.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.merchant.event.DeleteCollectMerchantEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCollectMerchantListener extends HttpMsg.AbstractHttpMsgListener {

    final HttpProcessManager manager;
    final String merchantId;
    DeleteCollectMerchantListener(HttpProcessManager manager,String merchantId)
    {
        this.manager = manager;
        this.merchantId = merchantId;
    }
    
    @Override
	public void onTextResponse(int statusCode, HashMap<String,String> headers,
			int totalSize, String content) {
    	// Stays -1 only if content is empty or not a JSON object. A parsed object lacking "code"
    	// gives 0, and one lacking "msg" gives an empty msg.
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
		DeleteCollectMerchantEvent event = new DeleteCollectMerchantEvent(code,merchantId,msg);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onCancel() {
		DeleteCollectMerchantEvent event = new DeleteCollectMerchantEvent(-1,merchantId,null);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onError(HttpException error) {
		// Posted before the base class handler runs, with code -1 and a null msg, the same as a
		// cancel.
		DeleteCollectMerchantEvent event = new DeleteCollectMerchantEvent(-1,merchantId,null);
		EventBus.getDefault().post(event);
		super.onError(error);
	}
}
