/*
 * A menu category with an id and a display name.
 */
package com.selnerex.pages.order.model;

import com.selnerex.util.KeepBase;

public class OrderClassifyItem implements KeepBase{
    public String id;
    public String name;
}
