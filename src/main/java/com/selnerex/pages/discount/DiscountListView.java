/*
 * Shows one category's discounts in a pull-to-refresh list backed by DiscountAdapter. loadClassify
 * shows the cached model for the classify at once. When asked, it also starts a refresh if the
 * category has not received data yet or the list is empty. Load results arrive as DiscountEvent
 * objects on the main thread through EventBus, which this view registers with while attached; a
 * matching result replaces or extends the rows, and the rebuilt list is saved through
 * DiscountDataManager. Tapping a row opens MerchantDiscountDetailActivity with that discount's
 * fields.
 */
package com.selnerex.pages.discount;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.selnerex.R;
import com.selnerex.application.WifiApplication;
import com.selnerex.common.device.DeviceUtils;
import com.selnerex.pages.discount.event.DiscountEvent;
import com.selnerex.pages.discount.item.DiscountBaseItem;
import com.selnerex.pages.discount.item.DiscountNormalItem;
import com.selnerex.pages.discount.model.DiscountData;
import com.selnerex.pages.discount.model.RespDiscountModel;
import com.selnerex.pages.discount.view.DiscountDefaultLoadingView;
import com.selnerex.pages.merchant.activity.MerchantDiscountDetailActivity;
import com.selnerex.pages.merchant.model.ShareData;
import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.pulltorefresh.PullToRefreshBase.Mode;
import com.selnerex.util.EBPullToRefreshListView;
import com.selnerex.util.LoginLog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class DiscountListView extends FrameLayout implements DiscountAdapter.OnDiscountItemClickListener {
    protected DiscountAdapter adapter;
    public ListView listView;
    EBPullToRefreshListView pullToRefreshListView;
    String classify;
    private DiscountDefaultLoadingView loadingView;
    private ShareData shareData;

    public DiscountListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @SuppressLint({"NewApi"})
    protected void onFinishInflate() {
        super.onFinishInflate();
        this.initViews();
        this.loadingView = (DiscountDefaultLoadingView) this.findViewById(R.id.mEmptyView);
        // The loading view stands in for the list whenever the adapter has no rows.
        this.listView.setEmptyView(this.loadingView);
    }

    private void initViews() {
        this.pullToRefreshListView = (EBPullToRefreshListView) this.findViewById(R.id.pullToRefreshLV);
        // BOTH enables pull-down refresh and pull-up paging; onEventMainThread narrows this to
        // PULL_FROM_START when a pull-up returns nothing.
        this.pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // setOverScrollMode exists only from API level 9.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            if (DeviceUtils.supportsOverScroll()) {
                this.pullToRefreshListView.setOverScrollMode(OVER_SCROLL_IF_CONTENT_SCROLLS);
            } else {
                this.pullToRefreshListView.setOverScrollMode(OVER_SCROLL_NEVER);
            }
        }

        this.listView = this.pullToRefreshListView.getRefreshableView();
        this.listView.setSelector(this.getResources().getDrawable(R.drawable.transparent));
        this.listView.setSelector(R.drawable.transparent);

        this.listView.setScrollBarStyle(SCROLLBARS_OUTSIDE_OVERLAY);
        // This view is the adapter's click listener, so row taps reach onDiscountItemClick.
        this.adapter = new DiscountAdapter(this.getContext(), this);
        this.listView.setAdapter(this.adapter);
        this.pullToRefreshListView.setOnRefreshListener(new PullRefreshListener(this));
        this.pullToRefreshListView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));
    }

    @Override
    public void onDetachedFromWindow() {
        // Events are delivered only while registered; DiscountContentPagerView also calls this and
        // onAttachedToWindow directly for its current page.
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void onAttachedToWindow() {
        EventBus.getDefault().register(this);
        super.onAttachedToWindow();
    }

    public void loadClassify(String classify, boolean needRefresh) {
        LoginLog.writeLog(" classify = " + classify + " needRefresh = " + needRefresh);
        this.classify = classify;
        // Synchronous cache read; a hit is applied as IndexRefresh and replaces any rows already
        // shown.
        RespDiscountModel model = DiscountDataManager.getInstance().getModel(classify);
        if (model != null) {
            ArrayList<DiscountData> cached = model.data.list;
            this.updateAdapter(DiscountDataManager.GetNewsType.IndexRefresh, cached);
        }

        if (needRefresh) {
            this.refreshIfEmpty(classify);
        }

    }

    private void loadData(DiscountDataManager.GetNewsType type) {
        // The load type goes to LoadListener with this view; loadCachedAsync invokes it before
        // returning, and its staleness result is not used here.
        DiscountDataManager.getInstance().loadCachedAsync(this.classify, new LoadListener(this, type));
    }

    // Starts a refresh when this classify has not been loaded yet or the list is empty
    private void refreshIfEmpty(String classify) {
        if (!TextUtils.isEmpty(classify)) {
            Map refreshRecords = DiscountDataManager.getInstance().getRefreshRecords();
            // A classify counts as loaded once onEventMainThread records it after a non-empty
            // result; a missing record or an empty adapter puts the list into its refreshing
            // state.
            if ((refreshRecords == null || TextUtils.isEmpty((CharSequence) refreshRecords.get(classify)) || this.adapter.isEmpty())) {
                this.pullToRefreshListView.setRefreshing(true);
            }
        }

    }

    public void onClassifyRefresh(String classify) {
        this.refreshIfEmpty(classify);
    }

    private void onLoadFinished() {
    }

    public void onEventMainThread(DiscountEvent event) {
        // The refresh indicator closes on every event, including failures and results for other
        // categories.
        this.pullToRefreshListView.onRefreshComplete();
        if (event.type == 0) {
            if (event.response != null && event.response.data != null && event.response.data.list != null && event.newsType != null) {
                ArrayList<DiscountData> list = event.response.data.list;
                // The event's message carries the classify, and results for other categories are
                // ignored, so each page takes only its own data.
                if (event.message.equalsIgnoreCase(this.classify)) {
                    this.updateAdapter(event.newsType, list);
                    if (list.size() > 0) {
                        DiscountDataManager.getInstance().getRefreshRecords().put(this.classify, this.classify);
                    }

                    RespDiscountModel response = event.response;
                    // response.data.list is replaced by the data of all rows now shown, so the
                    // saved model holds the merged list; a 20-row page appended to 20 rows saves
                    // up to 40 after duplicates are dropped.
                    ArrayList<DiscountBaseItem> items = this.adapter.getItems();
                    ArrayList<DiscountData> discountDatas = new ArrayList<DiscountData>();
                    for (DiscountBaseItem item : items) {
                        discountDatas.add(item.getData());
                    }
                    response.data.list = discountDatas;
                    // An empty pull-up page marks the end: page steps back so the next pull-up
                    // asks for the same page again, and pull-up stays off until a later result
                    // restores BOTH.
                    if (event.newsType == DiscountDataManager.GetNewsType.IndexPullUp && list.isEmpty()) {
                        response.page = response.page - 1;
                        this.pullToRefreshListView.setNoMoreData();
                        this.pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        this.pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    }

                    DiscountDataManager.getInstance().saveModel(this.classify, event.newsType, response);
                }
            } else {
                this.onLoadFinished();
                return;
            }
        }

        this.onLoadFinished();
    }

    private void updateAdapter(DiscountDataManager.GetNewsType type, ArrayList<DiscountData> dataList) {
        ArrayList items = new ArrayList();
        Iterator iterator = dataList.iterator();

        while (true) {
            while (iterator.hasNext()) {
                DiscountData data = (DiscountData) iterator.next();
                Object item = null;
                // The constant switch always takes the 1001 branch, so every entry becomes a
                // DiscountNormalItem.
                switch (1001) {
                    case 1001:
                        item = new DiscountNormalItem(data, WifiApplication.getInstance(), 0.667D);
                        break;
                }
                items.add(item);
            }

            // Refresh and pull-down replace rows through setItems, which drops entries without an
            // id; pull-up appends through appendItems, which also drops ids already shown.
            switch (type) {
                case IndexRefresh:
                    this.adapter.setItems(items);
                    break;
                case IndexPullDown:
                    this.adapter.setItems(items);
                    break;
                case IndexPullUp:
                    this.adapter.appendItems(items);
            }

            return;
        }
    }

    @Override
    public void onDiscountItemClick(int position, DiscountData item) {
        // ShareData is built from the tapped item's pictures, title and actual price and kept in a
        // field before the detail screen opens.
        this.shareData = new ShareData(item.pictures, item.title, item.actual_price);
        MerchantDiscountDetailActivity.open(this.getContext(), item.url, item.lati, item.lng, item.firm, item.id, item.csphone, this.shareData);
    }
}
