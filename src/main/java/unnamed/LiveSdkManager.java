package unnamed;

/**
 * The live SDK's set-up: the app id, key and domain the server last pushed.
 */
public class LiveSdkManager {
    private static final LiveSdkManager instance = new LiveSdkManager();
    public String appId;
    public String appKey;
    public String domain;

    public static LiveSdkManager getInstance() {
        return instance;
    }

    public void reinit(String appId, String appKey, String domain) {
        this.appId = appId;
        this.appKey = appKey;
        this.domain = domain;
    }
}
