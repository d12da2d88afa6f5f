/*
 * Runs an audience screen for two-person live calls in three layouts, chosen by viewType: 1 uses
 * itemSource, 3 uses the adapter list, and any other value uses two fixed seats keyed 0 and 1 in
 * cachedEntities. Bus events drive most of the work. Call requests remove the called user and
 * refresh the list or seat. Call state events record when a call ended, reset events stop both
 * seat players, and room change events turn autoSwitchEnabled on or off. Seat-indexed arrays
 * (playerHelpers, lastPlayTimes, callStateTexts, backgroundImages) share seat numbers with
 * cachedEntities, while playerMap is keyed by room id. Lifecycle callbacks pair analytics page
 * tracking with turning auto switching on or off while the current tab is videochat.
 */
package com.mm.michat.liveroom.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.personal.model.SysParamBean;
import com.umeng.analytics.MobclickAgent;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;
import unnamed.ApiLevel;
import unnamed.AppLog;
import unnamed.AppSettingsUtil;
import unnamed.BaseFragment2;
import unnamed.CallBusyEvent;
import unnamed.CallRequestEvent;
import unnamed.CallResetEvent;
import unnamed.CallStateEvent;
import unnamed.CallStateHelper;
import unnamed.EventBus;
import unnamed.ItemSource;
import unnamed.JsonCheck;
import unnamed.NetworkStateEvent;
import unnamed.PlayerHelper;
import unnamed.QqSupportEvent;
import unnamed.RoomChangeEvent;
import unnamed.SessionAdapter;
import unnamed.StringUtils;
import unnamed.Subscribe;
import unnamed.UrlRouter;

/**
 * Acts as its own load-more listener: onLoadMore registers this fragment again on the adapter
 * before it requests the next page.
 */
