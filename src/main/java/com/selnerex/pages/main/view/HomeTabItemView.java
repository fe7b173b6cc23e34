/*
 * Tab item for HomeTabPagerStrip that inflates its layout into itself and swaps its icon between a
 * normal and a selected drawable as its selection changes.
 */
package com.selnerex.pages.main.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnerex.R;

/**
 * 导航Item
 */
final class HomeTabItemView extends RelativeLayout {

    final HomeTabPagerStrip strip;
    /**
     * Package-visible so that HomeTabPagerStrip.getTabContentView can return this inner container
     * instead of the whole item.
     */
    View container;
    private ImageView iconView;
    private View badgeView;
    private boolean selected;
    private int normalIconRes;
    private int selectedIconRes;

    public HomeTabItemView(HomeTabPagerStrip strip, Context context, int normalIconRes, int selectedIconRes) {
        super(context);
        this.strip = strip;
        this.normalIconRes = normalIconRes;
        this.selectedIconRes = selectedIconRes;
        this.initViews(context);
    }

    @Override
    public void setSelected(boolean selected) {
        // Only a real change swaps the image. selected starts as false, which matches the normal
        // icon that initViews sets.
        if (this.selected != selected) {
            this.selected = selected;
            this.iconView.setImageResource(this.selected ? HomeTabItemView.this.selectedIconRes : HomeTabItemView.this.normalIconRes);
        }
    }

    private void initViews(Context context) {
        // Passing this as the root attaches the inflated layout inside this RelativeLayout.
        View view = LayoutInflater.from(context).inflate(R.layout.home_tab_item_view, this);
        container = view.findViewById(R.id.home_tab_item_container);
        this.iconView = (ImageView) view.findViewById(R.id.home_tab_item_icon);
        this.badgeView = view.findViewById(R.id.home_tab_item_badge);
        this.iconView.setImageResource(normalIconRes);
    }
}
