package com.mm.michat.liveroom.constants;

/**
 * Flags and timings of the live features.
 */
public class LiveConstants {
    /** Leaving the host's waiting room without the "退出坐等成功" toast. */
    public static boolean hideExitToast = false;
    /** How long a shake pauses the shake listener, in ms. */
    public static final long RESET_DELAY = 3000L;

    public static boolean isHost;
    public static boolean isInLiveRoom;
    /** True while the user is on a live room's mic. */
    public static boolean isOnMic;

    public enum ENUM_LIVE_TAKE_TWO_CLOSE_TYPE {
        FROCE_OFFLINE
    }
}
