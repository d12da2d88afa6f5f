/*
 * Holds a backend reply's fields, keeping the data part as an unparsed JSON tree.
 */
package unnamed;

import com.google.gson.JsonElement;

/**
 * The backend's reply envelope: {"errno":0,"content":"...","data":...}.
 */
public class JsonPayload {
    public int errno;
    public String content;
    public JsonElement data;

    public JsonElement getData() {
        return data;
    }
}
