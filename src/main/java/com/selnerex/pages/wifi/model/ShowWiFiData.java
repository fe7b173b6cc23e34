/*
 * Holds the view of one Wi-Fi network, either built from an Android ScanResult or filled through
 * setters, and converts it to and from JSON with Gson. The ScanResult constructor copies the SSID
 * and BSSID, derives the security type from the capabilities string, and maps the raw level to a
 * signal value. Gson reads and writes the private fields directly, so JSON keys follow field names
 * such as isLinked, not the getter or setter names. Both converters return null on null input, and
 * getFromJson also returns null on a JsonSyntaxException.
 */
package com.selnerex.pages.wifi.model;

import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.selnerex.pages.wifi.util.SecurityType;
import com.selnerex.pages.wifi.util.WifiUtil;
import com.selnerex.util.KeepBase;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

public class ShowWiFiData implements KeepBase {
    private String firm;
    private String merchantId;//商户id
    private String category;
    private String ssid;//wifi名称
    private String bssid;
    private String pwd;
    private int count;
    private boolean isLinked;
    private int showType;
    private int signalPercent;//信号强度
    private SecurityType securityType;

    /**
     * Gives Gson and callers an empty instance whose fields are all null, zero or false.
     */
    public ShowWiFiData() {
    }

    public ShowWiFiData(ScanResult scanResult) {
        // A null ScanResult leaves every field at its default instead of throwing.
        if (scanResult != null) {
            this.ssid = scanResult.SSID;
            this.bssid = scanResult.BSSID;
            // WifiUtil parses the capabilities text into a SecurityType.
            this.securityType = WifiUtil.getSecurityType(scanResult.capabilities);
            try {
                // With 100 levels the result runs from 0 to 99, so the strongest signal reads 99,
                // not 100.
                this.signalPercent = WifiManager.calculateSignalLevel(scanResult.level, 100);
            } catch (Exception e) {
                // If the call throws, signalPercent stays 0 and construction still completes.
                e.printStackTrace();
            }
        }
    }

    public boolean isLinked() {
        return isLinked;
    }

    /**
     * The setter name differs from the field, but Gson uses the field name isLinked.
     */
    public void setIsLinked(boolean linked) {
        isLinked = linked;
    }

    public String getFirm() {
        return firm;
    }

    public void setFirm(String firm) {
        this.firm = firm;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getBssid() {
        return bssid;
    }

    public void setBssid(String bssid) {
        this.bssid = bssid;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSignalPercent() {
        return signalPercent;
    }

    public void setSignalPercent(int signalPercent) {
        this.signalPercent = signalPercent;
    }

    public SecurityType getSecurityType() {
        return securityType;
    }

    public void setSecurityType(SecurityType securityType) {
        this.securityType = securityType;
    }

    /**
     * 获取ShowWiFiData对象
     *
     * @param jsonString json字符串
     * @return 获取ShowWiFiData对象
     */
    public static ShowWiFiData getFromJson(String jsonString) {
        // Stays null for null input or malformed JSON.
        ShowWiFiData model = null;
        if (jsonString != null) {
            Gson gson = new Gson();
            try {
                model = gson.fromJson(jsonString, ShowWiFiData.class);
            } catch (JsonSyntaxException e) {
            }
        }
        return model;
    }

    public static String toJsonString(ShowWiFiData model) {
        // Stays null for a null model.
        String jsonString = null;
        if (model != null) {
            Gson gson = new Gson();
            try {
                jsonString = gson.toJson(model);
            } catch (JsonSyntaxException e) {
            }
        }
        return jsonString;
    }
}
