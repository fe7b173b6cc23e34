package com.selnerex.pages.discount;

/**
 * Says how a load was triggered, which decides whether rows replace or append.
 */
public enum DiscountDataManager$GetNewsType {
    IndexRefresh,
    IndexPullDown,
    IndexPullUp
}
