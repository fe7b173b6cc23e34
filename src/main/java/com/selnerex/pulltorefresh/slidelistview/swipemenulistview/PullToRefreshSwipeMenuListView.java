/*
 * A ListView with its own gesture layer. onTouchDown records where a touch began and which row it
 * hit. On the first move past the slop, checkGesture sets touchState to a row swipe, a pull-down
 * or a pull-up. After that, moves go to onGestureMove and the list's own handling is cancelled; up
 * or cancel calls onGestureEnd, which settles the row or starts a refresh or load-more. setAdapter
 * wraps every adapter in a SwipeMenuAdapter, and rows that are SwipeMenuLayout views can be
 * swiped. At most one row is tracked as open.
 */
package com.selnerex.pulltorefresh.slidelistview.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerex.R;

/**
 * A list whose rows reveal a menu when swiped left, with a refresh header (list position 0) that
 * a pull-down at the top shows, and a load-more footer that a pull-up at the bottom stretches.
 * Releasing either pull past the threshold calls the IXListViewListener.
 */
public class PullToRefreshSwipeMenuListView extends ListView {

    /** The header or footer grows by the finger's travel divided by this. */
    private static final float FRICTION = 1.8f;

    /** Pull distance, in dp, past which a release refreshes or loads more. */
    private static final int PULL_THRESHOLD_DP = 60;

    /**
     * The values of touchState. Each touch runs only one gesture, chosen once and kept until up or
     * cancel.
     */
    private static final int TOUCH_NONE = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_PULL_DOWN = 2;
    private static final int TOUCH_PULL_UP = 3;

    private final TextView headerView;
    private final TextView footerView;
    /**
     * 12 dp in pixels, the footer's resting top and bottom padding. The pull-up distance is added
     * to the bottom padding.
     */
    private final int footerPadding;
    private final int touchSlop;
    private final int threshold;

    /**
     * Pull-down is on by default; load-more stays off until setPullLoadEnable(true).
     */
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable;
    /**
     * refreshing and loadingMore stay true until stopRefresh or stopLoadMore. Each blocks only a
     * new pull of its own kind.
     */
    private boolean refreshing;
    private boolean loadingMore;

    private IXListViewListener listViewListener;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener menuItemClickListener;
    private OnSwipeListener swipeListener;

    private int touchState = TOUCH_NONE;
    /**
     * Set when the synthetic cancel is sent, so it goes out only once per gesture.
     */
    private boolean listTouchCancelled;
    private float downX;
    private float downY;
    /**
     * The row's scroll offset at the down, so a swipe on an already open row continues from its
     * open position.
     */
    private int downScrollX;
    private int touchPosition;
    /**
     * Null when the touch is on a header, the footer, empty space or a row that is not a
     * SwipeMenuLayout.
     */
    private SwipeMenuLayout touchRow;
    /**
     * The row whose menu was left open by the last swipe.
     */
    private SwipeMenuLayout openRow;

    public PullToRefreshSwipeMenuListView(Context context) {
        this(context, null);
    }

    public PullToRefreshSwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        float density = getResources().getDisplayMetrics().density;
        threshold = (int) (PULL_THRESHOLD_DP * density);
        // Truncated to an int; at density 1.5 this gives 18 px.
        footerPadding = (int) (12 * density);

        // Each loading view sits in a container, so that hiding it leaves no gap in the list.
        LinearLayout headerContainer = new LinearLayout(context);
        headerView = createLoadingView(context);
        headerContainer.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        // Added in the constructor, before any adapter, so the header sits at position 0; false
        // makes it unselectable.
        addHeaderView(headerContainer, null, false);

