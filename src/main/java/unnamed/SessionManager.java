package unnamed;

/**
 * The id of the login session in progress; a WeChat answer counts only for the session that asked.
 */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private int id;

    public static SessionManager getInstance() {
        return instance;
    }

    public int getId() {
        return id;
    }
}
