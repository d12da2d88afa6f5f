package unnamed;

/**
 * Sub-kinds of text rows.
 */
public class TextMessageType {
    public static final int TYPE_DEFAULT = 0;
}
