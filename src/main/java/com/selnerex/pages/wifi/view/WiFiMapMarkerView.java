/*
 * Must be inflated from a layout that contains tv_marker_firm, tv_marker_address and
 * tv_marker_distance. bind looks each of them up on every call and writes the strings as given, so
 * distance must already be formatted.
 */
package com.selnerex.pages.wifi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerex.R;

/**
 * The info window of a spot on the nearby map: the merchant, its address and distance.
 */
public class WiFiMapMarkerView extends LinearLayout {

	/**
	 * Only the XML constructor exists, so the view can be created only by inflation.
	 */
	public WiFiMapMarkerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * firm is the title; merchant, the spot's merchant name again, is the view's description.
	 */
	public void bind(Context context, String firm, String address, String distance, String merchant) {
		((TextView) findViewById(R.id.tv_marker_firm)).setText(firm);
		((TextView) findViewById(R.id.tv_marker_address)).setText(address);
		((TextView) findViewById(R.id.tv_marker_distance)).setText(distance);
		setContentDescription(merchant);
	}
}
