package com.selnerex.pages.login.model;

import com.selnerex.util.KeepBase;

/**
 * One area of the region lists: its id and name.
 */
public class AreaData implements KeepBase {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
