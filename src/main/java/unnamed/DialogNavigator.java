package unnamed;

import android.os.SystemClock;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.mm.michat.R;
import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import com.mm.michat.collect.dialog.InviteLoveDialog;
import com.mm.michat.collect.dialog.WithGirlInviteDialog;
import com.mm.michat.liveroom.model.LiveListInfo;
import com.mm.michat.zego.model.UserUpgradeEntity;
import org.greenrobot.eventbus.EventBus;

public class DialogNavigator {
    private static long lastClick;

    /** True when at least interval ms passed since the last accepted tap. */
    public static boolean checkClickInterval(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick != 0 && now - lastClick < interval) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public static void loadAvatar(String url, ImageView view) {
        if (view != null) {
            Glide.with(view).load(url).error(R.drawable.head_default).into(view);
        }
    }

    public static void loadHeadImage(String url, ImageView view) { loadAvatar(url, view); }

    public static void loadAvatar(String url, ImageView view, String sex) { AvatarLoader.loadAvatarByUrl(url, view, sex); }

    /** "1" once the user accepted an invitation into a room. */
    public static String inviteFlag = "0";
    public static long lastInviteTime;
    /** Whether the user is ready to go on the mic. */
    public static boolean micReady;

    public static void showWithGirlInvite(FragmentManager fm, LiveListInfo info, WithGirlInviteDialog.OnInviteListener listener) {
        WithGirlInviteDialog dialog = new WithGirlInviteDialog();
        dialog.liveInfo = info;
        dialog.listener = listener;
        dialog.show(fm, "invite_love_with_girl");
    }

    public static void showInviteLove(FragmentManager fm, LiveListInfo info, InviteLoveDialog.OnInviteListener listener) {
        InviteLoveDialog dialog = new InviteLoveDialog();
        dialog.liveInfo = info;
        dialog.listener = listener;
        dialog.show(fm, "invite_love");
    }

    private static void alert(String title, String text) {
        Activity top = ActivityTracker.getInstance().getTopActivity();
        if (top != null) {
            new AlertDialog.Builder(top).setTitle(title).setMessage(text).setPositiveButton("我知道了", null).show();
        }
    }

    public static void showUpgrade(FragmentManager fm, UserUpgradeEntity entity) {
        alert(entity.hintTitle, entity.hintContent);
    }

    public static void showChatForbidden() {
        alert("提示", "你已被禁止私聊");
    }

    public static void showRecommendCard(String json) {
        alert("推荐", json);
    }

    /** Tells the user asking for the mic that the user is busy. */
    public static void replyBusy(String userId) {
        EventBus.getDefault().post(new LiveRoomEvent("reply_busy", userId));
    }

    /** Reports the answer to a mic request (kick 1: the guest leaves the other room). */
    public static void reportMicResult(int code, String userId, int kick) {
        EventBus.getDefault().post(new LiveRoomEvent("mic_result", code + ":" + userId + ":" + kick));
    }

    public static void sendCommand(String command, String data) {
        EventBus.getDefault().post(new LiveRoomEvent(command, data));
    }

    private static long lastClickTime = -1;

    public static boolean isFastClick() {
        return isFastClick(1000);
    }

    /** True when the last accepted tap was less than interval ms ago; else this tap is accepted. */
    public static synchronized boolean isFastClick(long interval) {
        long now = System.currentTimeMillis();
        if (lastClickTime >= 0 && now - lastClickTime < interval) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
