/*
 * Builds an alert with the inviter's nickname and two buttons. The public fields must be set
 * before the dialog is shown, and each button reports this dialog with true or false to the
 * listener.
 */
package com.mm.michat.collect.dialog;

import android.app.Dialog;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import com.mm.michat.liveroom.model.LiveListInfo;

/**
 * The invitation into a blind-date room (tag "invite_love"); the listener gets the answer.
 */
public class InviteLoveDialog extends DialogFragment {
    public interface OnInviteListener {
        void onResult(InviteLoveDialog dialog, boolean isConfirm);
    }

    public LiveListInfo liveInfo;
    /**
     * Both buttons call it without a null check, so it has to be set before any tap.
     */
    public OnInviteListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Without liveInfo, the message starts with an empty name.
        String name = liveInfo == null ? "" : liveInfo.nick_name;
        return new AlertDialog.Builder(requireContext())
                .setMessage(name + " 邀请您相亲")
                .setPositiveButton("进入", (d, which) -> listener.onResult(this, true))
                .setNegativeButton("拒绝", (d, which) -> listener.onResult(this, false))
                .create();
    }
}
