/*
 * Holds a pending voice message's target, timestamp, random, id, sequence field, duration and the
 * local recording path, behind plain getters.
 */
package com.mm.michat.chat.bean;

/**
 * A voice message being sent: its target, ids and local files.
 */
public class MessageVoiceBean {
    public String target_id;
    public long timestamp;
    public long msg_rand;
    public String msg_id;
    public long msg_sel;
    public long duration;
    /**
     * Path of the recording on the device.
     */
    public String filePath;

    public String getTarget_id() {
        return target_id;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getMsg_rand() {
        return msg_rand;
    }

    public String getMsg_id() {
        return msg_id;
    }

    public long getMsg_sel() {
        return msg_sel;
    }

    public long getDuration() {
        return duration;
    }

    public String getFilePath() {
        return filePath;
    }
}
