package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.NewTrendVideoDetailActivity2;
import com.mm.michat.login.ui.activity.ChooseSexActivity;
import com.mm.michat.personal.model.TrendsModel;

/**
 * Opens the app's screens.
 */
public class Navigator {

    public static void openSexSelect(Activity activity) {
        activity.startActivity(new Intent(activity, ChooseSexActivity.class));
    }

    /**
     * Opens the home screen on the tab ("first", "trends", "live").
     */
    public static void openMain(Activity activity, String tab) {
        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra(HomeActivity.EXTRA_TAB, tab);
        activity.startActivity(intent);
    }

    /**
     * Opens a user's profile, handed to the in:// routes; source names where it was opened from.
     */
    public static void openUserInfo(String source, Context context, OtherUserInfoReqParam param) {
        UrlRouter.route("in://userinfo?userid=" + param.userid + "&source=" + source, context);
    }

    public static void openUserInfo(Context context, String userid) {
        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
        param.userid = userid;
        openUserInfo("", context, param);
    }

    public static void openTrendDetail(Context context, TrendsModel trend, String trendId, int position) {
        openTrendDetail(context, trend, trendId, position, 0);
    }

    /**
     * Opens a trend's detail with the trend, or with its id to load it; showInput 1 opens the
     * comment panel.
     */
    public static void openTrendDetail(Context context, TrendsModel trend, String trendId, int position, int showInput) {
        Intent intent = new Intent(context, NewTrendVideoDetailActivity2.class);
        intent.putExtra("TrendsModel", trend);
        intent.putExtra("trend_id", trendId);
        intent.putExtra("position", position);
        intent.putExtra("showinput", showInput);
        context.startActivity(intent);
    }
}
