package com.mm.michat.zego.model;

/**
 * Marks a cancelled audience link (the body carries only the command).
 */
public class LinkCancelMsgEntity {
}
