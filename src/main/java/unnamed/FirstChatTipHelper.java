package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.R;

/**
 * Shows the hint texts that guide a user through a first chat or call.
 */
public class FirstChatTipHelper {
    private static final FirstChatTipHelper instance = new FirstChatTipHelper();

    public static FirstChatTipHelper getInstance() {
        return instance;
    }

    /** Shows the tip in the text view; false when there is no view or no tip. */
    public boolean showTip(TextView textView, String tip) {
        if (textView == null || TextUtils.isEmpty(tip)) {
            return false;
        }
        textView.setText(tip);
        textView.setVisibility(View.VISIBLE);
        return true;
    }

    /** The default head for the gender: "1" male, any other female. */
    public int getGenderPlaceholder(String gender) {
        return TextUtils.equals("1", gender) ? R.drawable.head_default_man : R.drawable.head_default_lady;
    }
}
