package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.mm.michat.chat.bean.CommonHintBean;

/**
 * Opens chat-related pages.
 */
public class ChatRouter {

    /** The invitation to apply as an anchor; the button opens its link. */
    public static void showApplyAnchor(Context context, CommonHintBean bean) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context).setTitle(bean.hintTitle).setMessage(bean.hintContent)
                .setPositiveButton(bean.positiveName, (d, w) -> UrlRouter.open(bean.positiveShortLink, context))
                .setNegativeButton(StringUtils.isEmpty(bean.negativeName) ? "取消" : bean.negativeName, null)
                .show();
    }
}
