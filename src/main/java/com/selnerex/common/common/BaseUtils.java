package com.selnerex.common.common;

import java.util.Calendar;

/**
 * Text helpers.
 */
public class BaseUtils {

    /**
     * Fills the "%s" of a text with the current year, e.g. a copyright line; a text without it is
     * returned as is.
     */
    public static String formatText(String text) {
        if (text == null || !text.contains("%s")) {
            return text;
        }
        return String.format(text, Calendar.getInstance().get(Calendar.YEAR));
    }
}
