package com.mm.michat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.mm.michat.login.entity.UserSession;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;

import unnamed.BannerNotice;
import unnamed.PrefHelper;

/**
 * Tests of the IM pipeline: the app starts with a bound user (100), which logs in to the IM, and
 * messages arrive through the IM server stand-in.
 */
public abstract class ImTest extends AppTest {
    protected static final String ME = "100";
    protected static final String PEER = "200";

    protected Activity start() throws Exception {
        UserSession.getInstance().ResetUserSession();
        UserSession.getInstance().saveUserid(ME);
        UserSession.getInstance().saveUserSig("sig-" + ME);
        new PrefHelper("common").putBoolean("isagree_privacyalert", true);
        new PrefHelper("common").putBoolean("isreject_permission", true);
        BannerNotice.isShowing = false;
        ImServer.sent.clear();
        Activity splash = launch().get();
        waitFor(() -> ME.equals(V2TIMManager.getInstance().getLoginUser()));
        return splash;
    }

    protected static void receive(V2TIMMessage message) {
        ImServer.deliver(message, ME);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
