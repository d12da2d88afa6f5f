/*
 * Tests the video trend's detail screen against the fake backend. openVideoComments opens the
 * comments of the trends list's second row, sends the intent through a Parcel and waits until the
 * comment title shows. comment lays out the comment list and returns one row, send types text and
 * taps send, and toast waits for a given toast text. The assertions read back the backend's
 * comments, likes, follows and per-user comment limit, as well as the screen's own views and
 * model.
 */
package com.mm.michat.home.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.mm.michat.R;
import com.mm.michat.home.TrendsAppTest;
import com.mm.michat.home.ui.fragment.NewHallFragment;
import com.mm.michat.home.ui.fragment.NewTrendsListFragment;
import com.mm.michat.zego.model.TrendDetailEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import unnamed.AppLog;
import unnamed.Navigator;

@RunWith(RobolectricTestRunner.class)
public class NewTrendVideoDetailActivity2Test extends TrendsAppTest {

    /** Opens the video trend's comments from the trends list. */
    private NewTrendVideoDetailActivity2 openVideoComments(HomeActivity home) throws Exception {
        RecyclerView list = loadedList(openTrends(home));
        // Row 1 of the trends list is the video trend, id 302 as the later assertions show.
        list.getChildAt(1).findViewById(R.id.layout_discuss).performClick();
        // delivered as Android delivers it: parcelled, so the screen has its own copy of the trend
        Parcel parcel = Parcel.obtain();
        shadowOf(home).getNextStartedActivity().writeToParcel(parcel, 0);
        // The parcel is rewound to position 0 after writing, otherwise reading would start at its
        // end.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);
        NewTrendVideoDetailActivity2 detail = Robolectric.buildActivity(NewTrendVideoDetailActivity2.class, intent).setup().get();
        waitFor(() -> detail.tvDiscusstitle.getVisibility() == View.VISIBLE);
        return detail;
    }

    private static View comment(NewTrendVideoDetailActivity2 detail, int index) {
        RecyclerView comments = detail.recycler_view.getRecyclerView();
        // As in loadedList, a 0 spec measures the list unspecified, and the tall layout creates
        // all the comment rows as children.
        comments.measure(0, 0);
        comments.layout(0, 0, 1080, 8000);
        return comments.getChildAt(index);
    }

    private static void send(NewTrendVideoDetailActivity2 detail, String text) {
        detail.diskeyboard.getEtChat().setText(text);
        detail.diskeyboard.getBtnSend().performClick();
    }

