/*
 * Loads pictures from the backend into AsyncImageView and AsyncCircleImageView and checks what
 * each view ends up showing. That is the placeholder first, the fetched picture once loaded, and
 * never the result of a request that a later loadImage call replaced. setUp starts the backend,
 * creates a bare activity and takes the server URL from resources. waitForPicture polls the main
 * looper until the view holds the fetched bitmap.
 */
package com.selnerex.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.selnerex.R;
import com.selnerex.TestBackend;
import com.selnerex.imageloader.AsyncImageView;
import com.selnerex.util.AsyncCircleImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Pictures the backend stand-in serves (64x64 PNGs under /img/).
 */
@RunWith(RobolectricTestRunner.class)
public class AsyncImageViewTest {

    private String base;
    private Activity activity;

    @Before
    public void setUp() {
        TestBackend.start();
        activity = Robolectric.setupActivity(Activity.class);
        // Image paths in every test are appended to this configured server URL.
        base = activity.getString(R.string.server_url);
    }

    /**
     * Polls up to 200 times with 50 ms sleeps, about 10 s in all. A bitmap 64 pixels wide marks
     * the fetched picture and tells it apart from the placeholder.
     */
    private static Bitmap waitForPicture(ImageView view) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Drawable d = view.getDrawable();
            if (d instanceof BitmapDrawable && ((BitmapDrawable) d).getBitmap().getWidth() == 64) {
                return ((BitmapDrawable) d).getBitmap();
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no picture within 10 s");
    }

    @Test
    public void pictureFromUrlShowsAfterPlaceholder() throws Exception {
        AsyncImageView view = new AsyncImageView(activity);
        activity.setContentView(view);
        view.loadImage(base + "img/discount101.png", R.drawable.default_user_icon, true);
        // until the picture is there, the placeholder shows
        assertTrue(view.getDrawable() != null);

        Bitmap shown = waitForPicture(view);
        assertEquals(64, shown.getHeight());
    }

    @Test
    public void failedLoadKeepsPlaceholderAndOnlyLastUrlShows() throws Exception {
        AsyncImageView view = new AsyncImageView(activity);
        activity.setContentView(view);
        view.loadImage(base + "img/discount102.png", true);
        // The second call replaces the first before it can finish, and its URL fails. After half a
        // second and a looper drain, the view must have the placeholder's width rather than
        // discount102's picture.
        view.loadImage(base + "img/missing.jpg", R.drawable.default_user_icon, false);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // the placeholder, not the earlier URL's picture
        assertEquals(activity.getResources().getDrawable(R.drawable.default_user_icon).getIntrinsicWidth(),
                view.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void avatarFromUrlShowsInCircleView() throws Exception {
        AsyncCircleImageView avatar = new AsyncCircleImageView(activity);
        activity.setContentView(avatar);
        avatar.loadImage(base + "img/avatar1.png", false);
        assertEquals(64, waitForPicture(avatar).getWidth());
    }

    @Test
    public void anEarlierUrlsFailureLeavesTheCircleViewsPicture() throws Exception {
        AsyncCircleImageView avatar = new AsyncCircleImageView(activity);
        activity.setContentView(avatar);
        avatar.loadImage(base + "img/avatar1.png", false);
        waitForPicture(avatar);
        // The missing URL fails while the repeated avatar1 request is answered first. The late
        // failure must not replace the picture, so a 64 px bitmap is still found after the wait.
        avatar.loadImage(base + "img/missing.jpg", false);
        avatar.loadImage(base + "img/avatar1.png", false);
        // the failure comes back after the cached picture
        Thread.sleep(500);
        assertEquals(64, waitForPicture(avatar).getWidth());
    }
}
