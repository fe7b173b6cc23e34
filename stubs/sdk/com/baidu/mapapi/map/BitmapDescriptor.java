// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon handle; no bitmap is held, as nothing is drawn.
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }

    public void recycle() {
    }
}
