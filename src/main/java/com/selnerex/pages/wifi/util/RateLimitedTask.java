/*
 * Reads stopped and lastRunTime under the executor's monitor and holds that monitor through the
 * sleep, so waiting wrappers take turns one at a time. The wrapped task itself runs after the
 * monitor is released.
 */
package com.selnerex.pages.wifi.util;

import android.util.Log;

/**
 * Starts its task no sooner than periodMillis after the executor's last start; tasks queued after
 * a stop are dropped.
 */
class RateLimitedTask implements Runnable {
	final BackGroundThreadExecutor executor;
	final Runnable task;

	RateLimitedTask(BackGroundThreadExecutor executor, Runnable task) {
		this.executor = executor;
		this.task = task;
	}

	@Override
	public void run() {
		synchronized (executor) {
			if (executor.stopped) {
				return;
			}
			// For example, lastRunTime 10000, periodMillis 500 and now 10200 give a 300 ms sleep.
			// A wait of zero or less means the period has already passed.
			long wait = executor.lastRunTime + executor.periodMillis - System.currentTimeMillis();
			if (wait > 0) {
				try {
					Thread.sleep(wait);
				} catch (InterruptedException e) {
					Log.w(BackGroundThreadExecutor.TAG, "interrupted", e);
					return;
				}
			}
			executor.lastRunTime = System.currentTimeMillis();
		}
		task.run();
	}
}
