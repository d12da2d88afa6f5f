/*
 * Holds a user's settings parsed from a server response. PaseJsonData copies the scalar string
 * fields one by one from the payload's data object, and hands the three list fields to Gson, which
 * fills the nested bean types through their @SerializedName keys. Every class here also implements
 * Parcelable, so an instance can be passed through a Parcel. Each writeToParcel and its matching
 * Parcel constructor must keep the same field order, and nested lists are written with
 * writeTypedList and rebuilt with the element type's CREATOR.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import unnamed.ResponseParser;
import unnamed.JsonPayload;
import unnamed.StringUtils;

/**
 * Fields are public and are written directly by PaseJsonData or by Gson, so any key missing from
 * the response leaves its field at the default declared below.
 */
public class UserConfigInfo implements Parcelable {

    @SerializedName("bindstr")
    public String bindstr;
    @SerializedName("not_disturb_enable")
    public String not_disturb_enable;
    @SerializedName("not_disturb_user")
    public String not_disturb_user;
    @SerializedName("not_disturb_starttime")
    public String not_disturb_starttime;
    @SerializedName("not_disturb_endtime")
    public String not_disturb_endtime;
    /**
     * Starts as an empty string rather than null, as popup_notice does. When the response lacks
     * the key, readers see "" and a Parcel round trip keeps "".
     */
    @SerializedName("follow_disturb")
    public String follow_disturb="";
    @SerializedName("popup_notice")
    public String popup_notice="";
    /**
     * Left null when the response has no listparam key. writeTypedList records null apart from an
     * empty list, so the Parcel round trip keeps that difference.
     */
    @SerializedName("listparam")
    public List<ListparamBean> listparam;
    @SerializedName("new_listparam")
    public List<NewListparamBean> newlistparam;
    @SerializedName("two_listparam")
    public List<TwoListparamBean> twolistparam;
    @SerializedName("destoryUrl")
    public String destoryUrl;

    /**
     * List entry filled by Gson from each element of listparam; its five strings go through the
     * Parcel in declaration order.
     */
    public static class ListparamBean implements Parcelable {

        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
        @SerializedName("key")
        public String key;
        @SerializedName("value")
        public String value;
        @SerializedName("viplevle")
        public String viplevle;

        public ListparamBean() {
        }

        /**
         * This order is the layout that ListparamBean(Parcel) reads back, so adding a field means
         * inserting it at the same position in both methods.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.desc);
            dest.writeString(this.key);
            dest.writeString(this.value);
            dest.writeString(this.viplevle);
        }

        /**
         * Reads in writeToParcel's order; a Parcel written with another field layout would shift
         * every later value into the wrong field.
         */
        public ListparamBean(Parcel in) {
            this.name = in.readString();
            this.desc = in.readString();
            this.key = in.readString();
            this.value = in.readString();
            this.viplevle = in.readString();
        }

