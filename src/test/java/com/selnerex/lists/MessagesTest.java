/*
 * Drives the messages list against the server's message rows for user 10001. Tests open
 * UserNewFragment through ListsScreens, wait for its rows, and read items from the adapter, where
 * item 0 is a header and messages start at 1. Messages are added straight into the server's JSON
 * with their time as title, so order checks can compare titles and times directly. setUp snapshots
 * the seeded messages and tearDown puts the snapshot back, because tests add and delete rows on a
 * server shared across tests. The unread test also registers this class on EventBus to collect
 * HasMsgEvent answers into marks.
 */
package com.selnerex.lists;

import static com.selnerex.lists.ListsScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.selnerex.R;
import com.selnerex.backend.BackendServer;
import com.selnerex.pages.login.event.HasMsgEvent;
import com.selnerex.pages.login.fragment.UserNewFragment;
import com.selnerex.pages.login.model.UserNews;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Messages (UserNewFragment) against the seeded user's 13 messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private final ListsScreens screens = new ListsScreens();
    /**
     * Filled on the main thread by onEventMainThread; unreadMark clears it before each request.
     */
    private final List<HasMsgEvent> marks = new ArrayList<HasMsgEvent>();
    private BackendServer server;
    private JsonArray seeded;

    @Before
    public void setUp() {
        server = screens.loggedIn();
        // A deep copy, so later edits to the live array leave the snapshot as seeded.
        seeded = server.data().getAsJsonArray("messages").deepCopy();
    }

    @After
    public void tearDown() {
        screens.finish();
        // Gson's add replaces the existing member, which puts the seeded messages back.
        server.data().add("messages", seeded);
        // Only openingTheMessagesClearsTheUnreadMark registers, so the other tests skip this.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void aPullUpAndAReopeningPutANewMessageOnTopOfTheKeptOnes() throws Exception {
        UserNewFragment fragment = new UserNewFragment();
        screens.host(fragment);
        ListView list = (ListView) fragment.getView().findViewById(R.id.android_list);
        await(rowsAre(list, 13));
        assertNewestOnTop(list);

        // A new message, later than the seeded ones, that exists only on the server until the list
        // asks again.
        addMessage("2026-12-01 09:00");
        // A pull-up load: the list grows from 13 to 14 rows and the new message lands in item 1,
        // the top row.
        fragment.onLoadMore();
        await(rowsAre(list, 14));
        assertEquals("2026-12-01 09:00", ((UserNews) list.getAdapter().getItem(1)).getTitle());

        // Closing and reopening: 13 seeded messages plus two added gives 15, still newest first
        // with none shown twice.
        screens.finish();
        addMessage("2026-12-02 09:00");
        list = open();
        await(rowsAre(list, 15));
        assertNewestOnTop(list);
    }

    @Test
    public void swipingARowAndTappingDeleteRemovesThatMessage() throws Exception {
        ListView list = open();
        await(rowsAre(list, 13));
        UserNews swiped = (UserNews) list.getAdapter().getItem(2); // the header is item 0
        UserNews first = (UserNews) list.getAdapter().getItem(1);

        // Child 0 is the header, so child 2 is the row of adapter item 2, the one being swiped.
        View row = list.getChildAt(2);
        int y = row.getTop() + row.getHeight() / 2;
        // A leftward swipe across the row's middle, from 20 px inside the right edge to x 20.
        touch(list, list.getWidth() - 20, y, 20, y);
        // Then a plain tap at the point where the swipe started; with equal start and end, no move
        // events are sent.
        touch(list, list.getWidth() - 20, y, list.getWidth() - 20, y);

        // 13 rows minus the deleted one; the first row is still the same message, which shows the
        // right row went.
        assertEquals(12, ListsScreens.rows(list));
        assertEquals(first.getTitle(), ((UserNews) list.getAdapter().getItem(1)).getTitle());
        // The locally kept message list must no longer hold the swiped message either.
        for (UserNews kept : LoginDataHelper.getInstance().getInformation().data) {
            assertFalse(kept.getTitle().equals(swiped.getTitle()));
        }

        // reopened, the server's answer (a message added since) comes on top and the deleted one stays gone
        screens.finish();
        // One message is added while the screen is closed: 12 kept plus 1 new makes 13 again.
        addMessage("2026-12-01 09:00");
        list = open();
        await(rowsAre(list, 13));
        assertNewestOnTop(list);
        for (int i = 1; i <= 13; i++) {
            assertFalse(((UserNews) list.getAdapter().getItem(i)).getTitle().equals(swiped.getTitle()));
        }
    }

    @Test
    public void aRowReusedForASystemMessageShowsNoFirm() throws Exception {
        ListView list = open();
        await(rowsAre(list, 13));
        // Builds row 2 fresh, so it shows a firm name.
        View row = list.getAdapter().getView(2, null, list); // message 12, a member message
        assertEquals("【老北京炸酱面馆】", ((TextView) row.findViewById(R.id.news_firm_id)).getText().toString());
        // Passes that row back as convertView for row 1, so the bind reuses a view already showing
        // a firm; the system message must clear the field to an empty string.
        row = list.getAdapter().getView(1, row, list); // message 13, a system message
        assertEquals("", ((TextView) row.findViewById(R.id.news_firm_id)).getText().toString());
    }

    @Test
    public void openingTheMessagesClearsTheUnreadMark() throws Exception {
        EventBus.getDefault().register(this);
        // The seeded user starts with 3 unread messages on the server.
        assertEquals("3", unreadMark());

        await(rowsAre(open(), 13));
        // Opening the list and waiting for its rows is enough for the server to count no unread
        // messages.
        assertEquals("0", unreadMark());
    }

    /**
     * Called by EventBus on the main thread for each HasMsgEvent while this test is registered.
     */
    public void onEventMainThread(HasMsgEvent event) {
        marks.add(event);
    }

    /**
     * What the Personal tab asks to decide its unread mark: the server's count of unread messages.
     */
    private String unreadMark() throws Exception {
        // Cleared first so an answer to an earlier request is not read as the answer to this one.
        marks.clear();
        // Asks the server for user 10001's message status with "0" as the second argument; the
        // answer comes back as a HasMsgEvent.
        HttpProcessManager.getInstance().requestMessageStatus("10001", "0");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !marks.isEmpty();
            }
        });
        // The first answer's msg holds the unread count as text.
        return marks.get(0).response.msg;
    }

    private ListView open() {
        UserNewFragment fragment = new UserNewFragment();
        screens.host(fragment);
        return (ListView) fragment.getView().findViewById(R.id.android_list);
    }

    /**
     * A message of the user's, made on the server, with its time as its title.
     */
    private void addMessage(String uptime) {
        JsonObject msg = new JsonObject();
        msg.addProperty("userId", "10001");
        msg.addProperty("from", "");
        msg.addProperty("title", uptime);
        // Title and uptime are the same string, so a row's title tells which added message it is.
        msg.addProperty("uptime", uptime);
        server.data().getAsJsonArray("messages").add(msg);
    }

    /**
     * Each row is later than the one below it: newest on top, none twice.
     */
    private static void assertNewestOnTop(ListView list) {
        // Starts at 2 and compares item i-1 with item i, covering items 1 to rows; 13 rows give 12
        // pairs. Times are strings in year-month-day hour:minute form, which sort in time order,
        // and the strict greater-than fails on equal times, so a duplicate fails the check.
        for (int i = 2; i <= ListsScreens.rows(list); i++) {
            UserNews above = (UserNews) list.getAdapter().getItem(i - 1);
            assertTrue(above.getUptime().compareTo(((UserNews) list.getAdapter().getItem(i)).getUptime()) > 0);
        }
    }

    private static Callable<Boolean> rowsAre(final ListView list, final int rows) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ListsScreens.rows(list) == rows;
            }
        };
    }

    private static void touch(View view, float fromX, float fromY, float toX, float toY) {
        // All events share one down time, so the view treats them as one gesture.
        long time = SystemClock.uptimeMillis();
        // A first move 20 px from the start in the direction of travel (signum gives -1, 0 or 1),
        // sent before the full move so the drag arrives in steps.
        float midX = fromX + Math.signum(toX - fromX) * 20;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Equal x means a tap, so only down and up are sent.
        if (fromX != toX) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, midX, fromY, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, toX, toY, 0));
        // Runs what the gesture posted to the main looper before the test checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
