/*
 * Carries a new comment count for the trend with the given id.
 */
package unnamed;

public class CommentCountEvent {
    public final String trendId;
    public final int count;

    public CommentCountEvent(String trendId, int count) {
        this.trendId = trendId;
        this.count = count;
    }
}
