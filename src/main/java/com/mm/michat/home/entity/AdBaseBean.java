package com.mm.michat.home.entity;

/**
 * A row of the home lists: itemtype "1" a live ad, "2" an ad list, "3" the recommended row, any
 * other a user.
 */
public class AdBaseBean {
    public String itemtype = "0";
    /** The ad page of an ad row. */
    public String adurl;
}
