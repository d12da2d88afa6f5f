/*
 * Checks that each holder created for the same parent gets its own FrameLayout, with a distinct
 * view id, state saving turned off and a height that matches the parent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FrameLayoutViewHolderTest {

    @Test
    public void eachHolderGetsItsOwnFullSizeUnsavedContainer() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        FrameLayout first = FrameLayoutViewHolder.create(parent).getFrameLayout();
        FrameLayout second = FrameLayoutViewHolder.create(parent).getFrameLayout();
        // Two holders made for one parent are expected to get different view ids.
        assertNotEquals(first.getId(), second.getId());
        assertFalse(first.isSaveEnabled());
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, first.getLayoutParams().height);
    }
}
