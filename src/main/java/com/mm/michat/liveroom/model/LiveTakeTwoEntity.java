/*
 * Holds one video-chat host as mutable state. Its first eight fields share their names and types
 * with LiveTakeTwoUserListJson.DataBean. state and the play fields (playstate, playIndex,
 * tempIndex, addTime, urlValid) have no match there, so they are set only on this object. Several
 * of them have setters but no getters and are read through their public fields.
 */
package com.mm.michat.liveroom.model;

/**
 * One host in the video-chat tab. state "1" is in a call, "2" gone; playstate 0 stopped, 1
 * loading, 2 showing video.
 */
public class LiveTakeTwoEntity {
    public String userid;
    public String nickname;
    public String headpho;
    public String age;
    public String price;
    public String memosound;
    public String room_id;
    public String push_url;
    /**
     * A String, so compare it with equals("1"), not ==.
     */
    public String state;
    /**
     * An int starting at 0, the stopped state, until setPlaystate changes it.
     */
    public int playstate;
    public int playIndex;
    public int tempIndex;
    public long addTime;
    public boolean urlValid;

    public String getUserid() { return userid; }
    public void setUserid(String userid) { this.userid = userid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getHeadpho() { return headpho; }
    public void setHeadpho(String headpho) { this.headpho = headpho; }
    public String getAge() { return age; }
    public void setAge(String age) { this.age = age; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getMemosound() { return memosound; }
    public void setMemosound(String memosound) { this.memosound = memosound; }
    public String getRoom_id() { return room_id; }
    public void setRoom_id(String room_id) { this.room_id = room_id; }
    public String getPush_url() { return push_url; }
    public void setPush_url(String push_url) { this.push_url = push_url; }
    public String getState() { return state; }
    public void setState(String state) { this.state = state; }
    /**
     * No getter exists; readers use the public playstate field.
     */
    public void setPlaystate(int playstate) { this.playstate = playstate; }
    public void setPlayIndex(int playIndex) { this.playIndex = playIndex; }
    public int getTempIndex() { return tempIndex; }
    public void setTempIndex(int tempIndex) { this.tempIndex = tempIndex; }
    public void setAddTime(long addTime) { this.addTime = addTime; }
    public void setUrlValid(boolean urlValid) { this.urlValid = urlValid; }
}
