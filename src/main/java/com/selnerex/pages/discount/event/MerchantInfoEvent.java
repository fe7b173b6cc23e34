/*
 * Declares an event class with no fields or methods of its own.
 */
package com.selnerex.pages.discount.event;

public class MerchantInfoEvent {
}
