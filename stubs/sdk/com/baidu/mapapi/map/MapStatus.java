// Stand-in for the Baidu map SDK's MapStatus: the map's centre, zoom and visible box (with no map drawn, the box is the centre alone).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatus {
    static final float DEFAULT_ZOOM = 12f;

    public final LatLng target;
    public final float zoom;
    public final LatLngBounds bound;

    MapStatus(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
        this.bound = target == null ? null : new LatLngBounds(target, target);
    }

    /**
     * A status built without a centre keeps the map's centre when applied.
     */
    public static final class Builder {
        private float zoom = DEFAULT_ZOOM;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(null, zoom);
        }
    }
}
