// Stand-in for the Zego live-room SDK's room info.
package com.zego.zegoliveroom.entity;

public class ZegoRoomInfo {
    public String roomSessionID;
}
