/*
 * Moves the mid container's pager one page forward for each message, whatever its what code, on
 * the looper the handler was built on. MidAutoScrollRunnable posts these messages.
 */
package com.selnerex.pages.merchant.view;

import android.os.Handler;
import android.os.Message;

class MidAutoScrollHandler extends Handler {
    final MerchantViewPagerMidContainer midContainer;

    MidAutoScrollHandler(MerchantViewPagerMidContainer midContainer) {
        this.midContainer = midContainer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        midContainer.viewPager.setCurrentItem(midContainer.viewPager.getCurrentItem() + 1);
    }
}
