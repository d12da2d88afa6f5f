package com.mm.michat.chat.ui.emoticons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.ImTest;
import com.mm.michat.R;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.chat.ui.activity.MiChatActivity;
import com.mm.michat.chat.ui.fragment.GiftFragment;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;

import org.greenrobot.eventbus.EventBus;

import unnamed.LiveChatGiftEvent;
import unnamed.UrlRouter;

/** The chat screen's gift panel: gifts from the backend's list, paid sends, confirmation and recharge. */
@RunWith(RobolectricTestRunner.class)
public class GiftPanelTest extends ImTest {
    /**
     * Set by openPanel. It stays null when a test fails before the chat is built, which is why
     * closeChat checks it.
     */
    private ActivityController<MiChatActivity> controller;

    /** Closes the chat, which stops listening to the message manager. */
    @After
    public void closeChat() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private MiChatActivity openPanel() throws Exception {
        // 300 coins is enough for ten 10-coin gifts (leaving 200) or one 200-coin gift (leaving
        // 100), but not for two 200-coin gifts.
        backend.coins.put(ME, 300L);
        Activity home = start();
        UrlRouter.open("in://sendmsg?userid=" + PEER, home);
        Intent intent;
        // The router may start other activities first. Those intents are taken and dropped until
        // the chat's intent turns up.
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (!MiChatActivity.class.getName().equals(intent.getComponent().getClassName()));
        controller = Robolectric.buildActivity(MiChatActivity.class, intent).setup();
        MiChatActivity chat = controller.get();
        // tabTitles is filled once the backend's gift list has arrived. The panel is shown only
        // after that.
        waitFor(() -> chat.giftPanel.tabTitles != null);
        EventBus.getDefault().post(new LiveChatGiftEvent());
        // Idling delivers the posted event on the main thread, which makes the panel visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, chat.giftPanel.getVisibility());
        assertEquals("热门", chat.giftPanel.tabTitles[0]);
        // The balance arrives on its own, so its text is polled until it reads the 300 coins given
        // above.
        waitFor(() -> "聊币: 300".equals(chat.giftPanel.moneyText.getText().toString()));
        return chat;
    }

    private static void selectGift(MiChatActivity chat, int position) {
        // The first fragment of the chat's fragment manager is taken to be the first tab's gift
        // page.
        GiftFragment page = (GiftFragment) chat.getSupportFragmentManager().getFragments().get(0);
        ((RecyclerView) page.getView()).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the gift send the panel started and waits for its IM message. */
    private static String runQuickSend() throws Exception {
        // The lambda can only capture effectively final locals, so a one-element array carries the
        // found intent out of it. getNextStartedService removes the intent it returns, so it has
        // to be kept on the first hit.
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        Intent service = started[0];
        assertEquals(QuickSendServer.class.getName(), service.getComponent().getClassName());
        // Earlier sent messages are cleared so that index 0 is this send's message.
        ImServer.sent.clear();
        Robolectric.buildService(QuickSendServer.class, service).create().startCommand(0, 1);
        waitFor(() -> !ImServer.sent.isEmpty());
        V2TIMMessage sent = ImServer.sent.get(0);
        assertEquals(PEER, sent.getUserID());
        // The custom element's bytes are decoded as UTF-8 text. The tests search that text for the
        // gift name and the JSON count.
        return new String(sent.getCustomElem().getData(), StandardCharsets.UTF_8);
    }

    @Test
    public void aChosenGiftAndCountAreSentAsAGiftMessage() throws Exception {
        MiChatActivity chat = openPanel();
        selectGift(chat, 0);
        chat.giftPanel.findViewById(R.id.ll_choose_count).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView counts = (RecyclerView) popup.getContentView();
        // The popup's list is never laid out on its own. Measuring it 300 wide and at most 600
        // high, then laying it out, creates its rows as children.
        counts.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        counts.layout(0, 0, 300, 600);
        // Row 1 of the count list sets the count to 10, as the label check shows.
        counts.getChildAt(1).performClick();
        assertEquals("10", ((TextView) chat.giftPanel.findViewById(R.id.tv_gift_count)).getText().toString());

        chat.giftPanel.findViewById(R.id.btn_gift_send).performClick();
        String gift = runQuickSend();
        // The payload is passed as the assertion message, so a failure prints it.
        assertTrue(gift, gift.contains("玫瑰") && gift.contains("\"count\":10"));
        // the panel's balance follows the backend's
        assertEquals("聊币: 200", chat.giftPanel.moneyText.getText().toString());
        // the sent gift becomes a row of the chat
        waitFor(() -> chat.adapter.getItemCount() == 1);
    }

    @Test
    public void anExpensiveGiftIsConfirmedAndTooLowABalanceOpensTheRechargePage() throws Exception {
        MiChatActivity chat = openPanel();
        selectGift(chat, 1);
        chat.giftPanel.findViewById(R.id.btn_gift_send).performClick();
        // The confirmation comes up asynchronously after the send tap.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // the confirmation's button says "确认赠送"; confirming sends the gift
        View confirmButton = findText((ViewGroup) confirm.getWindow().getDecorView(), "确认赠送");
        confirmButton.performClick();
        assertTrue(runQuickSend().contains("跑车"));
        assertEquals("聊币: 100", chat.giftPanel.moneyText.getText().toString());

        // 300 - 200 leaves 100: a second car is refused with the recharge page
        selectGift(chat, 1);
        chat.giftPanel.findViewById(R.id.btn_gift_send).performClick();
        Intent[] recharge = new Intent[1];
        // Each poll takes one started activity, so non-VIEW intents are skipped until the recharge
        // page's ACTION_VIEW intent shows up.
        waitFor(() -> (recharge[0] = shadowOf(chat).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(recharge[0].getAction()));
        assertTrue(recharge[0].getDataString().endsWith("/pay/recharge"));
    }

    @Test
    public void aSendAnsweredAfterTheChoiceWasClearedEndsInTheComboCountdown() throws Exception {
        MiChatActivity chat = openPanel();
        selectGift(chat, 0);
        TextView send = chat.giftPanel.findViewById(R.id.btn_gift_send);
        send.performClick();
        // before the answer comes, the backpack tab clears the choice and send is tapped again
        chat.giftPanel.giftViewPager.setCurrentItem(1);
        send.performClick();
        // 290 is a single charge of 10, so the second tap sent no second gift.
        waitFor(() -> "聊币: 290".equals(chat.giftPanel.moneyText.getText().toString()));
        waitFor(() -> send.getText().toString().startsWith("连击"));
    }

    /**
     * Depth-first and pre-order: each child is matched before its subtree is searched. Returns the
     * first TextView whose text equals the given text exactly, or null when none matches.
     */
    private static View findText(ViewGroup group, String text) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
            if (child instanceof ViewGroup) {
                View found = findText((ViewGroup) child, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
