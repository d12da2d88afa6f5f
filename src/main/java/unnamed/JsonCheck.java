package unnamed;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class JsonCheck {
    /** True unless the text is a JSON object or array. */
    public static boolean isNotJson(String text) {
        try {
            JsonElement element = JsonParser.parseString(text);
            return !(element.isJsonObject() || element.isJsonArray());
        } catch (Exception e) {
            return true;
        }
    }
}
