/*
 * Turns screen actions into server requests. Nearly every method builds one request object with
 * that call's URL from ServiceConfigManager. It pairs the request with a listener that gets this
 * manager plus any context the answer needs, such as page, request type or ids. send then queues
 * it on HttpManager; only the avatar upload goes through FileUploader instead. Several methods are
 * second names that just call another. The manager also owns two pools for work that is not HTTP:
 * a cached pool for parallel jobs and a single worker for ordered ones.
 */
package com.selnerex.util;

import com.selnerex.common.http.HttpManager;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.discount.DiscountDataManager;
import com.selnerex.pages.discount.request.RequestBecomeMember;
import com.selnerex.pages.discount.request.RequestDiscount;
import com.selnerex.pages.discount.request.RequestUserAddCollect;
import com.selnerex.pages.discount.request.RequestUserGetDiscount;
import com.selnerex.pages.login.request.RequestArea;
import com.selnerex.pages.login.request.RequestCity;
import com.selnerex.pages.login.request.RequestCodeRegister;
import com.selnerex.pages.login.request.RequestCollectionDiscount;
import com.selnerex.pages.login.request.RequestCollectionMerchant;
import com.selnerex.pages.login.request.RequestFeedBack;
import com.selnerex.pages.login.request.RequestHasMsg;
import com.selnerex.pages.login.request.RequestInformation;
import com.selnerex.pages.login.request.RequestLogin;
import com.selnerex.pages.login.request.RequestMember;
import com.selnerex.pages.login.request.RequestPerfer;
import com.selnerex.pages.login.request.RequestProvince;
import com.selnerex.pages.login.request.RequestRegister;
import com.selnerex.pages.login.request.RequestResetPass;
import com.selnerex.pages.login.request.RequestUpdate;
import com.selnerex.pages.login.request.RequestUpdatePlace;
import com.selnerex.pages.login.request.RequestVersion;
import com.selnerex.pages.login.util.FileUploader;
import com.selnerex.pages.merchant.request.RequestDeleteCollectDiscount;
import com.selnerex.pages.merchant.request.RequestDeleteCollectMerchant;
import com.selnerex.pages.merchant.request.RequestDoCollectMerchant;
import com.selnerex.pages.merchant.request.RequestMerchant;
import com.selnerex.pages.order.request.RequestOrderMenu;
import com.selnerex.pages.wifi.model.LinkedWiFi;
import com.selnerex.pages.wifi.request.RequestCheckScanWiFiList;
import com.selnerex.pages.wifi.request.RequestNearWiFi;
import com.selnerex.pages.wifi.request.RequestShareWiFi;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The screens' way to the server: each call builds its request with the URL from
 * ServiceConfigManager, gives it the listener that posts the call's event, and enqueues it on
 * HttpManager.
 */
public class HttpProcessManager {

    /**
     * Created lazily on the first getInstance call and kept for the rest of the process.
     */
    private static HttpProcessManager instance;

    /**
     * Starts a new daemon thread whenever no idle one is free, so submitted jobs run in parallel
     * with no cap on threads.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(new DaemonThreadFactory());
    private final TaskManager taskManager = new TaskManager();

    private HttpProcessManager() {
    }

    /**
     * Synchronized so two threads racing on first use cannot create two managers, each with its
     * own pools.
     */
    public static synchronized HttpProcessManager getInstance() {
        if (instance == null) {
            instance = new HttpProcessManager();
        }
        return instance;
    }

    /**
     * Runs background work of the screens (connecting, scanning the network).
     */
    public Executor getExecutor() {
        // The same pool is returned every time; jobs given to it are not ordered against each
        // other.
        return executor;
    }

    public TaskManager getTaskManager() {
        return taskManager;
    }

    /**
     * Looked up on every call, not cached, so each request uses whatever the config singleton
     * returns at that moment.
     */
    private ServiceConfigManager config() {
        return ServiceConfigManager.getInstance();
    }

    /**
     * Every request path except uploadIcon ends here; the listener is attached before HttpManager
     * receives the message.
     */
    private void send(HttpMsg msg, HttpMsg.HttpMsgListener listener) {
        msg.setListener(listener);
        HttpManager.getInstance().enqueue(msg);
    }

    // ---- account ----

    public void login(String phone, String pwd) {
        send(new RequestLogin(config().getLoginUrl(), phone, pwd), new LoginListener(this));
    }

    /**
     * Second name for login, with the same request and listener.
     */
    public void requestLogin(String phone, String pwd) {
        login(phone, pwd);
    }

