/*
 * Carries one live-room invitation as plain public fields with no methods. It holds the room and
 * its host, then a separate group of blind_ fields with their own name, photo, details and button
 * texts. Unfilled strings stay null, is_on_mic false and stay_time 0.
 */
package com.mm.michat.liveroom.model;

/**
 * A live room to invite the user into.
 */
public class LiveListInfo {
    public String anchor;
    public String is_sys;
    public String single_desc;
    public String room_id;
    public String type;
    public boolean is_on_mic;
    public int stay_time;
    public String nick_name;
    public String header;
    public String usernum;
    public String sex;
    public String age;
    public String area;
    public String blind_name;
    public String blind_head;
    public String blind_age;
    public String blind_sex;
    public String blind_area;
    public String blind_hometown;
    public String blind_love_desc;
    public String blind_invite_sure;
    public String blind_invite_cancel;
    public String price_desc;
}
