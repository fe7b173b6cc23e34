/*
 * Declares an abstract holder of a public byte array and an int length.
 */
package com.selnerex.util;

abstract class DataBlock {
    public int length;
    // the buffer
    public byte[] data;
}
