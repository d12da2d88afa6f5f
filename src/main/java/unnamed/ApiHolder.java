package unnamed;

/**
 * The screen that requests are made from, sent along as their source.
 */
public class ApiHolder {
    private static final ApiHolder instance = new ApiHolder();
    private String source = "";

    public static ApiHolder getInstance() {
        return instance;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void clearSource() {
        source = "";
    }
}
