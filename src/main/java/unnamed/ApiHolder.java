/*
 * Gives process-wide access to the signed-in user's id, a mutable source string and numbered
 * request tags.
 */
package unnamed;

import com.mm.michat.login.entity.UserSession;

public class ApiHolder {
    private static final ApiHolder instance = new ApiHolder();

    public static ApiHolder getInstance() {
        return instance;
    }

    /** The signed-in user's id. */
    public String getSelfId() {
        return UserSession.getInstance().getUserid();
    }

    private String source = "";

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void clearSource() {
        source = "";
    }

    private int nextTag;

    /**
     * Synchronized so that concurrent callers get distinct tags; the first is "request-1", then
     * "request-2", and so on.
     */
    public synchronized String getRequestTag() {
        return "request-" + (++nextTag);
    }
}
