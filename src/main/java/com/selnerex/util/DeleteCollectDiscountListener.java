/*
 * Reports the result of deleting a collected discount as a DeleteCollectDiscountEvent on the
 * default EventBus, one for each response, cancel or error callback. The discountId given at
 * construction is copied into every event, so even a failed result names its discount.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.merchant.event.DeleteCollectDiscountEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCollectDiscountListener extends HttpMsg.AbstractHttpMsgListener {

    final HttpProcessManager manager;
    final String discountId;
    DeleteCollectDiscountListener(HttpProcessManager manager,String discountId)
    {
        this.manager = manager;
        this.discountId = discountId;
    }
    
    @Override
	public void onTextResponse(int statusCode, HashMap<String,String> headers,
			int totalSize, String content) {
    	// Used for empty or unparseable content. Parsed JSON without "code" gives 0 instead: for
    	// example {"msg":"ok"} posts code 0 with msg "ok".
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
		DeleteCollectDiscountEvent event = new DeleteCollectDiscountEvent(code,discountId,msg);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onCancel() {
		DeleteCollectDiscountEvent event = new DeleteCollectDiscountEvent(-1,discountId,null);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onError(HttpException error) {
		// Cancel and error both post code -1 with a null msg, unlike an unparseable response,
		// whose msg stays an empty string. The event is posted before the base class handles the
		// error.
		DeleteCollectDiscountEvent event = new DeleteCollectDiscountEvent(-1,discountId,null);
		EventBus.getDefault().post(event);
		super.onError(error);
	}
}
