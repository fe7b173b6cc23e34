package com.selnerex.lists;

import static com.selnerex.lists.ListsScreens.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.selnerex.R;
import com.selnerex.backend.BackendServer;
import com.selnerex.pages.login.event.HasMsgEvent;
import com.selnerex.pages.login.fragment.UserNewFragment;
import com.selnerex.pages.login.model.UserNews;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Messages (UserNewFragment) against the seeded user's 13 messages, 10 to a page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private final ListsScreens screens = new ListsScreens();
    private final List<HasMsgEvent> marks = new ArrayList<HasMsgEvent>();

    @After
    public void tearDown() {
        screens.finish();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Test
    public void theListShowsTheFirstPageAndALoadMoreTheNext() throws Exception {
        screens.loggedIn();
        UserNewFragment fragment = new UserNewFragment();
        screens.host(fragment);
        ListView list = (ListView) fragment.getView().findViewById(R.id.android_list);
        await(rowsAre(list, 10));

        fragment.onLoadMore();
        await(rowsAre(list, 13));
    }

    @Test
    public void swipingARowAndTappingDeleteRemovesThatMessage() throws Exception {
        screens.loggedIn();
        UserNewFragment fragment = new UserNewFragment();
        screens.host(fragment);
        ListView list = (ListView) fragment.getView().findViewById(R.id.android_list);
        await(rowsAre(list, 10));
        UserNews swiped = (UserNews) list.getAdapter().getItem(2); // the header is item 0
        UserNews first = (UserNews) list.getAdapter().getItem(1);

        View row = list.getChildAt(2);
        int y = row.getTop() + row.getHeight() / 2;
        touch(list, list.getWidth() - 20, y, 20, y);
        touch(list, list.getWidth() - 20, y, list.getWidth() - 20, y);

        assertEquals(9, ListsScreens.rows(list));
        assertEquals(first.getTitle(), ((UserNews) list.getAdapter().getItem(1)).getTitle());
        for (UserNews kept : LoginDataHelper.getInstance().getInformation().data) {
            assertFalse(kept.getTitle().equals(swiped.getTitle()));
        }
    }

    @Test
    public void openingTheMessagesClearsTheUnreadMark() throws Exception {
        BackendServer server = screens.loggedIn();
        for (JsonElement msg : server.data().getAsJsonArray("messages")) {
            if (msg.getAsJsonObject().get("id").getAsString().matches("11|12|13")) {
                msg.getAsJsonObject().addProperty("read", false);
            }
        }
        EventBus.getDefault().register(this);
        assertEquals("3", unreadMark());

        UserNewFragment fragment = new UserNewFragment();
        screens.host(fragment);
        ListView list = (ListView) fragment.getView().findViewById(R.id.android_list);
        await(rowsAre(list, 10));
        assertEquals("0", unreadMark());
    }

    public void onEventMainThread(HasMsgEvent event) {
        marks.add(event);
    }

    /**
     * What the Personal tab asks to decide its unread mark: the server's count of unread messages.
     */
    private String unreadMark() throws Exception {
        marks.clear();
        HttpProcessManager.getInstance().requestMessageStatus("10001", "0");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !marks.isEmpty();
            }
        });
        return marks.get(0).response.msg;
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
        long time = SystemClock.uptimeMillis();
        float midX = fromX + Math.signum(toX - fromX) * 20;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        if (fromX != toX) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, midX, fromY, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
