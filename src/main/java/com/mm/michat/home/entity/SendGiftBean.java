package com.mm.michat.home.entity;

/** The backend's answer to a sent gift: the balance left. */
public class SendGiftBean {
    public String money;
}
