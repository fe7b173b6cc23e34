/*
 * Runs the Wi-Fi tab fragment in a bare FragmentActivity against the local backend, with the
 * shadow Wi-Fi manager acting as the radio. The test sets scan results, sends the scan, supplicant
 * and network broadcasts, and fills in the connection info the app reads. startTab builds a fresh
 * bus and server, releases the singleton manager, registers its receiver, adds the fragment and
 * waits for the trusted header. Rows are read from the adapter behind the pull-to-refresh list.
 * The server's JSON store is read to check what the app sent, or edited to change what the app
 * gets back.
 */
package com.selnerex.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.selnerex.wifi.Waits.idle;
import static com.selnerex.wifi.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.account.AccountTestSupport;
import com.selnerex.backend.BackendServer;
import com.selnerex.pages.wifi.EBWiFiManager;
import com.selnerex.pages.wifi.NewWifiFragment;
import com.selnerex.pages.wifi.activity.BaiduNearWiFiActivity;
import com.selnerex.pages.wifi.activity.WiFiClientManagerActivity;
import com.selnerex.util.EBPullToRefreshListView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Issue 7, the Wi-Fi tab against the backend stand-in: the radio around holds a merchant's network
 * the server knows, an open one and a locked one. The test plays the radio's part.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiTabTest {

    /**
     * SHOP is the network the server's data already knows, so it lands in the trusted section.
     * CAFE is open, HOME is locked, and neither is known at the start.
     */
    static final String SHOP = "Zhajiang-Guest";
    static final String SHOP_BSSID = "00:1a:2b:3c:4d:01";
    static final String CAFE = "Cafe-Open";
    static final String CAFE_BSSID = "0a:00:00:00:00:0c";
    static final String HOME = "Home-Locked";
    static final String HOME_BSSID = "0a:00:00:00:00:0d";

    private BackendServer server;
    private Application app;
    private WifiManager wifiManager;
    private ActivityController<FragmentActivity> host;
    private FragmentActivity activity;
    private View tabView;

    @Before
    public void startTab() throws Exception {
        // A fresh bus first, so no subscriber left from an earlier test receives this run's
        // events.
        AccountTestSupport.freshEventBus();
        server = TestBackend.start();
        // Releasing the singleton makes the manager start over with this test's scan results.
        EBWiFiManager.getInstance().release();
        app = RuntimeEnvironment.getApplication();
        wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                scan(SHOP, SHOP_BSSID, "[WPA2-PSK-CCMP][ESS]", -45),
                scan(CAFE, CAFE_BSSID, "[ESS]", -55),
                scan(HOME, HOME_BSSID, "[WPA2-PSK-CCMP][ESS]", -70)));

        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = host.get();
        // The receiver is registered before the fragment is added, so later scan broadcasts reach
        // the list.
        EBWiFiManager.getInstance().registerReceiver(activity);
        NewWifiFragment tab = new NewWifiFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab, "wifi").commit();
        // Runs the add at once so the fragment's view exists when tabView reads it.
        activity.getSupportFragmentManager().executePendingTransactions();
        tabView = tab.getView();
        // The trusted header with count 1 shows once the server's list has been merged with the
        // scan.
        waitFor(() -> shownRows().contains(activity.getString(R.string.title_wifi_trusted) + " (1)"));
    }

    @After
    public void closeTab() throws Exception {
        // Unregisters before destroying, in the reverse of the setup order.
        EBWiFiManager.getInstance().unregisterReceiver(activity);
        host.pause().stop().destroy();
        // The manager holds this run's radio; the next run of the app makes its own.
        EBWiFiManager.getInstance().release();
        AccountTestSupport.closeAll();
    }

    @Test
    public void listShowsTheMerchantsNetworkAsTrustedAndTheOthersBelowWithLevels() {
        assertEquals(Arrays.asList(activity.getString(R.string.title_wifi_trusted) + " (1)", SHOP,
                activity.getString(R.string.title_wifi_others) + " (2)", CAFE, HOME), shownRows());
        // The expected firm is read from the server's merchants by id "1"; merchantFirm returns
        // null if none has that id.
        assertEquals(merchantFirm("1"), text(row(SHOP), R.id.tv_wifi_firm));
        // The expected percent comes from the platform's calculateSignalLevel with 100 levels.
        assertEquals(WifiManager.calculateSignalLevel(-55, 100) + "%", text(row(CAFE), R.id.tv_wifi_signal));
        assertEquals(WifiManager.calculateSignalLevel(-70, 100) + "%", text(row(HOME), R.id.tv_wifi_signal));
    }

    @Test
    public void newScanResultsRefreshTheList() {
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                scan(SHOP, SHOP_BSSID, "[WPA2-PSK-CCMP][ESS]", -45),
                scan("XiangWei", "00:1a:2b:3c:4d:02", "[WPA2-PSK-CCMP][ESS]", -50),
                scan(HOME, HOME_BSSID, "[WPA2-PSK-CCMP][ESS]", -70)));
        // The broadcast makes the registered receiver read the new results.
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        // XiangWei is also known to the server, so the trusted count rises to 2, and CAFE, now
        // missing from the scan, drops out.
        waitFor(() -> shownRows().contains(activity.getString(R.string.title_wifi_trusted) + " (2)"));
        assertEquals(Arrays.asList(activity.getString(R.string.title_wifi_trusted) + " (2)", SHOP, "XiangWei",
                activity.getString(R.string.title_wifi_others) + " (1)", HOME), shownRows());
    }

    @Test
    public void aReceiverRegisteredAgainAfterItsUnregisterStillRefreshesTheList() {
        // The same activity is unregistered and then registered again; the broadcast after that
        // must still reach the list.
        EBWiFiManager.getInstance().unregisterReceiver(activity);
        EBWiFiManager.getInstance().registerReceiver(activity);
        shadowOf(wifiManager).setScanResults(Arrays.asList(scan(HOME, HOME_BSSID, "[WPA2-PSK-CCMP][ESS]", -70)));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));

        // CAFE disappearing is the sign that the broadcast got through.
        waitFor(() -> !shownRows().contains(CAFE));
    }

    @Test
    public void pullingDownChecksTheListWithTheServerAgain() {
        JsonObject known = new JsonObject();
        known.addProperty("ssid", CAFE);
        known.addProperty("bssid", CAFE_BSSID);
        known.addProperty("pwd", "");
        known.addProperty("merchantId", "2");
        known.addProperty("category", "0");
        // Adds CAFE to the server's wifi store with category "0", so the next check with the
        // server lists it as trusted.
        server.data().getAsJsonArray("wifi").add(known);
        try {
            View list = tabView.findViewById(R.id.wifi_list);
            long t = SystemClock.uptimeMillis();
            // A finger goes down near the top, moves down in steps of 150 to 60, 210, 360 and 510,
            // then lifts at 510. The whole drag is 500 px from the first touch.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
            for (int y = 60; y <= 510; y += 150) {
                list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
            }
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 600, MotionEvent.ACTION_UP, 50, 510, 0));

            waitFor(() -> shownRows().contains(activity.getString(R.string.title_wifi_trusted) + " (2)"));
            assertEquals(Arrays.asList(activity.getString(R.string.title_wifi_trusted) + " (2)", SHOP, CAFE,
                    activity.getString(R.string.title_wifi_others) + " (1)", HOME), shownRows());
        } finally {
            // Removed even when the test fails, which puts the store back as it was.
            server.data().getAsJsonArray("wifi").remove(known);
        }
    }

    @Test
    public void tappingTheOpenNetworkConnectsItAndTheStatusShowsIt() {
        // A tap on an open network starts the connect with no dialog; the bar shows and the status
        // names the network.
        row(CAFE).performClick();
        idle();
        View progress = tabView.findViewById(R.id.wifi_connect_progress);
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertEquals(CAFE, text(tabView, R.id.openWiFiTV));
        // playConnected waits for the app to enable a network named CAFE, then reports it as
        // joined.
        int id = playConnected(CAFE, CAFE_BSSID);

        // The bar closes to 1000 and hides once the outcome shows.
        waitFor(() -> progress.getVisibility() == View.INVISIBLE && statusShowsConnected(CAFE));
        // The configuration the app added uses key management NONE, as an open network does.
        assertTrue(shadowOf(wifiManager).getWifiConfiguration(id).allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertEquals(View.VISIBLE, row(CAFE).findViewById(R.id.iv_wifi_connected).getVisibility());
    }

    @Test
    public void lockedNetworkAsksForItsPasswordConnectsWithItAndIsSharedWithTheServer() {
        row(HOME).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConnectDialog");
        assertNotNull(dialog);
        View dialogView = dialog.getView();

        dialogView.findViewById(R.id.link_wifi_ok).performClick();
        // An empty password keeps the dialog open behind a toast, and no network is enabled on the
        // radio.
        assertEquals(activity.getString(R.string.link_wifi_empty_password), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isAdded());
        assertNull(shadowOf(wifiManager).getLastEnabledNetwork());

        ((EditText) dialogView.findViewById(R.id.link_wifi_password)).setText("secret-123");
        dialogView.findViewById(R.id.link_wifi_ok).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ConnectDialog"));
        int id = playConnected(HOME, HOME_BSSID);

        waitFor(() -> statusShowsConnected(HOME));
        // The passphrase is stored inside double quotes, the form WifiConfiguration takes.
        assertEquals("\"secret-123\"", shadowOf(wifiManager).getWifiConfiguration(id).preSharedKey);
        // The share with the server follows the connect, so it is polled until the store holds the
        // password and name under HOME's address.
        waitFor(() -> "secret-123".equals(serverWifi(HOME_BSSID, "pwd")));
        assertEquals(HOME, serverWifi(HOME_BSSID, "ssid"));
    }

    @Test
    public void aWepNetworkJoinsWithItsTypedKeyAndNoKeyManagement() {
        // Replacing the scan with a single WEP network and broadcasting it puts that network in
        // the list.
        shadowOf(wifiManager).setScanResults(Arrays.asList(scan("Old-Wep", "0a:00:00:00:00:0e", "[WEP][ESS]", -60)));
        app.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        waitFor(() -> shownRows().contains("Old-Wep"));
        row("Old-Wep").performClick();
        idle();
        View dialogView = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConnectDialog")).getView();
        ((EditText) dialogView.findViewById(R.id.link_wifi_password)).setText("wep-key");
        dialogView.findViewById(R.id.link_wifi_ok).performClick();
        WifiConfiguration conf = shadowOf(wifiManager).getWifiConfiguration(playConnected("Old-Wep", "0a:00:00:00:00:0e"));

        // The typed key goes, quoted, into the first WEP key slot, and no key management is set.
        assertEquals("\"wep-key\"", conf.wepKeys[0]);
        assertTrue(conf.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
    }

    @Test
    public void aTrustedNetworkJoinsWithTheServersPasswordAndIsNotSharedBack() {
        // SHOP's time field is kept so the test can later show that no share rewrote the entry.
        String shared = serverWifi(SHOP_BSSID, "time");
        JsonArray stats = server.data().getAsJsonArray("stats");
        // The number of stats records before the connect, so a new record can be detected.
        int records = stats.size();
        row(SHOP).performClick();
        idle();
        int id = playConnected(SHOP, SHOP_BSSID);

        waitFor(() -> statusShowsConnected(SHOP));
        // The passphrase configured is the server's, quoted; nothing was typed.
        assertEquals("\"" + serverWifi(SHOP_BSSID, "pwd") + "\"", shadowOf(wifiManager).getWifiConfiguration(id).preSharedKey);
        // The use of the merchant's network is recorded after the share would have gone.
        waitFor(() -> stats.size() > records);
        // An unchanged time shows that SHOP's entry was not shared back.
        assertEquals(shared, serverWifi(SHOP_BSSID, "time"));
    }

    @Test
    public void aSecondConnectASecondAfterTheFirstOutcomeShowsItsOwn() {
        View progress = tabView.findViewById(R.id.wifi_connect_progress);
        ImageView icon = (ImageView) tabView.findViewById(R.id.wifi_iconIV);
        row(CAFE).performClick();
        idle();
        playConnected(CAFE, CAFE_BSSID);
        waitFor(() -> progress.getVisibility() == View.INVISIBLE && statusShowsConnected(CAFE));

        // One second passes on the looper's clock after the first outcome, still inside its 3 s
        // display.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(SHOP).performClick();
        idle();
        playConnected(SHOP, SHOP_BSSID);
        // Its outcome is in and its bar closing when the first outcome's 3 s are up.
        waitFor(() -> shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.wifi_status_connected);
        // Two more seconds bring the first outcome's 3 s to an end, so the bar then closes and the
        // status names SHOP.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        waitFor(() -> progress.getVisibility() == View.INVISIBLE && statusShowsConnected(SHOP));
    }

    @Test
    public void aConnectTheRadioNeverCompletesFailsAndAsksForThePasswordAgain() {
        row(HOME).performClick();
        idle();
        View dialogView = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ConnectDialog")).getView();
        ((EditText) dialogView.findViewById(R.id.link_wifi_password)).setText("wrong-pass");
        // playConnected is never called here, so the radio never reports the join.
        dialogView.findViewById(R.id.link_wifi_ok).performClick();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("ConnectDialog"));

        // The connector gives up after its 15 s wait.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("ConnectDialog") != null, 30000);
        ImageView icon = (ImageView) tabView.findViewById(R.id.wifi_iconIV);
        // The status icon shows the failed drawable, and the wrong password never reaches the
        // server.
        assertEquals(R.drawable.wifi_status_failed, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertFalse("wrong-pass".equals(serverWifi(HOME_BSSID, "pwd")));
    }

    @Test
    public void mapEntryOpensTheNearbyMapAndDeviceEntryTheDeviceList() {
        tabView.findViewById(R.id.wifiMapFL).performClick();
        // getNextStartedActivity takes the started intents in order, so each check reads the one
        // its own click started.
        assertEquals(BaiduNearWiFiActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        tabView.findViewById(R.id.scanRL).performClick();
        assertEquals(WiFiClientManagerActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    // ---------------------------------------------------------------- the radio

    private static ScanResult scan(String ssid, String bssid, String caps, int rssi) {
        return ShadowScanResult.newInstance(ssid, bssid, caps, rssi, 2412);
    }

    /**
     * Waits for the app to enable the network, then joins it: the connection info names it and the
     * supplicant and network broadcasts go out. Returns the network's id.
     */
    private int playConnected(String ssid, String bssid) {
        // Waits until the last enabled network's configuration carries the quoted ssid, so a
        // network enabled earlier for another name does not count.
        waitFor(() -> shadowOf(wifiManager).getLastEnabledNetwork() != null && ("\"" + ssid + "\"").equals(
                shadowOf(wifiManager).getWifiConfiguration(shadowOf(wifiManager).getLastEnabledNetwork().first).SSID));
        int id = shadowOf(wifiManager).getLastEnabledNetwork().first;
        // A new info is built and set, replacing the manager's connection info in a single step.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("\"" + ssid + "\"");
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setNetworkId(id);
        shadowOf(info).setRssi(-50);
        shadowOf(info).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf(wifiManager).setConnectionInfo(info);
        // Sent after the info is set, so whatever handles these broadcasts reads the joined
        // network.
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        return id;
    }

    // ---------------------------------------------------------------- what the tab shows

    private boolean statusShowsConnected(String ssid) {
        TextView status = (TextView) tabView.findViewById(R.id.openWiFiTV);
        ImageView icon = (ImageView) tabView.findViewById(R.id.wifi_iconIV);
        // The status counts as connected only when it names the ssid, is visible and shows the
        // connected drawable.
        return ssid.equals(status.getText().toString()) && status.getVisibility() == View.VISIBLE
                && shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.wifi_status_connected;
    }

    private ListAdapter listAdapter() {
        ListView list = ((EBPullToRefreshListView) tabView.findViewById(R.id.wifi_list)).getRefreshableView();
        ListAdapter adapter = list.getAdapter();
        // The pull-to-refresh list may wrap the adapter in a HeaderViewListAdapter. Unwrapping it
        // keeps positions the same as in shownRows.
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /**
     * The section titles and network names, top to bottom.
     */
    private List<String> shownRows() {
        ListAdapter adapter = listAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // With no convertView or parent, every row is inflated fresh.
            View view = adapter.getView(i, null, null);
            TextView title = (TextView) view.findViewById(R.id.wifi_section_title);
            // Header rows have a section title view and network rows do not, so for a network row
            // the ssid is read instead.
            rows.add((title != null ? title : (TextView) view.findViewById(R.id.tv_wifi_ssid)).getText().toString());
        }
        return rows;
    }

    private View row(String ssid) {
        ListAdapter adapter = listAdapter();
        // The position is found by the shown text, so the first matching row, header or network,
        // is the one returned.
        int i = shownRows().indexOf(ssid);
        return adapter.getView(i, null, null);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    // ---------------------------------------------------------------- the server's store

    private String merchantFirm(String id) {
        for (JsonElement e : server.data().getAsJsonArray("merchants")) {
            if (id.equals(e.getAsJsonObject().get("id").getAsString())) {
                return e.getAsJsonObject().get("firm").getAsString();
            }
        }
        return null;
    }

    private String serverWifi(String bssid, String field) {
        for (JsonElement e : server.data().getAsJsonArray("wifi")) {
            JsonObject ap = e.getAsJsonObject();
            // Addresses are compared ignoring case; the method returns null when no entry has the
            // address.
            if (bssid.equalsIgnoreCase(ap.get("bssid").getAsString())) {
                return ap.get(field).getAsString();
            }
        }
        return null;
    }
}
