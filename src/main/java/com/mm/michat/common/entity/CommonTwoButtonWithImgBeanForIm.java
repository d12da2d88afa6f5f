/*
 * Holds a dialog description with large and small images, a title, main and secondary texts with
 * their colours, a validity time, a target page and a list of buttons. Gson fills the annotated
 * fields by their JSON keys. The Parcel constructor reads eleven strings, the button list and two
 * flag bytes in the same order that writeToParcel writes them, so a new field must be added at the
 * same position in both.
 */
package com.mm.michat.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonTwoButtonWithImgBeanForIm implements Parcelable {
    @SerializedName("img_large")
    public String img_large;       //大图
    @SerializedName("img_small")
    public String img_small;       //小图
    @SerializedName("title")
    public String title;           //主标题
    @SerializedName("text")
    public String text;            //	主文字
    @SerializedName("text_color")
    public String text_color;      //	主文字颜色
    @SerializedName("text_a_color")
    public String text_a_color;    //	主文字颜色
    @SerializedName("vice_text")
    public String vice_text;       //副文字
    @SerializedName("vice_text_color")
    public String vice_text_color; //副文字颜色
    @SerializedName("vice_text_a_color")
    public String vice_text_a_color; //副文字颜色
    @SerializedName("effective_time")
    public String effective_time;  //有效期
    /**
     * Sent across a Parcel as one byte each; any non-zero byte reads back as true.
     */
    public boolean isCancel = false;
    public boolean isCancelOutSide = false;
    @SerializedName("specify_page")
    public String specify_page;    //指定特殊页面
    /**
     * The JSON key is spelled "bottons", and a field renamed to fix it would stop matching the
     * payload.
     */
    @SerializedName("bottons")
    public List<CommonTwoButtonWithImgBeanForImButton> bottons;


    /**
     * No-argument constructor that Gson can use, leaving both flags false.
     */
    public CommonTwoButtonWithImgBeanForIm() {
    }

    public CommonTwoButtonWithImgBeanForIm(Parcel in) {
        img_large = in.readString();
        img_small = in.readString();
        title = in.readString();
        text = in.readString();
        text_color = in.readString();
        text_a_color = in.readString();
        vice_text = in.readString();
        vice_text_color = in.readString();
        vice_text_a_color = in.readString();
        effective_time = in.readString();
        specify_page = in.readString();
        // Built through the button class's CREATOR, matching writeTypedList on the write side.
        bottons = in.createTypedArrayList(CommonTwoButtonWithImgBeanForImButton.CREATOR);
        isCancel = in.readByte() != 0;
        isCancelOutSide = in.readByte() != 0;
    }

    public static final Creator<CommonTwoButtonWithImgBeanForIm> CREATOR = new Creator<CommonTwoButtonWithImgBeanForIm>() {
        @Override
        public CommonTwoButtonWithImgBeanForIm createFromParcel(Parcel in) {
            return new CommonTwoButtonWithImgBeanForIm(in);
        }

        @Override
        public CommonTwoButtonWithImgBeanForIm[] newArray(int size) {
            return new CommonTwoButtonWithImgBeanForIm[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(img_large);
        parcel.writeString(img_small);
        parcel.writeString(title);
        parcel.writeString(text);
        parcel.writeString(text_color);
        parcel.writeString(text_a_color);
        parcel.writeString(vice_text);
        parcel.writeString(vice_text_color);
        parcel.writeString(vice_text_a_color);
        parcel.writeString(effective_time);
        parcel.writeString(specify_page);
        parcel.writeTypedList(bottons);
        parcel.writeByte((byte) (isCancel ? 1 : 0));
        parcel.writeByte((byte) (isCancelOutSide ? 1 : 0));
    }
}
