/*
 * A full-width popup of four share options that all report to the one click listener passed in,
 * which must tell them apart by view; touches on the content go to a listener holding this window.
 */
package com.selnerex.pages.login.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selnerex.R;

@SuppressWarnings("deprecation")
public class UserShareWindow extends PopupWindow
{
	View contentView;
	private TextView firstOption;
	private TextView secondOption;
	private TextView thirdOption;
	private TextView fourthOption;

	@SuppressWarnings("deprecation")
	public UserShareWindow(final Activity context, final View.OnClickListener clickListener)
	{
		super(context);
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with a null parent; width and height are set on the window below.
		contentView = inflater.inflate(R.layout.dialog_user_share, null);
		firstOption = (TextView) contentView.findViewById(R.id.share_wechatfriends);
		secondOption = (TextView) contentView.findViewById(R.id.share_wechatmoment);
		thirdOption = (TextView) contentView.findViewById(R.id.share_weix);
		fourthOption = (TextView) contentView.findViewById(R.id.share_weibo);

		firstOption.setOnClickListener(clickListener);
		secondOption.setOnClickListener(clickListener);
		thirdOption.setOnClickListener(clickListener);
		fourthOption.setOnClickListener(clickListener);

		setContentView(contentView);
		setWidth(LayoutParams.MATCH_PARENT);
		setHeight(LayoutParams.WRAP_CONTENT);
		// Focusable so the popup takes key input, which lets the back key dismiss it.
		setFocusable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
		contentView.setOnTouchListener(new UserShareWindowTouchListener(this));

	}
}
