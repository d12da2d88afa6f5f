/*
 * Shows a dark strip reading "nickName: remark" across an activity's whole window for SHOW_MILLIS,
 * then removes it. Subclasses choose the edge through gravity() and learn of the end through
 * dismissed(). dismissed() fires when the strip times out, when it is tapped, or when there is no
 * activity to show it on. A tap starts MiChatActivity for the sender before dismissing. update may
 * run before or after showOver: it always stores the fields, and rewrites the text only while a
 * strip is on screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;

/**
 * An in-app notice of a new message laid over the top screen for a few seconds; a tap opens the
 * chat with the sender. BannerNotice shows it at the top, PopupNotice at the bottom.
 */
abstract class NoticeView {
    /**
     * Three seconds from showOver until the timer calls dismiss.
     */
    static final long SHOW_MILLIS = 3000;
    /**
     * Bound to the main looper, so the timed dismiss touches views on the UI thread whatever
     * thread showOver was called from.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    TextView view;
    String fromId;
    String nickName;
    String remark;

    abstract int gravity();

    abstract void dismissed();

    void update(String nickName, String remark, String fromId, String msg, String imgUrl) {
        this.nickName = nickName;
        this.remark = remark;
        this.fromId = fromId;
        if (view != null) {
            view.setText(nickName + ": " + remark);
        }
    }

    void showOver(Activity activity) {
        if (activity == null) {
            // Nothing is drawn, but subclasses are still told, so a listener waiting for the end
            // is not left hanging.
            dismissed();
            return;
        }
        view = new TextView(activity);
        view.setBackgroundColor(Color.parseColor("#E0333333"));
        view.setTextColor(Color.WHITE);
        view.setPadding(32, 24, 32, 24);
        view.setText(nickName + ": " + remark);
        // fromId is read when the tap happens, so an update after showing changes which chat
        // opens.
        view.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MiChatActivity.class);
            OtherUserInfoReqParam param = new OtherUserInfoReqParam();
            param.userid = fromId;
            intent.putExtra("personal_info", param);
            activity.startActivity(intent);
            dismiss();
        });
        ((ViewGroup) activity.getWindow().getDecorView()).addView(view,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity()));
        // The strip is laid over the decor view at gravity(), with full width and wrapped height.
        handler.postDelayed(this::dismiss, SHOW_MILLIS);
    }

    void dismiss() {
        // Clearing every pending message also drops the timer, so a tap before three seconds does
        // not trigger a second dismissed().
        handler.removeCallbacksAndMessages(null);
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        view = null;
        dismissed();
    }
}
