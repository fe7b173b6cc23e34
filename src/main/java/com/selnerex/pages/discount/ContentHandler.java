package com.selnerex.pages.discount;

import android.os.Handler;
import android.os.Message;

/**
 * A what 1 message (msg.obj the selected page) refreshes that page if it needs it and remembers it.
 * A what 2 message (msg.obj the pager's scroll state) refreshes the remembered page once scrolling
 * has stopped.
 */
class ContentHandler extends Handler {
    int lastPosition;
    final DiscountContentPagerView contentView;

    ContentHandler(DiscountContentPagerView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                lastPosition = contentView.onTabSelected((Integer) msg.obj);
                break;
            case 2:
                contentView.loadPageAt((Integer) msg.obj, lastPosition);
                break;
            default:
                break;
        }
    }
}
