package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

public class ResponseParser {

    /**
     * The envelope of a reply; a reply that is no JSON object becomes errno -2 with its text.
     */
    public static JsonPayload parse(String json) {
        JsonPayload payload = null;
        try {
            payload = new Gson().fromJson(json, JsonPayload.class);
        } catch (JsonParseException e) {
            AppLog.e("parse: " + e.getMessage());
        }
        if (payload == null) {
            payload = new JsonPayload();
            payload.errno = -2;
            payload.content = json;
        }
        return payload;
    }
}
