/*
 * Robolectric tests for the video-chat tab, which shows hosts in a single, double or list mode (1,
 * 2 and 3). Before each test, signedIn stores a session and registers the same user and some coins
 * with the backend. openLiveTab saves the mode, runs the splash, builds HomeActivity from the
 * intent the splash started, and clicks the live tab. VideoChatRoutes serves the host list and
 * records busy hosts, list requests and stream-failure reports. No frames are drawn, so tests
 * advance the main looper by hand and lay views out themselves. They reach private state through
 * the fragment's static accessors and two reflection helpers; closeHome tears the home screen down
 * after each test.
 */
package com.mm.michat.liveroom.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.trtc.base.TRTCBaseActivity;
import com.tencent.imsdk.v2.ImServer;
import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import backend.VideoChatRoutes;
import unnamed.FollowDialog;
import unnamed.PrefHelper;
import unnamed.SessionAdapter;

@RunWith(RobolectricTestRunner.class)
public class LiveTakeTwoAudiceFragment2Test extends AppTest {
    /**
     * Bound to the current backend instance, so it is rebuilt whenever the backend is replaced.
     */
    private VideoChatRoutes hosts;
    private Activity home;
    /**
     * Kept so closeHome can run the home screen's remaining lifecycle.
     */
    private org.robolectric.android.controller.ActivityController<HomeActivity> homeController;

    /** Closes the home screen, so its tab leaves the event bus as the app's own close does. */
    @org.junit.After
    public void closeHome() {
        // Stays null in tests that never open the tab, such as poolRules.
        if (homeController != null) {
            homeController.pause().stop().destroy();
        }
    }

    @Before
    public void signedIn() {
        // Built per test because routes attach to the backend instance in use.
        hosts = VideoChatRoutes.of(backend);
        new PrefHelper("common").putBoolean("isagree_privacyalert", true);
        new PrefHelper("common").putBoolean("isreject_permission", true);
        UserSession.getInstance().saveUserid("100500");
        UserSession.getInstance().saveUserSig("sig");
        UserSession.getInstance().saveUserSex("1");
        // the backend knows this session, as the home tab's user lists check it
        BackendServer.User user = new BackendServer.User();
        user.userid = "100500";
        user.usersig = "sig";
        user.sex = "1";
        // Registered under the device id from the "common" preferences, the key the user lists are
        // checked against.
        backend.users.put(new PrefHelper("common").getString("deviceid"), user);
        // coins for a minute of the calls the tests place
        backend.coins.put("100500", 100L);
    }

