package com.mm.michat.login.entity;

/**
 * Why a device is banned, and where to appeal.
 */
public class EmbargoInfo {
    public String message;
    public String gotourl;
}
