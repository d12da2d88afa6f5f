// Stand-in for NewbieGuide's HighLight: a view left lit through the guide's dimmed background.
package com.app.hubert.guide.model;

import android.graphics.RectF;
import android.view.View;

public class HighLight {
    public enum Shape { CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE }

    public final View view;
    public final Shape shape;
    public final int round;
    public final int padding;

    public HighLight(View view, Shape shape, int round, int padding) {
        this.view = view;
        this.shape = shape;
        this.round = round;
        this.padding = padding;
    }

    /** The view's bounds, grown by padding, relative to the window point origin. */
    public RectF rectIn(int[] origin) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        float left = location[0] - origin[0] - padding;
        float top = location[1] - origin[1] - padding;
        return new RectF(left, top, left + view.getWidth() + 2 * padding, top + view.getHeight() + 2 * padding);
    }
}
