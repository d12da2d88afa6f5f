/*
 * Lets a guide page wire up its inflated view, given the GuideView that can remove it.
 */
package unnamed;

import android.view.View;

public interface GuideViewCallback {
    void onLayoutInflated(View view, GuideView guide);
}
