package unnamed;

import androidx.fragment.app.DialogFragment;

/**
 * The host's dialog about a user's mic request (tag "check_mic" + the user id).
 */
public class CheckMicDialog extends DialogFragment {
}
