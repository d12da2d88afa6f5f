/*
 * Shows list adapters in a bare Robolectric activity and checks row contents, timing and touch
 * handling. show puts an adapter in a vertical RecyclerView and idles the main looper so rows
 * exist before getChildAt. Time only moves when a test calls idleFor, which drives the
 * speed-dating countdown, the award list's scroll and long presses. touch and tap send real
 * MotionEvents through the list, so RecyclerItemClickListener sees genuine gestures.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.chat.bean.SpeedDatingTipBean;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryAwardListEntity;
import com.mm.michat.liveroom.model.ChatEntity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The list components no screen of the first commit creates, each shown in a plain activity. */
@RunWith(RobolectricTestRunner.class)
public class ListComponentsTest {

    /**
     * Each call builds a new activity, so each test's list fills the screen on its own.
     */
    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Idling runs the pending layout pass; without it the list would have no children yet.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void speedDatingTipsCountDownEachSecondAndTimeOutAtZero() {
        SpeedDatingTipBean tip = new SpeedDatingTipBean();
        tip.setNick_name("Lily");
        tip.setMsg_content("hi there");
        tip.setUser_id("7");
        // With two seconds left, the label reads (2s), then (1s), then clears at zero.
        tip.setElapsedRealtime(2);
        SpeedDatingTipAdapter adapter = new SpeedDatingTipAdapter(R.layout.item_speeddating_tip, new ArrayList<>(Arrays.asList(tip)));
        int[] timeouts = {0};
        adapter.setTimeoutListener(() -> timeouts[0]++);
        // The adapter is first attached to a separate list built on an unstarted activity, then
        // shown in the list that show creates.
        RecyclerView list = new RecyclerView(Robolectric.buildActivity(Activity.class).get());
        adapter.attachToRecyclerView(list);
        list = show(adapter);
        View row = list.getChildAt(0);
        TextView time = row.findViewById(R.id.tv_speed_time);
        assertEquals("Lily", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("hi there", ((TextView) row.findViewById(R.id.tv_recvmsg)).getText().toString());
        assertEquals("(2s)", time.getText().toString());

        // One second of looper time advances the countdown one step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("(1s)", time.getText().toString());
        assertEquals(0, timeouts[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // At zero the label is cleared and the timeout listener has fired.
        assertEquals("", time.getText().toString());
        assertTrue(timeouts[0] > 0);
        // Stopping the countdown keeps its callbacks from running on after the test ends.
        adapter.stopCountdown();
    }

    @Test
    public void luckWheelAwardsShowRankNameGiftsAndScrollToTheClickedAward() {
        List<LuckWheelLotteryAwardListEntity.DataAwardListEntity> awards = new ArrayList<>();
        // Thirty rows overflow the screen, so the last visible row is only partly shown.
        for (int i = 0; i < 30; i++) {
            LuckWheelLotteryAwardListEntity.DataAwardListEntity award = new LuckWheelLotteryAwardListEntity.DataAwardListEntity();
            award.name = "winner" + i;
            award.gift = new ArrayList<>();
            award.gift.add(new GiftsListsInfo.GiftBean());
            award.gift.add(new GiftsListsInfo.GiftBean());
            awards.add(award);
        }
        RecyclerView list = show(new LuckWheelAwardAdapter(list().getContext(), awards));
        View row = list.getChildAt(1);
        // The rank shown is the position plus one.
        assertEquals("2", ((TextView) row.findViewById(R.id.listno)).getText().toString());
        assertEquals("winner1", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.horizontiallist_awardlist_gift)).getAdapter().getItemCount());

        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        int partlyShown = manager.findLastVisibleItemPosition();
        assertTrue(manager.findLastCompletelyVisibleItemPosition() < partlyShown);
        manager.findViewByPosition(partlyShown).performClick();
        // After the click and two seconds of scrolling, the clicked row is expected to be fully
        // visible.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(partlyShown, manager.findLastCompletelyVisibleItemPosition());
    }

    /**
     * The event is created at screen coordinates and then offset back. Its raw coordinates stay on
     * screen, while its local ones are relative to the list.
     */
    private static void touch(RecyclerView list, int action, float x, float y, long downTime) {
        int[] origin = new int[2];
        list.getLocationOnScreen(origin);
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x + origin[0], y + origin[1], 0);
        event.offsetLocation(-origin[0], -origin[1]);
        list.dispatchTouchEvent(event);
    }

