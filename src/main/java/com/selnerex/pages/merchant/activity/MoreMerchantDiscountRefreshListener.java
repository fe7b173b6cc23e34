/*
 * Supplies the refresh callbacks for the more-discounts list. All three callbacks are empty, and
 * that list sets its pull mode to DISABLED, so pulling loads nothing.
 */
package com.selnerex.pages.merchant.activity;

import android.view.MotionEvent;
import android.widget.ListView;

import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.pulltorefresh.PullToRefreshBase.OnRefreshListener2;

class MoreMerchantDiscountRefreshListener implements OnRefreshListener2<ListView> {
	final MoreMerchantDiscountActivity activity;

	MoreMerchantDiscountRefreshListener(MoreMerchantDiscountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
	}

	@Override
	public void onPullEvent(MotionEvent event, int distance,
			boolean pastThreshold) {
	}
}
