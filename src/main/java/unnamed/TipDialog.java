package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * A message dialog with a title and up to two buttons; a button runs its listener, then closes
 * the dialog.
 */
public class TipDialog {
    private final Dialog dialog;
    private final TextView title;
    private final TextView msg;

    public TipDialog(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_tip);
        title = dialog.findViewById(R.id.tv_tip_title);
        msg = dialog.findViewById(R.id.tv_tip_msg);
    }

    public TipDialog builder() {
        return this;
    }

    public TipDialog setTitle(String text) {
        title.setText(text);
        title.setVisibility(View.VISIBLE);
        return this;
    }

    public TipDialog setMsg(String text) {
        msg.setText(text);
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

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
