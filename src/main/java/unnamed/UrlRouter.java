package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.personal.ui.activity.BindPhoneActivity2;
import android.provider.Settings;

/**
 * Opens a link: the app's own in:// actions in the app, web links in the browser.
 */
public class UrlRouter {

    public static void open(String url, Context context) {
        // An empty link does nothing.
        if (StringUtils.isEmpty(url)) {
            return;
        }
        if (url.startsWith("in://")) {
            route(url, context);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // NEW_TASK lets the intent start from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void route(String action, Context context) {
        if (StringUtils.isEmpty(action)) {
            return;
        }
        if (!action.startsWith("in://")) {
            open(action, context);
            return;
        }
        // These are prefix tests, so an action with a query string still matches, and the first
        // matching branch wins.
        if (action.startsWith("in://power")) {
            // the app's page in the system settings, where its permissions are switched on
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        if (action.startsWith("in://bindphone")) {
            Intent intent = new Intent(context, BindPhoneActivity2.class);
            // The flag is added only when the context is not an activity, since only then does
            // startActivity need a new task.
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return;
        }
        if (action.startsWith("in://sendmsg")) {
            // the chat with the user named by the userid parameter
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = Uri.parse(action).getQueryParameter("userid");
            Intent intent = new Intent(context, MiChatActivity.class);
            intent.putExtra("personal_info", param);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        AppLog.info("UrlRouter", "no screen for " + action);
    }
}
