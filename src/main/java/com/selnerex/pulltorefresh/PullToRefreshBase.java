/*
 * A vertical LinearLayout of header, refreshable view and footer; the two loading views start at
 * height 0 and are resized through their layout params as the finger moves. Each touch passes
 * acceptsTouch first. checkPullStart then chooses an end once movement passes the slop and the
 * subclass reports that end is reached. From that point onTouchEvent feeds onPull, and onRelease
 * on up or cancel. mode limits which ends can be pulled, currentMode records the one in use, and
 * refreshing blocks all touches until onRefreshComplete.
 */
package com.selnerex.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerex.R;

/**
 * A view that holds a refreshable view between a header and a footer. Pulling down at its start
 * shows the header, pulling up at its end the footer; releasing past the threshold starts a
 * refresh and calls the listener for that end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** The header or footer grows by the finger's travel divided by this. */
    static final float FRICTION = 2.0f;

    /** Pull distance, in dp, past which a release refreshes. */
    static final int REFRESH_THRESHOLD_DP = 60;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    /**
     * The platform touch slop in pixels; movement at or below it never starts a pull.
     */
    private final int touchSlop;
    /**
     * The pull distance in pixels at which a release refreshes; it is also the loading view's
     * height while refreshing.
     */
    private final int threshold;

    private Mode mode = Mode.PULL_FROM_START;
    /** The end being pulled or refreshed: PULL_FROM_START or PULL_FROM_END. */
    private Mode currentMode = Mode.PULL_FROM_START;
    /**
     * Set once a move passes the slop toward an allowed, reached end; cleared on every down and on
     * release.
     */
    private boolean beingDragged;
    private boolean refreshing;
    /**
     * The Y of the last down, used as the origin for both the slop check and the pull distance.
     */
    private float initialY;
    private OnRefreshListener2<T> refreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The value is truncated, not rounded: 60 dp at density 1.5 gives 90, and at 1.33 it gives
        // 79.
        threshold = (int) (REFRESH_THRESHOLD_DP * getResources().getDisplayMetrics().density);

        // Added in this order, so child 0 is the header, child 1 is the refreshable view with all
        // spare height (weight 1), and child 2 is the footer.
        headerView = createLoadingView(context);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // This runs before the subclass constructor and its field initialisers, so
        // createRefreshableView must not rely on subclass fields.
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        footerView = createLoadingView(context);
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    /**
     * Creates the view that is pulled; called once from the constructor.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * True when the refreshable view shows its start, so a pull-down may begin.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * True when the refreshable view shows its end, so a pull-up may begin.
     */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    /**
     * Takes effect on the next touch; a refresh that is already running is not stopped.
     */
    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        refreshListener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Starts a refresh as a pull would: a pull-up one when the mode is PULL_FROM_END, a pull-down
     * one otherwise.
     */
    public final void setRefreshing() {
        setRefreshing(true);
    }

    /**
     * Same as setRefreshing(); the loading view shows in either case.
     */
    public final void setRefreshing(boolean doScroll) {
        if (!refreshing) {
            // BOTH and DISABLED both fall to the start end, so even with DISABLED a programmatic
            // refresh still runs.
            currentMode = mode == Mode.PULL_FROM_END ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
            startRefreshing();
        }
    }

    /**
     * Ends the refresh and hides the loading view.
     */
    public final void onRefreshComplete() {
        // Both ends are reset because either one may be showing. Clearing refreshing is what lets
        // touches through again.
        refreshing = false;
        resetLoadingView(headerView);
        resetLoadingView(footerView);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        // Returning true takes the rest of the gesture from the child, which then receives a
        // cancel. This happens only once beingDragged is set.
        if (!acceptsTouch(event)) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            checkPullStart(event);
        }
        return beingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!acceptsTouch(event)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when no child took the touch (an empty list, for example).
                return true;
            case MotionEvent.ACTION_MOVE:
                // The pull can start here too, because intercept is no longer called once this
                // view took the down itself.
                if (!beingDragged) {
                    checkPullStart(event);
                }
                if (beingDragged) {
                    onPull(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A cancel is handled like an up, so a cancelled gesture pulled past the threshold
                // still refreshes.
                if (beingDragged) {
                    beingDragged = false;
                    onRelease(event);
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * False while pulling is off or a refresh runs; a down notes where the touch starts.
     */
    private boolean acceptsTouch(MotionEvent event) {
        // Refusing events here leaves them to the child, so the list still scrolls during a
        // refresh but no new pull can begin.
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            initialY = event.getY();
            beingDragged = false;
        }
        return true;
    }

    private void checkPullStart(MotionEvent event) {
        float dy = event.getY() - initialY;
        // Direction alone picks the end: a downward move beyond the slop tries the start, an
        // upward one tries the end. A move within the slop leaves beingDragged false and is
        // checked again on the next move.
        if (dy > touchSlop && mode.permitsPullFromStart() && isReadyForPullStart()) {
            beingDragged = true;
            currentMode = Mode.PULL_FROM_START;
        } else if (dy < -touchSlop && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
            beingDragged = true;
            currentMode = Mode.PULL_FROM_END;
        }
    }

    /**
     * Gives the distance along the current pull in pixels after friction, never negative. For
     * example, 250 px down with FRICTION 2.0 gives 125, and moving back past the origin gives 0.
     */
    private int pullDistance(MotionEvent event) {
        float dy = event.getY() - initialY;
        if (currentMode == Mode.PULL_FROM_END) {
            dy = -dy;
        }
        return Math.max(0, (int) (dy / FRICTION));
    }

    private void onPull(MotionEvent event) {
        int distance = pullDistance(event);
        // The test is >=, so a distance exactly at threshold already counts as past it.
        boolean pastThreshold = distance >= threshold;
        TextView loadingView = currentMode == Mode.PULL_FROM_END ? footerView : headerView;
        if (pastThreshold) {
            loadingView.setText(R.string.ptr_release_label);
        } else {
            loadingView.setText(currentMode == Mode.PULL_FROM_END ? R.string.ptr_pull_up_label : R.string.ptr_pull_down_label);
        }
        setLoadingHeight(loadingView, distance);
        if (refreshListener != null) {
            refreshListener.onPullEvent(event, distance, pastThreshold);
        }
    }

    private void onRelease(MotionEvent event) {
        // The distance is recomputed from the release event's own Y, so a final move back under
        // the threshold cancels the refresh.
        if (pullDistance(event) >= threshold) {
            startRefreshing();
        } else {
            resetLoadingView(currentMode == Mode.PULL_FROM_END ? footerView : headerView);
        }
    }

    private void startRefreshing() {
        // Set before the listener runs, so a listener that calls onRefreshComplete synchronously
        // leaves the view fully reset.
        refreshing = true;
        TextView loadingView = currentMode == Mode.PULL_FROM_END ? footerView : headerView;
        loadingView.setText(R.string.ptr_refreshing_label);
        // The loading view stays at threshold height until onRefreshComplete, however far the pull
        // went.
        setLoadingHeight(loadingView, threshold);
        if (refreshListener != null) {
            if (currentMode == Mode.PULL_FROM_END) {
                refreshListener.onPullUpToRefresh(this);
            } else {
                refreshListener.onPullDownToRefresh(this);
            }
        }
    }

    private static TextView createLoadingView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    private static void setLoadingHeight(View view, int height) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    private static void resetLoadingView(TextView view) {
        view.setText(null);
        setLoadingHeight(view, 0);
    }

    /**
     * Which ends may be pulled.
     */
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /**
     * Refresh callbacks, one per end, and the pull in progress: the touch event, the pull
     * distance in pixels and whether a release there would refresh.
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);

        void onPullEvent(MotionEvent event, int distance, boolean pastThreshold);
    }

    /**
     * Called when scrolling stops with the last item of the list in view.
     */
    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }
}
