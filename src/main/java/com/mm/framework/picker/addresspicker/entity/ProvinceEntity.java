package com.mm.framework.picker.addresspicker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A province of the address picker.
 */
public class ProvinceEntity {
    public String code;
    public String name;
    public List<CityEntity> cityList = new ArrayList<>();

    public String getName() {
        return name;
    }
}
