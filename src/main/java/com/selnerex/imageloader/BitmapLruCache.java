package com.selnerex.imageloader;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Sizes entries by their bytes in KB.
 */
class BitmapLruCache extends LruCache<String, Bitmap> {

    BitmapLruCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }
}
