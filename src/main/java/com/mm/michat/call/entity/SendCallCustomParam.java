package com.mm.michat.call.entity;

/**
 * The called user's photo and name that the caller sends with a call.
 */
public class SendCallCustomParam {
    public String headpho;
    public String nickname;
}
