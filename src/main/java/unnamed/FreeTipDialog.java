/*
 * Builds in code a white dialog with a text area and one fixed-label confirm button; a press hands
 * the dialog to the listener, and nothing here dismisses it.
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
 * Tells the user of the free video-chat minutes.
 */
public class FreeTipDialog extends Dialog {
    public interface ConfirmListener {
        void onConfirm(Dialog dialog);
    }

    /**
     * Empty until setContent; getContent returns the view's current CharSequence.
     */
    private final TextView contentView;

    public FreeTipDialog(Activity activity, int theme, final ConfirmListener listener) {
        super(activity, theme);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        contentView = new TextView(activity);
        Button confirm = new Button(activity);
        confirm.setText("知道了");
        root.addView(contentView);
        root.addView(confirm);
        setContentView(root);
        // listener must be non-null: the press calls it unchecked.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onConfirm(FreeTipDialog.this);
            }
        });
    }

    /**
     * Returns this for chaining, as in new FreeTipDialog(activity, theme,
     * listener).setContent(text).show().
     */
    public FreeTipDialog setContent(String content) {
        contentView.setText(content);
        return this;
    }

    public CharSequence getContent() {
        return contentView.getText();
    }
}
