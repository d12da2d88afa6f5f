package com.mm.michat.liveroom.constants;

public class LiveConstants {
    /** How long a shake pauses the shake listener, in ms. */
    public static final long RESET_DELAY = 3000L;
}
