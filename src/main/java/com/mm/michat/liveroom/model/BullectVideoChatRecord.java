package com.mm.michat.liveroom.model;

/**
 * One connected call shown in the bullet chat.
 */
public class BullectVideoChatRecord {
    public String from_nickname;
    public String to_nickname;
    public String show_txt;
}
