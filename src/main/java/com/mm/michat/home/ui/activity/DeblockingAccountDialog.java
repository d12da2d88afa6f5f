/*
 * Shows a non-cancelable alert with a numeric password field and one 解锁 button. A tap compares the
 * entry with lockpassword from the lock preferences. A match dismisses the dialog and posts
 * LockEvent(true) on the default EventBus. A mismatch shows a 密码错误 toast and keeps the dialog
 * open.
 */
package com.mm.michat.home.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import org.greenrobot.eventbus.EventBus;

import unnamed.LockEvent;
import unnamed.PrefHelper;

/**
 * Asks for the app-lock password; the right one posts an unlocked LockEvent.
 */
public class DeblockingAccountDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final EditText password = new EditText(getContext());
        password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        password.setHint("请输入解锁密码");
        // Set on the fragment, this stops back presses and outside taps from closing the dialog.
        setCancelable(false);
        final AlertDialog dialog = new AlertDialog.Builder(requireContext())
                .setTitle("应用已加锁")
                .setView(password)
                .setPositiveButton("解锁", null)
                .create();
        // A positive button wired through the builder closes the dialog on any click. The button
        // therefore gets a null listener there and its own listener here, once it exists after
        // show, so a wrong password leaves the dialog up.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String saved = new PrefHelper(PrefHelper.LOCK_SP_NAME).getString("lockpassword");
                        if (saved.equals(password.getText().toString())) {
                            dismiss();
                            EventBus.getDefault().post(new LockEvent(true));
                        } else {
                            Toast.makeText(getContext(), "密码错误", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        return dialog;
    }

    public void show(FragmentManager manager) {
        show(manager, "DeblockingAccountDialog");
    }
}
