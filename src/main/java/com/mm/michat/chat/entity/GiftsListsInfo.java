/*
 * Models a gift catalogue: money, custom and explain strings, a base value, and gifts grouped by
 * category key. Each gift is a GiftBean carrying price, images, animation URLs, counters and
 * selection state. PaseJsonData builds an instance from a server response: it reads the "data"
 * object by hand, parses each category's array with Gson into an ordered map, and saves the
 * explain string and the price table to preferences. The outer class and GiftBean are both
 * Parcelable, and each reader must mirror its writer field for field.
 */
package com.mm.michat.chat.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

import unnamed.PreferenceKeys;
import unnamed.PrefHelper;
import unnamed.StringUtils;

public class GiftsListsInfo implements Parcelable {

    @SerializedName("money")
	public String money;

	@SerializedName("custom")
	public String custom;

	@SerializedName("explain")
	public String explain;

	/**
	 * PaseJsonData never assigns this list and puts gifts into allgifts instead. The list is
	 * filled when Gson deserializes the class directly or when an instance is unparceled.
	 */
	@SerializedName("gifts")
	public List<GiftBean> GiftsLists;

	/**
	 * Maps each category key to its gifts, kept in insertion order, and the parcel code writes and
	 * reads the pairs in that same order.
	 */
	public LinkedHashMap<String, List<GiftBean>> allgifts;

	@SerializedName("base")
	public String base="";


	public static class GiftBean implements Parcelable {
		@SerializedName("id")
		public String id;

		/**
		 * Gson accepts either "url" or "image" here. The same alternate-key scheme lets
		 * defaultnum, needcount and usercount also read "sum_need", "sum" and "sum_now".
		 */
		@SerializedName(value = "url", alternate = {"image"})
		public String url;

		@SerializedName("anim_type")
		public String anim_type;

		@SerializedName("price")
		public String price;

		@SerializedName("mark")
		public String mark;

		@SerializedName("desc")
		public String desc;

		@SerializedName("svga_url")
		public String svg_url;

		@SerializedName("double_hit_svga_url")
		public String double_hit_svga_url;

		@SerializedName("name")
		public String name;

		@SerializedName("hint")
		public String hint;

		@SerializedName(value = "defaultnum", alternate = {"sum_need"})
		public String defaultnum;

		@SerializedName(value = "needcount", alternate = {"sum"})
		public int needcount=0;

		@SerializedName(value = "usercount", alternate = {"sum_now"})
		public int usercount=0;

		@SerializedName("is_show")
		public int is_show=0;

		@SerializedName("fans_is_show")
		public int fans_is_show=0;

		@SerializedName("show_num")
		public int show_num=0;

		@SerializedName("num")
		public String num="";

		/**
		 * This field has no SerializedName, so Gson would match a "choosenum" key and otherwise
		 * keep the default of "1". chooseIndex, giftModel, multClick and isSelected below keep
		 * their defaults the same way.
		 */
		public String choosenum="1";

		public int chooseIndex=-1;

		public String giftModel="";

		@SerializedName("prompt")
		public String prompt="";

		//礼物连击
		@SerializedName("continue_num")
		public int clicknum=0;

		//判断礼物是否是连击
		public int multClick=0;

		@SerializedName("validity")
		public Long validity=0l;

		@SerializedName("type")
		public String type;
		@SerializedName("dueDate")
		public String dueDate;
		public boolean isSelected;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(this.id);
			dest.writeString(this.url);
			dest.writeString(this.anim_type);
			dest.writeString(this.price);
			dest.writeString(this.mark);
			dest.writeString(this.desc);
			dest.writeString(this.svg_url);
			dest.writeString(this.double_hit_svga_url);
			dest.writeString(this.name);
			dest.writeString(this.hint);
			dest.writeString(this.defaultnum);
			dest.writeInt(this.needcount);
			dest.writeInt(this.usercount);
			dest.writeInt(this.is_show);
			dest.writeInt(this.fans_is_show);
			dest.writeInt(this.show_num);
			dest.writeString(this.num);
			dest.writeString(this.choosenum);
			dest.writeInt(this.chooseIndex);
			dest.writeString(this.giftModel);
			dest.writeString(this.prompt);
			dest.writeInt(this.clicknum);
			dest.writeInt(this.multClick);
			dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
			dest.writeLong(this.validity);
			dest.writeString(this.type);
			dest.writeString(this.dueDate);
		}

		public GiftBean() {
		}

		public GiftBean(Parcel in) {
			this.id = in.readString();
			this.url = in.readString();
			this.anim_type = in.readString();
			this.price = in.readString();
			this.mark = in.readString();
			this.desc = in.readString();
			this.svg_url = in.readString();
			this.double_hit_svga_url = in.readString();
			this.name = in.readString();
			this.hint = in.readString();
			this.defaultnum = in.readString();
			this.needcount = in.readInt();
			this.usercount = in.readInt();
			this.is_show = in.readInt();
			this.fans_is_show = in.readInt();
			this.show_num = in.readInt();
			this.num = in.readString();
			this.choosenum = in.readString();
			this.chooseIndex = in.readInt();
			this.giftModel = in.readString();
			this.prompt = in.readString();
			this.clicknum = in.readInt();
			this.multClick = in.readInt();
			this.isSelected = in.readByte() != 0;
			this.validity=in.readLong();
			this.type = in.readString();
			this.dueDate = in.readString();
		}

