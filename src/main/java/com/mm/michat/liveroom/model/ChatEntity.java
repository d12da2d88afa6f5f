/*
 * Holds one live-room chat entry as plain public fields with a getter for each and no setters.
 * Sender details, the entry's kind, the text, an optional gift and optional coloured notice parts
 * are all read as given. Any field left unfilled stays null, or 0 for the int fields.
 */
package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * A live-room chat entry: who sent it (name, avatar, level, guard and fan-club marks), its kind
 * (type), its text or gift, and the coloured parts of a notice.
 */
public class ChatEntity {
    /**
     * The only int in the entry itself; its values are not decoded here, so whoever reads it
     * decides how each kind is drawn.
     */
    public int type;
    public String userid;
    public String usernum;
    public String nickname;
    public String headurl;
    public String sex;
    public String age;
    public String area;
    /**
     * Levels and age are kept as strings, so a caller that needs a number must parse them and
     * handle null or non-numeric text.
     */
    public String user_level;
    public String guard_id;
    public String fans_medal_name;
    public String fans_medal_level;
    public String first_punch;
    public String pointnickname;
    public String luckycat_type;
    public String luckycat_cat_type;
    public String msgContent;
    public String mounts_name;
    /**
     * Null unless the entry carries a gift.
     */
    public GiftData giftdata;
    /**
     * Null or empty when the entry has no coloured notice parts.
     */
    public List<WebContent> web_content;

    public int getType() { return type; }
    public String getUserid() { return userid; }
    public String getUsernum() { return usernum; }
    public String getNickname() { return nickname; }
    public String getHeadurl() { return headurl; }
    public String getSex() { return sex; }
    public String getAge() { return age; }
    public String getArea() { return area; }
    public String getUser_level() { return user_level; }
    public String getGuard_id() { return guard_id; }
    public String getFans_medal_name() { return fans_medal_name; }
    public String getFans_medal_level() { return fans_medal_level; }
    public String getFirst_punch() { return first_punch; }
    public String getPointnickname() { return pointnickname; }
    public String getLuckycat_type() { return luckycat_type; }
    public String getLuckycat_cat_type() { return luckycat_cat_type; }
    public String getMsgContent() { return msgContent; }
    public String getMounts_name() { return mounts_name; }
    public GiftData getGiftdata() { return giftdata; }
    public List<WebContent> getWeb_content() { return web_content; }

    public static class GiftData {
        public String name;
        /**
         * An int, so a missing count reads as 0.
         */
        public int count;
        public String gifturl;

        public String getName() { return name; }
        public int getCount() { return count; }
        public String getGifturl() { return gifturl; }
    }

    /** A part of a notice: its text in its colour, or an image. */
    public static class WebContent {
        public String content;
        public String color;
        public String img_url;

        public String getContent() { return content; }
        public String getColor() { return color; }
        public String getImg_url() { return img_url; }
    }
}
