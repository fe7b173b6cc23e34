/*
 * Runs two pager commands on its looper thread. Message what 1 selects a position and records the
 * position returned. Message what 2 reports a tab scroll together with that recorded position.
 */
package com.selnerex.pages.merchant.view;

import android.os.Handler;
import android.os.Message;

class ContentPagerHandler extends Handler {
    /**
     * Stays 0 until the first what-1 message arrives.
     */
    int lastPosition;
    final MerchantContentPagerView contentPager;

    ContentPagerHandler(MerchantContentPagerView contentPager) {
        this.contentPager = contentPager;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                // msg.obj must be an Integer, here and in case 2, since the cast unboxes it.
                lastPosition = contentPager.selectPosition((int)msg.obj);
                break;
            case 2:
                contentPager.onTabScrolled((int)msg.obj, lastPosition);
                break;
            default:
                break;
        }
    }
}
