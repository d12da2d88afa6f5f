// Stand-in for Umeng's analytics SDK (MobclickAgent): keeps the reported events in memory.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO, MANUAL }

    /** What was reported, one line each: "event id", "page start name", "signin uid", ... */
    public static final List<String> reported = Collections.synchronizedList(new ArrayList<String>());
    public static PageMode pageMode = PageMode.AUTO;

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }

    public static void onProfileSignIn(String uid) {
        reported.add("signin " + uid);
    }

    public static void onProfileSignIn(String provider, String uid) {
        reported.add("signin " + provider + " " + uid);
    }

    public static void onPageStart(String page) {
        reported.add("page start " + page);
    }

    public static void onPageEnd(String page) {
        reported.add("page end " + page);
    }

    public static void onEvent(Context context, String eventId) {
        reported.add("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        reported.add("event " + eventId + " " + map);
    }
}
