package com.mm.michat.chat.bean;

/**
 * A truth-or-dare question or answer: text, question id, time, receiver, asker, kind.
 */
public class TruthMessageSendBean {
    public String tt;
    public String tid;
    public long ct;
    public String cr;
    public String in;
    public int st;
}
