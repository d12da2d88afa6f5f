/*
 * Wraps NumberPicker so that its values index into a list. setData turns each item into a label
 * with formatItem and fits the picker's range to the list, and getCurrentItem maps the chosen
 * index back to its item. Turns of the wheel and calls to setValue run the onChanged callback, but
 * the selection made inside setData does not.
 */
package unnamed;

import android.content.Context;
import android.widget.NumberPicker;

import com.mm.framework.picker.addresspicker.entity.CityEntity;
import com.mm.framework.picker.addresspicker.entity.CountyEntity;
import com.mm.framework.picker.addresspicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One wheel of a picker over a list of items, shown by formatItem.
 */
public class WheelView extends NumberPicker {
    private List<?> items = new ArrayList<>();
    private Runnable onChanged;

    public WheelView(Context context) {
        super(context);
        // Blocks focus on the picker's inner text field, so a value can only be chosen by
        // scrolling, not typed.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnValueChangedListener(new OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                changed();
            }
        });
    }

    public void setData(List<?> data, int selected) {
        items = data == null ? new ArrayList<>() : data;
        // There is always at least one label, so an empty list still gives the picker a valid
        // range of 0..0 with a blank entry.
        String[] labels = new String[Math.max(items.size(), 1)];
        labels[0] = "";
        for (int i = 0; i < items.size(); i++) {
            labels[i] = formatItem(items.get(i));
        }
        // The old labels are cleared first because NumberPicker rejects a max value beyond the
        // length of the labels it still holds.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(labels.length - 1);
        setDisplayedValues(labels);
        // Calling super.setValue skips changed(), and the index is clamped, e.g. selected 9 on a
        // 3-item list picks index 2.
        super.setValue(Math.max(0, Math.min(selected, labels.length - 1)));
    }

    /** Selects the item at index, as a turn of the wheel does. */
    @Override
    public void setValue(int index) {
        super.setValue(index);
        changed();
    }

    public Object getCurrentItem() {
        // For an empty list this returns null, even though the picker shows one blank label.
        return items.isEmpty() ? null : items.get(getValue());
    }

    public String getItemText(Object item) {
        return formatItem(item);
    }

    public String formatItem(Object item) {
        if (item instanceof ProvinceEntity) {
            return ((ProvinceEntity) item).getName();
        }
        if (item instanceof CityEntity) {
            return ((CityEntity) item).getName();
        }
        if (item instanceof CountyEntity) {
            return ((CountyEntity) item).getName();
        }
        return item == null ? "" : item.toString();
    }

    void setOnChanged(Runnable onChanged) {
        this.onChanged = onChanged;
    }

    private void changed() {
        if (onChanged != null) {
            onChanged.run();
        }
    }
}
