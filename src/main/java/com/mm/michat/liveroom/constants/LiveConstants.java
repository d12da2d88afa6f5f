package com.mm.michat.liveroom.constants;

/**
 * The live state of the app.
 */
public class LiveConstants {
    public static boolean isHost;
    public static boolean isInLiveRoom;

    public enum ENUM_LIVE_TAKE_TWO_CLOSE_TYPE {
        FROCE_OFFLINE
    }
}
