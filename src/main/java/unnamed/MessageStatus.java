package unnamed;

/**
 * Row states: the IM SDK's send states under both names the callers use.
 */
public class MessageStatus {
    public static final int OTHER = 0;
    public static final int STATUS_UNKNOWN = 0;
    public static final int SENDING = 1;
    public static final int STATUS_SENDING = 1;
    public static final int SUCCESS = 2;
    public static final int STATUS_SUCCESS = 2;
    /** The peer has read the row: still a success of the send. */
    public static final int READ = 2;
    public static final int FAILED = 3;
    public static final int STATUS_FAILED = 3;
    public static final int DELETED = 4;
    public static final int STATUS_DELETED = 4;
    /** A row turned into a local notice: a revoked message (the SDK's local-revoked state). */
    public static final int STATUS_LOCAL = 6;
}
