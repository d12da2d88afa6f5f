package unnamed;

/**
 * An emoticon was picked (or, with delete, the delete key).
 */
public interface EmoticonSelectListener {
    void onEmoticonSelected(Object item, int type, boolean delete);
}
