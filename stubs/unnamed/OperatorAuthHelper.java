// Stand-in for the ShanYan SDK's CUCC/CTCC auth page (renamed): no carrier gateway here, so no page opens and the attempt fails as a timeout.
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class OperatorAuthHelper {

    public static void openAuthPage(Context context, String operator, String accessCode, String number, String gwAuth,
                                    boolean isFinish, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent) {
        LoginFlowManager.getInstance().timeout(operator, 4, isFinish, sdkCallStartUptime, sdkCallStartCurrent);
    }

    /** The carrier's description of a result. */
    public static String getResultDesc(JSONObject result) {
        return result == null ? "" : result.optString("desc", result.optString("resultDesc"));
    }
}