        /**
         * Lets UserConfigInfo rebuild listparam entries through createTypedArrayList.
         */
        public static final Creator<ListparamBean> CREATOR = new Creator<ListparamBean>() {
            @Override
            public ListparamBean createFromParcel(Parcel source) {
                return new ListparamBean(source);
            }

            @Override
            public ListparamBean[] newArray(int size) {
                return new ListparamBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Entry of new_listparam that can hold nested entries of its own type in lists, so Gson
     * parses, and the Parcel methods copy, a tree of any depth.
     */
    public static class NewListparamBean implements Parcelable {
        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
        @SerializedName("key")
        public String key;
        @SerializedName("value")
        public String value;
        @SerializedName("type")
        public String type;
        @SerializedName("tips")
        public String tips;
        @SerializedName("notice_title")
        public String notice_title;
        @SerializedName("notice_content")
        public String notice_content;
        @SerializedName("notice_btntext")
        public String notice_btntext;
        @SerializedName("notice_btncolor")
        public String notice_btncolor;
        @SerializedName("viplevle")
        public String viplevle;
        @SerializedName("lists")
        public List<NewListparamBean> lists;

        public NewListparamBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.desc);
            dest.writeString(this.key);
            dest.writeString(this.value);
            dest.writeString(this.type);
            dest.writeString(this.tips);
            dest.writeString(this.notice_title);
            dest.writeString(this.notice_content);
            dest.writeString(this.notice_btntext);
            dest.writeString(this.notice_btncolor);
            dest.writeString(this.viplevle);
            // Each child is written through its own writeToParcel, so the whole subtree goes into
            // this Parcel; a null lists is written as a null marker.
            dest.writeTypedList(this.lists);
        }

        public NewListparamBean(Parcel in) {
            this.name = in.readString();
            this.desc = in.readString();
            this.key = in.readString();
            this.value = in.readString();
            this.type = in.readString();
            this.tips = in.readString();
            this.notice_title = in.readString();
            this.notice_content = in.readString();
            this.notice_btntext = in.readString();
            this.notice_btncolor = in.readString();
            this.viplevle = in.readString();
            // Rebuilds the children with this class's own CREATOR, mirroring the recursive write;
            // it yields null when a null marker was written.
            this.lists = in.createTypedArrayList(NewListparamBean.CREATOR);
        }

        public static final Creator<NewListparamBean> CREATOR = new Creator<NewListparamBean>() {
            @Override
            public NewListparamBean createFromParcel(Parcel source) {
                return new NewListparamBean(source);
            }

            @Override
            public NewListparamBean[] newArray(int size) {
                return new NewListparamBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Group in two_listparam: a header of four strings plus a list of ListOneBean rows.
     */
    public static class TwoListparamBean implements Parcelable {
        @SerializedName("desc")
        public String desc;
        @SerializedName("name")
        public String name;
        @SerializedName("type")
        public String type;
        @SerializedName("tips")
        public String tips;
        @SerializedName("lists")
        public List<ListOneBean> lists;

        public TwoListparamBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.desc);
            dest.writeString(this.name);
            dest.writeString(this.type);
            dest.writeString(this.tips);
            dest.writeTypedList(this.lists);
        }

        public TwoListparamBean(Parcel in) {
            this.desc = in.readString();
            this.name = in.readString();
            this.type = in.readString();
            this.tips = in.readString();
            this.lists = in.createTypedArrayList(ListOneBean.CREATOR);
        }

        public static final Creator<TwoListparamBean> CREATOR = new Creator<TwoListparamBean>() {
            @Override
            public TwoListparamBean createFromParcel(Parcel source) {
                return new TwoListparamBean(source);
            }

            @Override
            public TwoListparamBean[] newArray(int size) {
                return new TwoListparamBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Row inside a TwoListparamBean group. type and bottomLineShow are ints, so they stay 0 when
     * Gson finds those keys absent, and they are parcelled with writeInt and readInt at their
     * positions among the strings.
     */
    public static class ListOneBean implements Parcelable {

        @SerializedName("name")
        public String name;
        @SerializedName("desc")
        public String desc;
        @SerializedName("key")
        public String key;
        @SerializedName("value")
        public String value;
        @SerializedName("url")
        public String url;
        @SerializedName("type")
        public int type;
        @SerializedName("image")
        public String image;
        @SerializedName("notice_title")
        public String notice_title;
        @SerializedName("notice_content")
        public String notice_content;
        @SerializedName("notice_btntext")
        public String notice_btntext;
        @SerializedName("notice_btncolor")
        public String notice_btncolor;
        @SerializedName("viplevle")
        public String viplevle;
        @SerializedName("bottomLineShow")
        public int bottomLineShow;

        public ListOneBean() {
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.name);
            dest.writeString(this.desc);
            dest.writeString(this.key);
            dest.writeString(this.value);
            dest.writeString(this.url);
            dest.writeInt(this.type);
            dest.writeString(this.image);
            dest.writeString(this.notice_title);
            dest.writeString(this.notice_content);
            dest.writeString(this.notice_btntext);
            dest.writeString(this.notice_btncolor);
            dest.writeString(this.viplevle);
            dest.writeInt(this.bottomLineShow);
        }

        public ListOneBean(Parcel in) {
            this.name = in.readString();
            this.desc = in.readString();
            this.key = in.readString();
            this.value = in.readString();
            this.url = in.readString();
            this.type = in.readInt();
            this.image = in.readString();
            this.notice_title = in.readString();
            this.notice_content = in.readString();
            this.notice_btntext = in.readString();
            this.notice_btncolor = in.readString();
            this.viplevle = in.readString();
            this.bottomLineShow = in.readInt();
        }

        public static final Creator<ListOneBean> CREATOR = new Creator<ListOneBean>() {
            @Override
            public ListOneBean createFromParcel(Parcel source) {
                return new ListOneBean(source);
            }

            @Override
            public ListOneBean[] newArray(int size) {
                return new ListOneBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Returns null for a null or empty string, and also when any step throws. Otherwise it returns
     * an instance, whose fields may all be at their defaults when the payload has no data.
     * ResponseParser.parse turns the raw text into a payload whose data element must be a JSON
     * object. For example, data {"bindstr":null,"not_disturb_enable":1} leaves bindstr null and
     * sets not_disturb_enable to "1", because getAsString gives the text form of a number.
     */
    public static UserConfigInfo PaseJsonData(String data) {

        if (StringUtils.isEmpty(data)) {
            return null;
        }

        Gson gson = new Gson();

        JsonPayload mJsonPayload = ResponseParser.parse(data);

        UserConfigInfo mUserConfigInfo = new UserConfigInfo();
        try {
            JsonObject mJsonObject = null;

            mJsonObject = new JsonObject();
            // When data is absent, the method falls through and returns the empty instance built
            // above rather than null.
            if (mJsonPayload.getData() != null) {
                // A data element that is not an object makes getAsJsonObject throw, and the catch
                // turns that into a null result.
                mJsonObject = mJsonPayload.getData().getAsJsonObject();

                if (mJsonObject != null) {

                    // Each scalar key is copied only when it is present and not JSON null, so a
                    // null value keeps the field's default; the same check repeats for each string
                    // field below.
                    if (mJsonObject.has("bindstr") && !mJsonObject.get("bindstr").isJsonNull()) {
                        mUserConfigInfo.bindstr = mJsonObject.get("bindstr").getAsString();
                    }

                    if (mJsonObject.has("not_disturb_enable") && !mJsonObject.get("not_disturb_enable").isJsonNull()) {
                        mUserConfigInfo.not_disturb_enable = mJsonObject.get("not_disturb_enable").getAsString();
                    }

                    if (mJsonObject.has("not_disturb_user") && !mJsonObject.get("not_disturb_user").isJsonNull()) {
                        mUserConfigInfo.not_disturb_user = mJsonObject.get("not_disturb_user").getAsString();
                    }

                    if (mJsonObject.has("not_disturb_starttime") && !mJsonObject.get("not_disturb_starttime").isJsonNull()){
                        mUserConfigInfo.not_disturb_starttime = mJsonObject.get("not_disturb_starttime").getAsString();
                    }

                    if (mJsonObject.has("not_disturb_endtime") && !mJsonObject.get("not_disturb_endtime").isJsonNull()){
                        mUserConfigInfo.not_disturb_endtime = mJsonObject.get("not_disturb_endtime").getAsString();
                    }

                    if (mJsonObject.has("follow_disturb") && !mJsonObject.get("follow_disturb").isJsonNull()){
                        mUserConfigInfo.follow_disturb = mJsonObject.get("follow_disturb").getAsString();
                    }

                    if (mJsonObject.has("popup_notice") && !mJsonObject.get("popup_notice").isJsonNull()){
                        mUserConfigInfo.popup_notice = mJsonObject.get("popup_notice").getAsString();
                    }

                    if (mJsonObject.has("destoryUrl") && !mJsonObject.get("destoryUrl").isJsonNull()){
                        mUserConfigInfo.destoryUrl = mJsonObject.get("destoryUrl").getAsString();
                    }

                    // The list keys are checked only for presence, so a JSON null or a non-array
                    // value makes getAsJsonArray throw and the whole parse return null.
                    if (mJsonObject.has("listparam")) {
                        JsonArray mJsonArray = mJsonObject.get("listparam").getAsJsonArray();
                        List<ListparamBean> listparam = new ArrayList<>();
                        // Gson builds the element objects through the TypeToken, matching keys to
                        // each bean's @SerializedName; keys the bean does not declare are ignored.
                        listparam = gson.fromJson(mJsonArray,
                                new TypeToken<List<ListparamBean>>() {
                                }.getType());
                        mUserConfigInfo.listparam = listparam;
                    }

                    // Each NewListparamBean's nested lists is filled in this same call, to
                    // whatever depth the JSON goes.
                    if (mJsonObject.has("new_listparam")) {
                        JsonArray mJsonArray = mJsonObject.get("new_listparam").getAsJsonArray();
                        List<NewListparamBean> newlistparam = new ArrayList<>();
                        newlistparam = gson.fromJson(mJsonArray,
                                new TypeToken<List<NewListparamBean>>() {
                                }.getType());
                        mUserConfigInfo.newlistparam = newlistparam;
                    }

                    // This list goes one level deeper: each group's lists becomes ListOneBean rows
                    // in the same fromJson call.
                    if (mJsonObject.has("two_listparam")) {
                        JsonArray mJsonArray = mJsonObject.get("two_listparam").getAsJsonArray();
                        List<TwoListparamBean> twolistparam = new ArrayList<>();
                        twolistparam = gson.fromJson(mJsonArray,
                                new TypeToken<List<TwoListparamBean>>() {
                                }.getType());
                        mUserConfigInfo.twolistparam = twolistparam;
                    }
                }
            }
        } catch (Exception e) {
            // Any failure discards the partly filled instance, so callers see either a full parse
            // or null.
            e.printStackTrace();
            return null;
        }

        return mUserConfigInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven top-level strings, then the three lists, then destoryUrl.
     * UserConfigInfo(Parcel) reads in exactly this order, so a field moved in one method must move
     * in the other, or later values are read into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.bindstr);
        dest.writeString(this.not_disturb_enable);
        dest.writeString(this.not_disturb_user);
        dest.writeString(this.not_disturb_starttime);
        dest.writeString(this.not_disturb_endtime);
        dest.writeString(this.follow_disturb);
        dest.writeString(this.popup_notice);
        dest.writeTypedList(this.listparam);
        dest.writeTypedList(this.newlistparam);
        dest.writeTypedList(this.twolistparam);
        dest.writeString(this.destoryUrl);
    }

    public UserConfigInfo() {
    }

    public UserConfigInfo(Parcel in) {
        this.bindstr = in.readString();
        this.not_disturb_enable = in.readString();
        this.not_disturb_user = in.readString();
        this.not_disturb_starttime = in.readString();
        this.not_disturb_endtime = in.readString();
        this.follow_disturb = in.readString();
        this.popup_notice = in.readString();
        // Each list is rebuilt with its element class's CREATOR, which in turn reads any nested
        // lists, so the whole tree comes back from one Parcel.
        this.listparam = in.createTypedArrayList(ListparamBean.CREATOR);
        this.newlistparam = in.createTypedArrayList(NewListparamBean.CREATOR);
        this.twolistparam = in.createTypedArrayList(TwoListparamBean.CREATOR);
        this.destoryUrl = in.readString();
    }

    /**
     * Used by Parcel readers and the Android framework to rebuild instances; newArray only sizes
     * an empty array.
     */
    public static final Creator<UserConfigInfo> CREATOR = new Creator<UserConfigInfo>() {
        @Override
        public UserConfigInfo createFromParcel(Parcel source) {
            return new UserConfigInfo(source);
        }

        @Override
        public UserConfigInfo[] newArray(int size) {
            return new UserConfigInfo[size];
        }
    };
}
