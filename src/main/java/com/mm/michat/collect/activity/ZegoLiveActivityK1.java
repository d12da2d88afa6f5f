/*
 * Reads the room id from the launching intent's "room_id" extra, which is null when the extra is
 * absent.
 */
package com.mm.michat.collect.activity;

/**
 * The blind-date room screen.
 */
public class ZegoLiveActivityK1 extends BaseLiveActivityK1 {
    public static final String EXTRA_ROOM_ID = "room_id";

    public String getRoomId() {
        return getIntent().getStringExtra(EXTRA_ROOM_ID);
    }
}
