package unnamed;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Reports a newly registered user to Umeng.
 */
public class NewUserTask extends Task {
    public static final String EVENT_NEW_USER = "new_user";

    @Override
    public void run(Context context) {
        MobclickAgent.onEvent(context, EVENT_NEW_USER);
    }
}
