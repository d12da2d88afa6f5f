package com.mm.michat.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.TitleView;

/**
 * A pager title shown full size and bold in the selected colour when selected, smaller in the
 * normal colour otherwise.
 */
public class ScaleTransitionPagerBoldTitleView extends AppCompatTextView implements TitleView {
    private static final float MIN_SCALE = 0.75f;
    private int normalColor;
    private int selectedColor;

    public ScaleTransitionPagerBoldTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
        setPadding(padding, 0, padding, 0);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setTypeface(Typeface.DEFAULT_BOLD);
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setTypeface(Typeface.DEFAULT);
        setScaleX(MIN_SCALE);
        setScaleY(MIN_SCALE);
    }
}
