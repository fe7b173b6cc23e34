/*
 * Encodes bytes to Base64 in a single pass, into a buffer the caller supplies, which must hold the
 * encoded text and its line breaks. Each whole 3-byte group becomes four characters, and a
 * trailing one or two bytes become two or three characters plus padding. A line break follows
 * every 19 groups and also the final partial line.
 */
package com.selnerex.util;

/**
 * Base64 encoder behind {@link Base64Util}. Flags: 1 no padding, 2 no line breaks, 4 CRLF line
 * breaks, 8 URL-safe alphabet. A line holds 76 characters (57 input bytes), and the last line is
 * ended too.
 */
class Base64Encoder {

    private static final int NO_PADDING = 1;
    private static final int NO_WRAP = 2;
    private static final int CRLF = 4;
    private static final int URL_SAFE = 8;

    /** Input groups of 3 bytes per line. */
    private static final int LINE_GROUPS = 19;

    private static final byte[] ENCODE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();
    private static final byte[] ENCODE_WEBSAFE =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-_".getBytes();

    final boolean doPadding;
    final boolean doNewline;
    final boolean doCr;
    byte[] output;
    /**
     * Number of bytes written by the last process call.
     */
    int outputIndex;

    private final byte[] alphabet;

    Base64Encoder(int flags, byte[] output) {
        this.output = output;
        doPadding = (flags & NO_PADDING) == 0;
        doNewline = (flags & NO_WRAP) == 0;
        doCr = (flags & CRLF) != 0;
        alphabet = (flags & URL_SAFE) == 0 ? ENCODE : ENCODE_WEBSAFE;
    }

    /**
     * Encodes the whole input into output in one go, from index 0; finish is always taken as
     * true. Returns true.
     */
    boolean process(byte[] input, int offset, int len, boolean finish) {
        int op = 0;
        int groups = 0;
        int p = offset;
        int end = offset + len;
        // Example: the bytes 77, 97, 110 give v = 0x4D616E, whose 6-bit fields 19, 22, 5 and 46
        // encode as "TWFu".
        while (p + 3 <= end) {
            int v = ((input[p] & 0xff) << 16) | ((input[p + 1] & 0xff) << 8) | (input[p + 2] & 0xff);
            output[op++] = alphabet[(v >> 18) & 0x3f];
            output[op++] = alphabet[(v >> 12) & 0x3f];
            output[op++] = alphabet[(v >> 6) & 0x3f];
            output[op++] = alphabet[v & 0x3f];
            p += 3;
            // groups is reset after each break, so an input of exactly 57 bytes gets one break,
            // not a second, empty line.
            if (doNewline && ++groups == LINE_GROUPS) {
                op = newline(op);
                groups = 0;
            }
        }
        int rest = end - p;
        if (rest > 0) {
            // Missing bytes count as zero: the single byte 77 gives "TQ==" and the bytes 77, 97
            // give "TWE=", or "TQ" and "TWE" without padding.
            int v = (input[p] & 0xff) << 16;
            if (rest == 2) {
                v |= (input[p + 1] & 0xff) << 8;
            }
            output[op++] = alphabet[(v >> 18) & 0x3f];
            output[op++] = alphabet[(v >> 12) & 0x3f];
            if (rest == 2) {
                output[op++] = alphabet[(v >> 6) & 0x3f];
            } else if (doPadding) {
                output[op++] = '=';
            }
            if (doPadding) {
                output[op++] = '=';
            }
            groups++;
        }
        // Empty input writes nothing, not even a line break.
        if (doNewline && groups > 0) {
            op = newline(op);
        }
        outputIndex = op;
        return true;
    }

    private int newline(int op) {
        if (doCr) {
            output[op++] = '\r';
        }
        output[op++] = '\n';
        return op;
    }
}
