/*
 * Hosts one list row. The content fills the row's width and the menu sits just past its right
 * edge, outside the visible area, so scrolling the row sideways slides the menu in. The row is
 * moved with swipeTo while dragging, then with settle, openMenu or closeMenu. The horizontal
 * scroll offset alone is the open state.
 */
package com.selnerex.pulltorefresh.slidelistview.swipemenulistview;

import android.content.Context;
import android.view.ViewGroup;
import android.view.View;
import android.widget.AbsListView;

/**
 * A row of the swipe list: the adapter's view, with the menu laid out past its right edge. The
 * row scrolls left by up to the menu's width to reveal the menu.
 */
class SwipeMenuLayout extends ViewGroup {

    final View contentView;
    final SwipeMenuView menuView;
    /** The row's position in the wrapped adapter. */
    int position;

    SwipeMenuLayout(Context context, View contentView, SwipeMenuView menuView) {
        super(context);
        this.contentView = contentView;
        this.menuView = menuView;
        // Back link so the menu's buttons can report this row, and its current position, when
        // tapped.
        menuView.row = this;
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT));
        // Layout params the adapter already set on its view are kept.
        if (contentView.getLayoutParams() == null) {
            contentView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        addView(contentView);
        addView(menuView);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The row is as tall as its content. The menu is forced to exactly its summed item width
        // and to that same height.
        measureChild(contentView, widthMeasureSpec, heightMeasureSpec);
        int height = contentView.getMeasuredHeight();
        menuView.measure(MeasureSpec.makeMeasureSpec(menuView.menuWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        contentView.layout(0, 0, width, contentView.getMeasuredHeight());
        // Starts at x = width, off the right edge; at scrollX = menuWidth it exactly fills the
        // right end of the row.
        menuView.layout(width, 0, width + menuView.menuWidth, contentView.getMeasuredHeight());
    }

    boolean hasMenu() {
        return menuView.menuWidth > 0;
    }

    boolean isOpen() {
        // Any partial swipe counts as open.
        return getScrollX() > 0;
    }

    /**
     * Shows offset pixels of the menu, kept between none and all of it.
     */
    void swipeTo(int offset) {
        // Example with menuWidth 240: an offset of 300 scrolls to 240, and -20 scrolls to 0.
        scrollTo(Math.max(0, Math.min(offset, menuView.menuWidth)), 0);
    }

    /**
     * Opens the menu when more than half of it shows, closes it otherwise.
     */
    void settle() {
        // Integer halving: with menuWidth 240, a scroll of 121 opens and 120 closes. A menu of
        // width 0 always closes.
        if (getScrollX() > menuView.menuWidth / 2) {
            openMenu();
        } else {
            closeMenu();
        }
    }

    void openMenu() {
        scrollTo(menuView.menuWidth, 0);
    }

    void closeMenu() {
        scrollTo(0, 0);
    }
}
