package com.mm.michat;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import com.mm.michat.login.entity.UserSession;
import unnamed.PrefHelper;

/**
 * Base of the app's tests: the backend stand-in runs on 127.0.0.1, and the launcher activity is
 * started as Android starts it, from the manifest's MAIN/LAUNCHER filter.
 */
public abstract class AppTest {
    protected BackendServer backend;

    @Before
    public void startBackend() throws Exception {
        // each test starts with a fresh default EventBus, as each run of the app does
        java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // and with no taps remembered from an earlier test
        java.lang.reflect.Field lastClick = unnamed.DialogNavigator.class.getDeclaredField("lastClickTime");
        lastClick.setAccessible(true);
        lastClick.set(null, -1L);
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        java.lang.reflect.Field clicks = unnamed.ClickUtil.class.getDeclaredField("lastClicks");
        clicks.setAccessible(true);
        ((java.util.Map<?, ?>) clicks.get(null)).clear();
        com.mm.michat.app.MiChatApplication.currentId = "-1";
        backend = BackendServer.start();
        // statics outlive a test: the session must read this test's application's prefs
        UserSession.spUserSession = new PrefHelper(PrefHelper.PREF_NAME);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    protected ActivityController<? extends Activity> launch() throws ClassNotFoundException {
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup();
    }

    /** Runs the main looper until the condition holds; the backend answers on other threads. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** Clicks the dialog's button; the dialog hands the click on through the main looper. */
    protected static void clickButton(androidx.appcompat.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Saves the activity's window as target/screens/NAME.png. */
    protected static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView().getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
