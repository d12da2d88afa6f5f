package unnamed;

/**
 * Trend changes that the lists and the detail screen pass to each other.
 */
public class TrendEvents {

    /** A trend was liked ("update_like") or its comment count changed ("update_discuss"). */
    public static class DealEvent {
        private final String trendId;
        private final String action;
        private boolean like;
        private int count;

        public DealEvent(String trendId, String action, boolean like) {
            this.trendId = trendId;
            this.action = action;
            this.like = like;
        }

        public DealEvent(String trendId, String action, int count) {
            this.trendId = trendId;
            this.action = action;
            this.count = count;
        }

        public String getTrendId() {
            return trendId;
        }

        public String getAction() {
            return action;
        }

        public boolean isLike() {
            return like;
        }

        public int getCount() {
            return count;
        }
    }

    /** The user followed (or unfollowed) a trend's author. */
    public static class FollowEvent {
        public final String userId;
        public final boolean followed;

        public FollowEvent(String userId, boolean followed) {
            this.userId = userId;
            this.followed = followed;
        }
    }
}
