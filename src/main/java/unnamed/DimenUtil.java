package unnamed;

import android.content.Context;

public class DimenUtil {

    /** dp to whole pixels, rounded. */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
