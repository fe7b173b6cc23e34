/*
 * Relays the outcome of an icon file upload as an UploadIconEvent on the default EventBus. It
 * implements FileUploader's listener rather than the HTTP listener base. Responses, errors and
 * cancels each post one event, while progress callbacks post nothing.
 */
package com.selnerex.util;

import android.text.TextUtils;

import com.selnerex.pages.login.event.UploadIconEvent;
import com.selnerex.pages.login.util.FileUploader.FileUploadListener;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

class IconUploadListener implements FileUploadListener{

    final HttpProcessManager manager;
    
    IconUploadListener(HttpProcessManager manager)
    {
        this.manager = manager;
    }
	@Override
	public void onUploadResponse(int reqId, String responseString) {
		int code = -1;
		// Unlike the HTTP listeners, msg starts as null, so an empty or unparseable upload
		// response posts code -1 with a null msg. A parsed object without "code" gives 0.
		String msg = null;
		if(!TextUtils.isEmpty(responseString)&&responseString!=null)
		{
			try {
				JSONObject jo = new JSONObject(responseString);
				if(jo!=null)
				{
					code = jo.optInt("code");
					msg  = jo.optString("msg");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		UploadIconEvent event = new UploadIconEvent(code,msg);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onUploadProgress(int progress) {
		
	}

	@Override
	public void onUploadError(Exception error) {
		UploadIconEvent event = new UploadIconEvent(-1,null);
		EventBus.getDefault().post(event);
	}
	@Override
	public void onUploadCancel() {
		UploadIconEvent event = new UploadIconEvent(-1,null);
		EventBus.getDefault().post(event);
	}

}
