/*
 * Forwards each page the ViewPager selects to the fragment's selectPage, so the fragment and the
 * pager stay on the same page.
 */
package com.selnerex.pages.login.adapter;

import android.support.v4.view.ViewPager;

/**
 * OnPageChangeListener
 */
class DiscountPageChangeListener implements ViewPager.OnPageChangeListener {

    /**
     * Receives every selected position for as long as this listener stays attached.
     */
    final MyDiscountFragment fragment;

    DiscountPageChangeListener(MyDiscountFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * onPageSelected passes its position to the fragment's selectPage. onPageScrollStateChanged and
     * onPageScrolled do nothing.
     */
    @Override
    public void onPageSelected(int position) {
        fragment.selectPage(position);
    }
}
