/*
 * Converts an order-menu HTTP response into a GetOrderMenuEvent posted on the default EventBus.
 * Unlike the text listeners here, it overrides onJsonResponse, so code and msg arrive as arguments
 * and only the body is turned into an OrderDataResp.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.order.event.GetOrderMenuEvent;
import com.selnerex.pages.order.model.OrderDataResp;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

class GetOrderMenuListener extends HttpMsg.AbstractHttpMsgListener {

    final HttpProcessManager manager;
    
    GetOrderMenuListener(HttpProcessManager manager)
    {
        this.manager = manager;
    }
    
    @Override
	public void onJsonResponse(int statusCode, HashMap<String,String> headers,
			int totalSize, String content,int code,String msg) {
		// Stays null for empty content, so an event can carry a server code with no data.
		OrderDataResp data = null;
		if(!TextUtils.isEmpty(content))
		{
			data = OrderDataResp.getFromJson(content);
		}
		GetOrderMenuEvent event = new GetOrderMenuEvent(code,msg, data);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onCancel() {
		// Cancel and error carry code -1 with neither a msg nor data.
		GetOrderMenuEvent event = new GetOrderMenuEvent(-1,null,null);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onError(HttpException error) {
		GetOrderMenuEvent event = new GetOrderMenuEvent(-1,null,null);
		EventBus.getDefault().post(event);
		super.onError(error);
	}
}
