package com.mm.michat.liveroom.model;

/**
 * A live-room heartbeat: room, user, kind and stream.
 */
public class LiveTakeTwoHeart {
    public String roomId;
    public String userId;
    public int type;
    public String streamId;
}
