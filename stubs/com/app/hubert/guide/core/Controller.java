// Stand-in for NewbieGuide's Controller: lays a guide page over the activity, at most showCounts times per label.
package com.app.hubert.guide.core;

import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;

/**
 * Unlike NewbieGuide, which steps through every added page as the user clicks, this stub shows
 * only the first page, and a click removes the whole overlay, but only if that page is cancelable
 * everywhere.
 */
public class Controller {
    private final Builder builder;
    private final SharedPreferences prefs;
    private FrameLayout overlay;

    Controller(Builder builder) {
        this.builder = builder;
        prefs = builder.activity.getSharedPreferences("NewbieGuide", 0);
    }

    public void show() {
        int shown = prefs.getInt(builder.label, 0);
        if (builder.pages.isEmpty() || !builder.alwaysShow && shown >= builder.showCounts) {
            return;
        }
        prefs.edit().putInt(builder.label, shown + 1).apply();
        final GuidePage page = builder.pages.get(0);
        overlay = new FrameLayout(builder.activity) {
            private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);

            {
                setWillNotDraw(false);
                setLayerType(LAYER_TYPE_SOFTWARE, null);
                clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            }

            @Override
            protected void onDraw(Canvas canvas) {
                canvas.drawColor(page.backgroundColor);
                int[] self = new int[2];
                getLocationInWindow(self);
                for (HighLight highLight : page.highLights) {
                    RectF r = highLight.rectIn(self);
                    if (highLight.shape == HighLight.Shape.CIRCLE || highLight.shape == HighLight.Shape.OVAL) {
                        canvas.drawOval(r, clear);
                    } else {
                        float round = highLight.shape == HighLight.Shape.ROUND_RECTANGLE ? highLight.round : 0;
                        canvas.drawRoundRect(r, round, round, clear);
                    }
                }
            }
        };
        if (page.layoutRes != 0) {
            LayoutInflater.from(builder.activity).inflate(page.layoutRes, overlay, true);
        }
        if (page.everywhereCancelable) {
            overlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    remove();
                }
            });
        }
        ((ViewGroup) builder.activity.getWindow().getDecorView()).addView(overlay,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShowed(this);
        }
    }

    public void remove() {
        if (overlay != null && overlay.getParent() != null) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
            if (builder.listener != null) {
                builder.listener.onRemoved(this);
            }
        }
    }
}
