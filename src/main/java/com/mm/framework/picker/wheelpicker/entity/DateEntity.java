/*
 * Holds a year, month and day; target builds one, e.g. target(2050, 12, 31), without checking the
 * date.
 */
package com.mm.framework.picker.wheelpicker.entity;

/**
 * A calendar date (month and day from 1).
 */
public class DateEntity {
    public int year;
    public int month;
    public int day;

    public static DateEntity target(int year, int month, int day) {
        DateEntity entity = new DateEntity();
        entity.year = year;
        entity.month = month;
        entity.day = day;
        return entity;
    }
}
