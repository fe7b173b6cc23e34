/*
 * Renaming or removing a constant stops saved lists that use the old name from reading back.
 */
package com.selnerex.pages.wifi.util;

/**
 * Security of a scanned network, read from its capabilities. Gson writes the constant names into
 * the saved lists.
 */
public enum SecurityType {
	NONE,
	WEP,
	PSK,
	EAP
}
