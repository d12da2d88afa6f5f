package com.mm.michat.zego.bean;

/**
 * A warning for the live room.
 */
public class WarnMsgBean {
}
