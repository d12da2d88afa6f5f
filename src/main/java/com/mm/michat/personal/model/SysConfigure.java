package com.mm.michat.personal.model;

public class SysConfigure {
    /** The privacy alert's HTML text. */
    public String protocolPrivacyAlert;
}
