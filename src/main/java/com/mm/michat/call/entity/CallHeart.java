package com.mm.michat.call.entity;

/**
 * A call heartbeat: the call SDK version ("TRTC" or not), the action, the room and the scene.
 */
public class CallHeart {
    public String callVersion = "";
    public int UserAction;
    public int AVRoomID;
    public int CallScene;
}
