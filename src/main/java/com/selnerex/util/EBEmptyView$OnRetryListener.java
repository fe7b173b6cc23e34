package com.selnerex.util;

/**
 * Called when the reload button is tapped.
 */
public interface EBEmptyView$OnRetryListener {
	public void onRetry();
}
