/*
 * Three NumberPicker wheels for year, month and day whose bounds are recomputed from the range:
 * the month wheel is narrowed in the start and end years, and the day wheel in the start and end
 * months and to the month's real length. Turning the year refills months then days, and turning
 * the month refills days; the day wheel needs no listener. setRange sets the year bounds and
 * refills both lower wheels from a default date, and the constructor calls it with 1970-01-01 to
 * 2050-12-31, starting at the first.
 */
package com.mm.framework.picker.wheelpicker.widget;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.mm.framework.picker.wheelpicker.entity.DateEntity;

import java.util.Calendar;

import unnamed.DateFormatter;

/**
 * Year, month and day wheels kept within a range: the months follow the year, the days the month.
 */
public class DateWheelLayout extends LinearLayout {
    /** Modes: year-month-day, year-month, month-day. */
    public static final int YEAR_MONTH_DAY = 0, YEAR_MONTH = 1, MONTH_DAY = 2;

    private final NumberPicker yearWheel, monthWheel, dayWheel;
    private DateEntity start = DateEntity.target(1970, 1, 1);
    private DateEntity end = DateEntity.target(2050, 12, 31);
    private DateFormatter formatter = new DateFormatter();
    private boolean resetWhenLinkage = true;

    public DateWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        yearWheel = addWheel(context);
        monthWheel = addWheel(context);
        dayWheel = addWheel(context);
        NumberPicker.OnValueChangeListener linkage = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (picker == yearWheel) {
                    // With reset on, passing 0 lands each lower wheel on its lowest allowed value;
                    // with it off, the current value is kept and clamped by fill.
                    fillMonths(resetWhenLinkage ? 0 : monthWheel.getValue());
                }
                fillDays(resetWhenLinkage ? 0 : dayWheel.getValue());
            }
        };
        yearWheel.setOnValueChangedListener(linkage);
        monthWheel.setOnValueChangedListener(linkage);
        setRange(start, end, start);
    }

    private NumberPicker addWheel(Context context) {
        NumberPicker wheel = new NumberPicker(context);
        wheel.setWrapSelectorWheel(false);
        wheel.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    public void setDateMode(int mode) {
        // Hidden wheels still hold values, so in MONTH_DAY the month bounds still follow the
        // hidden year wheel.
        yearWheel.setVisibility(mode == MONTH_DAY ? View.GONE : View.VISIBLE);
        dayWheel.setVisibility(mode == YEAR_MONTH ? View.GONE : View.VISIBLE);
    }

    public void setDateFormatter(final DateFormatter dateFormatter) {
        formatter = dateFormatter;
        yearWheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // Reads the field at each call, so a later setDateFormatter also changes these
                // wheels' text.
                return formatter.formatYear(value);
            }
        });
        monthWheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return formatter.formatMonth(value);
            }
        });
        dayWheel.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return formatter.formatDay(value);
            }
        });
    }

    public void setRange(DateEntity startValue, DateEntity endValue, DateEntity defaultValue) {
        start = startValue;
        end = endValue;
        yearWheel.setMinValue(start.year);
        yearWheel.setMaxValue(end.year);
        // NumberPicker.setValue does not fire the change listener, so months and days are filled
        // explicitly here.
        yearWheel.setValue(defaultValue.year);
        fillMonths(defaultValue.month);
        fillDays(defaultValue.day);
    }

    /** Whether a turned wheel sets the wheels below it back to their first value. */
    public void setResetWhenLinkage(boolean reset) {
        resetWhenLinkage = reset;
    }

    private void fillMonths(int month) {
        int year = yearWheel.getValue();
        // From start 2020-05 to end 2022-08: year 2020 offers months 5 to 12, 2021 offers 1 to 12,
        // 2022 offers 1 to 8.
        fill(monthWheel, year == start.year ? start.month : 1, year == end.year ? end.month : 12, month);
    }

    private void fillDays(int day) {
        int year = yearWheel.getValue();
        int month = monthWheel.getValue();
        Calendar calendar = Calendar.getInstance();
        // Calendar months count from 0, hence month - 1; getActualMaximum then gives 29 for
        // February 2024 and 28 for February 2023.
        calendar.set(year, month - 1, 1);
        int last = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        boolean first = year == start.year && month == start.month;
        boolean lastMonth = year == end.year && month == end.month;
        // An end day past the month's length is cut to it, e.g. an end of 31 in a 30-day month
        // gives 30.
        fill(dayWheel, first ? start.day : 1, lastMonth ? Math.min(end.day, last) : last, day);
    }

    /** Sets the wheel's bounds and keeps value within them (the first one when value is 0). */
    private static void fill(NumberPicker wheel, int min, int max, int value) {
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        // Keeps value in min..max: 0 becomes min, 40 with max 31 becomes 31.
        wheel.setValue(value < min ? min : Math.min(value, max));
    }

    public int getSelectedYear() {
        return yearWheel.getValue();
    }

    public int getSelectedMonth() {
        return monthWheel.getValue();
    }

    public int getSelectedDay() {
        return dayWheel.getValue();
    }
}
