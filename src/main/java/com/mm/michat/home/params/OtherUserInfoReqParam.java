package com.mm.michat.home.params;

/**
 * Which user's profile to open.
 */
public class OtherUserInfoReqParam {
    public String userid;
    public String midleheadpho;
}
