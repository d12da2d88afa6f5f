/*
 * Answers the confirm dialog that SendGiftCallback opens on a -999 failure: confirming resends the
 * same gift count through the owner's doSendGift, and either answer closes the dialog.
 */
package com.mm.michat.chat.ui.emoticons;

import android.app.Dialog;

import unnamed.ConfirmDialog;

//提示对话框回调
public class ConfirmListener implements ConfirmDialog.OnConfirmListener {
    public final SendGiftCallback callback;
    public ConfirmListener(SendGiftCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onConfirm(Dialog dialog, boolean confirm) {
        if (confirm) {
            callback.owner.doSendGift(callback.count);
            dialog.dismiss();
        } else {
            dialog.dismiss();
        }
    }
}
