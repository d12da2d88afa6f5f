/*
 * Holds one trend, a post with its author, counts and a list of pictures or videos, and parcels it
 * as one JSON string made with Gson. Every field, the nested pictures included, goes through the
 * parcel.
 */
package com.mm.michat.personal.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * One trend (a post with photos or a video) as the backend sends it.
 */
public class TrendsModel implements Parcelable {
    public String trendid;
    public String userid;
    public String nickname;
    public String smallheadpho;
    public String gender;
    public String age;
    public String title;
    public String isfollow;
    public String is_up;
    public String evaluationok;
    public String comments;
    public String go_to_live;
    public String dist;
    public String timedes;
    public String onlineDes;
    public String address;
    public String is_read;
    public String theme_id;
    public String theme_name;
    /** The comment a reply goes to, while one is being written. */
    public String commentId;
    /**
     * Null or empty for a trend without media; each entry's isvideo string tells a video from a
     * photo.
     */
    public List<PicturesBean> pictures;

    public static class PicturesBean {
        public String url;
        public String converurl;
        public String isvideo;
        /**
         * Ints, so a missing width or height reads as 0.
         */
        public int width;
        public int height;
    }

    /** Parcelled as its JSON. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // commentId is a field too, so a reply target being written survives a parcel round trip.
        dest.writeString(new Gson().toJson(this));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TrendsModel> CREATOR = new Creator<TrendsModel>() {
        @Override
        public TrendsModel createFromParcel(Parcel source) {
            // Gson builds a new TrendsModel and a new pictures list from the string written by
            // writeToParcel.
            return new Gson().fromJson(source.readString(), TrendsModel.class);
        }

        @Override
        public TrendsModel[] newArray(int size) {
            return new TrendsModel[size];
        }
    };
}
