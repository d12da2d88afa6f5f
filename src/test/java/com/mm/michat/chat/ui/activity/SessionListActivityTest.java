/*
 * Runs the app with the fake IM server from ImTest, from the splash through the home screen to the
 * session list. The first test checks the list's rows, its notice banner and the settings link,
 * the unread count after a chat is opened and closed, rows added for new senders, and the
 * newest-first order. The second test checks the login-failure banner after an IM logout. PEER,
 * start, receive and waitFor come from ImTest.
 */
package com.mm.michat.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.mm.michat.ImTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SessionListActivityTest extends ImTest {

    @Test
    public void theHomeScreenListsConversationsAsksForNotificationsAndOpensAChat() throws Exception {
        Activity splash = start();
        // A single text from PEER, with "Lily" as the sender name, gives the list its first
        // conversation and an unread count of one.
        receive(ImServer.from(ImServer.text(PEER, "你好"), "Lily", null));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Notifications are turned off before the list is built, so the list shows its notice
        // banner, as asserted on the visibility check below.
        shadowOf(nm).setNotificationsEnabled(false);

        // The splash starts the home screen asynchronously. Peeking waits for the intent without
        // taking it, so getNextStartedActivity on the next line still finds it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        home.get().findViewById(R.id.tv_messages).performClick();
        ActivityController<SessionListActivity> list = Robolectric.buildActivity(SessionListActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup();
        SessionListActivity sessions = list.get();
        // Home is torn down, and the looper is idled after that, so the list's queued work runs
        // with the list as the only live screen.
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, sessions.rlLoginfail.getVisibility());
        assertEquals(View.VISIBLE, sessions.noticeLayout.getVisibility());
        // Row 0 is the only conversation so far, PEER's.
        View row = sessions.recyclerView.getRecyclerView().getChildAt(0);
        assertEquals("Lily", ((TextView) row.findViewById(R.id.tv_session_name)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_session_unread)).getText().toString());

        sessions.gotoSetting.performClick();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(sessions).getNextStartedActivity().getAction());
        shadowOf(Looper.getMainLooper()).idle();
        sessions.findViewById(R.id.layout_closeimg).performClick();
        assertEquals(View.GONE, sessions.noticeLayout.getVisibility());

        row.performClick();
        // Tapping a row starts the chat screen with an intent, which is read back from the list's
        // shadow.
        Intent chat = shadowOf(sessions).getNextStartedActivity();
        assertEquals(MiChatActivity.class.getName(), chat.getComponent().getClassName());
        // the chat read and left, the row shows no count
        list.pause();
        // The chat is created and destroyed in full while the list is paused, so the list's
        // refresh happens on the resume below.
        Robolectric.buildActivity(MiChatActivity.class, chat).setup().pause().stop().destroy();
        list.resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, sessions.recyclerView.getRecyclerView().getChildAt(0).findViewById(R.id.tv_session_unread).getVisibility());

        // a message from a new user adds its row while the list is in view, one that comes while it is away on coming back
        receive(ImServer.text("300", "在吗"));
        // The count is read right after receive, with the list still resumed and the looper not
        // idled.
        assertEquals(2, sessions.adapter.getItemCount());
        list.pause();
        receive(ImServer.text("400", "你好"));
        // This is PEER's second message. It updates PEER's existing row, so the count after resume
        // is 3 (PEER, "300", "400") and not 4.
        receive(ImServer.text(PEER, "你去吗？"));
        list.resume();
        assertEquals(3, sessions.adapter.getItemCount());
        // the newest conversation comes first, also within one second
        shadowOf(Looper.getMainLooper()).idle();
        row = sessions.recyclerView.getRecyclerView().getChildAt(0);
        // PEER's row is on top with its latest text, although "400" wrote just before it, possibly
        // within the same second.
        assertEquals("你去吗？", ((TextView) row.findViewById(R.id.tv_session_message)).getText().toString());
    }

    @Test
    public void showsTheLoginFailureWithoutAnImLogin() {
        // The IM logout happens before the activity is built, so the list starts with no IM login.
        V2TIMManager.getInstance().logout(null);
        SessionListActivity sessions = Robolectric.buildActivity(SessionListActivity.class).setup().get();
        assertEquals(View.VISIBLE, sessions.rlLoginfail.getVisibility());
        assertEquals(sessions.getString(R.string.session_login_failed), sessions.tvLoginfail.getText().toString());
        assertEquals(View.GONE, sessions.noticeLayout.getVisibility());
    }
}
