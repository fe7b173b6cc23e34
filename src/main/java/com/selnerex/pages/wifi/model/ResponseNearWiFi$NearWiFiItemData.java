package com.selnerex.pages.wifi.model;

import com.selnerex.util.KeepBase;

/**
 * Coordinates and distance are kept as strings and are never parsed to numbers.
 */
public class ResponseNearWiFi$NearWiFiItemData implements KeepBase {
    public String firm;
    public String merchantId;
    public String address;
    public String lng;
    public String lati;
    public String distance;
}