    private static void toast(String text) throws Exception {
        // String.valueOf turns the toast's CharSequence into a String, because String.equals is
        // false for any non-String argument.
        waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void detailShowsTheTrendItsCommentsAndTakesRepliesLikesAndFollows() throws Exception {
        HomeActivity home = startHome("1");
        // The follow is removed so that the follow page starts empty and the follow tap below has
        // something to change.
        backend.follows.remove(ME + "/200002");
        // the follow page, loaded before: no followed user has a trend
        NewHallFragment hall = openTrends(home);
        // The follow page is loaded and seen empty first, so that its reload after the follow can
        // be checked.
        hall.viewPager.setCurrentItem(1);
        NewTrendsListFragment followPage = (NewTrendsListFragment) hall.fragments.get(1);
        waitFor(() -> followPage.tvEmpty.getVisibility() == View.VISIBLE);
        hall.viewPager.setCurrentItem(0);
        NewTrendVideoDetailActivity2 detail = openVideoComments(home);
        assertEquals("阿杰", detail.tvNickname.getText().toString());
        assertEquals(View.VISIBLE, detail.layout_input_total.getVisibility());
        // 11 comments in the backend. The footer holds the "more comments" button.
        assertEquals("共11条评论", detail.tvDiscusstitle.getText().toString());
        assertEquals(1, ((unnamed.TrendCommentAdapter) detail.recycler_view.getRecyclerView().getAdapter()).getFooterLayoutCount());
        assertEquals("查看更多评论", detail.moreButton.getText().toString());

        // a tap on a comment replies to its author
        comment(detail, 0).findViewById(R.id.layout_content).performClick();
        assertEquals("回复 @小美 ", detail.diskeyboard.getEtChat().getHint().toString());
        send(detail, "你也会弹吗");
        toast("评论成功");
        // Index 11 is the twelfth comment, the one just sent. It replies to the tapped comment's
        // author, user 200001.
        JsonObject sent = backend.trends.comments.get("302").get(11);
        assertEquals(ME, sent.get("userid").getAsString());
        assertEquals("200001", sent.get("replyto_userid").getAsString());
        waitFor(() -> "共12条评论".contentEquals(detail.tvDiscusstitle.getText()));
        // the next comments come after those shown: the 11th and the one sent
        List<TrendDetailEntity.DataBean> shown = ((unnamed.TrendCommentAdapter) detail.recycler_view.getRecyclerView().getAdapter()).getData();
        assertEquals(12, shown.size());
        assertEquals("小美", shown.get(0).getUser_name());
        assertEquals(ME, shown.get(11).getUserid());
        // The reply hint goes back to the default prompt after the send.
        assertEquals("点赞是喜欢，评论是真爱", detail.diskeyboard.getEtChat().getHint().toString());
        Thread.sleep(1600); // sends closer than 1.5 s apart are dropped
        send(detail, "");
        // Empty text is refused with a toast.
        toast("说点什么吧...");

        detail.layoutEvaluationok.performClick();
        toast("点赞成功");
        assertEquals("13", detail.tvEvaluationok.getText().toString());
        assertTrue(backend.trends.likes.contains(ME + "/302"));

        detail.arbFollow.performClick();
        toast("关注成功");
        assertTrue(backend.follows.contains(ME + "/200002"));
        // The follow is written both to the backend and to the screen's own trend model.
        assertEquals("Y", detail.trendsModel.isfollow);
        // the follow page loads again with the followed user's trend
        waitFor(() -> !followPage.trends.isEmpty());
        // Trend 302 belongs to the user just followed, 200002.
        assertEquals("302", followPage.trends.get(0).trendid);

        // back closes the comment panel first, then the screen
        detail.onBackPressed();
        assertEquals(View.GONE, detail.layout_input_total.getVisibility());
        assertFalse(detail.isFinishing());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void detailOpensByIdAndClosesWithoutATrend() throws Exception {
        HomeActivity home = startHome("1");
        // A null trend with id "301" makes the screen load the trend by id. It has 2 comments and
        // 小美 as its author.
        Navigator.openTrendDetail(home, null, "301", 0);
        NewTrendVideoDetailActivity2 byId = Robolectric.buildActivity(NewTrendVideoDetailActivity2.class, shadowOf(home).getNextStartedActivity()).setup().get();
        waitFor(() -> "共2条评论".contentEquals(byId.tvDiscusstitle.getText()));
        assertEquals("小美", byId.tvNickname.getText().toString());

        // An empty id makes the screen show a toast and finish.
        Navigator.openTrendDetail(home, null, "", 0);
        NewTrendVideoDetailActivity2 none = Robolectric.buildActivity(NewTrendVideoDetailActivity2.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("动态异常", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
    }

    @Test
    public void commentAvatarOpensItsAuthorAndAnUnloadedTrendTakesTaps() throws Exception {
        HomeActivity home = startHome("1");
        NewTrendVideoDetailActivity2 detail = openVideoComments(home);
        // 阿杰's reply to 小美: his avatar opens his profile, through the in:// routes
        AppLog.setEnabled(true);
        comment(detail, 2).findViewById(R.id.iv_head).performClick();
        List<ShadowLog.LogItem> routes = ShadowLog.getLogsForTag("UrlRouter");
        // The newest UrlRouter line names the userinfo route for 200002, which has no screen in
        // this setup.
        assertEquals("no screen for in://userinfo?userid=200002", routes.get(routes.size() - 1).msg);

        // a trend that is gone: the screen stays and a tap beside the input resets it
        Navigator.openTrendDetail(home, null, "999", 0);
        NewTrendVideoDetailActivity2 gone = Robolectric.buildActivity(NewTrendVideoDetailActivity2.class, shadowOf(home).getNextStartedActivity()).setup().get();
        toast("动态不存在");
        gone.findViewById(R.id.main_content).performClick();
        assertEquals("点赞是喜欢，评论是真爱", gone.diskeyboard.getEtChat().getHint().toString());
        assertFalse(gone.isFinishing());
    }

    @Test
    public void moreCommentsKeepComingWhileTheBatchesAreFull() throws Exception {
        // 16 copies of the first comment, with ids 8200 to 8215, bring trend 302 to 11 + 16 = 27
        // comments.
        for (int i = 0; i < 16; i++) {
            JsonObject more = backend.trends.comments.get("302").get(0).deepCopy();
            more.addProperty("id", String.valueOf(8200 + i));
            backend.trends.comments.get("302").add(more);
        }
        NewTrendVideoDetailActivity2 detail = openVideoComments(startHome("1"));
        List<TrendDetailEntity.DataBean> shown = ((unnamed.TrendCommentAdapter) detail.recycler_view.getRecyclerView().getAdapter()).getData();
        detail.moreButton.performClick();
        // After one tap there are 20 rows, and the button still offers more. The second tap brings
        // the rest, 27 in all, ending with id 8215 at index 26.
        waitFor(() -> shown.size() == 20);
        assertEquals("查看更多评论", detail.moreButton.getText().toString());
        detail.moreButton.performClick();
        waitFor(() -> shown.size() == 27);
        assertEquals("8215", shown.get(26).getId());
    }

    @Test
    public void commentsAreDeletedOnlyByTheirUsersAndSendingStopsAtTheLimit() throws Exception {
        // A comment by ME, id 8100, is put first, which makes 12 comments in the backend.
        JsonObject mine = new JsonObject();
        mine.addProperty("id", "8100");
        mine.addProperty("userid", ME);
        mine.addProperty("user_name", "我");
        mine.addProperty("blog_id", "302");
        mine.addProperty("content", "我的评论");
        backend.trends.comments.get("302").add(0, mine);
        HomeActivity home = startHome("1");
        NewTrendVideoDetailActivity2 detail = openVideoComments(home);

        // another user's comment can't be deleted
        comment(detail, 1).findViewById(R.id.layout_content).performLongClick();
        // The long press opens a sheet whose first item is the delete action.
        clickSheetItem();
        toast("你不能删除该评论");
        // The refused delete leaves all 12 comments in the backend.
        assertEquals(12, backend.trends.comments.get("302").size());

        // the user's own can
        comment(detail, 0).findViewById(R.id.layout_content).performLongClick();
        clickSheetItem();
        waitFor(() -> "共11条评论".contentEquals(detail.tvDiscusstitle.getText()));
        // With 8100 deleted, the comment that was second, 8101, is now first.
        assertEquals("8101", backend.trends.comments.get("302").get(0).get("id").getAsString());
        // the trends list's row shows the new count
        RecyclerView list = loadedList(openTrends(home));
        assertEquals("11", ((TextView) list.getChildAt(1).findViewById(R.id.tv_discuss_count)).getText().toString());

        // Setting ME's sent count to the limit makes the next send be refused, so the backend
        // keeps its 11 comments.
        backend.trends.sent.put(ME, backend.trends.commentLimit);
        send(detail, "再来一条");
        toast("您的账号操作过于频繁，已被限制，请稍后再试");
        assertEquals(11, backend.trends.comments.get("302").size());
    }

    private static void clickSheetItem() {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet's first content child is its root. The root's first child group holds the
        // items, and the delete item is the first of them.
        ViewGroup root = (ViewGroup) ((ViewGroup) sheet.findViewById(android.R.id.content)).getChildAt(0);
        TextView item = (TextView) ((ViewGroup) root.getChildAt(0)).getChildAt(0);
        assertEquals("删除此评论", item.getText().toString());
        item.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
