/*
 * Turns a parameter map into a request signature and a form body. A caller signs first, puts the
 * result under "sig", then builds the body. The body therefore carries the signature, while the
 * signature never covers itself.
 */
package com.selnerex.util;

import com.selnerex.common.util.MD5Util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Signs request parameters and writes them as a form body.
 */
public class SignatureGen {

	/**
	 * MD5 (lower-case hex) of "key=value" pairs sorted by key and joined with "&". Null keys, null
	 * values and the key "sig" are left out; values are signed as given, not URL-encoded.
	 */
	public static String signParams(HashMap<String, String> params) {
		ArrayList<String> keys = new ArrayList<String>();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			// Because "sig" is excluded, a map that already holds a signature signs to the same
			// value again.
			if (entry.getKey() != null && entry.getValue() != null && !"sig".equals(entry.getKey())) {
				keys.add(entry.getKey());
			}
		}
		// Sorting by key makes the result independent of HashMap order. Example: {b=2, a=1} signs
		// "a=1&b=2".
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			// Values are signed raw here but encoded in buildQueryString. Example: "a b" is signed
			// as "a b" yet sent as "a+b".
			sb.append(key).append('=').append(params.get(key));
		}
		return MD5Util.getMD5(sb.toString());
	}

	/**
	 * "key=value" pairs joined with "&", values URL-encoded in UTF-8. Null keys and null values
	 * are left out.
	 */
	public static String buildQueryString(HashMap<String, String> params) {
		StringBuilder sb = new StringBuilder();
		// Unlike signParams, the pair order follows HashMap iteration, and keys are not encoded.
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (entry.getKey() == null || entry.getValue() == null) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append('&');
			}
			try {
				sb.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				// Java requires UTF-8 support, so this branch is not expected to run.
				throw new RuntimeException(e);
			}
		}
		return sb.toString();
	}
}
