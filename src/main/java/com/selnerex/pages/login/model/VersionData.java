package com.selnerex.pages.login.model;

import com.selnerex.util.KeepBase;

/**
 * The latest version: its version code (a decimal string), the APK's url, a title and a description.
 */
public class VersionData implements KeepBase {
    public String vcode;
    public String url;
    public String title;
    public String desc;

    public String getVcode() {
        return vcode;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }
}
