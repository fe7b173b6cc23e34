/*
 * Default loading placeholder whose constructor inflates the member loading layout as this frame's
 * child. Only the two-argument constructor that XML inflation uses is declared.
 */
package com.selnerex.pages.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.selnerex.R;

/**
 * 初始化时默认的加载view
 *
 */
public class MemberDefaultLoadingView extends FrameLayout {
	
	public MemberDefaultLoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(
				R.layout.collect_memeber_default_page_loading, this);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}
	
	
}
