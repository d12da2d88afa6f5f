package com.mm.michat.trtc.model;

/**
 * The call time restored to a call room, pushed by the server.
 */
public class RestoreCallTimeModel {
    public String sender;
    public String Targets;
    public int aVRoomID;
    public int callTime;
}
