/*
 * Forwards pager events as messages to the content view's handler, so they are handled in the
 * handler's queue rather than inside the pager callback.
 */
package com.selnerex.pages.discount;

import android.support.v4.view.ViewPager;

/**
 * Hands page selections (what 1) and scroll-state changes (what 2) of the pager to the content
 * view's handler.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final DiscountContentPagerView contentView;

    PageChangeListener(DiscountContentPagerView contentView) {
        this.contentView = contentView;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The position is boxed into the message's obj field, and the handler must unbox it as an
        // Integer.
        contentView.handler.obtainMessage(1, position).sendToTarget();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        contentView.handler.obtainMessage(2, state).sendToTarget();
    }
}
