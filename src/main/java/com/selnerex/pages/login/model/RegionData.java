package com.selnerex.pages.login.model;

import com.selnerex.util.KeepBase;

/**
 * One entry of the region lists (province, city or area): its id and name.
 */
public class RegionData implements KeepBase {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
