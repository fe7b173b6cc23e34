/*
 * Relays a get-discount result as a UserGetDiscountEvent on the default EventBus. It overrides the
 * JSON callback rather than onTextResponse, so it does no parsing. A cancel and an error post code
 * -1 with a null message.
 */
package com.selnerex.util;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.discount.event.UserGetDiscountEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Forwards the JSON callback's code and msg straight into UserGetDiscountEvent.
 */
class UserGetDiscountListener extends HttpMsg.AbstractHttpMsgListener {

	final HttpProcessManager processManager;

	UserGetDiscountListener(HttpProcessManager processManager) {
		super();
		this.processManager = processManager;
	}

	@Override
	public void onJsonResponse(int statusCode, HashMap<String, String> headers,
			int totalSize, String content, int code, String msg) {
		// code and msg pass through without any checks.
		UserGetDiscountEvent event = new UserGetDiscountEvent(code,msg);
		EventBus.getDefault().post(event);
	}

	@Override
	public void onCancel() {
		EventBus.getDefault().post(
				new UserGetDiscountEvent(-1, null));
	}

	@Override
	public void onError(HttpException e) {
		// This is posted before super.onError, so subscribers get the event even if the base
		// handler throws.
		EventBus.getDefault().post(
				new UserGetDiscountEvent(-1, null));
		super.onError(e);
	}

}
