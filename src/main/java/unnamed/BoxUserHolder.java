package unnamed;

import android.app.Activity;
import android.view.ViewGroup;

import com.mm.michat.R;

/**
 * A user as a square photo card, for "box" pages.
 */
public class BoxUserHolder extends UserCardHolder {

    public BoxUserHolder(ViewGroup parent, Activity activity) {
        super(parent, R.layout.item_user_box);
    }
}
