package unnamed;

import android.view.ViewGroup;

import com.mm.michat.R;

/**
 * A user in the two-column grid shown while the app is under review.
 */
public class GridUserHolder extends UserCardHolder {
    public GridUserHolder(ViewGroup parent, String tab) {
        super(parent, R.layout.item_user_box);
    }
}
