/*
 * Drives the splash screen through its start-up paths under Robolectric, against the backend test
 * server held in the inherited backend field. The paths are privacy consent and the permission
 * request, device registration (new user, known user, banned device, failed or unsigned
 * registration), loading the system parameters, retries after network failures, and the app lock.
 * Each test seeds shared preferences and the backend, launches the splash, and then checks the
 * preferences, the user session, the IM login, the analytics reports and the activity the splash
 * started. agreedAndAsked and signedIn set the starting state, while started, latestAlert and
 * message read back what the splash did.
 */
package com.mm.michat.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.ui.activity.ChooseSexActivity;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import unnamed.AppConstants;
import unnamed.ChatDbHelper;
import unnamed.ChatSessionHelper;
import unnamed.PrefHelper;
import unnamed.PreferenceKeys;

@RunWith(RobolectricTestRunner.class)
public class SplashFlowTest extends AppTest {

    /**
     * Stores the privacy agreement and the permission answer in the "common" preferences, so the
     * tests that call it expect the splash to go on without any click on the privacy panel.
     */
    private static void agreedAndAsked() {
        new PrefHelper("common").putBoolean("isagree_privacyalert", true);
        new PrefHelper("common").putBoolean("isreject_permission", true);
    }

    /**
     * Puts a user id, a signature and the given sex into the session. With sex "1" or "2" the
     * tests below expect the launch to reach HomeActivity, while the newly registered sex "0" in
     * the first test leads to ChooseSexActivity.
     */
    private static void signedIn(String sex) {
        UserSession.getInstance().saveUserid("100500");
        UserSession.getInstance().saveUserSig("sig");
        UserSession.getInstance().saveUserSex(sex);
    }

