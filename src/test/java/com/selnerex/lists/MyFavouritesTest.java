package com.selnerex.lists;

import static com.selnerex.lists.ListsScreens.await;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.selnerex.R;
import com.selnerex.backend.BackendServer;
import com.selnerex.pages.login.fragment.MyCollectionFragment;
import com.selnerex.pages.login.model.UserCollectionMerchant;
import com.selnerex.pages.login.view.MyCollectionListView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * My favourites (MyCollectionFragment) against the seeded user's 2 favourite discounts and 2
 * favourite merchants.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFavouritesTest {

    private final ListsScreens screens = new ListsScreens();
    private JsonArray savedDiscounts;
    private BackendServer server;

    @After
    public void tearDown() {
        screens.finish();
        if (savedDiscounts != null) {
            JsonArray discounts = server.data().getAsJsonObject("favourites").getAsJsonArray("discounts");
            while (discounts.size() > 0) {
                discounts.remove(0);
            }
            discounts.addAll(savedDiscounts);
        }
    }

    @Test
    public void eachTabListsItsOwnFavourites() throws Exception {
        screens.loggedIn();
        MyCollectionFragment fragment = new MyCollectionFragment();
        screens.host(fragment);
        await(rowsAre(page(fragment, 0), 2));

        fragment.selectPage(1);
        await(rowsAre(page(fragment, 1), 2));
        ListView merchants = page(fragment, 1);
        assertEquals("星光KTV 湘味小厨", ((UserCollectionMerchant) merchants.getAdapter().getItem(0)).firm
                + " " + ((UserCollectionMerchant) merchants.getAdapter().getItem(1)).firm);
    }

    @Test
    public void deletingTwoSelectedFavouritesRemovesThemOnTheServerAndFromTheList() throws Exception {
        keepServerFavourites();
        MyCollectionFragment fragment = new MyCollectionFragment();
        FragmentActivity activity = screens.host(fragment);
        ListView list = page(fragment, 0);
        await(rowsAre(list, 2));

        fragment.getView().findViewById(R.id.common_right_layout).performClick();
        for (int i = 0; i < 2; i++) {
            list.getAdapter().getView(i, null, list).findViewById(R.id.collection_item_check).performClick();
        }
        confirm(activity, fragment, R.id.delete_collection_confirm);

        await(rowsAre(list, 0));
        assertEquals(0, favouriteDiscountsOnServer());
    }

    @Test
    public void cancellingTheDialogKeepsTheFavourites() throws Exception {
        keepServerFavourites();
        MyCollectionFragment fragment = new MyCollectionFragment();
        FragmentActivity activity = screens.host(fragment);
        ListView list = page(fragment, 0);
        await(rowsAre(list, 2));

        fragment.getView().findViewById(R.id.common_right_layout).performClick();
        fragment.getView().findViewById(R.id.member_order_cb_selectall).performClick();
        confirm(activity, fragment, R.id.delete_collection_cancel);

        ListsScreens.idle();
        assertEquals(2, ListsScreens.rows(list));
        assertEquals(2, favouriteDiscountsOnServer());
    }

    @Test
    public void selectingEveryRowTicksSelectAllAndTheDeleteButtonCounts() throws Exception {
        screens.loggedIn();
        MyCollectionFragment fragment = new MyCollectionFragment();
        screens.host(fragment);
        ListView list = page(fragment, 0);
        await(rowsAre(list, 2));
        View page = ListsScreens.find(fragment.getView(), MyCollectionListView.class).get(0);
        CheckBox selectAll = (CheckBox) page.findViewById(R.id.member_order_cb_selectall);
        TextView delete = (TextView) page.findViewById(R.id.member_order_tv_pay);

        fragment.getView().findViewById(R.id.common_right_layout).performClick();
        list.getAdapter().getView(0, null, list).findViewById(R.id.collection_item_check).performClick();
        assertEquals(false, selectAll.isChecked());
        assertEquals("Delete(1)", delete.getText().toString());
        list.getAdapter().getView(1, null, list).findViewById(R.id.collection_item_check).performClick();
        assertEquals(true, selectAll.isChecked());
        assertEquals("Delete(2)", delete.getText().toString());

        list.getAdapter().getView(1, null, list).findViewById(R.id.collection_item_check).performClick();
        assertEquals(false, selectAll.isChecked());
    }

    private void keepServerFavourites() {
        server = screens.loggedIn();
        savedDiscounts = server.data().getAsJsonObject("favourites").getAsJsonArray("discounts").deepCopy();
    }

    private int favouriteDiscountsOnServer() {
        int count = 0;
        for (JsonElement f : server.data().getAsJsonObject("favourites").getAsJsonArray("discounts")) {
            if ("10001".equals(f.getAsJsonObject().get("userId").getAsString())) {
                count++;
            }
        }
        return count;
    }

    /**
     * Taps the delete button of the page shown, then the dialog's button.
     */
    private static void confirm(FragmentActivity activity, MyCollectionFragment fragment, int button) {
        ListsScreens.find(fragment.getView(), MyCollectionListView.class).get(0)
                .findViewById(R.id.member_order_tv_pay).performClick();
        ListsScreens.idle();
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("DeleteCollectionDialog")).getDialog();
        dialog.findViewById(button).performClick();
        ListsScreens.idle();
    }

    private static ListView page(MyCollectionFragment fragment, int position) {
        return ListsScreens.find(fragment.getView(), MyCollectionListView.class).get(position).listView;
    }

    private static Callable<Boolean> rowsAre(final ListView list, final int rows) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ListsScreens.rows(list) == rows;
            }
        };
    }
}
