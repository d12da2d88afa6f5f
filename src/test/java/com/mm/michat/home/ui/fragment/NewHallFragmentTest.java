/*
 * Robolectric tests of the trends tab, NewHallFragment, and its NewTrendsListFragment pages, using
 * TrendsAppTest's helpers and the fake backend's trend data. startHome opens home, openTrends
 * switches to the trends tab, and loadedList waits for a page's list to load. The tests cover the
 * tab titles with their unread badge and reload event, the ad web view, the publish button, the
 * posting prompt and its refusal count in prefs, each row's content and actions, and rows bound
 * again after a reload. Backend data, prefs and MiChatApplication.counterG are changed before
 * startHome where the screen reads them at creation.
 */
package com.mm.michat.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mm.framework.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.home.TrendsAppTest;
import com.mm.michat.home.entity.CommonNoticeControler;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.activity.NewTrendVideoDetailActivity2;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.personal.ui.activity.AddTrendsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefHelper;
import unnamed.ReloadTrendTitleEvent;
import unnamed.SearchNoticeEvent;

@RunWith(RobolectricTestRunner.class)
public class NewHallFragmentTest extends TrendsAppTest {

    /**
     * Finds the view with the given id inside the navigator's title at index, such as the text or
     * the badge.
     */
    private static TextView title(CommonNavigator navigator, int index, int id) {
        return ((View) navigator.getTitleContainer().getChildAt(index)).findViewById(id);
    }

