/*
 * Turns pull gestures on the member list into member requests on MyMemberFragment. A pull down and
 * a pull up call the same requestMembers method with different REQUEST_TYPE values, and pull
 * events are ignored.
 */
package com.selnerex.pages.login.fragment;

import android.view.MotionEvent;
import android.widget.ListView;

import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.pulltorefresh.PullToRefreshBase.OnRefreshListener2;
import com.selnerex.util.EBConstant.REQUEST_TYPE;

class MyMemberRefreshListener implements OnRefreshListener2<ListView> {
    final MyMemberFragment fragment;

    MyMemberRefreshListener(MyMemberFragment mymemberfragment) {
        super();
        fragment = mymemberfragment;
    }

    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        // The request type tells requestMembers which gesture started the load.
        fragment.requestMembers(REQUEST_TYPE.REQUEST_PULL_DOWN);
    }

    /**
     * Raw pull motion is not used.
     */
    public void onPullEvent(MotionEvent motionevent, int i, boolean flag) {
    }

    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase) {
        fragment.requestMembers(REQUEST_TYPE.REQUEST_PULL_UP);
    }
}
