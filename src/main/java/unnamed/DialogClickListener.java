package unnamed;

/**
 * A tap on one of a dialog's items, by the item's tag.
 */
public interface DialogClickListener {
    void onclick(int tag, Object value);
}
