/*
 * Loop of the top container's auto-scroll thread. While running is set and autoScrollThread is
 * this thread, it sleeps 3.5 seconds and then posts one empty message to the container's handler.
 */
package com.selnerex.pages.merchant.view;

import android.os.SystemClock;

class TopAutoScrollRunnable implements Runnable {

    final MerchantViewPagerTopContainer topContainer;

    TopAutoScrollRunnable(MerchantViewPagerTopContainer topContainer) {
        super();
        this.topContainer = topContainer;
    }

    @Override
    public void run() {
        while(topContainer.running && topContainer.autoScrollThread == Thread.currentThread()){
            // SystemClock.sleep ignores interrupts, so each pass waits the full 3500 ms before
            // posting and rechecking.
            SystemClock.sleep(3500);
            topContainer.handler.sendEmptyMessage(0);
        }
    }
}
