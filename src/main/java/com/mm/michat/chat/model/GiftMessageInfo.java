/*
 * The gift fields of a received gift message, mapped from JSON with count and amounts kept as
 * strings.
 */
package com.mm.michat.chat.model;

import com.google.gson.annotations.SerializedName;

/**
 * The gift inside a gift message.
 */
public class GiftMessageInfo {
    public String gifturl;
    public String count;
    /**
     * Gson reads and writes this field under the JSON key "animaltype".
     */
    @SerializedName("animaltype")
    public String animType;
    public String neednum;
    public String multnum;
    public String giftsvgurl;
    public String name;
    public String userid;
    public String giftid;

    public String getGifturl() {
        return gifturl;
    }

    public String getName() {
        return name;
    }

    public String getUserid() {
        return userid;
    }

    public String getCount() {
        return count;
    }

    public String getAnimType() {
        return animType;
    }

    /**
     * The only setter, letting the receiver id be rewritten after parsing.
     */
    public void setUserid(String userid) {
        this.userid = userid;
    }
}
