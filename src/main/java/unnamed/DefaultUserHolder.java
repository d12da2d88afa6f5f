package unnamed;

import android.view.ViewGroup;

import com.mm.michat.R;

/**
 * A user as one line of a list, for "line" pages.
 */
public class DefaultUserHolder extends UserCardHolder {

    public DefaultUserHolder(ViewGroup parent) {
        super(parent, R.layout.item_user_line);
    }
}
