package unnamed;

/** The user's figures changed (a gift was paid for): the backend's answer. */
public class UserInfoRefreshEvent {
    public Object data;

    public UserInfoRefreshEvent(Object data) {
        this.data = data;
    }
}
