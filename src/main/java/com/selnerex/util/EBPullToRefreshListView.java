/*
 * A pull-to-refresh list with one extra call that shows a short toast when there is no more data
 * to load.
 */
package com.selnerex.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Toast;

import com.selnerex.R;
import com.selnerex.pulltorefresh.PullToRefreshListView;

/**
 * The app's pull-to-refresh list: tells the user when a pull-up found no more data.
 */
public class EBPullToRefreshListView extends PullToRefreshListView {

    public EBPullToRefreshListView(Context context) {
        super(context);
    }

    public EBPullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only shows the message; the list's own state is left as it is.
     */
    public void setNoMoreData() {
        Toast.makeText(getContext(), R.string.ptr_no_more_data, Toast.LENGTH_SHORT).show();
    }
}
