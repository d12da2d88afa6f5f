package com.mm.michat.call.entity;

/**
 * A call invitation pushed by the server.
 */
public class InviteCalledUserInfo {
    public int type;
    public String callid;
    public String userId;
    public long timestamp;
    public int timeout;

    public int getType() {
        return type;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getTimeout() {
        return timeout;
    }
}
