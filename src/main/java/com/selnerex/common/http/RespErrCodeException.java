package com.selnerex.common.http;

/**
 * The server answered with a status code that is not read as content (anything but 200 and 206).
 */
public class RespErrCodeException extends HttpException {
	private int respCode;

	public RespErrCodeException(int respCode, String message) {
		super("HTTP " + respCode + (message == null ? "" : ": " + message));
		this.respCode = respCode;
	}

	public int getRespCode() {
		return respCode;
	}
}
