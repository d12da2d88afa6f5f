/*
 * Runs the audience side of a paired live-video screen that can show one stream per page, two
 * streams, or a scrolling list, and keeps a pool of candidate rooms to feed it. Server user lists
 * are merged by mergeSingleModeData or mergeListModeData, which update rows already shown for the
 * same user in place and turn the rest into new entities stamped with the current elapsed time.
 * The take methods hand out the next pool entry under different filters and normally finish by
 * calling tryFetchMore, which requests more data once fewer than two entries remain. applyViewMode
 * stops playback, clears shared maps and tears down the old mode's views before it records and
 * persists the new mode.
 */
package com.mm.michat.liveroom.fragment;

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
import com.mm.michat.R;
import com.mm.michat.common.widget.TriangleView;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.model.BullectVideoChatRecord;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import unnamed.ToastUtil;
import unnamed.AppLog;
import unnamed.UmengEventReporter;
import unnamed.ResultCallback;
import unnamed.PrefHelper;
import unnamed.SingleModeAdapter;
import unnamed.BaseFragment2;
import unnamed.NetworkClient;
import unnamed.SessionAdapter;
import unnamed.StringCodec;
import unnamed.ListItemDecoration;

public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements SessionAdapter.OnItemClickListener,
        SessionAdapter.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Mode codes stored in viewType and persisted as "video_chat_type"; note list mode is 3 and
     * double mode is 2, so the numbers do not follow the order they are declared in.
     */
    public static final int TYPE_SINGLE_MODE = 1;
    public static final int TYPE_LIST_MODE = 3;
    public static final int TYPE_DOUBLE_MODE = 2;
    /**
     * Pool-size threshold: tryFetchMore asks the server for more once cachedEntities2 holds fewer
     * than this many entries.
     */
    public static final int NUM_TWO = 2;
    /**
     * Minimum gap between list requests enforced by tryFetchMore once retryCount is above 2 and
     * the caller's source is not 11.
     */
    public static final long INTERVEL_TIME_MS = 1200;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    @BindView(R.id.recyclerView_list)
    public EasyRecyclerView recyclerView_list;
    @BindView(R.id.layout_live_take_two_audice_fragment_type1)
    public RelativeLayout layout_live_take_two_audice_fragment_type1;
    @BindView(R.id.layout_live_take_two_audice_fragment_type2)
    public RelativeLayout layout_live_take_two_audice_fragment_type2;
    @BindView(R.id.layout_live_take_two_audice_fragment_type3)
    public LinearLayout layout_live_take_two_audice_fragment_type3;
    public TextView chooseSelectText;
    public LinearLayout bottomLayout;
    public TextView emptyText;
    public String currentRoomId2;
    public int currentPosition;
    public String otherRoomId;

    private String currentRoomId;
    public boolean isDataChanged;
    public TriangleView chooseTriangle;
    public int lastPosition;
    public boolean isListMode;
    public LinearLayout tipLayout;
    private int displayCount;
    private boolean isMicMuted;

    private SingleModeAdapter itemSource;
    /**
     * Looked up by takeSingleEntity with keys 0 to size()-1, so it is expected to be keyed by
     * consecutive positions starting at zero.
     */
    private Map<Integer, LiveTakeTwoEntity> cachedEntities;
    /**
     * Pool of candidate rooms not yet shown; the take methods remove what they return, and
     * applyViewMode clears it when leaving single or list mode.
     */
    private List<LiveTakeTwoEntity> cachedEntities2;
    private Map<String, Integer> pullingStreams;
    private SessionAdapter<LiveTakeTwoEntity> adapter;
    private Map<LiveTakeTwoEntity, Long> entityAddTimeMap;
    private Map<Integer, String> positionRoomIds;
    private Map<Integer, String> playingRoomIds;

    /**
     * Exposed to other classes through getRecentIds; this class only hands the array out.
     */
    private Long[] lastPlayTimes;
    private boolean isHangingUp;
    private ViewPagerLayoutManager pagerLayoutManager;
    private ListItemDecoration itemDecoration;
    private List<BullectVideoChatRecord> bulletRecords;
    private Handler handler;
    private int currentPage;
    private long lastCallTime;

    private boolean isDataLoaded;
    /**
     * checkNetworkStatus shows its toast only while this is 0.
     */
    private int playMode;
    private int viewType;
    private int retryCount;
    private boolean autoSwitchEnabled;
    private int retryCount2;
    private boolean bulletChatReady;
    public int failCount;
    public int lastListIndex;
    private String calledUserId;
    private int fetchCount;

    public static SessionAdapter getListAdapter(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.adapter;
    }

    public static Long[] getRecentIds(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.lastPlayTimes;
    }

    public static void applyUserListJson(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int pageIndex) {
        fragment.onNetData(json, pageIndex);
    }

    public static Map getRoomPlayIndexMap(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.pullingStreams;
    }

    public static Map getIndexRoomIdMap(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.positionRoomIds;
    }

    /**
     * Post-increment: returns the count before the step, so a field holding 0 returns 0 and is
     * left at 1.
     */
    public static int nextFetchCount(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.fetchCount++;
    }

    public static Map getCachedEntities(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.cachedEntities;
    }

    public static String getPendingRoomId(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.calledUserId;
    }

    public static SingleModeAdapter getSingleModeAdapter(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.itemSource;
    }

    public static void updateEntityAt(LiveTakeTwoAudiceFragment2 fragment, int type, int pageSize, LiveTakeTwoEntity updated, int index) {
        fragment.onSingleSwapDone(type, pageSize, updated, index);
    }

    /**
     * Returns the value just assigned so a caller can store and use it in one expression.
     */
    public static int setFetchCount(LiveTakeTwoAudiceFragment2 fragment, int value) {
        fragment.fetchCount = value;
        return value;
    }

    /**
     * The source argument is not read here; it only keeps the same call shape as tryFetchMore.
     */
    private void scheduleDelayedFetch(int source) {
        if (!autoSwitchEnabled) {
            return;
        }
        if (!bulletChatReady) {
            return;
        }
        // Proceeds only when the record list exists and is empty, so a null list or any record
        // already present cancels the delayed request.
        if (bulletRecords == null || bulletRecords.size() >= 1) {
            return;
        }
        // After 6000 ms the fragment is checked again with isReady, because it may have changed
        // state during the delay; only then are bullet records requested and the returned JSON
        // passed to updateRoomId.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (LiveTakeTwoAudiceFragment2.isReady(LiveTakeTwoAudiceFragment2.this)) {
                    NetworkClient.getInstance().requestBulletRecords(new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String json) {
                            LiveTakeTwoAudiceFragment2.updateRoomId(LiveTakeTwoAudiceFragment2.this, json);
                        }

                        // Failures are ignored, so nothing reschedules the request unless this
                        // method is called again.
                        @Override
                        public void onFail(int code, String msg) {
                        }
                    });
                }
            }
        }, 6000);
    }

    /**
     * A new Random is built on every call; the result is reduced modulo the range width (max - min
     * + 1) and shifted by min.
     */
    private int randomInRange(int min, int max) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Returns the oldest pool entry, or null when the pool is empty or that entry's room already
     * appears in cachedEntities; in the second case the entry is discarded, so each call removes
     * at most one entry.
     */
    private LiveTakeTwoEntity takeSingleEntity() {
        LiveTakeTwoEntity result = null;
        if (cachedEntities2.size() > 0) {
            LiveTakeTwoEntity first = cachedEntities2.get(0);
            boolean flag = false;
            if (!cachedEntities.isEmpty()) {
                for (int i = 0; i < cachedEntities.size(); i++) {
                    LiveTakeTwoEntity candidate = cachedEntities.get(i);
                    if (candidate != null && TextUtils.equals(candidate.room_id, first.room_id)) {
                        // already cached: drop it and hand out nothing
                        cachedEntities2.remove(0);
                        AppLog.log("从缓存中取了一个可用数据2222： 昵称:"
                                + candidate.getNickname() + "  房间：" + candidate.getRoom_id());
                        flag = true;
                        break;
                    }
                }
            }

            if (!flag) {
                result = first;
            }
        }

        // Only the handed-out entry is removed here; the duplicate branch above has already
        // removed index 0 and left result null, so no entry is removed twice.
        if (result != null) {
            cachedEntities2.remove(0);
        }
        // Runs on every call, including when nothing was returned, so an empty pool always tries
        // to trigger a refill.
        tryFetchMore(10);
        return result;
    }

    /**
     * Picks the newest pool entry whose room is not already in the list adapter; roomId is not
     * read, and only filterRoomId must be non-empty to continue.
     */
    private LiveTakeTwoEntity takeEntityNotInList(String roomId, String filterRoomId) {
        if (TextUtils.isEmpty(filterRoomId)) {
            AppLog.log("要过滤的roomid为空， 返回了");
            return null;
        }

        LiveTakeTwoEntity result = null;
        int count = cachedEntities2.size();
        int displayedCount = 0;
        if (adapter != null && adapter.getAllData() != null) {
            displayedCount = adapter.getCount();
        }
        if (count > 0) {
            // Room ids of every row currently shown, so each candidate is checked with one map
            // lookup instead of a scan of the adapter.
            Map<String, LiveTakeTwoEntity> displayedMap = new HashMap();
            for (int i = 0; i < displayedCount; i++) {
                displayedMap.put(adapter.getAllData().get(i).room_id, adapter.getAllData().get(i));
            }
            for (int i = count - 1; i >= 0; i--) {
                LiveTakeTwoEntity candidate = cachedEntities2.get(i);
                if (!displayedMap.containsKey(candidate.room_id)) {
                    result = candidate;
                    break;
                }
            }
        }

        // When the pool was non-empty but every candidate is already displayed, the whole pool is
        // dropped, leaving it empty for tryFetchMore to refill.
        if (result != null) {
            cachedEntities2.remove(result);
        } else if (count > 0) {
            cachedEntities2.clear();
        }
        tryFetchMore(4);
        return result;
    }

    /**
     * Returns the newest entry that is under 30 seconds old and whose room is neither targetRoomId
     * nor currentRoomId, deleting expired entries met along the way.
     */
    private LiveTakeTwoEntity takeEntityFiltered(String targetRoomId) {
        if (TextUtils.isEmpty(targetRoomId)) {
            AppLog.log("要过滤的roomid为空， 返回了");
            return null;
        }
        LiveTakeTwoEntity result = null;
        int exceptTime = 30000;
        try {
            int count = cachedEntities2.size();
            // elapsedRealtime is the clock used for addTime when entries are built in the merge
            // methods, so the age check compares like with like.
            long now = SystemClock.elapsedRealtime();
            int i = count - 1;
            // walk from the newest entry, dropping expired ones and skipping the filtered rooms
            while (i >= 0) {
                result = cachedEntities2.get(i);
                if (result == null) {
                    i--;
                    continue;
                }
                // Example: addTime 100000 and now 131000 give an age of 31000 ms, over the 30000
                // limit, so the entry is removed; an age of exactly 30000 still counts as valid.
                boolean valid = now - result.addTime <= exceptTime;
                if (!valid) {
                    // Removing the entry at i and then stepping down leaves the unvisited lower
                    // indices in place, so the backward walk stays correct.
                    cachedEntities2.remove(result);
                    i--;
                    continue;
                }
                if (TextUtils.equals(result.room_id, targetRoomId)
                        || TextUtils.equals(result.room_id, currentRoomId)) {
                    i--;
                    continue;
                }
                break;
            }

            // If the walk ran off the front, result still holds the last entry examined, which was
            // skipped or expired, so it must be cleared before returning.
            if (i < 0) {
                result = null;
            }
            if (result != null) {
                cachedEntities2.remove(result);
            }
            tryFetchMore(5);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns true only when a request for the video chat list was actually issued.
     */
    private boolean tryFetchMore(int source) {
        try {
            if (cachedEntities2.size() < NUM_TWO) {
                long now = SystemClock.elapsedRealtime();
                // Throttling applies only after more than two retries and never for source 11.
                // Example: with retryCount 3, lastCallTime 10000 and now 10800, the 800 ms gap is
                // under 1200, so the method returns false without a request.
                if (source != 11 && retryCount > 2) {
                    if (now - lastCallTime < INTERVEL_TIME_MS) {
                        return false;
                    }
                }
                requestVideoChatList(source);
                return true;
            }
        } catch (Exception e) {
            AppLog.log("【【【【【可用数据少于2条 】】】】】,拉取数据报错：e:" + e.getMessage());
        }
        return false;
    }

    /**
     * dataSize must not exceed user.size(). New entities go into entityList; users already shown
     * are handled in place and not appended, except in list mode.
     */
    private void mergeSingleModeData(int dataSize, List<LiveTakeTwoUserListJson.DataBean> user, List<LiveTakeTwoEntity> entityList) {
        List<LiveTakeTwoEntity> current = itemSource != null ? itemSource.getDataList() : null;
        int count = current != null ? current.size() : 0;
        Map<String, LiveTakeTwoEntity> currentMap = new HashMap();
        if (count > 0) {
            // playIndex is reset to each row's current position so in-place updates below target
            // the right adapter slot even after earlier insertions or removals.
            for (int i = 0; i < count; i++) {
                LiveTakeTwoEntity item = current.get(i);
                item.setPlayIndex(i);
                currentMap.put(item.userid, item);
            }
        }

        // One timestamp for the whole batch, so all entities from one response expire together in
        // takeEntityFiltered.
        long addTime = SystemClock.elapsedRealtime();
        for (int i = 0; i < dataSize; i++) {
            String userid = user.get(i).getUserid();
            String roomId = user.get(i).getRoom_id();
            // The room now playing is never added again, which keeps it from being offered as its
            // own replacement.
            if (TextUtils.equals(roomId, currentRoomId)) {
                AppLog.log("当前userid是正在播放的项, 丢掉, userid:" + userid + "  roomid : " + roomId);
                continue;
            }

            try {
                LiveTakeTwoEntity newItem = new LiveTakeTwoEntity();
                newItem.setAge("" + user.get(i).getAge());
                newItem.setHeadpho("" + user.get(i).getHeadpho());
                newItem.setNickname("" + user.get(i).getNickname());
                newItem.setPrice("" + user.get(i).getPrice());
                newItem.setMemosound("" + user.get(i).getMemosound());
                newItem.setUrlValid(true);
                newItem.setRoom_id("" + user.get(i).getRoom_id());
                // push_url is passed through StringCodec.decode before being stored; a decode
                // failure is caught below and only that user is skipped.
                newItem.setPush_url(new String(StringCodec.decode("" + user.get(i).getPush_url())));
                newItem.setUserid("" + userid);
                newItem.setAddTime(addTime);
                LiveTakeTwoEntity exist = currentMap.get(userid);
                if (exist != null) {
                    if (TextUtils.equals(userid, exist.userid)) {
                        // With isListMode set, the existing row's state is changed through
                        // updateItemState and the new entity is still appended; otherwise the row
                        // is replaced where it sits and any pooled copy for that user is removed.
                        if (isListMode) {
                            itemSource.updateItemState(-10, exist.playIndex, -1, currentPosition);
                            isDataChanged = true;
                            entityList.add(newItem);
                        } else {
                            itemSource.replaceItem(exist.playIndex, currentPosition, newItem);
                            itemSource.notifyItemChanged(exist.playIndex);
                            removeByUserId(newItem.userid);
                        }
                        continue;
                    }
                    entityList.add(newItem);
                } else {
                    entityList.add(newItem);
                }
            } catch (Exception e) {
                AppLog.log("afterGetNetData1, erroe: " + e.getMessage());
            }
        }
    }

    /**
     * Users not yet shown become new entities in entityList; users already shown are replaced in
     * place only when their room changed and is not one of the two rooms now playing.
     */
    private void mergeListModeData(int dataSize, List<LiveTakeTwoUserListJson.DataBean> user, List<LiveTakeTwoEntity> entityList) {
        List<LiveTakeTwoEntity> current = adapter != null ? adapter.getAllData() : null;
        int count = current != null ? current.size() : 0;
        Map<String, LiveTakeTwoEntity> currentMap = new HashMap();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                LiveTakeTwoEntity item = current.get(i);
                item.setPlayIndex(i);
                currentMap.put(item.userid, item);
            }
        }

        long addTime = SystemClock.elapsedRealtime();
        for (int i = 0; i < dataSize; i++) {
            String userid = user.get(i).getUserid();
            String roomId = user.get(i).getRoom_id();
            String nickname = user.get(i).getNickname();
            // A user already in the adapter whose room is currentRoomId2 or otherRoomId is dropped
            // from the pool instead of updated, so a playing stream is not swapped out.
            if (currentMap.containsKey(userid)) {
                if (!TextUtils.equals(roomId, currentRoomId2)
                        && !TextUtils.equals(roomId, otherRoomId)) {
                    try {
                        LiveTakeTwoEntity exist = currentMap.get(userid);
                        // Same user on the same room means the row is already correct, so no
                        // update is made.
                        if (exist != null && !TextUtils.equals(exist.room_id, roomId)) {
                            LiveTakeTwoEntity newItem = new LiveTakeTwoEntity();
                            newItem.setAge("" + user.get(i).getAge());
                            newItem.setHeadpho("" + user.get(i).getHeadpho());
                            newItem.setNickname("" + user.get(i).getNickname());
                            newItem.setPrice("" + user.get(i).getPrice());
                            newItem.setMemosound("" + user.get(i).getMemosound());
                            newItem.setUrlValid(true);
                            newItem.setRoom_id("" + roomId);
                            newItem.setPush_url(new String(StringCodec.decode("" + user.get(i).getPush_url())));
                            newItem.setUserid("" + userid);
                            newItem.setAddTime(addTime);
                            adapter.update(newItem, exist.playIndex);
                            removeByUserId(userid);
                            AppLog.log("===列表模式 接口拉回数据之后替换一个旧数据：  playIndex：" + exist.playIndex + "   昵称："
                                    + exist.nickname + "   旧房间：" + exist.room_id + "   新房间：" + newItem.room_id);
                        }
                    } catch (Exception e) {
                        AppLog.log("afterGetNetData1, erroe: " + e.getMessage());
                    }
                } else {
                    removeByUserId(userid);
                    AppLog.log("当前userid是正在播放的项, 丢掉,nickname :" + nickname + " userid:" + userid + "  roomid : " + roomId);
                }
            } else {
                try {
                    LiveTakeTwoEntity newItem = new LiveTakeTwoEntity();
                    newItem.setAge("" + user.get(i).getAge());
                    newItem.setHeadpho("" + user.get(i).getHeadpho());
                    newItem.setNickname("" + user.get(i).getNickname());
                    newItem.setPrice("" + user.get(i).getPrice());
                    newItem.setMemosound("" + user.get(i).getMemosound());
                    newItem.setUrlValid(true);
                    newItem.setRoom_id("" + user.get(i).getRoom_id());
                    newItem.setPush_url(new String(StringCodec.decode("" + user.get(i).getPush_url())));
                    newItem.setUserid("" + userid);
                    newItem.setAddTime(addTime);
                    // entityList may be null here; in that case new users are built and then
                    // discarded.
                    if (entityList != null) {
                        entityList.add(newItem);
                    }
                } catch (Exception e) {
                    AppLog.log("afterGetNetData1, erroe: " + e.getMessage());
                }

            }
        }
    }

    /**
     * Non-forced switch: tears down the current mode and then applies and persists the mode named
     * by the string.
     */
    private void switchMode(final String mode) {
        applyViewMode(mode, false);
    }

    /**
     * Resets playback flags, counters and shared maps first; teardown reads viewType before it is
     * reassigned, so it always undoes the mode being left. With force true only the teardown runs
     * and viewType and layouts stay unchanged.
     */
    private void applyViewMode(final String mode, boolean force) {
        try {
            isDataLoaded = false;
            tipLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            chooseTriangle.setDirection(1);
            isMicMuted = false;
            isHangingUp = false;
            stopAllPlay();
            // failCount and lastListIndex use -1 to mean no value yet.
            failCount = -1;
            lastListIndex = -1;
            fetchCount = 0;
            retryCount2 = 0;
            if (entityAddTimeMap != null) {
                entityAddTimeMap.clear();
            }
            if (positionRoomIds != null) {
                positionRoomIds.clear();
            }

            AppLog.log("选择后的模式: gotoMode:" + mode + "  当前模式: " + viewType);
            if (viewType == TYPE_SINGLE_MODE) {
                recyclerView.e();
                playingRoomIds.clear();
                // The pager manager is released only if it holds children; it is set to null
                // afterwards in either case.
                if (pagerLayoutManager != null && pagerLayoutManager.Q() > 0) {
                    pagerLayoutManager.C1();
                    pagerLayoutManager = null;
                }
                itemSource = null;
                pagerLayoutManager = null;
            } else if (viewType == TYPE_LIST_MODE) {
                // The divider decoration is removed before the list is cleared so a later list
                // mode adds a fresh one rather than stacking decorations.
                if (itemDecoration != null) {
                    recyclerView_list.l(itemDecoration);
                    itemDecoration = null;
                }
                recyclerView_list.e();
                adapter = null;
            }

            // The pool is cleared only when leaving single or list mode; leaving double mode keeps
            // pooled entries.
            if (viewType == TYPE_SINGLE_MODE || viewType == TYPE_LIST_MODE) {
                if (cachedEntities2 != null) {
                    cachedEntities2.clear();
                }
                retryCount2 = 0;
            }

            if (!force) {
                // The mode strings are the same Chinese labels written into chooseSelectText; any
                // string matching neither of the first two selects double mode.
                boolean isSingleMode = TextUtils.equals("单人模式", mode);
                boolean isListMode = TextUtils.equals("列表模式", mode);
                if (isSingleMode) {
                    viewType = TYPE_SINGLE_MODE;
                    chooseSelectText.setText("单人模式");
                    emptyText.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type1.setVisibility(View.VISIBLE);
                    layout_live_take_two_audice_fragment_type2.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type3.setVisibility(View.GONE);
                } else if (isListMode) {
                    viewType = TYPE_LIST_MODE;
                    chooseSelectText.setText("列表模式");
                    emptyText.setVisibility(View.VISIBLE);
                    layout_live_take_two_audice_fragment_type1.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type2.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type3.setVisibility(View.VISIBLE);
                    // Single mode leaves page scrolling as it is; list and double modes turn it
                    // off on any pager manager that is still set.
                    if (pagerLayoutManager != null) {
                        pagerLayoutManager.setScrollEnabled(false);
                    }
                } else {
                    viewType = TYPE_DOUBLE_MODE;
                    chooseSelectText.setText("双人模式");
                    emptyText.setVisibility(View.VISIBLE);
                    layout_live_take_two_audice_fragment_type1.setVisibility(View.GONE);
                    layout_live_take_two_audice_fragment_type2.setVisibility(View.VISIBLE);
                    layout_live_take_two_audice_fragment_type3.setVisibility(View.GONE);
                    if (pagerLayoutManager != null) {
                        pagerLayoutManager.setScrollEnabled(false);
                    }
                }
                // The chosen mode is reported to the analytics helper and saved under
                // "video_chat_type" in the "common" preferences, so it can be restored later.
                UmengEventReporter.getInstance().setVideoChatType(false, viewType);
                new PrefHelper("common").putInt("video_chat_type", viewType);
            }
        } catch (Exception e) {
            AppLog.log("set ViewMode  e:" + e.getMessage());
        }
    }

    /**
     * Delegates to releaseMemory so outside callers can reach it.
     */
    public static void refreshPendingData(LiveTakeTwoAudiceFragment2 fragment) {
        fragment.releaseMemory();
    }

    private void checkNetworkStatus() {
        if (playMode == 0) {
            ToastUtil.show("网络不给力");
        }
    }

}
