/*
 * Loads more rows into the collection list when its last row scrolls into view, using the same
 * pull-up request as a pull-up gesture.
 */
package com.selnerex.pages.login.view;

import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.pulltorefresh.PullToRefreshBase.Mode;
import com.selnerex.util.EBConstant;

class CollectionLastItemListener implements PullToRefreshBase.OnLastItemVisibleListener
{

    final MyCollectionListView listView;

    CollectionLastItemListener(MyCollectionListView myCollectionListView)
    {
        listView = myCollectionListView;
    }

    @Override
    public void onLastItemVisible()
    {

        // The request is only made while the pull-to-refresh mode is BOTH. In any other mode,
        // reaching the end is ignored.
        if (listView.pullToRefreshListView.getMode() == Mode.BOTH)
        {
            listView.requestData(EBConstant.REQUEST_TYPE.REQUEST_PULL_UP);
        }
    }

}
