package com.selnerex.util;

public class Base64Util {

    /**
     * Encodes the specified byte array using the specified flags.
     *
     * @param input the byte array to encode
     * @param flags controls certain features of the encoded output.
     * @return the encoded byte array
     */
    public static byte[] encode(byte[] input, int flags) {
        return encodeBytes(input, 0, input.length, flags);
    }

    /**
     * The output length is computed exactly before encoding. If the encoder writes any other
     * count, an AssertionError is thrown.
     */
    public static byte[] encodeBytes(byte[] input, int offset, int len, int flags) {
        Base64Encoder encoder = new Base64Encoder(flags, null);

        // Compute the exact length of the array we will produce.
        int output_len = len / 3 * 4;

        // Account for the tail of the data and the padding bytes, if any.
        if (encoder.doPadding) {
            if (len % 3 > 0) {
                output_len += 4;
            }
        } else {
            switch (len % 3) {
                case 0: break;
                case 1: output_len += 2; break;
                case 2: output_len += 3; break;
            }
        }

        // Account for the newlines, if any.
        if (encoder.doNewline && len > 0) {
            // One line break is added per started 57-byte input chunk, so 58 bytes give 2 breaks.
            // The count is doubled when CR is also written.
            output_len += (((len-1) / 57) + 1) *
                    (encoder.doCr ? 2 : 1);
        }

        encoder.output = new byte[output_len];
        encoder.process(input, offset, len, true);

        if (encoder.outputIndex != output_len) {
            throw new AssertionError();
        }

        return encoder.output;
    }

    /** Don't instantiate this class. */
    private Base64Util() {}
}
