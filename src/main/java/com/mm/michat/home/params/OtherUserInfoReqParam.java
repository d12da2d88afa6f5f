/*
 * Carries another user's id and profile fields between screens as a Parcelable. The parcel
 * constructor reads strings in exactly the order writeToParcel writes them, from userid through
 * friendly.
 */
package com.mm.michat.home.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which user's profile or chat to open.
 */
public class OtherUserInfoReqParam implements Parcelable {
    public String userid;
    /** The profile the chat screen's prompts compare with the user's own. */
    public String issystemuser;
    public String real_area;
    public String age;
    public String area;
    public String work;
    public String birthday;
    public String friendly;

    public OtherUserInfoReqParam() {
    }

    /**
     * Reads must match writeToParcel field for field. A field added in only one place, or at a
     * different position, shifts every later string.
     */
    protected OtherUserInfoReqParam(Parcel in) {
        userid = in.readString();
        issystemuser = in.readString();
        real_area = in.readString();
        age = in.readString();
        area = in.readString();
        work = in.readString();
        birthday = in.readString();
        friendly = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
        dest.writeString(issystemuser);
        dest.writeString(real_area);
        dest.writeString(age);
        dest.writeString(area);
        dest.writeString(work);
        dest.writeString(birthday);
        dest.writeString(friendly);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OtherUserInfoReqParam> CREATOR = new Creator<OtherUserInfoReqParam>() {
        @Override
        public OtherUserInfoReqParam createFromParcel(Parcel in) {
            return new OtherUserInfoReqParam(in);
        }

        @Override
        public OtherUserInfoReqParam[] newArray(int size) {
            return new OtherUserInfoReqParam[size];
        }
    };

    /**
     * midleheadpho, usernum and the header fields below are neither written to nor read from the
     * parcel, so after passing through one they arrive as null.
     */
    public String midleheadpho;

    public String usernum;
    public String getgiftheader;
    public String gethonorheader;
    public String getphotoheader;
    public String gettrendheader;
    public String getevalheader;
}
