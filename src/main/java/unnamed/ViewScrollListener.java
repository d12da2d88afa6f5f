/*
 * Declares a single callback that receives a View and a float value.
 */
package unnamed;

import android.view.View;

public interface ViewScrollListener {
    void onViewScrolled(View view, float f);
}
