/*
 * Wraps one emoji string; the keyboard passes it to the listener on a tap.
 */
package unnamed;

public class EmojiBean {
    public String emoji;

    public EmojiBean(String emoji) {
        this.emoji = emoji;
    }
}
