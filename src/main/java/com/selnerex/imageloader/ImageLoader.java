package com.selnerex.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads pictures by URL on a few background threads and keeps them in a memory cache.
 * A local file path is read from the file instead.
 */
public class ImageLoader {

    private static ImageLoader instance;

    final LruCache<String, Bitmap> memoryCache;
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new LoaderThreadFactory());

    private ImageLoader() {
        // A quarter of the heap, counted in KB.
        int size = (int) (Runtime.getRuntime().maxMemory() / 1024 / 4);
        memoryCache = new BitmapLruCache(size);
    }

    public static synchronized ImageLoader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /**
     * maxSpacePx bounds the decoded size: the picture is scaled down by powers of two while its
     * shorter side stays at least that big. 0 decodes at full size. A picture in the cache is
     * given back at once, on the calling thread.
     */
    public void load(KLoadContext<Bitmap> context, LoaderListener<Bitmap> listener, int maxSpacePx) {
        Bitmap cached = memoryCache.get(cacheKey(context.url, maxSpacePx));
        if (cached != null) {
            context.setResult(cached);
            listener.onLoadSuccess(context);
            return;
        }
        executor.execute(new ImageLoadTask(this, context, listener, maxSpacePx));
    }

    static String cacheKey(String url, int maxSpacePx) {
        return url + "#" + maxSpacePx;
    }
}
