package unnamed;

/**
 * Asks to expand (open) or fold a long comment.
 */
public class CommentOpenEvent {
    public boolean open;
    public String commentId;
}
