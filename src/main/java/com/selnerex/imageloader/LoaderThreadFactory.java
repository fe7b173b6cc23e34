package com.selnerex.imageloader;

import java.util.concurrent.ThreadFactory;

/**
 * Daemon threads, so that waiting loads never keep the process alive.
 */
class LoaderThreadFactory implements ThreadFactory {

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(r, "ImageLoader");
        t.setDaemon(true);
        return t;
    }
}
