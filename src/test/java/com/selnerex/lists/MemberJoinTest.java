/*
 * Follows a user joining a merchant's membership from its member card. A bare host activity
 * launches UserActivity through LoginUtil; the test captures and starts that intent, taps
 * register, waits for the page to finish, then starts the intent the page launched next and checks
 * the card it shows. The server's member rows are the shared state. leave() strips the user's
 * merchant 2 row before the test, so it starts as a non-member, and again in tearDown, so later
 * tests see the seed. The last check counts that row on the server.
 */
package com.selnerex.lists;

import static com.selnerex.lists.ListsScreens.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnerex.R;
import com.selnerex.backend.BackendServer;
import com.selnerex.pages.login.activity.UserActivity;
import com.selnerex.pages.login.model.UserMember;
import com.selnerex.util.LoginUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/**
 * A merchant's member card (MemberDetailFragment in UserActivity) for a merchant the seeded user
 * has not joined: merchant 2.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberJoinTest {

    private final ListsScreens screens = new ListsScreens();
    private BackendServer server;

    @After
    public void tearDown() {
        screens.finish();
        leave();
    }

    /**
     * Drops the user's membership at merchant 2, if any.
     */
    private void leave() {
        JsonArray members = server.data().getAsJsonArray("members");
        // Walks backward so that removing an element does not shift the next one past the index;
        // every matching row goes, duplicates included.
        for (int i = members.size() - 1; i >= 0; i--) {
            JsonObject m = members.get(i).getAsJsonObject();
            if ("10001".equals(m.get("userId").getAsString()) && "2".equals(m.get("merchantId").getAsString())) {
                members.remove(i);
            }
        }
    }

    @Test
    public void joiningShowsTheMemberCard() throws Exception {
        server = screens.loggedIn();
        // Ensures the card opens in its not-joined state whatever the server data held.
        leave();
        // A null intent is enough, because only an activity to launch from is needed.
        FragmentActivity host = screens.start(FragmentActivity.class, null);
        UserMember card = new UserMember("湘味小厨", "010-65500222", "东城区", null, "9", "Members save", "美食");
        // Robolectric records the launched intent instead of starting the activity, so it is read
        // back and started by hand on the next line.
        LoginUtil.startUserActivityWithMerchant(host, "MEMBER_DETAIL", card, 0, "2", 0);
        final UserActivity page = screens.start(UserActivity.class, shadowOf(host).getNextStartedActivity());
        // The become-member section is shown to a non-member.
        assertEquals(View.VISIBLE, page.findViewById(R.id.member_become_layout).getVisibility());

        page.findViewById(R.id.member_button_register).performClick();
        // Joining ends with the page finishing; waiting for that avoids reading the next started
        // intent before it exists.
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        Intent next = shadowOf(page).getNextStartedActivity();
        UserActivity cardPage = screens.start(UserActivity.class, next);
        assertEquals(View.GONE, cardPage.findViewById(R.id.member_become_layout).getVisibility());
        assertEquals(View.VISIBLE, cardPage.findViewById(R.id.member_detail_badge).getVisibility());
        // The card number is "NO." followed by the saved user's phone number from
        // ListsScreens.USER.
        assertEquals("NO.13800000000", ((TextView) cardPage.findViewById(R.id.member_card_number_text)).getText().toString());
        // Exactly one row: joining added it once and did not duplicate it.
        assertEquals(1, membershipsOnServer());
    }

    private int membershipsOnServer() {
        int count = 0;
        for (JsonElement m : server.data().getAsJsonArray("members")) {
            JsonObject row = m.getAsJsonObject();
            if ("10001".equals(row.get("userId").getAsString()) && "2".equals(row.get("merchantId").getAsString())) {
                count++;
            }
        }
        return count;
    }
}
