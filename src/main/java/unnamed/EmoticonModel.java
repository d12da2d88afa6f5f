package unnamed;

/**
 * An image emoticon; its content is the text that stands for it.
 */
public class EmoticonModel {
    private final String content;

    public EmoticonModel(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
