/*
 * A plain GridLayoutManager with the given span count and the grid's default vertical orientation;
 * it adds no behaviour of its own.
 */
package com.mm.michat.common.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * The list mode's grid.
 */
public class VideoChatGridLayoutManager extends GridLayoutManager {
    public VideoChatGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