        LinearLayout footerContainer = new LinearLayout(context);
        footerView = createLoadingView(context);
        footerView.setVisibility(View.GONE);
        footerContainer.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        addFooterView(footerContainer, null, false);
    }

    private static TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The list only ever sees the wrapper, which is given this list as well as the caller's
        // adapter.
        super.setAdapter(new SwipeMenuAdapter(this, adapter));
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
    }

    /**
     * Shows the load-more footer, or hides it.
     */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
        resetFooter();
    }

    public void setXListViewListener(IXListViewListener listener) {
        listViewListener = listener;
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        menuCreator = creator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    /**
     * Ends a refresh and hides the header.
     */
    public void stopRefresh() {
        refreshing = false;
        headerView.setText(null);
        setHeaderHeight(0);
    }

    /**
     * Ends a load-more and resets the footer.
     */
    public void stopLoadMore() {
        loadingMore = false;
        resetFooter();
    }

    void createMenu(SwipeMenu menu) {
        if (menuCreator != null) {
            menuCreator.create(menu);
        }
    }

    /**
     * A tap on a menu button: the listener gets the row's adapter position; the menu closes.
     */
    void onMenuItemClick(SwipeMenuLayout row, SwipeMenu menu, int index) {
        row.closeMenu();
        if (menuItemClickListener != null) {
            menuItemClickListener.onMenuItemClick(row.position, menu, index);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true takes the gesture from the row under the finger, which gets a
                // cancel; later events come to onTouchEvent.
                if (touchState == TOUCH_NONE && checkGesture(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        // super still sees every event, so ordinary vertical scrolling can still be intercepted.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached when no row took the touch; the down was recorded on interception.
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_NONE) {
                    // Needed when no child took the down, because intercept is then skipped for
                    // the rest of the touch.
                    checkGesture(ev);
                }
                if (touchState != TOUCH_NONE) {
                    cancelListTouch(ev);
                    onGestureMove(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (touchState != TOUCH_NONE) {
                    cancelListTouch(ev);
                    onGestureEnd();
                    // Reset only after onGestureEnd, which needs to know which gesture ended.
                    touchState = TOUCH_NONE;
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onTouchDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = TOUCH_NONE;
        listTouchCancelled = false;
        // Empty space gives INVALID_POSITION (-1), which makes the child index negative, so
        // getChildAt returns null and touchRow ends up null.
        touchPosition = pointToPosition((int) downX, (int) downY);
        View child = getChildAt(touchPosition - getFirstVisiblePosition());
        touchRow = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
        // A touch on any other row, or outside the rows, closes the open menu.
        if (openRow != null && openRow != touchRow) {
            openRow.closeMenu();
            openRow = null;
        }
        downScrollX = touchRow != null ? touchRow.getScrollX() : 0;
    }

    /**
     * Decides what a move beyond the touch slop starts: a swipe of the touched row, a pull-down
     * at the top or a pull-up at the bottom. Anything else is left to the list.
     */
    private boolean checkGesture(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Horizontal wins only when it passes the slop and is larger than the vertical move. A
        // horizontal move off a row, or on a row without a menu, leaves touchState NONE and is not
        // tried as a pull.
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
            if (touchRow != null && touchRow.hasMenu()) {
                touchState = TOUCH_SWIPE;
                if (swipeListener != null) {
                    swipeListener.onSwipeStart(touchPosition);
                }
            }
        } else if (dy > touchSlop && pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0) {
            // Requires the header, at position 0, to be at least partly in view.
            touchState = TOUCH_PULL_DOWN;
        } else if (dy < -touchSlop && pullLoadEnable && !loadingMore && getLastVisiblePosition() == getCount() - 1) {
            // Requires the last position, the footer container, to be in view.
            touchState = TOUCH_PULL_UP;
        }
        return touchState != TOUCH_NONE;
    }

    /**
     * The list's own touch handling (scroll, tap, long press) is cancelled once a gesture starts.
     */
    private void cancelListTouch(MotionEvent ev) {
        if (!listTouchCancelled) {
            listTouchCancelled = true;
            // A copy of the current event with only its action changed, so the list sees a cancel
            // at the present coordinates.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.onTouchEvent(cancel);
            cancel.recycle();
        }
    }

    private void onGestureMove(MotionEvent ev) {
        switch (touchState) {
            case TOUCH_SWIPE:
                // Moving left increases scrollX; for example, down at 300, now at 220 and a start
                // offset of 0 give swipeTo(80).
                touchRow.swipeTo(downScrollX + (int) (downX - ev.getX()));
                break;
            case TOUCH_PULL_DOWN:
                // For example, 180 px down with FRICTION 1.8 gives 100, and an upward drift clamps
                // to 0.
                int down = Math.max(0, (int) ((ev.getY() - downY) / FRICTION));
                headerView.setText(down >= threshold ? R.string.ptr_release_label : R.string.ptr_pull_down_label);
                setHeaderHeight(down);
                break;
            case TOUCH_PULL_UP:
                int up = Math.max(0, (int) ((downY - ev.getY()) / FRICTION));
                footerView.setText(up >= threshold ? R.string.ptr_release_label : R.string.ptr_pull_up_label);
                // The footer grows through extra bottom padding rather than height, and
                // onGestureEnd later reads the pull back from that padding.
                footerView.setPadding(0, footerPadding, 0, footerPadding + up);
                break;
            default:
                break;
        }
    }

    private void onGestureEnd() {
        switch (touchState) {
            case TOUCH_SWIPE:
                touchRow.settle();
                // Read after settle, so openRow reflects where the row came to rest.
                openRow = touchRow.isOpen() ? touchRow : null;
                if (swipeListener != null) {
                    swipeListener.onSwipeEnd(touchPosition);
                }
                break;
            case TOUCH_PULL_DOWN:
                // The header's height is the distance from the last move, so this tests where the
                // finger was at that move, not at the release.
                if (headerView.getLayoutParams().height >= threshold) {
                    refreshing = true;
                    headerView.setText(R.string.ptr_refreshing_label);
                    setHeaderHeight(threshold);
                    if (listViewListener != null) {
                        listViewListener.onRefresh();
                    }
                } else {
                    stopRefresh();
                }
                break;
            case TOUCH_PULL_UP:
                // Subtracting the resting padding from the bottom padding recovers the last
                // pull-up distance.
                if (footerView.getPaddingBottom() - footerPadding >= threshold) {
                    loadingMore = true;
                    footerView.setText(R.string.ptr_refreshing_label);
                    // Back to resting padding while loading; the refreshing label stays until
                    // stopLoadMore.
                    footerView.setPadding(0, footerPadding, 0, footerPadding);
                    if (listViewListener != null) {
                        listViewListener.onLoadMore();
                    }
                } else {
                    resetFooter();
                }
                break;
            default:
                break;
        }
    }

    private void setHeaderHeight(int height) {
        // The header was added with LinearLayout.LayoutParams inside its container, which is why
        // this cast holds.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) headerView.getLayoutParams();
        params.height = height;
        headerView.setLayoutParams(params);
    }

    private void resetFooter() {
        // The footer's resting label is the pull-up prompt, whereas the header rests with no text.
        footerView.setText(R.string.ptr_pull_up_label);
        footerView.setPadding(0, footerPadding, 0, footerPadding);
    }

    /**
     * Pull-down refresh and pull-up load-more.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A tap on a swipe-menu button: the row's adapter position, its menu and the button's index.
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * A horizontal swipe of the row at the given list position starts and ends.
     */
    public interface OnSwipeListener {
        void onSwipeStart(int position);

        void onSwipeEnd(int position);
    }
}
