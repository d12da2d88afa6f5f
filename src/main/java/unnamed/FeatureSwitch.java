package unnamed;

import android.content.Context;

import com.mm.michat.app.MiChatApplication;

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

    /** In-app notices only: no system notifications, no notices from the call's users. */
    public boolean isEnabled() {
        return MiChatApplication.isEnabled;
    }

    /** The app is on screen. */
    public boolean isOn() {
        return ActivityTracker.getInstance().getTopActivity() != null;
    }

    /** The recommend interval has passed since the last recommendation. */
    public boolean isReady() {
        return System.currentTimeMillis() - prefs.getLong("feature_last_time") >= MiChatApplication.intervalMillis;
    }

    public void setLastTime(long time) {
        prefs.putLong("feature_last_time", time);
    }
}
