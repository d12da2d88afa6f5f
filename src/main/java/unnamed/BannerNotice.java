/*
 * Shows a message notice over the top activity and tracks whether one is on screen. Callers build
 * it with the sender and message, call show, and hear through the listener when it goes away.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;

/**
 * The banner of a new message at the top of the screen.
 */
public class BannerNotice extends NoticeView {
    /**
     * Static, so it is shared by every banner: show sets it and dismissed clears it.
     */
    public static boolean isShowing;
    private BannerListener listener;

    public interface BannerListener {
        void onDismiss();
    }

    public BannerNotice(Context context, String nickName, String remark, String fromId, String msg, String imgUrl) {
        update(nickName, remark, fromId, msg, imgUrl);
    }

    public void setListener(BannerListener listener) {
        this.listener = listener;
    }

    @Override
    public void update(String nickName, String remark, String fromId, String msg, String imgUrl) {
        super.update(nickName, remark, fromId, msg, imgUrl);
    }

    public void show() {
        isShowing = true;
        // The banner attaches to whatever activity ActivityTracker reports as topmost when show
        // runs.
        showOver(ActivityTracker.getInstance().getTopActivity());
    }

    @Override
    int gravity() {
        return Gravity.TOP;
    }

    /**
     * Clears the shared flag before the listener is told, so onDismiss already sees no banner
     * showing.
     */
    @Override
    void dismissed() {
        isShowing = false;
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
