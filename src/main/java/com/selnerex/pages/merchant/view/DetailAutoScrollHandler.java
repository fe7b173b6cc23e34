/*
 * Moves the detail container's pager forward one page for every message received, whatever its
 * what code. The move runs on this handler's looper thread, so a timer thread can drive it by
 * posting messages.
 */
package com.selnerex.pages.merchant.view;

import android.os.Handler;
import android.os.Message;

class DetailAutoScrollHandler extends Handler {

    final MerchantViewPagerDetailContainer detailContainer;

    DetailAutoScrollHandler(MerchantViewPagerDetailContainer detailContainer) {
        this.detailContainer = detailContainer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        detailContainer.viewPager.setCurrentItem(detailContainer.viewPager.getCurrentItem() + 1);
    }
}
