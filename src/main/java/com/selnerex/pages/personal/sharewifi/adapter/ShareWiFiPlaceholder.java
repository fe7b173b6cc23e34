/*
 * An empty package-private class with no members or behaviour.
 */
package com.selnerex.pages.personal.sharewifi.adapter;

@SuppressWarnings("unused")
class ShareWiFiPlaceholder {
    
}
