package com.mm.michat.call.entity;

/**
 * The caller of an incoming call invitation.
 */
public class InviteCalledUserInfo {
    public String headpho;
    public String nickname;
    public String usernum;

    public String getHeadUrl() {
        return headpho;
    }

    public String getNickName() {
        return nickname;
    }

    public String getUserNum() {
        return usernum;
    }
}
