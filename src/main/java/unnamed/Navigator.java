package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.ui.activity.ChooseSexActivity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import androidx.appcompat.app.AlertDialog;
import com.mm.michat.chat.bean.CommonHintBean;
import com.mm.michat.chat.bean.CommonMsgBean;
import com.mm.michat.common.entity.CommonTwoButtonWithImgBeanForIm;
import com.mm.michat.common.entity.CommonTwoButtonWithImgBeanForImButton;
import com.mm.michat.home.entity.RandSendUserBean;
import com.mm.michat.home.entity.ShowHonorLightBean;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.activity.NewTrendVideoDetailActivity2;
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
     * Opens a user's profile through the app's in:// route.
     */
    public static void openUserInfo(Context context, String userId) {
        UrlRouter.route("in://userinfo?userid=" + userId, context);
    }


    /** The quick-hello dialog with the recommended users. */
    public static void showRandSendUsers(Context context, RandSendUserBean bean) {
        if (context == null) {
            return;
        }
        StringBuilder names = new StringBuilder();
        for (RandSendUserBean.User user : bean.data) {
            names.append(user.nickname).append('\n');
        }
        new AlertDialog.Builder(context).setTitle("打个招呼").setMessage(names.toString().trim())
                .setPositiveButton("确定", null).show();
    }

    /** A notice that stays until its button is pressed; the buttons open their links. */
    public static void showForceDialog(String json) {
        CommonMsgBean bean = JsonUtil.fromJson(json, CommonMsgBean.class);
        Activity top = ActivityTracker.getInstance().getTopActivity();
        if (bean == null || top == null) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(top).setMessage(bean.getText()).setCancelable(false);
        if (bean.getBotton() != null && !bean.getBotton().isEmpty()) {
            CommonMsgBean.Botton button = bean.getBotton().get(0);
            builder.setPositiveButton(button.getName(), (d, w) -> UrlRouter.open(button.getUrl(), top));
        } else {
            builder.setPositiveButton("我知道了", null);
        }
        builder.show();
    }

    public static void showCommonHint(Context context, CommonHintBean bean) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context).setTitle(bean.hintTitle).setMessage(bean.hintContent)
                .setPositiveButton(StringUtils.isEmpty(bean.positiveName) ? "确定" : bean.positiveName,
                        (d, w) -> UrlRouter.open(bean.positiveShortLink, context))
                .setNegativeButton(StringUtils.isEmpty(bean.negativeName) ? "取消" : bean.negativeName,
                        (d, w) -> UrlRouter.open(bean.negativeShortLink, context))
                .show();
    }

    public static void showHonorLight(Context context, ShowHonorLightBean bean) {
        if (context != null) {
            new AlertDialog.Builder(context).setTitle(bean.title).setMessage(bean.content).setPositiveButton("我知道了", null).show();
        }
    }

    /** The notice of ImMessageDispatcher.hintBean with the sender's photo. */
    public static void showHintWithPhoto(String json, Bitmap photo) {
        CommonMsgBean bean = JsonUtil.fromJson(json, CommonMsgBean.class);
        Activity top = ActivityTracker.getInstance().getTopActivity();
        if (bean != null && top != null) {
            new AlertDialog.Builder(top).setTitle(bean.getNickname()).setIcon(new BitmapDrawable(top.getResources(), photo))
                    .setMessage(bean.getText()).setPositiveButton("我知道了", null).show();
        }
    }

    /** The IM's dialog with a title, a text and up to two buttons, each opening its link. */
    public static void showTwoButtonDialog(Context context, CommonTwoButtonWithImgBeanForIm bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(bean.title).setMessage(bean.text)
                .setCancelable(bean.isCancel);
        if (bean.bottons != null && bean.bottons.size() > 0) {
            CommonTwoButtonWithImgBeanForImButton first = bean.bottons.get(0);
            builder.setPositiveButton(first.name, (d, w) -> UrlRouter.open(first.url, context));
        }
        if (bean.bottons != null && bean.bottons.size() > 1) {
            CommonTwoButtonWithImgBeanForImButton second = bean.bottons.get(1);
            builder.setNegativeButton(second.name, (d, w) -> UrlRouter.open(second.url, context));
        }
        builder.show();
    }


    /**
     * Opens a user's profile, handed to the in:// routes; source names where it was opened from.
     */
    public static void openUserInfo(String source, Context context, OtherUserInfoReqParam param) {
        UrlRouter.route("in://userinfo?userid=" + param.userid + "&source=" + source, context);
    }

    /** Opens an app page (type, e.g. "store") through the in:// routes, for the id. */
    public static void navigate(Context context, String type, String title, String id, String url, String extra, String source) {
        UrlRouter.route("in://" + type + "?id=" + id, context);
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


    /** The search screen, through the in:// routes. */
    public static void openSearch(Context context) {
        UrlRouter.route("in://search", context);
    }

    /** The search screen of a guest, who is shown users of the other sex, through the in:// routes. */
    public static void openGuestSearch(Context context, String sex, String keyword) {
        UrlRouter.route("in://guestsearch?sex=" + sex + "&keyword=" + Uri.encode(keyword), context);
    }
}
