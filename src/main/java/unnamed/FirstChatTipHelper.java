package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import org.json.JSONObject;

/**
 * Hint messages of a first chat: their tip type is the body's "MsgOper" (8 and 9 are hints).
 */
public class FirstChatTipHelper {
    private static final FirstChatTipHelper instance = new FirstChatTipHelper();

    public static FirstChatTipHelper getInstance() {
        return instance;
    }

    public int getTipType(String remark) {
        try {
            return new JSONObject(remark).optInt("MsgOper", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The activity a context belongs to, null for the application. */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
