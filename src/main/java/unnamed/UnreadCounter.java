package unnamed;

import android.view.View;
import android.widget.TextView;

/** Keeps the date line of a chat row hidden for a row without a time. */
public class UnreadCounter {
    private static final UnreadCounter instance = new UnreadCounter();

    public static UnreadCounter getInstance() {
        return instance;
    }

    public void updateDateView(TextView dateView, ChatMessage2 message) {
        if (message.getTimestamp() <= 0) {
            dateView.setVisibility(View.GONE);
        }
    }
}
