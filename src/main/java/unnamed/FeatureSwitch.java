package unnamed;

import android.content.Context;

/**
 * The on/off switch of the app's popups, kept in the "common" preferences.
 */
public class FeatureSwitch {
    private static final FeatureSwitch instance = new FeatureSwitch();
    private PrefHelper prefs;

    public static FeatureSwitch getInstance() {
        return instance;
    }

    public void init(Context context) {
        prefs = new PrefHelper(PrefHelper.defaultName);
    }

    public boolean isEnabled() {
        return prefs == null || prefs.getBoolean("feature_switch", true);
    }
}
