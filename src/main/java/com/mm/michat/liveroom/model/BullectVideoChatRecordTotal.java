package com.mm.michat.liveroom.model;

import java.util.List;

/**
 * The bullet chat records; is_show 0 means the bullet chat is on.
 */
public class BullectVideoChatRecordTotal {
    public int is_show;
    public List<BullectVideoChatRecord> list;
}
