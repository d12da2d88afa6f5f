/*
 * Holds a tip about a user (id, image, head image, nickname, message text) together with a
 * countdown, stored as an absolute deadline in seconds on the boot-time clock.
 */
package com.mm.michat.chat.bean;

import android.os.SystemClock;

public class SpeedDatingTipBean {
    private String user_id;
    private String img_url;
    private String headUrl;

    private String nick_name;
    private String msg_content;
    /**
     * Holds the deadline in seconds since boot, not the duration that was passed to the setter.
     */
    private long elapsedRealtime;

    public long getElapsedRealtime() {
        // Returns the remaining seconds as the deadline minus current uptime in seconds. A
        // deadline of 1030 read at uptime 1010 s gives 20, and the result turns negative once the
        // deadline passes.
        return elapsedRealtime-SystemClock.elapsedRealtime()/1000;
    }

    public void setElapsedRealtime(long elapsedRealtime) {
        // Takes a duration in seconds and adds the current uptime in seconds, so setting 30 at
        // uptime 1000 s stores 1030. elapsedRealtime keeps counting through deep sleep and ignores
        // wall-clock changes.
        this.elapsedRealtime = elapsedRealtime+SystemClock.elapsedRealtime()/1000;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    private long remaining;

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getMsg_content() {
        return msg_content;
    }

    public void setMsg_content(String msg_content) {
        this.msg_content = msg_content;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}
