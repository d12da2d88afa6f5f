package unnamed;

import android.content.Context;

/**
 * Opens the message database; its classes come with the IM message pipeline.
 */
public class InitTaskP extends Task {
    @Override
    public void run(Context context) {
    }
}
