// Stand-in for the Baidu map SDK's BitmapDescriptorFactory: hands out icon handles.
package com.baidu.mapapi.map;

import android.view.View;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    public static BitmapDescriptor fromResource(int resId) {
        // resId is ignored, while the SDK loads that image as the icon.
        return new BitmapDescriptor();
    }

    public static BitmapDescriptor fromView(View view) {
        BitmapDescriptor descriptor = new BitmapDescriptor();
        descriptor.view = view;
        return descriptor;
    }
}
