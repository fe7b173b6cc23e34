/*
 * Builds the intents that open UserActivity and UpdateInfoActivity, and checks phone, code and
 * password input from the account forms. Every UserActivity launch goes through userIntent, which
 * sets the "user_action" extra. The member and news variants then add the item's fields as extras
 * for the target screen to read. The check methods return booleans, and two of them also show a
 * toast through CustomToast when the input fails.
 */
package com.selnerex.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.selnerex.R;
import com.selnerex.pages.login.activity.UpdateInfoActivity;
import com.selnerex.pages.login.activity.UserActivity;
import com.selnerex.pages.login.model.UserMember;
import com.selnerex.pages.login.model.UserNews;

import java.util.regex.Pattern;

/**
 * Opens the user screens and checks what the user typed into the account forms.
 */
public class LoginUtil {

	/**
	 * A mainland mobile number: 11 digits starting with 1.
	 */
	private static final Pattern PHONE_PATTERN = Pattern.compile("^1\\d{10}$");

	/**
	 * Both bounds are inclusive in checkPasswordLength: 6 and 16 characters pass, while 5 and 17
	 * fail.
	 */
	private static final int PASSWORD_MIN_LENGTH = 6;
	private static final int PASSWORD_MAX_LENGTH = 16;

	/**
	 * UserActivity shows the fragment named by userFlag (an EBConstant.UserFlag name).
	 */
	public static void startUserActivity(Activity activity, String userFlag) {
		activity.startActivity(userIntent(activity, userFlag));
	}

	/**
	 * hasMsg tells the message list whether unread messages are waiting.
	 */
	public static void startUserActivityWithMsg(Activity activity, String userFlag, boolean hasMsg) {
		Intent intent = userIntent(activity, userFlag);
		intent.putExtra("hasMsg", hasMsg);
		activity.startActivity(intent);
	}

	/**
	 * One of the user's membership cards, at position in the list (it picks the card's colour).
	 */
	public static void startUserActivityWithMember(Activity activity, String userFlag, UserMember member, int position) {
		Intent intent = memberIntent(activity, userFlag, member, position);
		// Here the merchant id comes from the member. startUserActivityWithMerchant takes it as a
		// separate argument instead.
		intent.putExtra("merchantId", member.merchantId);
		activity.startActivity(intent);
	}

	/**
	 * A merchant's membership card; isMember 0 offers to join.
	 */
	public static void startUserActivityWithMerchant(Activity activity, String userFlag, UserMember member, int position,
			String merchantId, int isMember) {
		Intent intent = memberIntent(activity, userFlag, member, position);
		intent.putExtra("merchantId", merchantId);
		intent.putExtra("isMember", isMember);
		activity.startActivity(intent);
	}

	/**
	 * Shared by both membership launches. member must not be null, since its fields are read
	 * directly.
	 */
	private static Intent memberIntent(Activity activity, String userFlag, UserMember member, int position) {
		Intent intent = userIntent(activity, userFlag);
		intent.putExtra("firm", member.firm);
		intent.putExtra("tel", member.tel);
		intent.putExtra("address", member.address);
		intent.putExtra("no", member.no);
		intent.putExtra("discount", member.discount);
		intent.putExtra("detail", member.detail);
		intent.putExtra("classify", member.classify);
		intent.putExtra("position", position);
		return intent;
	}

	/**
	 * One message, its fields as extras of the same names.
	 */
	public static void startUserActivityWithNews(Activity activity, String userFlag, UserNews news) {
		Intent intent = userIntent(activity, userFlag);
		intent.putExtra("from", news.getFrom());
		intent.putExtra("firm", news.getFirm());
		intent.putExtra("title", news.getTitle());
		intent.putExtra("uptime", news.getUptime());
		intent.putExtra("content", news.getContent());
		activity.startActivity(intent);
	}

	/**
	 * UpdateInfoActivity shows the editor named by updateFlag (an EBConstant.UpdateFlag name).
	 */
	public static void startUpdateInfoActivity(Activity activity, String updateFlag) {
		Intent intent = new Intent(activity, UpdateInfoActivity.class);
		// Uses the key "update_action", not "user_action", so UpdateInfoActivity reads its own
		// extra.
		intent.putExtra("update_action", updateFlag);
		activity.startActivity(intent);
	}

	private static Intent userIntent(Activity activity, String userFlag) {
		Intent intent = new Intent(activity, UserActivity.class);
		// Every UserActivity launch carries this key; the other extras are added beside it.
		intent.putExtra("user_action", userFlag);
		return intent;
	}

	public static boolean isValidPhoneNumber(String phone) {
		// matches requires the whole string to fit the pattern. Example: "12345678901" passes,
		// while "1234567890" (10 digits) and "+12345678901" fail. Null gives false instead of an
		// exception.
		return phone != null && PHONE_PATTERN.matcher(phone).matches();
	}

	/**
	 * No toast: the caller tells the user.
	 */
	public static boolean isNotEmpty(String text) {
		return !TextUtils.isEmpty(text);
	}

	/**
	 * Tells the user the verification code is missing when it is empty.
	 */
	public static boolean checkInputNotEmpty(String code) {
		if (TextUtils.isEmpty(code)) {
			CustomToast.showToastResId(R.string.toast_input_code);
			return false;
		}
		return true;
	}

	/**
	 * 6 to 16 characters; otherwise tells the user the allowed length.
	 */
	public static boolean checkPasswordLength(String password) {
		// Null is treated like a bad length, so the toast is shown and false is returned instead
		// of throwing.
		if (password == null || password.length() < PASSWORD_MIN_LENGTH
				|| password.length() > PASSWORD_MAX_LENGTH) {
			CustomToast.showToastResId(R.string.toast_password_length);
			return false;
		}
		return true;
	}
}
