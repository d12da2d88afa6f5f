package unnamed;

/**
 * Posted on the EventBus when the user has logged in.
 */
public class LoginEvent {
    public static class Success {
    }
}
