/*
 * Applies a loaded bitmap to the view on the main thread, optionally fading it in with the view's
 * alpha animation.
 */
package com.selnerex.util;

import android.graphics.Bitmap;
import android.view.animation.Animation;

class AsyncImageUpdateRunnable implements Runnable {// {{{

    final AsyncImageLoadListener holder;
    final Bitmap bitmap;

    AsyncImageUpdateRunnable(final AsyncImageLoadListener holder,
            final Bitmap bitmap) {// {{{
        this.holder = holder;
        this.bitmap = bitmap;
    }// }}}

    @Override
    public void run() {// {{{
        // The URL is rechecked on the main thread, since another load may have retargeted the view
        // after the post.
        if (null != bitmap && holder.tag.equals(holder.view.imageUrl)) {
            if (holder.animate) {
                Animation anim = holder.view.getAnimAlpha();
                // The same animation object is reused, so one still running is cancelled before it
                // is restarted.
                if (anim.hasStarted()) {
                    anim.cancel();
                }
                holder.view.startAnimation(anim);
            }
            holder.view.setImageBitmap(bitmap);
        }
        return;
    }// }}}
} // AsyncImageUpdateRunnable }}}
