package unnamed;

/**
 * The shown text of a text message and the sender's nickname.
 */
public class TextMessageContent {
    public String text;
    public String nickname;
}
