package unnamed;

/**
 * A chat tip the server pushed for the open chat (its JSON).
 */
public class ChattingTipsEvent {
    public String data;

    public ChattingTipsEvent(String data) {
        this.data = data;
    }
}
