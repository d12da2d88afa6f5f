/*
 * Builds and shows a tip dialog in two ways. The context-only constructor inflates dialog_tip into
 * a plain Dialog at once, and the chained setters fill its views and buttons. The five-argument
 * constructor only stores values and leaves dialog null; show() sees this, builds an AlertDialog
 * and keeps it, so later show and dismiss calls reach it. setSingleButton, setButtonText and
 * setButtonColor are read only on that second path.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.mm.michat.R;

/**
 * A tip with a title and up to two buttons. Built with builder() and set*Button, a button runs its
 * listener, then closes the dialog; made with a listener, the listener gets the dialog and whether
 * the main button was pressed.
 */
public class TipDialog {
    public interface OnClickListener {
        void onClick(Dialog dialog, boolean confirmed);
    }

    private final Context context;
    private Dialog dialog;
    private TextView titleView;
    private TextView msgView;
    private int theme;
    private String text;
    private String title;
    private OnClickListener listener;
    private boolean singleButton;
    private String buttonText = "确定";
    private String buttonColor;

    public TipDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        // Android needs FEATURE_NO_TITLE before setContentView; the title is shown in the layout's
        // own text view instead.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tip);
        titleView = dialog.findViewById(R.id.tv_tip_title);
        msgView = dialog.findViewById(R.id.tv_tip_msg);
    }

    /**
     * No views are created on this path, so setTitle, setMsg and the set*Button methods need the
     * other constructor.
     */
    public TipDialog(Context context, int theme, String text, String title, OnClickListener listener) {
        this.context = context;
        this.theme = theme;
        this.text = text;
        this.title = title;
        this.listener = listener;
    }

    public TipDialog builder() {
        return this;
    }

    public TipDialog setTitle(String text) {
        titleView.setText(text);
        titleView.setVisibility(View.VISIBLE);
        return this;
    }

    public TipDialog setMsg(String text) {
        msgView.setText(text);
        return this;
    }

    public TipDialog setPositiveButton(String text, View.OnClickListener listener) {
        return setButton(R.id.tv_tip_positive, text, listener);
    }

    public TipDialog setNegativeButton(String text, View.OnClickListener listener) {
        return setButton(R.id.tv_tip_negative, text, listener);
    }

    private TipDialog setButton(int id, String text, final View.OnClickListener listener) {
        TextView button = dialog.findViewById(id);
        button.setText(text);
        button.setVisibility(View.VISIBLE);
        // The caller's listener runs while the dialog is still open, and a null listener only
        // closes it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
                dismiss();
            }
        });
        return this;
    }

    public TipDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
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
        if (dialog == null) {
            dialog = showWithListener();
        } else {
            dialog.show();
        }
        return dialog;
    }

    private Dialog showWithListener() {
        // The top activity, when one is tracked, is used as the window host before the stored
        // context.
        Context host = ActivityTracker.getInstance().getTopActivity() != null ? ActivityTracker.getInstance().getTopActivity() : context;
        // A one-slot array lets the button lambdas reach the dialog, which exists only once
        // builder.show() returns.
        final AlertDialog[] shown = new AlertDialog[1];
        AlertDialog.Builder builder = new AlertDialog.Builder(host, theme).setMessage(text)
                .setPositiveButton(buttonText, (d, w) -> listener.onClick(shown[0], true));
        if (!StringUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!singleButton) {
            // Without singleButton, a second button reports false.
            builder.setNegativeButton("取消", (d, w) -> listener.onClick(shown[0], false));
        }
        shown[0] = builder.show();
        // getButton returns the button only once the dialog is shown, so the colour is set after
        // show; Color.parseColor throws on a string it can't parse.
        Button button = shown[0].getButton(Dialog.BUTTON_POSITIVE);
        if (button != null && buttonColor != null) {
            button.setTextColor(Color.parseColor(buttonColor));
        }
        return shown[0];
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
