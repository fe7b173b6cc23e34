/*
 * Orders objects as strings with String.compareTo, which compares UTF-16 code unit values.
 */
package com.selnerex.util;

import java.util.Comparator;

final class StringComparator implements Comparator {// {{{

    public int compareStrings(final String o1, final String o2) {// {{{
        return o1.compareTo(o2);
    }// }}}
    /**
     * 重载的用来进行比较的方法
     */

    @Override
    public int compare(final Object o1, final Object o2) {// {{{
        // A non-String argument throws ClassCastException, and a null argument throws
        // NullPointerException.
        return this.compareStrings((String) o1, (String) o2);
    }// }}}
}// StringComparator }}}
