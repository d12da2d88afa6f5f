/*
 * Holds a mic request's user, room and profile fields as public values with getters. The fields
 * are filled by direct writes, and only inRequestRoom also has a setter.
 */
package com.mm.michat.collect.bean;

/**
 * A mic request or agreement between live-room users.
 */
public class ReceiveOnMicIMBean {
    public String userId;
    public String room_id;
    public String nickName;
    public String usernum;
    public String headpho;
    public String sex;
    public boolean isRepeat;
    public String Ext;
    /**
     * No getter reads this flag; code elsewhere sets it through setInRequestRoom.
     */
    public boolean inRequestRoom;

    public String getUserId() {
        return userId;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUsernum() {
        return usernum;
    }

    public String getHeadpho() {
        return headpho;
    }

    public String getSex() {
        return sex;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public String getExt() {
        return Ext;
    }

    public void setInRequestRoom(boolean inRequestRoom) {
        this.inRequestRoom = inRequestRoom;
    }
}
