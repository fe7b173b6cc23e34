// Stand-in for the Baidu map SDK's MapPoi: a labelled place tapped on the map; the stand-in has none.
package com.baidu.mapapi.map;

public final class MapPoi {
    private MapPoi() {
    }
}
