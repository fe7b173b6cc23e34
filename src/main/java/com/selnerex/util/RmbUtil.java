/*
 * Builds styled price and count texts from string resources. In the discount text, the original
 * price is marked with a strikethrough span.
 */
package com.selnerex.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;

import com.selnerex.R;

public class RmbUtil {

    /**
     * "¥actual ¥origin" with the original price struck through; just "¥actual" without one.
     */
    public static SpannableString formatPriceWithDiscount(Context context, String actualPrice, String originPrice) {
        String actual = context.getString(R.string.rmb_price, actualPrice);
        if (TextUtils.isEmpty(originPrice)) {
            // A null or empty original price gives the actual price alone, with no span.
            return new SpannableString(actual);
        }
        String origin = context.getString(R.string.rmb_price, originPrice);
        SpannableString text = new SpannableString(actual + " " + origin);
        // The span starts one character past actual, skipping the space. Example: if actual is 2
        // characters long, the strike runs from index 3 to the end, so the space is not struck.
        text.setSpan(new StrikethroughSpan(), actual.length() + 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * How many devices were found, e.g. "3 devices found".
     */
    public static SpannableString formatCount(Context context, int count) {
        return new SpannableString(context.getString(R.string.device_count, count));
    }
}
