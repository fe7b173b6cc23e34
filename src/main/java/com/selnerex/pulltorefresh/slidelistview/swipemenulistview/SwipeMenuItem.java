/*
 * Settings for one menu button, read by SwipeMenuView when it builds the row's buttons; unset
 * fields stay 0 or null.
 */
package com.selnerex.pulltorefresh.slidelistview.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: a background, a width in pixels, and an icon and/or a title.
 */
public class SwipeMenuItem {

    final Context context;
    Drawable background;
    /**
     * Also adds to the menu's total swipe distance; a width of 0 leaves the button no space.
     */
    int width;
    String title;
    int titleSize;
    int titleColor;
    /**
     * A drawable resource id; 0, the default, means no icon.
     */
    int icon;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * In sp.
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
