/*
 * Loads a list into a NumberPicker wheel, showing each element's name (province, city and county
 * entities) or its toString, and maps the selected index back to the element. Until setData runs,
 * items is empty and getCurrentItem returns null.
 */
package com.mm.framework.picker.wheelpicker.widget;

import android.content.Context;
import android.widget.NumberPicker;

import com.mm.framework.picker.addresspicker.entity.CityEntity;
import com.mm.framework.picker.addresspicker.entity.CountyEntity;
import com.mm.framework.picker.addresspicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel over a list of items, showing each item's text.
 */
public class WheelView extends NumberPicker {
    private List<?> items = new ArrayList<>();

    public WheelView(Context context) {
        super(context);
        setWrapSelectorWheel(false);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<?> data, int position) {
        items = data;
        // Always at least one slot, so an empty list shows a single blank entry at index 0 instead
        // of an empty range.
        String[] texts = new String[Math.max(1, data.size())];
        texts[0] = "";
        for (int i = 0; i < data.size(); i++) {
            texts[i] = getItemText(data.get(i));
        }
        // Displayed values are cleared before the range changes, because a range wider than the
        // old array would make NumberPicker index past its end.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        // Out-of-range positions are clamped: with 3 items, -1 gives 0 and 7 gives 2.
        setValue(Math.max(0, Math.min(position, texts.length - 1)));
    }

    /** The item on show, or null when the wheel is empty. */
    public Object getCurrentItem() {
        // The wheel value is the list index because the range starts at 0; an empty list shows its
        // blank slot but yields null.
        return items.isEmpty() ? null : items.get(getValue());
    }

    public String getItemText(Object item) {
        if (item instanceof ProvinceEntity) return ((ProvinceEntity) item).getName();
        if (item instanceof CityEntity) return ((CityEntity) item).getName();
        if (item instanceof CountyEntity) return ((CountyEntity) item).getName();
        return item == null ? "" : item.toString();
    }
}
