/*
 * Shows live rooms in two layouts: a two-column grid list in recyclerView_list, backed by a
 * SessionAdapter, where two items (a left slot and a right slot) each play a stream at once, and a
 * vertical pager in recyclerView, backed by an ItemSource. Network results arrive through static
 * entry points that forward to instance methods, and static accessors let the anonymous callbacks
 * reach private state. playItem attaches a new player to an item's video view and moves the item's
 * playstate from 1 (started) to 2 (first frame) or 0 (failed). It also records the item in the
 * room, position and timing maps, which scrolling and paging later read.
 */
package com.mm.michat.liveroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.google.gson.Gson;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.widget.VideoChatGridLayoutManager;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.model.BullectVideoChatRecord;
import com.mm.michat.liveroom.model.BullectVideoChatRecordTotal;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import java.util.List;
import java.util.Map;
import unnamed.AppLog;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder;
import unnamed.DimenUtil;
import unnamed.ItemClickListener;
import unnamed.ItemSource;
import unnamed.ItemEventCallback;
import unnamed.Navigator;
import unnamed.PageChangeListener;
import unnamed.PlayEventListener;
import unnamed.PlayerWrapper;
import unnamed.SessionAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.TakeTwoViewHolder;
import unnamed.ToastUtil;

/**
 * Acts as its own load-more and refresh listener: showListData passes this to setMore and
 * setRefreshListener when it first builds the grid.
 */
