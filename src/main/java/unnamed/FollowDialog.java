/*
 * Builds a white vertical dialog in code, stacking title, message, cancel and confirm. Both
 * buttons call the one listener, with false for cancel and true for confirm; nothing here
 * dismisses the dialog, so the listener does that. Setters return this, so calls can be chained
 * before show().
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A message with cancel and confirm buttons; the listener hears which one was pressed.
 */
public class FollowDialog extends Dialog {
    public interface ActionListener {
        void onAction(Dialog dialog, boolean succ);
    }

    private final TextView titleView;
    private final Button cancelButton;
    private final Button confirmButton;

    /**
     * listener must be non-null: both clicks call it unchecked.
     */
    public FollowDialog(Activity activity, int theme, String msg, final ActionListener listener) {
        super(activity, theme);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        titleView = new TextView(activity);
        TextView msgView = new TextView(activity);
        msgView.setText(msg);
        cancelButton = new Button(activity);
        confirmButton = new Button(activity);
        root.addView(titleView);
        root.addView(msgView);
        root.addView(cancelButton);
        root.addView(confirmButton);
        setContentView(root);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(FollowDialog.this, false);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAction(FollowDialog.this, true);
            }
        });
    }

    /** Shows both buttons. */
    public FollowDialog setupButtons() {
        // Buttons start visible, so this only matters after one was hidden, for example the
        // confirm button through getConfirmButton.
        cancelButton.setVisibility(View.VISIBLE);
        confirmButton.setVisibility(View.VISIBLE);
        return this;
    }

    public FollowDialog setCancelColor(String color) {
        // Color.parseColor takes strings like "#FF8800" and throws IllegalArgumentException on an
        // unknown one.
        cancelButton.setTextColor(Color.parseColor(color));
        return this;
    }

    public FollowDialog setConfirmColor(String color) {
        confirmButton.setTextColor(Color.parseColor(color));
        return this;
    }

    public FollowDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public FollowDialog setCancelText(String text) {
        cancelButton.setText(text);
        return this;
    }

    /**
     * An overload for String: it sets the title view built above, not the window title that
     * Dialog.setTitle(CharSequence) sets.
     */
    public FollowDialog setTitle(String title) {
        titleView.setText(title);
        return this;
    }

    /**
     * Lets a caller change the confirm button beyond its text and color, for example disable it.
     */
    public Button getConfirmButton() {
        return confirmButton;
    }
}
