package unnamed;

/**
 * Whether a call is running (no message notices then).
 */
public class ChatCallState {
    public static boolean inCall;
}
