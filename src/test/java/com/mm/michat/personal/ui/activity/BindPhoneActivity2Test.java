/*
 * Robolectric tests for the phone-binding screen against the test backend from AppTest.
 * openFromStart seeds the backend with a logged-in user who has no phone, runs the splash to home,
 * and follows the binding intent that hasPhone starts. Numbers are typed one character at a time
 * so the screen's formatting sees each keystroke, and dialogs are searched by substring through
 * inLatestDialog, which gives null when no dialog is showing. Codes the backend sends are read
 * from PhoneRoutes.sent, keyed by area code, a space and the bare number, and each test checks
 * what reached the backend user, the session, the event bus or the toasts.
 */
package com.mm.michat.personal.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.BackendServer;
import backend.PhoneRoutes;
import unnamed.PhoneBoundEvent;
import unnamed.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivity2Test extends AppTest {
    /**
     * The seeded backend user; tests read its phonenumber to see whether the bind reached the
     * server.
     */
    private BackendServer.User user;

    /** A logged-in user without a phone reaches home; the app routes to the binding screen. */
    private BindPhoneActivity2 openFromStart() throws Exception {
        user = new BackendServer.User();
        user.userid = "100200";
        user.usersig = "sig100200";
        user.sex = "2";
        backend.users.put("device-of-100200", user);
        new PrefHelper("common").putBoolean("isagree_privacyalert", true);
        new PrefHelper("common").putBoolean("isreject_permission", true);
        // The session is saved before launch so the splash goes straight to home, which the
        // assertion below requires.
        UserSession.getInstance().saveUserid(user.userid);
        UserSession.getInstance().saveUserSig(user.usersig);
        UserSession.getInstance().saveUserSex(user.sex);
        Activity splash = launch().get();
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
        Activity home = Robolectric.buildActivity(HomeActivity.class, next[0]).setup().get();
        // For this phoneless user hasPhone returns false and starts the binding screen, whose
        // intent is read next.
        assertFalse(UserSession.getInstance().hasPhone(home, "in://bindphone"));
        Intent bind = shadowOf(home).getNextStartedActivity();
        assertEquals(BindPhoneActivity2.class.getName(), bind.getComponent().getClassName());
        return Robolectric.buildActivity(BindPhoneActivity2.class, bind).setup().get();
    }

    private static View findText(View view, String text) {
        // Matches on contains, not equality, so "+86 13812345678" is found inside a longer
        // confirmation message.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static View inLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returning null when there is no dialog or it is dismissed lets tests poll with waitFor
        // and assert that no dialog opened.
        return dialog == null || !dialog.isShowing() ? null : findText(dialog.getWindow().getDecorView(), text);
    }

    private static void type(EditText field, String text) {
        // Appending one character at a time lets the field insert its spaces as the number grows,
        // e.g. 1381234 shows as "138 1234".
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
        }
    }

    /** Types the number, confirms the SMS and reads the code the phone received. */
    private String requestCode(BindPhoneActivity2 bind, String phone) throws Exception {
        type(bind.findViewById(R.id.et_phone), phone);
        // The code button opens a confirmation dialog; only after its confirm button is clicked
        // does the backend record a code under "86 " plus the number.
        bind.findViewById(R.id.tv_getauthcode).performClick();
        inLatestDialog("好").performClick();
        waitFor(() -> PhoneRoutes.sent.containsKey("86 " + phone));
        return PhoneRoutes.sent.get("86 " + phone);
    }

    public static class BoundWatcher {
        public PhoneBoundEvent event;

        @Subscribe
        public void onBound(PhoneBoundEvent bound) {
            event = bound;
        }
    }

    @Test
    public void bindsThePhoneWithTheSmsCode() throws Exception {
        BindPhoneActivity2 bind = openFromStart();
        assertNull(bind.getSupportActionBar());
        EditText phone = bind.findViewById(R.id.et_phone);
        type(phone, "1381234");
        assertEquals("138 1234", phone.getText().toString());
        bind.findViewById(R.id.iv_clean).performClick();
        assertEquals("", phone.getText().toString());
        // Idling lets ButterKnife accept the next click, which the code button below needs.
        shadowOf(Looper.getMainLooper()).idle();

        type(phone, "13812345678");
        assertEquals("138 1234 5678", phone.getText().toString());
        bind.findViewById(R.id.tv_getauthcode).performClick();
        // The confirmation shows the area code and the digits without the display spaces.
        assertNotNull(inLatestDialog("+86 13812345678"));
        inLatestDialog("好").performClick();
        waitFor(() -> bind.findViewById(R.id.ll_authcodestatus).getVisibility() == View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second after sending, the button reads 59 seconds left, so the countdown starts at
        // 60.
        assertEquals("59秒后重新获取", ((TextView) bind.findViewById(R.id.tv_getauthcode)).getText().toString());

        type(bind.findViewById(R.id.et_authcode), PhoneRoutes.sent.get("86 13812345678"));
        BoundWatcher watcher = new BoundWatcher();
        EventBus.getDefault().register(watcher);
        try {
            bind.findViewById(R.id.tv_commit).performClick();
            waitFor(bind::isFinishing);
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
        assertEquals("手机绑定成功", ShadowToast.getTextOfLatestToast());
        // The event carries the number as +86 with no spaces, while the session and the backend
        // store the bare digits.
        assertEquals("+8613812345678", watcher.event.phone);
        assertEquals("13812345678", UserSession.getInstance().getBindPhonenumber());
        assertEquals("13812345678", user.phonenumber);
    }

    @Test
    public void aWrongCodeShowsTheVerifyError() throws Exception {
        BindPhoneActivity2 bind = openFromStart();
        String code = requestCode(bind, "13812345678");
        // Choosing "1111" when the real code is "0000" guarantees a wrong code whatever the
        // backend generated.
        type(bind.findViewById(R.id.et_authcode), code.equals("0000") ? "1111" : "0000");
        bind.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> inLatestDialog("验证码错误，请检查后重试") != null);
        assertFalse(bind.isFinishing());
        // The backend user's number stays empty, so a failed verify binds nothing.
        assertEquals("", user.phonenumber);
    }

    @Test
    public void aNumberOfAnotherAccountOffersToFindIt() throws Exception {
        BindPhoneActivity2 bind = openFromStart();
        BackendServer.User other = new BackendServer.User();
        other.userid = "100300";
        other.usersig = "sig100300";
        other.phonenumber = "13812345678";
        // Another backend user already holds this number, so the commit must show the taken-number
        // dialog with a recover-account option.
        backend.users.put("device-of-100300", other);
        type(bind.findViewById(R.id.et_authcode), requestCode(bind, "13812345678"));
        bind.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> inLatestDialog("该手机已经绑定其他账号") != null);
        assertNotNull(inLatestDialog("找回账号"));
        assertEquals("", user.phonenumber);
    }

    @Test
    public void aFailedConnectionIsTold() throws Exception {
        BindPhoneActivity2 bind = openFromStart();
        type(bind.findViewById(R.id.et_authcode), requestCode(bind, "13812345678"));
        // The backend is stopped only after the code arrives, so only the commit request fails;
        // the restart assigns a running server back to backend.
        backend.stop();
        bind.findViewById(R.id.tv_commit).performClick();
        waitFor(() -> "网络连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        backend = BackendServer.start();
    }

    @Test
    public void aMalformedNumberGetsTheSmsServiceError() throws Exception {
        BindPhoneActivity2 bind = openFromStart();
        type(bind.findViewById(R.id.et_phone), "2381234567");
        bind.findViewById(R.id.tv_getauthcode).performClick();
        inLatestDialog("好").performClick();
        waitFor(() -> inLatestDialog("手机号格式或手机区号不正确,请检查") != null);
        // No code is recorded for the rejected number, so the error comes before anything is sent.
        assertTrue(PhoneRoutes.sent.isEmpty());
    }

    @Test
    public void aCorrectedNumberWaitsForTheRunningCountdown() throws Exception {
        BindPhoneActivity2 bind = openFromStart();
        requestCode(bind, "13812345678");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        bind.findViewById(R.id.iv_clean).performClick();
        type(bind.findViewById(R.id.et_phone), "13812345679");
        bind.findViewById(R.id.tv_getauthcode).performClick();
        // While the first countdown runs, tapping again with a changed number opens no
        // confirmation dialog.
        assertNull(inLatestDialog("好"));
    }

    @Test
    public void theVoiceCodeIsOfferedAfterTheConfiguredCountdowns() throws Exception {
        // smsnum is set before launch to 1, so a single finished countdown is enough to offer the
        // voice code.
        new PrefHelper("common").putString("smsnum", "1");
        BindPhoneActivity2 bind = openFromStart();
        requestCode(bind, "13812345678");
        PhoneRoutes.sent.clear();
        // Clearing sent first makes the wait below prove a new code; 61 s passes the 60-second
        // countdown, which resets the button and shows the voice prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("收不到短信？请尝试语音验证", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", ((TextView) bind.findViewById(R.id.tv_getauthcode)).getText().toString());
        TextView voice = bind.findViewById(R.id.tv_voiceverifycode);
        assertEquals(View.VISIBLE, voice.getVisibility());
        voice.performClick();
        inLatestDialog("确认").performClick();
        waitFor(() -> PhoneRoutes.sent.containsKey("86 13812345678"));
    }

    @Test
    public void theCountryScreenSetsTheAreaCode() throws Exception {
        BindPhoneActivity2 bind = openFromStart();
        bind.findViewById(R.id.tv_countrycode).performClick();
        // ButterKnife takes clicks again once the looper has run
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult asked;
        do {
            asked = shadowOf(bind).getNextStartedActivityForResult();
        } while (asked.requestCode == -1);
        // The country screen is requested with code 86; choosing list item 1 must return the +852
        // area.
        assertEquals(86, asked.requestCode);
        Activity country = Robolectric.buildActivity(CountryCodeActivity.class, asked.intent).setup().get();
        ListView list = country.findViewById(R.id.lv_country);
        shadowOf(list).performItemClick(1);
        assertTrue(country.isFinishing());
        // The country screen's own result code and intent are handed back, as the system would on
        // finish.
        shadowOf(bind).receiveResult(asked.intent, shadowOf(country).getResultCode(), shadowOf(country).getResultIntent());
        assertEquals("中国香港+852", ((TextView) bind.findViewById(R.id.tv_countrycode)).getText().toString());
        // the code goes to the number in that area
        type(bind.findViewById(R.id.et_phone), "51234567");
        bind.findViewById(R.id.tv_getauthcode).performClick();
        assertNotNull(inLatestDialog("+852 51234567"));
        inLatestDialog("好").performClick();
        // The code is recorded under the chosen area code, 852, not the default 86.
        waitFor(() -> PhoneRoutes.sent.containsKey("852 51234567"));
    }
}
