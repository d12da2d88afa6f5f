package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /** The screen's width in dp, or in pixels. */
    public static int getScreenWidth(Context context, boolean inDp) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return inDp ? (int) (metrics.widthPixels / metrics.density) : metrics.widthPixels;
    }
}
