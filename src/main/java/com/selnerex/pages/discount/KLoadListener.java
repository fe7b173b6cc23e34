/*
 * Generic callback through which a load hands back its single result.
 */
package com.selnerex.pages.discount;

/**
 * Receives what a load found, or null when it found nothing.
 */
public interface KLoadListener<T> {
    void onLoaded(T result);
}
