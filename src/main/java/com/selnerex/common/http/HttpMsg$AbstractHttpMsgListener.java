package com.selnerex.common.http;

import java.io.InputStream;
import java.util.HashMap;

/**
 * Every callback here is a no-op, so a subclass overrides only what it needs. onTimeout is left
 * abstract. performRequest never calls onStart or onCancel.
 */
public abstract class HttpMsg$AbstractHttpMsgListener implements HttpMsg$HttpMsgListener {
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
}
