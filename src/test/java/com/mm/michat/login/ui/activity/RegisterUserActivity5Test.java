/*
 * Robolectric tests for the profile screen that a new device reaches after choosing a sex, run
 * against the test backend that AppTest supplies. Each test starts with openFromStart, which
 * drives the splash and sex screens so the profile screen gets the exact intent the app built,
 * then waits for the first random nickname. Clicks go through click, which idles the main looper
 * afterwards, and dialog buttons are found by their exact text. Gallery picks are faked by
 * answering the screen's activity-for-result with a file in the cache directory, and uploads and
 * saved profiles are read back from RegisterRoutes.
 */
package com.mm.michat.login.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;
import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.imageio.ImageIO;

import backend.BackendServer;
import backend.RegisterRoutes;
import unnamed.LoginEvent;
import unnamed.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class RegisterUserActivity5Test extends AppTest {

    /** A new device from the start: the splash registers it, the sex screen opens this screen. */
    private RegisterUserActivity5 openFromStart(int sexButton) throws Exception {
        // Both preferences are written before launch() so the splash reads them on its first run;
        // the test then requires the splash's next screen to be the sex screen.
        new PrefHelper("common").putBoolean("isagree_privacyalert", true);
        new PrefHelper("common").putBoolean("isreject_permission", true);
        Activity splash = launch().get();
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent from the queue, so the lambda keeps the one it
        // sees in next[0]; a one-slot array is used because a lambda cannot assign a local
        // variable.
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(ChooseSexActivity.class.getName(), next[0].getComponent().getClassName());
        // The sex screen is built from the splash's own intent, so any extras the splash added
        // reach it as they would in the app.
        Activity choose = Robolectric.buildActivity(ChooseSexActivity.class, next[0]).setup().get();
        choose.findViewById(sexButton).performClick();
        Intent intent = shadowOf(choose).getNextStartedActivity();
        assertEquals(RegisterUserActivity5.class.getName(), intent.getComponent().getClassName());
        RegisterUserActivity5 register = Robolectric.buildActivity(RegisterUserActivity5.class, intent).setup().get();
        EditText nickname = register.findViewById(R.id.et_nickname);
        // The first nickname arrives from the backend asynchronously; waiting for a non-empty
        // field means every test starts with a loaded page of names.
        waitFor(() -> nickname.length() > 0);
        return register;
    }

    /** Clicks as a finger would: ButterKnife drops a click until the looper has run. */
    private static void click(View view) {
        view.performClick();
        // Idling runs every task posted to the main looper, so whatever the click queued has
        // happened before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; contentEquals
     * compares the characters, so a styled CharSequence still matches. Returns null when no view
     * matches.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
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

    private static void clickInLatestDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // If no view has that text, findText returns null and click fails with a
        // NullPointerException, which fails the test at this step.
        click(findText(dialog.getWindow().getDecorView(), text));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks the file in the gallery that the head photo opened. */
    private void pickHead(RegisterUserActivity5 register, byte[] content) throws Exception {
        // the gallery ignores a tap within 600 ms of the last; Robolectric's clock restarts each test
        Field lastClick = DoubleUtils.class.getDeclaredField("lastClickTime");
        // setLong with a null target works because lastClickTime is static; zero plus the
        // one-second idle below puts the last tap 1000 ms back, past the 600 ms guard.
        lastClick.setAccessible(true);
        lastClick.setLong(null, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(register.findViewById(R.id.iv_head));
        ShadowActivity.IntentForResult gallery;
        // Entries with requestCode -1 were started without a result, so they are skipped until the
        // screen's request for a result turns up.
        do {
            gallery = shadowOf(register).getNextStartedActivityForResult();
        } while (gallery.requestCode == -1);
        assertEquals(103, gallery.requestCode);
        assertTrue(gallery.intent.getComponent().getClassName().startsWith("com.luck.picture.lib"));
        // The file is always named head.png whatever its bytes, so the format toast in
        // headPhotoIsUploaded shows the screen judges the content, not the name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
        LocalMedia media = new LocalMedia();
        // Both the real and the sandbox path point at the same file, so whichever one the screen
        // reads leads to the written bytes.
        media.setRealPath(file.getPath());
        media.setSandboxPath(file.getPath());
        ArrayList<LocalMedia> chosen = new ArrayList<>();
        chosen.add(media);
        // putIntentResult builds the result intent the gallery would return; receiveResult
        // delivers it for the request's own intent, so the screen's onActivityResult sees request
        // code 103.
        shadowOf(register).receiveResult(gallery.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(chosen));
    }

    /**
     * Encodes a blank RGB image of the given size as PNG, giving real image bytes whose decoded
     * dimensions the tests can check after upload.
     */
    private static byte[] png(int width, int height) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The image that the backend serves at url. */
    private static BufferedImage fetch(String url) throws Exception {
        // Reads the image with java.net directly from the backend, bypassing the app, so the check
        // covers what the server actually stores.
        try (InputStream in = new URL(url).openStream()) {
            return ImageIO.read(in);
        }
    }

    @Test
    public void sexScreenOpensProfileWithRandomNicknames() throws Exception {
        // tv_woman yields sex "2"; menMaySkipTheProfile shows tv_man yields "1".
        RegisterUserActivity5 register = openFromStart(R.id.tv_woman);
        NewUserInfo info = register.getIntent().getParcelableExtra("newUserInfo");
        assertEquals("2", info.sex);
        // the screen has its own header and no action bar
        assertNull(register.getSupportActionBar());
        // The skip button is hidden for women; failedConnectionOnSubmitIsToldAndTheScreenStays
        // shows it visible for men.
        assertEquals(View.GONE, register.findViewById(R.id.tv_jump).getVisibility());
        // "change" walks the page of names, then fetches the next page
        EditText nickname = register.findViewById(R.id.et_nickname);
        Set<String> firstPage = new HashSet<>();
        firstPage.add(nickname.getText().toString());
        // The loaded name plus PAGE_SIZE - 1 clicks covers one page; with a PAGE_SIZE of 5 that is
        // 1 + 4 names, and a set of size 5 proves they were all different.
        for (int i = 1; i < RegisterRoutes.PAGE_SIZE; i++) {
            click(register.findViewById(R.id.iv_change));
            firstPage.add(nickname.getText().toString());
        }
        assertEquals(RegisterRoutes.PAGE_SIZE, firstPage.size());
        click(register.findViewById(R.id.iv_change));
        // The click past the page fetches the next page asynchronously, so the test waits for a
        // name outside the first page.
        waitFor(() -> !firstPage.contains(nickname.getText().toString()));
    }

    @Test
    public void nicknameIsCappedAt24Gb18030Bytes() throws Exception {
        RegisterUserActivity5 register = openFromStart(R.id.tv_woman);
        EditText nickname = register.findViewById(R.id.et_nickname);
        nickname.setText("");
        // Ten CJK characters take 2 bytes each in GB18030 and four ASCII letters 1 each: 20 + 4 =
        // 24 bytes, exactly the cap, so the text is kept whole and the extra "e" (25 bytes) is
        // refused.
        nickname.append("一二三四五六七八九十abcd");
        assertEquals("一二三四五六七八九十abcd", nickname.getText().toString());
        nickname.append("e");
        assertEquals("一二三四五六七八九十abcd", nickname.getText().toString());
        // deleting a selection removes all of it
        nickname.setText("阳光少年");
        // The selection covers the second and third characters, so deleting it leaves the first
        // and last.
        nickname.setSelection(1, 3);
        nickname.getText().delete(nickname.getSelectionStart(), nickname.getSelectionEnd());
        assertEquals("阳年", nickname.getText().toString());
    }

    @Test
    public void headPhotoIsUploaded() throws Exception {
        RegisterUserActivity5 register = openFromStart(R.id.tv_woman);
        // Bytes that do not decode as an image must raise the format toast and send nothing, which
        // the empty RegisterRoutes.files confirms.
        pickHead(register, "not an image".getBytes());
        waitFor(() -> "请上传jpg或png格式的图片".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(RegisterRoutes.files.isEmpty());

        pickHead(register, png(800, 600));
        // Both conditions are needed: the backend holding one file, and the screen holding the
        // returned address that userInfo is read from next.
        waitFor(() -> RegisterRoutes.files.size() == 1 && uploaded(register));
        // served at the addresses the upload returned, in its sizes
        NewUserInfo info = userInfo(register);
        // The full photo keeps its 800 px width; the middle size is expected at MIDDLE_SIZE wide
        // with the 4:3 ratio kept, so a MIDDLE_SIZE of 400 would give height 300.
        assertEquals(800, fetch(info.headpho).getWidth());
        assertEquals(RegisterRoutes.SMALL_SIZE, fetch(info.smallheadpho).getWidth());
        assertEquals(RegisterRoutes.MIDDLE_SIZE * 3 / 4, fetch(info.midleheadpho).getHeight());
        click(register.findViewById(R.id.tv_commit));
        // the head photo is in: the next check is the birthday
        waitFor(() -> "请先填写您的年龄".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void submitChecksEachFieldThenSavesTheProfileAndOpensHome() throws Exception {
        RegisterUserActivity5 register = openFromStart(R.id.tv_woman);
        // The watcher is unregistered in finally so a failed submit does not leave it subscribed
        // on the default bus for later tests.
        LoginWatcher watcher = new LoginWatcher();
        EventBus.getDefault().register(watcher);
        try {
            fillAndSubmit(register);
        } finally {
            EventBus.getDefault().unregister(watcher);
        }
        assertNotNull(watcher.login);
        assertEquals(HomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        // The backend holds only the user the splash registered for this device, so the first
        // value is that user.
        BackendServer.User user = backend.users.values().iterator().next();
        assertEquals("2", user.sex);
        assertEquals("2", UserSession.getInstance().getUserSex());
        // Saved profiles are keyed by the user id the backend assigned at registration.
        JsonObject profile = RegisterRoutes.profiles.get(user.userid);
        assertEquals("小鹿", profile.get("nickname").getAsString());
        assertEquals("1995-1-1", profile.get("birthday").getAsString());
        assertEquals("北京-北京市", profile.get("area").getAsString());
        assertTrue(profile.get("headpho").getAsString().endsWith(".png"));
    }

    public static class LoginWatcher {
        public LoginEvent.Success login;

        @Subscribe
        public void onLogin(LoginEvent.Success event) {
            login = event;
        }
    }

    /**
     * Reads the screen's private userInfo by reflection; failures become AssertionError, an
     * unchecked error, so the helper can be called inside waitFor lambdas.
     */
    private static NewUserInfo userInfo(RegisterUserActivity5 register) {
        try {
            Field field = RegisterUserActivity5.class.getDeclaredField("userInfo");
            field.setAccessible(true);
            return (NewUserInfo) field.get(register);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether the screen has the uploaded head photo's address. */
    private static boolean uploaded(RegisterUserActivity5 register) {
        return userInfo(register).headpho != null;
    }

    /**
     * Each commit shows a toast for the first missing field in a fixed order, head photo,
     * nickname, age, location, and the toasts are read straight after the click, so these checks
     * run without waiting.
     */
    private void fillAndSubmit(RegisterUserActivity5 register) throws Exception {
        View commit = register.findViewById(R.id.tv_commit);
        click(commit);
        assertEquals("请先上传本人头像", ShadowToast.getTextOfLatestToast());
        pickHead(register, png(100, 100));
        waitFor(() -> RegisterRoutes.files.size() == 1 && uploaded(register));
        ((EditText) register.findViewById(R.id.et_nickname)).setText("");
        click(commit);
        assertEquals("请先填写您的昵称", ShadowToast.getTextOfLatestToast());
        ((EditText) register.findViewById(R.id.et_nickname)).setText("小鹿");
        click(commit);
        assertEquals("请先填写您的年龄", ShadowToast.getTextOfLatestToast());
        click(register.findViewById(R.id.tv_choose_age));
        // Accepting the picker unchanged gives its default date, shown unpadded as 1995-1-1.
        clickInLatestDialog("确定");
        assertEquals("1995-1-1", text(register, R.id.tv_choose_age));
        click(commit);
        assertEquals("请先填写您的所在地", ShadowToast.getTextOfLatestToast());
        click(register.findViewById(R.id.tv_choose_lock));
        // The area picker's default, accepted unchanged, is the pair that the saved profile must
        // later hold.
        clickInLatestDialog("确定");
        assertEquals("北京-北京市", text(register, R.id.tv_choose_lock));

        click(commit);
        // With every field filled, the commit saves the profile and finishes the screen once the
        // backend answers.
        waitFor(register::isFinishing);
    }

    @Test
    public void failedConnectionOnSubmitIsToldAndTheScreenStays() throws Exception {
        RegisterUserActivity5 register = openFromStart(R.id.tv_man);
        assertEquals(View.VISIBLE, register.findViewById(R.id.tv_jump).getVisibility());
        // Stopping the backend before the tap makes the skip request fail; reassigning backend
        // afterwards leaves the field pointing at a running server.
        backend.stop();
        click(register.findViewById(R.id.tv_jump));
        waitFor(() -> "连接失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        backend = BackendServer.start();
    }

    @Test
    public void menMaySkipTheProfile() throws Exception {
        RegisterUserActivity5 register = openFromStart(R.id.tv_man);
        click(register.findViewById(R.id.tv_jump));
        waitFor(register::isFinishing);
        assertEquals(HomeActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
        assertEquals("1", backend.users.values().iterator().next().sex);
    }

    @Test
    public void locationAsksForPermissionThenUsesTheFix() throws Exception {
        // With no cached city, a tap on the location icon has to ask for a fix, starting with the
        // permission request.
        MiChatApplication.city = "";
        RegisterUserActivity5 register = openFromStart(R.id.tv_woman);
        android.app.Application app = RuntimeEnvironment.getApplication();
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLocationEnabled(false);
        click(register.findViewById(R.id.iv_lock));
        String[] asked = {Manifest.permission.ACCESS_FINE_LOCATION};
        // The screen asks for fine location alone, with request code 1005, which the granted
        // answer below reuses.
        assertEquals(asked[0], shadowOf(register).getLastRequestedPermission().requestedPermissions[0]);
        assertEquals(1005, shadowOf(register).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The permission answer is delivered by calling the callback directly, after the shadow
        // application has been granted both location permissions.
        register.onRequestPermissionsResult(1005, asked, new int[]{PackageManager.PERMISSION_GRANTED});
        // AMap answers error 12: the location switch is off
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您现在无法使用定位功能，请在设置中开启定位服务开关。"));
        clickInLatestDialog("确认");

        // Once the application holds a province and city, the tap fills the field at once as
        // province-city, with no wait.
        MiChatApplication.province = "广东";
        MiChatApplication.city = "深圳市";
        click(register.findViewById(R.id.iv_lock));
        assertEquals("广东-深圳市", text(register, R.id.tv_choose_lock));
    }
}
