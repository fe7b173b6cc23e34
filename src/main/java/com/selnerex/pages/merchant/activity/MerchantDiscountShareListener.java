/*
 * Reports a social share's progress as short toasts on the discount detail activity. One toast
 * appears when the share starts, and another when it completes with a recognized result code.
 */
package com.selnerex.pages.merchant.activity;

import android.widget.Toast;

import com.selnerex.R;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;

class MerchantDiscountShareListener implements SnsPostListener {
	final MerchantDiscountDetailActivity activity;

	MerchantDiscountShareListener(MerchantDiscountDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		Toast.makeText(activity, activity.getResources().getText(R.string.toast_sharing), Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onComplete(SHARE_MEDIA platform,
			int code, SocializeEntity entity) {
		// Only codes 200 and -101 show a toast. Any other result code completes without showing
		// anything.
		if (code == 200) {
			Toast.makeText(activity, activity.getResources().getText(R.string.toast_share_success), Toast.LENGTH_SHORT).show();
		} else if (code == -101) {
			String str = activity.getResources().getText(R.string.toast_weixin_uninstalled).toString();
			Toast.makeText(activity, str, Toast.LENGTH_SHORT).show();
		}
	}
}
