package com.selnerex.pages.login.model;

import com.selnerex.util.KeepBase;

/**
 * One city of the region lists: its id and name.
 */
public class CityData implements KeepBase {
    public String id;
    public String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
