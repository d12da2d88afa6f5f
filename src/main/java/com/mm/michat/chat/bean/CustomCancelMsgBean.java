package com.mm.michat.chat.bean;

/**
 * The body of a revoke message: whose message, and its random, seq and time.
 */
public class CustomCancelMsgBean {
    public String Targets;
    public long MsgRandom;
    public long MsgSeq;
    public long Timestamp;
    public String RevokeDesc;

    public String getTargets() {
        return Targets;
    }

    public long getMsgRandom() {
        return MsgRandom;
    }

    public long getMsgSeq() {
        return MsgSeq;
    }

    public long getTimestamp() {
        return Timestamp;
    }

    public String getRevokeDesc() {
        return RevokeDesc;
    }
}
