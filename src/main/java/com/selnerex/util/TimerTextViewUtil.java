/*
 * Shows a verification-code button that counts down, keeping its remaining time across detach and
 * reattach by storing it in SharedPreferences under a tag. restoreCountdown sets that tag, works
 * out the time left from the saved record, and either starts a TimerTextViewCountDown or shows the
 * clickable button. onDetachedFromWindow writes the remaining time back and cancels the timer.
 * restoreCountdown is the only place the storage key is set.
 */
package com.selnerex.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.login.model.SavedCountdown;

public class TimerTextViewUtil extends RelativeLayout {
	Context context;
	TextView textView;
	int paddingPx;
	/**
	 * Message codes for the handler; stopCountdown sends stateStart.
	 */
	private final int stateStart = 1;
	private final int stateStop = 2;
	private String viewTag;

	private SharedPreferences preferences;
	private SavedCountdown savedCountdown;

	long remainingCount;// 记录该组件剩余时间
	private TimerTextViewCountDown countdownTimer;
	String text;

	Handler handler = new TimerTextViewHandler(this);

	public TimerTextViewUtil(Context context,
			AttributeSet attributeSet) {
		super(context, attributeSet);
		LayoutInflater.from(context).inflate(R.layout.selnerex_timestyle_textview,
				this, true);
		textView = (TextView) findViewById(R.id.timer_refer);
		this.context = context;
		preferences = context.getSharedPreferences(context.getPackageName()
				+ "user_preferences", Context.MODE_MULTI_PROCESS);
		paddingPx = (int) getResources().getDimension(
				R.dimen.mydata_item_text_padding);
	}

	/**
	 * @param second
	 *            倒计时秒数
	 */
	public void startCountdown(long second) {

		if (null != this.countdownTimer) {
			countdownTimer.start();
		} else {

			// The total is second * 1000 ms, with a tick every 1000 ms; for example, 45 gives
			// 45000 ms. An existing timer is restarted as built, so second only matters when a new
			// one is created.
			countdownTimer = new TimerTextViewCountDown(this, second * 1000,
					1000);
			countdownTimer.start();
		}

	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		String jsonString = null;
		if (remainingCount <= 0) {// 时间到了，不用保存
			jsonString = SavedCountdown.toJsonString(null);
			preferences.edit().putString(viewTag, jsonString).commit();
		} else {// 时间没有到，需要将该组件的剩余时间保留
			if (null == savedCountdown) {
				savedCountdown = new SavedCountdown();
			}
			savedCountdown.viewTag = viewTag;
			savedCountdown.count = remainingCount;
			// The save time lets restoreCountdown subtract the time spent detached.
			savedCountdown.currentSt = System.currentTimeMillis();
			jsonString = SavedCountdown.toJsonString(savedCountdown);
			preferences.edit().putString(viewTag, jsonString).commit();
		}

		if (null == countdownTimer)
			return;

		// Dropping the timer means the next startCountdown builds a new one with the restored
		// duration.
		countdownTimer.cancel();
		countdownTimer = null;

	}

	public void restoreCountdown(String viewTag) {
		// Stays -1 when nothing is stored for the tag, which updateDisplay treats as finished.
		long remainingSecond = -1;
		this.viewTag = viewTag;
		String savedCountdownStr = preferences.getString(viewTag, null);
		if (!TextUtils.isEmpty(savedCountdownStr)) {// 在这个组件保留了信息的话，判断是否到点了
			savedCountdown = SavedCountdown.getFromJson(savedCountdownStr);
			long currentst = System.currentTimeMillis();
			long preSt = savedCountdown.currentSt;
			// Elapsed milliseconds are taken from the saved count and the result is truncated to
			// seconds. A count of 60000 saved at T and restored at T+15000 gives 45; restored
			// after 70000 ms it gives -10, which shows the idle button.
			remainingSecond = (savedCountdown.count - currentst + preSt) / 1000;
		}

		updateDisplay(remainingSecond);
	}

	/**
	 * 停止倒计时
	 */
	public void stopCountdown() {
		if (null != countdownTimer) {
			countdownTimer.cancel();
			countdownTimer = null;
			// Zeroing it means a detach after stopping records no time left.
			remainingCount = 0;
			text = getResources().getString(R.string.getVerificationCode);
			handler.sendEmptyMessage(stateStart);
		}
	}

	/**
	 * @param remainingSecond
	 *            剩余时间
	 */
	final void updateDisplay(long remainingSecond) {
		if (remainingSecond <= 0) {
			// 说明已经时间到了。否则就是重新
			String getVerifyCode = getResources().getString(
					R.string.getVerificationCode);

			/*
			 * 这里设置按钮为可点击状态
			 */

			textView.setClickable(true);
			/* for normal btn */
			textView.setBackgroundResource(R.drawable.btn_verification_code);
			// Padding is reapplied after the background, because setting a background resource can
			// replace the view's padding with the drawable's.
			textView.setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
			textView.setText(getVerifyCode);
		} else {
			startCountdown(remainingSecond);
		}

	}

}
