/*
 * Small helpers for sign-up input and button styling.
 */
package com.selnerex.util;

import android.text.TextUtils;
import android.widget.Button;

import com.selnerex.R;
import com.selnerex.application.WifiApplication;

public class UserUtils {
	/**
	 * Returns true only for 5 or more characters. Null, empty and shorter input all show the same
	 * toast and return false; for example, "abcd" fails.
	 */
	public static boolean checkInputLength(CharSequence text) {
		boolean result = false;
		if(TextUtils.isEmpty(text))
		{
			CustomToast.showToast(WifiApplication
					.getInstance().getResources()
					.getString(R.string.signup_userinfo_used_msg));
		}
		else if (text.length() >= 5) {
			result = true;
		} else {
			CustomToast.showToast(WifiApplication
					.getInstance().getResources()
					.getString(R.string.signup_userinfo_used_msg));
		}
		return result;
	}

	public static void setButtonBackground(Button btn, int res) {
		btn.setBackgroundResource(res);
		// Set after the background, which can replace the view's padding.
		btn.setPadding(10, 10, 10, 10);
	}
}
