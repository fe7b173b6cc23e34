/*
 * Drives an EBPullToRefreshListView through synthetic touch gestures and direct calls, and checks
 * which refresh and last-item callbacks fire. show() builds a fresh activity and view for each
 * test. It wires listeners that append "down", "up" or "last" to calls, then lays the view out.
 * Each test acts on ptr and compares calls with the expected order. drag() feeds one complete
 * gesture and drains the main looper so posted work finishes before the assertions.
 */
package com.selnerex.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.util.EBPullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshListViewTest {

    /**
     * Callback names in the order they fired. JUnit makes a new test instance per method, so each
     * test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<String>();
    private EBPullToRefreshListView ptr;

    @Test
    public void pullDownPastTheThresholdRefreshes() {
        show(3, PullToRefreshBase.Mode.BOTH);
        // A 60 px pull (100 to 160) fires nothing, while the 300 px pull below reaches the
        // refresh. The view then stays refreshing until onRefreshComplete is called.
        drag(ptr, 100, 160);
        assertEquals(Arrays.asList(), calls);

        drag(ptr, 100, 400);
        assertEquals(Arrays.asList("down"), calls);
        assertTrue(ptr.isRefreshing());
        ptr.onRefreshComplete();
        assertFalse(ptr.isRefreshing());
    }

    @Test
    public void pullUpAtTheEndLoadsMoreOnlyWhenTheModeAllowsIt() {
        show(3, PullToRefreshBase.Mode.PULL_FROM_START);
        // Dragging from 400 to 100 moves the finger up at the list end. PULL_FROM_START ignores
        // it, and after the same view is switched to BOTH, the same gesture fires
        // onPullUpToRefresh.
        drag(ptr, 400, 100);
        assertEquals(Arrays.asList(), calls);

        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        drag(ptr, 400, 100);
        assertEquals(Arrays.asList("up"), calls);
    }

    @Test
    public void lastItemIsReportedWhenScrollingStopsThere() {
        show(50, PullToRefreshBase.Mode.BOTH);
        ListView list = ptr.getRefreshableView();
        // At the top of 50 rows the last row is off screen, so reporting the idle state records
        // nothing.
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList(), calls);

        list.setSelection(49);
        // Drains the looper so the jump to row 49 is laid out before the idle state is reported
        // again.
        shadowOf(Looper.getMainLooper()).idle();
        ptr.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(Arrays.asList("last"), calls);
    }

    @Test
    public void setRefreshingRefreshesTheEndTheModeNames() {
        show(3, PullToRefreshBase.Mode.PULL_FROM_END);
        // With PULL_FROM_END the forced refresh goes to the end ("up"). After the switch to BOTH,
        // setRefreshing() with no argument picks the start ("down"), which is why the expected
        // order is up then down.
        ptr.setRefreshing(true);
        ptr.onRefreshComplete();
        ptr.setMode(PullToRefreshBase.Mode.BOTH);
        ptr.setRefreshing();
        assertEquals(Arrays.asList("up", "down"), calls);
    }

    private void show(int items, PullToRefreshBase.Mode mode) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        ptr = new EBPullToRefreshListView(activity);
        // The mode is set before the adapter and listeners. The looper idle at the end lets the
        // first layout run, so later touches hit a measured view.
        ptr.setMode(mode);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < items; i++) {
            rows.add("row " + i);
        }
        ptr.getRefreshableView().setAdapter(
                new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
        ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("down");
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                calls.add("up");
            }

            @Override
            public void onPullEvent(MotionEvent event, int distance, boolean pastThreshold) {
            }
        });
        ptr.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                calls.add("last");
            }
        });
        activity.setContentView(ptr);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger put down at fromY, moved to toY and lifted there.
     */
    static void drag(View view, float fromY, float toY) {
        long time = SystemClock.uptimeMillis();
        // The first move steps 20 px in the drag direction and the second jumps to toY, so the
        // view sees a small move before the full distance. x stays at 100 throughout.
        float step = toY > fromY ? 20 : -20;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 100, fromY + step, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 100, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
