/*
 * Gathers app, device, user and location details for outgoing requests, and reports on the running
 * app. buildRequestParams builds a string map from the device helpers, the version code, the
 * channel meta-data, and the user and location stored in LoginDataHelper. Optional keys are added
 * only when a value exists. isAppInBackground chooses one of two ActivityManager queries by API
 * level and reports background unless the app's own package appears among the foreground packages.
 * The version and channel lookups read the package manager and fall back to null or 0 when the
 * package lookup fails.
 */
package com.selnerex.util;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.selnerex.application.WifiApplication;
import com.selnerex.common.device.AppEnvUtils;
import com.selnerex.common.runtime.ApplicationDelegate;
import com.selnerex.pages.login.model.LocationData;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public class AppUtil {
	
	/**
	 * Fixed keys are always present: os is always ANDROID, app is always 1, and vcode is the
	 * integer version code as text, so a failed lookup sends "0".
	 */
	public static HashMap<String, String> buildRequestParams() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("deviceId", AppEnvUtils.getDeviceId(ApplicationDelegate.getContext()));
        map.put("model", AppEnvUtils.getDeviceModel());
        map.put("os", "ANDROID");
        map.put("app", "1");
        map.put("vcode", AppUtil.getVersionCode()+"");
        // userId and channel are left out, not sent empty, when they are missing; getUserId is
        // called twice here and reads the login helper each time.
        if (!TextUtils.isEmpty(getUserId())) {
        	map.put("userId", getUserId());
        }
        String channelId = getChannelId();
        if (!TextUtils.isEmpty(channelId)) {
        	map.put("channel", channelId);
        }
        
        // The three location keys are added together, and only when a stored location exists; each
        // field is put as-is, so a null field maps to a null value.
        LocationData location = LoginDataHelper.getInstance().getLocation();
        if (location != null) {
        	map.put("lng", location.longitude);
        	map.put("lati", location.latitude);
        	map.put("pcity", location.city);
        }
        
        return map;
	}
	
	
	public static String getUserId() {
		return LoginDataHelper.getInstance().getUserInfo() == null ?
				null : LoginDataHelper.getInstance().getUserInfo().userid;
	}
	
	/**
	 * A null context, a null package array, or no matching package all return true, so an unknown
	 * state counts as background.
	 */
	public static boolean isAppInBackground(Context context) {
		if (context != null) {
	        String[] topLevelApps = null;
	        
	        // SDK_INT above 20 means API 21 or later, where foreground processes are scanned;
	        // older versions read the top task instead.
	        if (Build.VERSION.SDK_INT > 20) {
	        	topLevelApps = getForegroundProcessPackages(context);
	        } else {
	        	topLevelApps = getTopTaskPackages(context);
	        }
	        
	        if (topLevelApps != null) {
	            for (String topApp : topLevelApps) {
	                if (topApp.equals(context.getPackageName()))
	                    return false;
	            }
	        }
	    }
	    return true;
	}
	
	// api < 21
	private static String[] getTopTaskPackages(Context context) {
		if (context == null) {
			return null;
		}
		
		// Asks for at most one running task and returns the package of its top activity as a
		// one-element array.
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// get the topmost activity
		ComponentName topActivity = am.getRunningTasks(1).get(0).topActivity;
		String topPackage = topActivity.getPackageName();
		return new String[] { topPackage };
	}
	
	// api >=21
	private static String[] getForegroundProcessPackages(Context context) {
		if (context == null) {
			return null;
		}
		
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// The set merges duplicates, since one process can list several packages in pkgList and
		// several foreground processes can share a package.
		Set<String> topApps = new HashSet<String>();
		for (ActivityManager.RunningAppProcessInfo proc : am.getRunningAppProcesses()) {
			if (proc.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				topApps.addAll(Arrays.asList(proc.pkgList));
			}
		}
		return topApps.toArray(new String[topApps.size()]);
	}
	
	/**
	 * Returns null when the app's own package cannot be found; the flag passed to the lookup does
	 * not affect versionName.
	 */
	public static String getVersionName(Context context) {
		String versionName = null;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
	}
	
	/**
	 * Uses the application context rather than a caller's, and returns 0 when the package lookup
	 * fails.
	 */
	public static int getVersionCode() {
		int versionCode = 0;
		Context context = WifiApplication.getContext();
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
	}
	
	public static String getChannelId() {
		ApplicationInfo appinfo;  
		String channel_id = null;
		try {  
			// GET_META_DATA is required for metaData to be filled in; the channel string is read
			// from the manifest meta-data key shown below.
			appinfo = WifiApplication.getContext().getPackageManager().getApplicationInfo(WifiApplication.getContext().getPackageName(), PackageManager.GET_META_DATA);  
	        if (appinfo != null){  
	        	channel_id = appinfo.metaData.getString("com.erbang.KEY_APP_CHANNEL_ID");
	        }  
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channel_id;
	}
	
}
