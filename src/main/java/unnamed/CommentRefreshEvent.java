package unnamed;

/**
 * The comments changed; type 2 is posted by the detail screen after its own send.
 */
public class CommentRefreshEvent {
    public final int type;

    public CommentRefreshEvent(int type) {
        this.type = type;
    }
}