public class LiveTakeTwoAudiceFragment2 extends BaseFragment2
        implements SessionAdapter.LoadMoreListener, SessionAdapter.ErrorListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Static, so one value is shared by every instance of this fragment.
     */
    public static SysParamBean sysParamBean;

    private VideoChatGridLayoutManager gridLayoutManager;

    private ViewPagerLayoutManager verticalManager;

    /**
     * Adapter for the vertical pager; a null value tells bindPagerList that the pager has not been
     * set up yet.
     */
    private ItemSource itemSource;

    /**
     * Grid list adapter; a null value tells showListData to build the whole list, and a non-null
     * value makes it append instead.
     */
    private SessionAdapter<LiveTakeTwoEntity> adapter;

    private SpaceItemDecoration spaceItemDecoration;

    public ImageView backImageView;
    public ImageView closeImageView;
    public LinearLayout tipLayout;
    public String currentRoomId;
    public LinearLayout backLinearLayout;
    public String otherRoomId;

    private boolean pauseRequest;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    @BindView(R.id.recyclerView_list)
    public EasyRecyclerView recyclerView_list;

    /**
     * Grid position to the room id last played there, written in playItem on every start attempt
     * that reaches the player.
     */
    private Map<Integer, String> positionRoomIds;

    /**
     * Time from SystemClock.elapsedRealtime for each entity whose playback was started; playItem
     * adds the entry before the player is started.
     */
    private Map<LiveTakeTwoEntity, Long> entityAddTimeMap;

    private Map<String, LiveTakeTwoEntity> fansLookMap;

    private Handler handler;
    private boolean autoSwitchEnabled;
    private int layoutModel;
    private int requestCount;
    private boolean isNetDataBack;
    private int lastCount;

    /**
     * Pager page index; bindPagerList uses it both to release the current user and to keep the
     * position when the list is updated.
     */
    public int currentPosition;

    public int isCallStatus;

    private int lastPosition;
    private int loadTimeOut;

    /**
     * Room id to its player wrapper; each playItem call puts a new wrapper, replacing any earlier
     * one stored under the same room id.
     */
    public Map<String, PlayerWrapper> playerMap;

    /**
     * Despite its name, holds the grid position last played in the left slot (playItem with
     * rightItem false); replayPositions replays from it.
     */
    public int failCount;
    /**
     * Grid position last played in the right slot; -1 means unset, in which case showListData
     * places the right slot one past the left slot.
     */
    public int lastListIndex;

    /**
     * Buffer for the staggered-grid case in onScrolled, allocated once and then reused.
     */
    public int[] lastPositions;
    /**
     * Set on drag and cleared only when the list goes idle, so a fling that is still settling
     * counts as scrolling.
     */
    public boolean isScrolling;

    private int errorCount;
    private int backResumeCount;
    private List<BullectVideoChatRecord> bullectVideoChatRecords;
    private boolean bulletChatReady;

    private ItemClickListener listener;

    /**
     * Starts a stream on the grid item at position. rightItem picks the slot whose room id and
     * position fields are updated, and index is only logged. Every path that reaches the end calls
     * tickRetry and may fetch the next page. An early return, or any exception (which is logged
     * and swallowed), skips both.
     */
    private void playItem(final int position, boolean rightItem, int index) {
        try {
            // A negative position, for example an unset slot, still counts a retry but plays
            // nothing.
            if (position < 0) {

                tickRetry();

                AppLog.log("列表模式，准备播放position：" + position + ",播放失败,rightItem:" + rightItem);
                return;
            }
            // With no laid-out view for this position, nothing is played, but the retry tick and
            // the paging check below still run.
            View view = recyclerView_list.getRecyclerView().getLayoutManager().J(position);
            if (view == null) {
                AppLog.log("列表模式，播放结果view为空 ,position:" + position + "  rightItem:" + rightItem + "  index : " + index);
            } else {

                TXCloudVideoView videoView = view.findViewById(R.id.video_view);
                if (videoView != null) {

                    TXLivePlayer liveplayer = new TXLivePlayer(context);
                    PlayerWrapper playerWrapper = new PlayerWrapper(liveplayer, videoView);

                    // The player and wrapper already exist at this point, but they are stored and
                    // started only when the entity is non-null.
                    LiveTakeTwoEntity entity = adapter.getAllData().get(position);
                    if (null != entity) {
                        boolean shouldPlay = true;
                        // State "1" or "2" swaps the slot to another entity from
                        // takeEntityNotInList, marks it started and replaces the row. When no
                        // candidate exists, the method returns before the retry tick and paging.
                        if (TextUtils.equals(entity.getState(), "1") || TextUtils.equals(entity.getState(), "2")) {
                            AppLog.log("列表模式， 播放昵称 ：" + entity.nickname + " position=" + position + " room_id=" + entity.room_id + "，要播放的项已经是被接通状态了 播放地址：" + entity.push_url);

                            entity = takeEntityNotInList("", entity.room_id);
                            if (entity == null) {
                                AppLog.log("列表模式， 不播放，返回  position=" + position + " ，没有可播放数据了");
                                return;
                            }
                            entity.playstate = 1;
                            adapter.replaceItem(entity, position);

                            AppLog.log("列表模式， 播放昵称 ：" + entity.nickname + " position=" + position + " room_id=" + entity.room_id + "，要播放的项已经是被接通状态了 播放地址：" + entity.push_url);
                            shouldPlay = false;
                        }

                        // On the normal path the row is refreshed so the item shows its started
                        // state; the swap path already refreshed it through replaceItem.
                        if (shouldPlay) {
                            entity.playstate = 1;
                            adapter.notifyItemChanged(position);
                        }

                        // Keyed by the entity actually being played, which after a swap is the
                        // replacement, not the row's original entity.
                        playerMap.put(entity.room_id, playerWrapper);

                        positionRoomIds.put(position, entity.room_id);
                        entityAddTimeMap.put(entity, SystemClock.elapsedRealtime());
                        // Right-slot plays update otherRoomId and lastListIndex; left-slot plays
                        // update currentRoomId and failCount, which replayPositions later reads
                        // back.
                        if (rightItem) {
                            if (!TextUtils.equals(otherRoomId, entity.room_id)) {
                                otherRoomId = entity.room_id;
                            }
                            if (lastListIndex != position) {
                                lastListIndex = position;
                            }
                        } else {
                            if (!TextUtils.equals(currentRoomId, entity.room_id)) {
                                currentRoomId = entity.room_id;
                            }
                            if (failCount != position) {
                                failCount = position;
                            }
                        }
                        // The cast applies before the remainder, so the elapsed milliseconds are
                        // truncated to int first; 123456789 ms, for example, gives 6789.
                        int playAfter = (int) SystemClock.elapsedRealtime() % 10000;
                        // The callback's position is the one captured here, so a later change to
                        // the slot fields does not redirect its row refreshes.
                        boolean isPlay = playerWrapper.startPlayer(entity.push_url, playAfter, entity, new PlayEventListener() {
                            @Override
                            public void onPlayEvent(int event, Bundle param, int netStatus, LiveTakeTwoEntity playParam) {
                                // The first received I-frame marks the item as showing video
                                // (playstate 2), drops its entry from the entity time map and
                                // records its room-to-user link and user play time.
                                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                                    playParam.playstate = 2;
                                    if (getListAdapter(LiveTakeTwoAudiceFragment2.this) != null) {
                                        getListAdapter(LiveTakeTwoAudiceFragment2.this).notifyItemChanged(position);
                                    }

                                    if (getEntityTimes(LiveTakeTwoAudiceFragment2.this) != null) {
                                        getEntityTimes(LiveTakeTwoAudiceFragment2.this).remove(playParam);
                                    }

                                    getRoomUserMap(LiveTakeTwoAudiceFragment2.this).put(playParam.room_id, playParam.userid);

                                    getUserPlayTimes(LiveTakeTwoAudiceFragment2.this).put(playParam.userid, SystemClock.elapsedRealtime());

                                } else if ((event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) || (event == TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND) || (event == 3005)) {
                                    // On a disconnect, a missing stream or event 3005, a record
                                    // index of 1 hands the failure to the session helper as event
                                    // 3. Otherwise the item is reset to playstate 0 and its row
                                    // refreshed.
                                    AppLog.log("列表模式， 播放失败event = " + event + " playIndex " + netStatus + "  昵称:" + playParam.nickname + "  用户ID：" + playParam.userid + "  room_id:" + playParam.room_id + "  push_url:" + playParam.push_url);
                                    if (getRecordIndex(LiveTakeTwoAudiceFragment2.this) == 1) {

                                        if (getSessionHelper(LiveTakeTwoAudiceFragment2.this) != null) {
                                            getSessionHelper(LiveTakeTwoAudiceFragment2.this).onItemEvent(3, playParam, event, position);
                                        }
                                    } else {
                                        playParam.playstate = 0;
                                        if (getListAdapter(LiveTakeTwoAudiceFragment2.this) != null) {
                                            getListAdapter(LiveTakeTwoAudiceFragment2.this).notifyItemChanged(position);
                                        }
                                    }
                                }
                            }
                        }, true);
                        // A failed start makes the video view visible, resets the item to
                        // playstate 0, refreshes the row and reports event 3 to the click
                        // listener. A successful start schedules a play check instead.
                        if (!isPlay) {
                            videoView.setVisibility(View.VISIBLE);
                            entity.playstate = 0;

                            if (adapter != null) {
                                adapter.notifyItemChanged(position);
                            }
                            if (listener != null) {
                                listener.onItemEvent(3, entity, 0, position);
                            }

                        } else {
                            schedulePlayCheck(entity, position);
                        }

                    } else {
                        AppLog.log("列表模式，准备播放position：" + position + ",播放失败(2)");
                        if (entity != null) {
                            entity.playstate = 0;
                        }
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }
                        if (listener != null) {
                            listener.onItemEvent(3, entity, 0, position);
                        }

                    }
                }

            }

            // Reached after a successful or failed start, and also when the item view is missing.
            tickRetry();

            // Fetches more once two or fewer items remain from this position; with 20 items and
            // position 18, for example, 20 - 18 = 2 triggers loadUserList and marks the adapter as
            // loading.
            int lastCount = adapter.getAllData().size() - position;
            if (lastCount <= 2) {
                loadUserList(0, "", 15);
                adapter.markLoading();
            }
        } catch (Exception e) {
            AppLog.log("列表模式，准备播放错误： position：" + position + " ,error :" + e.getMessage());
        }
    }

    /**
     * Returns the value passed in, so a caller can assign and use it in one expression.
     */
    public static int setRequestCount(LiveTakeTwoAudiceFragment2 fragment, int requestCount) {
        fragment.requestCount = requestCount;
        return requestCount;
    }

    /**
     * Plays both grid slots again from the stored positions. With retry 12 the two updateItem
     * calls are posted 300 ms and 350 ms later, and they read failCount and lastListIndex when
     * they run, not when they are posted. Any other value plays both slots at once, left first.
     */
    private void replayPositions(int retry) {
        try {
            if (retry == 12) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                        updateItem(fragment, fragment.failCount, false, 0);
                    }
                }, 300);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                        updateItem(fragment, fragment.lastListIndex, true, 1);
                    }
                }, 350);
            } else {
                playItem(failCount, false, 0);
                playItem(lastListIndex, true, 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Post-increment: a count of 3 returns 3 and leaves 4 in the field.
     */
    public static int incrementRequestCount(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.requestCount++;
    }

    public static boolean setNetDataBack(LiveTakeTwoAudiceFragment2 fragment, boolean isNetDataBack) {
        fragment.isNetDataBack = isNetDataBack;
        return isNetDataBack;
    }

    public static int getLayoutModel(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.layoutModel;
    }

    /**
     * Static entry point for network callbacks; forwards the page to applyUserListPage.
     */
    public static void handleNetData(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int index) {
        fragment.applyUserListPage(json, index);
    }

    /**
     * Parses a JSON record list with Gson and queues the records. Nothing happens when the input
     * is empty, auto switch is off, parsing yields null or the list is empty; parse errors are
     * printed and dropped.
     */
    private void parseRecords(String roomInfo) {
        if (TextUtils.isEmpty(roomInfo))
            return;
        if (!autoSwitchEnabled)
            return;
        try {

            Gson gson = new Gson();
            BullectVideoChatRecordTotal roomInfos = gson.fromJson(roomInfo, BullectVideoChatRecordTotal.class);
            if (roomInfos == null) {
                return;
            }
            List<BullectVideoChatRecord> list = roomInfos.list;
            if (list == null || list.size() <= 0) {
                return;
            }

            if (autoSwitchEnabled) {
                if (null != bullectVideoChatRecords) {
                    // Records are appended only when the list field exists; a null list silently
                    // drops them, but the ready flag and sendBulletRecord below still run.
                    bullectVideoChatRecords.addAll(roomInfos.list);
                }
            }
            // is_show equal to 0 marks bullet chat as ready; any other value clears the flag
            // before sendBulletRecord runs.
            bulletChatReady = roomInfos.is_show == 0;
            sendBulletRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Static entry point that forwards a room list result to applyRoomListJson.
     */
    public static void onListNetData(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int index) {
        fragment.applyRoomListJson(json, index);
    }

    /**
     * Builds the grid list the first time it runs and appends data on later runs. An index of 12
     * triggers a full refresh and a reset of the play range. Any other index may place the right
     * play slot when it is unset.
     */
    private void showListData(List<LiveTakeTwoEntity> dataList, int index) {

        if (null == adapter) {
            adapter = new SessionAdapter<LiveTakeTwoEntity>(getActivity()) {

                @Override
                public BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                    // Each row holder gets the session helper, so item events from rows go through
                    // the same helper that playItem's error path uses.
                    return new TakeTwoViewHolder(parent, getContext(), getSessionHelper(LiveTakeTwoAudiceFragment2.this));
                }

            };
            // Both retry callbacks from the error view call reloadData.
            adapter.setError(R.layout.view_adaptererror, new SessionAdapter.RetryListener() {
                @Override
                public void onRetry() {
                    LiveTakeTwoAudiceFragment2.this.reloadData();
                }

                @Override
                public void onErrorRetry() {
                    LiveTakeTwoAudiceFragment2.this.reloadData();
                }
            });
            adapter.setMore(R.layout.view_more2, this);
            adapter.addAll(dataList);

            // The item animator is removed, possibly so the frequent notifyItemChanged calls from
            // playItem and its callbacks redraw rows without an animation.
            recyclerView_list.setItemAnimator(null);
            recyclerView_list.setAdapterWithProgress(adapter);
            recyclerView_list.setRefreshListener(this);
            recyclerView_list.d(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Only a drag sets isScrolling; settling leaves it unchanged until the list
                    // becomes idle.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            isScrolling = true;
                        }
                    } else {
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            isScrolling = false;
                            int firstVisibleItem = layoutManager.x2();
                            int lastVisibleItem = layoutManager.A2();
                            // When the list goes idle, unset (-1) next and current play indexes
                            // are filled from the visible range before the play range is
                            // requested.
                            if (getNextPlayIndex(LiveTakeTwoAudiceFragment2.this) == -1) {
                                setNextPlayIndex(LiveTakeTwoAudiceFragment2.this, lastVisibleItem);
                            }

                            if (getCurrentPlayIndex(LiveTakeTwoAudiceFragment2.this) == -1) {
                                setCurrentPlayIndex(LiveTakeTwoAudiceFragment2.this, firstVisibleItem);
                            }

                            int lastCompletelyVisibleItemPosition = layoutManager.t2();
                            int firstCompletelyVisibleItemPosition = layoutManager.y2();
                            LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                            // Passes mode 12 through when the refresh mode is 12 and 0 otherwise,
                            // with both the visible and the fully visible bounds.
                            requestPlayRange(fragment, firstVisibleItem, lastVisibleItem,
                                    getRefreshMode(fragment) != 12 ? 0 : 12,
                                    lastCompletelyVisibleItemPosition, firstCompletelyVisibleItemPosition);

                            // near the end of the list, load the next page
                            int itemCount = layoutManager.g0();
                            // With lastVisibleItem at 0 no page is requested. Otherwise, when the
                            // value read into itemCount is 20, the threshold becomes 18, so
                            // lastVisibleItem 18 calls loadMore unless a load is already running.
                            if (lastVisibleItem > 0) {
                                itemCount -= 2;
                                if (lastVisibleItem >= itemCount && !isLoadingMore(LiveTakeTwoAudiceFragment2.this)) {
                                    LiveTakeTwoAudiceFragment2.this.loadMore();
                                }
                            }
                        }

                        // Any scroll that reaches idle hides the tip layout.
                        if (tipLayout != null && tipLayout.getVisibility() != View.GONE) {
                            tipLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // An empty list stops here, before any last-position update.
                    if (recyclerView.getLayoutManager().g0() <= 0)
                        return;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (layoutManager != null) {
                        // A grid reports one last position directly; a staggered grid fills one
                        // entry per span, and the largest is used.
                        if (layoutManager instanceof GridLayoutManager) {
                            setLastPlayPosition(LiveTakeTwoAudiceFragment2.this, ((GridLayoutManager) layoutManager).A2());
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                            if (lastPositions == null) {
                                lastPositions = new int[staggeredGridLayoutManager.V2()];
                            }

                            staggeredGridLayoutManager.I2(lastPositions);
                            LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                            setLastPlayPosition(fragment, findMaxPosition(fragment, fragment.lastPositions));
                        }
                    }
                }
            });

            // Two columns, with the adapter's span lookup so that rows such as the load-more
            // footer can use a different width.
            gridLayoutManager = new VideoChatGridLayoutManager(getActivity(), 2);
            gridLayoutManager.N3(adapter.obtainSpanSizeLookup(2));
            recyclerView_list.setLayoutManager(gridLayoutManager);
            recyclerView_list.setRefreshingColorResources(R.color.colorPrimary);
            // Keeps up to four off-screen item views alive, so those rows and their video views
            // are not rebound on small scrolls.
            recyclerView_list.getRecyclerView().setItemViewCacheSize(4);

            // The 6 dp spacing is converted to pixels for this device before being applied between
            // items.
            spaceItemDecoration = new SpaceItemDecoration(DimenUtil.dp2px(getActivity(), 6.0F));
            recyclerView_list.a(spaceItemDecoration);
            // Reset to -1 here and on the index 12 refresh, in both cases just before
            // updatePlayRangeAuto(0, 1, 12).
            errorCount = -1;

            updatePlayRangeAuto(0, 1, 12);
            scheduleDelayedFetch(1);

            // The follow-up requestVideoChatList(2) runs 1.5 s after setup, and only if a handler
            // exists.
            if (null != handler) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveTakeTwoAudiceFragment2.this.requestVideoChatList(2);
                    }
                }, 1500);
            }
        } else {

            adapter.addAll(dataList);
            // Index 12 redraws the whole list; other indexes only affect the right slot, and only
            // while it is unset.
            if (index == 12) {
                adapter.notifyDataSetChanged();

                errorCount = -1;
                updatePlayRangeAuto(0, 1, 12);

            } else {
                // Puts the right slot just after the left slot. dataList must be non-empty, since
                // its first item is marked started (playstate 1) before updateItem is posted 300
                // ms later.
                if (lastListIndex == -1) {
                    lastListIndex = failCount + 1;
                    LiveTakeTwoEntity liveTakeTwoEntity = dataList.get(0);
                    liveTakeTwoEntity.playstate = 1;
                    adapter.notifyItemChanged(lastListIndex);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                            updateItem(fragment, fragment.lastListIndex, true, 3);
                        }
                    }, 300);
                }
            }

        }
    }

    /**
     * Static entry point that forwards to applyUserListJson2 with the load mode.
     */
    public static void onDoubleNetData(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int index, int loadMode) {
        fragment.applyUserListJson2(json, index, loadMode);
    }

    /**
     * Always passes false as the last argument of handlePageRelease.
     */
    private void onPageReleased(int position, View view, boolean isLeft, boolean refresh) {
        handlePageRelease(position, view, isLeft, refresh, false);
    }

    public static Handler getHandler(LiveTakeTwoAudiceFragment2 liveTakeTwoAudiceFragment2) {
        return liveTakeTwoAudiceFragment2.handler;
    }

    /**
     * Sets up or refreshes the vertical pager. The layout manager and the adapter are each created
     * once, guarded by their own null checks, and later calls only change the list.
     */
    private void bindPagerList(int i, List<LiveTakeTwoEntity> dataList) {

        if (verticalManager == null) {
            verticalManager = new ViewPagerLayoutManager(getActivity(), GridLayoutManager.VERTICAL);

            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0);
            recyclerView.a(spaceItemDecoration);
            recyclerView.setRefreshingColorResources(R.color.colorPrimary);

            // Page changes are driven only by the user; auto scroll is turned off, and the pager
            // keeps a fixed size and a three-view cache.
            verticalManager.setAutoScrollEnabled(false);
            verticalManager.T1(true);
            recyclerView.getRecyclerView().setNestedScrollingEnabled(false);
            recyclerView.getRecyclerView().setHasFixedSize(true);
            recyclerView.getRecyclerView().setItemViewCacheSize(3);

            // A selected page is stored before releasePosition runs for it; a released page goes
            // to smoothScrollTo with false as the last flag.
            verticalManager.setPageChangeListener(new PageChangeListener() {
                @Override
                public void onPageSelected(boolean isLeft, int f, View view) {
                    setSelectedPosition(LiveTakeTwoAudiceFragment2.this, f);
                    releasePosition(LiveTakeTwoAudiceFragment2.this, isLeft, f);

                }

                @Override
                public void onPageRelease(int i, View view, boolean isLeft) {
                    smoothScrollTo(LiveTakeTwoAudiceFragment2.this, i, view, isLeft, false);
                }

                @Override
                public void onInitComplete() {
                    AppLog.log("选中位置: onInitComplete");
                }
            });

            // The return value is ignored, so this call changes nothing.
            recyclerView.canScrollVertically(0);
            recyclerView.setLayoutManager(verticalManager);

        }

        if (itemSource == null) {
            itemSource = new ItemSource(getActivity(), new ItemEventCallback() {
                @Override
                public void onItemClick(int action, Object o, Object extra) {
                    // A click object that is not a LiveTakeTwoEntity fails the cast, which is
                    // printed, and the click is ignored.
                    LiveTakeTwoEntity dynamicEntity = null;
                    try {
                        dynamicEntity = (LiveTakeTwoEntity) o;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (null != dynamicEntity) {
                        // Action 1 calls the user unless their state is "1", which shows a busy
                        // toast instead; action 2 sets the loaded flag before opening the user's
                        // detail page.
                        if (action == 1) {
                            if (TextUtils.equals("1", dynamicEntity.getState())) {
                                ToastUtil.show("通话中，先和别人聊聊吧~");
                            } else {
                                LiveTakeTwoAudiceFragment2.this.callUser(dynamicEntity.userid, dynamicEntity.nickname, dynamicEntity.headpho);
                            }
                        } else if (action == 2) {
                            setLoaded(LiveTakeTwoAudiceFragment2.this, true);
                            Navigator.openUserDetail(LiveTakeTwoAudiceFragment2.this.getContext(), dynamicEntity.userid);
                        }
                    }

                }

            });

            // The same flag, true, is used when the list is replaced later for modes 3 and 4.
            itemSource.setList(dataList, true);
            recyclerView.setAdapter(itemSource);

            recyclerView.d(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (recyclerView.getAdapter().getItemCount() <= 0)
                        return;

                    LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                    // The last position comes from the vertical manager through the static
                    // accessor; the count read on the next line is discarded.
                    setLastPlayPosition(fragment, getVerticalManager(fragment).A2());
                    recyclerView.getLayoutManager().g0();

                }

            });

            // The first requestVideoChatList(1) is posted 2 s after pager setup, and only if a
            // handler exists.
            if (null != handler) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveTakeTwoAudiceFragment2.this.requestVideoChatList(1);
                    }
                }, 2000);
            }
        } else {
            // Modes 3 and 4 release the user on the current page, stop the pager from scrolling,
            // replace the list and scroll back to the top. Other modes update the list in place
            // and keep currentPosition.
            if (i == 3 || i == 4) {
                releaseSingleUser(false, currentPosition);

                if (verticalManager != null) {
                    verticalManager.setScrollable(Boolean.FALSE);
                }
                itemSource.setList(dataList, true);
                recyclerView.getRecyclerView().smoothScrollToPosition(0);

            } else {
                itemSource.updateList(dataList, currentPosition);

            }
        }

    }
}
