/*
 * Builds a plain bottom-anchored dialog in code: builder() creates the Dialog, a vertical item
 * column and a fixed cancel row, and each addSheetItem appends a row numbered by its position. The
 * chained setters and show all act on the dialog that builder() made, so builder() must run first.
 * Every row click dismisses the dialog, after telling the item's listener which row was tapped.
 */
package com.mm.framework.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet of choices at the bottom of the screen with a cancel item; items are numbered from 1.
 */
public class ActionSheetDialog {
    /**
     * Receives the 1-based number of the tapped item; the cancel row has no listener and never
     * reports here.
     */
    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E");

        /**
         * A hex colour string, parsed by Color.parseColor each time a row is made.
         */
        final String color;

        SheetItemColor(String color) {
            this.color = color;
        }
    }

    private final Context context;
    private Dialog dialog;
    private LinearLayout content;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        root.addView(content);
        // The cancel row sits in root below content, so items added later still appear above it.
        TextView cancel = item("取消", SheetItemColor.Blue);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);
        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String text, SheetItemColor color, final OnSheetItemClickListener listener) {
        // Numbers come from the rows already present: the first item is 1, the third 3; the value
        // is captured now, so it stays fixed for the row.
        final int which = content.getChildCount() + 1;
        TextView item = item(text, color);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the row then only closes the dialog.
                if (listener != null) {
                    listener.onClick(which);
                }
                dialog.dismiss();
            }
        });
        content.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    private TextView item(String text, SheetItemColor color) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setGravity(Gravity.CENTER);
        item.setTextColor(Color.parseColor(color.color));
        // Vertical padding is in raw pixels, so rows differ in height on screens of different
        // density.
        item.setPadding(0, 36, 0, 36);
        return item;
    }
}
