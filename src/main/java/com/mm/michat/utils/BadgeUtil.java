package com.mm.michat.utils;

import com.mm.michat.app.MiChatApplication;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * The unread count on the app icon.
 */
public class BadgeUtil {
    /** The count shown on the app icon. */
    public static int count;

    public static void setCount(int count) {
        BadgeUtil.count = count;
    }

    public static void setBadgeCount(int count) {
        setCount(count);
        ShortcutBadger.applyCount(MiChatApplication.getInstance(), count);
    }
}
