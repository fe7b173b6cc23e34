/*
 * Runs the app's two share flows under Robolectric against the backend that setUp starts. The
 * first test opens UserActivity in SHARE_US mode, reads the QR image back through ZXing, saves it
 * by long click and sends it through each share row. The Wi-Fi tests fill the scan results through
 * WifiManager shadows, open ShareWifiActivity and pick a network in the chooser dialog. The last
 * test also plays the radio's connection broadcasts until the screen finishes and the backend
 * holds the shared network. settleUntil and decode are the polling and QR helpers the tests share.
 */
package com.selnerex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.pages.login.activity.UserActivity;
import com.selnerex.pages.main.activity.MainActivity;
import com.selnerex.pages.personal.sharewifi.activity.ShareWifiActivity;
import com.selnerex.pages.wifi.EBWiFiManager;
import com.selnerex.util.ServiceConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Share the app (Personal tab → SHARE_US) and share a Wi-Fi network (Personal tab → share Wi-Fi).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * Application context used for system services and for sending broadcasts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        TestBackend.start();
    }

    /**
     * Alternates draining the main looper with 50 ms sleeps, for at most 200 rounds or about 10 s,
     * so background work can post its results. The final assert fails the test if the condition
     * never held.
     */
    private static void settleUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue("timed out", done.call());
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Copies the bitmap's ARGB pixels row by row into one int array, which RGBLuminanceSource
        // turns into luminance for the QR reader. If no code is found the reader throws, and the
        // test fails.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void shareScreenShowsTheAppLinkAsQrSavesItAndSharesToEachTarget() throws Exception {
        Intent intent = new Intent(app, UserActivity.class).putExtra("user_action", "SHARE_US");
        Activity activity = Robolectric.buildActivity(UserActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView qr = (ImageView) activity.findViewById(R.id.share_qr_image);
        // The expected QR content is the configured download URL with the official channel query
        // appended.
        String link = ServiceConfigManager.getInstance().getAppDownloadUrl() + "?channel=official";
        assertEquals(link, decode(((BitmapDrawable) qr.getDrawable()).getBitmap()));

        final String savedIn = activity.getString(R.string.tv_share_image_cache_save_path);
        qr.performLongClick();
        // The save-path string is the toast's prefix, and the rest of the toast text is taken as
        // the directory that holds share_two_official.jpg. A non-zero file length shows the image
        // was written.
        settleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(savedIn));
        File saved = new File(ShadowToast.getTextOfLatestToast().substring(savedIn.length()), "share_two_official.jpg");
        assertTrue(saved.length() > 0);

        int[] rows = {R.id.share_wechatfriends, R.id.share_wechatmoment, R.id.share_weix, R.id.share_weibo};
        for (int row : rows) {
            // The share button is clicked again on each pass, so every target is picked from a
            // freshly shown popup.
            activity.findViewById(R.id.share_button).performClick();
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            popup.getContentView().findViewById(row).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            // Each target is launched as a chooser that wraps a send intent. That intent must
            // carry the link in its text and the app name as its subject.
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(link));
            assertEquals(activity.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
        }
        assertEquals(activity.getString(R.string.share_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aNetworkPickedAfterTheScreenTurnsShowsOnTheTurnedScreen() throws Exception {
        ScanResult home = new ScanResult();
        home.SSID = "HomeNet";
        home.BSSID = "02:66:77:88:99:aa";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(Collections.singletonList(home));
        // Released first so the scan below starts the singleton afresh, and again in finally so
        // its state does not carry into other tests.
        EBWiFiManager.getInstance().release();
        try {
            EBWiFiManager.getInstance().scanWiFi();
            ActivityController<ShareWifiActivity> screen = Robolectric.buildActivity(ShareWifiActivity.class).setup();
            screen.get().findViewById(R.id.rl_wifi_switch).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // recreate() tears the activity down and builds a new instance, as on rotation. The
            // chooser opened on the old instance is looked up by tag on the new one, and picking
            // its first row must update the new screen's name field.
            ShareWifiActivity turned = screen.recreate().get();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment chooser = (DialogFragment) turned.getSupportFragmentManager()
                    .findFragmentByTag("ShareChooseWiFiDialog");
            shadowOf((ListView) chooser.getDialog().findViewById(R.id.listview)).performItemClick(0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("HomeNet", ((TextView) turned.findViewById(R.id.tv_wifi_name)).getText().toString());
        } finally {
            EBWiFiManager.getInstance().release();
        }
    }

    @Test
    public void aNetworkPickedAndConnectedIsStoredByTheServerAsShared() throws Exception {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(39.9087);
        here.setLongitude(116.3975);
        // A last known network location is in place before any screen starts.
        shadowOf(lm).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        final WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> results = new ArrayList<>();
        ScanResult home = new ScanResult();
        home.SSID = "HomeNet";
        home.BSSID = "02:66:77:88:99:aa";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        home.level = -60;
        results.add(home);
        shadowOf(wm).setScanResults(results);

        // the app's way in: the main screen scans, the Personal tab opens the share screen
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity is set up first, so this scan broadcast reaches a running main screen.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.main_act_personal_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.rl_wifi).performClick();
        // The Wi-Fi row starts ShareWifiActivity. The intent is taken from the shadow and used to
        // build the share screen as the app launched it.
        Intent open = shadowOf(main).getNextStartedActivity();
        final ShareWifiActivity share = Robolectric.buildActivity(ShareWifiActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        share.findViewById(R.id.btn_positive).performClick();
        // Confirming before any network is chosen only raises the no-valid-Wi-Fi toast.
        assertEquals(share.getString(R.string.toast_no_valid_wifi), ShadowToast.getTextOfLatestToast());

        share.findViewById(R.id.rl_wifi_switch).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment chooser = (DialogFragment) share.getSupportFragmentManager()
                .findFragmentByTag("ShareChooseWiFiDialog");
        ListView list = (ListView) chooser.getDialog().findViewById(R.id.listview);
        shadowOf(list).performItemClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("HomeNet", ((TextView) share.findViewById(R.id.tv_wifi_name)).getText().toString());

        ((EditText) share.findViewById(R.id.et_wifi_encrypt)).setText("homepass1");
        // With a network chosen and a password entered, confirming leads the app to add a network
        // configuration, which the poll below waits for.
        share.findViewById(R.id.btn_positive).performClick();
        // the radio: the network the app added comes up
        settleUntil(() -> !wm.getConfiguredNetworks().isEmpty());
        WifiConfiguration added = wm.getConfiguredNetworks().get(0);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Android reports SSIDs wrapped in double quotes, so the connection info uses the quoted
        // name. Its BSSID and network id match the scanned network and the configuration the app
        // added.
        shadowOf(info).setSSID("\"HomeNet\"");
        shadowOf(info).setBSSID(home.BSSID);
        shadowOf(info).setNetworkId(added.networkId);
        // in its usual steps: the network connecting, then connected, then the supplicant's COMPLETED
        shadowOf(info).setSupplicantState(SupplicantState.ASSOCIATING);
        shadowOf(wm).setConnectionInfo(info);
        // Each state change is followed by its broadcast. The looper is drained in between, so the
        // connecting step is handled before COMPLETED arrives.
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));

        // The screen finishes once it has handled the connection, and the latest toast is then the
        // connect success message.
        settleUntil(share::isFinishing);
        assertEquals(share.getString(R.string.toast_share_connect_no_error), ShadowToast.getTextOfLatestToast());
        boolean stored = false;
        // Any entry in the backend's wifi array that matches both the BSSID and the password
        // counts, so unrelated entries do not matter.
        for (JsonElement e : TestBackend.start().data().getAsJsonArray("wifi")) {
            stored |= home.BSSID.equals(e.getAsJsonObject().get("bssid").getAsString())
                    && "homepass1".equals(e.getAsJsonObject().get("pwd").getAsString());
        }
        assertTrue(stored);
    }
}
