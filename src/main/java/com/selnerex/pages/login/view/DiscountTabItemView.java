/*
 * One tab in the discount pager strip. It inflates its layout into itself, shows the title, can
 * hide its divider, and changes the title colour when selection changes.
 */
package com.selnerex.pages.login.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;

final class DiscountTabItemView extends RelativeLayout {

	/**
	 * Package-visible so that other classes in this package can reach the indicator.
	 */
	View indicatorView;
	private TextView titleView;
	private String title;
	private View dividerView;
	private boolean selected;
	private Boolean hideDivider;

	final MyDiscountTabPagerStrip strip;

	public DiscountTabItemView(MyDiscountTabPagerStrip strip, Context context,
			String titleText, Boolean hideDivider) {
		super(context);
		this.strip = strip;
		title = titleText;
		this.hideDivider = hideDivider;
		this.initView(context, this.hideDivider);
	}

	@Override
	public void setSelected(boolean select) {
		// The colour changes only when the state actually changes. Because selected starts as
		// false, calling setSelected(false) first leaves the initial eb_title_color in place. Only
		// a later selection switches the title between eb_info_color and dark_grey.
		if (this.selected != select) {
			this.selected = select;
			this.titleView.setTextColor(this.selected ? getResources()
					.getColor(R.color.eb_info_color)
					: getResources().getColor(R.color.dark_grey));
		}
	}

	private void initView(Context context, Boolean hideDivider) {
		LayoutInflater.from(context).inflate(
				R.layout.selnerex_view_my_discount_tab_item, this);
		indicatorView = findViewById(R.id.home_tab_indicator_view);
		titleView = (TextView) findViewById(R.id.home_tab_title_view);
		dividerView = findViewById(R.id.home_tab_divider_view);
		titleView.setText(this.title);
		// hideDivider is a Boolean that is unboxed here, so it must not be null. When it is true,
		// the divider's space is removed as well.
		if (hideDivider) {
			this.dividerView.setVisibility(View.GONE);
		}
		titleView.setTextColor(getResources()
				.getColor(R.color.eb_title_color));
		titleView.setTextSize(14.0F);
		titleView.setGravity(Gravity.CENTER);
	}

}
