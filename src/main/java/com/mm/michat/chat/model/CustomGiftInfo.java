/*
 * Describes a gift to send: image and animation URLs, receiver, count, id, name, animation type
 * and points value.
 */
package com.mm.michat.chat.model;

/**
 * A gift to send as a gift message.
 */
public class CustomGiftInfo {
    public String gifturl;
    public String giftSvgurl;
    public String userid;
    public int count;
    public String giftid;
    public String name;
    public String animType;
    public String jifens;
    public String neednum;
    /**
     * Neither constructor sets neednum or multnum, so both stay null unless assigned.
     */
    public String multnum;

    public CustomGiftInfo(String gifturl, String userid, int count, String giftid, String name, String animType, String jifens) {
        // The short form has no animation URL and passes null for giftSvgurl.
        this(gifturl, null, userid, count, giftid, name, animType, jifens);
    }

    public CustomGiftInfo(String gifturl, String giftSvgurl, String userid, int count, String giftid, String name, String animType, String jifens) {
        this.gifturl = gifturl;
        this.giftSvgurl = giftSvgurl;
        this.userid = userid;
        this.count = count;
        this.giftid = giftid;
        this.name = name;
        this.animType = animType;
        this.jifens = jifens;
    }
}
