package unnamed;

import android.content.Context;

/**
 * Listens for IM messages; ChatNotifier comes with the IM message pipeline.
 */
public class InitTaskO extends Task {
    @Override
    public void run(Context context) {
    }
}
