/*
 * Carries a new user's profile between screens as a Parcelable of seven strings. writeToParcel and
 * the Parcel constructor must handle the fields in the same order. ChooseSexActivity creates one
 * with only sex set, so the other fields travel as null until filled in.
 */
package com.mm.michat.login.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The profile a new user fills in after choosing a sex; sent encrypted as JSON.
 */
public class NewUserInfo implements Parcelable {
    public String sex;
    public String headpho;
    public String smallheadpho;
    public String midleheadpho;
    public String nickname;
    public String birthday;
    public String area;

    public NewUserInfo() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding or moving a field
     * means changing both, or every later field shifts.
     */
    protected NewUserInfo(Parcel in) {
        sex = in.readString();
        headpho = in.readString();
        smallheadpho = in.readString();
        midleheadpho = in.readString();
        nickname = in.readString();
        birthday = in.readString();
        area = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, and readString gives it back as null, so unset fields survive
        // the trip.
        dest.writeString(sex);
        dest.writeString(headpho);
        dest.writeString(smallheadpho);
        dest.writeString(midleheadpho);
        dest.writeString(nickname);
        dest.writeString(birthday);
        dest.writeString(area);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this public static CREATOR to rebuild instances from an Intent extra.
     */
    public static final Creator<NewUserInfo> CREATOR = new Creator<NewUserInfo>() {
        @Override
        public NewUserInfo createFromParcel(Parcel in) {
            return new NewUserInfo(in);
        }

        @Override
        public NewUserInfo[] newArray(int size) {
            return new NewUserInfo[size];
        }
    };
}
