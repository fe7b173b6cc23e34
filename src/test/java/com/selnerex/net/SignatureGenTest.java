/*
 * Checks SignatureGen's two helpers on LinkedHashMaps, whose insertion order is fixed. signParams
 * must sort the keys and skip null keys, null values and the "sig" entry before hashing with
 * MD5Util. buildQueryString must keep insertion order, URL-encode the values and skip null keys
 * and values.
 */
package com.selnerex.net;

import static org.junit.Assert.assertEquals;

import com.selnerex.common.util.MD5Util;
import com.selnerex.util.SignatureGen;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignatureGenTest {

    @Test
    public void signsSortedPairsSkippingNullsAndSig() {
        HashMap<String, String> a = new LinkedHashMap<String, String>();
        a.put("telno", "13800000000");
        a.put("addr", "北京 - 北京");
        a.put(null, "x");
        a.put("channel", null);
        a.put("sig", "old");
        HashMap<String, String> b = new LinkedHashMap<String, String>();
        b.put("addr", "北京 - 北京");
        b.put("telno", "13800000000");
        // The two maps are filled in different orders but must hash the same key-sorted "k=v&k=v"
        // string. Values are joined here without encoding.
        String expected = MD5Util.getMD5("addr=北京 - 北京&telno=13800000000");
        assertEquals(expected, SignatureGen.signParams(a));
        assertEquals(expected, SignatureGen.signParams(b));
    }

    @Test
    public void queryStringEncodesValuesAndSkipsNulls() {
        HashMap<String, String> p = new LinkedHashMap<String, String>();
        p.put("data", "a+b/c=\n");
        p.put("city", "北京");
        p.put(null, "x");
        p.put("channel", null);
        // data stays before city, so the query string is not sorted. '+', '/', '=' and the newline
        // become percent escapes, and non-ASCII text becomes UTF-8 percent escapes.
        assertEquals("data=a%2Bb%2Fc%3D%0A&city=%E5%8C%97%E4%BA%AC", SignatureGen.buildQueryString(p));
    }
}
