package com.mm.michat.chat.model;

/**
 * The one message from the user of an accepted or rejected call within MAX_TIME that adds no unread count.
 */
public class AcceptCallNoUnread {
    public static final long MAX_TIME = 10;
    public static long time;
    public static String userId = "";
    public static boolean isAcceptOrReject;
}
