// Stand-in for the Zego live-room SDK's video config, built from a preset level.
package com.zego.zegoliveroom.constants;

public class ZegoAvConfig {
    public final int level;

    public ZegoAvConfig(int level) {
        this.level = level;
    }
}
