package com.selnerex.imageloader;

/**
 * Called on a loader thread, not on the main thread.
 */
public interface LoaderListener<T> {

    void onLoadSuccess(KLoadContext<T> context);

    void onLoadFailure(KLoadContext<T> context, Exception e);
}
