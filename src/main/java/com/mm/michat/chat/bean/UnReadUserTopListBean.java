package com.mm.michat.chat.bean;

/**
 * An entry of the unread-users bar at the top of the message list.
 */
public class UnReadUserTopListBean {
}
