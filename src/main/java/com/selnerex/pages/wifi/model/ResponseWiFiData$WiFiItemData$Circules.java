package com.selnerex.pages.wifi.model;

import com.selnerex.util.KeepBase;

/**
 * Field names must match the JSON keys for Gson to fill them.
 */
public class ResponseWiFiData$WiFiItemData$Circules implements KeepBase {
    public String logo;
    public String notes;
}
