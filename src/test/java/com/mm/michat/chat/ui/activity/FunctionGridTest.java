package com.mm.michat.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.BaseAdapter;

import com.mm.michat.ImTest;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import unnamed.FunctionItem;
import unnamed.UrlRouter;

/** The chat screen's function grid: each tile does its action. */
@RunWith(RobolectricTestRunner.class)
public class FunctionGridTest extends ImTest {
    private ActivityController<MiChatActivity> controller;

    /** Closes the chat, which stops listening to the message manager. */
    @After
    public void closeChat() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    private static void tap(MiChatActivity chat, String name) {
        BaseAdapter grid = (BaseAdapter) chat.functionGrid.getAdapter();
        for (int i = 0; i < grid.getCount(); i++) {
            if (name.equals(((FunctionItem) grid.getItem(i)).getName())) {
                grid.getView(i, null, chat.functionGrid).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no tile " + name);
    }

    @Test
    public void tilesSendADiceGameOpenThePickerAndOpenAServerLinkWithTheOtherUser() throws Exception {
        Activity home = start();
        UrlRouter.open("in://sendmsg?userid=" + PEER, home);
        Intent intent;
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (!MiChatActivity.class.getName().equals(intent.getComponent().getClassName()));
        controller = Robolectric.buildActivity(MiChatActivity.class, intent).setup();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens started so far
        }
        MiChatActivity chat = controller.get();

        // dice: a game message with a throw of 1 to 6 goes to the other user and becomes a row
        tap(chat, "骰子");
        waitFor(() -> !ImServer.sent.isEmpty());
        V2TIMMessage sent = ImServer.sent.get(0);
        assertEquals(PEER, sent.getUserID());
        JSONObject game = new JSONObject(new String(sent.getCustomElem().getData(), StandardCharsets.UTF_8));
        assertEquals("touzi", game.getString("gameType"));
        int dice = Integer.parseInt(game.getString("gameResult"));
        assertTrue("" + dice, dice >= 1 && dice <= 6);
        waitFor(() -> chat.adapter.getItemCount() == 1);

        // photo: the picker opens for result 113 (it ignores a tap within 600 ms of the clock's start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(chat, "照片");
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(113, picker.requestCode);
        assertTrue(picker.intent.getComponent().getClassName().startsWith("com.luck.picture.lib"));

        // a server item opens its link with the other user's id added to the query
        chat.functions.add(new FunctionItem("活动", 1, "http://h5.example.com/act?a=1", ""));
        tap(chat, "活动");
        Intent link = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("http://h5.example.com/act?a=1&otherid=" + PEER, link.getDataString());
    }
}
