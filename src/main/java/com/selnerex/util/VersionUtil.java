/*
 * Reads this app's own version code and name from PackageManager, and shows an UpdateDialog for a
 * version model. Both getters fall back to a default instead of throwing when the package lookup
 * fails.
 */
package com.selnerex.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.selnerex.R;
import com.selnerex.pages.login.model.RespVersionModel;
import com.selnerex.pages.login.view.UpdateDialog;

public class VersionUtil {
	public static int getVersionCode(Context context) {
		PackageManager pm = context.getPackageManager();
		// Returned if the lookup throws NameNotFoundException.
		int versionCode = 1;
		try {
			PackageInfo packageInfo = pm.getPackageInfo(
					context.getPackageName(), 0);
			context.getPackageName();
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	public static String getVersionName(Context context) {
		// Returned unchanged if the lookup fails.
		String versionName = "";
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	public static void showUpdateDialog(RespVersionModel data, Activity act) {
		// A null model shows nothing. Otherwise the dialog is shown through the activity's
		// platform FragmentManager, with the floating style and the tag "ConfirmShareDialog".
		if(data!=null){
			FragmentManager fm = act.getFragmentManager();
			UpdateDialog updateDialog = UpdateDialog.newInstance(data);
			updateDialog.setStyle(R.style.FloatingDialog, 0);
			updateDialog.show(fm, "ConfirmShareDialog");
		}
	}
}
