package com.selnerex.pages.login.model;

import com.selnerex.util.KeepBase;

/**
 * One message: where it is from ("系统消息" or "会员消息"), the merchant for a member message, its
 * title, time and content.
 */
public class UserNews implements KeepBase {
    public String from;
    public String firm;
    public String title;
    public String uptime;
    public String content;

    public String getFrom() {
        return from;
    }

    public String getFirm() {
        return firm;
    }

    public String getTitle() {
        return title;
    }

    public String getUptime() {
        return uptime;
    }

    public String getContent() {
        return content;
    }
}
