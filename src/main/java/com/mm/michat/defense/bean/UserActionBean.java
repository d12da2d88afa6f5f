package com.mm.michat.defense.bean;

/**
 * A user action attached to a text message.
 */
public class UserActionBean {
}
