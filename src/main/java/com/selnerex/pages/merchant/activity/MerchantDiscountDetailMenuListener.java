/*
 * Routes taps in the discount detail activity's share menu. The popup is closed first, and then
 * the id of the tapped view chooses which of the activity's share constants is passed to share.
 */
package com.selnerex.pages.merchant.activity;

import android.view.View;

import com.selnerex.R;

class MerchantDiscountDetailMenuListener implements View.OnClickListener {
	final MerchantDiscountDetailActivity activity;

	MerchantDiscountDetailMenuListener(MerchantDiscountDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// This runs before the switch, so tapping a view whose id matches no case still closes the
		// window, but nothing is shared.
		this.activity.shareWindow.dismiss();
		switch (view.getId()) {
		case R.id.share_wechatfriends:
			activity.share(MerchantDiscountDetailActivity.shareWeixin);
			break;
		case R.id.share_wechatmoment:
			activity.share(MerchantDiscountDetailActivity.shareWeixinCircle);
			break;
		case R.id.share_weix:
			activity.share(MerchantDiscountDetailActivity.shareQq);
			break;
		case R.id.share_weibo:
			activity.share(MerchantDiscountDetailActivity.shareQzone);
			break;
		}
	}
}
