/*
 * Shows a paged, pull-to-refresh list of merchants fetched through
 * HttpProcessManager.requestMerchantList. The answers arrive on the main thread as
 * MerchantNoWiFiEvent through EventBus. PullRefreshListener and LastItemListener call back into
 * requestData and share the page counter and pullListView, so the list's pull mode doubles as
 * paging state: PULL_FROM_START while no further page is known, BOTH while another page can be
 * fetched, and PULL_FROM_END while the next page loads. refresh() may run before onCreateView; it
 * then only sets a pending flag, which onCreateView turns into a request once the fragment is
 * registered with EventBus.
 */
package com.selnerex.pages.merchant.fragment;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.common.device.DeviceUtils;
import com.selnerex.pages.discount.view.DiscountDefaultLoadingView;
import com.selnerex.pages.merchant.activity.MerchantNoWiFiActivity;
import com.selnerex.pages.merchant.adapter.MerchantNoWiFiAdapter;
import com.selnerex.pages.merchant.event.MerchantNoWiFiEvent;
import com.selnerex.pages.merchant.model.MerchantNoWiFiData;
import com.selnerex.pages.merchant.model.MerchantNoWiFiResp;
import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.util.BaseFragment;
import com.selnerex.util.EBConstant;
import com.selnerex.util.EBPullToRefreshListView;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class MerchantNoWiFiFragment extends BaseFragment implements View.OnClickListener
{

    /**
     * 根对象
     */
    private View rootView = null;

    /**
     * Package-visible so that LastItemListener can read and change its mode.
     */
    EBPullToRefreshListView pullListView;
    private ListView listView;
    private MerchantNoWiFiAdapter adapter;
    /**
     * Holds the last page loaded. PullRefreshListener increments it before asking for the next
     * page, and the response handler sets it to 1 on a refresh or to event.page on a pull-up.
     */
    int page = 1;
    private DiscountDefaultLoadingView loadingView;
    private FrameLayout backButton;
    private TextView titleView;

    /** 是否显示标题栏的返回按钮 */
    private boolean showBackButton;


    /**
     * Set by refresh() when it runs before the adapter exists; onCreateView clears it and makes
     * the request.
     */
    private boolean pending = false;
    /** 是否已加载了数据 */
    private boolean loaded = false;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle saveBundle)
    {
        rootView = inflater.inflate(R.layout.fragment_no_wifi, container,
                false);
        initArguments();

        // Registered before any request goes out, so the answer to the deferred refresh below is
        // delivered; onDestroy unregisters.
        EventBus.getDefault().register(this);

        initViews();
        // Makes the deferred refresh without the loading dialog that refresh() would show.
        if (pending)
        {
            pending = false;
            requestData(EBConstant.REQUEST_TYPE.REQUEST_REFRESH, 1);
        }
        return rootView;
    }

    /**
     * 初始化参数
     */
    private void initArguments()
    {
        Bundle arguments = getArguments();
        if (arguments != null)
        {
            showBackButton = arguments.getBoolean(
                    "com.selnerex.KEY_NO_WIFI_SHOW_BACK_BTN", false);
        }
    }

    private void initViews()
    {
        backButton = (FrameLayout) rootView.findViewById(R.id.sub_fragment_left_button);
        backButton.setOnClickListener(this);
        if (showBackButton)
        {
            backButton.setVisibility(View.VISIBLE);
        }
        else
        {
            backButton.setVisibility(View.INVISIBLE);
        }
        titleView = (TextView) rootView
                .findViewById(R.id.sub_fragment_title);
        titleView.setText(getString(R.string.merchant_title));

        loadingView = (DiscountDefaultLoadingView) rootView.findViewById(R.id.loading_view);
        pullListView = (EBPullToRefreshListView)  rootView.findViewById(R.id.pull_list);
        // Starts with pull-down only; pull-up becomes possible once a response sets BOTH.
        pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (Build.VERSION.SDK_INT >= 9)
        {
            if (DeviceUtils.supportsOverScroll())
            {
                pullListView.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
            }
            else
            {
                pullListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            }
        }
        listView = pullListView.getRefreshableView();
        listView.setSelector(getResources().getDrawable(R.drawable.transparent_drawable));
        listView.setSelector(R.drawable.transparent_drawable);
        listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        adapter = new MerchantNoWiFiAdapter(getActivity());
        listView.setAdapter(adapter);
        pullListView.setOnRefreshListener(new PullRefreshListener(this));
        pullListView.setOnLastItemVisibleListener(new LastItemListener(this));
        // The loading view takes the list's place whenever the adapter has no rows.
        listView.setEmptyView(loadingView);
    }

    public void refresh()
    {
        // Called right after the commit that adds this fragment, before it is registered for the
        // answer: the request then waits for onCreateView.
        if (adapter == null)
        {
            pending = true;
            return;
        }
        // && binds tighter than ||, so this requests when the adapter is empty or no refresh has
        // succeeded yet. Once a refresh has filled the list, repeated refresh() calls do nothing.
        if ((adapter != null && adapter.isEmpty() || !loaded))
        {
            if (getActivity() != null)
            {
                showDefaultLoading(getActivity());
            }
            requestData(EBConstant.REQUEST_TYPE.REQUEST_REFRESH, 1);
        }
    }

    void requestData(EBConstant.REQUEST_TYPE type, int pageIndex)
    {
        // Only the page index and request type vary. The handler switches on the event's request
        // type to decide between replacing and appending.
        HttpProcessManager.getInstance().requestMerchantList(false, null, null, null, pageIndex, type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    public void onEventMainThread(MerchantNoWiFiEvent event)
    {
        // Ends the refresh indicator and the loading dialog before any early return, so neither
        // stays showing after a failure.
        pullListView.onRefreshComplete();
        hideLoading();

        // A failed answer, or one without data, leaves the list as it is and turns pull-up off.
        if (event.resultCode != 0 || null == event.response || null == event.response.data)
        {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            return;
        }

        MerchantNoWiFiResp fetchResult = event.response;

        // hasNext decides whether pull-up stays available; the refresh branch below sets BOTH
        // again whatever hasNext was.
        if (fetchResult.data.hasNext)
        {
            pullListView.setMode(PullToRefreshBase.Mode.BOTH);
        }
        else
        {
            pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        ArrayList<MerchantNoWiFiData> noWifiMerchantsList = fetchResult.data.list;

        // A missing list returns before the cache is written, so the previous cache stays
        // untouched.
        if (null == noWifiMerchantsList)
        {
            return;
        }

        switch (event.requestType)
        {
            case REQUEST_REFRESH:
            case REQUEST_PULL_DOWN:
                // Refresh and pull-down replace everything: the cache is cleared, paging restarts
                // at 1 and the adapter's items are swapped.
                LoginDataHelper.getInstance().clearNoWiFiMerchants();
                page = 1;
                adapter.setItems(noWifiMerchantsList);
                pullListView.setMode(PullToRefreshBase.Mode.BOTH);
                loaded = true;
                break;
            case REQUEST_PULL_UP:
                // Takes the page number the answer belongs to. An empty page marks the end of the
                // data and turns pull-up off.
                page = event.page;
                adapter.addItems(noWifiMerchantsList);
                if (noWifiMerchantsList.isEmpty())
                {
                    pullListView.setNoMoreData();
                    pullListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                break;
        }

        // 缓存无WiFi的商家
        LoginDataHelper.getInstance().saveNoWiFiMerchants(event.response);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.sub_fragment_left_button:
                // Acts only inside MerchantNoWiFiActivity; in any other host the click is ignored.
                if (getActivity() instanceof MerchantNoWiFiActivity)
                {
                    getActivity().onBackPressed();
                }
                break;
        }
    }
}
