/*
 * Callbacks of a paged view: a page selected, a page released, setup done.
 */
package unnamed;

import android.view.View;

public interface PageChangeListener {
    void onPageSelected(boolean isBottom, int position, View view);

    void onPageRelease(int position, View view, boolean isNext);

    void onInitComplete();
}
