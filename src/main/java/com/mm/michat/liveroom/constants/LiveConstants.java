package com.mm.michat.liveroom.constants;

/**
 * Flags of the live features.
 */
public class LiveConstants {
    /** Leaving the host's waiting room without the "退出坐等成功" toast. */
    public static boolean hideExitToast = false;
}
