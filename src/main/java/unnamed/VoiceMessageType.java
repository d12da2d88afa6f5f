package unnamed;

/**
 * Sub-kinds of voice rows.
 */
public class VoiceMessageType {
    public static final int TYPE_DEFAULT = 0;
}
