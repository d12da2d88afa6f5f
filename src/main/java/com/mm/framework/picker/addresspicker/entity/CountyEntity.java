/*
 * A county's code and name; getName returns the name.
 */
package com.mm.framework.picker.addresspicker.entity;

public class CountyEntity {
    public String code;
    public String name;

    public String getName() {
        return name;
    }
}
