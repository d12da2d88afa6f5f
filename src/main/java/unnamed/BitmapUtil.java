package unnamed;

import android.os.Looper;

public class BitmapUtil {

    /**
     * Glide may load into a view only from the main thread.
     */
    public static boolean isReady() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
