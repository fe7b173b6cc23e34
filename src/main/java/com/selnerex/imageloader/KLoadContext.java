package com.selnerex.imageloader;

/**
 * One load: the URL asked for and, once loaded, its result.
 */
public class KLoadContext<T> {

    final String url;
    private T result;

    public KLoadContext(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public T getResult() {
        return result;
    }

    void setResult(T result) {
        this.result = result;
    }
}
