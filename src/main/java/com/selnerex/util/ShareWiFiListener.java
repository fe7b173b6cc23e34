/*
 * Reports a WiFi share request's outcome on the default EventBus, picking one of two event types
 * by the isSelfShare flag fixed at construction. The LinkedWiFi and shareType passed in are
 * carried unchanged into every event, so the subscriber gets them back with the result. Each of
 * the three callbacks posts one event.
 */
package com.selnerex.util;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.personal.sharewifi.event.ShareWiFiSelfEvent;
import com.selnerex.pages.wifi.event.ShareWiFiEvent;
import com.selnerex.pages.wifi.model.LinkedWiFi;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

class ShareWiFiListener extends HttpMsg.AbstractHttpMsgListener {

    final HttpProcessManager manager;
    /**
     * True selects ShareWiFiSelfEvent and false selects ShareWiFiEvent, for all three callbacks.
     */
    final boolean isSelfShare;
    final LinkedWiFi wifi;
    final int shareType;
    ShareWiFiListener(HttpProcessManager manager,boolean isSelfShare,LinkedWiFi wifi,int shareType)
    {
        this.manager = manager;
        this.isSelfShare = isSelfShare;
        this.wifi = wifi;
        this.shareType = shareType;
    }
    
    @Override
	public void onJsonResponse(int statusCode, HashMap<String,String> headers,
			int totalSize, String content,int code,String msg) {
    	// Code and msg arrive as arguments; the body content is not read here.
    	if(isSelfShare)
    	{
    		ShareWiFiSelfEvent event = new ShareWiFiSelfEvent(code,msg,wifi,shareType);
    		EventBus.getDefault().post(event);
    	}
    	else
    	{
    		ShareWiFiEvent event = new ShareWiFiEvent(code,msg,wifi,shareType);
    		EventBus.getDefault().post(event);
    	}
	}

	@Override
	public void onCancel() {
		// Cancel and error post code -1 and a null msg, in the same event type a response would
		// have used.
		if(isSelfShare)
    	{
    		ShareWiFiSelfEvent event = new ShareWiFiSelfEvent(-1,null,wifi,shareType);
    		EventBus.getDefault().post(event);
    	}
    	else
    	{
    		ShareWiFiEvent event = new ShareWiFiEvent(-1,null,wifi,shareType);
    		EventBus.getDefault().post(event);	
    	}
	}

	@Override
	public void onError(HttpException error) {
		if(isSelfShare)
    	{
    		ShareWiFiSelfEvent event = new ShareWiFiSelfEvent(-1,null,wifi,shareType);
    		EventBus.getDefault().post(event);
    	}
    	else
    	{
    		ShareWiFiEvent event = new ShareWiFiEvent(-1,null,wifi,shareType);
    		EventBus.getDefault().post(event);	
    	}
		super.onError(error);
	}
}
