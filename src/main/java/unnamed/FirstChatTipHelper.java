package unnamed;

import android.text.TextUtils;

import com.mm.michat.R;

public class FirstChatTipHelper {
    private static final FirstChatTipHelper instance = new FirstChatTipHelper();

    public static FirstChatTipHelper getInstance() {
        return instance;
    }

    /** The default head for the gender: "1" male, any other female. */
    public int getGenderPlaceholder(String gender) {
        return TextUtils.equals("1", gender) ? R.drawable.head_default_man : R.drawable.head_default_lady;
    }
}
