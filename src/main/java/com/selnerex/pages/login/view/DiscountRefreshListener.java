/*
 * Turns finished pull gestures on the discount list into data requests. Pulling down asks the list
 * for a pull-down load, and pulling up asks for a pull-up load.
 */
package com.selnerex.pages.login.view;

import android.view.MotionEvent;
import android.widget.ListView;

import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.util.EBConstant;

class DiscountRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final MyDiscountListView listView;

    DiscountRefreshListener(MyDiscountListView myDiscountListView)
    {
        listView = myDiscountListView;
    }

    /**
     * Raw pull movement is ignored. Only completed refresh gestures trigger a request.
     */
    @Override
    public void onPullEvent(MotionEvent e, int from, boolean secondary)
    {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        listView.requestData(EBConstant.REQUEST_TYPE.REQUEST_PULL_DOWN);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {

        listView.requestData(EBConstant.REQUEST_TYPE.REQUEST_PULL_UP);
    }

}
