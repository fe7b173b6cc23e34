/*
 * Turns finished pull gestures on the collection list into data requests. Each gesture is logged
 * first, then pulling down asks the list for a pull-down load and pulling up asks for a pull-up
 * load.
 */
package com.selnerex.pages.login.view;

import android.view.MotionEvent;
import android.widget.ListView;

import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.util.EBConstant;
import com.selnerex.util.LoginLog;

class CollectionRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final MyCollectionListView listView;

    CollectionRefreshListener(MyCollectionListView myCollectionListView)
    {
        listView = myCollectionListView;
    }

    /**
     * Raw pull movement is ignored. Only completed refresh gestures reach the list.
     */
    @Override
    public void onPullEvent(MotionEvent e, int from, boolean secondary)
    {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        LoginLog.writeLog("onPullDownToRefresh");
        listView.requestData(EBConstant.REQUEST_TYPE.REQUEST_PULL_DOWN);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        LoginLog.writeLog("onPullUpToRefresh");
        listView.requestData(EBConstant.REQUEST_TYPE.REQUEST_PULL_UP);
    }

}
