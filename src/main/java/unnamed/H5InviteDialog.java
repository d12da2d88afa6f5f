/*
 * Builds and shows an accept/decline alert for a web-game invitation, with optional text colours
 * for the two buttons. The instance last shown is kept in a static field until its dialog is
 * dismissed. While it is kept, other code can reach it through getCurrent and replace its bean
 * with setData.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;

import com.mm.michat.chat.bean.H5InviteBean;

/**
 * The invitation to a web game; one at a time (getCurrent).
 */
public class H5InviteDialog {
    /**
     * Set in show() and cleared by the dismiss listener of the dialog that was shown.
     */
    private static H5InviteDialog current;
    private final Context context;
    private final int theme;
    private H5InviteBean bean;
    private String cancelColor;
    private String confirmColor;

    private H5InviteDialog(Context context, int theme, H5InviteBean bean) {
        this.context = context;
        this.theme = theme;
        this.bean = bean;
    }

    public static H5InviteDialog create(Context context, int theme, H5InviteBean bean) {
        return new H5InviteDialog(context, theme, bean);
    }

    public static H5InviteDialog getCurrent() {
        return current;
    }

    public H5InviteDialog setCancelColor(String color) {
        cancelColor = color;
        return this;
    }

    public H5InviteDialog setConfirmColor(String color) {
        confirmColor = color;
        return this;
    }

    public void setData(H5InviteBean bean) {
        this.bean = bean;
    }

    public void show() {
        current = this;
        // Both buttons pass a null listener, so either one just dismisses the dialog, which in
        // turn clears current.
        AlertDialog dialog = new AlertDialog.Builder(context, theme).setMessage("邀请你一起玩游戏")
                .setPositiveButton("接受", null).setNegativeButton("拒绝", null)
                .setOnDismissListener(d -> current = null).show();
        // Buttons exist only once the dialog is shown, which is why the colours are applied after
        // show().
        Button confirm = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button cancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
        // colour must be in #RRGGBB form or a known colour name.
        if (confirm != null && confirmColor != null) confirm.setTextColor(Color.parseColor(confirmColor));
        if (cancel != null && cancelColor != null) cancel.setTextColor(Color.parseColor(cancelColor));
    }
}
