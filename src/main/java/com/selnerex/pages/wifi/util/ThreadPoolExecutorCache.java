/*
 * Core and maximum size are both poolSize, so once poolSize threads exist, further tasks wait in
 * the given queue. Core timeout lets an idle pool shrink to zero threads and start new ones on the
 * next submit.
 */
package com.selnerex.pages.wifi.util;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A fixed pool of poolSize threads, named name-1, name-2 …, that end after keepAliveMillis idle.
 */
class ThreadPoolExecutorCache extends ThreadPoolExecutor {

	ThreadPoolExecutorCache(int poolSize, BlockingQueue<Runnable> queue, long keepAliveMillis,
			final String name) {
		super(poolSize, poolSize, keepAliveMillis, TimeUnit.MILLISECONDS, queue, new ThreadFactory() {
			private final AtomicInteger count = new AtomicInteger();

			@Override
			public Thread newThread(Runnable r) {
				// The counter never resets, so a pool of 2 whose threads have timed out names its
				// next thread name-3.
				return new Thread(r, name + "-" + count.incrementAndGet());
			}
		});
		allowCoreThreadTimeOut(true);
	}
}
