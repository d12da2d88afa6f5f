package com.mm.framework.picker.addresspicker.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * A city of the address picker.
 */
public class CityEntity {
    public String code;
    public String name;
    public List<CountyEntity> countyList = new ArrayList<>();

    public String getName() {
        return name;
    }
}
