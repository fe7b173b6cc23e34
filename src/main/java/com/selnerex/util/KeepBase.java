package com.selnerex.util;

/**
 * Marks the models that Gson fills, so they are kept whole.
 */
public interface KeepBase {
}
