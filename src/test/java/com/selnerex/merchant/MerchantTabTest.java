/*
 * Drives the Merchant tab of MainActivity under Robolectric against TestBackend's JSON data.
 * onWiFi sets the phone's connection info and records a ShowWiFiData matched to a merchant id;
 * openTab builds MainActivity, saves that match and taps the Merchant tab; locateAt instead places
 * the phone for the nearby list. waitFor idles the main looper until a condition holds, at most 10
 * s. Every activity started through open is kept in screens and destroyed in tearDown, and tests
 * that change server data restore it in finally blocks.
 */
package com.selnerex.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.backend.BackendServer;
import com.selnerex.pages.login.activity.UserActivity;
import com.selnerex.pages.main.activity.MainActivity;
import com.selnerex.pages.login.event.CollectionMerchantEvent;
import com.selnerex.pages.login.model.UserCollectionMerchant;
import com.selnerex.pages.merchant.activity.MerchantDetailViewpagerActivity;
import com.selnerex.pages.merchant.activity.MerchantDiscountDetailActivity;
import com.selnerex.pages.merchant.activity.MerchantHireDetailActivity;
import com.selnerex.pages.merchant.activity.MerchantNoWiFiActivity;
import com.selnerex.pages.merchant.activity.MerchantOfficialActivity;
import com.selnerex.pages.merchant.activity.MoreMerchantDiscountActivity;
import com.selnerex.pages.merchant.activity.MoreMerchantHireActivity;
import com.selnerex.pages.wifi.model.ShowWiFiData;
import com.selnerex.pulltorefresh.PullToRefreshBase;
import com.selnerex.util.EBConstant;
import com.selnerex.util.EBPullToRefreshListView;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

