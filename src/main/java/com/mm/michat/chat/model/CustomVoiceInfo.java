/*
 * Bundles a recorded voice clip for sending: remote URL, duration, local path and receiver id.
 */
package com.mm.michat.chat.model;

/**
 * A recorded voice message to send.
 */
public class CustomVoiceInfo {
    public String voiceUrl;
    public long voiceDuration;
    public String voicePath;
    public String receiveId;
    /**
     * Not set by the constructor, so false unless assigned.
     */
    public boolean isSpeedDating;

    public CustomVoiceInfo(String voiceUrl, long voiceDuration, String voicePath, String receiveId) {
        this.voiceUrl = voiceUrl;
        this.voiceDuration = voiceDuration;
        this.voicePath = voicePath;
        this.receiveId = receiveId;
    }
}
