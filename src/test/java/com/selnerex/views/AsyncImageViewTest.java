package com.selnerex.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.selnerex.R;
import com.selnerex.imageloader.AsyncImageView;
import com.selnerex.util.AsyncCircleImageView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class AsyncImageViewTest {

    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        Bitmap picture = Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] bytes = png.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/pic.png", exchange -> {
            exchange.sendResponseHeaders(200, bytes.length);
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        });
        server.createContext("/missing.png", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private AsyncImageView showView() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AsyncImageView view = new AsyncImageView(activity);
        activity.setContentView(view);
        return view;
    }

    private static Drawable waitFor(AsyncImageView view, boolean bitmap) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = view.getDrawable();
            if (bitmap == (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 7)) {
                return d;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no picture change within 10 s");
    }

    @Test
    public void pictureFromUrlShowsAfterPlaceholder() throws Exception {
        AsyncImageView view = showView();
        view.loadImage(base + "/pic.png", R.drawable.default_user_icon, true);
        // until the picture is there, the placeholder shows
        assertTrue(view.getDrawable() != null);

        Bitmap shown = ((BitmapDrawable) waitFor(view, true)).getBitmap();
        assertEquals(5, shown.getHeight());
        assertEquals(Color.RED, shown.getPixel(3, 2));
    }

    @Test
    public void failedLoadKeepsPlaceholderAndOnlyLastUrlShows() throws Exception {
        AsyncImageView view = showView();
        view.loadImage(base + "/pic.png", true);
        view.loadImage(base + "/missing.png", R.drawable.default_user_icon, false);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        Drawable d = view.getDrawable();
        // the placeholder, not the earlier URL's picture
        assertEquals(view.getResources().getDrawable(R.drawable.default_user_icon).getIntrinsicWidth(),
                d.getIntrinsicWidth());
    }

    @Test
    public void avatarFromUrlShowsInCircleView() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        AsyncCircleImageView avatar = new AsyncCircleImageView(activity);
        activity.setContentView(avatar);
        avatar.loadImage(base + "/pic.png", false);
        Bitmap shown = null;
        for (int i = 0; i < 200 && shown == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = avatar.getDrawable();
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 7) {
                shown = ((BitmapDrawable) d).getBitmap();
            }
            Thread.sleep(50);
        }
        assertEquals(Color.RED, shown.getPixel(3, 2));
    }
}
