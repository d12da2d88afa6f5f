/*
 * Robolectric tests for reading user settings from the backend's response envelope and for
 * carrying settings and online-time objects through a Parcel.
 */
package com.mm.michat.personal.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class UserConfigInfoTest {

    /**
     * Builds the data part of a settings reply: a bind text, a numeric flag and a one-item
     * listparam array.
     */
    private static JsonObject settings() {
        JsonObject data = new JsonObject();
        data.addProperty("bindstr", "已绑定");
        data.addProperty("not_disturb_enable", 1);
        JsonObject item = new JsonObject();
        item.addProperty("name", "消息提醒");
        item.addProperty("key", "msg_notice");
        item.addProperty("value", "1");
        JsonArray list = new JsonArray();
        list.add(item);
        data.add("listparam", list);
        return data;
    }

    @Test
    public void parsesTheBackendEnvelopeAndTravelsInAParcel() {
        UserConfigInfo info = UserConfigInfo.PaseJsonData(BackendServer.ok(settings()).toString());
        assertEquals("已绑定", info.bindstr);
        // The flag is sent as the number 1 and read back as the string "1"; absent popup_notice
        // comes back as an empty string rather than null.
        assertEquals("1", info.not_disturb_enable);
        assertEquals("", info.popup_notice);
        assertEquals("msg_notice", info.listparam.get(0).key);

        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinding to position 0 is needed before reading; otherwise createFromParcel starts at
        // the end of what was written.
        parcel.setDataPosition(0);
        UserConfigInfo copy = UserConfigInfo.CREATOR.createFromParcel(parcel);
        assertEquals("已绑定", copy.bindstr);
        assertEquals("消息提醒", copy.listparam.get(0).name);
    }

    @Test
    public void emptyOrMalformedGivesNull() {
        // Empty input, a listparam that is a string and a data part that is an array instead of an
        // object all give null rather than an exception.
        assertNull(UserConfigInfo.PaseJsonData(""));
        JsonObject data = settings();
        data.addProperty("listparam", "not a list");
        assertNull(UserConfigInfo.PaseJsonData(BackendServer.ok(data).toString()));
        assertNull(UserConfigInfo.PaseJsonData(BackendServer.ok(new JsonArray()).toString()));
    }

    @Test
    public void onlineTimeKeepsItsFieldsThroughAParcel() {
        Parcel parcel = Parcel.obtain();
        // Values are written in the order createFromParcel reads them, string, int, long, int,
        // which the assertions map to userid, cache_time, questTime and is_online.
        parcel.writeString("100001");
        parcel.writeInt(300);
        parcel.writeLong(1700000000000L);
        parcel.writeInt(1);
        parcel.setDataPosition(0);
        UserOnlineTime time = UserOnlineTime.CREATOR.createFromParcel(parcel);
        Parcel again = Parcel.obtain();
        // Writing the result to a second parcel and reading it again checks that writeToParcel
        // uses the same order as the creator.
        time.writeToParcel(again, 0);
        again.setDataPosition(0);
        UserOnlineTime copy = UserOnlineTime.CREATOR.createFromParcel(again);
        assertEquals("100001", copy.userid);
        assertEquals(300, copy.cache_time);
        assertEquals(1700000000000L, copy.questTime);
        assertEquals(1, copy.is_online);
    }
}
