package unnamed;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Initialises Umeng once the user has agreed to the privacy terms.
 */
public class InitTaskT extends Task {
    @Override
    public void run(Context context) {
        String channel = AppSettingsUtil.getMetaData(context, "UMENG_CHANNEL");
        UMConfigure.init(context, "YOUR_UMENG_APP_KEY", channel, UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
