package com.selnerex.imageloader;

import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;

/**
 * Takes a load's outcome from the loader thread to the view on the main thread.
 */
class AsyncImageViewListener implements LoaderListener<Bitmap>, Runnable {

    final AsyncImageView view;
    final String url;
    final int placeholder;
    final boolean fadeIn;
    private Bitmap bitmap;

    AsyncImageViewListener(AsyncImageView view, String url, int placeholder, boolean fadeIn) {
        this.view = view;
        this.url = url;
        this.placeholder = placeholder;
        this.fadeIn = fadeIn;
    }

    @Override
    public void onLoadSuccess(KLoadContext<Bitmap> context) {
        bitmap = context.getResult();
        view.post(this);
    }

    @Override
    public void onLoadFailure(KLoadContext<Bitmap> context, Exception e) {
        view.post(this);
    }

    /**
     * Does nothing once the view has been asked for another URL.
     */
    @Override
    public void run() {
        if (!url.equals(view.imageUrl)) {
            return;
        }
        if (bitmap == null) {
            view.showPlaceholder(placeholder);
            return;
        }
        view.setImageBitmap(bitmap);
        if (fadeIn) {
            AlphaAnimation fade = new AlphaAnimation(0f, 1f);
            fade.setDuration(300);
            view.startAnimation(fade);
        }
    }
}
