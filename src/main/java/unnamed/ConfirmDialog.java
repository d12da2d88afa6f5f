/*
 * Builds a confirm dialog in code rather than from a layout: a white vertical column holding a
 * centred title, the message, and a row of two equal-width buttons (cancel, then confirm). Setters
 * return the same instance so calls can be chained before show(). Because they write straight to
 * the views, they also work after the dialog is shown. Each button reports its choice to the
 * listener together with the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A dialog with a title, a message and cancel/confirm buttons; either button tells the listener
 * which was pressed.
 */
public class ConfirmDialog {
    public interface OnConfirmListener {
        void onConfirm(Dialog dialog, boolean confirm);
    }

    public final TextView titleView;
    public final TextView contentView;
    public final TextView cancelView;
    public final TextView confirmView;
    /**
     * The Dialog that owns the view tree; it is handed to the listener on every click.
     */
    public final Dialog dialog;

    /**
     * The message is set here; the title and button texts stay empty until their setters run.
     */
    public ConfirmDialog(Context activity, int style, String message, final OnConfirmListener listener) {
        dialog = new Dialog(activity, style);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(activity);
        titleView.setGravity(Gravity.CENTER);
        contentView = new TextView(activity);
        contentView.setText(message);
        LinearLayout buttons = new LinearLayout(activity);
        cancelView = new TextView(activity);
        confirmView = new TextView(activity);
        // Width 0, height -2 (WRAP_CONTENT) and weight 1 on both buttons make them split the row's
        // width equally.
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, -2, 1));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(titleView);
        root.addView(contentView);
        root.addView(buttons);
        dialog.setContentView(root);
        // The click handlers call the listener without a null check, so a listener is required.
        // They do not dismiss the dialog; the listener receives it to do that.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(dialog, false);
            }
        });
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(dialog, true);
            }
        });
    }

    /**
     * Returns this unchanged, so it only ends a chain of setter calls.
     */
    public ConfirmDialog build() {
        return this;
    }

    public ConfirmDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    public ConfirmDialog setTitleText(String title) {
        return setTitle(title);
    }

    /**
     * Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException on an
     * unknown colour string. The same holds for the other colour setters.
     */
    public ConfirmDialog setCancelColor(String color) {
        cancelView.setTextColor(Color.parseColor(color));
        return this;
    }

    public ConfirmDialog setContentColor(String color) {
        contentView.setTextColor(Color.parseColor(color));
        return this;
    }

    public ConfirmDialog setConfirmColor(String color) {
        confirmView.setTextColor(Color.parseColor(color));
        return this;
    }

    public ConfirmDialog setConfirmText(String text) {
        confirmView.setText(text);
        return this;
    }

    public ConfirmDialog setCancelText(String text) {
        cancelView.setText(text);
        return this;
    }

    /**
     * Passes straight to the Dialog: false stops the back key from closing the dialog.
     */
    public ConfirmDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public void show() {
        dialog.show();
    }
}
