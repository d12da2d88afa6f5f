/*
 * A centred text tab that switches its text between two colours when the navigator selects or
 * deselects it; leave and enter progress are ignored, so the colour changes at selection rather
 * than fading during a scroll.
 */
package com.mm.framework.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.TitleView;

/** A tab title drawn in the selected colour while its page is selected, else in the normal one. */
public class ColorTransitionPagerTitleView extends AppCompatTextView implements TitleView {
    private int normalColor;
    private int selectedColor;

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        // Applied at once so the tab shows the normal colour before any selection; the selected
        // colour waits for onSelected.
        setTextColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }
}
