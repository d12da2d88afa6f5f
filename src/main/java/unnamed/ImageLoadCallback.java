package unnamed;

/** What the chat screen hands its rows for their media (the rows keep it; none calls it yet). */
public interface ImageLoadCallback {
}