    /**
     * Taps the centre of target. The point is its screen position minus the list's, plus half its
     * size. Down and up share one down time so they form a single gesture.
     */
    private static void tap(RecyclerView list, View target) {
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationOnScreen(at);
        list.getLocationOnScreen(origin);
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, MotionEvent.ACTION_DOWN, x, y, down);
        touch(list, MotionEvent.ACTION_UP, x, y, down);
        // Idling lets any click posted to the main looper run before the caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void clickListenerTellsItemChildAndLongClicksByPosition() {
        List<SpeedDatingTipBean> tips = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            SpeedDatingTipBean tip = new SpeedDatingTipBean();
            tip.setNick_name("n" + i);
            tip.setMsg_content("m" + i);
            tip.setUser_id("" + i);
            // Sixty seconds keep every countdown running for the whole test.
            tip.setElapsedRealtime(60);
            tips.add(tip);
        }
        SpeedDatingTipAdapter adapter = new SpeedDatingTipAdapter(R.layout.item_speeddating_tip, tips);
        adapter.attachToRecyclerView(list());
        RecyclerView list = show(adapter);
        List<String> clicks = new ArrayList<>();
        list.addOnItemTouchListener(new RecyclerItemClickListener() {
            @Override
            public void onItemClick(ItemAdapter a, View view, int position) {
                clicks.add("item" + position);
            }

            @Override
            public void onItemLongClick(ItemAdapter a, View view, int position) {
                clicks.add("long" + position);
            }

            @Override
            public void onItemChildClick(ItemAdapter a, View view, int position) {
                clicks.add("child" + position + (view.getId() == R.id.iv_close ? "close" : ""));
            }

            @Override
            public void onItemChildLongClick(ItemAdapter a, View view, int position) {
                clicks.add("childlong" + position);
            }
        });

        tap(list, list.getChildAt(1).findViewById(R.id.tv_nickname));
        tap(list, list.getChildAt(2).findViewById(R.id.iv_close));
        View row = list.getChildAt(0).findViewById(R.id.tv_recvmsg);
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        long down = SystemClock.uptimeMillis();
        // A down held for one second of looper time becomes a long press on row 0 before the up is
        // sent.
        touch(list, MotionEvent.ACTION_DOWN, at[0] + 1, at[1] + 1, down);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(list, MotionEvent.ACTION_UP, at[0] + 1, at[1] + 1, down);
        adapter.stopCountdown();
        // The nickname tap is expected as an item click, the close icon as a child click and the
        // hold as a long click, in that order.
        assertEquals(Arrays.asList("item1", "child2close", "long0"), clicks);
    }

    private static ChatEntity entry(int type, String nickname, String content) {
        ChatEntity entry = new ChatEntity();
        entry.type = type;
        entry.nickname = nickname;
        entry.msgContent = content;
        return entry;
    }

    @Test
    public void liveChatRowsShowEachKindAndReportTaps() {
        List<ChatEntity> entries = new ArrayList<>();
        // Four entry types are used: 100 and 200 rows show tv_content, while 300 and 7 rows show
        // txt_notice.
        entries.add(entry(100, "Lily", "大家好"));
        ChatEntity gift = entry(200, "Tom", null);
        gift.giftdata = new ChatEntity.GiftData();
        gift.giftdata.name = "玫瑰";
        gift.giftdata.count = 3;
        entries.add(gift);
        entries.add(entry(300, null, "欢迎来到直播间"));
        entries.add(entry(7, null, "嘉宾席空着"));
        ChatAdapter adapter = new ChatAdapter(list().getContext(), entries, false);
        List<ChatEntity> tapped = new ArrayList<>();
        adapter.setOnItemClickListener(tapped::add);
        RecyclerView list = show(adapter);

        String chat = ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString();
        assertTrue(chat, chat.contains("Lily") && chat.contains("大家好"));
        String sent = ((TextView) list.getChildAt(1).findViewById(R.id.tv_content)).getText().toString();
        // A gift row is expected to show the sender and name x count, here 玫瑰 x3.
        assertTrue(sent, sent.contains("Tom") && sent.contains("玫瑰 x3"));
        assertEquals("欢迎来到直播间", ((TextView) list.getChildAt(2).findViewById(R.id.txt_notice)).getText().toString());
        // off the mic, a blind-date notice offers to join
        assertEquals("嘉宾席空着我要上麦", ((TextView) list.getChildAt(3).findViewById(R.id.txt_notice)).getText().toString());

        // Clicking the gift row's root layout reports that row's entity to the listener.
        list.getChildAt(1).findViewById(R.id.root_layout).performClick();
        assertEquals(Arrays.asList(gift), tapped);
    }

    /**
     * A list on an unstarted activity, used only for its context or as a throwaway attach target.
     */
    private RecyclerView list() {
        return new RecyclerView(Robolectric.buildActivity(Activity.class).get());
    }
}
