package unnamed;

/**
 * The push or play listener that LiveStreamController takes; it calls none of its members.
 */
public interface LiveEventListener {
}
