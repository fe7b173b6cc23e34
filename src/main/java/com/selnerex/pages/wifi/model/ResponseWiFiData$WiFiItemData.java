package com.selnerex.pages.wifi.model;

import com.selnerex.util.KeepBase;

import java.util.ArrayList;

/**
 * type is a string here, while ShowWiFiData keeps an int showType.
 */
public class ResponseWiFiData$WiFiItemData implements KeepBase {
    public String firm;
    public String merchantId;
    public String category;
    public String ssid;
    public String bssid;
    public String pwd;
    public String type;
    public ArrayList<ResponseWiFiData$WiFiItemData$Circules> circules;
}
