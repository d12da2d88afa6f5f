// Stand-in for the ShanYan SDK's carrier detection (renamed): the SIM's operator code as CMCC, CUCC or CTCC.
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public class OperatorDetector {
    private static final OperatorDetector instance = new OperatorDetector();

    public static OperatorDetector getInstance() {
        return instance;
    }

    public String getOperatorType(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String code = telephony == null ? "" : telephony.getSimOperator();
        switch (code == null ? "" : code) {
            case "46000": case "46002": case "46004": case "46007": case "46008":
                return "CMCC";
            case "46001": case "46006": case "46009":
                return "CUCC";
            case "46003": case "46005": case "46011":
                return "CTCC";
            default:
                return "Unknown_Operator";
        }
    }
}
