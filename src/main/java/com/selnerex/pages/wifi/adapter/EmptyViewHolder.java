/*
 * Holder type with no fields or methods.
 */
package com.selnerex.pages.wifi.adapter;

class EmptyViewHolder {

}
