/*
 * Describes one HTTP request for HttpManager: target URL, method, body, headers, expected response
 * type, priority and listener. It also holds the message id and redirect URL that the manager sets
 * while running it. HttpMsgListener receives the outcome, and AbstractHttpMsgListener supplies
 * empty defaults.
 */
package com.selnerex.common.http;

import java.util.HashMap;
import java.util.Map;
import java.io.InputStream;

public class HttpMsg {

	/**
	 * 响应数据数据类型，默认TEXT
	 */
	private HttpMsg.ResponseType responseType = HttpMsg.ResponseType.TEXT;
	/**
	 * 请求链接
	 */
	private String url;
	/**
	 *重定向链接
	 */
	private String redirectUrl;
	/**
	 * 请求方式，默认GET
	 */
	private HttpMsg.Method method = HttpMsg.Method.GET;
	/**
	 * POST/PUT 字符串数据
	 */
	private String body;
	/**
	 * POST/PUT 字节数组数据
	 */
	private byte[] bodyBytes;
	/**
	 * 优先级，数值越大越高
	 */
	private int priority = 0;
	/**
	 * 请求消息唯一ID
	 */
	private int msgId;
	/**
	 * 重试次数
	 */
	private int retries;
	/**
	 * 取消标志
	 */
	private boolean cancelled = false;
	/**
	 * 监听器
	 */
	private HttpMsg.HttpMsgListener listener;
	/**
	 * 请求Header
	 */
	private Map<String, String> headers = new HashMap<String, String>();

	/**
	 * The no-argument form leaves url null. It must be set with setUrl before running, or new URL
	 * fails in openConnection and the request ends in NetException.
	 */
	public HttpMsg(String url) {
		this.url = url;
	}

	public HttpMsg() {
	}

	public HttpMsg.ResponseType getResponseType() {
		return responseType;
	}

	public void setResponseType(HttpMsg.ResponseType responseType) {
		this.responseType = responseType;
	}

	public HttpMsg.Method getMethod() {
		return method;
	}

	public void setMethod(HttpMsg.Method method) {
		this.method = method;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Read by MsgPriorityComparator; larger values sort toward the head of HttpManager's queue.
	 */
	public int getPriority() {
		return priority;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public byte[] getBodyBytes() {
		return bodyBytes;
	}

	public HttpMsg.HttpMsgListener getListener() {
		return listener;
	}

	public void setListener(HttpMsg.HttpMsgListener listener) {
		this.listener = listener;
	}

	boolean isCancelled() {
		return cancelled;
	}

	public int getMsgId() {
		return msgId;
	}

	/**
	 * HttpManager.enqueue overwrites this with a fresh id, so a value set before enqueueing does
	 * not survive.
	 */
	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * openConnection replaces the map given here with its own merged copy that also holds
     * Connection: close.
     */
    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    int getRetries() {
		return retries;
	}

	/**
	 * Non-null after a followed redirect. openConnection then connects here instead of url.
	 */
	String getRedirectUrl() {
		return redirectUrl;
	}

	void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}

	/**
	 * Every callback here is a no-op, so a subclass overrides only what it needs. onTimeout hands
	 * on to onError. performRequest never calls onStart or onCancel.
	 */
	public static abstract class AbstractHttpMsgListener implements HttpMsg.HttpMsgListener {
	    @Override
	    public void onStart() {

	    }

	    @Override
	    public void onJsonResponse(int statusCode, HashMap<String, String> headers, int totalSize, String responseStr,int code, String msg) {

	    }

	    @Override
	    public void onTextResponse(int statusCode, HashMap<String, String> headers, int totalSize, String responseStr) {

	    }

	    @Override
	    public void onError(HttpException ex) {

	    }

	    @Override
	    public void onBinaryResponse(int statusCode, HashMap<String, String> headers, int totalSize, byte[] responseObj) {

	    }

	    @Override
	    public void onStreamResponse(int statusCode, HashMap<String, String> headers, int contentLen, InputStream responseStream) {

	    }

	    @Override
	    public void onCancel() {

	    }

	    @Override
	    public void onTimeout() {
	        onError(new NetException("timeout"));
	    }

	    @Override
	    public void onRequestFailed() {

	    }
	}

	/**
	 * 请求方式
	 */
	public enum Method {
		/**
		 * name() is passed straight to setRequestMethod; only POST and PUT enable a request body.
		 */
		GET, POST, PUT
	}

	/**
	 * 响应数据类型
	 */
	public enum ResponseType {
		/**
		 * Chooses the delivery in performRequest: TEXT decodes the body and parses JSON, BINARY
		 * buffers the bytes, and STREAM hands over the live stream.
		 */
		TEXT, BINARY, STREAM
	}

	/**
	 * 请求回调，由HttpManager在工作线程调用
	 */
	public interface HttpMsgListener {
		void onStart();

		/**
		 * For TEXT responses this follows onTextResponse with the same text. code and msg come
		 * from the JSON body, or are -1 and null when the body is empty.
		 */
		void onJsonResponse(int statusCode, HashMap<String, String> headers, int totalSize, String responseStr, int code, String msg);

		void onTextResponse(int statusCode, HashMap<String, String> headers, int totalSize, String responseStr);

		/**
		 * Receives RespErrCodeException for 304 and for any status that is not handled.
		 */
		void onError(HttpException ex);

		/**
		 * totalSize is the byte count actually read, not the Content-Length header.
		 */
		void onBinaryResponse(int statusCode, HashMap<String, String> headers, int totalSize, byte[] responseObj);

		/**
		 * contentLen is the raw Content-Length, -1 if absent, and the stream is closed once this
		 * returns.
		 */
		void onStreamResponse(int statusCode, HashMap<String, String> headers, int contentLen, InputStream responseStream);

		void onCancel();

		void onTimeout();

		void onRequestFailed();
	}
}
