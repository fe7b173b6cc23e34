/*
 * Moves the top container's pager one page forward for each message, whatever its what code, on
 * the looper the handler was built on. TopAutoScrollRunnable posts these messages.
 */
package com.selnerex.pages.merchant.view;

import android.os.Handler;
import android.os.Message;

class TopAutoScrollHandler extends Handler {

    final MerchantViewPagerTopContainer topContainer;

    TopAutoScrollHandler(MerchantViewPagerTopContainer topContainer) {
        this.topContainer = topContainer;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        topContainer.viewPager.setCurrentItem(topContainer.viewPager.getCurrentItem() + 1);
    }
}
