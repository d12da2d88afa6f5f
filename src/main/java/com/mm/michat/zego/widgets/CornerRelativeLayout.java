/*
 * Rounds this layout's corners and clips its children to them through a view outline.
 */
package com.mm.michat.zego.widgets;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout clipped to round corners.
 */
public class CornerRelativeLayout extends RelativeLayout {
    public CornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Eight density-independent pixels converted to pixels: at density 3.0 the radius is 24
        // px.
        final float radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Reads the current size at each outline query, so the rounding follows later
                // resizes.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        setClipToOutline(true);
    }
}
