/*
 * Hosts MyMemberFragment through ListsScreens and waits until its first ListView has as many rows
 * as the server's "members" entries for userId "10001". It then checks the first row's title and
 * that tapping that row starts an activity whose extras carry the MEMBER_DETAIL action, the firm
 * and merchantId "1".
 */
package com.selnerex.lists;

import static com.selnerex.lists.ListsScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.selnerex.R;
import com.selnerex.backend.BackendServer;
import com.selnerex.pages.login.fragment.MyMemberFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * My memberships (MyMemberFragment) against the seeded user's one card, at merchant 1.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMembershipsTest {

    private final ListsScreens screens = new ListsScreens();

    @After
    public void tearDown() {
        screens.finish();
    }

    @Test
    public void theListShowsTheCardAndATapOpensIt() throws Exception {
        // The count is read before hosting, from the same data the fragment loads, so the wait
        // target matches the server.
        final int cards = membershipsOnServer(screens.loggedIn());
        MyMemberFragment fragment = new MyMemberFragment();
        FragmentActivity activity = screens.host(fragment);
        final ListView list = ListsScreens.find(fragment.getView(), ListView.class).get(0);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ListsScreens.rows(list) == cards;
            }
        });
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("老北京炸酱面馆", ((TextView) row.findViewById(R.id.member_item_title)).getText().toString());

        // Clicks position 0 with id 0; Robolectric's shadow records the started intent instead of
        // launching it.
        list.performItemClick(row, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("MEMBER_DETAIL", intent.getStringExtra("user_action"));
        assertEquals("老北京炸酱面馆", intent.getStringExtra("firm"));
        assertEquals("1", intent.getStringExtra("merchantId"));
    }

    private static int membershipsOnServer(BackendServer server) {
        int count = 0;
        // Counts only entries whose userId is "10001".
        for (JsonElement m : server.data().getAsJsonArray("members")) {
            if ("10001".equals(m.getAsJsonObject().get("userId").getAsString())) {
                count++;
            }
        }
        return count;
    }
}
