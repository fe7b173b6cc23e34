/*
 * Checks the coupon screen's tabs, paging, empty state and QR page against the server's coupon
 * rows for user 10001. Each test hosts a fresh MyDiscountFragment, finds the MyDiscountListView
 * pages inside it with ListsScreens.find, and waits for row counts computed from the server's data
 * by unusedOnServer. Tests that change coupons on the shared server undo their changes in finally
 * blocks, so later tests see the seed. awaitShown compares codes as sets, so row order does not
 * matter there.
 */
package com.selnerex.lists;

import static com.selnerex.lists.ListsScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selnerex.R;
import com.selnerex.backend.BackendServer;
import com.selnerex.pages.login.activity.TwoDimenCodeActivity;
import com.selnerex.pages.login.adapter.MyDiscountFragment;
import com.selnerex.pages.login.model.UserPerfer;
import com.selnerex.pages.login.view.MyDiscountListView;
import com.selnerex.util.EBPullToRefreshListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

/**
 * My coupons (MyDiscountFragment) against the seeded user's coupons: 800000000101, 102 and 115
 * unused, 103 used, 110 expired.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {

    private final ListsScreens screens = new ListsScreens();

    @After
    public void tearDown() {
        screens.finish();
    }

    @Test
    public void eachTabListsItsOwnCoupons() throws Exception {
        screens.loggedIn();
        MyDiscountFragment fragment = new MyDiscountFragment();
        screens.host(fragment);
        final View root = fragment.getView();
        // Expects some list to show exactly the codes the server counts as unused.
        awaitShown(root, unusedOnServer(screens.loggedIn()).toArray(new String[0]));

        // Tab 1 shows used coupons and tab 2 expired ones; awaitShown accepts any page that shows
        // exactly that code, because the pager may keep several pages built.
        fragment.selectPage(1);
        awaitShown(root, "800000000103");
        fragment.selectPage(2);
        awaitShown(root, "800000000110");
    }

    @Test
    public void reachingTheLastCouponLoadsTheNextPage() throws Exception {
        BackendServer server = screens.loggedIn();
        JsonArray coupons = server.data().getAsJsonArray("coupons");
        List<JsonObject> added = new ArrayList<JsonObject>();
        // Ten extra unused coupons for discount 101 push the count past one page; with the three
        // seeded ones that makes 13.
        for (int i = 0; i < 10; i++) {
            JsonObject coupon = new JsonObject();
            // Codes run from 810000000000 to 810000000009.
            coupon.addProperty("code", "81000000000" + i);
            coupon.addProperty("userId", "10001");
            coupon.addProperty("discountId", "101");
            coupon.addProperty("status", "nouse");
            coupon.addProperty("ctime", "2026-12-01 10:00:00");
            coupons.add(coupon);
            added.add(coupon);
        }
        try {
            MyDiscountFragment fragment = new MyDiscountFragment();
            screens.host(fragment);
            final ListView list = unusedList(fragment.getView());
            int unused = unusedOnServer(server).size();
            // The first page stops at 10 rows even though more exist.
            await(rowsAre(list, 10));

            EBPullToRefreshListView refreshView = (EBPullToRefreshListView) list.getParent();
            // Reports the list scrolled so its last item is visible (first visible 0, 10 visible,
            // 10 in all), then the scroll settling to idle; the test expects this pair to load the
            // next page.
            refreshView.onScroll(list, 0, 10, 10);
            refreshView.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // With 13 unused coupons the second page brings 3 more; min caps the expectation at
            // two pages of 10.
            await(rowsAre(list, Math.min(unused, 20)));
        } finally {
            // Removes the added objects from the live array even if a wait failed.
            for (JsonObject coupon : added) {
                coupons.remove(coupon);
            }
        }
    }

    @Test
    public void aPullDownThatFindsNoUnusedCouponLeftSaysSo() throws Exception {
        BackendServer server = screens.loggedIn();
        MyDiscountFragment fragment = new MyDiscountFragment();
        screens.host(fragment);
        // The first list page the pager builds is the unused tab.
        MyDiscountListView tab = ListsScreens.find(fragment.getView(), MyDiscountListView.class).get(0);
        List<String> unused = unusedOnServer(server);
        await(rowsAre(tab.listView, unused.size()));

        List<JsonObject> spent = new ArrayList<JsonObject>();
        // Marks every unused coupon used on the server and keeps those objects so their status can
        // be restored.
        for (com.google.gson.JsonElement e : server.data().getAsJsonArray("coupons")) {
            if (unused.contains(e.getAsJsonObject().get("code").getAsString())) {
                e.getAsJsonObject().addProperty("status", "used");
                spent.add(e.getAsJsonObject());
            }
        }
        // Starts a pull-down refresh as if the user had pulled, then waits for the list to empty.
        try {
            ((EBPullToRefreshListView) tab.listView.getParent()).setRefreshing();
            await(rowsAre(tab.listView, 0));
            // An empty answer must end the loading state and show the empty view.
            assertEquals(View.GONE, tab.findViewById(R.id.loading).getVisibility());
            assertEquals(View.VISIBLE, tab.findViewById(R.id.empty).getVisibility());
        } finally {
            for (JsonObject coupon : spent) {
                // Restores the status of every changed coupon, even if an assertion failed.
                coupon.addProperty("status", "nouse");
            }
        }
    }

    @Test
    public void aCouponsCodeOpensItsQrImage() throws Exception {
        BackendServer server = screens.loggedIn();
        MyDiscountFragment fragment = new MyDiscountFragment();
        FragmentActivity activity = screens.host(fragment);
        ListView list = unusedList(fragment.getView());
        // Waits for the first page, which holds at most 10 rows.
        await(rowsAre(list, Math.min(unusedOnServer(server).size(), 10)));

        UserPerfer coupon = (UserPerfer) list.getAdapter().getItem(0);
        // A freshly built row for item 0; clicking its code area starts the QR page through an
        // intent that Robolectric records.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.discount_right_layout_id).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(TwoDimenCodeActivity.class.getName(), intent.getComponent().getClassName());

        TwoDimenCodeActivity codePage = screens.start(TwoDimenCodeActivity.class, intent);
        // Reads the image the QR page shows as a bitmap.
        Bitmap qr = ((BitmapDrawable) ((ImageView) codePage.findViewById(R.id.two_code)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        // Copies the ARGB pixels row by row (stride equals width) for ZXing, which binarizes them
        // and decodes the QR symbol; the text must equal the coupon's code.
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String decoded = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals(coupon.code, decoded);
    }

    /**
     * The codes of the user's unused coupons the server holds: the seeded 101, 102 and 115 and any
     * claimed since (110 has run out).
     */
    private static List<String> unusedOnServer(BackendServer server) {
        List<String> codes = new ArrayList<String>();
        // Keeps the server's array order and takes codes with user 10001, status nouse, and any
        // discount except 110.
        for (com.google.gson.JsonElement e : server.data().getAsJsonArray("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if ("10001".equals(c.get("userId").getAsString()) && "nouse".equals(c.get("status").getAsString())
                    && !"110".equals(c.get("discountId").getAsString())) {
                codes.add(c.get("code").getAsString());
            }
        }
        return codes;
    }

    /**
     * The list of the first (unused) tab: the first page the pager builds.
     */
    private static ListView unusedList(View root) {
        // find walks depth-first, so index 0 is the first MyDiscountListView in view order.
        return ListsScreens.find(root, MyDiscountListView.class).get(0).listView;
    }

    private static Callable<Boolean> rowsAre(final ListView list, final int rows) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ListsScreens.rows(list) == rows;
            }
        };
    }

    /**
     * Waits until one of the coupon lists shows exactly these codes.
     */
    private static void awaitShown(final View root, String... codes) throws Exception {
        // Sets ignore order and duplicates: a list that shows a code twice still matches if its
        // set of codes is the same.
        final TreeSet<String> expected = new TreeSet<String>(Arrays.asList(codes));
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Searched again on every poll, because the pager may build pages while the test
                // waits.
                for (MyDiscountListView view : ListsScreens.find(root, MyDiscountListView.class)) {
                    TreeSet<String> shown = new TreeSet<String>();
                    for (int i = 0; i < ListsScreens.rows(view.listView); i++) {
                        shown.add(((UserPerfer) view.listView.getAdapter().getItem(i)).code);
                    }
                    if (shown.equals(expected)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }
}