		public static final Creator<GiftBean> CREATOR = new Creator<GiftBean>() {
			@Override
			public GiftBean createFromParcel(Parcel source) {
				return new GiftBean(source);
			}

			@Override
			public GiftBean[] newArray(int size) {
				return new GiftBean[size];
			}
		};
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.money);
		dest.writeString(this.custom);
		dest.writeString(this.explain);
		dest.writeTypedList(this.GiftsLists);
		if (this.allgifts == null) {
			dest.writeInt(-1);
		} else {
			dest.writeInt(this.allgifts.size());
			for (String key : this.allgifts.keySet()) {
				dest.writeString(key);
				dest.writeTypedList(this.allgifts.get(key));
			}
		}
	}

	public GiftsListsInfo() {
	}

	public GiftsListsInfo(Parcel in) {
		this.money = in.readString();
		this.custom = in.readString();
		this.explain = in.readString();
		this.GiftsLists = in.createTypedArrayList(GiftBean.CREATOR);
		// The -1 marker, or any negative count, leaves allgifts null, and a count of 0 yields an
		// empty map. Otherwise each key is read first and then its gift list, matching the
		// writer's pairs.
		int allgiftsSize = in.readInt();
		if (allgiftsSize >= 0) {
			this.allgifts = new LinkedHashMap<>();
			for (int i = 0; i < allgiftsSize; i++) {
				String key = in.readString();
				this.allgifts.put(key, in.createTypedArrayList(GiftBean.CREATOR));
			}
		}
	}

	public static final Creator<GiftsListsInfo> CREATOR = new Creator<GiftsListsInfo>() {
		@Override
		public GiftsListsInfo createFromParcel(Parcel source) {
			return new GiftsListsInfo(source);
		}

		@Override
		public GiftsListsInfo[] newArray(int size) {
			return new GiftsListsInfo[size];
		}
	};


/**
 * Returns null for empty input or when any parsing step throws. A response without a "data" object
 * still returns a fresh instance holding only defaults, with base set to "".
 */
public static GiftsListsInfo PaseJsonData(String json) {
		if(StringUtils.isEmpty(json))
			return null;
		JSONObject alldata = null;
		GiftsListsInfo giftsinfo = new GiftsListsInfo();
		Gson gson = new Gson();
		try {
			// getJSONObject and getString throw when a value is missing or of the wrong type, and
			// the catch turns that into a null result. The has() checks keep optional keys from
			// being treated as errors.
			alldata = new JSONObject(json);
			if (alldata.has("data")) {
				JSONObject resultarrays = alldata.getJSONObject("data");

				if (resultarrays.has("money")) {
					giftsinfo.money = resultarrays.optString("money");
				}
				if (resultarrays.has("base")) {
					giftsinfo.base = resultarrays.optString("base");
				}
				if (resultarrays.has("custom")) {
					giftsinfo.custom = resultarrays.optString("custom");
				}
				if (resultarrays.has("explain")) {
					giftsinfo.explain = resultarrays.optString("explain");
					// Besides setting the field, this also stores the explain string in the
					// default preferences under "tailorgift_url".
					new PrefHelper(PrefHelper.DEFAULT_NAME).putString("tailorgift_url",resultarrays.getString("explain"));
				}
				if (resultarrays.has("gifts")) {
					JSONObject giftsObj = resultarrays.getJSONObject("gifts");
					// The keys are copied into a list first so the loop below can address them by
					// index. The map then holds them in the order keys() returned them.
					Iterator<String> iterators = giftsObj.keys();
					ArrayList<String> keys = new ArrayList<>();

					while(iterators.hasNext()) {
						keys.add(iterators.next());
					}
					LinkedHashMap<String, List<GiftBean>> oldallgifts = new LinkedHashMap<>();

					List<GiftBean> giftsLists=null;
					// Each category value is a JSON array that Gson parses into GiftBean objects;
					// for example {"hot":[...],"new":[...]} becomes two map entries, each holding
					// its own list. A value that is not an array makes Gson throw, and the method
					// returns null.
					for (int i = 0; i < giftsObj.length(); i++) {
						giftsLists = gson.fromJson(giftsObj.optString(keys.get(i)), new TypeToken<List<GiftBean>>() {
                        }.getType());
						oldallgifts.put(keys.get(i), giftsLists);
					}
					giftsinfo.allgifts = oldallgifts;
				}
				if (resultarrays.has("prices")) {
					// The prices object is not parsed into fields. Its JSON text is stored as-is
					// in the gift preferences under "giftprice".
					JSONObject prices = resultarrays.getJSONObject("prices");
					String giftprice = prices.toString();
					new PrefHelper(PreferenceKeys.GIFT_PREFS_NAME).putString("giftprice",giftprice);
				}
			}
			return giftsinfo;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
    }
}
