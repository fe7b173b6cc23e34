/*
 * Swipe listener for the news list. Its start and end callbacks do nothing, so swipes trigger no
 * extra behavior.
 */
package com.selnerex.pages.login.fragment;

import com.selnerex.pulltorefresh.slidelistview.swipemenulistview.PullToRefreshSwipeMenuListView.OnSwipeListener;

class UserNewSwipeListener implements OnSwipeListener {

    final UserNewFragment fragment;

    UserNewSwipeListener(UserNewFragment usernewfragment) {
        super();
        fragment = usernewfragment;
    }

    public void onSwipeEnd(int i) {
    }

    public void onSwipeStart(int i) {
    }
}
