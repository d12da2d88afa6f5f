package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.mm.michat.R;

/**
 * A user as a photo card with the motto under it, for pages of the default type.
 */
public class LineUserHolder extends UserCardHolder {

    public LineUserHolder(ViewGroup parent, Activity activity) {
        super(parent, R.layout.item_user_card);
    }
}
