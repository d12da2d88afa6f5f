package unnamed;

import android.content.Context;

import com.tencent.imsdk.v2.V2TIMManager;

/**
 * Initialises the IM SDK after privacy consent.
 */
public class InitTaskR extends Task {
    public static final int IM_SDK_APP_ID = 1400000000;

    @Override
    public void run(Context context) {
        V2TIMManager.getInstance().initSDK(context, IM_SDK_APP_ID);
    }
}
