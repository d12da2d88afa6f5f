/*
 * Callback for a tap in a dialog, with a position and an object.
 */
package unnamed;

public interface DialogClickListener {
    void onclick(int position, Object object);
}
