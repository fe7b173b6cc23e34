/*
 * Receives the outcome of one bitmap load for an AsyncCircleImageView and hands the view update to
 * the main thread. A success posts an AsyncImageUpdateRunnable and a failure posts an
 * AsyncImageFallbackRunnable. The URL kept as tag lets both runnables ignore a result for a URL
 * the view has since moved away from.
 */
package com.selnerex.util;

import android.graphics.Bitmap;

import com.selnerex.common.run.MainThreadHandler;
import com.selnerex.imageloader.KLoadContext;
import com.selnerex.imageloader.LoaderListener;

class AsyncImageLoadListener implements LoaderListener<Bitmap> {

    final String tag;
    final boolean animate;
    final AsyncCircleImageView.ImageDownloadListener listener;
    final int resId;
    final AsyncCircleImageView view;

    AsyncImageLoadListener(AsyncCircleImageView asyncImageView, final String url,
            final boolean anim,
            final AsyncCircleImageView.ImageDownloadListener l, final int resId) {// {{{
        this.view = asyncImageView;
        this.tag = url;
        this.animate = anim;
        this.listener = l;
        this.resId = resId;
    }// }}}

    @Override
    public void onLoadSuccess(final KLoadContext<Bitmap> kctx) {// {{{

        Bitmap b = kctx.getResult();
        // The URL is checked here and again in the runnable, because the view can switch URL
        // between this call and the main-thread run.
        if (null != b && tag.equals(view.imageUrl)) {
            MainThreadHandler.post(new AsyncImageUpdateRunnable(this, b));
        }
        if (null != listener) {
            // The callback gets the bitmap even when it is null or stale. It runs on the thread
            // that delivered the result, not through the main-thread post.
            listener.onImageLoaded(b);
        }
        return;
    }// }}}

    @Override
    public void onLoadFailure(final KLoadContext<Bitmap> kctx, final Exception e) {// {{{

        MainThreadHandler.post(new AsyncImageFallbackRunnable(this));

        if (null != listener) {
            listener.onLoadFinished();
        }
        return;
    }// }}}
} // AsyncImageLoadListener }}}
