package com.selnerex.common.http;

/**
 * The request could not be carried out: no connection, a bad body, or out of memory.
 */
public class NetException extends HttpException {

	public NetException(String message) {
		super(message);
	}
}
