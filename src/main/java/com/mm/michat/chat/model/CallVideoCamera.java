package com.mm.michat.chat.model;

/**
 * The camera state of a video call, sent to the peer.
 */
public class CallVideoCamera {
    public String param;
    public String sender_userId;
}
