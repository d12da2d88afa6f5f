package unnamed;

/**
 * Asks the home screen to show the recommend-share prompt.
 */
public class RecommendShareEvent {
    public Object data;

    public RecommendShareEvent(Object data) {
        this.data = data;
    }
}
