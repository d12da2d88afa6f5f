package unnamed;

/** Reports of which range of the chat list changed. */
public class MessageStateHub {
    public interface MessageRangeListener {
        void onRangeChanged(int start, int length);
    }
}
