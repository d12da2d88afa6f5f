/*
 * Checks under Robolectric that three screens and one dialog bind their views and handle clicks.
 * Each test builds a screen to its resumed state and compares bound fields with the views found by
 * their ids. For clicks, it performs the click and runs the main looper before checking the
 * outcome.
 */
package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.mm.michat.R;
import com.mm.michat.personal.ui.fragment.ShowHonorLightedDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The screens whose bindings came without a target: each binds its views, and its clicks act. */
@RunWith(RobolectricTestRunner.class)
public class PersonalBindingsTest {

    @Test
    public void settingsPageBindsAndItsBackArrowFinishes() {
        SystemSettingItemActivity settings = Robolectric.buildActivity(SystemSettingItemActivity.class).setup().get();
        // assertSame, not just a non-null check, shows that the field holds the very view inflated
        // under that id, so a binding to the wrong id fails here.
        assertSame(settings.findViewById(R.id.easyrectclerview), settings.easyrectclerview);
        assertNotNull(settings.tvtitle);
        assertNotNull(settings.rltitle);
        settings.ivback.performClick();
        // ButterKnife takes clicks again once the looper has run
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }

    @Test
    public void nicknameAndYouthPasswordPagesBind() {
        SetNicknameActivity nickname = Robolectric.buildActivity(SetNicknameActivity.class).setup().get();
        assertSame(nickname.findViewById(R.id.et_input), nickname.etInput);
        assertNotNull(nickname.clearNumberImageView);
        YoungPwdActivity young = Robolectric.buildActivity(YoungPwdActivity.class).setup().get();
        assertSame(young.findViewById(R.id.vcedpassword), young.vcedpassword);
        assertNotNull(young.llSetpager);
        assertNotNull(young.tvPasswordhint);
    }

    @Test
    public void honorDialogOkDismisses() {
        SystemSettingItemActivity host = Robolectric.buildActivity(SystemSettingItemActivity.class).setup().get();
        ShowHonorLightedDialog dialog = new ShowHonorLightedDialog();
        // show only queues a fragment transaction; the idle below commits it, so the dialog's
        // views exist before iv_honor_name is checked.
        dialog.show(host.getSupportFragmentManager(), "honor");
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(dialog.iv_honor_name);
        dialog.rb_ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A null lookup by the "honor" tag shows that the OK click removed the dialog fragment
        // from the manager, not just hid its window.
        assertNull(host.getSupportFragmentManager().findFragmentByTag("honor"));
    }
}
