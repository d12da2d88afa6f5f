/*
 * Starts the app through AppTest's launch path and checks the splash screen's first-run state. The
 * first test checks that the init steps saved a device id and tracked the resumed activity, waits
 * for the privacy alert, checks its text and the content saved to prefs, then clicks its link
 * spans and checks the address of the activity they started. The second test waits for the browse
 * button's label and checks that a click finishes the splash.
 */
package com.mm.michat.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PrefHelper;

@RunWith(RobolectricTestRunner.class)
public class SplashActivity2Test extends AppTest {

    @Test
    public void firstRunShowsThePrivacyAlertFromTheBackend() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MiChatApplication);
        Activity splash = launch().get();
        assertTrue(splash instanceof SplashActivity2);
        // the init chains ran: the device has its id and the resumed screen is tracked
        assertFalse(new PrefHelper("common").getString("deviceid").isEmpty());
        assertSame(splash, MiChatApplication.getInstance().getActivityRef().get());

        View alert = splash.findViewById(R.id.ll_privacyalert);
        // The alert only shows once the backend's answer has arrived, so the main looper is run
        // until it is visible.
        waitFor(() -> alert.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, splash.findViewById(R.id.activity_splash).getVisibility());
        assertEquals("欢迎使用" + splash.getString(R.string.app_name), ((TextView) splash.findViewById(R.id.tv_welcome)).getText().toString());
        CharSequence content = ((TextView) splash.findViewById(R.id.tv_content)).getText();
        assertTrue(content.toString().contains("《隐私政策》"));
        assertTrue(new PrefHelper("common").getString("privacy_content").contains("《隐私政策》"));
        // a link opens through UrlRouter
        for (ClickableSpan span : ((Spanned) content).getSpans(0, content.length(), ClickableSpan.class)) {
            // URLSpans are skipped; only the other clickable spans are clicked here.
            if (!(span instanceof URLSpan)) {
                span.onClick(splash.findViewById(R.id.tv_content));
            }
        }
        // getNextStartedActivity returns the earliest intent the application started that the test
        // has not read yet.
        assertEquals("https://www.example.com/privacy.html", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void disagreeFinishes() throws Exception {
        Activity splash = launch().get();
        TextView browse = splash.findViewById(R.id.tv_browse);
        // waitFor fails the test after 10 seconds if this label never appears.
        waitFor(() -> "不同意退出".contentEquals(browse.getText()));
        browse.performClick();
        assertTrue(splash.isFinishing());
    }
}
