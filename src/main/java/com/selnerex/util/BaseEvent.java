/*
 * Holds a public integer event code and a message string.
 */
package com.selnerex.util;

public class BaseEvent {
	public int eventCode;
	public String eventMessage;
}
