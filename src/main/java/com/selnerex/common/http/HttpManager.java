/*
 * Runs HTTP requests described by HttpMsg objects and reports each result to that message's
 * listener. A single lazily built instance holds a priority queue and a map of pending messages
 * keyed by id, both guarded by lock. enqueue assigns the id, adds the message to both structures
 * and wakes a waiter. performRequest opens a connection through openConnection, writes any
 * POST/PUT body through writeBody and follows up to five redirects. It then dispatches the
 * response by status and response type, decoding text with the charset found by parseCharset.
 */
package com.selnerex.common.http;

import android.text.TextUtils;
import android.util.SparseArray;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.PriorityQueue;

import org.json.JSONObject;

public class HttpManager {
	public static boolean enabled = true;
	private static volatile HttpManager instance = null;
	/**
	 * Shared by all instances and advanced only inside enqueue under lock, so ids run 1000, 1001,
	 * 1002 in enqueue order.
	 */
	private static int nextMsgId = 1000;
	boolean running = true;
	private RequestWorker[] workers = new RequestWorker[4];
	/**
	 * Initial capacity 11; MsgPriorityComparator places higher-priority messages at the head.
	 */
	PriorityQueue<HttpMsg> queue = new PriorityQueue<HttpMsg>(11, new MsgPriorityComparator(this));
	/**
	 * Maps each enqueued message id to its message; entries are added in enqueue.
	 */
	SparseArray<HttpMsg> pendingMsgs = new SparseArray<HttpMsg>();
	/**
	 * Monitor guarding queue, pendingMsgs and nextMsgId, and the object enqueue notifies.
	 */
	Object lock = new Object();

	private HttpManager() {
		// Builds four RequestWorker threads, each given this manager, and starts them as soon as
		// the singleton is first created.
		for (int i = 0; i < this.workers.length; ++i) {
			this.workers[i] = new RequestWorker(this);
			this.workers[i].start();
		}
	}

	public static HttpManager getInstance() {
		// Double-checked locking: the volatile field makes a fully built instance visible to other
		// threads, and the second check inside the class lock stops two racing callers from each
		// building one.
		if (null == instance) {
			synchronized (HttpManager.class) {
				if (null == instance) {
					instance = new HttpManager();
				}
			}
		}
		return instance;
	}

	public int enqueue(HttpMsg msg) {
		synchronized (lock) {
			// The id is taken and the message goes into both structures within one critical
			// section, so a waiter on lock never sees a queued message without its id.
			int msgId = HttpManager.nextMsgId++;
			msg.setMsgId(msgId);
			pendingMsgs.put(msgId,msg);
			queue.add(msg);
			// notify wakes at most one thread waiting on lock, which matches the single message
			// added.
			lock.notify();
			return msgId;
		}
	}

