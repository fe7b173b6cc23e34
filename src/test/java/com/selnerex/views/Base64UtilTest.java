/*
 * Compares Base64Util.encode with java.util.Base64 for inputs of 0 to 129 bytes under four flag
 * sets. These are default line wrapping, no wrap, URL-safe without padding, and CRLF line ends.
 */
package com.selnerex.views;

import static org.junit.Assert.assertEquals;

import com.selnerex.util.Base64Util;

import org.junit.Test;

import java.util.Arrays;
import java.util.Base64;

public class Base64UtilTest {

    @Test
    public void encodesLikeJavaWithLineBreaksPaddingAndUrlFlags() {
        for (int len = 0; len < 130; len++) {
            byte[] in = new byte[len];
            for (int i = 0; i < len; i++) {
                // Gives each length a varied byte pattern. For 129 bytes the plain text is 172
                // characters, wrapped as 76, 76 and 20, each followed by a newline. Length 0 gives
                // an empty string with no newline at all.
                in[i] = (byte) (i * 37 + 11);
            }
            String plain = Base64.getEncoder().encodeToString(in);
            // flags 0: a line break after every 76 characters and at the end
            StringBuilder wrapped = new StringBuilder();
            for (int i = 0; i < plain.length(); i += 76) {
                wrapped.append(plain, i, Math.min(plain.length(), i + 76)).append('\n');
            }
            assertEquals(wrapped.toString(), new String(Base64Util.encode(in, 0)));
            // 2 = no wrap, 1 = no padding, 8 = URL-safe
            assertEquals(plain, new String(Base64Util.encode(in, 2)));
            assertEquals(Base64.getUrlEncoder().withoutPadding().encodeToString(in),
                    new String(Base64Util.encode(in, 2 | 1 | 8)));
            // Flag 4 must produce the same bytes as the default wrap, but with each newline
            // replaced by CRLF.
            assertEquals(Arrays.toString(wrapped.toString().replace("\n", "\r\n").getBytes()),
                    Arrays.toString(Base64Util.encode(in, 4)));
        }
    }
}
