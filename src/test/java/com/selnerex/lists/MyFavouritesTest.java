/*
 * Drives MyCollectionFragment under Robolectric through a ListsScreens helper, which logs in,
 * hosts the fragment and returns the BackendServer whose JSON data the app reads and writes. Each
 * test waits on Callable conditions from rowsAre or shows until a page's ListView holds a row
 * count taken from the server's favourites, then taps the title bar's right-hand control, row
 * checkboxes and the delete dialog. Tests that delete call keepServerFavourites first so tearDown
 * can put the favourites arrays back in place. Tests that watch CollectionUpdateTopViewEvent
 * register this object on the default EventBus, and tearDown unregisters it.
 */
package com.selnerex.lists;

import static com.selnerex.lists.ListsScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnerex.R;
import com.selnerex.backend.BackendServer;
import com.selnerex.pages.login.event.CollectionUpdateTopViewEvent;
import com.selnerex.pages.login.fragment.MyCollectionFragment;
import com.selnerex.pages.login.model.UserCollectionMerchant;
import com.selnerex.pages.login.view.MyCollectionListView;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * My favourites (MyCollectionFragment) against the seeded user's 2 favourite discounts and 2
 * favourite merchants.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFavouritesTest {

    private final ListsScreens screens = new ListsScreens();
    /**
     * Deep copy of the server's "favourites" object made by keepServerFavourites; it stays null in
     * tests that change nothing, and tearDown then skips restoring.
     */
    private JsonObject savedFavourites;
    private BackendServer server;
    /**
     * Filled by onEventMainThread only while this object is registered, which
     * deleteOneOfTwoBesideAnEmptyTab does just before confirming its deletion.
     */
    private final List<CollectionUpdateTopViewEvent> topViews = new ArrayList<CollectionUpdateTopViewEvent>();

    @After
    public void tearDown() {
        screens.finish();
        // Only some tests register, so the check keeps tearDown from unregistering a subscriber
        // that was never added.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Each saved kind is restored into the live JsonArray already held by the server data, by
        // emptying it and adding the saved elements back. This also refills the kind that
        // deleteOneOfTwoBesideAnEmptyTab emptied, since the saved copy holds every kind.
        if (savedFavourites != null) {
            for (String kind : savedFavourites.keySet()) {
                JsonArray favourites = server.data().getAsJsonObject("favourites").getAsJsonArray(kind);
                while (favourites.size() > 0) {
                    favourites.remove(0);
                }
                favourites.addAll(savedFavourites.getAsJsonArray(kind));
            }
        }
    }

    @Test
    public void eachTabListsItsOwnFavourites() throws Exception {
        // Nothing is deleted here, so the favourites are not saved for restoring.
        server = screens.loggedIn();
        MyCollectionFragment fragment = new MyCollectionFragment();
        screens.host(fragment);
        // Page 0 is the discounts tab; its row count must match the discount favourites counted
        // for userId "10001".
        await(rowsAre(page(fragment, 0), favouritesOnServer("discounts")));

        // The merchants page is selected before it is read, as every test using page 1 does.
        fragment.selectPage(1);
        ListView merchants = page(fragment, 1);
        await(rowsAre(merchants, favouritesOnServer("merchants")));
        List<String> firms = new ArrayList<String>();
        for (int i = 0; i < ListsScreens.rows(merchants); i++) {
            firms.add(((UserCollectionMerchant) merchants.getAdapter().getItem(i)).firm);
        }
        // containsAll makes the check independent of row order and of any extra rows.
        assertTrue(firms.containsAll(Arrays.asList("星光KTV", "湘味小厨")));
    }

    @Test
    public void deletingTwoSelectedFavouritesRemovesThemOnTheServerAndFromTheList() throws Exception {
        keepServerFavourites();
        MyCollectionFragment fragment = new MyCollectionFragment();
        FragmentActivity activity = screens.host(fragment);
        ListView list = page(fragment, 0);
        // The expected count is read from the server data before the list has finished loading.
        int before = favouritesOnServer("discounts");
        await(rowsAre(list, before));

        // Taps the title bar's right-hand control before ticking rows; every delete test follows
        // this order.
        fragment.getView().findViewById(R.id.common_right_layout).performClick();
        for (int i = 0; i < 2; i++) {
            // getView with a null convertView builds a fresh row for position i, and its checkbox
            // is clicked.
            list.getAdapter().getView(i, null, list).findViewById(R.id.collection_item_check).performClick();
        }
        confirm(activity, fragment, 0, R.id.delete_collection_confirm);

        // With the seeded 2 discounts, before is 2, so both the list and the server must end with
        // 0.
        await(rowsAre(list, before - 2));
        assertEquals(before - 2, favouritesOnServer("discounts"));
    }

    @Test
    public void deletingOneOfTwoMerchantsLeavesTheOtherOnTheServerAndInTheList() throws Exception {
        keepServerFavourites();
        MyCollectionFragment fragment = new MyCollectionFragment();
        FragmentActivity activity = screens.host(fragment);
        fragment.selectPage(1);
        ListView list = page(fragment, 1);
        await(rowsAre(list, 2));
        // The first row is kept and only row 1 is ticked, so after deletion the single remaining
        // row must carry this merchantId.
        UserCollectionMerchant kept = (UserCollectionMerchant) list.getAdapter().getItem(0);

        fragment.getView().findViewById(R.id.common_right_layout).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.collection_item_check).performClick();
        confirm(activity, fragment, 1, R.id.delete_collection_confirm);

        await(rowsAre(list, 1));
        assertEquals(kept.merchantId, ((UserCollectionMerchant) list.getAdapter().getItem(0)).merchantId);
        assertEquals(1, favouritesOnServer("merchants"));
    }

    @Test
    public void deletingOneOfTwoDiscountsLeavesTheManageButtonAndTheMerchantTabAsTheyWere() throws Exception {
        // Tab 0 is discounts; the merchants array is emptied so the merchants page shows
        // lbl_no_collection_merchant.
        deleteOneOfTwoBesideAnEmptyTab(0, "merchants", R.string.lbl_no_collection_merchant);
    }

    @Test
    public void deletingOneOfTwoMerchantsLeavesTheManageButtonAndTheDiscountTabAsTheyWere() throws Exception {
        deleteOneOfTwoBesideAnEmptyTab(1, "discounts", R.string.lbl_no_collection_discount);
    }

    @Test
    public void comingBackFromTheBackStackListsTheFavouritesAgain() throws Exception {
        server = screens.loggedIn();
        MyCollectionFragment fragment = new MyCollectionFragment();
        FragmentActivity activity = screens.host(fragment);
        // Replaces the content with a blank Fragment on the back stack and pops it at once, so the
        // fragment builds its view again and page(fragment, 0) reads the list from that new view.
        activity.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, new Fragment())
                .addToBackStack(null).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        activity.getSupportFragmentManager().popBackStackImmediate();
        await(rowsAre(page(fragment, 0), favouritesOnServer("discounts")));
    }

    @Test
    public void cancellingTheDialogKeepsTheFavourites() throws Exception {
        keepServerFavourites();
        MyCollectionFragment fragment = new MyCollectionFragment();
        FragmentActivity activity = screens.host(fragment);
        ListView list = page(fragment, 0);
        int before = favouritesOnServer("discounts");
        await(rowsAre(list, before));

        fragment.getView().findViewById(R.id.common_right_layout).performClick();
        // Ticks every row through the select-all box rather than row by row.
        fragment.getView().findViewById(R.id.member_order_cb_selectall).performClick();
        confirm(activity, fragment, 0, R.id.delete_collection_cancel);

        // Nothing changes to wait for, so one idle pass runs the cancel before the counts are
        // compared directly.
        ListsScreens.idle();
        assertEquals(before, ListsScreens.rows(list));
        assertEquals(before, favouritesOnServer("discounts"));
    }

    @Test
    public void selectingEveryRowTicksSelectAllAndTheDeleteButtonCounts() throws Exception {
        server = screens.loggedIn();
        MyCollectionFragment fragment = new MyCollectionFragment();
        screens.host(fragment);
        ListView list = page(fragment, 0);
        int rows = favouritesOnServer("discounts");
        await(rowsAre(list, rows));
        // find returns the MyCollectionListView pages in order, and index 0 is the discounts page
        // holding the select-all box and the delete button.
        View page = ListsScreens.find(fragment.getView(), MyCollectionListView.class).get(0);
        CheckBox selectAll = (CheckBox) page.findViewById(R.id.member_order_cb_selectall);
        TextView delete = (TextView) page.findViewById(R.id.member_order_tv_pay);

        fragment.getView().findViewById(R.id.common_right_layout).performClick();
        // Ticks all but the last row: with 2 rows, one is ticked, select-all stays unchecked and
        // the button reads delete_order followed by "(1)".
        for (int i = 0; i < rows - 1; i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.collection_item_check).performClick();
        }
        assertEquals(false, selectAll.isChecked());
        assertEquals(page.getResources().getString(R.string.delete_order) + "(" + (rows - 1) + ")", delete.getText().toString());
        // Ticking the last row makes the count equal rows, so select-all must turn checked.
        list.getAdapter().getView(rows - 1, null, list).findViewById(R.id.collection_item_check).performClick();
        assertEquals(true, selectAll.isChecked());
        assertEquals(page.getResources().getString(R.string.delete_order) + "(" + rows + ")", delete.getText().toString());

        // Unticking that row again must clear select-all.
        list.getAdapter().getView(rows - 1, null, list).findViewById(R.id.collection_item_check).performClick();
        assertEquals(false, selectAll.isChecked());
    }

    /**
     * Deletes the first of the two favourites on that tab while the other tab has none and says so.
     */
    private void deleteOneOfTwoBesideAnEmptyTab(int tab, String none, int noneText) throws Exception {
        // Saved first so tearDown also refills the array emptied below.
        keepServerFavourites();
        // none names the other tab's kind; emptying it leaves that tab with nothing to list.
        JsonArray other = server.data().getAsJsonObject("favourites").getAsJsonArray(none);
        while (other.size() > 0) {
            other.remove(0);
        }
        MyCollectionFragment fragment = new MyCollectionFragment();
        FragmentActivity activity = screens.host(fragment);
        // 1 - tab swaps 0 and 1; the other tab is shown first so its empty page loads and shows
        // noneText before the chosen tab is used.
        fragment.selectPage(1 - tab);
        View empty = ListsScreens.find(fragment.getView(), MyCollectionListView.class).get(1 - tab)
                .findViewById(R.id.default_page_empty);
        await(shows(empty, noneText));
        fragment.selectPage(tab);
        ListView list = page(fragment, tab);
        // The chosen tab must start with exactly the two seeded favourites.
        await(rowsAre(list, 2));

        fragment.getView().findViewById(R.id.common_right_layout).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.collection_item_check).performClick();
        // Registered only now, so topViews holds only events sent from the deletion onward.
        EventBus.getDefault().register(this);
        confirm(activity, fragment, tab, R.id.delete_collection_confirm);
        await(rowsAre(list, 1));
        ListsScreens.idle();
        // After deleting one of two favourites the right-hand title text must stay visible.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.common_right_text).getVisibility());
        // Called directly rather than awaited: the other tab's empty page must still say so.
        assertTrue(shows(empty, noneText).call());
        for (CollectionUpdateTopViewEvent told : topViews) {
            // Every event for this tab must have visible set; events for the other tab are not
            // checked.
            assertTrue(told.tabIndex != tab || told.visible);
        }
    }

    /**
     * The de.greenrobot EventBus delivers events to this method by its name and parameter type, on
     * the main thread.
     */
    public void onEventMainThread(CollectionUpdateTopViewEvent event) {
        topViews.add(event);
    }

    private static Callable<Boolean> shows(final View empty, final int text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView title = (TextView) empty.findViewById(R.id.title_text_view);
                // True once the empty view's title_text_view shows the given string resource.
                return empty.getResources().getString(text).equals(title.getText().toString());
            }
        };
    }

    private void keepServerFavourites() {
        server = screens.loggedIn();
        // deepCopy keeps the saved favourites unchanged while tests edit the live data.
        savedFavourites = server.data().getAsJsonObject("favourites").deepCopy();
    }

    private int favouritesOnServer(String kind) {
        int count = 0;
        for (JsonElement f : server.data().getAsJsonObject("favourites").getAsJsonArray(kind)) {
            // Only entries whose userId is "10001" count, so other users' favourites in the shared
            // data are ignored.
            if ("10001".equals(f.getAsJsonObject().get("userId").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Taps the delete button of that page, then the dialog's button.
     */
    private static void confirm(FragmentActivity activity, MyCollectionFragment fragment, int page, int button) {
        // member_order_tv_pay is the page's delete button, the one labelled delete_order with the
        // count.
        ListsScreens.find(fragment.getView(), MyCollectionListView.class).get(page)
                .findViewById(R.id.member_order_tv_pay).performClick();
        // Idle so the dialog fragment is committed before it is looked up by the
        // "DeleteCollectionDialog" tag.
        ListsScreens.idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DeleteCollectionDialog")).getDialog();
        dialog.findViewById(button).performClick();
        // Idle again so work posted by the dialog button's click runs before the caller waits.
        ListsScreens.idle();
    }

    private static ListView page(MyCollectionFragment fragment, int position) {
        // Reads the listView field of the MyCollectionListView at that page position.
        return ListsScreens.find(fragment.getView(), MyCollectionListView.class).get(position).listView;
    }

    private static Callable<Boolean> rowsAre(final ListView list, final int rows) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checked afresh on every poll of await.
                return ListsScreens.rows(list) == rows;
            }
        };
    }
}