public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements SessionAdapter.OnItemClickListener, SessionAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    public ImageView coverView;
    public ImageView backImage;

    public LinearLayout bottomLayout2;


    /**
     * Indexed by seat (0 or 1); updateSeatState sets the label text and background for the
     * matching seat.
     */
    public TextView[] callStateTexts;
    /**
     * Per-seat background images; they show the seat user's head image only while that seat is in
     * playstate 1.
     */
    public ImageView[] backgroundImages;

    private Handler handler;


    /**
     * Maps seat number to the entity on that seat; updateSeatState, startIdleSeats and the reset
     * handler read keys 0 and 1.
     */
    private Map<Integer, LiveTakeTwoEntity> cachedEntities;

    /**
     * Filled by handleCallEvent with the seat a called user occupied when that seat was marked as
     * taken.
     */
    private Map<String, Integer> seatIndexByUser;


    private SessionAdapter<LiveTakeTwoEntity> adapter;
    /**
     * handleCallEvent re-reads this list's size on each pass of its removal loop, and
     * refreshOfflineUser removes matched entities from it.
     */
    private List<LiveTakeTwoEntity> cachedEntities2;
    private int currentPage;
    /**
     * Reset to false in onResume; onPause only turns off auto switching while this is still false.
     */
    private boolean isDataLoaded;
    public static SysParamBean sysParam;

    /**
     * 1 selects the single itemSource layout, 3 the adapter list, and other values the two-seat
     * layout handled by handleCallEvent.
     */
    private int viewType;
    public TextView noticeTipsText;

    public PlayerHelper[] playerHelpers;

    /**
     * Per-seat values passed to reportCallDuration together with that seat's user id.
     */
    private Long[] lastPlayTimes;

    public CallStateHelper callStateListener;
    public Vibrator vibrator;
    public boolean isVibrating;
    /**
     * Gates call-request handling and the busy dialog; set by RoomChangeEvent, onPause and
     * onResume.
     */
    private boolean autoSwitchEnabled;
    public int retryCount2;
    public Map<String, PlayerHelper> playerMap;
    /**
     * Holds the tab name from the last RoomChangeEvent; compared against "videochat" to decide
     * whether auto switching applies.
     */
    private String playingRoomIdA;
    /**
     * Holds System.currentTimeMillis from when a call went inactive, and 0 while a call is active;
     * CallRequestEvent measures its 60-second window from it.
     */
    private long callStartRealtime;
    private ItemSource itemSource;
    /**
     * 1 after a connected network event, 0 after a disconnected one.
     */
    private int playMode;
    /**
     * Entries are dropped when the entity being replaced sits at the playing position.
     */
    private Map<LiveTakeTwoEntity, Long> entityAddTimeMap;
    public Handler messageHandler;

    /**
     * Updates the list when a user goes offline or is called. It first collects every position
     * holding that user in the active layout, then marks each one. The playing position gets state
     * "1", has its stream stopped and is scheduled for a user check. Any other position gets state
     * "2".
     */
    public void refreshOfflineUser(String userId) {
        removeByUserId(userId);
        Map<Integer, LiveTakeTwoEntity> matches = new HashMap<>();
        // Only layouts 1 and 3 are scanned; for other view types matches stays empty and the
        // method returns at the size check.
        if(this.viewType == 1) {
            int size =
                    (this.itemSource == null || this.itemSource.getData() == null) ? 0 : this.itemSource.getData().size();
            if(size > 0) {
                for(int i = 0; i < size; ++i) {
                    LiveTakeTwoEntity entity = this.itemSource.getItem(i);
                    if(entity != null && TextUtils.equals(entity.userid, userId)) {
                        matches.put(i, entity);
                    }
                }
            }
        }
        else if(this.viewType == 3) {
            int size =
                    (this.adapter != null && this.adapter.getAllData() != null) ? this.adapter.getAllData().size() : 0;
            if(size > 0) {
                for(int i = 0; i < size; ++i) {
                    LiveTakeTwoEntity entity = (LiveTakeTwoEntity) this.adapter.getAllData().get(i);
                    if(entity != null && TextUtils.equals(entity.userid, userId)) {
                        matches.put(i, entity);
                    }
                }
            }
        }

        if(matches.size() == 0) {
            return;
        }

        Iterator<Map.Entry<Integer, LiveTakeTwoEntity>> iterator = matches.entrySet().iterator();
        // Each match is handled on its own; an exception on one position is logged and the loop
        // moves on to the next entry.
        while(true) {
            if(!iterator.hasNext()) {
                return;
            }

            Map.Entry<Integer, LiveTakeTwoEntity> entry = iterator.next();
            int removeItem = entry.getKey().intValue();
            LiveTakeTwoEntity repleaseEntity = entry.getValue();

            try {
                if(removeItem > -1 && repleaseEntity != null) {
                    cachedEntities2.remove(repleaseEntity);
                    if(this.viewType == 1) {
                        // Only the item at currentPosition is treated as playing; its player is
                        // found through playerMap by room_id and stopped before the item is
                        // rescheduled with tempIndex 7.
                        if(currentPosition == removeItem) {
                            if(entityAddTimeMap.containsKey(repleaseEntity)) {
                                entityAddTimeMap.remove(repleaseEntity);
                            }

                            repleaseEntity.setState("1");
                            this.itemSource.notifyItemChanged(removeItem);
                            if(playerMap != null) {
                                if(!TextUtils.isEmpty(repleaseEntity.room_id) && playerMap.containsKey(repleaseEntity.room_id)) {
                                    playerMap.get(repleaseEntity.room_id).stop();
                                }
                            }

                            repleaseEntity.setPlayIndex(removeItem);
                            repleaseEntity.setTempIndex(7);
                            this.scheduleUserCheck(repleaseEntity);
                        }
                        else {
                            repleaseEntity.setState("2");
                            this.itemSource.notifyItemChanged(removeItem);
                        }
                    }
                    else if(this.viewType == 3) {
                        // The list layout has two playing positions. Matching lastPosition picks
                        // currentRoomId2 and matching lastListIndex picks otherRoomId. For
                        // example, with lastPosition 0 and lastListIndex 3, removeItem 3 stops
                        // otherRoomId.
                        if(removeItem == this.lastPosition || removeItem == this.lastListIndex) {
                            repleaseEntity.setState("1");
                            this.adapter.notifyItemChanged(removeItem);
                            if(entityAddTimeMap.containsKey(repleaseEntity)) {
                                entityAddTimeMap.remove(repleaseEntity);
                            }

                            repleaseEntity.setPlayIndex(removeItem);
                            repleaseEntity.setTempIndex(2);
                            this.scheduleUserCheck(repleaseEntity);
                            String roomId = removeItem == this.lastPosition ? this.currentRoomId2 : this.otherRoomId;
                            this.stopPlayback(-1, roomId, 2);
                        }
                        else {
                            // Non-playing list items keep their position in playIndex but are only
                            // marked with state "2".
                            repleaseEntity.playIndex = removeItem;
                            repleaseEntity.setState("2");
                            this.adapter.notifyItemChanged(removeItem);
                        }
                    }

                    continue;
                }

                AppLog.warn("女生下线刷新,没有找到合适的位置进行替换， 模式：" + this.viewType + " ，userId: " + userId + "  removeItem:" + removeItem + "   repleaseEntity:" + repleaseEntity);
            }
            catch(Exception e) {
                AppLog.warn("女生下线刷新  单人/列表模式, removeItem:" + removeItem + "  error: " + e.getMessage());
            }
        }
    }

    public int currentPosition;
    public int lastPosition;

    public String currentRoomId2;
    public String otherRoomId;

    private int failCount;
    private String calledUserId;
    public int lastListIndex;
    private LiveTakeTwoEntity currentEntity;


    public void rotateView(View view) {
        // Pivot type 1 is RELATIVE_TO_SELF, so the view turns once counter-clockwise around its
        // own centre over 500 ms; repeat count 0 means it plays once.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, -360f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setRepeatMode(1);
        view.startAnimation(rotateAnimation);
    }

    /**
     * A null view is ignored and any exception from clearing is printed rather than thrown.
     */
    public void clearViewAnimation(View view) {
        if(view != null) {
            try {
                view.clearAnimation();
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Handles a call request in the two-seat layout. It reads "userid" from the JSON, finds the
     * seat holding that user, stops the seat's player and marks the seat as taken, then posts two
     * delayed follow-ups. A missing or empty userid returns before any state changes.
     */
    public void handleCallEvent(String event) {
        try {
            JSONObject jSONObject = new JSONObject(event);
            boolean hasUserId = jSONObject.has("userid");
            String userId = "";
            if(hasUserId) {
                userId = jSONObject.getString("userid");
            }

            if(StringUtils.isEmpty(userId)) {
                return;
            }

            int i = 0;
            // The bound is read from the list on every pass, so the number of removeByUserId calls
            // follows the list's current size.
            while(i < this.cachedEntities2.size()) {
                this.removeByUserId(userId);
                ++i;
            }

            int notFound = -1;
            int index = -1;
            // HashMap order is unspecified, so if the same user sat on both seats, either seat
            // could be the one found; the match is kept in currentEntity for the 6-second task.
            if(this.cachedEntities != null && this.cachedEntities.size() > 0) {
                Iterator<Map.Entry<Integer, LiveTakeTwoEntity>> iterator = this.cachedEntities.entrySet().iterator();
                while(iterator.hasNext()) {
                    Map.Entry<Integer, LiveTakeTwoEntity> entry = iterator.next();
                    LiveTakeTwoEntity entity = entry.getValue();
                    if(entity != null && TextUtils.equals(entity.userid, userId)) {
                        index = entry.getKey().intValue();
                        this.currentEntity = entity;
                        break;
                    }
                }
            }

            int seat = index;
            if(seat != notFound) {
                // Any failure here, such as a seat past the end of playerHelpers or lastPlayTimes,
                // skips the remaining steps but the delayed tasks below are still posted.
                try {
                    this.hideLoadingView(seat);
                    if(this.playerHelpers != null && this.playerHelpers.length > 0) {
                        PlayerHelper player = this.playerHelpers[seat];
                        if(player != null) {
                            player.stop();
                        }
                    }

                    this.updateSeatState(seat, 1);
                    this.seatIndexByUser.put(userId, seat);
                    this.reportCallDuration(this.cachedEntities.get(seat).userid, lastPlayTimes[seat]);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                if(this.handler != null) {
                    // After 4 seconds the play position is checked with code 16; after 6 seconds
                    // loading restarts and the stored entity is cleaned up.
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            LiveTakeTwoAudiceFragment2.checkPlayPosition(LiveTakeTwoAudiceFragment2.this,16);
                        }
                    }, 4000L);
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            LiveTakeTwoAudiceFragment2.restartLoad(LiveTakeTwoAudiceFragment2.this);
                            if(LiveTakeTwoAudiceFragment2.getCurrentEntity(LiveTakeTwoAudiceFragment2.this) != null && LiveTakeTwoAudiceFragment2.getCachedEntities(LiveTakeTwoAudiceFragment2.this) != null &&
                                    LiveTakeTwoAudiceFragment2.getCachedEntities(LiveTakeTwoAudiceFragment2.this).containsValue(LiveTakeTwoAudiceFragment2.getCurrentEntity(LiveTakeTwoAudiceFragment2.this))) {
                                LiveTakeTwoAudiceFragment2.getCachedEntities(LiveTakeTwoAudiceFragment2.this).remove(LiveTakeTwoAudiceFragment2.getCurrentEntity(LiveTakeTwoAudiceFragment2.this));
                            }
                        }
                    }, 6000L);
                }
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the helper and clears the field, so a later startCallStateHelper builds a new one;
     * calling this again while the field is null does nothing.
     */
    public void releaseCallStateHelper() {
        if(this.callStateListener != null) {
            this.callStateListener.stop();
            this.callStateListener = null;
        }
    }

    public void resetSeatState(int seat) {
        this.updateSeatState(seat, 0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped before the players are released.
        this.stopAllPlay();
        this.releasePlayers();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @ApiLevel(api = 17)
    public void onEventBus(CallRequestEvent event) {
        // On API 18 and above the event is dropped once the activity is finishing or destroyed; on
        // older versions no activity check runs.
        if(Build.VERSION.SDK_INT >= 18) {
            if(this.getActivity().isFinishing() || this.getActivity().isDestroyed()) {
                return;
            }
        }

        if(!this.autoSwitchEnabled) {
            return;
        }

        // Only handled within 60 seconds after the last call ended (or when no call has ended yet)
        long currentTimeMillis = 0;
        if(this.callStartRealtime > 0) {
            currentTimeMillis = System.currentTimeMillis();
        }

        // Example: a call ended at 100000 ms and the event arrives at 130000 ms, giving 30000,
        // which is at most 60000, so it is handled; at 170000 ms the difference is 70000 and it is
        // ignored.
        if(event != null && currentTimeMillis - this.callStartRealtime <= 60000) {
            String userId = this.parseUserId(event.data);
            if(TextUtils.isEmpty(userId)) {
                return;
            }

            this.removeCachedEntity(userId);
            // Layouts 1 and 3 refresh by the parsed user id, while the seat layout gets the raw
            // JSON so handleCallEvent can parse it again; more data is requested with code 6 in
            // both cases.
            if(this.viewType != 1 && this.viewType != 3) {
                this.handleCallEvent(event.data);
            }
            else {
                this.refreshOfflineUser(userId);
            }

            this.tryFetchMore(6);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        // Auto switching is turned off here only while the videochat tab is active and no data
        // load was flagged since resume; releaseMemory runs on every pause.
        if(TextUtils.equals("videochat", this.playingRoomIdA) && ! this.isDataLoaded) {
            if(this.autoSwitchEnabled) {
                this.autoSwitchEnabled = false;
                this.switchCallMode(2);
            }
        }

        this.releaseMemory();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Clearing the flag lets the next onPause turn auto switching off again; mode 1 is
        // requested only when switching was off on the videochat tab.
        this.isDataLoaded = false;
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        if(TextUtils.equals("videochat", this.playingRoomIdA) && ! this.autoSwitchEnabled) {
            this.autoSwitchEnabled = true;
            this.switchCallMode(1);
        }
    }

    /**
     * Creates at most one helper; a second call returns while the first helper still exists.
     */
    public void startCallStateHelper() {
        try {
            if(this.callStateListener != null) {
                return;
            }

            this.callStateListener = new CallStateHelper(this.getActivity());
            // When triggered, the listener stops all playback, clears the entity list, pauses the
            // helper, starts the other channel and vibrates. After RESET_DELAY it cancels
            // vibration, restarts the helper unless it was released meanwhile, and sends message
            // 2.
            this.callStateListener.setListener(new CallStateHelper.Listener() {
                @Override
                public void onTriggered() {
                    LiveTakeTwoAudiceFragment2.this.stopAllPlay();
                    if(LiveTakeTwoAudiceFragment2.getEntityList(LiveTakeTwoAudiceFragment2.this) != null) {
                        LiveTakeTwoAudiceFragment2.getEntityList(LiveTakeTwoAudiceFragment2.this).clear();
                    }

                    LiveTakeTwoAudiceFragment2.this.callStateListener.stop();
                    LiveTakeTwoAudiceFragment2.this.startChannelB();
                    LiveTakeTwoAudiceFragment2.this.vibrateDevice();
                    // isVibrating stays true for the whole RESET_DELAY window and is cleared by
                    // the delayed task.
                    LiveTakeTwoAudiceFragment2.this.isVibrating = true;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if(LiveTakeTwoAudiceFragment2.this.vibrator != null) {
                                LiveTakeTwoAudiceFragment2.this.vibrator.cancel();
                            }

                            if(LiveTakeTwoAudiceFragment2.this.callStateListener != null) {
                                LiveTakeTwoAudiceFragment2.this.callStateListener.start();
                            }

                            LiveTakeTwoAudiceFragment2.this.messageHandler.sendEmptyMessage(2);
                            LiveTakeTwoAudiceFragment2.this.isVibrating = false;
                        }
                    }, LiveConstants.RESET_DELAY);
                }
            });
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * playstate 1 shows the red label and the seat user's head image; any other value shows the
     * green waiting label and hides the image. In both cases the value is then written to the
     * entity as playstate and as a string state, for example 1 becomes "1".
     */
    public void updateSeatState(int seat, int playstate) {
        try {
            if(playstate == 1) {
                this.callStateTexts[seat].setVisibility(View.VISIBLE);
                this.callStateTexts[seat].setText("已被抢呼");
                this.callStateTexts[seat].setBackgroundResource(R.drawable.bg_videochat_state_red);
                this.loadCachedHeadIcon(this.cachedEntities.get(seat).headpho, this.backgroundImages[seat]);
                this.backgroundImages[seat].setVisibility(View.VISIBLE);
            }
            else {
                this.callStateTexts[seat].setText("等待呼叫");
                this.callStateTexts[seat].setBackgroundResource(R.drawable.bg_videochat_state_green);
                this.backgroundImages[seat].setVisibility(View.GONE);
            }

            // A seat with no entity throws here; the exception is printed and any label changes
            // already made stay in place.
            this.cachedEntities.get(seat).playstate = playstate;
            this.cachedEntities.get(seat).state = playstate + "";
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-JSON text goes straight into noticeTipsText. JSON is read as an EmbargoInfo and shown in
     * a dialog that cannot be cancelled.
     */
    public void showEmbargoInfo(String info) {
        try {
            if(JsonCheck.isNotJson(info)) {
                this.noticeTipsText.setText(info);
            }
            else {
                JsonElement element = new JsonParser().parse(info);
                final EmbargoInfo embargoInfo = new Gson().fromJson(element, EmbargoInfo.class);
                // Without a context no dialog can be built, so the method stops after parsing.
                if(this.getContext() == null) {
                    return;
                }

                final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
                builder.setMessage(embargoInfo.message);
                // The only button opens gotourl when the app package checked below is installed;
                // otherwise it shows a toast and shows the same builder again, so the dialog
                // returns.
                builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if(AppSettingsUtil.isAppInstalled(LiveTakeTwoAudiceFragment2.this.getContext(), "com.tencent.mobileqq")) {
                            UrlRouter.open(embargoInfo.gotourl, LiveTakeTwoAudiceFragment2.this.getContext());
                            EventBus.getDefault().post(new QqSupportEvent(true));
                            return;
                        }

                        LiveTakeTwoAudiceFragment2.showToast(LiveTakeTwoAudiceFragment2.this,"本机未安装QQ应用");
                        builder.show();
                    }
                });
                builder.setCancelable(false);
                builder.show();
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Walks seats 0 and 1. With count below 5 or an empty cache, both seats start. Otherwise only
     * a seat whose cached entity has playstate 0 starts. For example, with count 6, seat 0 at
     * playstate 1 and seat 1 at playstate 0, only seat 1 starts.
     */
    public void startIdleSeats(int count) {
        int seat = 0;
        while(seat < 2) {
            if(count < 5 || this.cachedEntities.isEmpty()) {
                this.startPlay(seat, 4);
            }
            else if(this.cachedEntities.get(seat) != null && (this.cachedEntities.get(Integer.valueOf(seat)).playstate == 0)) {
                this.startPlay(seat, 4);
            }

            ++seat;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.live_take_two_audice_fragment2;
    }

    @Override
    public void initData() {
    }

    @Override
    public void onEmptyState() {
    }

    public void onSeatChanged(int seat) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onLoadMore() {
        // Only the list layout pages; other view types ignore load-more.
        if(this.viewType == 3) {
            if(this.adapter != null) {
                this.adapter.setMore(R.layout.view_more2, this);
            }

            this.loadUserList(0, "", 9);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @ApiLevel(api = 17)
    public void onEventBus(NetworkStateEvent event) {
        // Bullet chat is shown on reconnect only while auto switching is on; a disconnect always
        // clears the bullet records.
        if(event != null) {
            if(event.isConnected()) {
                this.playMode = 1;
                if(this.autoSwitchEnabled) {
                    this.showBulletChat(true);
                }
            }
            else {
                this.playMode = 0;
                this.clearBulletRecords();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @ApiLevel(api = 17)
    public void onEventBus(final RoomChangeEvent event) {
        if(Build.VERSION.SDK_INT >= 18) {
            if(this.getActivity().isFinishing() || this.getActivity().isDestroyed()) {
                return;
            }
        }

        if(event == null) {
            return;
        }

        // Entering videochat always enables switching and requests mode 3. Leaving it acts only if
        // switching was enabled: it disables switching, requests mode 3 and releases memory.
        // Repeated non-videochat events return early.
        this.playingRoomIdA = event.getTab();
        if(TextUtils.equals("videochat", this.playingRoomIdA)) {
            this.autoSwitchEnabled = true;
        }
        else {
            if(this.autoSwitchEnabled) {
                this.autoSwitchEnabled = false;
            }
            else {
                return;
            }
        }

        this.switchCallMode(3);
        if(!this.autoSwitchEnabled) {
            this.releaseMemory();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final CallBusyEvent event) {
        AppLog.debug("onEventBus LiveTakeTwoCallBusy");
        if(Build.VERSION.SDK_INT >= 18) {
            if(this.getActivity().isFinishing() || this.getActivity().isDestroyed()) {
                return;
            }
        }

        if(event == null) {
            return;
        }

        // Only type 5 is handled, and only while auto switching is on and a called user id is set;
        // it then offers to follow the user.
        if(event.type == 5) {
            if(!this.autoSwitchEnabled || (TextUtils.isEmpty(this.calledUserId))) {
                return;
            }

            this.showFollowDialog("提示", "下手太慢，被抢走了~ \r\n关注她，以后可以直接联系她~");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    @ApiLevel(api = 17)
    public void onEventBus(final CallStateEvent event) {
        if(event != null) {
            try {
                // An inactive call stops playback and starts the 60-second window for call
                // requests; an active call sets the time to 0, which lets the window check pass.
                if(!event.active) {
                    this.stopAllPlay();
                    this.callStartRealtime = System.currentTimeMillis();
                }
                else {
                    this.callStartRealtime = 0;
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(final CallResetEvent event) {
        AppLog.debug("onEventBus LiveTakeTwoCallBusy");
        if(Build.VERSION.SDK_INT >= 18) {
            if(this.getActivity().isFinishing() || this.getActivity().isDestroyed()) {
                return;
            }
        }

        if(event == null) {
            return;
        }

        // Both seats are processed: each seat's player is stopped and its call duration is
        // reported with that seat's last play time.
        int seat = 0;
        while(seat < 2) {
            // An exception on one seat is swallowed, and the loop goes on to the next seat.
            try {
                if(this.playerHelpers != null) {
                    PlayerHelper player = this.playerHelpers[seat];
                    if(player != null) {
                        player.stop();
                    }
                }

                this.reportCallDuration(this.cachedEntities.get(seat).userid, lastPlayTimes[seat]);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            ++seat;
        }

    }

}
