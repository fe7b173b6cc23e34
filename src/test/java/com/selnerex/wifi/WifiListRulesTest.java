/*
 * Exercises the Wi-Fi list's plain rules and its adapter, with the shadow Wi-Fi manager supplying
 * scan results. The first test checks how security is read from capability strings and when a
 * password is needed. The second runs scanWiFi, then the manager's non-public comparator through
 * reflection. The third builds a WiFiAdapter, merges a server list into the scan and reads every
 * row back. EBWiFiManager is a singleton holding the radio, so it is released before and after
 * each test.
 */
package com.selnerex.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.selnerex.wifi.Waits.idle;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.wifi.EBWiFiManager;
import com.selnerex.pages.wifi.adapter.WiFiAdapter;
import com.selnerex.pages.wifi.model.ResponseWiFiData;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.pages.wifi.util.SecurityType;
import com.selnerex.pages.wifi.util.WifiUtil;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiManager;

/**
 * The rules the Wi-Fi list rests on: the security read from a scan, the signal order of the scan
 * list, and the split into the trusted and the others section.
 */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class WifiListRulesTest {

    /**
     * The same system service the manager reads its scans from.
     */
    private WifiManager wifiManager;

    @Before
    public void freshRadio() {
        EBWiFiManager.getInstance().release();
        wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
    }

    /**
     * The manager holds this run's radio; the next run of the app makes its own.
     */
    @After
    public void releaseRadio() {
        EBWiFiManager.getInstance().release();
    }

    private static ScanResult scan(String ssid, String bssid, String caps, int rssi) {
        // Every scan uses frequency 2412; only the name, address, capabilities and RSSI vary.
        return ShadowScanResult.newInstance(ssid, bssid, caps, rssi, 2412);
    }

    @Test
    public void securityComesFromCapabilitiesAndDecidesThePassword() {
        // Only tags in the capability string decide the type: PSK, WEP and EAP each give their
        // own, and a string with none of them gives NONE.
        assertEquals(SecurityType.PSK, WifiUtil.getSecurityType("[WPA2-PSK-CCMP][ESS]"));
        assertEquals(SecurityType.WEP, WifiUtil.getSecurityType("[WEP][ESS]"));
        assertEquals(SecurityType.EAP, WifiUtil.getSecurityType("[WPA2-EAP-CCMP][ESS]"));
        assertEquals(SecurityType.NONE, WifiUtil.getSecurityType("[ESS]"));

        EBWiFiManager manager = EBWiFiManager.getInstance();
        ShowWiFiData open = new ShowWiFiData(scan("Cafe", "0a:00:00:00:00:01", "[ESS]", -50));
        ShowWiFiData locked = new ShowWiFiData(scan("Home", "0a:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50));
        // With no show type set, the security alone decides: the open network needs no password
        // and the PSK one does.
        assertFalse(manager.needsPassword(open));
        assertTrue(manager.needsPassword(locked));
        // A trusted network always goes through its password.
        open.setShowType(2);
        assertTrue(manager.needsPassword(open));
    }

    @Test
    public void scanListDropsCarrierAndBlankNamesAndSortsStrongestFirst() throws Exception {
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                scan("Weak", "0a:00:00:00:00:01", "[ESS]", -90),
                scan("CMCC-EDU", "0a:00:00:00:00:02", "[ESS]", -40),
                scan(" ", "0a:00:00:00:00:04", "[ESS]", -30),
                scan("Strong", "0a:00:00:00:00:03", "[ESS]", -45)));
        EBWiFiManager manager = EBWiFiManager.getInstance();
        // Going by the assertion, the carrier-named and blank ssids are dropped. Because every
        // level is equal here, the two kept networks stay in scan order.
        manager.scanWiFi();
        assertEquals(Arrays.asList("Weak", "Strong"), names(manager.getScanList()));

        // The host's radio reports one level for every network, so the order is checked on the
        // manager's own comparator with levels set by hand.
        ArrayList<ShowWiFiData> list = new ArrayList<ShowWiFiData>();
        for (int percent : new int[] {20, 90, 55, 90}) {
            ShowWiFiData data = new ShowWiFiData();
            // Each name carries its percent and its insertion index, "n90-1" for the second entry,
            // so equal percents can be told apart.
            data.setSsid("n" + percent + "-" + list.size());
            data.setSignalPercent(percent);
            list.add(data);
        }
        // The comparator class is not public and takes the manager in its constructor, so
        // reflection builds one bound to this manager.
        Constructor<?> order = Class.forName("com.selnerex.pages.wifi.SignalComparator")
                .getDeclaredConstructor(EBWiFiManager.class);
        order.setAccessible(true);
        Collections.sort(list, (Comparator<? super ShowWiFiData>) order.newInstance(manager));
        // Higher percent comes first. The two 90 entries stay in insertion order, 1 before 3,
        // because Collections.sort is stable.
        assertEquals(Arrays.asList("n90-1", "n90-3", "n55-2", "n20-0"), names(list));
    }

    private static List<String> names(List<ShowWiFiData> list) {
        List<String> names = new ArrayList<String>();
        for (ShowWiFiData data : list) {
            names.add(data.getSsid());
        }
        return names;
    }

    @Test
    public void serverCategoriesSplitTrustedFromOthersOpenBeforeLocked() {
        shadowOf(wifiManager).setScanResults(Arrays.asList(
                scan("Shop", "0a:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -45),
                scan("Hidden", "0a:00:00:00:00:02", "[WPA2-PSK-CCMP][ESS]", -50),
                scan("Cafe", "0a:00:00:00:00:03", "[ESS]", -60),
                scan("Home", "0a:00:00:00:00:04", "[WPA2-PSK-CCMP][ESS]", -70)));
        // Every scan then reports the same level. With 100 levels, 0.8 of the top level 99 is
        // 79.2, which is cut to the "79%" checked below.
        ShadowWifiManager.setSignalLevelInPercent(0.8f);
        EBWiFiManager.getInstance().scanWiFi();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WiFiAdapter adapter = new WiFiAdapter(activity);
        // The Shop item's address is upper case while its scan's is lower case, yet Shop lands in
        // the trusted section, so the matching ignores case.
        adapter.updateServerList(new ArrayList<ResponseWiFiData.WiFiItemData>(Arrays.asList(
                known("Shop", "0A:00:00:00:00:01", "0", "Shop Ltd"),
                known("Hidden", "0a:00:00:00:00:02", "2", null))));

        FrameLayout parent = new FrameLayout(activity);
        String[] shown = new String[adapter.getCount()];
        for (int i = 0; i < shown.length; i++) {
            View row = adapter.getView(i, null, parent);
            // Odd view types are section headers holding a title; even ones are network rows
            // holding an ssid.
            TextView title = (TextView) row.findViewById(adapter.getItemViewType(i) % 2 == 1
                    ? R.id.wifi_section_title : R.id.tv_wifi_ssid);
            shown[i] = title.getText().toString();
        }
        // The category "0" item is the one trusted row. The category "2" item is listed first
        // among the others, followed by the open and locked scans in that order; each header shows
        // its count in parentheses.
        assertEquals(Arrays.asList(activity.getString(R.string.title_wifi_trusted) + " (1)", "Shop",
                activity.getString(R.string.title_wifi_others) + " (3)", "Hidden", "Cafe", "Home"),
                Arrays.asList(shown));
        // The trusted row names its firm, the private one says so, and the locked one shows its level.
        assertEquals("Shop Ltd", text(adapter.getView(1, null, parent), R.id.tv_wifi_firm));
        // Row 3 is Hidden, whose firm field shows the private string instead of a name.
        assertEquals(activity.getString(R.string.wifi_private), text(adapter.getView(3, null, parent), R.id.tv_wifi_firm));
        View home = adapter.getView(5, null, parent);
        // Home is unknown to the server, so its firm view is gone and its signal percent shows.
        assertEquals(View.GONE, home.findViewById(R.id.tv_wifi_firm).getVisibility());
        assertEquals("79%", text(home, R.id.tv_wifi_signal));

        // A list showing both sections keeps its rows for reuse as it scrolls down and back up.
        ListView list = new ListView(activity);
        // At 200 px tall not all six rows fit, so scrolling to the last row and back recycles rows
        // of both view types.
        activity.setContentView(list, new FrameLayout.LayoutParams(480, 200));
        list.setAdapter(adapter);
        list.setSelection(shown.length - 1);
        idle();
        list.setSelection(0);
        idle();
        assertEquals(0, list.getFirstVisiblePosition());
    }

    /**
     * Fills only the fields the adapter matches on and shows; all others keep their defaults.
     */
    private static ResponseWiFiData.WiFiItemData known(String ssid, String bssid, String category, String firm) {
        ResponseWiFiData.WiFiItemData item = new ResponseWiFiData.WiFiItemData();
        item.ssid = ssid;
        item.bssid = bssid;
        item.category = category;
        item.firm = firm;
        return item;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
