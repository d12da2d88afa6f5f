package com.mm.michat.zego.bean;

/**
 * A bullet-chat line for the live room.
 */
public class BullectChatBean {
}
