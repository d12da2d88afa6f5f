package unnamed;

import android.content.Context;

import androidx.multidex.MultiDex;

/**
 * Runs from attachBaseContext: installs the secondary dex files.
 */
public class BaseContextInstaller {

    public static void install(Context context) {
        MultiDex.install(context);
    }
}
