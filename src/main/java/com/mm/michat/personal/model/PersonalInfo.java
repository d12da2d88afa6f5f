package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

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
    public int show_reverse_call;
    public LivePrivilegeData level_info;
    /** The profile shown on a card: age, height, self-introduction, and the values shown by sex. */
    public String age;
    public String height;
    public String memoText;
    public String plutevalue;
    public String wc;

    public PersonalInfo() {
    }

    protected PersonalInfo(Parcel in) {
        headpho = in.readString();
        smallheadpho = in.readString();
        usernum = in.readString();
        verify = in.readString();
        sex = in.readString();
        nickname = in.readString();
        age = in.readString();
        height = in.readString();
        memoText = in.readString();
        plutevalue = in.readString();
        wc = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(headpho);
        dest.writeString(smallheadpho);
        dest.writeString(usernum);
        dest.writeString(verify);
        dest.writeString(sex);
        dest.writeString(nickname);
        dest.writeString(age);
        dest.writeString(height);
        dest.writeString(memoText);
        dest.writeString(plutevalue);
        dest.writeString(wc);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PersonalInfo> CREATOR = new Creator<PersonalInfo>() {
        @Override
        public PersonalInfo createFromParcel(Parcel in) {
            return new PersonalInfo(in);
        }

        @Override
        public PersonalInfo[] newArray(int size) {
            return new PersonalInfo[size];
        }
    };

    public static class LivePrivilegeData {
        public String welcome_type;
        public String bullet_screen_type;
        public String level;
        public String exp;
        public String exp_per;
        public String img;
    }
}
