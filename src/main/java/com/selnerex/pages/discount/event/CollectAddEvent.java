/*
 * Holds an integer type code and a message string together.
 */
package com.selnerex.pages.discount.event;

public class CollectAddEvent {
	public int type;
	public String message;
	public CollectAddEvent(int type,String message){
		this.type = type;
		this.message = message;
	}
}
