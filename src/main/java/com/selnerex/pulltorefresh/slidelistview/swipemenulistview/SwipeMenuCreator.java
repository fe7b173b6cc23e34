/*
 * Called by the list with an empty menu for each new row.
 */
package com.selnerex.pulltorefresh.slidelistview.swipemenulistview;

/**
 * Fills the menu that a swipe reveals on each row.
 */
public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
