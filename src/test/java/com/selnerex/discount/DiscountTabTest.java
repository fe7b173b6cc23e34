/*
 * Hosts NewDiscountFragment in a bare FragmentActivity and checks the category tabs, paging by
 * pull, refreshing, row taps, the disk cache and model saving against the discounts in
 * TestBackend's data. Before each test DiscountDataManager.instance is cleared and a new host is
 * opened, so no loaded pages carry over from another test. pageAt finds a tab's page by its offset
 * in the pager, and rows reads the DiscountData behind a page's adapter. countOf and classifyOf
 * work out expected values from the server data. pull synthesises finger drags, and waitFor waits
 * out the asynchronous loads.
 */
package com.selnerex.discount;

import static com.selnerex.discount.DiscountTestSupport.settle;
import static com.selnerex.discount.DiscountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.webkit.WebView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.common.cache.KFileCacheManager;
import com.selnerex.pages.discount.DiscountAdapter;
import com.selnerex.pages.discount.DiscountDataManager;
import com.selnerex.pages.discount.DiscountListView;
import com.selnerex.pages.discount.NewDiscountFragment;
import com.selnerex.pages.discount.item.DiscountBaseItem;
import com.selnerex.pages.discount.model.DiscountData;
import com.selnerex.pages.discount.model.RespDiscountModel;
import com.selnerex.pages.merchant.activity.MerchantDiscountDetailActivity;
import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.util.EBPullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The Discount tab (NewDiscountFragment) against the backend stand-in: category tabs over pages of
 * discounts near the user.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountTabTest {
    /**
     * The classify value of each tab in order; "1" is the tab that lists every discount, which is
     * why countOf counts all rows for it.
     */
    private static final String[] CLASSIFY = {"1", "2", "3", "4", "5", "6"};

    private ActivityController<FragmentActivity> host;
    private FragmentActivity activity;

    @Before
    public void openTab() {
        TestBackend.start();
        // Clearing the singleton makes the next getInstance build a new manager with nothing
        // loaded.
        DiscountDataManager.instance = null;
        DiscountTestSupport.locate();
        host = openHost();
        activity = host.get();
    }

    @After
    public void close() {
        host.pause().stop().destroy();
    }

    private static ActivityController<FragmentActivity> openHost() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new NewDiscountFragment(), "discount").commit();
        // settle lets the commit run and the fragment's first load start before a test looks at
        // its pages.
        settle();
        return controller;
    }

    private ViewGroup pager(FragmentActivity a) {
        return (ViewGroup) a.findViewById(R.id.pager);
    }

    /** The page of tab index, or null while the pager holds none there. */
    private DiscountListView pageAt(FragmentActivity a, int index) {
        ViewGroup pager = pager(a);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // Pages sit at index times the pager width. With a pager 480 wide, for example, tab
            // 2's page has left 960; a tab whose page was never built gives null.
            if (child.getLeft() == index * pager.getWidth()) {
                return (DiscountListView) child;
            }
        }
        return null;
    }

    private DiscountListView currentPage(FragmentActivity a) {
        return pageAt(a, 0);
    }

    private List<DiscountData> rows(DiscountListView page) {
        List<DiscountData> rows = new ArrayList<DiscountData>();
        // Reads the data behind the adapter's items, not the visible rows, so rows scrolled off
        // screen are counted too.
        for (DiscountBaseItem item : ((DiscountAdapter) page.listView.getAdapter()).getItems()) {
            rows.add(item.getData());
        }
        return rows;
    }

    private TextView tab(int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.indicator)).getChildAt(0);
        return (TextView) tabs.getChildAt(index);
    }

    private static String classifyOf(String id) {
        for (JsonElement e : TestBackend.start().data().getAsJsonArray("discounts")) {
            JsonObject d = e.getAsJsonObject();
            if (id.equals(d.get("id").getAsString())) {
                return d.get("classify").getAsString();
            }
        }
        return null;
    }

    private static int countOf(String classify) {
        int n = 0;
        for (JsonElement e : TestBackend.start().data().getAsJsonArray("discounts")) {
            // "1" counts every discount; any other value counts only the discounts of that
            // classify.
            if ("1".equals(classify) || classify.equals(e.getAsJsonObject().get("classify").getAsString())) {
                n++;
            }
        }
        return n;
    }

    /** A finger pulls the list's end up by 200 px and lets go. */
    private void pullUp(DiscountListView page) {
        EBPullToRefreshListView list = (EBPullToRefreshListView) page.findViewById(R.id.pullToRefreshLV);
        // The list is scrolled to its last row first, so the drag counts as pulling its end.
        list.getRefreshableView().setSelection(list.getRefreshableView().getCount() - 1);
        settle();
        // Starting 20 px above the bottom and moving -20 px ten times drags up 200 px.
        pull(list, list.getHeight() - 20, -20);
    }

    /** A finger pulls the list's start down by 200 px and lets go. */
    private void pullDown(DiscountListView page) {
        EBPullToRefreshListView list = (EBPullToRefreshListView) page.findViewById(R.id.pullToRefreshLV);
        // Scrolling to the first row makes the drag a pull of the list's start.
        list.getRefreshableView().setSelection(0);
        settle();
        pull(list, 20, 20);
    }

    private static void pull(View list, float y, int step) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        // DOWN at y, ten MOVE events 10 ms apart, each one step further, and UP at 120 ms at y +
        // 10 × step; a step of 20 ends 200 px from the start.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + step * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y + step * 10, 0));
    }

    @Test
    public void eachCategoryTabListsItsDiscountsNearestFirst() throws Exception {
        int selected = activity.getResources().getColor(R.color.discount_tab_indicator);
        for (int t = 0; t < CLASSIFY.length; t++) {
            tab(t).performClick();
            // A page holds at most 10 rows, so a category with 4 discounts expects 4 and one with
            // 25 expects 10.
            final int expected = Math.min(10, countOf(CLASSIFY[t]));
            final int index = t;
            waitFor(() -> pageAt(activity, index) != null && rows(pageAt(activity, index)).size() == expected);

            assertEquals(selected, tab(t).getCurrentTextColor());
            // Starting from 0 and asserting each distance is at least the previous one checks the
            // list runs nearest first.
            float last = 0;
            for (DiscountData d : rows(pageAt(activity, t))) {
                if (t > 0) {
                    // The first tab lists every category, so only the other tabs check classify.
                    assertEquals(CLASSIFY[t], classifyOf(d.id));
                }
                float distance = Float.valueOf(d.distance);
                assertTrue(distance >= last);
                last = distance;
            }
        }
    }

    @Test
    public void aPullUpAddsTheNextPageAndStopsAtTheLast() throws Exception {
        final DiscountListView page = currentPage(activity);
        final int total = countOf("1");
        waitFor(() -> rows(page).size() == 10);
        List<DiscountData> first = rows(page);

        pullUp(page);
        waitFor(() -> rows(page).size() == 20);
        // The first ten rows must be unchanged, which shows the next page was appended rather than
        // put in their place.
        assertEquals(first, rows(page).subList(0, 10));
        while (rows(page).size() < total) {
            // Each pull adds up to ten rows; with 23 in all, for example, the last pull goes from
            // 20 to 23.
            final int next = Math.min(total, rows(page).size() + 10);
            pullUp(page);
            waitFor(() -> rows(page).size() == next);
        }

        // past the last page: an empty answer ends paging and the rows stay
        final EBPullToRefreshListView list = (EBPullToRefreshListView) page.findViewById(R.id.pullToRefreshLV);
        int shown = rows(page).size();
        // Up to three more pulls, stopping once the mode drops to PULL_FROM_START. shown is taken
        // before each pull, so the final check compares against the count from before the empty
        // answer.
        for (int i = 0; i < 3 && list.getMode() != PullToRefreshBase.Mode.PULL_FROM_START; i++) {
            shown = rows(page).size();
            pullUp(page);
            waitFor(() -> !list.isRefreshing());
        }
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, list.getMode());
        assertEquals(shown, rows(page).size());
        assertEquals(activity.getString(R.string.ptr_no_more_data), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPullDownAfterPagingShowsTheFirstPageAgain() throws Exception {
        final DiscountListView page = currentPage(activity);
        waitFor(() -> rows(page).size() == 10);
        List<String> first = ids(rows(page));
        pullUp(page);
        waitFor(() -> rows(page).size() == 20);

        // Pulling down refreshes the list, so it shrinks back to the first ten rows in their
        // original order.
        pullDown(page);
        waitFor(() -> rows(page).size() == 10);
        assertEquals(first, ids(rows(page)));
    }

    @Test
    public void tappingADiscountOpensItsPage() throws Exception {
        final DiscountListView page = currentPage(activity);
        waitFor(() -> rows(page).size() > 0);
        DiscountData d = rows(page).get(0);

        page.listView.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MerchantDiscountDetailActivity.class.getName(), opened.getComponent().getClassName());

        MerchantDiscountDetailActivity detail = Robolectric.buildActivity(MerchantDiscountDetailActivity.class, opened).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.webView);
        // A list tap loads the discount URL with only lati and lng appended; the share link in
        // DiscountPageTest adds isshare as well.
        assertEquals(d.url + "&lati=" + d.lati + "&lng=" + d.lng, shadowOf(web).getLastLoadedUrl());
        assertEquals(activity.getString(R.string.merchant_discount_detail_title),
                ((TextView) detail.findViewById(R.id.title_text_view)).getText().toString());
    }

    @Test
    public void aCategoryShownOnceShowsFromTheCacheWhenItsPageIsBuiltAgain() throws Exception {
        tab(1).performClick();
        waitFor(() -> pageAt(activity, 1) != null && rows(pageAt(activity, 1)).size() == 10);
        List<String> shown = ids(rows(pageAt(activity, 1)));
        // written to disk on the IO thread
        waitFor(() -> KFileCacheManager.getInstance().get(KFileCacheManager.Type.NEWS_LIST + "discount_data_list2") != null);
        host.pause().stop().destroy();

        // a new run of the tab: the food page is built beside the first one and asks no server
        DiscountDataManager.instance = null;
        host = openHost();
        activity = host.get();
        // Checked without waiting, so the food page's rows must already be there from the cache
        // when the new host is opened.
        assertEquals(shown, ids(rows(pageAt(activity, 1))));
    }

    private static List<String> ids(List<DiscountData> rows) {
        List<String> ids = new ArrayList<String>();
        for (DiscountData d : rows) {
            ids.add(d.id);
        }
        return ids;
    }

    @Test
    public void theLoadingPictureMovesWhileThePageIsEmpty() {
        ImageView picture = (ImageView) currentPage(activity).findViewById(R.id.imgDefaultLoading);
        // Checked straight after setup while the page holds no rows; a repeat count of INFINITE
        // keeps the picture animating until rows arrive.
        Animation animation = picture.getAnimation();
        assertNotNull(animation);
        assertEquals(Animation.INFINITE, animation.getRepeatCount());
    }

    @Test
    public void aRowBoundAgainToADiscountWithoutDistanceShowsNone() throws Exception {
        final DiscountListView page = currentPage(activity);
        waitFor(() -> rows(page).size() > 1);
        DiscountAdapter adapter = (DiscountAdapter) page.listView.getAdapter();
        adapter.getItems().get(1).getData().distance = "";
        // Row 0 has a distance. Binding its view again to item 1, whose distance is empty, must
        // clear the text instead of keeping row 0's value.
        View row = adapter.getView(0, null, page.listView);
        adapter.getView(1, row, page.listView);
        assertEquals("", ((TextView) row.findViewById(R.id.item_discount_distance)).getText().toString());
    }

    @Test
    public void aModelWithoutAListIsNotSaved() {
        RespDiscountModel model = new RespDiscountModel();
        model.data = new RespDiscountModel.Data();
        // A model whose data holds no list must make saveModel return false for classify "2" on an
        // IndexRefresh.
        assertFalse(DiscountDataManager.getInstance().saveModel("2", DiscountDataManager.GetNewsType.IndexRefresh, model));
    }
}
