package com.mm.michat.personal.entity;

/**
 * A photo sent in answer to a photo request.
 */
public class DemandPhoBean {
    public String smallurl;
    public String url;
    public long msgTimestamp;
}
