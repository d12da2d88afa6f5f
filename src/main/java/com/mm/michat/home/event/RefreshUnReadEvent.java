package com.mm.michat.home.event;

/**
 * The unread count of a kind changed.
 */
public class RefreshUnReadEvent {
    public enum UnReadType {
        CHAT_MSG
    }

    public int count;
    public UnReadType type;

    public RefreshUnReadEvent(int count, UnReadType type) {
        this.count = count;
        this.type = type;
    }
}
