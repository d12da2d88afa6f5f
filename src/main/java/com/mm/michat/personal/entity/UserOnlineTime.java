/*
 * Holds a user's online flag and a cache duration from a server response, together with the local
 * questTime, and moves all four through a Parcel.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UserOnlineTime implements Parcelable
{

    @SerializedName ("userid")
    public String userid;
    @SerializedName ("cache_time")
    public int cache_time;
    @SerializedName ("is_online")
    public int is_online;
    /**
     * 请求的时间
     */
    public long questTime;

    @Override
    public int describeContents ()
    {
        return 0;
    }

    /**
     * questTime is parcelled between cache_time and is_online. The Parcel constructor reads in the
     * same order, so both must change together.
     */
    @Override
    public void writeToParcel (Parcel dest, int flags)
    {
        dest.writeString (this.userid);
        dest.writeInt (this.cache_time);
        dest.writeLong (this.questTime);
        dest.writeInt (this.is_online);
    }

    public UserOnlineTime (Parcel in)
    {
        this.userid = in.readString ();
        this.cache_time = in.readInt ();
        this.questTime = in.readLong ();
        this.is_online = in.readInt ();
    }

    public static final Parcelable.Creator< UserOnlineTime > CREATOR = new Parcelable.Creator< UserOnlineTime > ()
    {
        @Override
        public UserOnlineTime createFromParcel (Parcel source)
        {
            return new UserOnlineTime (source);
        }

        @Override
        public UserOnlineTime[] newArray (int size)
        {
            return new UserOnlineTime[size];
        }
    };
}
