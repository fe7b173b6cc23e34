package com.selnerex.common.http;

/**
 * A failed request, handed to HttpMsgListener.onError.
 */
public class HttpException extends Exception {

	public HttpException(String message) {
		super(message);
	}
}
