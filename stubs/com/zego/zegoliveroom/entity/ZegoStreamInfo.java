// Stand-in for the Zego live-room SDK's stream info.
package com.zego.zegoliveroom.entity;

public class ZegoStreamInfo {
}
