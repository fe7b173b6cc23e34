// Stand-in for the Umeng share SDK's UMWXHandler: the WeChat handler; its app id, title, link and circle flag go unused (the share content carries title and link).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
    }

    public void setTitle(String title) {
    }

    public void setTargetUrl(String targetUrl) {
    }

    public void setToCircle(boolean toCircle) {
    }
}
