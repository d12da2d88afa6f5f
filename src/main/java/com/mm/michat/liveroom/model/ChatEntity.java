package com.mm.michat.liveroom.model;

/**
 * A live-room chat entry.
 */
public class ChatEntity {
}
