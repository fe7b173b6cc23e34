// Stand-in for the Baidu search SDK's GeoCodeResult: an address looked up as a position; the stand-in makes none.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
}
