/*
 * Stateless helpers for display and device queries: distance text, the Wi-Fi MAC address, the
 * external storage state and the app's cache directory path.
 */
package com.selnerex.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;

import java.util.Locale;

public class NormalTools {

    /**
     * Metres below 1000 ("850m"), otherwise kilometres with one decimal ("1.2km").
     */
    public static String formatDistance(float meters) {
        if (meters < 1000) {
            // The cast truncates, so 999.9 gives "999m" rather than "1000m".
            return (int) meters + "m";
        }
        // Locale.US forces a dot as the decimal separator. Example: 1260 metres gives "1.3km".
        return String.format(Locale.US, "%.1fkm", meters / 1000);
    }

    /**
     * The Wi-Fi MAC address, or null when there is no Wi-Fi connection info.
     */
    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }

    public static boolean hasExternalStorage() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getCachePath(Context context) {
        // Always the internal cache directory, whatever hasExternalStorage returns.
        return context.getCacheDir().getAbsolutePath();
    }
}
