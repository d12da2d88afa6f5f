// Stand-in for the ShanYan SDK's text helper (renamed).
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class TextHelper {

    public static boolean isNotEmpty(String text) {
        return text != null && !text.isEmpty();
    }

    /** The result message handed to the app: {"innerCode", "innerDesc", "detail"}. */
    public static String buildResultMessage(int code, String desc, String detail) {
        try {
            return new JSONObject().put("innerCode", code).put("innerDesc", desc).put("detail", detail).toString();
        } catch (JSONException e) {
            return desc;
        }
    }
}
