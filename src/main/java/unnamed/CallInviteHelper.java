/*
 * Shows an incoming video-call invitation as a dialog with accept and reject buttons. Both buttons
 * update CallManager and ChatCallState, and a null context shows nothing.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.mm.michat.call.entity.InviteCalledUserInfo;

/**
 * Shows an incoming video call invitation.
 */
public class CallInviteHelper {
    public static void showInvite(Context context, InviteCalledUserInfo info) {
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context).setMessage("邀请你视频聊天")
                .setPositiveButton("接听", (d, w) -> {
                    // Accepting clears the pending invitation and marks a call running, which
                    // keeps CallManager.isBusy true.
                    CallManager.pendingInvite = null;
                    ChatCallState.inCall = true;
                })
                .setNegativeButton("拒绝", (d, w) -> CallManager.getInstance().rejectCall(info.callid, info.userId, "2"))
                .show();
    }
}
