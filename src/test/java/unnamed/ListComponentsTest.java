package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.chat.bean.SpeedDatingTipBean;
import com.mm.michat.chat.entity.GiftsListsInfo;
import com.mm.michat.common.entity.luckwheel.LuckWheelLotteryAwardListEntity;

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

    private RecyclerView show(RecyclerView.Adapter<?> adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void speedDatingTipsCountDownEachSecondAndTimeOutAtZero() {
        SpeedDatingTipBean tip = new SpeedDatingTipBean();
        tip.setNick_name("Lily");
        tip.setMsg_content("hi there");
        tip.setUser_id("7");
        tip.setElapsedRealtime(2);
        SpeedDatingTipAdapter adapter = new SpeedDatingTipAdapter(R.layout.item_speeddating_tip, new ArrayList<>(Arrays.asList(tip)));
        int[] timeouts = {0};
        adapter.setTimeoutListener(() -> timeouts[0]++);
        RecyclerView list = new RecyclerView(Robolectric.buildActivity(Activity.class).get());
        adapter.attachToRecyclerView(list);
        list = show(adapter);
        View row = list.getChildAt(0);
        TextView time = row.findViewById(R.id.tv_speed_time);
        assertEquals("Lily", ((TextView) row.findViewById(R.id.tv_nickname)).getText().toString());
        assertEquals("hi there", ((TextView) row.findViewById(R.id.tv_recvmsg)).getText().toString());
        assertEquals("(2s)", time.getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("(1s)", time.getText().toString());
        assertEquals(0, timeouts[0]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", time.getText().toString());
        assertTrue(timeouts[0] > 0);
        adapter.stopCountdown();
    }

    @Test
    public void luckWheelAwardsShowRankNameGiftsAndScrollToTheClickedAward() {
        List<LuckWheelLotteryAwardListEntity.DataAwardListEntity> awards = new ArrayList<>();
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
        assertEquals("2", ((TextView) row.findViewById(R.id.listno)).getText().toString());
        assertEquals("winner1", ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(2, ((RecyclerView) row.findViewById(R.id.horizontiallist_awardlist_gift)).getAdapter().getItemCount());

        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        int partlyShown = manager.findLastVisibleItemPosition();
        assertTrue(manager.findLastCompletelyVisibleItemPosition() < partlyShown);
        manager.findViewByPosition(partlyShown).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(partlyShown, manager.findLastCompletelyVisibleItemPosition());
    }

    private RecyclerView list() {
        return new RecyclerView(Robolectric.buildActivity(Activity.class).get());
    }
}
