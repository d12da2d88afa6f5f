/*
 * A generic callback for an action on a row, with a type code and two untyped arguments.
 */
package unnamed;

public interface ItemActionListener {
    void onAction(int type, Object a1, Object a2);
}
