/*
 * Holds a pending video message's target, timestamp, message random, id, sequence field and
 * duration, plus the local cover and video file paths, behind plain getters.
 */
package com.mm.michat.chat.bean;

/**
 * A video message being sent: its target, ids and local files.
 */
public class MessageVideoBean {
    public String target_id;
    public long timestamp;
    public long msg_rand;
    public String msg_id;
    public long msg_sel;
    public long duration;
    /**
     * Local paths of the cover image and the video file, not remote URLs.
     */
    public String converfilePath;
    public String videofilePath;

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

    public String getConverfilePath() {
        return converfilePath;
    }

    public String getVideofilePath() {
        return videofilePath;
    }
}
