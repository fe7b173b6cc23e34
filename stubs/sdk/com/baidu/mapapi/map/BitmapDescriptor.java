// Stand-in for the Baidu map SDK's BitmapDescriptor: an icon handle; no bitmap is held, as nothing is drawn.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptor {
    // The view it was made from (fromView); null for an icon.
    View view;

    BitmapDescriptor() {
    }

    /**
     * Does nothing, as no bitmap is held; the SDK's recycle frees the icon's bitmap.
     */
    public void recycle() {
    }
}
