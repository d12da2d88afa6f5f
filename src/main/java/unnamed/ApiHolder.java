package unnamed;

/**
 * Hands out tags that name requests.
 */
public class ApiHolder {
    private static final ApiHolder instance = new ApiHolder();
    private int nextTag;

    public static ApiHolder getInstance() {
        return instance;
    }

    public synchronized String getRequestTag() {
        return "request-" + (++nextTag);
    }
}
