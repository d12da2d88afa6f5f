/*
 * Records which nested-scroll axes are active, keeping touch and non-touch scrolls apart so that
 * stopping one kind leaves the other kind's axes in place. The view passed to the constructor is
 * not used.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

public class NestedScrollParentHelper {
    private int touchAxes;
    private int nonTouchAxes;

    public NestedScrollParentHelper(@NonNull ViewGroup scrollView) {
    }

    public int getScrollAxes() {
        return touchAxes | nonTouchAxes;
    }

    public void onScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        this.onScrollAcceptedType(child, target, axes, 0);
    }

    public void onScrollAcceptedType(@NonNull View child, @NonNull View target, int axes, int type) {
        // Type 1 marks a non-touch scroll; every other type, including the default 0, is treated
        // as touch.
        if (type == 1) {
            this.nonTouchAxes = axes;
        } else {
            this.touchAxes = axes;
        }
    }

    public void onScrollStopped(@NonNull View target) {
        this.onScrollStoppedType(target, 0);
    }

    public void onScrollStoppedType(@NonNull View target, int type) {
        if (type == 1) {
            this.nonTouchAxes = 0;
        } else {
            this.touchAxes = 0;
        }
    }
}
