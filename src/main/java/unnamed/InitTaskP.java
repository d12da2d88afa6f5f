/*
 * Initialises DBFlow with the context so database models can be queried afterwards.
 */
package unnamed;

import android.content.Context;

import com.raizlabs.android.dbflow.config.FlowManager;

/**
 * Opens the message database.
 */
public class InitTaskP extends Task {
    @Override
    public void run(Context context) {
        FlowManager.init(context);
    }
}
