/*
 * Holds an integer type code and a message string as one event.
 */
package com.selnerex.pages.discount.event;

public class BecomeMemberEvent {
	public int type;
	public String message;
	public BecomeMemberEvent(int type,String message){
		this.type = type;
		this.message = message;
	}
}
