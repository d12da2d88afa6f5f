package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.List;

import unnamed.AppLog;

/**
 * The backend's system parameters.
 */
public class SysParamBean implements Parcelable {
    public Config config;
    /** The hall tab's menus; the "trends" one lists the trend pages. */
    public List<MenuBean> hallmenu;

    public static class MenuBean {
        public String type;
        public String adheight;
        public String adurl;
        public List<SumMenu> summenu;

        public static class SumMenu {
            public String name;
            public String type;
        }
    }

    /** Parcelled as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SysParamBean> CREATOR = new Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel source) {
            return paseSysPamData(source.readString());
        }

        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };

    /** The counts the gift panel offers. */
    public List<ChooseGiftCountBean> seng_gift_num;

    /** A count: type "0" is "all", any other type its gift_count. */
    public static class ChooseGiftCountBean {
        public String type;
        public String gift_count;
    }

    public static class Config {
        /** "1" while the app is under store review. */
        public String isappcheck;
        /** Free video-chat minutes. */
        public String free_video_chat;
    }

    /**
     * The parameters in the JSON, or null when it is not theirs.
     */
    public static SysParamBean paseSysPamData(String json) {
        try {
            return new Gson().fromJson(json, SysParamBean.class);
        } catch (JsonParseException e) {
            AppLog.e("paseSysPamData: " + e.getMessage());
            return null;
        }
    }
}
