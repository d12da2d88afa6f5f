package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLog;

/**
 * The backend's system parameters. Parcelled as their JSON, so every field travels.
 */
public class SysParamBean implements Parcelable {
    public Config config;
    /** The home tab's pages. */
    public ArrayList<NearlistBean> nearlist;
    /** The home tab's menu grid. */
    public ArrayList<MenuBean.SecondMenu> nearlist_second_menu;
    /** The hall tab's menus; the "trends" one lists the trend pages. */
    public List<MenuBean> hallmenu;

    public static class Config {
        /** "1" while the app is under store review. */
        public String isappcheck;
        /** How the list pages show the second menu: "1", "2" or "3". */
        public String nearlist_menu_type;
        /** The list pages' top ad: "url&mode=n". */
        public String nearlist_ad_top;
        /** The home search prompt's rules: "firstTime#firstNum#secondTime#secondNum#oneDayTime#totalTime". */
        public String pop_search;
        /** Free video-chat minutes. */
        public String free_video_chat;
    }

    /** One page of the home tab. */
    public static class NearlistBean implements Parcelable {
        public String title;
        public String key;
        /** The row look: "line", "box" or the default. */
        public String type;
        /** "1" when the page needs the location. */
        public String location;
        /** The top ad's height in dp, "0" for none. */
        public String adheight;
        public String mainadurl;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(new Gson().toJson(this));
        }

        public static final Creator<NearlistBean> CREATOR = new Creator<NearlistBean>() {
            @Override
            public NearlistBean createFromParcel(Parcel in) {
                return new Gson().fromJson(in.readString(), NearlistBean.class);
            }

            @Override
            public NearlistBean[] newArray(int size) {
                return new NearlistBean[size];
            }
        };
    }

    public static class MenuBean {
        public String type;
        public String adheight;
        public String adurl;
        public List<SumMenu> summenu;

        public static class SumMenu {
            public String name;
            public String type;
        }

        /** One entry of the menu grid. */
        public static class SecondMenu implements Parcelable {
            public String key;
            public String title;
            public String tip;
            /** A colour, or colours joined by "," for a gradient. */
            public String color;
            public String title_color;
            /** The time of the newest content; a newer one than seen shows the red dot. */
            public String red_dot;
            public String icon;
            /** Avatars joined by ",". */
            public String icon_arr;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(new Gson().toJson(this));
            }

            public static final Creator<SecondMenu> CREATOR = new Creator<SecondMenu>() {
                @Override
                public SecondMenu createFromParcel(Parcel in) {
                    return new Gson().fromJson(in.readString(), SecondMenu.class);
                }

                @Override
                public SecondMenu[] newArray(int size) {
                    return new SecondMenu[size];
                }
            };
        }
    }

    /** The counts the gift panel offers. */
    public List<ChooseGiftCountBean> seng_gift_num;

    /** A count: type "0" is "all", any other type its gift_count. */
    public static class ChooseGiftCountBean {
        public String type;
        public String gift_count;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<SysParamBean> CREATOR = new Creator<SysParamBean>() {
        @Override
        public SysParamBean createFromParcel(Parcel in) {
            return paseSysPamData(in.readString());
        }

        @Override
        public SysParamBean[] newArray(int size) {
            return new SysParamBean[size];
        }
    };
}
