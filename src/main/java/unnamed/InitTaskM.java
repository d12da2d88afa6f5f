/*
 * Registers component callbacks on the given context that forward memory pressure to Glide.
 */
package unnamed;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;

import com.bumptech.glide.Glide;

/**
 * Lets Glide free its memory caches when the system asks.
 */
public class InitTaskM extends Task {
    @Override
    public void run(final Context context) {
        context.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // Glide drops part or all of its memory caches, depending on the trim level.
                Glide.get(context).trimMemory(level);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }

            @Override
            public void onLowMemory() {
                // Clears all of Glide's memory caches; the disk cache is kept.
                Glide.get(context).clearMemory();
            }
        });
    }
}
