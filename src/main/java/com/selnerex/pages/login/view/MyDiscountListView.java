/*
 * Shows one of three coupon lists, chosen by tabPosition, inside a pull-to-refresh list. A refresh
 * or pull asks HttpProcessManager for a page of that tab's data, and the answer comes back as an
 * EventBus event. Events are handled on the main thread only while the view is attached, and only
 * by the handler matching tabPosition. Each handler sets the pull modes from hasNext, swaps
 * between the loading and empty views, attaches the tab's adapter, then replaces or appends the
 * items and records the page number. setPosition must be called before any request, since the tab
 * decides the request key, page counter and adapter.
 */
package com.selnerex.pages.login.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.selnerex.R;
import com.selnerex.common.device.DeviceUtils;
import com.selnerex.pages.discount.view.DiscountDefaultLoadingView;
import com.selnerex.pages.login.adapter.MyDiscountPagerAdapter.TabType;
import com.selnerex.pages.login.adapter.PerferUnusedAdapter;
import com.selnerex.pages.login.event.PerferOutTimeEvent;
import com.selnerex.pages.login.event.PerferUnusedEvent;
import com.selnerex.pages.login.event.PerferUsedEvent;
import com.selnerex.pages.login.model.RespPerferOutTimeInfoModel;
import com.selnerex.pages.login.model.RespPerferUnusedInfoModel;
import com.selnerex.pages.login.model.RespPerferUsedInfoModel;
import com.selnerex.pages.login.model.UserPerfer;
import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.pulltorefresh.PullToRefreshBase.Mode;
import com.selnerex.util.EBConstant.REQUEST_TYPE;
import com.selnerex.util.EBPullToRefreshListView;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoadingDlgManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MyDiscountListView extends FrameLayout implements View.OnClickListener
{
    public ListView listView;
    /**
     * All three tabs use the same adapter class, one instance each, so each tab keeps its own
     * items; only one is attached to listView at a time.
     */
    protected PerferUnusedAdapter unusedAdapter;
    protected PerferUnusedAdapter usedAdapter;
    protected PerferUnusedAdapter overdueAdapter;
    EBPullToRefreshListView refreshListView;
    private DiscountDefaultLoadingView emptyLoadingView;
    private CollectionEmptyView emptyView;
    /**
     * Compared with TabType ordinals; a value matching none of them makes requestData,
     * refreshIfEmpty and every event handler do nothing.
     */
    private int tabPosition;
    private LoadingDlgManager loadingDlgManager = null;
    private PullToRefreshBase.Mode refreshMode;
    /**
     * Each counter holds the last page shown for its tab; it is 0 before any load, so the first
     * pull-up asks for page 1.
     */
    private int unusedPageIndex = 0;
    private int usedPageIndex = 0;
    private int overduePageIndex = 0;
    private FragmentActivity fragmentActivity;


    /**
     * Child views are looked up in onFinishInflate, so fields such as listView are null until
     * inflation completes.
     */
    public MyDiscountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity)
    {
        this.fragmentActivity = fragmentActivity;
    }

    public void setPosition(int position)
    {
        tabPosition = position;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        // initViews must run before setEmptyView, since it is what assigns listView.
        initViews();
        emptyLoadingView = (DiscountDefaultLoadingView) findViewById(R.id.loading);
        emptyView = (CollectionEmptyView) findViewById(R.id.empty);
        // The loading view stands as the empty view until a response arrives. The handlers switch
        // to emptyView when the response list is empty and the tab's list is, or becomes, empty.
        listView.setEmptyView(emptyLoadingView);
    }

    public void setLoadingDlgManager(LoadingDlgManager manager)
    {
        loadingDlgManager = manager;
    }

    private void initViews() {
        refreshListView = (EBPullToRefreshListView) findViewById(R.id.refresh_listview);
        // BOTH allows pull-down refresh and pull-up loading; the event handlers later narrow this
        // to PULL_FROM_START when the server reports no further page.
        refreshListView.setMode(Mode.BOTH);
        refreshMode = refreshListView.getMode();
        // setOverScrollMode exists only from API level 9, hence the version check; tablets keep
        // over-scroll when the content scrolls, phones never show it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
        {
            if (DeviceUtils.isTablet())
            {
                refreshListView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            } else
            {
                refreshListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }
        listView = refreshListView.getRefreshableView();
        listView.setSelector(getResources().getDrawable(R.drawable.transparent_selector));
        listView.setSelector(R.drawable.transparent_selector);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The unused tab's adapter is attached first; each response handler then attaches its own
        // tab's adapter.
        unusedAdapter = new PerferUnusedAdapter(getContext());
        usedAdapter = new PerferUnusedAdapter(getContext());
        overdueAdapter = new PerferUnusedAdapter(getContext());
        listView.setAdapter(unusedAdapter);
        refreshListView.setOnRefreshListener(new DiscountRefreshListener(this));
        refreshListView.setOnLastItemVisibleListener(new DiscountLastItemListener(this));

    }

    @Override
    public void onDetachedFromWindow()
    {
        // Registration follows attachment, so events sent while the view is detached are not
        // delivered here and its page counters are not updated.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow()
    {
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    /**
     * Loading starts only when the tab becomes visible and its list is still empty; hiding it does
     * nothing.
     */
    public void loadIfVisible(boolean visible)
    {
        if (visible)
        {
            refreshIfEmpty();
        }
    }

    /**
     * Builds the page to ask for: the tab's counter plus one, or 1 for a pull-down or refresh.
     * Example: usedPageIndex 2 gives page 3 on pull-up and page 1 on pull-down. The counter itself
     * only moves when the response event arrives, so a failed request leaves it unchanged and the
     * next pull-up asks for the same page again.
     */
    void requestData(REQUEST_TYPE requestType)
    {
        if (tabPosition == TabType.TAB_UNUSED.ordinal())
        {
            int pageIndex = unusedPageIndex + 1;
            if (requestType == REQUEST_TYPE.REQUEST_PULL_DOWN || requestType == REQUEST_TYPE.REQUEST_REFRESH)
            {
                pageIndex = 1;
            }

            HttpProcessManager.getInstance().request("nouse", pageIndex, requestType);

        } else if (tabPosition == TabType.TAB_USED.ordinal())
        {
            int pageIndex = usedPageIndex + 1;
            if (requestType == REQUEST_TYPE.REQUEST_PULL_DOWN || requestType == REQUEST_TYPE.REQUEST_REFRESH)
            {
                pageIndex = 1;
            }

            HttpProcessManager.getInstance().request("used", pageIndex, requestType);

        } else if (tabPosition == TabType.TAB_OVERDUE.ordinal())
        {
            int pageIndex = overduePageIndex + 1;
            if (requestType == REQUEST_TYPE.REQUEST_PULL_DOWN || requestType == REQUEST_TYPE.REQUEST_REFRESH)
            {
                pageIndex = 1;
            }

            HttpProcessManager.getInstance().request("expire", pageIndex, requestType);
        }
    }

    /**
     * setRefreshing is called only for an empty tab, so a tab that already has items is not
     * refreshed again when shown.
     */
    public void refreshIfEmpty()
    {
        if (tabPosition == TabType.TAB_UNUSED.ordinal())
        {
            if (unusedAdapter != null && unusedAdapter.isEmpty())
            {
                refreshListView.setRefreshing();
            }
        } else if (tabPosition == TabType.TAB_USED.ordinal())
        {
            if (usedAdapter != null && usedAdapter.isEmpty())
            {
                refreshListView.setRefreshing();
            }
        } else if (tabPosition == TabType.TAB_OVERDUE.ordinal())
        {
            if (overdueAdapter != null && overdueAdapter.isEmpty())
            {
                refreshListView.setRefreshing();
            }
        }
    }

    /**
     * Handles unused-tab responses; an event reaching a view set to another tab is ignored.
     */
    public void onEventMainThread(PerferUnusedEvent event)
    {
        if (tabPosition == TabType.TAB_UNUSED.ordinal())
        {
            // Called before the result check so the refresh indicator stops even when the request
            // failed.
            refreshListView.onRefreshComplete();
            // A non-zero resultCode, or a missing response or data, leaves the items, placeholders
            // and counter as they are.
            if (event.resultCode == 0 && event.response != null && event.response.data != null)
            {
                RespPerferUnusedInfoModel info = event.response;
                // With no next page, pull-up is turned off and only pull-down refresh remains.
                if (info.data.hasNext)
                {
                    refreshListView.setMode(Mode.BOTH);
                } else
                {
                    refreshListView.setMode(Mode.PULL_FROM_START);
                }

                ArrayList<UserPerfer> discounts = info.data.list;
                // A non-empty page hides both placeholder views so the items show.
                if (discounts != null && !discounts.isEmpty())
                {
                    emptyLoadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);

                } else
                {
                    // An empty page with items already shown, as on a pull-up past the end, keeps
                    // the existing items visible; an empty refresh empties the list below.
                    if (unusedAdapter.isEmpty() || event.requestType != REQUEST_TYPE.REQUEST_PULL_UP)
                    {
                        emptyLoadingView.setVisibility(View.GONE);
                        listView.setEmptyView(emptyView);
                        emptyView.setTitle(getResources().getString(R.string.tip_discount_unused_empty));
                    } else
                    {
                        emptyLoadingView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }

                }
                // Reattached on every response so listView shows this tab's adapter whatever was
                // attached before.
                listView.setAdapter(unusedAdapter);

                // A refresh or pull-down replaces the items and resets the counter to 1; a pull-up
                // appends and stores the page it asked for. Example: after page 2 the counter is
                // 2, and a pull-down that returns page 1 sets it back to 1. Any other request type
                // sets the placeholders as above but leaves the items and the counter unchanged.
                switch (event.requestType)
                {
                    case REQUEST_REFRESH:
                    case REQUEST_PULL_DOWN:
                        unusedPageIndex = 1;
                        unusedAdapter.setPerferList(discounts);
                        break;
                    case REQUEST_PULL_UP:
                        unusedPageIndex = event.pageIndex;
                        unusedAdapter.appendPerfer(discounts);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same flow as the unused-tab handler, applied to the used tab's adapter, counter and empty
     * text.
     */
    public void onEventMainThread(PerferUsedEvent event)
    {
        if (tabPosition == TabType.TAB_USED.ordinal())
        {
            refreshListView.onRefreshComplete();
            if (event.resultCode == 0 && event.response != null && event.response.data != null)
            {
                RespPerferUsedInfoModel info = event.response;
                if (info.data.hasNext)
                {
                    refreshListView.setMode(Mode.BOTH);
                } else
                {
                    refreshListView.setMode(Mode.PULL_FROM_START);
                }
                ArrayList<UserPerfer> discounts = info.data.list;
                if (discounts != null && !discounts.isEmpty())
                {
                    emptyLoadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);

                } else
                {
                    if (usedAdapter.isEmpty() || event.requestType != REQUEST_TYPE.REQUEST_PULL_UP)
                    {
                        emptyLoadingView.setVisibility(View.GONE);
                        listView.setEmptyView(emptyView);
                        emptyView.setTitle(getResources().getString(R.string.tip_discount_empty));
                    } else {
                        emptyLoadingView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }

                }
                listView.setAdapter(usedAdapter);
                switch (event.requestType)
                {
                    case REQUEST_REFRESH:
                    case REQUEST_PULL_DOWN:
                        usedPageIndex = 1;
                        usedAdapter.setPerferList(discounts);
                        break;
                    case REQUEST_PULL_UP:
                        usedPageIndex = event.pageIndex;
                        usedAdapter.appendPerfer(discounts);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Same flow as the unused-tab handler, applied to the overdue tab's adapter, counter and empty
     * text.
     */
    public void onEventMainThread(PerferOutTimeEvent event)
    {
        if (tabPosition == TabType.TAB_OVERDUE.ordinal())
        {
            refreshListView.onRefreshComplete();
            if (event.resultCode == 0 && event.response != null && event.response.data != null)
            {
                RespPerferOutTimeInfoModel info = event.response;
                if (info.data.hasNext)
                {
                    refreshListView.setMode(Mode.BOTH);
                } else
                {
                    refreshListView.setMode(Mode.PULL_FROM_START);
                }
                ArrayList<UserPerfer> discounts = info.data.list;
                if (discounts != null && !discounts.isEmpty())
                {
                    emptyLoadingView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);

                } else
                {
                    if (overdueAdapter.isEmpty() || event.requestType != REQUEST_TYPE.REQUEST_PULL_UP)
                    {
                        emptyLoadingView.setVisibility(View.GONE);
                        listView.setEmptyView(emptyView);
                        emptyView.setTitle(getResources().getString(R.string.tip_discount_overdue_empty));
                    } else {
                        emptyLoadingView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.GONE);
                    }

                }
                listView.setAdapter(overdueAdapter);
                switch (event.requestType)
                {
                    case REQUEST_REFRESH:
                    case REQUEST_PULL_DOWN:
                        overduePageIndex = 1;
                        overdueAdapter.setPerferList(discounts);
                        break;
                    case REQUEST_PULL_UP:
                        overduePageIndex = event.pageIndex;
                        overdueAdapter.appendPerfer(discounts);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            default:
                break;
        }
    }

}
