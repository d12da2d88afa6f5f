/*
 * Drives the video call screen through Robolectric. Each test starts a call the way the app does,
 * seeding a logged-in user with a coin balance on the fake backend, then catches the activity
 * intent the call launches and builds that activity from it. Tests click the top and bottom bars
 * and check view states, backend records such as follows and busy hosts, the static peerUserId,
 * and the operations each bar reports to its listener. Follows, gift loading, balance updates and
 * busy marks settle asynchronously, so they are checked with waitFor from the AppTest base.
 */
package com.mm.michat.trtc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.call.entity.InviteCalledUserInfo;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallBottomView;
import com.mm.michat.trtc.callvideo.videolayout.TRTCCallVideoTopView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.VideoChatRoutes;
import unnamed.ChatErrorHandler;
import unnamed.LiveSdkManager;

@RunWith(RobolectricTestRunner.class)
public class TRTCBaseActivityTest extends AppTest {

    /** Calls a user as the live tab does, with coins for the call, and opens the call screen that the call starts. */
    private ActivityController<TRTCBaseActivity> callLily() throws InterruptedException {
        return call("2001", "Lily");
    }

    /**
     * Logs in user "100" with 300 coins so a paid call and gift can be charged, then polls until
     * the launched intent appears. The one-slot array lets the lambda keep the intent it found.
     * The assertion makes sure that intent targets TRTCBaseActivity before setup() creates, starts
     * and resumes it.
     */
    private ActivityController<TRTCBaseActivity> call(String userId, String nickname) throws InterruptedException {
        UserSession.getInstance().saveUserid("100");
        backend.coins.put("100", 300L);
        ChatErrorHandler.startCall(RuntimeEnvironment.getApplication(), 1000, userId, "liveMode", "", nickname, "");
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(TRTCBaseActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(TRTCBaseActivity.class, intent).setup();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if no view with that id is under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void callControlsFollowSwitchAndCloseTheCameraBlurAndOpenAndFoldThePanels() throws Exception {
        TRTCBaseActivity call = callLily().get();
        TRTCCallBottomView bar = call.bottomView;
        call.findViewById(R.id.rb_follow).performClick();
        waitFor(() -> call.findViewById(R.id.rb_follow).getVisibility() == View.GONE);
        // Follow entries are keyed as caller/peer, here user "100" following "2001".
        assertTrue(backend.follows.contains("100/2001"));

        call.findViewById(R.id.iv_changecamera).performClick();
        assertEquals(0, LiveSdkManager.getInstance().getFURenderer().cameraFacing);
        bar.findViewById(R.id.iv_close_camera).performClick();
        assertEquals(View.GONE, call.findViewById(R.id.iv_changecamera).getVisibility());
        bar.findViewById(R.id.iv_open_vague).performClick();
        assertEquals(R.drawable.call_vague_open, shadowOf(bar.vagueButton.getDrawable()).getCreatedFromResId());

        bar.findViewById(R.id.iv_beauty).performClick();
        assertEquals(View.VISIBLE, bar.beautyLayout.getVisibility());
        bar.findViewById(R.id.iv_sendgifts).performClick();
        assertEquals(View.VISIBLE, call.giftPanel.getVisibility());
        // Gift data arrives asynchronously, so the test waits for giftsInfo before touching the
        // first gift page.
        waitFor(() -> call.giftPanel.giftsInfo != null);
        // a paid gift's balance shows on the panel
        GiftFragment page = (GiftFragment) call.getSupportFragmentManager().getFragments().get(0);
        ((RecyclerView) page.getView()).getChildAt(0).performClick();
        // Running the looper lets the selection click take effect before send is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        call.giftPanel.findViewById(R.id.btn_gift_send).performClick();
        // The seeded 300 coins must drop to 290 after one send, so the first gift on the page
        // costs 10 here.
        waitFor(() -> "聊币: 290".equals(call.giftPanel.moneyText.getText().toString()));
        // One fold button closes both the beauty layout and the gift panel.
        bar.findViewById(R.id.iv_packup).performClick();
        assertEquals(View.GONE, bar.beautyLayout.getVisibility());
        assertEquals(View.GONE, call.giftPanel.getVisibility());

        // Accepting the simulated incoming call returns to the normal control layout and puts the
        // top bar in its in-call state; rejecting it ends the screen.
        bar.showSimulatedCall();
        bar.findViewById(R.id.img_accept_simulate_called).performClick();
        assertEquals(View.VISIBLE, bar.controlLayout.getVisibility());
        assertEquals("通话中", text(call.topView, R.id.tv_call_state));
        bar.showSimulatedCall();
        bar.findViewById(R.id.img_reject_simulate_called).performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void bottomBarReportsEachControlAndShowsItsStates() throws Exception {
        ActivityController<TRTCBaseActivity> controller = callLily();
        TRTCBaseActivity call = controller.get();
        TRTCCallBottomView bar = call.findViewById(R.id.call_bottom_view);
        // peerUserId is static: it holds the called user's id while the screen is open, and the
        // end of this test checks that destroy resets it to an empty string.
        assertEquals("2001", TRTCBaseActivity.peerUserId);
        assertEquals(View.VISIBLE, bar.controlLayout.getVisibility());
        assertEquals("扬声器已开", text(bar, R.id.tv_loudspeaker));
        assertEquals("静音关闭", text(bar, R.id.tv_muted));
        // on a screen 360dp wide every control lies on it, each with its word
        int width = Math.round(360 * call.getResources().getDisplayMetrics().density);
        // The UNSPECIFIED height lets the bar take its natural height, and layout then places
        // every child so their positions can be read.
        bar.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        bar.layout(0, 0, width, bar.getMeasuredHeight());
        for (int id : new int[] {R.id.iv_loudspeaker, R.id.iv_muted, R.id.iv_close_camera, R.id.iv_open_vague, R.id.iv_beauty,
                R.id.iv_sendgifts, R.id.iv_packup, R.id.iv_hangup}) {
            View control = bar.findViewById(id);
            Rect rect = new Rect();
            control.getDrawingRect(rect);
            // getDrawingRect gives the control's rect in its own coordinates, and the offset maps
            // it into the bar's, so the bounds check is against the 360dp width. The label check
            // expects each control's parent to hold its word as child 1.
            bar.offsetDescendantRectToMyCoords(control, rect);
            assertTrue(rect.left >= 0 && rect.right <= width);
            assertTrue(((TextView) ((ViewGroup) control.getParent()).getChildAt(1)).getText().length() > 0);
        }

        // the call screen toggles speaker and mute
        bar.findViewById(R.id.iv_loudspeaker).performClick();
        bar.findViewById(R.id.iv_muted).performClick();
        assertEquals("扬声器已关", text(bar, R.id.tv_loudspeaker));
        assertEquals("静音开启", text(bar, R.id.tv_muted));

        // State 1 shows the beauty row and sets the answer panel to the in-call text; state 0
        // hides the beauty row again.
        bar.setCallState(1);
        assertEquals(View.VISIBLE, bar.beautyLayout.getVisibility());
        assertEquals("通话中", bar.acceptView.statusView.getText().toString());
        bar.setCallState(0);
        assertEquals(View.GONE, bar.beautyLayout.getVisibility());

        bar.setInviteCalledTips("邀请你视频聊天");
        bar.showSimulatedCall();
        assertEquals(View.VISIBLE, bar.simulateCalledLayout.getVisibility());
        assertEquals(View.GONE, bar.controlLayout.getVisibility());
        assertEquals("邀请你视频聊天", text(bar, R.id.txt_simulate_call_tips));
        TextView tip = bar.findViewById(R.id.tv_call_tips);
        assertEquals("点击下方按钮,", tip.getText().toString());
        // The tip runs an animation while the simulated call shows, and showControlLayout clears
        // it.
        assertNotNull(tip.getAnimation());
        bar.showControlLayout();
        assertNull(tip.getAnimation());

        List<OperationType> reported = new ArrayList<>();
        bar.setOnControlListener(reported::add);
        // The ids are not in layout order, so the expected list checks that each control maps to
        // its own OperationType, in click order.
        int[] ids = {R.id.iv_loudspeaker, R.id.iv_beauty, R.id.iv_muted, R.id.iv_hangup, R.id.iv_close_camera,
                R.id.iv_open_vague, R.id.iv_packup, R.id.iv_sendgifts, R.id.img_accept_simulate_called, R.id.img_reject_simulate_called};
        for (int id : ids) {
            bar.findViewById(id).performClick();
        }
        assertEquals(Arrays.asList(OperationType.LoudSpeaker, OperationType.Beauty, OperationType.Muted, OperationType.Hangup,
                OperationType.CloseCamear, OperationType.OpenVague, OperationType.Packup, OperationType.SendGift,
                OperationType.SimulaterAccept, OperationType.SimulaterReject), reported);

        // hanging up from the answer panel ends the call screen
        bar.setOnControlListener(call);
        ((android.view.ViewGroup) bar.acceptView).getChildAt(1).performClick();
        assertTrue(call.isFinishing());
        controller.destroy();
        assertEquals("", TRTCBaseActivity.peerUserId);
    }

    @Test
    public void theNextCallIsEndedForItsOwnUserWhenTheLastScreenIsDestroyedLate() throws Exception {
        // hosts.busy lists the peers the fake backend counts as held in a call.
        VideoChatRoutes hosts = VideoChatRoutes.of(backend);
        ActivityController<TRTCBaseActivity> first = callLily();
        first.get().findViewById(R.id.iv_hangup).performClick();
        // the next call opens before the hung-up screen is destroyed
        TRTCBaseActivity second = call("2002", "Amy").get();
        // Destroying the hung-up first screen after the second call began must leave the busy mark
        // of "2002", which belongs to the second call. Only that call's own hang-up clears it.
        first.pause().stop().destroy();
        assertTrue(hosts.busy.contains("2002"));
        second.findViewById(R.id.iv_hangup).performClick();
        waitFor(() -> !hosts.busy.contains("2002"));
    }

    @Test
    public void topBarShowsTheCallerAndReportsItsButtons() throws Exception {
        TRTCBaseActivity call = callLily().get();
        TRTCCallVideoTopView bar = call.findViewById(R.id.call_top_view);
        assertEquals("Lily", text(bar, R.id.tv_name));
        assertEquals("正在等待对方接受邀请…", text(bar, R.id.tv_call_state));

        // After hideUserInfo, setInviteUserInfo shows the user row again, and with an empty
        // nickname the name falls back to usernum.
        bar.hideUserInfo();
        InviteCalledUserInfo caller = new InviteCalledUserInfo();
        caller.nickname = "";
        caller.usernum = "8100";
        bar.setInviteUserInfo(caller);
        assertEquals(View.VISIBLE, bar.findViewById(R.id.ll_topuserinfo).getVisibility());
        assertEquals("8100", text(bar, R.id.tv_name));
        // setUserInfoJson prefers nickname and falls back to usernum when nickname is absent. On
        // text that is not JSON it leaves the shown name unchanged.
        bar.setUserInfoJson("{\"nickname\":\"Amy\",\"usernum\":\"1\"}");
        assertEquals("Amy", text(bar, R.id.tv_name));
        bar.setUserInfoJson("{\"usernum\":\"1001\"}");
        assertEquals("1001", text(bar, R.id.tv_name));
        bar.setUserInfoJson("not json");
        assertEquals("1001", text(bar, R.id.tv_name));

        TextView state = bar.findViewById(R.id.tv_call_state);
        bar.setCallStatus("对方已挂断");
        bar.setCallStatusColor();
        assertEquals("对方已挂断", state.getText().toString());
        // setCallStatusColor shows the state in the btn_red_hover color, and
        // setCallStartStatusColor returns it to #fffefe.
        assertEquals(call.getResources().getColor(R.color.btn_red_hover), state.getCurrentTextColor());
        bar.setCallStartStatusColor();
        assertEquals(Color.parseColor("#fffefe"), state.getCurrentTextColor());

        List<OperationType> reported = new ArrayList<>();
        bar.setOnControlListener(reported::add);
        bar.findViewById(R.id.rb_follow).performClick();
        bar.findViewById(R.id.iv_changecamera).performClick();
        assertEquals(Arrays.asList(OperationType.Follow, OperationType.ChangeCamera), reported);
    }
}