    /**
     * type "r" for registering, "f" for a forgotten password.
     */
    public void requestCode(String phone, String type) {
        // type is sent unchanged; nothing here checks that it is "r" or "f".
        send(new RequestCodeRegister(config().getCodeUrl(), phone, type), new LoginCodeListener(this));
    }

    public void requestVerifyCode(String phone, String type) {
        // Second name for requestCode.
        requestCode(phone, type);
    }

    public void requestRegister(String phone, String pwd, String code) {
        send(new RequestRegister(config().getRegisterUrl(), phone, pwd, code), new RegisterListener(this));
    }

    public void resetPassword(String phone, String newPwd, String code) {
        send(new RequestResetPass(config().getResetPasswordUrl(), phone, newPwd, code), new ResetListener(this));
    }

    /**
     * changeType is an EBConstant.UpdateFlag name.
     */
    public void updateUserInfo(String uid, String changeType, String value) {
        // value is sent as given; which field it changes is decided by changeType alone.
        send(new RequestUpdate(config().getUpdateUserUrl(), uid, changeType, value), new UpdateListener(this));
    }

    public void updatePlace(String uid, String addr, String provinceId, String cityId, String areaId) {
        send(new RequestUpdatePlace(config().getUpdatePlaceUrl(), uid, addr, provinceId, cityId, areaId),
                new UpdatePlaceListener(this));
    }

    /**
     * Uploads the picture at filePath as the user's avatar; the answer comes as UploadIconEvent.
     */
    public void uploadIcon(String filePath) {
        // Skips send and HttpManager. FileUploader gets the URL, the local path, the common
        // parameters from AppUtil and its own listener.
        FileUploader.upload(config().getUploadAvatarUrl(), filePath, AppUtil.buildRequestParams(),
                new IconUploadListener(this));
    }

    public void submitFeedback(String contact, String content) {
        // The argument order differs from this method's: the request takes content first, then
        // contact.
        send(new RequestFeedBack(config().getFeedbackUrl(), content, contact), new FeedBackListener(this));
    }

    public void requestProvinces() {
        send(new RequestProvince(config().getProvinceUrl()), new ProvinceInfoListener(this));
    }

    public void requestCities(String provinceId) {
        send(new RequestCity(config().getCityUrl(), provinceId), new CityInfoListener(this));
    }

    public void requestAreas(String cityId) {
        send(new RequestArea(config().getAreaUrl(), cityId), new AreaInfoListener(this));
    }

    // ---- memberships, messages, version ----

    public void requestMembers(String userId, EBConstant.REQUEST_TYPE type) {
        // type is not sent; only the listener keeps it.
        send(new RequestMember(config().getMemberListUrl(), userId), new MemberListener(this, type));
    }

    public void requestBecomeMember(String userId, String merchantId) {
        send(new RequestBecomeMember(config().getBecomeMemberUrl(), userId, merchantId), new BecomeMemberListener(this));
    }

    public void requestInformation(String uid, String type, int page) {
        // page goes both into the request and to the listener.
        send(new RequestInformation(config().getInformationUrl(), uid, type, page), new InformationListener(this, page));
    }

    public void requestMessageStatus(String userId, String type) {
        send(new RequestHasMsg(config().getHasMsgUrl(), userId, type), new HasMsgListener(this));
    }

    public void checkVersion(String app, String channel) {
        send(new RequestVersion(config().getVersionUrl(), app, channel), new VersionListener(this));
    }

    /**
     * Reports the channel at start; the answer is the version record, as for checkVersion.
     */
    public void sendChannelInfo(String channelType, String channel) {
        // The channel type is passed as the app argument of checkVersion.
        checkVersion(channelType, channel);
    }

    // ---- coupons and collections ----

    /**
     * status "nouse", "used" or "expire".
     */
    public void request(String status, int pageIndex, EBConstant.REQUEST_TYPE type) {
        // status, type and page are all passed to the listener too, not just to the request.
        send(new RequestPerfer(config().getPerferUrl(), status, pageIndex),
                new PerferInfoListener(this, status, type, pageIndex));
    }

    public void requestCollectDiscounts(int page, EBConstant.REQUEST_TYPE type) {
        send(new RequestCollectionDiscount(config().getCollectDiscountsUrl(), page),
                new CollectionDiscountListener(this, type, page));
    }

    public void requestCollectMerchants(int page, EBConstant.REQUEST_TYPE type) {
        send(new RequestCollectionMerchant(config().getCollectMerchantsUrl(), page),
                new CollectionMerchantListener(this, type, page));
    }

