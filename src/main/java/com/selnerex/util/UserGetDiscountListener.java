package com.selnerex.util;

import com.selnerex.common.http.HttpException;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.discount.event.UserGetDiscountEvent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

/**
 * Forwards the JSON callback's fourth int and trailing string straight into UserGetDiscountEvent.
 */
class UserGetDiscountListener extends HttpMsg.AbstractHttpMsgListener {

	final HttpProcessManager processManager;

	UserGetDiscountListener(HttpProcessManager processManager) {
		super();
		this.processManager = processManager;
	}

	@Override
	public void onJsonResponse(int arg0, HashMap<String, String> arg1,
			int arg2, String code, int arg4, String arg5) {
		// arg4 and arg5 pass through without any checks.
		UserGetDiscountEvent msg = new UserGetDiscountEvent(arg4,arg5);
		EventBus.getDefault().post(msg);
	}

	@Override
	public void onCancel() {
		// Cancel and error post -1 with a null message.
		EventBus.getDefault().post(
				new UserGetDiscountEvent(-1, null));
	}

	@Override
	public void onError(HttpException e) {
		EventBus.getDefault().post(
				new UserGetDiscountEvent(-1, null));
		super.onError(e);
	}

}
