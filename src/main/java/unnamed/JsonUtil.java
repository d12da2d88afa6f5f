package unnamed;

import com.google.gson.Gson;

/**
 * Reads JSON into beans; null when the text is not the bean's JSON.
 */
public class JsonUtil {
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return new Gson().fromJson(json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
