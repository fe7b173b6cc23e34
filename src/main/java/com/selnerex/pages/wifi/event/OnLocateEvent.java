/*
 * Wraps a single BDLocation reading, stored as given without checks.
 */
package com.selnerex.pages.wifi.event;

import com.baidu.location.BDLocation;

public class OnLocateEvent {
    public BDLocation location;

    public OnLocateEvent(BDLocation location) {
        this.location = location;
    }
}
