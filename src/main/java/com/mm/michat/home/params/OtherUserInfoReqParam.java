package com.mm.michat.home.params;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Which user's profile or chat to open.
 */
public class OtherUserInfoReqParam implements Parcelable {
    public String userid;

    public OtherUserInfoReqParam() {
    }

    protected OtherUserInfoReqParam(Parcel in) {
        userid = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userid);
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

    public String midleheadpho;

    public String usernum;
    public String getgiftheader;
    public String gethonorheader;
    public String getphotoheader;
    public String gettrendheader;
    public String getevalheader;
}
