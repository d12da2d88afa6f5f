/*
 * Shows a pageable list of live-room users and plays rooms through PlayerController instances kept
 * in playerMap by room_id, swapping a user out of the list when they go offline. Network results
 * enter through handleNetData, which builds LiveTakeTwoEntity objects, drops cached entries whose
 * userid shows up again, and passes the remainder to the pager list. Stopping a room goes through
 * stopPlayingUser, which stops and removes its controller, reports call duration through
 * roomUserIds and callStartTimes, and in viewType 3 refreshes the adapter row. One shared Handler
 * runs the delayed work: 1200 ms row updates while isLeftSeatBusy, and position checks 4 and 6
 * seconds after a user starts playing. Static accessors let callers holding a fragment reach its
 * private state and methods.
 */
package com.mm.michat.liveroom.fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.model.BullectVideoChatRecord;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.BulletChatManager;
import unnamed.AppLog;
import unnamed.PlayerController;
import unnamed.ItemSource;
import unnamed.BaseFragment2;
import unnamed.SessionAdapter;
import unnamed.CodecUtils;
import unnamed.ItemClickListener;

/**
 * Receives item, data and pull-to-refresh callbacks, and keeps playback state in maps that are
 * keyed by room_id, userid or list position.
 */
public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements SessionAdapter.ItemListener, SessionAdapter.DataListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so every call to create overwrites it and all instances see the value from the most
     * recently created fragment.
     */
    public static SysParamBean sysParam;

    /**
     * When playMode equals this and autoSwitchEnabled is set, playNextSingle moves playback to the
     * neighbouring position.
     */
    private static final int PLAY_MODE_AUTO = 1;

    public RoundButton actionButton;
    private ViewPagerLayoutManager pagerLayoutManager;
    private LiveTakeTwoEntity selectedEntity;
    private ItemSource itemSource;
    private SessionAdapter<LiveTakeTwoEntity> adapter;
    public LinearLayout tipLayout;
    public TextView emptyText;
    public String currentRoomId2;
    public String otherRoomId;
    @BindView(R.id.layout_grid)
    public LinearLayout layout_grid;
    @BindView(R.id.layout_live_take_two_audice_fragment_type1)
    public RelativeLayout layout_live_take_two_audice_fragment_type1;
    @BindView(R.id.layout_no_user)
    public RelativeLayout layout_no_user;
    private boolean isFresh;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.rl_bottom)
    public RelativeLayout rl_bottom;
    @BindView(R.id.rl_bulletchat)
    public RelativeLayout rl_bulletchat;
    private Map<String, Long> callStartTimes; // userId -> callbegin
    /**
     * Maps a room_id to the userid playing in it; stopPlayingUser uses it to find that user's
     * start time in callStartTimes and then removes the entry.
     */
    private Map<String, String> roomUserIds;
    private List<LiveTakeTwoEntity> cachedEntities2;
    /**
     * Position to room_id; playNextSingle treats a room found among its values as currently
     * playing and removes it once handled.
     */
    private Map<Integer, String> positionRoomIds;
    private Map<String, Long> playTimes;//userid对应的播放时间戳
    /**
     * Userid to entity, filled by scheduleUserCheck and read by its 6-second check, which removes
     * a user once that check returns true.
     */
    private Map<String, LiveTakeTwoEntity> userEntities;
    private Handler handler;
    private boolean autoSwitchEnabled;
    private int viewType;
    private int playMode;
    private boolean bulletChatShown;
    private boolean isBusy;
    /**
     * An elapsedRealtime value; reloadIfExpired reloads the list once more than 60000 ms have
     * passed since it.
     */
    private long lastLoadingTime;
    private int listIndex;
    public int currentPosition;//当前播放位置。
    public boolean isSingleMode;
    public int lastPosition;
    /**
     * Index to room id; releaseSingleUser does nothing for an index that has no entry here.
     */
    private Map<Integer, String> playingRoomIds;
    private int markedPosition;
    private View currentView;
    private String currentRoomId;
    private boolean needRefresh;
    /**
     * Keyed by room_id; stopPlayingUser stops a controller before removing it, so the player is
     * not left running once it is out of the map.
     */
    public Map<String, PlayerController> playerMap;
    public int failCount;
    public int lastListIndex;
    public boolean isLeftSeatBusy;
    private int retryCount;
    private int checkCount;
    private List<BullectVideoChatRecord> bulletRecords;
    private boolean bulletChatReady;
    private ItemClickListener clickListener;

    /**
     * Same as create with index 0.
     */
    public static LiveTakeTwoAudiceFragment2 newInstance(SysParamBean sysParamBean) {
        return create(sysParamBean, 0);
    }

    public static boolean getBusy(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.isBusy;
    }

    public static void callRefreshViews(LiveTakeTwoAudiceFragment2 fragment) {
        fragment.refreshViews();
    }

    /**
     * Stores the param under "title" and the index under "index" in the arguments bundle, and also
     * writes the static sysParam.
     */
    public static LiveTakeTwoAudiceFragment2 create(SysParamBean sysParamBean, int i) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("title", sysParamBean);
        bundle.putInt("index", i);
        sysParam = sysParamBean;
        LiveTakeTwoAudiceFragment2 liveTakeTwoAudiceFragment = new LiveTakeTwoAudiceFragment2();
        liveTakeTwoAudiceFragment.setArguments(bundle);
        return liveTakeTwoAudiceFragment;
    }

    /**
     * Passes index -1, so stopPlayingUser never refreshes an adapter row for either room.
     */
    private void stopBothUsers() {
        stopPlayback(-1, currentRoomId2, 0);
        stopPlayback(-1, otherRoomId, 0);
    }

    public static ViewPagerLayoutManager getPagerLayoutManager(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.pagerLayoutManager;
    }

    public static LiveTakeTwoEntity getSelectedEntity(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.selectedEntity;
    }

    /**
     * Picks the position to move to after the user at position leaves, and returns true only when
     * that user's room counts as playing. For example, with size 5 and position 4, lastPosition
     * starts at 5, which is not below size, so it becomes 3. With size 1 the position is kept and
     * isBottom is set. A negative position such as -2 gives -1, which clamps to 0 with isBottom
     * set. Returns false when itemSource is null, when the room is not playing, or when an
     * exception is caught.
     */
    private boolean playNextSingle(LiveTakeTwoEntity newData, int position, int index) {
        try {
            lastPosition = position + 1;
            if(itemSource == null) return false;
            final int size = itemSource.getItemCount();
            boolean isBottom = false;
            if (lastPosition < 0) {
                lastPosition = 0;
                isBottom = true;
            } else if(size == 1){
                lastPosition = position;
                isBottom = true;
            } else if (lastPosition >= size || (position == size)) {
                lastPosition = position - 1;
            }

            // The room counts as playing only when pagerLayoutManager exists and the room_id is
            // either among positionRoomIds values or equal to currentRoomId.
            boolean isPlaying = pagerLayoutManager != null
                    && (positionRoomIds.containsValue(newData.room_id) || TextUtils.equals(currentRoomId, newData.room_id));

            if (isPlaying) {
                // Auto-switching runs only when currentPosition is 0 or is the departing position,
                // so leaving a user at some other position does not move playback.
                if (autoSwitchEnabled && playMode == PLAY_MODE_AUTO) {
                    if (currentPosition == 0 || currentPosition == position) {
                        try {
                            // When isBottom is set there is no neighbouring row to scroll to, so
                            // playback starts directly at lastPosition instead of scrolling there.
                            if (isBottom) {
                                startPlay(lastPosition, currentView, false, true, true);
                            } else {
                                recyclerView.getRecyclerView().smoothScrollToPosition(lastPosition);
                            }
                        } catch (Exception e) {
                            AppLog.log("准备跳转(1)， 旧位置:" + position + "    新位置tempPosition：" + lastPosition);
                        }
                    }
                }
                if (!TextUtils.isEmpty(newData.room_id)) {
                    // Removing through the values view drops one mapping that holds this room_id.
                    positionRoomIds.values().remove(newData.room_id);
                }
                // The entity swap needs a non-negative position and no isBottom. It uses type 1
                // right away, or type 2 after 1200 ms while isLeftSeatBusy is set.
                if (position > -1 && !isBottom) {
                    if (!isLeftSeatBusy) {
                        onSingleSwapDone(1, position, newData, lastPosition);
                    } else {
                        // The target is captured now, so a later call within the 1200 ms does
                        // not change the target it uses.
                        final int targetPosition = lastPosition;
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateEntityAt(LiveTakeTwoAudiceFragment2.this,2, position, newData, targetPosition);
                            }
                        }, 1200);
                    }
                }
                return true;
            }
            // This is the same auto-switch path as above, for a room that is not playing; after it
            // the method logs and returns false.
            if (autoSwitchEnabled && playMode == PLAY_MODE_AUTO) {
                if (currentPosition == 0 || currentPosition == position) {
                    try {
                        if (isBottom) {
                            startPlay(lastPosition, currentView, false, true, true);
                        } else {
                            recyclerView.getRecyclerView().smoothScrollToPosition(lastPosition);
                        }
                    } catch (Exception e) {
                        AppLog.log("准备跳转(1)， 旧位置:" + position + "    新位置tempPosition：" + lastPosition);
                    }
                }
            }
            AppLog.log("自动切换停止，index:" + index + " 不是当前播放的roomid, turnTo0:" + isBottom + "  tempPosition:" + lastPosition + "  singleLastRoomid：" + currentRoomId + ",下线人的position：" + position + "  昵称:" + newData.nickname + "  room_id:" + newData.room_id + "  playstate:" + newData.playstate + "  size:" + size);
        } catch (Exception e) {
            AppLog.log("play NextSingle， position:" + position + " error:" + e.getMessage());
        }
        return false;
    }

    /**
     * Stops the player of the given room.
     */
    private void stopPlayback(int index, String roomId, int type) {
        // Passes an empty userId and false, forwarding index and type; an index of -1 skips the
        // row refresh in stopPlayingUser.
        stopPlayingUser(index, "", roomId, false, type);
    }

    /**
     * Returns the value it stores, so it can be used inside an expression.
     */
    public static boolean setBusy(LiveTakeTwoAudiceFragment2 fragment, boolean busy) {
        fragment.isBusy = busy;
        return busy;
    }

    public static void callHandleRoomId(LiveTakeTwoAudiceFragment2 fragment, String roomId) {
        fragment.handleRoomId(roomId);
    }

    /**
     * An empty roomId or an empty or null playerMap makes this do nothing. Any exception is logged
     * rather than thrown.
     */
    private void stopPlayingUser(final int index, final String userId, String roomId, boolean isStatusZero, final int type) {
        try {
            if (!TextUtils.isEmpty(roomId)) {
                if (playerMap != null && playerMap.size() > 0) {
                    if (playerMap.containsKey(roomId)) {
                        playerMap.get(roomId).stop();
                        playerMap.remove(roomId);


                        // A duration is reported only when the room maps to a non-empty userid
                        // that also has a start time. The room's entry is removed either way.
                        if (roomUserIds.containsKey(roomId)) {
                            String usid = roomUserIds.get(roomId);
                            if (!TextUtils.isEmpty(usid)) {
                                if (callStartTimes.containsKey(usid)) {
                                    // The value is unboxed here, which is safe because containsKey
                                    // was checked on the line before.
                                    long startTime = callStartTimes.get(usid);
                                    reportCallDuration(usid, startTime);
                                } else {
                                    AppLog.log("停止使用播放(33333333)     mapUserid: " + usid + "  时长没有统计到");
                                }
                            }
                            roomUserIds.remove(roomId);
                        }
                    }

                    // The row refresh sits outside the containsKey check, so in viewType 3 it runs
                    // even for a room that had no controller, as long as playerMap is not empty.
                    if (viewType == 3) {//单人模式
                        if (index > -1) {
                            if (adapter != null) {
                                try {
                                    // While isLeftSeatBusy is set, the refresh is postponed 1200
                                    // ms, using the index, userId, type and roomId captured now.
                                    if (isLeftSeatBusy) {
                                        handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                callRefreshItemAt(LiveTakeTwoAudiceFragment2.this, index, userId, type, roomId);
                                            }
                                        }, 1200);
                                    } else {
                                        refreshItemAt(index, userId, type, roomId);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLog.log("停止使用播放(33333333)e: " + e.getMessage());
        }
    }

    public static ItemClickListener getClickListener(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.clickListener;
    }

    public static boolean setFresh(LiveTakeTwoAudiceFragment2 fragment, boolean fresh) {
        fragment.isFresh = fresh;
        return fresh;
    }

    public static int getRetryCount(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.retryCount;
    }

    public static void callUpdateBottomViews(LiveTakeTwoAudiceFragment2 fragment) {
        fragment.updateBottomViews();
    }

    /**
     * Attaches the bullet chat at most once, until clearBulletRecords clears bulletChatShown, and
     * only once bulletChatReady is true. Passing setData also schedules fetch type 2.
     */
    private void showBulletChat(boolean setData) {
        try {
            if (!bulletChatShown) {
                if (bulletChatReady) {
                    bulletChatShown = true;
                    BulletChatManager.getInstance().attach(rl_bulletchat);
                    BulletChatManager.getInstance().setEnabled(true);
                    if (setData) {
                        scheduleDelayedFetch(2);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int setRetryCount(LiveTakeTwoAudiceFragment2 fragment, int count) {
        fragment.retryCount = count;
        return count;
    }

    public static void callReleaseSingleUser(LiveTakeTwoAudiceFragment2 fragment, boolean isReq, int index) {
        fragment.releaseSingleUser(isReq, index);
    }

    public static int getCheckCount(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.checkCount;
    }

    public static void callPlayAt(LiveTakeTwoAudiceFragment2 fragment, int position, View view, boolean first, boolean second) {
        fragment.playAt(position, view, first, second);
    }

    public static int setCheckCount(LiveTakeTwoAudiceFragment2 fragment, int count) {
        fragment.checkCount = count;
        return count;
    }

    public static boolean setNeedRefresh(LiveTakeTwoAudiceFragment2 fragment, boolean refresh) {
        fragment.needRefresh = refresh;
        return refresh;
    }

    // Reloads the list when the last load is more than a minute old, otherwise resumes playback.
    private void reloadIfExpired() {
        try {
            // elapsedRealtime is monotonic, so wall-clock changes do not affect the timing. For
            // example, with lastLoadingTime 10000 and now 75000, the gap is 65000 > 60000, which
            // triggers a reload.
            long thisTime = SystemClock.elapsedRealtime();
            if (thisTime - lastLoadingTime > 60000L) {
                AppLog.log("onResume 超过tab切换时间了，重新拉接口，thisTime：" + thisTime + "  lastLoadingTime:" + lastLoadingTime);
                // The list is reset before loadData(0, "", 4) runs.
                resetList("", true);
                loadData(0, "", 4);
                // Only viewType 1 (itemSource) and viewType 3 (adapter) are notified; other view
                // types get no notify call here.
                if (viewType == 1) {
                    if (itemSource != null) {
                        itemSource.notifyDataSetChanged();
                    }
                } else if (viewType == 3) {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                resumePlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getListIndex(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.listIndex;
    }

    public static int setMarkedPosition(LiveTakeTwoAudiceFragment2 fragment, int position) {
        fragment.markedPosition = position;
        return position;
    }

    public static void callUpdateLayout(LiveTakeTwoAudiceFragment2 fragment, int first, int second, int third, int fourth, int fifth) {
        fragment.updateLayout(first, second, third, fourth, fifth);
    }

    /**
     * Clears bulletChatShown so that a later showBulletChat can attach again, then calls
     * reset(true) on the manager.
     */
    private void clearBulletRecords() {
        try {
            bulletChatShown = false;
            if (bulletRecords != null && bulletRecords.size() > 0)
                bulletRecords.clear();

            BulletChatManager.getInstance().reset(true);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    public static int callResolvePosition(LiveTakeTwoAudiceFragment2 fragment, int[] positions) {
        return fragment.resolvePosition(positions);
    }

    /**
     * Removes the index from playingRoomIds before stopping anything, so a second call for the
     * same index returns immediately.
     */
    private void releaseSingleUser(boolean isReq, int index) {
        try {
            if (!playingRoomIds.containsKey(index)) return;
            playingRoomIds.remove(index);
            LiveTakeTwoEntity model = null;
            try {
                if (itemSource != null && itemSource.getList() != null) {
                    // An out-of-range index is caught here, and model stays null.
                    model = (LiveTakeTwoEntity) itemSource.getList().get(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // With no model, the code falls back to currentRoomId and a null userId. Type 4 means
            // a viewType 3 row is marked with playstate 0 instead of being replaced.
            if (model != null) {
                if (!TextUtils.isEmpty(model.room_id)) {
                    stopPlayingUser(index, model.userid, model.room_id, true, 4);
                }
            } else {
                if (!TextUtils.isEmpty(currentRoomId)) {
                    stopPlayingUser(index, null, currentRoomId, true, 4);
                }
            }

            if (tipLayout != null && tipLayout.getVisibility() != View.GONE)
                tipLayout.setVisibility(View.GONE);
            tickRetry();
        } catch (Exception e) {
            AppLog.log("单人模式释放失败,e:" + e.getMessage());
        }
    }

    public static void callSwitchPlay(LiveTakeTwoAudiceFragment2 fragment, int position, boolean flag, int type) {
        fragment.switchPlay(position, flag, type);
    }

    /**
     * Records when the user started and their entity, then schedules two checks: a position check
     * after 4 s, and a scan after 6010 ms.
     */
    private void scheduleUserCheck(final LiveTakeTwoEntity model) {
        if (handler != null && model != null) {

            long curTime = SystemClock.elapsedRealtime();
            playTimes.put(model.userid, curTime);
            userEntities.put(model.userid,model);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPlayPosition(LiveTakeTwoAudiceFragment2.this, 13);
                }
            }, 4 * 1000);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long curTime = SystemClock.elapsedRealtime();
                    boolean needCheckPosition = false;
                    // The scan covers every userid in playTimes, not only this model, so earlier
                    // users are looked at again each time a new user is scheduled.
                    for (Map.Entry entry : (Set<Map.Entry>) getPlayTimes(LiveTakeTwoAudiceFragment2.this).entrySet()) {
                        long time = (Long) entry.getValue();
                        String userId = (String) entry.getKey();

                        // The extra 10 ms makes sure the entry just recorded qualifies. For
                        // example, recorded at 100000 and checked at 106010, the gap is 6010 >
                        // 6000.
                        if (curTime - time > 6 * 1000) {
                            LiveTakeTwoEntity liveTakeTwoEntity = (LiveTakeTwoEntity) getUserEntities(LiveTakeTwoAudiceFragment2.this).get(userId);
                            // Acts only in layout mode 1 and only while the entity is still in
                            // userEntities. A tempIndex of 7 goes through canEntityPlay with 7,
                            // and every other value goes through replaceItem with 2.
                            if(liveTakeTwoEntity != null && getLayoutMode(LiveTakeTwoAudiceFragment2.this) == 1){
                                if(liveTakeTwoEntity.getTempIndex() == 7){
                                    needCheckPosition = canEntityPlay(LiveTakeTwoAudiceFragment2.this,liveTakeTwoEntity,liveTakeTwoEntity.playIndex,7);
                                }
                                else{
                                    needCheckPosition = replaceItem(LiveTakeTwoAudiceFragment2.this,liveTakeTwoEntity,liveTakeTwoEntity.playIndex,2);
                                }
                            }
                            if(needCheckPosition)
                            getUserEntities(LiveTakeTwoAudiceFragment2.this).remove(userId);
                        }
                    }
                }
            }, 6 * 1000 + 10);
        }
    }

    /**
     * Removes from cacheQueue every entry whose userid matches any entry in newList, and leaves
     * newList unchanged. For example, a cache of [A, B, C] and new data [B, D] leave the cache as
     * [A, C]. An empty newList, or a null or empty cache, changes nothing.
     */
    private void removeDuplicates(List<LiveTakeTwoEntity> newList, List<LiveTakeTwoEntity> cacheQueue) {
        try {
            int newSize = newList.size();
            if (newSize > 0 && cacheQueue != null && cacheQueue.size() > 0) {
                for (int i = 0; i < newSize; i++) {
                    Iterator<LiveTakeTwoEntity> iterator = cacheQueue.iterator();
                    while (iterator.hasNext()) {
                        LiveTakeTwoEntity model = iterator.next();
                        if (TextUtils.equals(model.getUserid(), newList.get(i).getUserid())) {
                            iterator.remove();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void callRefreshItemAt(LiveTakeTwoAudiceFragment2 fragment, int index, String userId, int type, String roomId) {
        fragment.refreshItemAt(index, userId, type, roomId);
    }

    /**
     * Non-empty data hides the action button, bottom bar and grid, and shows the type-1 layout.
     * Empty data shows the no-user layout only when nothing is cached. A null param always shows
     * it.
     */
    private void handleNetData(LiveTakeTwoUserListJson param, int cmdIndex) {
        if (param != null) {
            List<LiveTakeTwoUserListJson.DataBean> data = param.getData();

            if (data != null && data.size() > 0) {
                final int size = data.size();
                actionButton.setVisibility(View.GONE);
                rl_bottom.setVisibility(View.GONE);
                layout_grid.setVisibility(View.GONE);
                if (layout_live_take_two_audice_fragment_type1.getVisibility() != View.VISIBLE) {
                    layout_live_take_two_audice_fragment_type1.setVisibility(View.VISIBLE);
                }

                List<LiveTakeTwoEntity> tempDatas = new ArrayList();
                if (size > 0) {
                    // Command 12 clears the cache and rebuilds the list from scratch, so
                    // removeDuplicates has nothing to remove afterwards. Other commands merge the
                    // data through mergeSingleModeData.
                    if (cmdIndex == 12) {
                        cachedEntities2.clear();
                        for (int i = 0; i < size; i++) {
                            try {
                                LiveTakeTwoEntity model = new LiveTakeTwoEntity();

                                // Appending "" turns each value into text, so a null value becomes
                                // the text "null".
                                model.setAge(data.get(i).getAge() + "");
                                model.setHeadpho(data.get(i).getHeadpho() + "");
                                model.setNickname(data.get(i).getNickname() + "");
                                model.setPrice(data.get(i).getPrice() + "");
                                model.setMemosound(data.get(i).getMemosound() + "");
                                model.setUrlValid(true);
                                model.setRoom_id(data.get(i).getRoom_id() + "");
                                // The decoded push-URL bytes become a String in the platform
                                // default charset. An entry that throws is logged and left out of
                                // tempDatas.
                                model.setPush_url(new String(CodecUtils.decode(data.get(i).getPush_url() + "")));
                                model.setUserid(data.get(i).getUserid() + "");
                                tempDatas.add(model);
                            } catch (Exception e) {
                                AppLog.log("afterGetNetData1(1), error: " + e.getMessage());
                            }
                        }
                    } else {
                        mergeSingleModeData(size, data, tempDatas);
                    }
                }

                //去重由于新拉取回来的数据，与老数据有重复,要去除重复条目
                removeDuplicates(tempDatas, cachedEntities2);

                // If dedup leaves nothing to add, single mode re-checks the play position after 1
                // s instead of binding an empty list.
                int size2 = tempDatas.size();
                if (size2 > 0) {
                    bindPagerList(cmdIndex, tempDatas);
                } else {
                    AppLog.log("单人模式, 【【【拉回来的数据不重复的条数】】】：  " + size2 + "  index: " + cmdIndex);

                    if (isSingleMode) {
                        if(handler != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkPlayPosition(LiveTakeTwoAudiceFragment2.this, 11);
                                }
                            }, 1000);
                        }
                    }
                }

            } else {
                AppLog.log("拉取网络数据为空 ， 单人模式");
                if (cachedEntities2 == null || cachedEntities2.size() == 0) {
                    layout_no_user.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                }

            }
        } else {
            layout_no_user.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
        }
    }

    /**
     * A negative index is ignored. Type 5 replaces the row with an entity from
     * takeEntityNotInList, and keeps the row if that returns null. Any other type only sets
     * playstate to 0 and redraws the row. Exceptions, such as an index outside the adapter data,
     * are printed.
     */
    private void refreshItemAt(int index, String userId, int type, String roomId) {
        if (index > -1) {
            try {
                if (type == 5) {
                    LiveTakeTwoEntity model = takeEntityNotInList(userId, roomId);
                    if (model != null) {
                        adapter.setItemAt(model, index); //根据索引，刷新对应某个position
                        AppLog.log("女生下线刷新   列表模式（5）, 需要替换的索引:" + index + " ， 新的昵称:" + model.nickname + "   room_id:" + model.room_id + "   地址 :" + model.push_url + "  type_view:" + viewType + "  playLeft:" + failCount + "  playRight:" + lastListIndex);
                    } else {
                        AppLog.log("女生下线刷新   列表模式（4）, 需要替换的索引:" + index + "  没有取到可替换用户");
                    }
                } else {
                    ((LiveTakeTwoEntity) adapter.getData().get(index)).playstate = 0;
                    adapter.notifyItemChanged(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the live map as a raw Map, so callers cast its values themselves and any removal
     * changes the fragment's state.
     */
    public static Map getUserEntities(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.userEntities;
    }

}
