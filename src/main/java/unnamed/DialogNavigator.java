package unnamed;

import android.os.SystemClock;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;

public class DialogNavigator {
    private static long lastClick;

    /** True when at least interval ms passed since the last accepted tap. */
    public static boolean checkClickInterval(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < interval) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public static void loadAvatar(String url, ImageView view) {
        if (view != null) {
            Glide.with(view).load(url).error(R.drawable.head_default).into(view);
        }
    }

    public static void loadHeadImage(String url, ImageView view) { loadAvatar(url, view); }
}
