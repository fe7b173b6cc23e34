/*
 * Sets the inherited eventCode and eventMessage from its constructor arguments and keeps no state
 * of its own.
 */
package com.selnerex.pages.discount.event;

import com.selnerex.util.BaseEvent;

/**
 * 用户领取优惠
 */
public class UserGetDiscountEvent extends BaseEvent {

    public UserGetDiscountEvent(int eventCode, String message) {
        this.eventCode = eventCode;
        this.eventMessage = message;
    }
}
