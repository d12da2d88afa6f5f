package com.mm.michat.chat.bean;

/**
 * The call type of a call signalling message: 1 audio, 2 video.
 */
public class CallMessageType {
    public int CallType;
}
