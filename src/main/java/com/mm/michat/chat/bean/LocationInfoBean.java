/*
 * Carries a shared location's coordinates, place name, map image and address as strings, and is
 * Serializable so it can travel in an Intent extra.
 */
package com.mm.michat.chat.bean;

import java.io.Serializable;

/**
 * A location shared in a chat.
 */
public class LocationInfoBean implements Serializable {
    /**
     * Coordinates are kept as text, so callers parse them before any maths.
     */
    public String lat;
    public String lng;
    public String poi;
    public String imgUrl;
    public String address;

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPoi() {
        return poi;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getAddress() {
        return address;
    }
}
