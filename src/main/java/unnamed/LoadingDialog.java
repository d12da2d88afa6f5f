/*
 * Keeps at most one ProgressDialog app-wide in a static field; each show dismisses the previous
 * one first.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app.
 */
public class LoadingDialog {
    private static ProgressDialog dialog;

    public static void show(Context context, String msg) {
        show(context, msg, false);
    }

    public static void show(Context context, String msg, boolean cancelable) {
        // Dismissing first makes a second show replace the dialog rather than stack another.
        dismiss();
        dialog = new ProgressDialog(context);
        dialog.setMessage(msg);
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
                AppLog.e(e.getMessage());
            }
        }
        dialog = null;
    }
}
