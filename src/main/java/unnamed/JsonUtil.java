package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class JsonUtil {
    /** The object, or null when the text is not one. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (JsonParseException e) {
            AppLog.e("fromJson: " + e.getMessage());
            return null;
        }
    }
}
