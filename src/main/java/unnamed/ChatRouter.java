package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.mm.michat.chat.bean.CommonHintBean;
import android.app.Activity;
import android.content.Intent;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.ui.activity.AddTrendsActivity;
import java.util.List;

/**
 * Opens chat-related pages.
 */
public class ChatRouter {

    /** The invitation to apply as an anchor; the button opens its link. */
    public static void showApplyAnchor(Context context, CommonHintBean bean) {
        // A null context shows nothing. The bean is not checked, so it must be non-null.
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context).setTitle(bean.hintTitle).setMessage(bean.hintContent)
                .setPositiveButton(bean.positiveName, (d, w) -> UrlRouter.open(bean.positiveShortLink, context))
                .setNegativeButton(StringUtils.isEmpty(bean.negativeName) ? "取消" : bean.negativeName, null)
                .show();
    }


    /** The recharge page. */
    public static void startRecharge(Context context) {
        UrlRouter.route("in://recharge", context);
    }

    public static void openRecharge(Context context) {
        startRecharge(context);
    }

    /** Opens the publish screen; type 1 publishes a trend. */
    public static void openPublish(Activity activity, int type) {
        // The type travels as the "type" extra. The activity must be non-null.
        Intent intent = new Intent(activity, AddTrendsActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);
    }

    public static void playVideo(Context context, String url, String coverUrl) {
        UrlRouter.route("in://playvideo?url=" + url + "&cover=" + coverUrl, context);
    }

    public static void showPhotos(Context context, String userid, List<TrendsModel.PicturesBean> pictures, int position, boolean isSelf) {
        // The route carries the user, the index and the url of the picture at that index. The
        // position must lie within the pictures list.
        UrlRouter.route("in://photos?userid=" + userid + "&position=" + position + "&url=" + pictures.get(position).url, context);
    }

    public static void openTheme(Context context, String themeId, String name, String image, String desc) {
        UrlRouter.route("in://theme?id=" + themeId, context);
    }
}