	/**
	 * Runs one request to completion on the calling thread. Each loop pass is one HTTP exchange,
	 * and only a followed redirect loops again. Timeouts call onTimeout. Every other failure,
	 * including JSON parse errors and OutOfMemoryError, is rethrown as NetException. Cancellation
	 * is checked between steps and ends the call with no callback.
	 */
	static void performRequest(HttpMsg request) throws NetException {
		HttpURLConnection urlConnection = null;
		OutputStream output = null;
		InputStream inputStream = null;
		int respCode;
		int redirectCount = 0;
		final HttpMsg.HttpMsgListener listener = request.getListener();
		for (;;) {
			try {
				// Connects to the redirect URL if an earlier pass set one, otherwise to the
				// original URL.
				urlConnection = openConnection(request);
				// body write
				if (!request.isCancelled()
						&& (HttpMsg.Method.POST.equals(request.getMethod()) || HttpMsg.Method.PUT
								.equals(request.getMethod()))) {
					output = urlConnection.getOutputStream();
					writeBody(output, request);
				}
				if (request.isCancelled()) {
					return;
				}
				// read response code
				respCode = urlConnection.getResponseCode();
				// redirect
				if (request.isCancelled()) {
					return;
				}
				// Only 302 and 301 are followed. redirectCount values 0 through 4 allow five
				// redirects; a sixth 301/302 fails this test, falls to the final else and is
				// reported through onError with that code.
				if ((respCode == HttpURLConnection.HTTP_MOVED_TEMP || respCode == HttpURLConnection.HTTP_MOVED_PERM)
						&& redirectCount < 5) {
					String location = urlConnection
							.getHeaderField("Location");
					if (location != null) {
						try {
							if (output != null) {
								output.close();
							}
							urlConnection.disconnect();
						} catch (Exception e) {
						}
						// The next pass connects to this address. The base passed in is the
						// previous redirect target if there was one, otherwise the original URL.
						request.setRedirectUrl(URI
								.resolve(location, URI
										.parse(location),
										request.getRedirectUrl() == null ? request
												.getUrl() : request
												.getRedirectUrl()));
						if (request.isCancelled()) {
							if (output != null) {
								try {
									output.close();
								} catch (IOException ex) {
									ex.printStackTrace();
								}
							}
							if (inputStream != null) {
								try {
									inputStream.close();
								} catch (IOException ex) {
									ex.printStackTrace();
								}
							}
							if (urlConnection != null) {
								urlConnection.disconnect();
							}
							return;
						}
						redirectCount++;
						continue;
					} else {
						// A 301/302 with no Location header becomes a NetException through the
						// general catch.
						throw new IOException("Redirect failed!");
					}
				} else if (respCode == HttpURLConnection.HTTP_OK
						|| respCode == HttpURLConnection.HTTP_PARTIAL
						|| respCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
					// Index 0 of HttpURLConnection's header fields is the status line, whose key
					// is null, so the scan starts at 1 and stops at the first null key. Each name
					// keeps the single value returned by getHeaderField.
					int curIdx = 1;
					HashMap<String, String> headers = new HashMap<String, String>();
					String headerField = null;
					while ((headerField = urlConnection.getHeaderFieldKey(curIdx++)) != null) {
						headers.put(headerField, urlConnection.getHeaderField(headerField));
					}
					// May be -1 when the server sends no length. Only the stream callback gets
					// this value; the others get the counted byte length.
					int contentLength = urlConnection.getContentLength();
					inputStream = urlConnection.getInputStream();

					if (listener != null) {
						if (request.getResponseType() == HttpMsg.ResponseType.STREAM) {
							if (!request.isCancelled()) {
								listener.onStreamResponse(respCode,
										headers, contentLength,
										inputStream);
							}
							// The finally block closes this stream and disconnects once the
							// callback returns, so onStreamResponse must finish reading before it
							// returns.
							return;
						}
						if (respCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
							// not modified is reported as an error
							if (!request.isCancelled()) {
								listener.onError(new RespErrCodeException(respCode, null));
							}
						} else {
							//new content
							ByteArrayOutputStream bout = new ByteArrayOutputStream();
					     	// Reads in 1 KB chunks until end of stream and checks cancellation
					     	// after each read, so a cancel during a large download stops with no
					     	// callback.
					     	byte[] tmpBuff = new byte[1024];
					     	int p = 0;
					     	while (true) {
					     		p = inputStream.read(tmpBuff);
					     		if (p < 0) break;
					     		if (request.isCancelled()) {
									return;
								}
								bout.write(tmpBuff, 0, p);
							}
					     	bout.flush();
					     	byte[] rawContent = bout.toByteArray();

					     	int contentLen = rawContent.length;
					     	if (request.getResponseType() == HttpMsg.ResponseType.TEXT) {
					     		String textContent;
					     		if (urlConnection.getContentType() != null) {
					     			// Example: a Content-Type of text/html; charset=GBK decodes
					     			// with GBK, and one with no charset parameter decodes as
					     			// UTF-8.
					     			String charSet = parseCharset(urlConnection.getContentType());
					     			textContent = new String(rawContent, charSet);
					     		} else {
					     			textContent = new String(rawContent, "UTF-8");
					     		}
					     		int jsonCode = -1;
					     		String jsonMsg = null;
					             if (request.isCancelled()) {
					            	 return;
					             }
					             // An empty body skips parsing and leaves jsonCode at -1 and
					             // jsonMsg null. Otherwise the text must be a JSON object with an
					             // integer code field, or JSONObject throws and the request ends
					             // in NetException before either text callback runs.
					             if (!TextUtils.isEmpty(textContent)) {
					            	 JSONObject json = new JSONObject(textContent);
					            	 jsonCode = json.getInt("code");
					            	 jsonMsg = json.optString("msg");
					             }
					             // A successful TEXT response reaches both callbacks,
					             // onTextResponse first.
					             listener.onTextResponse(respCode, headers, contentLen, textContent);
				                 listener.onJsonResponse(respCode, headers, contentLen, textContent, jsonCode, jsonMsg);
					     	} else if (request.getResponseType() == HttpMsg.ResponseType.BINARY) {
					     		if (request.isCancelled()) {
					     			 return;
					            }
					     		listener.onBinaryResponse(respCode, headers, contentLen, rawContent);
					     	}
						}
					}
					return;
				}else { // error
					if (listener != null) {
						listener.onError(new RespErrCodeException(respCode,null));
					}
					return;
				}
			} catch (SocketTimeoutException ex) {
                if (listener != null) {
                    listener.onTimeout();
                }
                return;
			} catch (Exception ex) {
				ex.printStackTrace();
				throw new NetException(ex.toString());
			} catch (OutOfMemoryError oom) {
                oom.printStackTrace();
                throw new NetException(oom.toString());
			} finally {
				if (output != null) {
					try {
						output.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException ex) {
						ex.printStackTrace();
					}
				}
				if (urlConnection != null) {
					urlConnection.disconnect();
				}
			}
		}
	}

