/*
 * Drives real server calls through HttpProcessManager, HttpManager and the util listeners against
 * the server returned by TestBackend.start. Results are read two ways: as EventBus events gathered
 * by Events, and as changes in server.data(). setUp starts the backend and registers the
 * collector. await then polls the collected list while idling the main looper, because main-thread
 * events are delivered only when the looper runs. Tests that need an unreachable server get a port
 * with nothing listening, and build the listener by reflection. Tests without a listener poll
 * server.data() until a list grows.
 */
package com.selnerex.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.backend.BackendServer;
import com.selnerex.common.http.HttpManager;
import com.selnerex.common.http.HttpMsg;
import com.selnerex.pages.login.event.LoginEvent;
import com.selnerex.pages.login.event.PerferUsedEvent;
import com.selnerex.pages.login.event.UploadIconEvent;
import com.selnerex.pages.login.request.RequestLogin;
import com.selnerex.pages.login.request.RequestPerfer;
import com.selnerex.pages.merchant.event.DoCollectMerchantEvent;
import com.selnerex.util.AppUtil;
import com.selnerex.util.EBConstant;
import com.selnerex.util.HttpProcessManager;
import com.selnerex.util.LoginDataHelper;
import com.selnerex.util.StatisticsUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.net.ServerSocket;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Server calls through HttpProcessManager, HttpManager and the util listeners, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerCallTest {

    /**
     * Collector for the four event types the tests wait on. Each handler appends to got in arrival
     * order.
     */
    public static class Events {
        public final List<Object> got = new ArrayList<Object>();

        public void onEventMainThread(LoginEvent e) {
            got.add(e);
        }

        public void onEventMainThread(DoCollectMerchantEvent e) {
            got.add(e);
        }

        public void onEventMainThread(UploadIconEvent e) {
            got.add(e);
        }

        public void onEventMainThread(PerferUsedEvent e) {
            got.add(e);
        }
    }

    private BackendServer server;
    /**
     * One collector per test instance. It is registered in setUp and unregistered in tearDown, so
     * a finished test's collector never receives later events.
     */
    private final Events events = new Events();

    @Before
    public void setUp() {
        server = TestBackend.start();
        EventBus.getDefault().register(events);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(events);
    }

    @SuppressWarnings("unchecked")
    private <T> T await(Class<T> type) throws InterruptedException {
        long deadline = Instant.now().toEpochMilli() + 10000;
        while (Instant.now().toEpochMilli() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Object e : events.got) {
                if (type.isInstance(e)) {
                    events.got.remove(e);
                    return (T) e;
                }
            }
            Thread.sleep(20);
        }
        // On timeout the failure names the event type that never arrived.
        throw new AssertionError("no " + type.getSimpleName());
    }

    @Test
    public void loginStoresTheUserAndLaterCallsCarryIt() throws Exception {
        HttpProcessManager.getInstance().login("13800000000", "123456");
        LoginEvent login = await(LoginEvent.class);
        // resultCode 0 means success. After it, AppUtil reports the id of the logged-in user.
        assertEquals(0, login.resultCode);
        assertEquals("10001", AppUtil.getUserId());

        // Picks a merchant this user has not yet favourited, so the favourite found afterwards can
        // only come from this collect call.
        String merchantId = merchantNotCollectedBy("10001");
        HttpProcessManager.getInstance().collectMerchant(merchantId);
        assertEquals(0, await(DoCollectMerchantEvent.class).resultCode);
        assertNotNull(favourite("10001", merchantId));
    }

    @Test
    public void wrongPasswordGivesTheServersMessage() throws Exception {
        HttpProcessManager.getInstance().login("13800000000", "wrong");
        LoginEvent login = await(LoginEvent.class);
        // A failed login carries the server's msg, and resolveResponseMessage passes it through
        // because it is non-empty. The user also stays logged out.
        assertNotEquals(0, login.resultCode);
        assertEquals("手机号或密码错误",
                LoginDataHelper.getInstance().resolveResponseMessage(login.resultCode, login.response.msg));
        assertFalse(LoginDataHelper.getInstance().isUserLoggedIn());
    }

    @Test
    public void serverThatIsDownGivesMinusOne() throws Exception {
        int port;
        // Port 0 lets the system choose a free port. Closing the socket leaves nothing listening
        // there, so the connection attempt fails.
        ServerSocket socket = new ServerSocket(0);
        port = socket.getLocalPort();
        socket.close();
        HttpMsg msg = new RequestLogin("http://127.0.0.1:" + port + "/user/login", "13800000000", "123456");
        // LoginListener is looked up by name and its constructor made accessible. This listener is
        // what turns the HTTP outcome into a LoginEvent.
        Constructor<?> c = Class.forName("com.selnerex.util.LoginListener").getDeclaredConstructor(HttpProcessManager.class);
        c.setAccessible(true);
        msg.setListener((HttpMsg.HttpMsgListener) c.newInstance(HttpProcessManager.getInstance()));
        HttpManager.getInstance().enqueue(msg);
        LoginEvent login = await(LoginEvent.class);
        // An unreachable server yields resultCode -1 and a null response.
        assertEquals(-1, login.resultCode);
        assertNull(login.response);
    }

    @Test
    public void usedCouponsFromAServerThatIsDownGiveTheUsedEvent() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        // The listener is built with the same tab name and page number as the request, plus the
        // refresh request type.
        HttpMsg msg = new RequestPerfer("http://127.0.0.1:" + port + "/coupon/mine", "used", 1);
        Constructor<?> c = Class.forName("com.selnerex.util.PerferInfoListener").getDeclaredConstructor(
                HttpProcessManager.class, String.class, EBConstant.REQUEST_TYPE.class, int.class);
        c.setAccessible(true);
        msg.setListener((HttpMsg.HttpMsgListener) c.newInstance(HttpProcessManager.getInstance(), "used",
                EBConstant.REQUEST_TYPE.REQUEST_REFRESH, 1));
        HttpManager.getInstance().enqueue(msg);
        assertEquals(-1, await(PerferUsedEvent.class).resultCode);
    }

    @Test
    public void headersTheCallerSetsReachTheServer() throws Exception {
        // A bare HttpMsg with a hand-written multipart body. The Content-Type header carries the
        // boundary "b" used in the body, so the server can read the file name only if the header
        // arrives.
        HttpMsg msg = new HttpMsg(RuntimeEnvironment.getApplication().getString(R.string.server_url) + "user/avatar");
        msg.setMethod(HttpMsg.Method.POST);
        msg.getHeaders().put("Content-Type", "multipart/form-data; boundary=b");
        msg.setBody("--b\r\nContent-Disposition: form-data; name=\"file\"; filename=\"me.png\"\r\n\r\nPNG\r\n--b--\r\n");
        // An empty listener, because the result is checked in the server's data rather than
        // through an event.
        msg.setListener(new HttpMsg.AbstractHttpMsgListener() {
        });
        // Counts the stored uploads first. The loop waits until the count grows or 10 seconds
        // pass; if it never grows, last returns an older upload and the name check fails.
        int uploads = server.data().getAsJsonArray("uploads").size();
        HttpManager.getInstance().enqueue(msg);
        long deadline = Instant.now().toEpochMilli() + 10000;
        while (server.data().getAsJsonArray("uploads").size() == uploads && Instant.now().toEpochMilli() < deadline) {
            Thread.sleep(20);
        }
        assertEquals("me.png", last(server.data().getAsJsonArray("uploads")).get("name").getAsString());
    }

    @Test
    public void avatarUploadAndStatisticsRecordReachTheServer() throws Exception {
        HttpProcessManager.getInstance().login("13800000000", "123456");
        assertEquals(0, await(LoginEvent.class).resultCode);
        // A small temporary file with a .png suffix is used as the picture to upload.
        File picture = File.createTempFile("avatar", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 13, 10});
        out.close();

        HttpProcessManager.getInstance().uploadIcon(picture.getAbsolutePath());
        UploadIconEvent upload = await(UploadIconEvent.class);
        assertEquals(0, upload.resultCode);
        JsonObject stored = last(server.data().getAsJsonArray("uploads"));
        // The URL reported in the event must match the url of the stored upload, and the upload
        // must be tied to the logged-in user "10001".
        assertEquals(upload.filePath, stored.get("url").getAsString());
        assertEquals("10001", stored.get("userId").getAsString());

        int records = server.data().getAsJsonArray("stats").size();
        // The fourth argument of sendRecord is stored as merchantId on the server's record, and
        // the first as type.
        StatisticsUtil.getInstance().sendRecord("log_wifi", "ch", "env", "1");
        long deadline = Instant.now().toEpochMilli() + 10000;
        while (server.data().getAsJsonArray("stats").size() == records && Instant.now().toEpochMilli() < deadline) {
            Thread.sleep(20);
        }
        JsonObject record = last(server.data().getAsJsonArray("stats"));
        assertEquals("log_wifi", record.get("type").getAsString());
        assertEquals("1", record.get("merchantId").getAsString());
    }

    /**
     * Expects a non-empty array; with size 0 the index -1 makes get throw.
     */
    private static JsonObject last(com.google.gson.JsonArray list) {
        return list.get(list.size() - 1).getAsJsonObject();
    }

    /**
     * Scans the merchants in server order and fails the test if the user has already favourited
     * all of them.
     */
    private String merchantNotCollectedBy(String userId) {
        for (JsonElement m : server.data().getAsJsonArray("merchants")) {
            String id = m.getAsJsonObject().get("id").getAsString();
            if (favourite(userId, id) == null) {
                return id;
            }
        }
        throw new AssertionError("every merchant collected");
    }

    /**
     * Linear search of favourites.merchants for an entry matching both ids; returns null when none
     * matches.
     */
    private JsonObject favourite(String userId, String merchantId) {
        for (JsonElement f : server.data().getAsJsonObject("favourites").getAsJsonArray("merchants")) {
            JsonObject o = f.getAsJsonObject();
            if (userId.equals(o.get("userId").getAsString()) && merchantId.equals(o.get("merchantId").getAsString())) {
                return o;
            }
        }
        return null;
    }
}
