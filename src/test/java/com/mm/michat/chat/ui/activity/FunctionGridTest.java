package com.mm.michat.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.mm.michat.ImTest;
import com.mm.michat.R;
import com.tencent.imsdk.v2.ImServer;
import com.tencent.imsdk.v2.V2TIMMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.FunctionItem;
import unnamed.UrlRouter;

/** The chat screen's function grid: each tile does its action. */
@RunWith(RobolectricTestRunner.class)
public class FunctionGridTest extends ImTest {
    /**
     * Set by openChat; it stays null in a test that never opens the chat, which closeChat checks.
     */
    private ActivityController<MiChatActivity> controller;

    /** Closes the chat, which stops listening to the message manager. */
    @After
    public void closeChat() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Finds the tile through the grid adapter by FunctionItem name, builds its view with a null
     * convertView and clicks it. It then idles the main looper so work posted by the click runs. A
     * name with no tile fails the test with an AssertionError.
     */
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

    private MiChatActivity openChat() throws Exception {
        Activity home = start();
        UrlRouter.open("in://sendmsg?userid=" + PEER, home);
        Intent intent;
        // The route may start other screens first, so intents are skipped until one targets
        // MiChatActivity.
        do {
            intent = shadowOf(home).getNextStartedActivity();
        } while (!MiChatActivity.class.getName().equals(intent.getComponent().getClassName()));
        controller = Robolectric.buildActivity(MiChatActivity.class, intent).setup();
        // Emptying the started-activity queue leaves the tile checks below reading only what the
        // tiles start.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // the screens started so far
        }
        return controller.get();
    }

    private static JSONObject custom(V2TIMMessage message) throws Exception {
        return new JSONObject(new String(message.getCustomElem().getData(), StandardCharsets.UTF_8));
    }

    @Test
    public void tilesSendADiceGameOpenThePickerAndOpenAServerLinkWithTheOtherUser() throws Exception {
        MiChatActivity chat = openChat();

        // dice: a game message with a throw of 1 to 6 goes to the other user and becomes a row
        tap(chat, "骰子");
        // The dice message is the first and only send so far.
        waitFor(() -> !ImServer.sent.isEmpty());
        V2TIMMessage sent = ImServer.sent.get(0);
        assertEquals(PEER, sent.getUserID());
        JSONObject game = custom(sent);
        assertEquals("touzi", game.getString("gameType"));
        // The throw travels as a string in gameResult and must parse to a value from 1 to 6.
        int dice = Integer.parseInt(game.getString("gameResult"));
        assertTrue("" + dice, dice >= 1 && dice <= 6);
        waitFor(() -> chat.adapter.getItemCount() == 1);

        // photo: the picker opens for result 113 (it ignores a tap within 600 ms of the clock's start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(chat, "照片");
        // Taking the next intent started for a result pops it from the queue.
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(113, picker.requestCode);
        assertTrue(picker.intent.getComponent().getClassName().startsWith("com.luck.picture.lib"));
        // the picker's screen is declared, and the photo it returns goes to the other user
        assertNotNull(chat.getPackageManager().resolveActivity(picker.intent, 0));
        LocalMedia photo = LocalMedia.create();
        photo.setRealPath("/sdcard/DCIM/a.jpg");
        // The picker's result is built with PictureSelector's own helper and handed to the chat,
        // which sends the photo as the second message and second row.
        shadowOf(chat).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(List.of(photo))));
        waitFor(() -> ImServer.sent.size() == 2 && chat.adapter.getItemCount() == 2);
        assertEquals("/sdcard/DCIM/a.jpg", ImServer.sent.get(1).getImageElem().getPath());

        // a server item opens its link with the other user's id added to the query
        chat.functions.add(new FunctionItem("活动", 1, "http://h5.example.com/act?a=1", ""));
        tap(chat, "活动");
        Intent link = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link already has the query a=1, so otherid is appended after "&" and keeps the
        // existing parameter.
        assertEquals("http://h5.example.com/act?a=1&otherid=" + PEER, link.getDataString());
    }

    @Test
    public void truthAndAskPhotoTilesAndAPickedPlaceAreSentAndTheWheelShowsItsWinners() throws Exception {
        MiChatActivity chat = openChat();
        tap(chat, "真心话");
        tap(chat, "索要照片");
        // The two taps send in tap order: the truth question first and the photo request second.
        waitFor(() -> ImServer.sent.size() == 2);
        JSONObject truth = custom(ImServer.sent.get(0));
        assertEquals("truth", truth.getString("Ext"));
        // The truth body names PEER under "cr" and the signed-in user under "in". Its question
        // "tt" is one of the entries in R.array.truth_questions.
        assertEquals(PEER, truth.getString("cr"));
        assertEquals(ME, truth.getString("in"));
        assertTrue(List.of(chat.getResources().getStringArray(R.array.truth_questions)).contains(truth.getString("tt")));
        assertEquals("askPhotoPay", custom(ImServer.sent.get(1)).getString("Ext"));

        // the location screen locates the device, and its place goes to the other user
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(22.5);
        fix.setLongitude(113.9);
        fix.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) chat.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // A last known GPS fix of 22.5, 113.9 is what the location screen should show, as "22.5,
        // 113.9".
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        tap(chat, "位置");
        ShadowActivity.IntentForResult location = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(1111, location.requestCode);
        // Robolectric only records the started intent, so the location screen is built from it by
        // hand.
        MyLocationActivity picker = Robolectric.buildActivity(MyLocationActivity.class, location.intent).setup().get();
        waitFor(() -> "22.5, 113.9".equals(((TextView) picker.findViewById(R.id.tv_place)).getText().toString()));
        picker.findViewById(R.id.btn_send_location).performClick();
        // The picker's result code and intent are passed back to the chat as if the location
        // screen had returned.
        shadowOf(chat).receiveResult(location.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor(() -> ImServer.sent.size() == 3 && chat.adapter.getItemCount() == 3);
        // The latitude is sent as the string "22.5" in locationLat.
        assertEquals("22.5", custom(ImServer.sent.get(2)).getString("locationLat"));

        // the lucky wheel lists the backend's winners
        tap(chat, "幸运转盘");
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        RecyclerView winners = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // The backend's winner list has two entries, and the first row shows the first winner's
        // name.
        assertEquals(2, winners.getAdapter().getItemCount());
        assertEquals("小雨", ((TextView) winners.getChildAt(0).findViewById(R.id.name)).getText().toString());
    }

    /**
     * Searches depth-first and returns the first RecyclerView, or null. The loop condition
     * re-checks ViewGroup, so leaf views skip the loop.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
