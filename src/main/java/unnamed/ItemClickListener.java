package unnamed;

/**
 * An event from a list cell: a code (1 tap, 3 play failed, 5 avatar) and its data.
 */
public interface ItemClickListener {
    void onItemEvent(int eventType, Object data1, Object data2, Object data3);
}
