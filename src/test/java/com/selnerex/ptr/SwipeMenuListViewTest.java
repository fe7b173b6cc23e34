/*
 * Exercises PullToRefreshSwipeMenuListView with a three-row adapter. Swiping a row opens its menu,
 * tapping the menu's single delete item removes that row, and vertical drags fire refresh or
 * load-more. show() builds the list, a creator that adds a 90 px red Delete item to each row's
 * menu, and a click listener that removes the adapter item at the reported position. It also adds
 * listeners that log "swipeStart", "swipeEnd", "refresh" and "loadMore" into calls. touch()
 * dispatches one gesture and idles the main looper.
 */
package com.selnerex.ptr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.selnerex.pulltorefresh.slidelistview.swipemenulistview.PullToRefreshSwipeMenuListView;
import com.selnerex.pulltorefresh.slidelistview.swipemenulistview.SwipeMenu;
import com.selnerex.pulltorefresh.slidelistview.swipemenulistview.SwipeMenuCreator;
import com.selnerex.pulltorefresh.slidelistview.swipemenulistview.SwipeMenuItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SwipeMenuListViewTest {

    /**
     * Filled by the swipe and refresh listeners. It is fresh for each test because JUnit creates a
     * new instance per method.
     */
    private final List<String> calls = new ArrayList<String>();
    private PullToRefreshSwipeMenuListView list;
    private ArrayAdapter<String> adapter;

    @Test
    public void swipeLeftShowsTheMenuAndItsButtonDeletesTheRow() {
        show(3);
        View row = list.getChildAt(2); // the header is child 0, so this is "row 1"
        int y = row.getTop() + row.getHeight() / 2;
        // A 200 px leftward drag across the middle of the row. The row ends scrolled by 90, the
        // width given to the Delete item, so the menu is fully open.
        touch(list, 300, y, 100, y);
        assertEquals(90, row.getScrollX());
        assertTrue(calls.containsAll(Arrays.asList("swipeStart", "swipeEnd")));

        // A tap where the menu now shows.
        touch(list, list.getWidth() - 45, y, list.getWidth() - 45, y);
        // Row 1 is gone, so the two remaining items now sit at positions 0 and 1.
        assertEquals(Arrays.asList("row 0", "row 2"), Arrays.asList(adapter.getItem(0), adapter.getItem(1)));
        assertEquals(2, adapter.getCount());
    }

    @Test
    public void pullDownRefreshesAndPullUpLoadsMore() {
        show(3);
        // show() turns pull refresh off, so it is switched on here before the pulls.
        list.setPullRefreshEnable(true);
        touch(list, 100, 60, 100, 100);
        // A 40 px pull (60 to 100) is too short to refresh. The 340 px pull fires onRefresh, and
        // stopRefresh ends it before the upward drag from 400 to 60 fires onLoadMore.
        assertEquals(Arrays.asList(), calls);

        touch(list, 100, 60, 100, 400);
        list.stopRefresh();
        touch(list, 100, 400, 100, 60);
        list.stopLoadMore();
        assertEquals(Arrays.asList("refresh", "loadMore"), calls);
    }

    private void show(int items) {
        Activity activity = Robolectric.setupActivity(Activity.class);
        list = new PullToRefreshSwipeMenuListView(activity);
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < items; i++) {
            rows.add("row " + i);
        }
        adapter = new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows);
        list.setAdapter(adapter);
        // Load-more is on for every test, while refresh is on only where a test enables it.
        list.setPullRefreshEnable(false);
        list.setPullLoadEnable(true);
        list.setMenuCreator(new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // Runs once per menu. The item width of 90 is what the swipe test expects as the
                // row's scroll offset, and half of it is the 45 px inset of the tap.
                SwipeMenuItem delete = new SwipeMenuItem(list.getContext());
                delete.setBackground(new ColorDrawable(Color.RED));
                delete.setWidth(90);
                delete.setTitle("Delete");
                menu.addMenuItem(delete);
            }
        });
        list.setOnMenuItemClickListener(new PullToRefreshSwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position, SwipeMenu menu, int index) {
                // The position is passed straight to the adapter, so the removed row is the one
                // whose menu was tapped.
                adapter.remove(adapter.getItem(position));
            }
        });
        list.setOnSwipeListener(new PullToRefreshSwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                calls.add("swipeStart");
            }

            @Override
            public void onSwipeEnd(int position) {
                calls.add("swipeEnd");
            }
        });
        list.setXListViewListener(new PullToRefreshSwipeMenuListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("loadMore");
            }
        });
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A finger put down at (fromX, fromY), moved to (toX, toY) in two steps and lifted there.
     */
    private static void touch(View view, float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        // Each midpoint lies 20 px from the start toward the target on that axis, or stays on the
        // start when the axis does not change. For example, (300, y) to (100, y) gives (280, y).
        float midX = fromX + Math.signum(toX - fromX) * 20;
        float midY = fromY + Math.signum(toY - fromY) * 20;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // A tap has equal ends, so it sends only down and up with no moves.
        if (fromX != toX || fromY != toY) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, midX, midY, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, toX, toY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
