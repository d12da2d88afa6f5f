/*
 * Robolectric tests of the home tab's MainFragment, driven by the fake backend's system params.
 * They cover the page tabs and indicator, the menu grid, the top ad web view, the search routes,
 * the search prompt with its pickers and chips, the prompt's daily quota, and the analytics
 * reports. Each test opens home through HomeTest and asserts on MainFragment's fields directly.
 * Tests that change backend.data do so before openHome, so the app loads the changed params. The
 * search prompt is raised by posting a NoticeEvent to the EventBus, and it shows before post
 * returns.
 */
package com.mm.michat.home.ui.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.mm.michat.R;
import com.mm.michat.home.entity.CommonNoticeControler;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.UserSession;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.file.Files;

import unnamed.AppLog;
import unnamed.DimenUtil;
import unnamed.ImageLoadHelper;
import unnamed.NoticeEvent;
import unnamed.OptionPickerDialog;
import unnamed.SearchDialog;

@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends HomeTest {

    /**
     * Builds a prompt event with the given daily count and a total of 5. Tests pass 2 to let the
     * prompt show and 1 to use up the quota in one showing.
     */
    private static NoticeEvent notice(int oneDayTime) {
        CommonNoticeControler controler = new CommonNoticeControler();
        controler.oneDayTime = oneDayTime;
        controler.totalTime = 5;
        return new NoticeEvent(controler, 1);
    }

    @Test
    public void pagesMenuGridAndTopAdComeFromTheSystemParams() throws Exception {
        HomeActivity home = openHome();
        MainFragment main = mainFragment(home);
        // one page per nearlist entry, their titles in the indicator
        assertEquals(3, main.tabAdapter.getCount());
        assertEquals(View.VISIBLE, main.mainMagicIndicator.getVisibility());
        assertEquals(View.GONE, main.singletitle.getVisibility());
        ViewGroup navigator = (ViewGroup) main.mainMagicIndicator.getChildAt(0);
        // Walks down the indicator's own view tree to the linear layout of titles. This breaks if
        // the navigator's nesting changes.
        LinearLayout titles = (LinearLayout) ((ViewGroup) ((ViewGroup) navigator.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals("关注", ((TextView) titles.getChildAt(2)).getText().toString());
        titles.getChildAt(2).performClick();
        assertEquals(2, main.viewPager.getCurrentItem());
        // After the click, the selected title turns black and the unselected first title does not.
        assertEquals(Color.BLACK, ((TextView) titles.getChildAt(2)).getCurrentTextColor());
        assertNotEquals(Color.BLACK, ((TextView) titles.getChildAt(0)).getCurrentTextColor());

        // the menu grid: 4 columns; "matching" plays its avatar loop
        RecyclerView grid = main.horizontal_recyclerView;
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(4, grid.getAdapter().getItemCount());
        View matching = grid.getChildAt(0);
        assertEquals(View.VISIBLE, matching.findViewById(R.id.ll_match).getVisibility());
        assertEquals(View.GONE, matching.findViewById(R.id.iv_top).getVisibility());
        // Records the avatar's offset, then idles 1800 ms. The offset must have moved by more than
        // 1 px, which shows the loop is running.
        float step = matching.findViewById(R.id.iv_1).getTranslationX();
        idleFor(1800);
        assertNotEquals(step, matching.findViewById(R.id.iv_1).getTranslationX(), 1f);
        // Logging is enabled only now, so the first UrlRouter entry (index 0) is the one from the
        // click below.
        AppLog.setEnabled(true);
        grid.getChildAt(2).findViewById(R.id.rl_item).performClick();
        assertTrue(ShadowLog.getLogsForTag("UrlRouter").get(0).msg.contains("in://voice"));

        // the top ad: sized by adheight, loaded with the user's headers
        assertEquals(DimenUtil.dp2px(home, 90), main.wvAd.getLayoutParams().height);
        ShadowWebView web = shadowOf(main.wvAd);
        assertEquals("https://www.example.com/ad/main.html", web.getLastLoadedUrl());
        assertEquals(user.userid, web.getLastAdditionalHttpHeaders().get("X-API-USERID"));
        // the password goes only to the backend's own pages, and the page takes no http parts
        assertNull(web.getLastAdditionalHttpHeaders().get("X-API-PASSWORD"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, main.wvAd.getSettings().getMixedContentMode());
        // Robolectric's WebView never finishes a load by itself, and the ad container shows only
        // once onPageFinished runs.
        web.getWebViewClient().onPageFinished(main.wvAd, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, main.rlAd.getVisibility());
        // a touch on the pages shows the close button for 3 s
        main.viewPager.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        assertEquals(View.VISIBLE, main.tvCloseadweb.getVisibility());
        // 3100 ms passes the 3 s delay, so the hide has run.
        idleFor(3100);
        assertEquals(View.GONE, main.tvCloseadweb.getVisibility());
        // an app link leaves the ad page through UrlRouter
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(main.wvAd, "tel:10086"));
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Uri.parse("tel:10086"), dial.getData());
        main.tvCloseadweb.performClick();
        assertEquals(View.GONE, main.rlAd.getVisibility());
    }

    @Test
    public void iconsOfOneFileNameKeepTheirOwnCachedImage() throws Exception {
        HomeActivity home = openHome();
        // two menu icons whose urls end in the same file name
        String blind = "http://127.0.0.1/pic/blind/icon.png";
        String voice = "http://127.0.0.1/pic/voice/icon.png";
        File first = File.createTempFile("blind", ".png");
        Files.write(first.toPath(), new byte[]{1});
        File second = File.createTempFile("voice", ".png");
        Files.write(second.toPath(), new byte[]{2});
        ImageLoadHelper.saveToCache(home, first, blind, ImageLoadHelper.TYPE_LOCAL);
        ImageLoadHelper.saveToCache(home, second, voice, ImageLoadHelper.TYPE_LOCAL);
        assertArrayEquals(new byte[]{1}, Files.readAllBytes(ImageLoadHelper.getCachedFile(blind, ImageLoadHelper.TYPE_LOCAL).toPath()));
        assertArrayEquals(new byte[]{2}, Files.readAllBytes(ImageLoadHelper.getCachedFile(voice, ImageLoadHelper.TYPE_LOCAL).toPath()));
    }

    @Test
    public void aSinglePageShowsItsTitleAlone() throws Exception {
        // Removes from index 1 until one entry is left, so only the first entry's title remains.
        JsonArray nearlist = backend.data.getAsJsonObject("sysparam").getAsJsonArray("nearlist");
        while (nearlist.size() > 1) {
            nearlist.remove(1);
        }
        MainFragment main = mainFragment(openHome());
        assertEquals(1, main.tabAdapter.getCount());
        assertEquals(View.VISIBLE, main.singletitle.getVisibility());
        assertEquals("推荐", main.singletitle.getText().toString());
        assertEquals(View.GONE, main.mainMagicIndicator.getVisibility());
    }

    @Test
    public void searchButtonOpensTheSearchOfTheLoginMode() throws Exception {
        HomeActivity home = openHome();
        MainFragment main = mainFragment(home);
        // the search screens are outside this program: the in:// routes take them
        AppLog.setEnabled(true);
        main.ivSearch.performClick();
        assertEquals("no screen for in://search", ShadowLog.getLogsForTag("UrlRouter").get(0).msg);
        UserSession.getInstance().saveUserLoginMode("3");
        main.ivSearch.performClick();
        assertEquals("no screen for in://guestsearch?sex=1&keyword=", ShadowLog.getLogsForTag("UrlRouter").get(1).msg);
    }

    @Test
    public void searchPromptPicksAgeCityAndHeightIntoChips() throws Exception {
        HomeActivity home = openHome();
        MainFragment main = mainFragment(home);
        // A daily count of 2 leaves room for the prompt, so the dialog shows during post.
        EventBus.getDefault().post(notice(2));
        SearchDialog dialog = (SearchDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        dialog.findViewById(R.id.rl_age).performClick();
        OptionPickerDialog picker = (OptionPickerDialog) ShadowDialog.getLatestDialog();
        // The first wheel has 19 entries, with 18 to 35 at indices 1 to 18. Choosing index 3 gives
        // 20, and the second wheel then starts at 20 at index 1. So its index 6 is 25, which
        // yields "20~25岁" and the param "20|25".
        String[] ages = picker.getFirstWheel().getDisplayedValues();
        assertEquals(19, ages.length);
        assertEquals("18岁", ages[1]);
        assertEquals("35岁", ages[18]);
        picker.getFirstWheel().setValue(3);
        assertEquals("20岁", picker.getSecondWheel().getDisplayedValues()[1]);
        picker.getSecondWheel().setValue(6);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("20~25岁", ((TextView) dialog.findViewById(R.id.tv_age_value)).getText().toString());

        dialog.findViewById(R.id.rl_area).performClick();
        picker = (OptionPickerDialog) ShadowDialog.getLatestDialog();
        // Only the province wheel moves, to index 1. The city wheel stays at index 0, which is not
        // the 深圳 at index 1, and confirming gives 广州. The address joins province and city with a
        // space.
        picker.getFirstWheel().setValue(1);
        assertEquals("广东", picker.getFirstWheel().getDisplayedValues()[1]);
        assertEquals("深圳", picker.getSecondWheel().getDisplayedValues()[1]);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("广州", ((TextView) dialog.findViewById(R.id.tv_area_value)).getText().toString());

        dialog.findViewById(R.id.rl_height).performClick();
        picker = (OptionPickerDialog) ShadowDialog.getLatestDialog();
        // Both wheels are set to index 11, and confirming yields "160~170cm" and the param
        // "160|170".
        assertEquals(52, picker.getFirstWheel().getDisplayedValues().length);
        picker.getFirstWheel().setValue(11);
        picker.getSecondWheel().setValue(11);
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("160~170cm", ((TextView) dialog.findViewById(R.id.tv_height_value)).getText().toString());

        dialog.findViewById(R.id.rb_confirm).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, main.search_recyclerView.getVisibility());
        assertEquals(3, main.labelAdapter.getCount());
        assertEquals("20~25岁", main.labelAdapter.getItem(0).getName());
        assertEquals("广州", main.labelAdapter.getItem(1).getName());
        assertEquals("160~170cm", main.labelAdapter.getItem(2).getName());
        assertEquals("20|25", main.ageRangeParam);
        assertEquals("广东 广州", main.addressText);
        assertEquals("160|170", main.heightParam);

        // closing a chip clears its filter
        idleFor(100);
        // Chip 1 is the area chip. Closing it drops the count from 3 to 2 and empties addressText,
        // while the other two chips stay.
        main.search_recyclerView.getChildAt(1).findViewById(R.id.iv_mark).performClick();
        assertEquals(2, main.labelAdapter.getCount());
        assertEquals("", main.addressText);
    }

    @Test
    public void confirmingNoChoiceAsksForOne() throws Exception {
        openHome();
        EventBus.getDefault().post(notice(2));
        SearchDialog dialog = (SearchDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rb_confirm).performClick();
        // With no filter chosen, confirm only shows the toast and the dialog stays open.
        assertEquals("请先选择查找范围", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void searchPromptKeepsToItsDailyQuota() throws Exception {
        openHome();
        EventBus.getDefault().post(notice(1));
        SearchDialog first = (SearchDialog) ShadowDialog.getLatestDialog();
        first.findViewById(R.id.iv_close).performClick();
        EventBus.getDefault().post(notice(1));
        // Counts SearchDialogs among every dialog shown. One means the second post was refused
        // once the single daily showing was used, even after the first was closed.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof SearchDialog).count());
        assertTrue(MainFragment.searchDialogShown);
    }

    @Test
    public void theFirstTierPromptNeedsNoSecondTierStay() throws Exception {
        openHome();
        CommonNoticeControler controler = new CommonNoticeControler();
        // firstNum is 1 while secondTime and secondNum are set high. The prompt still shows at
        // once, so the first tier alone is enough.
        controler.firstNum = 1;
        controler.secondTime = 600;
        controler.secondNum = 30;
        controler.oneDayTime = 2;
        controler.totalTime = 5;
        EventBus.getDefault().post(new NoticeEvent(controler, 1));
        assertTrue(ShadowDialog.getLatestDialog() instanceof SearchDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pagesAndEventsAreReportedToUmeng() throws Exception {
        // The static report list is cleared so entries from earlier tests don't satisfy the
        // checks.
        MobclickAgent.reported.clear();
        HomeActivity home = openHome();
        assertTrue(MobclickAgent.reported.contains("page start MainFragment"));
        assertTrue(MobclickAgent.reported.contains("event main_tab_sub_page_switch_count {sub_page_type=recomm}"));
        // Switching to page 2 reports the follow sub page, and the menu grid's visibility is
        // reported as an ad state.
        page(home, 2);
        assertTrue(MobclickAgent.reported.contains("event main_tab_sub_page_switch_count {sub_page_type=follow}"));
        assertTrue(MobclickAgent.reported.stream().anyMatch(line -> line.startsWith("event ad_state_menu") && line.contains("state=horizontal_recyclerView = VISIBLE")));
        // Pausing the activity pauses MainFragment, which reports the page end.
        homeController.pause();
        assertTrue(MobclickAgent.reported.contains("page end MainFragment"));
    }
}
