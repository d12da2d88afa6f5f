/*
 * Shows an invitation to a live room as an alert dialog on whichever activity ActivityTracker
 * reports as the top one. Either constructor ends up with a LiveListInfo carrying the anchor, room
 * and header image. The accept button opens the room through LiveRoomLauncher. The optional
 * dismiss listener is called once the dialog goes away, or right away when there is no activity to
 * show it on.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.mm.michat.liveroom.model.LiveListInfo;

/**
 * A floating invitation into a blind-date room, shown over the screen the user is on.
 */
public class InviteFloatWindow {
    public interface OnDismissListener {
        void onDismiss();
    }

    private final String name;
    private final String text;
    private final LiveListInfo info;
    private final boolean cancelable;
    private OnDismissListener listener;

    /**
     * Only anchor, room_id and header are set on the new LiveListInfo; its other fields keep their
     * defaults.
     */
    public InviteFloatWindow(Application app, String name, String text, String anchorId, String roomId, String headUrl, boolean cancelable) {
        this.name = name;
        this.text = text;
        this.info = new LiveListInfo();
        this.info.anchor = anchorId;
        this.info.room_id = roomId;
        this.info.header = headUrl;
        this.cancelable = cancelable;
    }

    public InviteFloatWindow(Application app, String text, LiveListInfo info, boolean cancelable) {
        // The shown name comes from the given info's nick_name, so a null info throws here.
        this.name = info.nick_name;
        this.text = text;
        this.info = info;
        this.cancelable = cancelable;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public void show() {
        Activity top = ActivityTracker.getInstance().getTopActivity();
        // With no activity to attach to, the listener still receives onDismiss, so callers are not
        // left waiting.
        if (top == null) {
            if (listener != null) listener.onDismiss();
            return;
        }
        new AlertDialog.Builder(top).setMessage(name + " " + text)
                .setCancelable(cancelable)
                .setPositiveButton("进入", (d, w) -> {
                    // A room can be entered only from an AppCompatActivity; on any other activity,
                    // accepting just closes the dialog.
                    if (top instanceof AppCompatActivity) {
                        LiveRoomLauncher.enterRoom((AppCompatActivity) top, info, false);
                    }
                })
                .setNegativeButton("忽略", null)
                .setOnDismissListener(d -> {
                    // Fires after accept and ignore, and when cancelable also after back or an
                    // outside tap, since each of these dismisses the dialog.
                    if (listener != null) listener.onDismiss();
                })
                .show();
    }
}
