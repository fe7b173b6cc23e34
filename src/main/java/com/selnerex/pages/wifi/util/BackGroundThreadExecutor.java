/*
 * Wraps a thread pool whose queue holds at most 20 waiting tasks, and passes each submitted
 * runnable to it inside a RateLimitedTask that receives this executor. The period, last run time
 * and stop flag are package-visible, so code in the same package can read them.
 */
package com.selnerex.pages.wifi.util;

import java.util.concurrent.LinkedBlockingQueue;

public class BackGroundThreadExecutor {
	final static String TAG = BackGroundThreadExecutor.class.getSimpleName();

	final long periodMillis;

	long lastRunTime;

	boolean stopped = false;

	private final ThreadPoolExecutorCache executor;

	public BackGroundThreadExecutor(long millSecond) {
		periodMillis = millSecond;
		lastRunTime = System.currentTimeMillis();
		LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>(
				20);
		executor = new ThreadPoolExecutorCache(20, queue, 3000L,
				"RestrictGivenPeriodExecutor");
	}

	/**
	 * 执行方法
	 */
	public void execute(Runnable runnable) {
		// 生成异步任务
		try {
			// An IllegalStateException from submission is caught here, so that runnable is dropped
			// and the caller is not told.
			executor.execute(new RateLimitedTask(this, runnable));
		} catch (IllegalStateException ise) {
		}
	}
}
