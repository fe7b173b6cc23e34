/*
 * Keeps MyCollectionFragment's cursor in step with the pager by passing each newly selected page
 * index to scrollCursorTo; the scroll callbacks do nothing.
 */
package com.selnerex.pages.login.fragment;

import android.support.v4.view.ViewPager;

class CollectionPageChangeListener implements ViewPager.OnPageChangeListener {

    final MyCollectionFragment fragment;

    CollectionPageChangeListener(MyCollectionFragment mycollectionfragment) {
        super();
        fragment = mycollectionfragment;
    }

    public void onPageScrollStateChanged(int i) {
    }

    public void onPageScrolled(int i, float f, int j) {
    }

    public void onPageSelected(int position) {
        fragment.scrollCursorTo(position);
    }
}
