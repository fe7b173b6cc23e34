package com.selnerex.backend;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The backend stand-in's calls over HTTP, as the app sends them (signed form bodies). Plain JUnit, its own port. */
public class BackendServerTest {

    private BackendServer server;
    private String base;

    @Before
    public void setUp() throws IOException {
        server = BackendServer.start(0);
        base = "http://127.0.0.1:" + server.port();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private JsonObject call(String path, String... keyValues) throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        p.put("deviceId", "test-device");
        p.put("os", "ANDROID");
        p.put("app", "1");
        for (int i = 0; i < keyValues.length; i += 2) {
            p.put(keyValues[i], keyValues[i + 1]);
        }
        p.put("sig", BackendServer.sign(p));
        return post(path, p);
    }

    private JsonObject post(String path, Map<String, String> p) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            body.append(body.length() == 0 ? "" : "&").append(e.getKey()).append('=')
                    .append(URLEncoder.encode(e.getValue(), "UTF-8"));
        }
        return JsonParser.parseString(new String(send(path, "text/plain", body.toString().getBytes(
                StandardCharsets.UTF_8)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private byte[] send(String path, String type, byte[] body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        if (body != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", type);
            OutputStream out = c.getOutputStream();
            out.write(body);
            out.close();
        }
        assertEquals(200, c.getResponseCode());
        InputStream in = c.getInputStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int b; (b = in.read()) >= 0; ) {
            bytes.write(b);
        }
        return bytes.toByteArray();
    }

    @Test
    public void registerThenLoginWorksAndAWrongPasswordDoesNot() throws IOException {
        assertEquals(0, call("/user/code", "telno", "13911112222", "type", "r").get("code").getAsInt());
        JsonObject reg = call("/user/register", "telno", "13911112222", "pwd", "s3cret", "randcode",
                server.lastCode("13911112222"));
        assertEquals(0, reg.get("code").getAsInt());
        String userId = reg.getAsJsonObject("data").getAsJsonObject("userinfo").get("userid").getAsString();

        JsonObject login = call("/user/login", "telno", "13911112222", "pwd", "s3cret");
        assertEquals(0, login.get("code").getAsInt());
        assertEquals(userId, login.getAsJsonObject("data").getAsJsonObject("userinfo").get("userid").getAsString());
        JsonObject wrong = call("/user/login", "telno", "13911112222", "pwd", "other");
        assertNotEquals(0, wrong.get("code").getAsInt());
        assertFalse(wrong.get("msg").getAsString().isEmpty());
        // the code is used up, and a registered phone gets no register code
        assertNotEquals(0, call("/user/register", "telno", "13911112222", "pwd", "x", "randcode",
                server.lastCode("13911112222")).get("code").getAsInt());
        assertNotEquals(0, call("/user/code", "telno", "13911112222", "type", "r").get("code").getAsInt());
    }

    @Test
    public void aClaimedCouponShowsUnusedAndASecondClaimIsRefused() throws IOException {
        assertEquals(0, call("/coupon/get", "userId", "10001", "discountId", "120").get("code").getAsInt());
        assertNotEquals(0, call("/coupon/get", "userId", "10001", "discountId", "120").get("code").getAsInt());
        assertEquals(401, call("/coupon/get", "discountId", "119").get("code").getAsInt());

        JsonArray unused = call("/coupon/mine", "userId", "10001", "classify", "nouse", "page", "1")
                .getAsJsonObject("data").getAsJsonArray("list");
        JsonObject first = unused.get(0).getAsJsonObject();
        assertEquals("120", first.get("discountId").getAsString());
        assertEquals(12, first.get("code").getAsString().length());
        assertTrue(first.get("url").getAsString().contains("?"));
        assertEquals("1", server.data().getAsJsonArray("discounts").get(19).getAsJsonObject().get("gets")
                .getAsString());
        // the seeded expired coupon is listed under expire, not nouse
        assertEquals("110", call("/coupon/mine", "userId", "10001", "classify", "expire", "page", "1")
                .getAsJsonObject("data").getAsJsonArray("list").get(0).getAsJsonObject().get("discountId")
                .getAsString());
    }

    @Test
    public void aPagePastTheEndIsEmptyWithHasNextFalse() throws IOException {
        JsonObject first = call("/merchant", "page", "1", "lati", "39.9012", "lng", "116.4021")
                .getAsJsonObject("data");
        assertTrue(first.get("hasNext").getAsBoolean());
        assertEquals("1", first.getAsJsonArray("list").get(0).getAsJsonObject().get("id").getAsString());
        assertEquals(2, call("/merchant", "page", "2").getAsJsonObject("data").getAsJsonArray("list").size());
        JsonObject past = call("/merchant", "page", "3").getAsJsonObject("data");
        assertEquals(0, past.getAsJsonArray("list").size());
        assertFalse(past.get("hasNext").getAsBoolean());
    }

    @Test
    public void aMerchantAskedByItsNetworkIsThatMerchant() throws IOException {
        JsonObject d = call("/merchant", "ssid", "Starlight-KTV", "bssid", "00:1A:2B:3C:4D:05", "page", "1",
                "userId", "10001").getAsJsonObject("data");
        assertEquals("5", d.get("merchantId").getAsString());
        assertEquals("星光KTV", d.get("firm").getAsString());
        assertEquals(3, d.getAsJsonArray("discount").size());
        assertEquals(0, d.getAsJsonObject("member").get("ismember").getAsInt());
        assertNotEquals(0, call("/merchant", "ssid", "Nobody", "bssid", "00:00:00:00:00:00", "page", "1")
                .get("code").getAsInt());
    }

    @Test
    public void aBadSignatureIsRefused() throws IOException {
        Map<String, String> p = new HashMap<String, String>();
        p.put("telno", "13800000000");
        p.put("pwd", "123456");
        p.put("sig", BackendServer.sign(p));
        p.put("pwd", "654321");
        JsonObject r = post("/user/login", p);
        assertNotEquals(0, r.get("code").getAsInt());
        assertFalse(r.get("msg").getAsString().isEmpty());
        p.remove("sig");
        assertNotEquals(0, post("/user/login", p).get("code").getAsInt());
    }

    @Test
    public void anUploadedAvatarIsServedAtTheUrlInMsg() throws IOException {
        byte[] image = BackendServer.png("/img/test.png");
        String head = "--XyZ\r\nContent-Disposition: form-data; name=\"file\"; filename=\"head.png\"\r\n"
                + "Content-Type: image/png\r\n\r\n";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(head.getBytes(StandardCharsets.UTF_8));
        body.write(image);
        body.write("\r\n--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
        JsonObject r = JsonParser.parseString(new String(send("/user/avatar", "multipart/form-data; boundary=XyZ",
                body.toByteArray()), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals(0, r.get("code").getAsInt());
        String url = r.get("msg").getAsString();
        assertTrue(url.startsWith(base + "/files/"));
        assertArrayEquals(image, send(url.substring(base.length()), null, null));
    }

    @Test
    public void aSecondFavouriteIs400AndDeleteTakesACommaSeparatedList() throws IOException {
        assertEquals(0, call("/collect/discount/add", "userId", "10001", "discountId", "105").get("code").getAsInt());
        JsonObject again = call("/collect/discount/add", "userId", "10001", "discountId", "105");
        assertEquals(400, again.get("code").getAsInt());
        assertFalse(again.get("msg").getAsString().isEmpty());
        assertEquals(0, call("/collect/discount/delete", "userId", "10001", "discountId", "105, 104").get("code")
                .getAsInt());
        JsonArray left = call("/collect/discounts", "userId", "10001", "page", "1").getAsJsonObject("data")
                .getAsJsonArray("list");
        assertEquals(1, left.size());
        assertEquals("116", left.get(0).getAsJsonObject().get("discountId").getAsString());
    }

    @Test
    public void messagesPageOnAndListingThemClearsTheUnreadFlag() throws IOException {
        assertEquals("3", call("/msg/hasnew", "userId", "10001", "type", "0").get("msg").getAsString());
        JsonObject first = call("/msg/list", "userId", "10001", "type", "0", "page", "1");
        assertEquals(13, first.getAsJsonArray("data").size());
        assertFalse(first.get("hasNext").getAsBoolean());
        assertEquals(1, first.get("page").getAsInt());
        assertEquals("0", call("/msg/hasnew", "userId", "10001", "type", "0").get("msg").getAsString());
        JsonObject second = call("/msg/list", "userId", "10001", "type", "0", "page", "2");
        assertEquals(0, second.getAsJsonArray("data").size());
        assertFalse(second.get("hasNext").getAsBoolean());
        assertEquals(1, call("/msg/list", "userId", "10001", "type", "0", "page", "3").get("page").getAsInt());
    }

    @Test
    public void aScannedListGetsTheKnownNetworksWithTheirMerchants() throws IOException {
        JsonArray known = call("/wifi/check", "ssid", "Unknown,Home-Inn,",
                "bssid", "aa:bb:cc:dd:ee:ff,00:1A:2B:3C:4D:07,").getAsJsonArray("data");
        assertEquals(1, known.size());
        JsonObject ap = known.get(0).getAsJsonObject();
        assertEquals("7", ap.get("merchantId").getAsString());
        assertEquals("0", ap.get("category").getAsString());
        assertEquals("如家快捷酒店", ap.get("firm").getAsString());
    }
}