    /** The prompt's title (0), message (1) and buttons (2). */
    private static View promptPart(Dialog dialog, int index) {
        // Relies on the dialog's content having one root whose direct children are the three parts
        // in that order.
        return ((ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(index);
    }

    @Test
    public void trendsTabShowsTheHallMenuWithBadgeAdAndPublish() throws Exception {
        // The first hallmenu entry is edited before startHome so the hall reads this ad height and
        // url when it is built.
        JsonObject menu = backend.data.getAsJsonObject("sysparam").getAsJsonArray("hallmenu").get(0).getAsJsonObject();
        menu.addProperty("adheight", "80");
        menu.addProperty("adurl", "https://www.example.com/ad/trends");
        // Both are set before start. The follow title's badge shows counterG (3), and the
        // recommend title has none.
        new PrefHelper(PrefHelper.PREF_NAME).putInt("open_unread_trends", 1);
        MiChatApplication.counterG = 3;
        HomeActivity home = startHome("1");
        NewHallFragment hall = openTrends(home);

        CommonNavigator navigator = (CommonNavigator) hall.hallMagicIndicator.getNavigator();
        assertEquals(2, navigator.getTitleContainer().getChildCount());
        assertEquals("推荐", title(navigator, 0, R.id.tv_text).getText().toString());
        assertEquals("关注", title(navigator, 1, R.id.tv_text).getText().toString());
        assertEquals(View.GONE, title(navigator, 0, R.id.tv_num).getVisibility());
        assertEquals("3", title(navigator, 1, R.id.tv_num).getText().toString());
        // the titles are made again on ReloadTrendTitleEvent
        MiChatApplication.counterG = 120;
        EventBus.getDefault().post(new ReloadTrendTitleEvent());
        assertEquals("99+", title(navigator, 1, R.id.tv_num).getText().toString());
        // a tab title switches the page
        ((View) navigator.getTitleContainer().getChildAt(1)).performClick();
        assertEquals(1, hall.viewPager.getCurrentItem());
        // the follow page: the trends of the users followed on the home tab
        loadedList(hall);
        // loadedList waits for the current page, here the follow page at index 1, whose first
        // trend is 302.
        assertEquals("302", ((NewTrendsListFragment) hall.fragments.get(1)).trends.get(0).trendid);

        // the ad page loads with the user's headers
        assertEquals("https://www.example.com/ad/trends", shadowOf(hall.webview).getLastLoadedUrl());
        assertEquals(ME, shadowOf(hall.webview).getLastAdditionalHttpHeaders().get("X-API-USERID"));
        assertNull(shadowOf(hall.webview).getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, hall.webview.getSettings().getMixedContentMode());
        assertEquals(View.VISIBLE, hall.webview.getVisibility());
        // a web link in the ad loads the ad page again, and the link itself is not followed
        assertTrue(shadowOf(hall.webview).getWebViewClient().shouldOverrideUrlLoading(hall.webview, "https://www.example.com/next"));
        assertEquals("https://www.example.com/ad/trends", shadowOf(hall.webview).getLastLoadedUrl());

        hall.ivAddtrends.performClick();
        assertEquals(AddTrendsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void womenArePromptedToPostUntilTheySayNoSevenTimes() throws Exception {
        HomeActivity home = startHome("2");
        NewHallFragment hall = openTrends(home);
        // The quotas are set high enough that none of the three posts below is refused for quota
        // reasons.
        CommonNoticeControler controler = new CommonNoticeControler();
        controler.secondNum = 1;
        controler.oneDayTime = 10;
        controler.totalTime = 10;

        EventBus.getDefault().post(new SearchNoticeEvent(controler, 1));
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals("赶紧去发条动态吧，多发动态可以获得更多的曝光机会哦～", ((TextView) promptPart(prompt, 1)).getText().toString());
        ((LinearLayout) promptPart(prompt, 2)).getChildAt(0).performClick();
        assertFalse(prompt.isShowing());
        assertEquals(1, new PrefHelper(PrefHelper.PREF_NAME).getInt("DialogForSendTrendsCancelTime", 0));

        // confirming opens the publish screen
        EventBus.getDefault().post(new SearchNoticeEvent(controler, 1));
        Dialog second = ShadowDialog.getLatestDialog();
        ((LinearLayout) promptPart(second, 2)).getChildAt(1).performClick();
        assertEquals(AddTrendsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // after seven refusals it asks no more
        new PrefHelper(PrefHelper.PREF_NAME).putInt("DialogForSendTrendsCancelTime", 7);
        EventBus.getDefault().post(new SearchNoticeEvent(controler, 1));
        assertTrue(ShadowDialog.getLatestDialog() == second);
    }

    @Test
    public void trendRowsShowTheTrendsAndTheirActions() throws Exception {
        HomeActivity home = startHome("1");
        NewHallFragment hall = openTrends(home);
        RecyclerView list = loadedList(hall);
        NewTrendsListFragment page = (NewTrendsListFragment) hall.fragments.get(0);

        // The rows follow the backend's order: a photo trend, a video trend and a live entry. The
        // live row shows the go-live view in place of the user actions.
        View photo = list.getChildAt(0);
        assertEquals("小美", ((TextView) photo.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("22", ((TextView) photo.findViewById(R.id.tv_age)).getText().toString());
        assertEquals(3, ((ViewGroup) photo.findViewById(R.id.nine)).getChildCount());
        assertEquals("3分钟前", ((TextView) photo.findViewById(R.id.tv_trendpublishtime)).getText().toString());
        assertEquals(View.GONE, photo.findViewById(R.id.iv_unread).getVisibility());
        View video = list.getChildAt(1);
        assertEquals(View.GONE, video.findViewById(R.id.tv_age).getVisibility());
        assertEquals("在线", ((TextView) video.findViewById(R.id.tv_trendpublishtime)).getText().toString());
        assertEquals("·3km", ((TextView) video.findViewById(R.id.tv_trendpublishdistrict)).getText().toString());
        View live = list.getChildAt(2);
        assertEquals(View.VISIBLE, live.findViewById(R.id.layout_golive).getVisibility());
        assertEquals(View.GONE, live.findViewById(R.id.ll_useroperation).getVisibility());

        // like: the count goes up, the backend and the list's trend know it
        photo.findViewById(R.id.layout_evaluationok).performClick();
        // The like is answered asynchronously. String.valueOf turns a missing toast into "null",
        // so the check fails quietly until the toast arrives.
        waitFor(() -> "点赞成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Child 0 is read again, since the row may have been rebound after the like.
        assertEquals("8", ((TextView) list.getChildAt(0).findViewById(R.id.tv_evaluationok)).getText().toString());
        assertTrue(backend.trends.likes.contains(ME + "/301"));
        assertEquals("1", page.trends.get(0).is_up);

        // a like the backend refuses shows its message and changes nothing
        backend.trends.likes.add(ME + "/302");
        video.findViewById(R.id.tv_evaluationok).performClick();
        waitFor(() -> "已经赞过了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals("12", ((TextView) video.findViewById(R.id.tv_evaluationok)).getText().toString());

        // comments open the detail with the trend and the comment panel
        video.findViewById(R.id.layout_discuss).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewTrendVideoDetailActivity2.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", ((TrendsModel) detail.getParcelableExtra("TrendsModel")).trendid);
        assertEquals(1, detail.getIntExtra("showinput", 0));

        // greet opens the say-hello dialog with the built-in phrases
        photo.findViewById(R.id.layout_sayhellow).performClick();
        // Idling runs the pending fragment transaction, so the dialog can be found by its tag.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        SayHellowDialog hello = (SayHellowDialog) page.getChildFragmentManager().findFragmentByTag("SayHellowDialog");
        assertEquals("小美", hello.tvNickname.getText().toString());
        assertEquals("能认识你吗？", hello.rbOftentwo.getText().toString());

        // more opens the share sheet
        photo.findViewById(R.id.iv_more).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TrendShareNewBottomDialog share = (TrendShareNewBottomDialog) page.getChildFragmentManager().findFragmentByTag("TrendShareNewBottomDialog");
        // Opening the share sheet must not also open the accusation dialog.
        assertNull(page.getChildFragmentManager().findFragmentByTag("AccusationDialog"));
        // its share hands the trend's text to Android's share
        share.getView().findViewById(R.id.tv_share).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("周末去海边，风好大", sent.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void reloadedRowsKeepNoNicknameOfAnEarlierTrend() throws Exception {
        HomeActivity home = startHome("1");
        NewHallFragment hall = openTrends(home);
        RecyclerView list = loadedList(hall);
        NewTrendsListFragment page = (NewTrendsListFragment) hall.fragments.get(0);
        // the poster of the photo and of the video trend have no nickname now
        backend.trends.trends.get("301").addProperty("nickname", "");
        backend.trends.trends.get("302").addProperty("nickname", "");
        // loaded again from the first page, once the list's own load of the next page is done
        waitFor(() -> {
            // Each poll asks for the first page again, so a request made while another load is
            // running gets repeated until the blank nickname comes back.
            page.loadTrends(0);
            return !page.trends.isEmpty() && "".equals(page.trends.get(0).nickname);
        });
        // Measuring and laying out by hand makes the RecyclerView bind its rows to the reloaded
        // data. The 6000 px height leaves room for both rows to be children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        // Both rows must show the empty nickname rather than text kept from the trend they showed
        // before.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("", ((TextView) list.getChildAt(1).findViewById(R.id.tv_nickname)).getText().toString());
    }
}
