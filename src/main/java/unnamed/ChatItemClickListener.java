package unnamed;

/** Told of a tap on a live-room chat row. */
public interface ChatItemClickListener<T> {
    void onClick(T item);
}