    /**
     * Pops the next activity intent the application started, or returns null when none is queued.
     * Each call consumes one intent, so a test reads it once per launch.
     */
    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Returns the latest dialog only when it is an AlertDialog that is still showing. A wait on it
     * therefore ignores dialogs of other kinds and ones already dismissed.
     */
    private static AlertDialog latestAlert() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    /**
     * Reads the text in the AlertDialog's standard message view, where the tests expect the error
     * or ban text.
     */
    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Searches the view tree depth-first and returns the first EditText, or null when there is
     * none. The lock test uses it to reach the password field of the dialog without a layout id.
     */
    private static EditText findEdit(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                EditText edit = findEdit(group.getChildAt(i));
                if (edit != null) {
                    return edit;
                }
            }
        }
        return null;
    }

    @Test
    public void agreeThenRegistersTheDeviceAndOpensSexSelect() throws Exception {
        // The reported list is cleared so that the contains checks below see only this launch's
        // analytics events.
        MobclickAgent.reported.clear();
        // Starting signed out means the getLoginUser check below can pass only if saving the
        // registered user also signs into the IM.
        V2TIMManager.getInstance().logout(null);
        Activity splash = launch().get();
        View agree = splash.findViewById(R.id.rb_agree);
        // The panel is visible only once the privacy content is ready; the privacy-load test shows
        // that this content needs the backend. Clicking earlier would not test the shown panel.
        waitFor(() -> splash.findViewById(R.id.ll_privacyalert).getVisibility() == View.VISIBLE);
        agree.performClick();
        assertTrue(new PrefHelper("common").getBoolean("isagree_privacyalert"));
        assertEquals(View.GONE, splash.findViewById(R.id.ll_privacyalert).getVisibility());
        // Agreeing stores the consent, hides the panel and then asks for the phone-state
        // permission with request code 189.
        assertEquals(189, shadowOf(splash).getLastRequestedPermission().requestCode);

        // any answer continues: device registration makes a new user of sex "0"
        splash.onRequestPermissionsResult(189, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // The splash finishes only after registration is done and the next screen has been
        // started.
        waitFor(splash::isFinishing);
        // The backend keeps registered users keyed by the device id stored in the "common"
        // preferences.
        BackendServer.User user = backend.users.get(new PrefHelper("common").getString("deviceid"));
        assertEquals(user.userid, UserSession.getInstance().getUserid());
        assertEquals(user.usersig, UserSession.getInstance().getUsersig());
        assertEquals("0", UserSession.getInstance().getUserSex());
        assertEquals(user.userid, ChatSessionHelper.getInstance().getBoundUser());
        // signed into the IM as soon as saved
        assertEquals(user.userid, V2TIMManager.getInstance().getLoginUser());
        // A newly registered user keeps "isfrist" true, whereas a launch that is already signed in
        // leaves it false.
        assertTrue(new PrefHelper(PrefHelper.USER_SP_NAME).getBoolean("isfrist"));
        // The analytics strings are "signin " followed by the user number, and "event new_user"
        // for a new account.
        assertTrue(MobclickAgent.reported.contains("signin " + user.usernum));
        assertTrue(MobclickAgent.reported.contains("event new_user"));
        // A new user of sex "0" is sent to sex selection.
        assertEquals(ChooseSexActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void registrationStoresTheDecryptedPhoneOfAKnownUser() throws Exception {
        MobclickAgent.reported.clear();
        agreedAndAsked();
        BackendServer.User user = new BackendServer.User();
        user.userid = "100777";
        user.usersig = "sig777";
        user.usernum = "8100777";
        // Sex "2" lets this known user go to HomeActivity instead of sex selection.
        user.sex = "2";
        user.phonenumber = "13800138000";
        user.loginmode = "1";
        backend.users.put(new PrefHelper("common").getString("deviceid"), user);
        // a message sent while the user was signed out waits on the IM server for their sign-in
        V2TIMManager.getInstance().logout(null);
        ImServer.deliver(ImServer.text("200", "欢迎回来"), "100777");

        Activity splash = launch().get();
        waitFor(splash::isFinishing);
        // The queued message reaches the local database for sender "200" only after registration
        // signs this user into the IM.
        waitFor(() -> ChatDbHelper.queryMessages("200").size() == 1);
        assertEquals("13800138000", UserSession.getInstance().getBindPhonenumber());
        assertEquals("1", UserSession.getInstance().getUserLoginMode());
        // A user the backend already knows is not reported as a new user.
        assertFalse(MobclickAgent.reported.contains("event new_user"));
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void bannedDeviceShowsTheBanDialog() throws Exception {
        agreedAndAsked();
        // A ban entry for this device holds the dialog message and the appeal link.
        backend.bans.put(new PrefHelper("common").getString("deviceid"), new String[]{"该设备已被封禁", "https://example.com/appeal"});

        Activity splash = launch().get();
        waitFor(() -> latestAlert() != null);
        assertEquals("该设备已被封禁", message(latestAlert()));
        // With the package below not installed, the positive button shows a toast and finishes the
        // splash, and no activity is started.
        clickButton(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("本机未安装QQ应用", ShadowToast.getTextOfLatestToast());
        assertTrue(splash.isFinishing());
        assertEquals(null, started());

        // Installing this package makes the same button on a second launch open the appeal link
        // instead.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        Activity again = launch().get();
        // The latest dialog may still be the first launch's alert, so the wait requires an alert
        // owned by a different activity.
        waitFor(() -> latestAlert() != null && latestAlert().getOwnerActivity() != splash);
        clickButton(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        // The appeal link comes back as the data of the started view intent.
        assertEquals("https://example.com/appeal", started().getDataString());
        assertTrue(again.isFinishing());
    }

    @Test
    public void otherRegistrationErrorsOfferARetry() throws Exception {
        agreedAndAsked();
        String deviceId = new PrefHelper("common").getString("deviceid");
        // A blank device id makes registration fail, and the alert shows code -3.
        new PrefHelper("common").putString("deviceid", "");

        Activity splash = launch().get();
        waitFor(() -> latestAlert() != null);
        assertEquals("应用访问注册失败，请再次尝试 -3", message(latestAlert()));
        // The real id is restored before the retry, so the positive button re-runs registration
        // and a new user is made.
        new PrefHelper("common").putString("deviceid", deviceId);
        clickButton(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        waitFor(splash::isFinishing);
        assertEquals(ChooseSexActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void aRegistrationWithoutASignatureOffersARetry() throws Exception {
        agreedAndAsked();
        BackendServer.User user = new BackendServer.User();
        user.userid = "100888";
        // A registered user with an empty signature counts as a failed registration: code 2 is
        // shown and the splash stays open.
        user.usersig = "";
        user.usernum = "8100888";
        backend.users.put(new PrefHelper("common").getString("deviceid"), user);

        Activity splash = launch().get();
        waitFor(() -> latestAlert() != null);
        assertEquals("应用访问注册失败，请再次尝试 2", message(latestAlert()));
        assertFalse(splash.isFinishing());
    }

    @Test
    public void sysParamsAreCachedAndHomeShowsItsTabs() throws Exception {
        agreedAndAsked();
        signedIn("2");
        // The backend's system-parameter config now carries isappcheck "1". The cached JSON must
        // parse back to this value after the launch.
        backend.data.getAsJsonObject("sysparam").getAsJsonObject("config").addProperty("isappcheck", "1");

        Activity splash = launch().get();
        waitFor(splash::isFinishing);
        assertFalse(new PrefHelper(PrefHelper.USER_SP_NAME).getBoolean("isfrist"));
        String cached = new PrefHelper(PreferenceKeys.SP_SETTING).getString(AppConstants.SpKeys.SYS_PARAM_KEY);
        assertEquals("1", SysParamBean.paseSysPamData(cached).config.isappcheck);
        assertEquals("1", MiChatApplication.currentId);

        Intent home = started();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // HomeActivity is built from the splash's own intent, since Robolectric only records
        // started activities. Its defaultTab starts at "first" and follows the tapped trends tab.
        Activity homeActivity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        assertEquals("first", HomeActivity.defaultTab);
        homeActivity.findViewById(R.id.rb_trends).performClick();
        assertEquals("trends", HomeActivity.defaultTab);
    }

    @Test
    public void threeFailedSysParamLoadsShowTheNetworkDialog() throws Exception {
        agreedAndAsked();
        signedIn("1");
        // With the server stopped, every system-parameter load fails; the test name puts the
        // network dialog after three such failures.
        backend.stop();

        Activity splash = launch().get();
        waitFor(() -> latestAlert() != null);
        assertEquals("应用访问需连接网络，请检查您的网络设置或切换网络后再次尝试", message(latestAlert()));
        assertFalse(splash.isFinishing());
        // with the backend back, retrying reaches home
        backend = BackendServer.start();
        clickButton(latestAlert(), AlertDialog.BUTTON_POSITIVE);
        waitFor(splash::isFinishing);
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void threeFailedPrivacyLoadsShowTheNetworkDialog() throws Exception {
        // No consent is stored here, so the failing loads are the privacy loads. The negative
        // button closes the splash.
        backend.stop();
        Activity splash = launch().get();
        waitFor(() -> latestAlert() != null);
        assertEquals("应用访问需连接网络，请检查您的网络设置或切换网络后再次尝试", message(latestAlert()));
        clickButton(latestAlert(), AlertDialog.BUTTON_NEGATIVE);
        assertTrue(splash.isFinishing());
        // A running server is put back into the shared field before the test ends.
        backend = BackendServer.start();
    }

    @Test
    public void lockedAppWaitsForThePassword() throws Exception {
        agreedAndAsked();
        signedIn("1");
        // With the lock flag and password set, the splash shows the dialog fragment tagged
        // "DeblockingAccountDialog" during launch, before it reaches home.
        new PrefHelper(PrefHelper.LOCK_SP_NAME).putBoolean("islock", true);
        new PrefHelper(PrefHelper.LOCK_SP_NAME).putString("lockpassword", "2580");

        FragmentActivity splash = (FragmentActivity) launch().get();
        DialogFragment lock = (DialogFragment) splash.getSupportFragmentManager().findFragmentByTag("DeblockingAccountDialog");
        assertNotNull(lock);
        AlertDialog dialog = (AlertDialog) lock.getDialog();
        EditText password = findEdit(dialog.getWindow().getDecorView());
        // A wrong password only shows a toast and keeps the dialog open. The right one clears
        // "islock", resets "lockpassword" to "" and continues to home.
        password.setText("1111");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        password.setText("2580");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(splash::isFinishing);
        assertFalse(new PrefHelper(PrefHelper.LOCK_SP_NAME).getBoolean("islock"));
        assertEquals("", new PrefHelper(PrefHelper.LOCK_SP_NAME).getString("lockpassword"));
        assertEquals(HomeActivity.class.getName(), started().getComponent().getClassName());
    }
}