/**
 * The Merchant tab against the backend stand-in: the page of the merchant whose Wi-Fi the phone is
 * on, the merchants nearby, and the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
public class MerchantTabTest {

	static final String FIRM_1 = "老北京炸酱面馆";

	private BackendServer server;
	private FragmentActivity activity;
	/**
	 * Set by onWiFi and saved by openTab and one test; it stays null when a test only calls
	 * locateAt.
	 */
	private ShowWiFiData matched;
	/**
	 * Controllers of every activity started through open, in the order opened.
	 */
	private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

	@Before
	public void setUp() {
		server = TestBackend.start();
	}

	/** Closes the screens a test opened, so that none of them still hears the app's events. */
	@After
	public void tearDown() {
		for (ActivityController<?> screen : screens) {
			// Runs each screen through pause, stop and destroy; the idle afterwards lets work
			// posted by those callbacks finish.
			screen.pause().stop().destroy();
		}
		idle();
	}

	@Test
	public void onAMerchantsWiFiTheTabShowsThatMerchantsPage() {
		onWiFi("Zhajiang-Guest", "00:1a:2b:3c:4d:01", "1");
		openTab();
		waitFor(() -> FIRM_1.equals(text(R.id.txt_firm_name)));

		// The seeded merchant shows 3 discounts, 3 jobs, 1 ad picture and 2 brand pictures on its
		// page.
		assertEquals(3, list(R.id.lst_discount).getAdapter().getCount());
		assertEquals(3, list(R.id.lst_hire).getAdapter().getCount());
		assertEquals(1, pager(R.id.ad_icons).getAdapter().getCount());
		assertEquals(2, pager(R.id.logo_icons).getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_member).getVisibility());
		assertEquals(string(R.string.merchant_lable_member_discount) + "8.8折优惠", text(R.id.txt_discount));
		assertEquals(string(R.string.merchant_lable_add_member), text(R.id.btn_favariate));
	}

	@Test
	public void collectStoresTheMerchantForTheUser() {
		logIn();
		onWiFi("Zhajiang-Guest", "00:1a:2b:3c:4d:01", "1");
		openTab();
		waitFor(() -> FIRM_1.equals(text(R.id.txt_firm_name)));
		try {
			activity.findViewById(R.id.frame_layout).performClick();
			// Tapping frame_layout while logged in must add a favourite entry for userId "10001"
			// and merchant "1" to the server data.
			waitFor(() -> favourite("1") != null);

			// My favourites asks for the same list
			FavouriteMerchants favourites = new FavouriteMerchants();
			// Registered only around the request, so ids holds merchants from this refresh alone.
			EventBus.getDefault().register(favourites);
			HttpProcessManager.getInstance().requestCollectMerchants(1, EBConstant.REQUEST_TYPE.REQUEST_REFRESH);
			waitFor(() -> favourites.ids.contains("1"));
			EventBus.getDefault().unregister(favourites);
		} finally {
			// The finally block removes the stored favourite even when a wait times out.
			server.data().getAsJsonObject("favourites").getAsJsonArray("merchants").remove(favourite("1"));
		}
	}

	@Test
	public void becomingAMemberShowsOnTheCard() {
		logIn();
		onWiFi("ChuanXiang-HotPot", "00:1a:2b:3c:4d:03", "3");
		openTab();
		// Merchant 3's card first offers the add-member label for this logged-in user.
		waitFor(() -> string(R.string.merchant_lable_add_member).equals(text(R.id.btn_favariate)));
		activity.findViewById(R.id.btn_favariate).performClick();
		// Robolectric records the started intent without launching it, so the test opens
		// UserActivity with that intent itself.
		Intent memberScreen = shadowOf(activity).getNextStartedActivity();
		assertEquals(EBConstant.UserFlag.MEMBER_DETAIL.toString(), memberScreen.getStringExtra("user_action"));

		try {
			FragmentActivity member = open(UserActivity.class, memberScreen);
			idle();
			member.findViewById(R.id.member_button_register).performClick();
			// Registering on the member screen must change the card's label to the check-member
			// text.
			waitFor(() -> string(R.string.merchant_lable_check_member).equals(text(R.id.btn_favariate)));
		} finally {
			JsonArray members = server.data().getAsJsonArray("members");
			// Removes the first member entry for merchant 3 and stops there, so the array is never
			// iterated again after the change.
			for (JsonElement e : members) {
				if ("3".equals(e.getAsJsonObject().get("merchantId").getAsString())) {
					members.remove(e);
					break;
				}
			}
		}
	}

	@Test
	public void offAnyMerchantsWiFiTheNearbyMerchantsListNearestFirstAndPageUp() {
		// Only a position is set and matched stays null, so the tab shows the nearby list instead
		// of one merchant's page.
		locateAt(39.9100, 116.4180);
		openTab();
		EBPullToRefreshListView pull = (EBPullToRefreshListView) activity.findViewById(R.id.pull_list);
		ListView list = pull.getRefreshableView();
		// The first page holds 10 merchants, nearest first.
		waitFor(() -> rows(list) == 10);
		assertEquals("乐购便利店", firm(list, 0));
		assertEquals("川香火锅", firm(list, 1));

		// Selecting the last row and reporting the idle scroll state makes the pull list load the
		// next page: 10 + 2 gives 12 rows.
		list.setSelection(rows(list) - 1);
		idle();
		pull.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor(() -> rows(list) == 12);
		// the server has no page after this one
		assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, pull.getMode());
	}

	@Test
	public void aNearbyMerchantOpensItsOwnPage() {
		locateAt(39.9100, 116.4180);
		openTab();
		ListView list = ((EBPullToRefreshListView) activity.findViewById(R.id.pull_list)).getRefreshableView();
		waitFor(() -> rows(list) > 0);
		// Row 0 is the nearest merchant, the one asserted first in the nearby list.
		row(list, 0).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MerchantOfficialActivity.class.getName(), intent.getComponent().getClassName());
		// activity is replaced so text and list now read the merchant's own page.
		activity = open(MerchantOfficialActivity.class, intent);
		waitFor(() -> "乐购便利店".equals(text(R.id.sub_fragment_title)));
		assertEquals(3, list(R.id.merchant_discount_list).getAdapter().getCount());
		assertTrue(title(list(R.id.merchant_discount_list), 0).startsWith("乐购便利店"));
	}

	@Test
	public void theNearbyLinkOpensTheNearbyListWhoseBackButtonCloses() {
		onWiFi("Zhajiang-Guest", "00:1a:2b:3c:4d:01", "1");
		openTab();
		// Tapping nowifi_layout on a matched merchant's page must start the nearby list screen.
		activity.findViewById(R.id.nowifi_layout).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MerchantNoWiFiActivity.class.getName(), intent.getComponent().getClassName());
		FragmentActivity nearby = open(MerchantNoWiFiActivity.class, intent);
		ListView list = ((EBPullToRefreshListView) nearby.findViewById(R.id.pull_list)).getRefreshableView();
		waitFor(() -> rows(list) == 10);
		// The back button must finish that screen straight away.
		nearby.findViewById(R.id.button_back).performClick();
		assertTrue(nearby.isFinishing());
	}

	@Test
	public void moreDiscountsAndMoreJobsListThemAll() {
		onWiFi("Zhajiang-Guest", "00:1a:2b:3c:4d:01", "1");
		openTab();
		// The page lists only 3 discounts while the more links stay visible; the full screens then
		// list 4 each.
		waitFor(() -> activity.findViewById(R.id.layout_discount_more).getVisibility() == View.VISIBLE);
		assertEquals(3, list(R.id.lst_discount).getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_hire_more).getVisibility());

		activity.findViewById(R.id.layout_discount_more).performClick();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoreMerchantDiscountActivity.class.getName(), more.getComponent().getClassName());
		FragmentActivity discounts = open(MoreMerchantDiscountActivity.class, more);
		// moreRows reads the same list id on both the discounts and the jobs screen.
		assertEquals(4, moreRows(discounts));

		activity.findViewById(R.id.layout_hire_more).performClick();
		more = shadowOf(activity).getNextStartedActivity();
		assertEquals(MoreMerchantHireActivity.class.getName(), more.getComponent().getClassName());
		FragmentActivity jobs = open(MoreMerchantHireActivity.class, more);
		assertEquals(4, moreRows(jobs));
	}

	@Test
	public void aJobOpensItsPage() {
		onWiFi("Zhajiang-Guest", "00:1a:2b:3c:4d:01", "1");
		openTab();
		waitFor(() -> list(R.id.lst_hire).getAdapter().getCount() == 3);
		row(list(R.id.lst_hire), 0).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MerchantHireDetailActivity.class.getName(), intent.getComponent().getClassName());
		FragmentActivity job = open(MerchantHireDetailActivity.class, intent);
		String url = shadowOf((android.webkit.WebView) job.findViewById(R.id.webView)).getLastLoadedUrl();
		// The URL is used as the assertion message, so a failure shows what was loaded.
		assertTrue(url, url.contains("101"));
	}

	@Test
	public void aPictureOpensFullSize() {
		onWiFi("Zhajiang-Guest", "00:1a:2b:3c:4d:01", "1");
		openTab();
		waitFor(() -> pager(R.id.logo_icons).getAdapter() != null);
		ViewPager brands = pager(R.id.logo_icons);
		// Moves the brand pager to its second picture before tapping it, so the full-size screen
		// opens on picture 2 of 2.
		brands.setCurrentItem(1);
		idle();
		brands.getChildAt(1).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(MerchantDetailViewpagerActivity.class.getName(), intent.getComponent().getClassName());
		FragmentActivity full = open(MerchantDetailViewpagerActivity.class, intent);
		assertEquals("2/2", ((TextView) full.findViewById(R.id.merchant_detail_container_counter)).getText().toString());
		assertEquals(FIRM_1 + " 环境2", ((TextView) full.findViewById(R.id.merchant_detail_container_title)).getText().toString());
	}

	// ---------------------------------------------------------------- rules the jobs rest on

	@Test
	public void collectingLoggedOutOpensTheLoginScreenAndStoresNothing() {
		onWiFi("Zhajiang-Guest", "00:1a:2b:3c:4d:01", "1");
		openTab();
		waitFor(() -> FIRM_1.equals(text(R.id.txt_firm_name)));
		// Counted before the tap; with no login the tap must open the login screen and leave this
		// count unchanged.
		int favourites = server.data().getAsJsonObject("favourites").getAsJsonArray("merchants").size();

		activity.findViewById(R.id.frame_layout).performClick();

		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(EBConstant.UserFlag.USER_LOGIN.toString(), login.getStringExtra("user_action"));
		idle();
		assertEquals(favourites, server.data().getAsJsonObject("favourites").getAsJsonArray("merchants").size());
	}

	@Test
	public void aNetworkWhoseMerchantTheServerDoesNotKnowShowsTheEmptyTip() {
		// Merchant id "99" is absent from the server data, so the page shows the empty tip and the
		// no-WLAN title.
		onWiFi("Somewhere", "00:1a:2b:3c:4d:99", "99");
		openTab();
		waitFor(() -> activity.findViewById(R.id.empty).getVisibility() == View.VISIBLE
				&& string(R.string.merchant_empty_tip).equals(
						((TextView) activity.findViewById(R.id.empty).findViewById(R.id.title_text_view)).getText().toString()));
		assertEquals(string(R.string.merchant_lable_no_wlan), text(R.id.txt_firm_name));
	}

	@Test
	public void backOnADiscountOrJobPageStepsBackThroughItsWebPagesBeforeClosing() {
		onWiFi("Zhajiang-Guest", "00:1a:2b:3c:4d:01", "1");
		openTab();
		waitFor(() -> list(R.id.lst_discount).getAdapter().getCount() == 3);
		row(list(R.id.lst_discount), 0).performClick();
		FragmentActivity discount = open(MerchantDiscountDetailActivity.class, shadowOf(activity).getNextStartedActivity());
		row(list(R.id.lst_hire), 0).performClick();
		FragmentActivity job = open(MerchantHireDetailActivity.class, shadowOf(activity).getNextStartedActivity());
		for (FragmentActivity page : Arrays.asList(discount, job)) {
			WebView web = (WebView) page.findViewById(R.id.webView);
			// the user follows two links on the page
			shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
			shadowOf(web).pushEntryToHistory("http://127.0.0.1/1");
			shadowOf(web).pushEntryToHistory("http://127.0.0.1/2");
			pressBack(page);
			assertFalse(page.isFinishing());
			assertEquals("http://127.0.0.1/1", web.getOriginalUrl());
			// back that reaches the screen as onBackPressed
			page.onBackPressed();
			assertFalse(page.isFinishing());
			assertEquals(shadowOf(web).getLastLoadedUrl(), web.getOriginalUrl());
			pressBack(page);
			assertTrue(page.isFinishing());
		}
	}

	@Test
	public void aReloadShowsTheFirstPictureAgainAndHidesPicturesGone() {
		// Deep copies of the original ad and brand arrays serve both the mid-test reset and the
		// restore in finally; a copy of the first ad is appended so the ad pager shows 2 pictures.
		JsonObject merchant = server.data().getAsJsonArray("merchants").get(0).getAsJsonObject();
		JsonArray ads = merchant.getAsJsonArray("ad_json").deepCopy();
		JsonArray brands = merchant.getAsJsonArray("brand_json").deepCopy();
		JsonObject ad = ads.get(0).getAsJsonObject().deepCopy();
		ad.addProperty("desc", FIRM_1 + " 下周活动");
		merchant.getAsJsonArray("ad_json").add(ad);
		try {
			onWiFi("Zhajiang-Guest", "00:1a:2b:3c:4d:01", "1");
			openTab();
			waitFor(() -> pager(R.id.ad_icons).getAdapter() != null && pager(R.id.ad_icons).getAdapter().getCount() == 2);
			// Both pagers are moved off their first picture so the reload must bring them back to
			// it.
			pager(R.id.ad_icons).setCurrentItem(1);
			pager(R.id.logo_icons).setCurrentItem(1);
			idle();
			// the merchant drops the second ad; the page asks again
			merchant.add("ad_json", ads);
			reshowTab();
			waitFor(() -> pager(R.id.ad_icons).getAdapter().getCount() == 1);
			// The brand pager must be back on its first picture, with only its first dot enabled.
			assertEquals(FIRM_1 + " 环境1", ((TextView) activity.findViewById(R.id.logo_icons).findViewById(R.id.titleView)).getText().toString());
			ViewGroup dots = (ViewGroup) activity.findViewById(R.id.logo_icons).findViewById(R.id.pointContainer);
			assertTrue(dots.getChildAt(0).isEnabled());
			assertFalse(dots.getChildAt(1).isEnabled());

			// and then all its pictures
			merchant.remove("ad_json");
			merchant.remove("brand_json");
			reshowTab();
			waitFor(() -> activity.findViewById(R.id.ad_layout).getVisibility() == View.GONE
					&& activity.findViewById(R.id.logoo_layout).getVisibility() == View.GONE);
		} finally {
			// add overwrites whatever the test left, restoring both original arrays.
			merchant.add("ad_json", ads);
			merchant.add("brand_json", brands);
		}
	}

	@Test
	public void aRowOfTheLastMerchantTappedAfterTheNetworkChangedOpensNothing() {
		onWiFi("Zhajiang-Guest", "00:1a:2b:3c:4d:01", "1");
		openTab();
		waitFor(() -> list(R.id.lst_discount).getAdapter().getCount() == 3);
		// the phone moves to a network whose merchant the server does not know; the old rows stay listed
		onWiFi("Somewhere", "00:1a:2b:3c:4d:99", "99");
		LoginDataHelper.getInstance().saveWiFi(matched);
		reshowTab();
		waitFor(() -> string(R.string.merchant_empty_tip).equals(
				((TextView) activity.findViewById(R.id.empty).findViewById(R.id.title_text_view)).getText().toString()));
		row(list(R.id.lst_discount), 0).performClick();
		row(list(R.id.lst_hire), 0).performClick();
		// Rows left from the earlier merchant must start no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	// ---------------------------------------------------------------- helpers

	/** The app's main screen with its Merchant tab tapped. */
	private void openTab() {
		// MainActivity is built with a null intent and tracked so tearDown destroys it.
		activity = open(MainActivity.class, null);
		idle();
		// The match is saved once the main screen has been set up and idled, before the Merchant
		// tab is tapped.
		if (matched != null) {
			// the Wi-Fi tab's list now holds the network, matched to its merchant
			LoginDataHelper.getInstance().saveWiFi(matched);
		}
		activity.findViewById(R.id.main_act_merchant_container).performClick();
		idle();
	}

	/** The user leaves the Merchant tab and comes back to it: the page asks the server again. */
	private void reshowTab() {
		// Switching to the discount tab and back makes the Merchant page request its data again.
		activity.findViewById(R.id.main_act_discount_container).performClick();
		idle();
		activity.findViewById(R.id.main_act_merchant_container).performClick();
		idle();
	}

	private static void pressBack(FragmentActivity screen) {
		// A key down followed by a key up, so the screen sees a complete back press.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private <T extends FragmentActivity> T open(Class<T> screen, Intent intent) {
		// setup takes the activity through create, start and resume before its controller is
		// tracked.
		ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
		screens.add(controller);
		return controller.get();
	}

	/** The phone is on this network; openTab has the Wi-Fi tab's list match it to the merchant. */
	private void onWiFi(String ssid, String bssid, String merchantId) {
		Context context = RuntimeEnvironment.getApplication();
		// WifiInfo has no public constructor, so the shadow factory builds one.
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setSSID(ssid);
		shadowOf(info).setBSSID(bssid);
		shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		matched = new ShowWiFiData();
		matched.setSsid(ssid);
		matched.setBssid(bssid);
		// Kept for openTab, which saves it so the Wi-Fi list holds this network matched to
		// merchantId.
		matched.setMerchantId(merchantId);
	}

	static void locateAt(double latitude, double longitude) {
		LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = new Location(LocationManager.GPS_PROVIDER);
		location.setLatitude(latitude);
		location.setLongitude(longitude);
		location.setTime(System.currentTimeMillis());
		// After simulating the fix, LoginDataHelper is told to resume location so it reads the new
		// position, and the looper is idled.
		shadowOf(manager).simulateLocation(location);
		LoginDataHelper.getInstance().resumeLocation();
		idle();
	}

	static void logIn() {
		HttpProcessManager.getInstance().login("13800000000", "123456");
		// Blocks until the login completes, failing after waitFor's 10 s.
		waitFor(() -> LoginDataHelper.getInstance().isUserLoggedIn());
	}

	/**
	 * Collects the merchant ids of every CollectionMerchantEvent delivered while it is registered
	 * on the EventBus.
	 */
	public static class FavouriteMerchants {
		final List<String> ids = new ArrayList<String>();

		public void onEventMainThread(CollectionMerchantEvent event) {
			for (UserCollectionMerchant merchant : event.response.data.list) {
				ids.add(merchant.merchantId);
			}
		}
	}

	private JsonObject favourite(String merchantId) {
		for (JsonElement e : server.data().getAsJsonObject("favourites").getAsJsonArray("merchants")) {
			JsonObject f = e.getAsJsonObject();
			// Both the userId "10001" and the merchant id must match; null is returned when no
			// entry does.
			if ("10001".equals(f.get("userId").getAsString()) && merchantId.equals(f.get("merchantId").getAsString())) {
				return f;
			}
		}
		return null;
	}

	static int moreRows(FragmentActivity screen) {
		EBPullToRefreshListView pull = (EBPullToRefreshListView) screen
				.findViewById(R.id.activity_more_merchant_discount_ListView);
		return pull.getRefreshableView().getAdapter().getCount();
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private ListView list(int id) {
		return (ListView) activity.findViewById(id);
	}

	private ViewPager pager(int container) {
		return (ViewPager) activity.findViewById(container).findViewById(R.id.pager);
	}

	static String string(int id) {
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Rows of the adapter behind a list (a header-wrapped one counts only the adapter's rows). */
	static int rows(ListView list) {
		// Example: getCount of 12 with one header and one footer gives 10 adapter rows.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	static View row(ListView list, int position) {
		// getAdapter returns the header-wrapping adapter, so the position is shifted by the header
		// count and position 0 is the first data row.
		return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
	}

	static String firm(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.merchant_no_wifi_item_firm)).getText().toString();
	}

	static String title(ListView list, int position) {
		return ((TextView) row(list, position).findViewById(R.id.merchant_discount_item_title)).getText().toString();
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (server round trips are asynchronous), at most 10 s. */
	static void waitFor(Callable<Boolean> condition) {
		// The deadline is 10 s from the start; the looper is idled before each check so the first
		// check already sees posted work.
		long deadline = java.time.Instant.now().toEpochMilli() + 10000;
		try {
			while (true) {
				idle();
				if (Boolean.TRUE.equals(condition.call())) {
					return;
				}
				if (java.time.Instant.now().toEpochMilli() > deadline) {
					throw new AssertionError("timed out");
				}
				// The 50 ms pause gives background threads time to post server responses to the
				// main looper.
				Thread.sleep(50);
			}
		} catch (AssertionError e) {
			// AssertionError, including the timeout, passes through unchanged; any other exception
			// from the condition is wrapped in one.
			throw e;
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
