package unnamed;

import android.content.Context;

/**
 * Listens for IM messages: ChatNotifier takes the IM's new, modified and read messages.
 */
public class InitTaskO extends Task {
    @Override
    public void run(Context context) {
        ChatNotifier.getInstance().registerListener();
    }
}
