/*
 * Shows a picker whose body is a DateWheelLayout with year, month and day wheels. When the user
 * confirms, it sends the three selected values to the listener, if one was set.
 */
package unnamed;

import android.app.Activity;

import com.mm.framework.picker.PickerDialog;
import com.mm.framework.picker.wheelpicker.widget.DateWheelLayout;

/**
 * Picks a date on year, month and day wheels.
 */
public class DateWheelDialog extends PickerDialog {
    private OnDateSelectedListener listener;

    public DateWheelDialog(Activity activity) {
        super(activity, new DateWheelLayout(activity));
    }

    public DateWheelLayout getWheelLayout() {
        // Casts the picker's body to DateWheelLayout. Any other body type would throw
        // ClassCastException.
        return (DateWheelLayout) body;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener onDateSelectedListener) {
        listener = onDateSelectedListener;
    }

    /**
     * Without a listener, confirming does nothing here.
     */
    @Override
    protected void onOk() {
        DateWheelLayout wheels = getWheelLayout();
        if (listener != null) {
            listener.onDateSelected(wheels.getSelectedYear(), wheels.getSelectedMonth(), wheels.getSelectedDay());
        }
    }
}
