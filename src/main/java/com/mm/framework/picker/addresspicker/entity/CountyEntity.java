package com.mm.framework.picker.addresspicker.entity;

/**
 * A county of the address picker.
 */
public class CountyEntity {
    public String code;
    public String name;

    public String getName() {
        return name;
    }
}
