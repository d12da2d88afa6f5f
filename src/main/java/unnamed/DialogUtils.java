package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

public class DialogUtils {

    /**
     * A message dialog with up to two buttons.
     */
    public static class DialogBuilder extends AlertDialog.Builder {
        public DialogBuilder(Context context) {
            super(context);
        }
    }
}
