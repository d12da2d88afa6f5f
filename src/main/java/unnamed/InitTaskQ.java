package unnamed;

import android.content.Context;

/**
 * Points the backend host at the default until the IM switches it.
 */
public class InitTaskQ extends Task {
    @Override
    public void run(Context context) {
        PrefHelper prefs = new PrefHelper(PrefHelper.defaultName);
        if (StringUtils.isEmpty(prefs.getString("currentHost"))) {
            prefs.putString("currentHost", AppConstants.defaultHost);
        }
    }
}
