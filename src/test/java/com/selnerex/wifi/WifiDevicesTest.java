/*
 * Runs the device-list screen in Robolectric with the shadow Wi-Fi manager reporting this phone's
 * address and hardware address, then reads the list back row by row. The screen's own sweep reads
 * the host's ARP table, and the tests feed further results by posting a GetDeviceListEvent on the
 * default EventBus. The rescan button turning visible marks the end of a sweep. Both managers are
 * singletons, so setup and teardown release EBWiFiManager and clear EBWiFiAPManager's static
 * instance.
 */
package com.selnerex.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.selnerex.wifi.Waits.idle;
import static com.selnerex.wifi.Waits.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.selnerex.R;
import com.selnerex.pages.wifi.EBWiFiManager;
import com.selnerex.pages.wifi.activity.WiFiClientManagerActivity;
import com.selnerex.pages.wifi.event.GetDeviceListEvent;
import com.selnerex.pages.wifi.util.ClientScanResult;
import com.selnerex.pages.wifi.util.EBWiFiAPManager;
import com.selnerex.pages.wifi.util.LineProgressBar;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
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
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * Issue 8, the devices on the network: this phone's own entry, then the clients of the ARP table
 * that answer.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiDevicesTest {

    /**
     * Assigned first thing by every test; closeScreen reads both.
     */
    private ActivityController<WiFiClientManagerActivity> screen;
    private WiFiClientManagerActivity activity;

    @Before
    public void phoneOnTheNetwork() throws Exception {
        // Released before the connection info is set, so the manager built next reads this test's
        // info.
        EBWiFiManager.getInstance().release();
        EBWiFiAPManager.instance = null;
        WifiManager wifiManager = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The screen shows this address and marks its own entry with it.
        shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.2"));
        shadowOf(info).setMacAddress("02:00:00:00:00:02");
        shadowOf(wifiManager).setConnectionInfo(info);
    }

    /**
     * An empty list ends a sweep still running at once, so its progress thread stops before the
     * screen closes.
     */
    @After
    public void closeScreen() {
        // The mid-scan test has already destroyed its screen, so only a live screen is ended and
        // torn down here.
        if (!activity.isDestroyed()) {
            EventBus.getDefault().post(new GetDeviceListEvent(null));
            // The lifecycle calls wait until the sweep has shown its end.
            waitFor(() -> activity.findViewById(R.id.tv_rescan_device).getVisibility() == View.VISIBLE);
            screen.pause().stop().destroy();
        }
        // The managers hold this run's radio; the next run of the app makes its own.
        EBWiFiManager.getInstance().release();
        EBWiFiAPManager.instance = null;
    }

    @Test
    public void listShowsThisPhoneMarkedAndTheArpTablesClients() throws Exception {
        // setup runs create, start and resume, so the sweep is already running and the status
        // shows the scanning text.
        screen = Robolectric.buildActivity(WiFiClientManagerActivity.class).setup();
        activity = screen.get();
        assertEquals(activity.getString(R.string.device_scanning), text(activity.getWindow().getDecorView(), R.id.tv_device_scan_status));

        List<String> arp = arpClients();
        // Expects one own row plus one row per answering ARP client, and waits up to 20 s for that
        // exact count.
        waitFor(() -> shownDevices().size() == 1 + arp.size());
        // The own row always comes first and joins the device model with the address set in
        // phoneOnTheNetwork.
        assertEquals(Build.MODEL + " 192.0.2.2 self", shownDevices().get(0));
        for (String ip : arp) {
            assertTrue(shownDevices().contains(ip + " other"));
        }
    }

    @Test
    public void probeSkipsTheGatewayAddsWhatAnswersAndEndsTheScan() {
        screen = Robolectric.buildActivity(WiFiClientManagerActivity.class).setup();
        activity = screen.get();
        // Waits for the own row so the posted list arrives while the sweep is running.
        waitFor(() -> shownDevices().size() == 1);
        // The gateway comes last, as the table may list it.
        EventBus.getDefault().post(new GetDeviceListEvent(new ArrayList<ClientScanResult>(Arrays.asList(
                new ClientScanResult(false, "127.0.0.2", "0a:00:00:00:00:02", null, true),
                new ClientScanResult(false, "10.9.8.1", "0a:00:00:00:00:01", null, true)))));

        // By the time the rescan button shows, the status must read the number of rows shown, own
        // row included.
        waitFor(() -> activity.findViewById(R.id.tv_rescan_device).getVisibility() == View.VISIBLE);
        List<String> shown = shownDevices();
        assertTrue(shown.contains("127.0.0.2 other"));
        // The address ending in .1 is left out, which matches the gateway rule in arpClients.
        assertFalse(shown.contains("10.9.8.1 other"));
        assertEquals(activity.getString(R.string.device_count, shown.size()),
                text(activity.getWindow().getDecorView(), R.id.tv_device_scan_status));
    }

    @Test
    public void aRecycledRowOfADeviceWithoutANameShowsNoName() {
        screen = Robolectric.buildActivity(WiFiClientManagerActivity.class).setup();
        activity = screen.get();
        waitFor(() -> shownDevices().size() == 1);
        EventBus.getDefault().post(new GetDeviceListEvent(new ArrayList<ClientScanResult>(Arrays.asList(
                new ClientScanResult(false, "127.0.0.2", "0a:00:00:00:00:02", null, true)))));
        waitFor(() -> shownDevices().size() > 1);

        ListView list = (ListView) activity.findViewById(R.id.lv_device_list);
        // Row 0's view is passed as the convertView for row 1, so a view that showed a name is
        // reused. The row's name must come back empty rather than keep the old one.
        View row = list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("", text(row, R.id.device_name));
    }

    @Test
    public void leavingTheScreenMidScanStopsItsProgress() throws Exception {
        screen = Robolectric.buildActivity(WiFiClientManagerActivity.class).setup();
        activity = screen.get();
        // Destroyed straight after setup, while the sweep is still running.
        screen.pause().stop().destroy();
        LineProgressBar bar = (LineProgressBar) activity.findViewById(R.id.lineProgress);
        // The progress is sampled after 1.5 s and again 500 ms later; equal values show that
        // nothing moves the bar after destroy.
        Thread.sleep(1500);
        idle();
        int progress = bar.getProgress();
        Thread.sleep(500);
        idle();
        assertEquals(progress, bar.getProgress());
    }

    /**
     * The clients of this machine's ARP table as the list takes them: a real hardware address, not
     * the gateway (x.y.z.1), and answering.
     */
    private static List<String> arpClients() throws Exception {
        List<String> ips = new ArrayList<String>();
        // Reads the host's real ARP table, so the expected list depends on the machine running the
        // tests. The header line fails the hardware-address pattern and is skipped.
        BufferedReader reader = new BufferedReader(new FileReader("/proc/net/arp"));
        String line;
        while ((line = reader.readLine()) != null) {
            // Columns are split on runs of spaces; column 0 is the address and column 3 the
            // hardware address.
            String[] columns = line.split(" +");
            // Each remaining entry gets a reachability check with a 1 s limit, so every silent
            // entry can add a second to this loop.
            if (columns.length >= 4 && columns[3].matches("..:..:..:..:..:..") && !columns[3].startsWith("00:")
                    && !columns[0].endsWith(".1") && InetAddress.getByName(columns[0]).isReachable(1000)) {
                ips.add(columns[0]);
            }
        }
        reader.close();
        return ips;
    }

    /**
     * Each row as "name ip self|other".
     */
    private List<String> shownDevices() {
        ListView list = (ListView) activity.findViewById(R.id.lv_device_list);
        ListAdapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row gets a fresh view with no convertView, so no state carries over from
            // another row.
            View row = adapter.getView(i, null, list);
            String name = text(row, R.id.device_name);
            // A nameless row has no leading space and reads as "<ip> other".
            rows.add((name.isEmpty() ? "" : name + " ") + text(row, R.id.ip_address) + " "
                    + (row.findViewById(R.id.device_is_self).getVisibility() == View.VISIBLE ? "self" : "other"));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
