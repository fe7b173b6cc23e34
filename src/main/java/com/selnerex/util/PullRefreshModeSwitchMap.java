/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.selnerex.util;

class PullRefreshModeSwitchMap {// {{{
} // PullRefreshModeSwitchMap }}}
