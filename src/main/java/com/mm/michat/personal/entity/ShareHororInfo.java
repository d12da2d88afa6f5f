package com.mm.michat.personal.entity;

/**
 * A medal shared with a user.
 */
public class ShareHororInfo {
    public String userid;
    public String sendid;
    public String nickname;
    public String headpho;
    public String honorid;
    public String honorname;
    public String honorurl;
    public String inputtext;
}