    /** From the start to the home screen, then its video-chat tab in the saved mode. */
    private LiveTakeTwoAudiceFragment2 openLiveTab(int mode) throws Exception {
        // The mode is read from this preference; switching modes in the tab writes the same key.
        new PrefHelper("common").putInt("video_chat_type", mode);
        Activity splash = launch().get();
        // The splash finishes after starting the home screen, and that started intent is used to
        // build it so its extras carry over.
        waitFor(splash::isFinishing);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        homeController = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        home = homeController.get();
        home.findViewById(R.id.rb_live).performClick();
        // After the live radio button is clicked the tab is found by the tag "live"; assertNotNull
        // stops the test early if it is missing.
        LiveTakeTwoAudiceFragment2 fragment = (LiveTakeTwoAudiceFragment2) ((HomeActivity) home).getSupportFragmentManager().findFragmentByTag("live");
        assertNotNull(fragment);
        return fragment;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void doubleModeFillsBothSeatsFromTheBackendAndPlays() throws Exception {
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(2);
        View root = fragment.getView();
        // the home screen hands the tab the system parameters
        assertNotNull(LiveTakeTwoAudiceFragment2.sysParam);
        assertEquals(View.VISIBLE, fragment.layout_live_take_two_audice_fragment_type2.getVisibility());
        assertEquals("双人模式", text(root, R.id.tv_choose_select));
        // The two seats take the backend's first two hosts.
        waitFor(() -> "小雅".equals(text(root, R.id.txt_nickname1)) && "晓晓".equals(text(root, R.id.txt_nickname2)));
        waitFor(() -> root.findViewById(R.id.video_view1).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.video_view2).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, fragment.layout_grid.getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.layout_av_loading1).getVisibility());
        // the seat texts are light on the dark background
        for (int id : new int[] {R.id.txt_nickname1, R.id.txt_age1, R.id.txt_price1, R.id.txt_nickname2, R.id.txt_age2, R.id.txt_price2}) {
            // A luminance above 0.5 means the text colour is light.
            assertTrue(Color.luminance(((TextView) root.findViewById(id)).getCurrentTextColor()) > 0.5f);
        }
    }

    /** A finger tap at the middle of target, dispatched from root as the screen does. */
    private static void tap(View root, View target) {
        // getDrawingRect gives the target's own coordinates, and offsetDescendantRectToMyCoords
        // moves them into root's. The centre is then where root's dispatch routes to the target,
        // so this exercises the touch path that performClick skips.
        android.graphics.Rect rect = new android.graphics.Rect();
        target.getDrawingRect(rect);
        ((ViewGroup) root).offsetDescendantRectToMyCoords(target, rect);
        long now = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0));
        // Runs the click and anything the up event posted before the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aFingerTapOnASeatCallsItsHostAndItsCornerSkipsIt() throws Exception {
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(2);
        View root = fragment.getView();
        waitFor(() -> "晓晓".equals(text(root, R.id.txt_nickname2)) && root.findViewById(R.id.video_view1).getVisibility() == View.VISIBLE);
        // Lays out the views so they have bounds; a tap on a view with no size would hit nothing.
        layOut(root);
        tap(root, root.findViewById(R.id.video_view1));
        // the backend takes the call and the app opens the call screen; starting it cancels taps still pending
        waitFor(() -> hosts.busy.contains("2001") && shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(TRTCBaseActivity.class.getName(), shadowOf(home).peekNextStartedActivity().getComponent().getClassName());
        // The corner of seat 2 replaces its host with the next one from the pool.
        tap(root, root.findViewById(R.id.close2));
        waitFor(() -> "安安".equals(text(root, R.id.txt_nickname2)));
    }

    @Test
    public void theVoiceSignatureButtonAnimatesWhileItPlays() throws Exception {
        String voice = "file:///voice/2001.mp3";
        hosts.host("2001").addProperty("memosound", voice);
        // ShadowMediaPlayer needs media info registered for a data source before it can play it;
        // this one lasts 60000 ms and prepares with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(60000, 0));
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(2);
        View button = fragment.getView().findViewById(R.id.play_voice1);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        fragment.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        button.performClick();
        AnimationDrawable animation = (AnimationDrawable) fragment.getView().findViewById(R.id.img_play_voice_status1).getBackground();
        // The status image's background is an AnimationDrawable that runs while the voice plays.
        waitFor(animation::isRunning);
    }

    /**
     * Advances the main looper's clock by whole seconds, running every task that comes due in that
     * span.
     */
    private static void later(long seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /**
     * Returns an empty list while the list adapter does not exist yet, so size checks inside
     * waitFor can poll before the list is built.
     */
    private static List<String> nicknames(LiveTakeTwoAudiceFragment2 fragment) {
        List<String> names = new ArrayList<>();
        SessionAdapter adapter = LiveTakeTwoAudiceFragment2.getListAdapter(fragment);
        if (adapter != null) {
            for (Object entity : adapter.getAllData()) {
                names.add(((LiveTakeTwoEntity) entity).nickname);
            }
        }
        return names;
    }

    /** Lays the list out so its cells exist, as a frame would. */
    private static void layOut(View view) {
        // Measures exactly 1080 by 1920 and places the view at the origin; RecyclerView creates
        // holders only for rows inside that area.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    @Test
    public void singleModeShowsAHostAPageWithHerNicknameAgeAndPriceApart() throws Exception {
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(1);
        assertEquals("单人模式", text(fragment.getView(), R.id.tv_choose_select));
        waitFor(() -> fragment.recyclerView.getRecyclerView().getAdapter() != null && fragment.recyclerView.getRecyclerView().getAdapter().getItemCount() > 0);
        layOut(fragment.getView());
        View page = fragment.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        // The nickname and the price fill in separately, so both are awaited.
        waitFor(() -> "小雅".equals(text(page, R.id.txt_nickname_single)) && !text(page, R.id.txt_price_single).isEmpty());
        // nickname, age and price each stand on a line of their own
        assertTrue(page.findViewById(R.id.rb_age_single).getTop() >= page.findViewById(R.id.txt_nickname_single).getBottom()
                && page.findViewById(R.id.txt_price_single).getTop() >= page.findViewById(R.id.rb_age_single).getBottom());
    }

    @Test
    public void listModeShowsTheGridPlaysTwoAndLoadsMoreOnPull() throws Exception {
        // twelve hosts: a first page of ten, then two more
        for (int i = 7; i <= 12; i++) {
            com.google.gson.JsonObject host = hosts.host("2001").deepCopy();
            host.addProperty("userid", String.valueOf(2000 + i));
            host.addProperty("nickname", "主播" + i);
            host.addProperty("room_id", "room" + i);
            hosts.hosts.add(host);
        }
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(3);
        assertEquals(View.VISIBLE, fragment.layout_live_take_two_audice_fragment_type3.getVisibility());
        assertEquals("列表模式", text(fragment.getView(), R.id.tv_choose_select));
        waitFor(() -> nicknames(fragment).size() == 10);
        assertEquals(Arrays.asList("小雅", "晓晓", "安安", "可可", "乐乐", "甜甜"), nicknames(fragment).subList(0, 6));
        // the first page came before the adapter was attached, and the grid shows it
        assertTrue(fragment.recyclerView_list.getRecyclerView().isShown());
        layOut(fragment.getView());
        // a cell's nickname, age and price each stand on a line of their own
        View cell = fragment.recyclerView_list.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        assertTrue(cell.findViewById(R.id.txt_age).getTop() >= cell.findViewById(R.id.txt_nickname).getBottom()
                && cell.findViewById(R.id.txt_price).getTop() >= cell.findViewById(R.id.txt_age).getBottom());
        // Lets a second pass before the cells start playing.
        later(1);
        // time passes and frames lay the list out while the cells start playing
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            layOut(fragment.getView());
            // Seat playback is counted as started once roomTimes holds both 2001 and 2002.
            return LiveTakeTwoAudiceFragment2.getRoomTimes(fragment).containsKey("2001") && LiveTakeTwoAudiceFragment2.getRoomTimes(fragment).containsKey("2002");
        });
        // pull-to-refresh reloads from the backend (a load in flight would drop it)
        waitFor(() -> !loading(fragment));
        // Snapshot of the request counter, so the refresh's own request can be told from earlier
        // ones.
        int requests = hosts.listRequests;
        fragment.onRefresh();
        // and is answered (a load in flight holds back the next page) before paging on
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return hosts.listRequests > requests && !loading(fragment);
        });
        // paging on brings the second page, then the no-more footer, whose tap asks again
        RecyclerView list = fragment.recyclerView_list.getRecyclerView();
        // A one-slot array lets the lambda hand back the footer view.
        View[] footer = new View[1];
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Asks for the next page only while no load is in flight. Each pass scrolls to and
            // lays out the last position; the loop ends at 12 hosts with a no-more footer.
            if (!loading(fragment)) {
                fragment.onLoadMore();
            }
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            layOut(fragment.getView());
            footer[0] = list.getLayoutManager().findViewByPosition(last);
            return nicknames(fragment).size() == 12 && footer[0] instanceof TextView && "没有更多了".equals(((TextView) footer[0]).getText().toString());
        });
        waitFor(() -> !loading(fragment));
        int asked = hosts.listRequests;
        // Clicking the no-more footer sends another list request.
        footer[0].performClick();
        waitFor(() -> hosts.listRequests > asked);
    }

    @Test
    public void withoutNetworkTheRetryViewShowsAndRetryLoads() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Keeps the current network info to restore later; a null active network makes the tab see
        // itself offline.
        android.net.NetworkInfo wifi = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(null);
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(2);
        // Offline, the empty layout replaces the double-mode layout.
        assertEquals(View.VISIBLE, fragment.layout_videochat_empty.getVisibility());
        assertEquals(View.GONE, fragment.layout_live_take_two_audice_fragment_type2.getVisibility());
        // The retry only toasts while offline.
        fragment.rb_button_again.performClick();
        assertEquals("网络不给力", ShadowToast.getTextOfLatestToast());
        shadowOf(manager).setActiveNetworkInfo(wifi);
        later(2);
        // a connection that fails as the network drops again keeps the offline view and is no ban
        backend.stop();
        fragment.rb_button_again.performClick();
        shadowOf(manager).setActiveNetworkInfo(null);
        waitFor(() -> !loading(fragment));
        assertEquals(View.VISIBLE, fragment.layout_videochat_empty.getVisibility());
        assertEquals("暂时没有可以视频聊的人", text(fragment.getView(), R.id.txt_notice_tips));
        backend = BackendServer.start();
        // The routes are rebuilt for the new server instance.
        hosts = VideoChatRoutes.of(backend);
        shadowOf(manager).setActiveNetworkInfo(wifi);
        later(2);
        fragment.rb_button_again.performClick();
        waitFor(() -> "小雅".equals(text(fragment.getView(), R.id.txt_nickname1)));
        assertEquals(View.GONE, fragment.layout_videochat_empty.getVisibility());
    }

    @Test
    public void switchingModeSavesItSwapsLayoutsAndReloads() throws Exception {
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(2);
        View root = fragment.getView();
        waitFor(() -> "小雅".equals(text(root, R.id.txt_nickname1)));
        // Opening the chooser offers the two other modes. Picking the lower one saves mode 3,
        // swaps the layouts and reloads six hosts.
        root.findViewById(R.id.layout_mode_select).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_mode_to_choose).getVisibility());
        assertEquals("单人模式", text(root, R.id.tv_to_choose_top));
        assertEquals("列表模式", text(root, R.id.tv_to_choose_down));
        root.findViewById(R.id.layout_mode_choose_down).performClick();
        assertEquals(3, new PrefHelper("common").getInt("video_chat_type", 0));
        assertEquals("列表模式", text(root, R.id.tv_choose_select));
        assertEquals(View.VISIBLE, fragment.layout_live_take_two_audice_fragment_type3.getVisibility());
        assertEquals(View.GONE, fragment.layout_live_take_two_audice_fragment_type2.getVisibility());
        waitFor(() -> nicknames(fragment).size() == 6);
    }

    @Test
    public void callingAHostFromTheListPlacesTheCallAndABusyHostIsRefused() throws Exception {
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(3);
        waitFor(() -> nicknames(fragment).size() == 6);
        layOut(fragment.getView());
        RecyclerView list = fragment.recyclerView_list.getRecyclerView();
        // Position 1 holds host 2002, so clicking its cell root places a call that marks 2002 busy
        // on the backend.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root).performClick();
        waitFor(() -> hosts.busy.contains("2002"));
        LiveTakeTwoEntity busy = (LiveTakeTwoEntity) LiveTakeTwoAudiceFragment2.getListAdapter(fragment).getItem(2);
        // An entity in state "1" is refused locally with the in-call toast, without a call
        // request.
        busy.setState("1");
        LiveTakeTwoAudiceFragment2.getClickListener(fragment).onItemEvent(1, busy, 2, null);
        assertEquals("通话中，先和别人聊聊吧~", ShadowToast.getTextOfLatestToast());
        // An empty user id fails at once with the call-failed toast.
        fragment.callUser("", "无名", "");
        assertEquals("呼叫失败", ShadowToast.getTextOfLatestToast());
        // coins short of a minute of 安安 (30金币/分钟) are refused with the backend's message
        backend.coins.put("100500", 20L);
        fragment.callUser("2003", "安安", "");
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("余额不足"));
        assertTrue(!hosts.busy.contains("2003"));
    }

    @Test
    public void hangingUpEndsTheCallAndFreesTheHost() throws Exception {
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(2);
        waitFor(() -> "小雅".equals(text(fragment.getView(), R.id.txt_nickname1)));
        fragment.callUser("2001", "小雅", "");
        Intent[] started = new Intent[1];
        // The one-slot array captures the started intent inside the lambda so the call screen can
        // be built from it.
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        TRTCBaseActivity call = Robolectric.buildActivity(TRTCBaseActivity.class, started[0]).setup().get();
        assertTrue(hosts.busy.contains("2001"));
        // the call stops the seats, which report how long they were watched
        assertTrue(MobclickAgent.reported.toString().contains("userid=2001"));
        call.findViewById(R.id.iv_hangup).performClick();
        waitFor(() -> !hosts.busy.contains("2001"));
        // Hanging up frees the host, and seat 1 shows its loading layout again.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.layout_av_loading1).getVisibility());
    }

    @Test
    public void aHostCalledByAnotherUserIsMarkedTaken() throws Exception {
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(2);
        waitFor(() -> "小雅".equals(text(fragment.getView(), R.id.txt_nickname1)));
        // An IM custom message with UserAction 10001 naming user 2001 marks that host as called by
        // someone else.
        ImServer.deliver(ImServer.custom("9000", "{\"UserAction\":10001,\"userid\":\"2001\"}"), "100500");
        waitFor(() -> "已被抢呼".equals(text(fragment.getView(), R.id.txt_callstate_1)));
        // the taken seat still answers its corner, which brings the next host
        later(6);
        fragment.getView().findViewById(R.id.close1).performClick();
        // Seat 1 takes the third host, because seat 2 already holds the second.
        waitFor(() -> "安安".equals(text(fragment.getView(), R.id.txt_nickname1)));
    }

    @Test
    public void changeSeatsTakesTheNextHostsFromThePool() throws Exception {
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(2);
        View root = fragment.getView();
        waitFor(() -> "小雅".equals(text(root, R.id.txt_nickname1)) && "晓晓".equals(text(root, R.id.txt_nickname2)));
        // Lets a second pass before the first exchange.
        later(1);
        root.findViewById(R.id.ll_video_exchange).performClick();
        waitFor(() -> "安安".equals(text(root, R.id.txt_nickname1)) && "可可".equals(text(root, R.id.txt_nickname2)));
        // the seats left reported how long they were watched
        assertTrue(MobclickAgent.reported.toString().contains("userid=2001"));
        // 乐乐 and 甜甜 empty the pool; a page past the last free hosts starts over from the first
        for (String first : new String[] {"乐乐", "小雅"}) {
            waitFor(() -> !loading(fragment));
            later(1);
            root.findViewById(R.id.ll_video_exchange).performClick();
            waitFor(() -> first.equals(text(root, R.id.txt_nickname1)));
        }
    }

    @Test
    public void aStreamThatFailsIsReportedAndItsSeatTakesTheNextHost() throws Exception {
        hosts.deadStreams.add("2001");
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(2);
        View root = fragment.getView();
        // Failures are reported as "room user", here room1 and user 2001.
        waitFor(() -> hosts.pullReports.contains("room1 2001"));
        waitFor(() -> "安安".equals(text(root, R.id.txt_nickname1)));
        // Only the failed seat changes; seat 2 keeps its host.
        assertEquals("晓晓", text(root, R.id.txt_nickname2));
    }

    @Test
    public void aListStreamThatFailsIsReportedAndMarkedGoneWithoutAReplacement() throws Exception {
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(3);
        waitFor(() -> nicknames(fragment).size() == 6);
        LiveTakeTwoEntity first = (LiveTakeTwoEntity) LiveTakeTwoAudiceFragment2.getListAdapter(fragment).getItem(0);
        // Stamps a watch-start time for the entity so the failure handling has one to use.
        LiveTakeTwoAudiceFragment2.getEntityTimes(fragment).put(first, SystemClock.elapsedRealtime());
        // Calls the list's item listener directly with the failure arguments -2301 and 0 for the
        // first cell.
        LiveTakeTwoAudiceFragment2.getClickListener(fragment).onItemEvent(3, first, -2301, 0);
        waitFor(() -> hosts.pullReports.contains("room1 2001"));
        // the pool is empty (the first page only fills the list), so the cell is marked gone
        assertEquals("2", first.state);
        // With no pooled host to replace it, the cell is set to state "2" and playstate 0.
        assertEquals(0, first.playstate);
    }

    @Test
    public void bulletChatShowsTheConnectedCalls() throws Exception {
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(3);
        waitFor(() -> nicknames(fragment).size() == 6);
        // Bullet chat lines appear only after time passes; seven seconds is enough here.
        later(7);
        ViewGroup bullets = fragment.rl_bulletchat;
        waitFor(() -> bullets.getChildCount() > 0);
        assertEquals("“ 阿杰 ”与“ 小雅 ”接通了视频聊天", ((TextView) bullets.getChildAt(0)).getText().toString());
        // losing the network clears the bullet chat
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Calls onLost on every registered network callback, as a dropped network would.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(manager).getNetworkCallbacks()) {
            callback.onLost(null);
        }
        assertEquals(0, bullets.getChildCount());
    }

    @Test
    public void aHostTakenByAnotherCallerOffersToFollowHer() throws Exception {
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(2);
        waitFor(() -> "小雅".equals(text(fragment.getView(), R.id.txt_nickname1)));
        // Marking the host busy on the backend makes the call fail as taken, which brings up the
        // FollowDialog.
        hosts.busy.add("2001");
        fragment.callUser("2001", "小雅", "");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof FollowDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((FollowDialog) dialog).getConfirmButton().performClick();
        waitFor(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirming stores the follow as "100500/2001" on the backend.
        assertTrue(backend.follows.contains("100500/2001"));
    }

    @Test
    public void leavingTheTabStopsTheSeats() throws Exception {
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(2);
        View root = fragment.getView();
        waitFor(() -> root.findViewById(R.id.video_view1).getVisibility() == View.VISIBLE);
        // Switching to the first tab stops the seats during the click itself, since nothing is
        // awaited before the checks.
        home.findViewById(R.id.rb_first).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.video_view1).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.layout_av_loading1).getVisibility());
    }

    @Test
    public void serverErrorsShowTheirMessageOrTheBanAndModeSwitchesRetry() throws Exception {
        // With errno -98 the backend's message becomes the no-user tips text.
        hosts.listErrno = -98;
        hosts.listError = "今日视频聊已达上限";
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(2);
        waitFor(() -> fragment.layout_no_user.getVisibility() == View.VISIBLE);
        assertEquals("今日视频聊已达上限", text(fragment.getView(), R.id.txt_notice_tips));

        // a failed mode switch (request type 3) asks again 1.5 s later
        hosts.listErrno = -3;
        // The static setters reset these flags before loadUserList is called directly with request
        // type 3.
        LiveTakeTwoAudiceFragment2.setBusy(fragment, false);
        LiveTakeTwoAudiceFragment2.setPlaying(fragment, false);
        int before = hosts.listRequests;
        fragment.loadUserList(0, "", 3);
        waitFor(() -> hosts.listRequests == before + 1 && !loading(fragment));
        // Two seconds cover the 1.5 s retry delay, and the counter must then reach two requests.
        later(2);
        waitFor(() -> hosts.listRequests >= before + 2);

        hosts.listErrno = -1;
        // With errno -1 the error text is JSON carrying a message and a link, and the app shows it
        // as a ban dialog.
        hosts.listError = "{\"message\":\"账号已被封禁\",\"gotourl\":\"https://example.com/appeal\"}";
        // the retry's loading dialog is an AlertDialog too: wait for the ban's
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            android.app.Dialog latest = ShadowDialog.getLatestDialog();
            // ProgressDialog extends AlertDialog, so it is excluded to tell the ban dialog from
            // the retry's loading dialog.
            return latest instanceof android.app.AlertDialog && !(latest instanceof android.app.ProgressDialog) && latest.isShowing();
        });
    }

    /** Whether a host list load is in flight. */
    private static boolean loading(LiveTakeTwoAudiceFragment2 fragment) {
        try {
            // Read by reflection because the field is private. Any reflection failure becomes an
            // AssertionError, so callers need not handle a checked exception.
            java.lang.reflect.Field field = LiveTakeTwoAudiceFragment2.class.getDeclaredField("isMicMuted");
            field.setAccessible(true);
            return field.getBoolean(fragment);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Object call(Object target, String name, Object... args) throws Exception {
        // Searches only methods declared on the fragment class and matches by name and argument
        // count, not by types. The first match is invoked, and a missing method throws
        // NoSuchMethodException.
        for (Method method : LiveTakeTwoAudiceFragment2.class.getDeclaredMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                method.setAccessible(true);
                return method.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    /**
     * Fills only the id, the room and the addTime stamp; other fields keep their defaults.
     */
    private static LiveTakeTwoEntity entity(String userId, String room, long addTime) {
        LiveTakeTwoEntity entity = new LiveTakeTwoEntity();
        entity.userid = userId;
        entity.room_id = room;
        entity.addTime = addTime;
        return entity;
    }

    @Test
    public void poolRules() throws Exception {
        // Built without a host activity. getEntityList hands back the pool list itself, so changes
        // made by the fragment show in pool.
        LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.create(null, 0);
        List<LiveTakeTwoEntity> pool = LiveTakeTwoAudiceFragment2.getEntityList(fragment);
        long now = SystemClock.elapsedRealtime();
        // 31000 ms old is past the 30 s limit, while a and b are fresh.
        LiveTakeTwoEntity old = entity("1", "r1", now - 31000);
        LiveTakeTwoEntity a = entity("2", "r2", now);
        LiveTakeTwoEntity b = entity("3", "r3", now);
        pool.addAll(Arrays.asList(old, a, b));
        // expire: entries added over 30 s ago go, on the elapsedRealtime clock they were stamped with
        fragment.removeExpiredEntities();
        assertEquals(Arrays.asList(a, b), pool);
        // de-duplicate: a fresh copy of a user drops the pooled one
        call(fragment, "removeDuplicates", new ArrayList<>(Arrays.asList(entity("3", "r9", now))), pool);
        assertEquals(Arrays.asList(a), pool);
        // take: the newest entry not in the target room; none qualifying gives null
        pool.add(b);
        LiveTakeTwoAudiceFragment2.setPlaying(fragment, true);
        assertEquals(b, call(fragment, "takeEntityFiltered", "r2"));
        assertEquals(null, call(fragment, "takeEntityFiltered", "r2"));
        assertEquals(Arrays.asList(a), pool);
        assertEquals(a, call(fragment, "takeSingleEntity"));
        assertTrue(pool.isEmpty());
    }

    @Test
    public void playRangeFollowsTheVisibleRows() throws Exception {
        LiveTakeTwoAudiceFragment2 fragment = openLiveTab(3);
        waitFor(() -> nicknames(fragment).size() == 6);
        // an even last row plays alone
        call(fragment, "applyPlayRange", 2, 4, 0, -1, -1);
        assertEquals(4, fragment.leftPlayPosition);
        assertEquals(-1, fragment.rightPlayPosition);
        // six rows visible: the third- and second-from-last play
        call(fragment, "applyPlayRange", 0, 5, 0, -1, -1);
        assertEquals(2, fragment.leftPlayPosition);
        assertEquals(3, fragment.rightPlayPosition);
    }
}
