/*
 * Holds a user's profile and parcels it as one JSON string made with Gson. Every field, including
 * the nested level_info, travels without being listed, so adding a field needs no change to the
 * parcel code. Fields the JSON lacks stay null, and show_reverse_call stays 0.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

/**
 * A user's profile as the backend sends it.
 */
public class PersonalInfo implements Parcelable {
    public String headpho;
    public String smallheadpho;
    public String usernum;
    public String verify;
    public String sex;
    public String nickname;
    public String is_certified;
    public String bind_phonenumber;
    public String live_resolution;
    /**
     * The only int field of the profile, so a missing value reads as 0, not null.
     */
    public int show_reverse_call;
    /** The profile shown on a card: age, height, self-introduction, and the values shown by sex. */
    public String age;
    public String height;
    public String memoText;
    public String area;
    public String work;
    public String birthday;
    public String plutevalue;
    public String wc;
    /**
     * Null when the profile has no level data.
     */
    public LivePrivilegeData level_info;

    /**
     * Not Parcelable itself; it travels only inside the parent's JSON.
     */
    public static class LivePrivilegeData {
        public String welcome_type;
        public String bullet_screen_type;
        public String level;
        public String exp;
        public String exp_per;
        public String img;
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

    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel source) {
            // Rebuilds a new object from the JSON written by writeToParcel, so the result has
            // equal fields, not the same instance.
            return new Gson().fromJson(source.readString(), PersonalInfo.class);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };
}
