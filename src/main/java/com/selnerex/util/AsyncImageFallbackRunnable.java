package com.selnerex.util;

class AsyncImageFallbackRunnable implements Runnable {// {{{

    final AsyncImageLoadListener holder;

    AsyncImageFallbackRunnable(final AsyncImageLoadListener l) {// {{{
        this.holder = l;
    }// }}}

    @Override
    public void run() {// {{{

        // A failure for a URL the view no longer shows is dropped.
        if (!holder.tag.equals(holder.view.imageUrl)) {
            return;
        }
        // A resId of 0 means no placeholder, so the old image is cleared rather than left showing.
        if (holder.resId != 0) {
            holder.view.setImageResource(holder.resId);
        } else {
            holder.view.setImageDrawable(null);
        }
        return;
    }// }}}
} // AsyncImageFallbackRunnable }}}
