/*
 * Loop of the mid container's auto-scroll thread. While running is set and autoScrollThread is
 * this thread, it sleeps 3.5 seconds and then posts one empty message to the container's handler.
 */
package com.selnerex.pages.merchant.view;

import android.os.SystemClock;

class MidAutoScrollRunnable implements Runnable {

    final MerchantViewPagerMidContainer midContainer;

    MidAutoScrollRunnable(MerchantViewPagerMidContainer midContainer) {
        super();
        this.midContainer = midContainer;
    }

    @Override
    public void run() {
        while(midContainer.running && midContainer.autoScrollThread == Thread.currentThread()){
            // SystemClock.sleep ignores interrupts, so each pass waits the full 3500 ms before
            // posting and rechecking.
            SystemClock.sleep(3500);
            midContainer.handler.sendEmptyMessage(0);
        }
    }
}
