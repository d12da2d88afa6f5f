/*
 * Bundles a recorded video for sending: remote cover and video URLs, duration, local file paths
 * and receiver id.
 */
package com.mm.michat.chat.model;

/**
 * A recorded video message to send.
 */
public class CustomVideoInfo {
    public String videoConverUrl;
    public String videoUrl;
    public long videoDuration;
    public String videoPath;
    public String videoConverPath;
    public String receiveId;

    public CustomVideoInfo(String videoConverUrl, String videoUrl, long videoDuration, String videoPath, String videoConverPath, String receiveId) {
        this.videoConverUrl = videoConverUrl;
        this.videoUrl = videoUrl;
        this.videoDuration = videoDuration;
        this.videoPath = videoPath;
        this.videoConverPath = videoConverPath;
        this.receiveId = receiveId;
    }
}
