// Stand-in for the Zego live-room SDK's publish quality report.
package com.zego.zegoliveroom.entity;

public class ZegoPublishStreamQuality {
}
