/*
 * Puts the NoticeView strip at the bottom edge of whichever activity is on top, and forwards its
 * end to an optional PopupDismissListener.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;

/**
 * The popup of a new message at the bottom of the screen, for the hint messages of a first chat.
 */
public class PopupNotice extends NoticeView {
    /**
     * Optional; set it before show, since with no top activity the end is reported at once.
     */
    private PopupDismissListener dismissListener;

    public interface PopupDismissListener {
        void onDismiss();
    }

    public PopupNotice(Context context, String nickName, String remark, String fromId, String msg, String imgUrl, boolean hint) {
        update(nickName, remark, fromId, msg, imgUrl);
    }

    @Override
    public void update(String nickName, String remark, String fromId, String msg, String imgUrl) {
        super.update(nickName, remark, fromId, msg, imgUrl);
    }

    public void setDismissListener(PopupDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void show() {
        // With no top activity, showOver draws nothing and dismissed() runs at once.
        showOver(ActivityTracker.getInstance().getTopActivity());
    }

    @Override
    int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    void dismissed() {
        // With no listener set, the end of the notice goes unreported.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
