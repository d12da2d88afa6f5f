/*
 * Mirrors the backend's video-chat host list reply: an error number, a text and a list of DataBean
 * hosts. getData returns the list itself, not a copy.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * The backend's video-chat host list reply.
 */
public class LiveTakeTwoUserListJson {
    public int errno;
    public String content;
    /**
     * Stays null when the reply has no list, so callers check it before iterating.
     */
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One host as received. Its fields match the first eight of LiveTakeTwoEntity by name and
     * type.
     */
    public static class DataBean {
        public String userid;
        public String nickname;
        public String headpho;
        public String age;
        public String price;
        public String memosound;
        public String room_id;
        /** Base64 of the stream address. */
        public String push_url;

        public String getUserid() { return userid; }
        public String getNickname() { return nickname; }
        public String getHeadpho() { return headpho; }
        public String getAge() { return age; }
        public String getPrice() { return price; }
        public String getMemosound() { return memosound; }
        public String getRoom_id() { return room_id; }
        public String getPush_url() { return push_url; }
    }
}
