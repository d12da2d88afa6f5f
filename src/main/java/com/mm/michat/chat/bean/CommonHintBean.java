/*
 * Holds the title, content, image, links, button labels and button links, time and embedded-web
 * sizing of a hint prompt. Gson fills it from JSON through the SerializedName keys, and it moves
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * same sixteen values in the same order, and CREATOR hands that constructor to the Parcelable
 * machinery.
 */
package com.mm.michat.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class CommonHintBean implements Parcelable{
    @SerializedName("hintTitle")
	public String hintTitle ; //标题
    @SerializedName("hintContent")
	public String hintContent ;//内容

    /**
     * The Java name differs from the JSON key: Gson fills this field from "hintTitleUrl".
     */
    @SerializedName("hintTitleUrl")
	public String hintTitleImg ;//图片
    @SerializedName("hintUrl")
	public String hintUrl; //跳转的链接地址
    @SerializedName("imgJumpUrl")
	public String imgJumpUrl;
    @SerializedName("positiveName")
	public String positiveName ;//正向按钮的名字、

    @SerializedName("positiveShortLink")
	public String positiveShortLink;//正向按钮的短链接
    @SerializedName("negativeName")
	public String negativeName; //反向按钮的名字.

    @SerializedName("negativeShortLink")
	public String negativeShortLink; //反向按钮的短链接
    @SerializedName("time")
	public long time ;

    @SerializedName("webUrl")
	public String webUrl; //链接显示界面

    @SerializedName("webWidth")
	public int webwidth;

    @SerializedName("webHeight")
	public int webheight;

	/**
	 * Without a SerializedName, Gson matches the JSON key by the field name itself, and
	 * needXiaoMiShu below works the same way.
	 */
	public int needEvent ;

	public int needXiaoMiShu = 0;

    @SerializedName("needClose")
	public String needClose ="";

	public CommonHintBean() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.hintTitle);
		dest.writeString(this.hintTitleImg);
		dest.writeString(this.hintContent);
		dest.writeString(this.hintUrl);
		dest.writeString(this.imgJumpUrl);
		dest.writeString(this.positiveName);
		dest.writeString(this.positiveShortLink);
		dest.writeString(this.negativeName);
		dest.writeString(this.negativeShortLink);
		dest.writeLong(this.time);
		dest.writeString(this.webUrl);
		dest.writeInt(this.webwidth);
		dest.writeInt(this.webheight);
		dest.writeInt(this.needEvent);
		dest.writeInt(this.needXiaoMiShu);
		dest.writeString(this.needClose);
	}

	/**
	 * Rebuilds an instance by reading values back in the order writeToParcel wrote them, strings
	 * and numbers alike.
	 */
	public CommonHintBean(Parcel in) {
		this.hintTitle = in.readString();
		this.hintTitleImg = in.readString();
		this.hintContent = in.readString();
		this.hintUrl = in.readString();
		this.imgJumpUrl = in.readString();
		this.positiveName = in.readString();
		this.positiveShortLink = in.readString();
		this.negativeName = in.readString();
		this.negativeShortLink = in.readString();
		this.time = in.readLong();
		this.webUrl = in.readString();
		this.webwidth = in.readInt();
		this.webheight = in.readInt();
		this.needEvent = in.readInt();
		this.needXiaoMiShu = in.readInt();
		this.needClose = in.readString();
	}

	public static final Creator<CommonHintBean> CREATOR = new Creator<CommonHintBean>() {
		@Override
		public CommonHintBean createFromParcel(Parcel source) {
			return new CommonHintBean(source);
		}

		@Override
		public CommonHintBean[] newArray(int size) {
			return new CommonHintBean[size];
		}
	};
}