    /**
     * ids: the selected discount ids joined with ",".
     */
    public void deleteCollectDiscounts(String ids) {
        // ids is passed unchanged to both the request and the listener; an empty string is not
        // rejected here.
        send(new RequestDeleteCollectDiscount(config().getDeleteCollectDiscountUrl(), ids),
                new DeleteCollectDiscountListener(this, ids));
    }

    public void deleteCollectMerchants(String ids) {
        send(new RequestDeleteCollectMerchant(config().getDeleteCollectMerchantUrl(), ids),
                new DeleteCollectMerchantListener(this, ids));
    }

    public void addCollect(String userId, String discountId) {
        send(new RequestUserAddCollect(config().getAddCollectUrl(), userId, discountId), new CollectAddListener(this));
    }

    /**
     * Claims the discount as a coupon of the user.
     */
    public void getDiscount(String discountId) {
        send(new RequestUserGetDiscount(config().getGetDiscountUrl(), discountId), new UserGetDiscountListener(this));
    }

    public void collectMerchant(String merchantId) {
        send(new RequestDoCollectMerchant(config().getCollectMerchantUrl(), merchantId), new CollectMerchantListener(this));
    }

    // ---- discounts and merchants ----

    public void requestDiscounts(String classify, int page, DiscountDataManager.GetNewsType type) {
        // The request gets the page as a string, while the listener keeps the int page along with
        // type and classify.
        send(new RequestDiscount(config().getDiscountListUrl(), classify, String.valueOf(page)),
                new DiscountListener(this, page, type, classify));
    }

    /**
     * The merchant of merchantId, or of the network ssid/bssid; with neither, a page of nearby
     * merchants.
     */
    public void requestMerchantList(boolean prepare, String merchantId, String ssid, String bssid, int page,
            EBConstant.REQUEST_TYPE type) {
        // TextUtils.isEmpty treats null as empty. Example: merchantId empty, ssid "Cafe" and bssid
        // null give linked = true; all three empty or null give false.
        boolean linked = !android.text.TextUtils.isEmpty(merchantId) || !android.text.TextUtils.isEmpty(ssid)
                || !android.text.TextUtils.isEmpty(bssid);
        send(new RequestMerchant(config().getMerchantUrl(), merchantId, ssid, bssid, page),
                new MerchantWiFiListener(this, linked, merchantId, prepare, type, page));
    }

    public void requestNoWiFiMerchants(boolean prepare, String merchantId, String ssid, String bssid, int page,
            EBConstant.REQUEST_TYPE type) {
        // The same call under another name; the arguments alone decide what is asked for.
        requestMerchantList(prepare, merchantId, ssid, bssid, page, type);
    }

    public void requestOrderMenu() {
        send(new RequestOrderMenu(config().getOrderMenuUrl()), new GetOrderMenuListener(this));
    }

    // ---- Wi-Fi ----

    public void requestNearWiFi(String lat, String lng) {
        send(new RequestNearWiFi(config().getNearWiFiUrl(), lat, lng), new NearWiFiListener(this));
    }

    /**
     * count is the attempt (1 for the first); isSelf tells the share screen's own share from the
     * share after a connect.
     */
    public void requestShareWiFi(LinkedWiFi wifi, int count, boolean isSelf) {
        // Only ssid, bssid and pwd are sent; count, isSelf and the wifi object itself stay with
        // the listener.
        send(new RequestShareWiFi(config().getShareWiFiUrl(), wifi.ssid, wifi.bssid, wifi.pwd),
                new ShareWiFiListener(this, isSelf, wifi, count));
    }

    /**
     * Asks the server what it knows of the scanned networks (pairs by index).
     */
    public void checkScanWiFiList(ArrayList<String> ssids, ArrayList<String> bssids) {
        // Both lists are sent as given; nothing here checks that they have the same length.
        send(new RequestCheckScanWiFiList(config().getCheckWiFiUrl(), ssids, bssids), new CheckWiFiListListener(this));
    }

    /**
     * Runs queued tasks one after another on its own thread.
     */
    public static class TaskManager {
        /**
         * One thread with an unbounded queue: tasks run in the order added and never two at once,
         * so a task that blocks holds up every task behind it.
         */
        private final ExecutorService worker = Executors.newSingleThreadExecutor(new DaemonThreadFactory());

        public void addTask(Runnable task) {
            worker.execute(task);
        }
    }

    /**
     * Background threads that do not keep the process alive.
     */
    static class DaemonThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable r) {
            // Every thread from this factory, in both pools, carries the same name.
            Thread t = new Thread(r, "HttpProcessManager");
            // Daemon threads do not keep the JVM alive, so pending or running jobs do not stop it
            // from exiting.
            t.setDaemon(true);
            return t;
        }
    }
}
