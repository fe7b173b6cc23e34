package com.selnerex.util;

/**
 * Says how a list load started: refresh, pull down or pull up.
 */
public enum EBConstant$REQUEST_TYPE {
	REQUEST_REFRESH,
	REQUEST_PULL_DOWN,
	REQUEST_PULL_UP,
}
