// Stand-in for the ShanYan SDK's settings store (renamed): the SDK's own SharedPreferences file.
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefStore {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("shanyan_share_data", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
