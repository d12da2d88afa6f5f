/*
 * Holds one dialog button's label, colour, background and url. The Parcel constructor reads the
 * four strings in the order writeToParcel writes them, and the CREATOR lets the outer dialog bean
 * rebuild its button list with createTypedArrayList.
 */
package com.mm.michat.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommonTwoButtonWithImgBeanForImButton implements Parcelable {
    @SerializedName("name")
    public String name;
    @SerializedName("color")
    public String color;
    @SerializedName("background")
    public String background;
    @SerializedName("url")
    public String url;


    /**
     * Read order must stay name, color, background, url to match writeToParcel.
     */
    public CommonTwoButtonWithImgBeanForImButton(Parcel in) {
        name = in.readString();
        color = in.readString();
        background = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(color);
        dest.writeString(background);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CommonTwoButtonWithImgBeanForImButton> CREATOR = new Creator<CommonTwoButtonWithImgBeanForImButton>() {
        @Override
        public CommonTwoButtonWithImgBeanForImButton createFromParcel(Parcel in) {
            return new CommonTwoButtonWithImgBeanForImButton(in);
        }

        @Override
        public CommonTwoButtonWithImgBeanForImButton[] newArray(int size) {
            return new CommonTwoButtonWithImgBeanForImButton[size];
        }
    };

}
