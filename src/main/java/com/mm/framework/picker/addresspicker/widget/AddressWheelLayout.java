/*
 * Three equal-width wheels side by side for province, city and county, where the city wheel lists
 * the current province's cities and the county wheel the current city's counties. Turning the
 * province wheel refills cities and counties at their first entries, turning the city wheel
 * refills counties, and any turn reports the three current items to the linkage listener. setData
 * loads provinces and may hide the county wheel; setDefaultValue then selects by name.
 */
package com.mm.framework.picker.addresspicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mm.framework.picker.addresspicker.entity.CityEntity;
import com.mm.framework.picker.addresspicker.entity.ProvinceEntity;
import com.mm.framework.picker.wheelpicker.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnLinkageSelected;

/**
 * Province, city and county wheels: turning one refills the wheels after it.
 */
public class AddressWheelLayout extends LinearLayout {
    /** Modes: province-city-county, province-city. */
    public static final int PROVINCE_CITY_COUNTY = 0, PROVINCE_CITY = 1;

    private final WheelView provinceWheel, cityWheel, countyWheel;
    private List<ProvinceEntity> provinces = new ArrayList<>();
    private OnLinkageSelected linkageListener;

    public AddressWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        provinceWheel = addWheel(context);
        cityWheel = addWheel(context);
        countyWheel = addWheel(context);
        provinceWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Resets the wheels below to index 0 so they never point past the new, possibly
                // shorter, lists.
                fillCities(0, 0);
                notifyLinkage();
            }
        });
        cityWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCounties(0);
                notifyLinkage();
            }
        });
        countyWheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifyLinkage();
            }
        });
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setData(List<ProvinceEntity> data, int mode) {
        provinces = data;
        // Hiding only affects display; the county wheel is still filled, and notifyLinkage reports
        // null for it while hidden.
        countyWheel.setVisibility(mode == PROVINCE_CITY ? View.GONE : View.VISIBLE);
        provinceWheel.setData(provinces, 0);
        fillCities(0, 0);
    }

    /** Turns the wheels to the named province, city and county where they are found. */
    public void setDefaultValue(String province, String city, String county) {
        // Searches the list set by setData, so call that first; a missing name gives -1 and falls
        // back to the first entry, e.g. an unknown city selects the province's first city.
        int p = indexOf(provinces, province);
        provinceWheel.setValue(Math.max(p, 0));
        ProvinceEntity current = (ProvinceEntity) provinceWheel.getCurrentItem();
        int c = current == null ? -1 : indexOf(current.cityList, city);
        fillCities(Math.max(c, 0), 0);
        CityEntity currentCity = (CityEntity) cityWheel.getCurrentItem();
        int k = currentCity == null ? -1 : indexOf(currentCity.countyList, county);
        fillCounties(Math.max(k, 0));
    }

    private int indexOf(List<?> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            // Compares each item's text from the province wheel's getItemText, which is used for
            // city and county items too.
            if (provinceWheel.getItemText(items.get(i)).equals(name)) {
                return i;
            }
        }
        return -1;
    }

    private void fillCities(int city, int county) {
        ProvinceEntity province = (ProvinceEntity) provinceWheel.getCurrentItem();
        // A null current item gives an empty list instead of stale entries.
        cityWheel.setData(province == null ? new ArrayList<CityEntity>() : province.cityList, city);
        fillCounties(county);
    }

    private void fillCounties(int county) {
        CityEntity city = (CityEntity) cityWheel.getCurrentItem();
        countyWheel.setData(city == null ? new ArrayList<>() : city.countyList, county);
    }

    private void notifyLinkage() {
        if (linkageListener != null) {
            // setData and setDefaultValue do not call this themselves, so the listener hears only
            // the wheel change listeners.
            linkageListener.onLinkageSelected(provinceWheel.getCurrentItem(), cityWheel.getCurrentItem(),
                    countyWheel.getVisibility() == View.VISIBLE ? countyWheel.getCurrentItem() : null);
        }
    }

    public void setOnLinkageSelectedListener(OnLinkageSelected listener) {
        linkageListener = listener;
    }

    public WheelView getFirstWheelView() {
        return provinceWheel;
    }

    public WheelView getSecondWheelView() {
        return cityWheel;
    }

    public WheelView getThirdWheelView() {
        return countyWheel;
    }
}
