package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

/**
 * A tip with one or two buttons; the listener gets the dialog and whether the main button was
 * pressed.
 */
public class TipDialog {
    public interface OnClickListener {
        void onClick(Dialog dialog, boolean confirmed);
    }

    private final Context context;
    private final int theme;
    private final String text;
    private final String title;
    private final OnClickListener listener;
    private boolean singleButton;
    private String buttonText = "确定";
    private String buttonColor;

    public TipDialog(Context context, int theme, String text, String title, OnClickListener listener) {
        this.context = context;
        this.theme = theme;
        this.text = text;
        this.title = title;
        this.listener = listener;
    }

    public TipDialog setSingleButton(boolean singleButton) {
        this.singleButton = singleButton;
        return this;
    }

    public TipDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public TipDialog setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
        return this;
    }

    public Dialog show() {
        Context host = ActivityTracker.getInstance().getTopActivity() != null ? ActivityTracker.getInstance().getTopActivity() : context;
        final AlertDialog[] dialog = new AlertDialog[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(host, theme).setMessage(text)
                .setPositiveButton(buttonText, (d, w) -> listener.onClick(dialog[0], true));
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!singleButton) {
            builder.setNegativeButton("取消", (d, w) -> listener.onClick(dialog[0], false));
        }
        dialog[0] = builder.show();
        Button button = dialog[0].getButton(Dialog.BUTTON_POSITIVE);
        if (button != null && buttonColor != null) {
            button.setTextColor(Color.parseColor(buttonColor));
        }
        return dialog[0];
    }
}
