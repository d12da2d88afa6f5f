package unnamed;

/**
 * Type 1 asks to reply to the comment.
 */
public class ReplyCommentEvent {
    public int type;
    public String commentId;
    public String userName;
}
