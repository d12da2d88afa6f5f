/*
 * Holds a region name and its phone area code, defaulting to "中国" and "+86". It has no setters, so
 * values change only through the two-argument constructor or parcelling. The Parcel constructor
 * and writeToParcel handle cityName first, then areaCode.
 */
package com.mm.michat.personal.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A country or region with its phone area code; China unless chosen otherwise.
 */
public class CityModel implements Parcelable {
    private String cityName = "中国";
    private String areaCode = "+86";

    public CityModel() {
    }

    /**
     * Takes both values as given, so passing null replaces the defaults with null.
     */
    public CityModel(String cityName, String areaCode) {
        this.cityName = cityName;
        this.areaCode = areaCode;
    }

    /**
     * Reads in the same order writeToParcel writes; the values read replace the field defaults.
     */
    protected CityModel(Parcel in) {
        cityName = in.readString();
        areaCode = in.readString();
    }

    public String getCityName() {
        return cityName;
    }

    public String getAreaCode() {
        return areaCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cityName);
        dest.writeString(areaCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CityModel> CREATOR = new Creator<CityModel>() {
        @Override
        public CityModel createFromParcel(Parcel in) {
            return new CityModel(in);
        }

        @Override
        public CityModel[] newArray(int size) {
            return new CityModel[size];
        }
    };
}
