package com.mm.michat.call.entity;

/**
 * A call signalling body: its call type (1 audio, 2 video) and user action.
 */
public class CallEntity {
    public int callType;
    public int userAction;
}
