package com.mm.michat.chat.bean;

/**
 * A system tip for the running call.
 */
public class CallSystemTipsBean {
}
