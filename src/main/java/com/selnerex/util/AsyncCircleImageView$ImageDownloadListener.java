package com.selnerex.util;

import android.graphics.Bitmap;

/**
 * onLoadFinished also fires when nothing is downloaded, for an empty URL or in edit mode.
 */
public interface AsyncCircleImageView$ImageDownloadListener {
        void onImageLoaded(Bitmap bitmap);

        void onLoadFinished();
    }
