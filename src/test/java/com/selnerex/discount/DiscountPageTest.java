package com.selnerex.discount;

import static com.selnerex.discount.DiscountTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.pages.discount.model.DiscountData;
import com.selnerex.pages.login.activity.UserActivity;
import com.selnerex.pages.login.event.PerferUnusedEvent;
import com.selnerex.pages.login.fragment.LoginFragment;
import com.selnerex.pages.login.model.UserPerfer;
import com.selnerex.pages.merchant.activity.BaiduMapActivity;
import com.selnerex.pages.merchant.activity.MerchantDiscountDetailActivity;
import com.selnerex.pages.merchant.activity.MerchantOfficialActivity;
import com.selnerex.pages.merchant.model.ShareData;
import com.selnerex.util.EBConstant;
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
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/**
 * A discount's page (MerchantDiscountDetailActivity) against the backend stand-in. The page's
 * wifi:// links are driven through its WebViewClient as the web page would.
 */
@RunWith(RobolectricTestRunner.class)
public class DiscountPageTest {
    /**
     * Stays null in a test that never opens a page, which is why close checks it before tearing
     * anything down.
     */
    private ActivityController<MerchantDiscountDetailActivity> controller;
    private MerchantDiscountDetailActivity page;
    private DiscountData discount;

    @Before
    public void setUp() {
        TestBackend.start();
        DiscountTestSupport.locate();
        // Each test starts logged out. The logged-in tests log in themselves, and the login-screen
        // test relies on staying logged out.
        LoginDataHelper.getInstance().logout();
    }

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Opens the page of the discount as a tap in the discount list does. */
    private void open(String id) throws Exception {
        discount = DiscountTestSupport.discount(id);
        // A bare activity stands in for the list. open records the start intent on it, and
        // buildActivity then starts the page from exactly that intent.
        Activity list = Robolectric.setupActivity(Activity.class);
        MerchantDiscountDetailActivity.open(list, discount.url, discount.lati, discount.lng, discount.firm, discount.id,
                discount.csphone, new ShareData(discount.pictures, discount.title, discount.actual_price));
        controller = Robolectric.buildActivity(MerchantDiscountDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup();
        page = controller.get();
    }

    /** The web page follows one of its links. */
    private boolean follow(String link) {
        WebView web = (WebView) page.findViewById(R.id.webView);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Returns what shouldOverrideUrlLoading returns; true means the page handled the link
        // itself instead of loading it into the WebView.
        return client.shouldOverrideUrlLoading(web, link);
    }

    private static boolean stored(String list, String userId, String discountId) {
        // "coupons" selects the top-level coupons array; any other name selects the discounts
        // array under favourites.
        JsonElement rows = "coupons".equals(list) ? TestBackend.start().data().get("coupons")
                : TestBackend.start().data().getAsJsonObject("favourites").get("discounts");
        for (JsonElement e : rows.getAsJsonArray()) {
            JsonObject row = e.getAsJsonObject();
            // Ids are compared as strings, so a row matches only on both userId and discountId;
            // with no match the method returns false.
            if (userId.equals(row.get("userId").getAsString()) && discountId.equals(row.get("discountId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aLoggedInUserAddsItToFavouritesAndASecondTimeHearsTheServer() throws Exception {
        DiscountTestSupport.logIn();
        open("105");
        page.findViewById(R.id.button_discount_collect).performClick();
        final String added = page.getString(R.string.merchant_discount_collect_success);
        waitFor(() -> added.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stored("favourites", "10001", "105"));

        // The second tap reaches the server again, and the server's refusal text is shown as the
        // toast.
        page.findViewById(R.id.button_discount_collect).performClick();
        waitFor(() -> "您已经收藏过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aLoggedInUserClaimsItAndItShowsInMyCoupons() throws Exception {
        DiscountTestSupport.logIn();
        open("106");
        // true shows the page took over the claim link rather than loading it as a web address.
        assertTrue(follow("wifi://action=getDiscount"));
        final String claimed = page.getString(R.string.merchant_discount_get_success);
        waitFor(() -> claimed.equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(stored("coupons", "10001", "106"));

        // The subscriber is registered before the request, so it catches the PerferUnusedEvent the
        // request posts. It is unregistered once the event has arrived.
        final Coupons coupons = new Coupons();
        EventBus.getDefault().register(coupons);
        // Asks for the first page of unused coupons as a refresh; the claimed discount must be
        // among them.
        HttpProcessManager.getInstance().request("nouse", 1, EBConstant.REQUEST_TYPE.REQUEST_REFRESH);
        waitFor(() -> coupons.event != null);
        EventBus.getDefault().unregister(coupons);
        boolean listed = false;
        for (UserPerfer coupon : coupons.event.response.data.list) {
            listed |= "106".equals(coupon.discountId);
        }
        assertTrue(listed);
    }

    /**
     * Public and static, with a public onEventMainThread method, so the default EventBus can reach
     * the handler. It keeps only the latest event.
     */
    public static class Coupons {
        PerferUnusedEvent event;

        public void onEventMainThread(PerferUnusedEvent event) {
            this.event = event;
        }
    }

    @Test
    public void aLoggedOutUsersClaimOpensTheLoginScreen() throws Exception {
        open("107");
        // Logged out, the claim link starts UserActivity instead of sending a claim. After settle
        // that screen holds LoginFragment, and no coupon is stored.
        follow("wifi://action=getDiscount");
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(UserActivity.class.getName(), next.getComponent().getClassName());
        UserActivity login = Robolectric.buildActivity(UserActivity.class, next).setup().get();
        DiscountTestSupport.settle();
        assertTrue(login.getSupportFragmentManager().findFragmentById(R.id.fragment_user_container) instanceof LoginFragment);
        assertTrue(!stored("coupons", "10001", "107"));
    }

    @Test
    public void pageLinksOpenTheMapOnTheMerchantTheDialerAndTheMerchantsPage() throws Exception {
        open("108");
        follow("wifi://action=showMap");
        Intent map = shadowOf(page).getNextStartedActivity();
        assertEquals(BaiduMapActivity.class.getName(), map.getComponent().getClassName());
        // The coordinates travel as string extras and must equal the discount's own lati and lng
        // values.
        assertEquals(discount.lati, map.getStringExtra("com.selnerex.KEY_LAT"));
        assertEquals(discount.lng, map.getStringExtra("com.selnerex.KEY_LON"));
        BaiduMapActivity shown = Robolectric.buildActivity(BaiduMapActivity.class, map).setup().get();
        assertEquals(discount.firm, ((TextView) shown.findViewById(R.id.merchant_name)).getText().toString());

        // The telNo parameter becomes a tel: Uri on an ACTION_DIAL intent, so the dialer opens
        // with the number and nothing is called.
        follow("wifi://action=dial&telNo=010-65500111");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:010-65500111"), dial.getData());

        follow("wifi://action=showMerchant&merchantId=3");
        Intent merchant = shadowOf(page).getNextStartedActivity();
        assertEquals(MerchantOfficialActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("3", merchant.getStringExtra("com.selnerex.KEY_MERCHANT_ID"));
        // Following showMerchant starts the merchant's page and finishes this one.
        assertTrue(page.isFinishing());
    }

    @Test
    public void aShareStartsTheChooserWithTheDiscountsTitleAndLink() throws Exception {
        open("109");
        page.findViewById(R.id.button_discount_share).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // Tapping a share target dismisses the popup and starts a chooser that wraps a text
        // intent.
        popup.getContentView().findViewById(R.id.share_wechatfriends).performClick();

        assertTrue(!popup.isShowing());
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains(discount.title));
        // The shared link is the discount URL with lati, lng and isshare=1 appended; the list tap
        // in DiscountTabTest opens the same URL without isshare.
        assertTrue(text, text.contains(discount.url + "&lati=" + discount.lati + "&lng=" + discount.lng + "&isshare=1"));
    }
}
