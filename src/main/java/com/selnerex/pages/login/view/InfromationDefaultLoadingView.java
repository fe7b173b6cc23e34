/*
 * Placeholder frame for the information panel's first load. Its constructor inflates the wallet
 * no-data layout straight into this frame. It declares only the context-and-attributes constructor
 * that XML inflation uses.
 */
package com.selnerex.pages.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.selnerex.R;

/**
 * “我的资料”panel初始化时默认view
 *
 */
public class InfromationDefaultLoadingView extends FrameLayout {
	
	public InfromationDefaultLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.wallet_nodata_class_layout, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	
}