	/**
	 * Returns the trimmed value of the first parameter containing both charset and =. Example:
	 * text/html; charset=GBK splits into text/html and charset=GBK, then into charset and GBK,
	 * giving GBK. A blank value after = gives UTF-8. A bare charset= splits into one piece, so the
	 * scan moves on and ends in UTF-8 if nothing else matches.
	 */
	private static String parseCharset(String contentType) {
		String defaultCharset = "UTF-8";
		if (contentType != null) {
			String[] params = contentType.split(";");
			if (params != null && params.length > 0) {
				for (String param : params) {
					if (param.contains("charset") && param.contains("=")) {
						String[] charsetPair = param.split("=");
						if (charsetPair != null && charsetPair.length > 1) {
							if (charsetPair[1] != null
									&& !charsetPair[1].trim().equals("")) {
								return charsetPair[1].trim();
							} else {
								return defaultCharset;
							}
						}
					}
				}
			}
		}
		return defaultCharset;
	}


	/**
	 * Configures the connection without connecting; it opens on the first body write or response
	 * read in performRequest.
	 */
	private static HttpURLConnection openConnection(
			HttpMsg request) throws IOException {
		String redirectUrl = request.getRedirectUrl();
		URL url;
		if (TextUtils.isEmpty(redirectUrl)) {
			url = new URL(request.getUrl());
		} else {
			url = new URL(redirectUrl);
		}
		HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
		HttpMsg.Method method = request.getMethod();
		urlConnection.setRequestMethod(method.name());
		if (HttpMsg.Method.POST.equals(method)
				|| HttpMsg.Method.PUT.equals(method)) {
			urlConnection.setDoOutput(true);
		}
		urlConnection.setDoInput(true);
		// 20 s for both connect and read. Exceeding either throws SocketTimeoutException, which
		// performRequest turns into onTimeout.
		urlConnection.setConnectTimeout(20000);
		urlConnection.setReadTimeout(20000);
		// Connection: close goes in first, so a caller header with the same name replaces it. The
		// merged map is written back onto the request, so later redirect passes send the same
		// headers.
		HashMap<String, String> headers = new HashMap<String, String>();
		headers.put("Connection", "close");
		if (request.getHeaders() != null) {
			headers.putAll(request.getHeaders());
		}
        request.setHeaders(headers);
		Map<String, String> reqHeaders = request.getHeaders();
		if (reqHeaders != null && !reqHeaders.isEmpty()) {
			for (Map.Entry<String, String> entry : reqHeaders.entrySet()) {
				urlConnection.setRequestProperty(entry.getKey(),entry.getValue());
			}
		}
		return urlConnection;
	}

	/**
	 * A non-empty string body takes precedence and is sent as UTF-8 bytes; bodyBytes is sent only
	 * when the string is null or empty. With neither, nothing is written and the request goes out
	 * with an empty body.
	 */
	private static void writeBody(OutputStream output,HttpMsg request)throws IOException {
		if (request.getBody() != null && request.getBody().length() > 0) {
			output.write(request.getBody().getBytes("UTF-8"));
		} else if (request.getBodyBytes() != null && request.getBodyBytes().length > 0) {
			output.write(request.getBodyBytes());
		}
	}

}
