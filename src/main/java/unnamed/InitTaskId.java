package unnamed;

import android.content.Context;

import java.util.UUID;

/**
 * Gives the installation its device id, which device registration sends.
 */
public class InitTaskId extends Task {
    @Override
    public void run(Context context) {
        PrefHelper prefs = new PrefHelper(PrefHelper.defaultName);
        if (StringUtils.isEmpty(prefs.getString("deviceid"))) {
            prefs.putString("deviceid", UUID.randomUUID().toString());
        }
    }
}
