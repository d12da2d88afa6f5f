/*
 * Starts QuickSendServer with intents whose type extra selects what it sends, and checks the
 * result for each: 0 for a text, 1 for a user card, 2 for a gift and 4 for a text to many users.
 * The checks cover what the fake IM server recorded, the toast, and that the service stops itself
 * after each send. ImServer.sent keeps growing across the starts within a test, so its indices
 * follow the order of the sends. The helpers build an intent for PEER, run the service's create
 * and one start command, decode a custom message body and wait for the matching stop.
 */
package com.mm.michat.chat.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.mm.michat.ImTest;
import com.mm.michat.personal.model.PersonalInfo;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class QuickSendServerTest extends ImTest {

    /**
     * Every intent is addressed to PEER, and the type extra selects the kind of send.
     */
    private static Intent intent(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuickSendServer.class);
        intent.putExtra(QuickSendServer.userIdExtra, PEER);
        intent.putExtra(QuickSendServer.typeExtra, type);
        return intent;
    }

    private static QuickSendServer startService(Intent intent) {
        // Runs onCreate and then onStartCommand with flags 0 and start id 1, returning the service
        // while its sends may still be running.
        return Robolectric.buildService(QuickSendServer.class, intent).create().startCommand(0, 1).get();
    }

    /**
     * A custom element carries its JSON body as UTF-8 bytes.
     */
    private static JSONObject body(V2TIMMessage message) throws Exception {
        return new JSONObject(new String(message.getCustomElem().getData(), "UTF-8"));
    }

    /**
     * Matches a stopped service by its type extra. The defaults differ (-1 against -2), so two
     * intents that both lack the extra never match.
     */
    private static void waitStopped(Intent intent) throws InterruptedException {
        waitFor(() -> {
            Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
            return stopped != null && stopped.getIntExtra(QuickSendServer.typeExtra, -1) == intent.getIntExtra(QuickSendServer.typeExtra, -2);
        });
    }

    @Test
    public void sendsTextCardAndManyThenStops() throws Exception {
        start();
        Intent text = intent(0);
        text.putExtra(QuickSendServer.contentExtra, "你好呀");
        // Mode "2" travels as the cloud custom data {"mode":"2"} beside the text element.
        text.putExtra(QuickSendServer.modeExtra, "2");
        startService(text);
        waitStopped(text);
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        assertEquals("你好呀", ImServer.sent.get(0).getTextElem().getText());
        assertEquals("{\"mode\":\"2\"}", ImServer.sent.get(0).getCloudCustomData());

        PersonalInfo info = new PersonalInfo();
        info.sex = "2";
        info.nickname = "Lily";
        // The card's wc value "B" comes out as "bhw" inside customInfo, and a card carries
        // UserAction 801.
        info.wc = "B";
        Intent card = intent(1);
        card.putExtra(QuickSendServer.cardExtra, info);
        startService(card);
        waitStopped(card);
        JSONObject cardBody = body(ImServer.sent.get(1));
        assertEquals(801, cardBody.getInt("UserAction"));
        assertEquals("B", cardBody.getJSONObject("customInfo").getString("bhw"));

        Intent many = intent(4);
        ArrayList<String> users = new ArrayList<>(Arrays.asList("301", "302"));
        // The list holds 2 users plus 303 to 320, which is 20 in all.
        for (int i = 303; i <= 320; i++) {
            users.add(String.valueOf(i));
        }
        many.putStringArrayListExtra(QuickSendServer.quickManyUserListExtra, users);
        many.putExtra(QuickSendServer.quickManyUserTextExtra, "大家好");
        // 20 sends spaced 100 ms apart keep the main thread free
        long begun = System.nanoTime();
        startService(many);
        // At 100 ms apart the 20 sends need about 2 s. Returning within 1 s shows that
        // startCommand does not wait for them.
        assertTrue(System.nanoTime() - begun < 1_000_000_000L);
        waitStopped(many);
        // 2 earlier sends plus 20 make 22, and entries 2 and 3 are the first two users in list
        // order.
        waitFor(() -> ImServer.sent.size() == 22);
        assertEquals("301", ImServer.sent.get(2).getUserID());
        assertEquals("302", ImServer.sent.get(3).getUserID());
    }

    @Test
    public void failedGiftIsSentOnceMore() throws Exception {
        start();
        // Dropping exactly one send makes the first gift attempt fail. The two recorded entries
        // are the same message object, which ends as sent successfully, so the service retried
        // once.
        ImServer.dropNextSends(1);
        Intent gift = intent(2);
        gift.putExtra(QuickSendServer.customGiftUrlExtra, "http://img.example.com/rose.png");
        gift.putExtra(QuickSendServer.customGiftIdExtra, "g1");
        gift.putExtra(QuickSendServer.customGiftNameExtra, "rose");
        gift.putExtra(QuickSendServer.customGiftNumExtra, 3);
        startService(gift);
        waitStopped(gift);
        assertEquals(2, ImServer.sent.size());
        assertSame(ImServer.sent.get(0), ImServer.sent.get(1));
        assertEquals(V2TIMMessage.V2TIM_MSG_STATUS_SEND_SUCC, ImServer.sent.get(1).getStatus());
        JSONObject body = body(ImServer.sent.get(1));
        // A gift carries UserAction 800 and its data under "CustomInfo", with a capital C, unlike
        // the card's "customInfo".
        assertEquals(800, body.getInt("UserAction"));
        assertNotNull(body.getJSONObject("CustomInfo"));
    }
}
