package unnamed;

import android.content.Context;

/**
 * Stamps when the settings were last loaded from the backend.
 */
public class SettingsTask extends Task {
    @Override
    public void run(Context context) {
        new PrefHelper(PreferenceKeys.SP_SETTING).putString("settings_time", AppConstants3.formatDate(AppConstants3.currentTime()));
    }
}
