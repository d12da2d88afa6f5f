/*
 * Picks which fetched users' streams play and keeps that choice in step with the on-screen list.
 * Server user lists arrive through onNetData, which uses viewType to convert them into
 * LiveTakeTwoEntity items for single, list or two-seat layouts, drops those already in
 * cachedEntities2, and then starts or resumes playback. In list mode the playing pair of rows is
 * held in failCount (left) and lastListIndex (right). applyPlayRange and selectPlayItems recompute
 * that pair from the visible range, stopping the old pair first. replaceItemView swaps a playing
 * row for an unused entity, or marks the row idle and queues it in pendingReplacements until more
 * data arrives. checkNetworkAndLoad starts the first load or shows a retry screen.
 */
package com.mm.michat.liveroom.fragment;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import unnamed.ToastUtil;
import unnamed.AppLog;
import unnamed.ResultCallback;
import unnamed.StreamPlayer;
import unnamed.DialogNavigator;
import unnamed.EntityProvider;
import unnamed.BaseFragment2;
import unnamed.ActivityStopHelper;
import unnamed.NetworkClient;
import unnamed.NetworkUtil;
import unnamed.SessionAdapter;
import unnamed.CodecUtil;

public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements SessionAdapter.ItemListener, SessionAdapter.LoadListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * The three type layouts are alternative content containers: onDoubleNetData reveals type2,
     * onListNetData reveals type3, and checkNetworkAndLoad hides all three when there is no
     * network.
     */
    @BindView(R.id.layout_live_take_two_audice_fragment_type1)
    public RelativeLayout layout_live_take_two_audice_fragment_type1;
    @BindView(R.id.layout_live_take_two_audice_fragment_type2)
    public RelativeLayout layout_live_take_two_audice_fragment_type2;
    @BindView(R.id.layout_live_take_two_audice_fragment_type3)
    public LinearLayout layout_live_take_two_audice_fragment_type3;
    /**
     * Shown when the response body is null, or when the list comes back empty while nothing is
     * cached yet.
     */
    @BindView(R.id.layout_no_user)
    public RelativeLayout layout_no_user;
    @BindView(R.id.layout_grid)
    public LinearLayout layout_grid;
    @BindView(R.id.rb_button_again)
    public RoundButton rb_button_again; // 重新尝试
    /**
     * Empty-state screen that checkNetworkAndLoad shows without a network; rb_button_again on it
     * retries the load.
     */
    @BindView(R.id.layout_videochat_empty)
    public RelativeLayout layout_videochat_empty;

    @BindView(R.id.rl_bottom)
    public RelativeLayout rl_bottom;
    @BindView(R.id.layout_top_title)
    public RelativeLayout layout_top_title;
    /**
     * Refreshed with the user's own head photo when a retry succeeds in finding a network.
     */
    public CircleImageView civHostAvatar;
    public ImageView backImage;
    /**
     * Hidden as soon as list or two-seat data arrives.
     */
    public RoundButton actionButton;
    public int lastPosition;
    private int firstPosition;
    /**
     * otherRoomId and currentRoomId2 are compared in applyPlayRange with the room ids at the right
     * and left play indexes, to decide whether the pair already playing can be kept.
     */
    public String otherRoomId;
    public String currentRoomId2;
    public static SysParamBean sysParam;

    /**
     * Chooses the merge path in onNetData: 1 is single mode, 3 is list mode, and any other value
     * goes to the two-seat handler; getListMode exposes it.
     */
    private int viewType;
    private int layoutMode;

    private SessionAdapter<LiveTakeTwoEntity> adapter;
    /**
     * -1 means no right-hand row plays, e.g. when only one row exists or the left row is the last
     * one.
     */
    public int lastListIndex;//右边坐标

    /**
     * Indexed by seat 0 and 1; onDoubleNetData calls performClick on them so a seat's own click
     * listener starts its playback.
     */
    public RelativeLayout[] itemLayouts;
    private int playMode; // 1: network available, 0: no network
    /**
     * A negative value makes onListNetData take the first two fetched rows as the new playing
     * pair.
     */
    public int failCount;//左边坐标
    /**
     * stopPlayingItems does nothing while this is -1; applyPlayRange compares it with the new last
     * visible item to tell a downward scroll from an upward one.
     */
    private int retryCount2; // last visible item of the current play range

    /**
     * Read by selectPlayItems, which starts the pair at firstVisibleItem and records
     * lastVisibleItem as the end of the range.
     */
    private int firstVisibleItem;
    private int lastVisibleItem;
    private int currentPage;
    /**
     * Single-mode position whose entity onNetData restarts when new data arrives and the entity is
     * in state "1" or "2".
     */
    public int currentPosition;
    private View currentView;
    /**
     * Failure counter for increaseErrorCount; it wraps back to 0 on the third failure.
     */
    private int errorCount;
    /**
     * Keyed by seat index; onDoubleNetData inspects only keys 0 and 1.
     */
    private Map<Integer, LiveTakeTwoEntity> cachedEntities;
    /**
     * Entities fetched from the server
     */
    private List<LiveTakeTwoEntity> cachedEntities2;
    /**
     * Posts deferred seat swaps, 1200 ms later, while isLeftSeatBusy is set.
     */
    private Handler handler;
    /**
     * When true, replaceItemView defers the swap through handler instead of doing it at once.
     */
    public boolean isLeftSeatBusy; // whether the list is scrolling

    private EntityProvider itemSource;

    /**
     * Keyed by room_id; replaceItemView releases and removes the player of the entity it replaces.
     */
    public Map<String, StreamPlayer> playerMap;

    //需要更换view的对象map
    public Map<LiveTakeTwoEntity, Integer> pendingReplacements;

    private Map<String, Long> callStartTimes;

    /**
     * Maps a pull-status request key to its item index; while a key is present, pullStreamStatus
     * sends no further request for it.
     */
    private Map<String, Integer> pullingStreams;
    /**
     * Exposed to other code through getEntityTimes.
     */
    private Map<LiveTakeTwoEntity, Long> entityAddTimeMap;

    /**
     * Handles list-mode data. A null body shows the no-user layout. An empty list shows it only
     * when nothing is cached, so an empty follow-up page leaves the current rows visible.
     */
    private void onListNetData(LiveTakeTwoUserListJson body, int from) {
        if (body != null) {
            List<LiveTakeTwoUserListJson.DataBean> data = body.getData();
            if (data == null || data.size() <= 0) {
                AppLog.d("拉取网络数据为空 ， 列表模式");
                if (cachedEntities2 == null || cachedEntities2.size() == 0) {
                    layout_no_user.setVisibility(View.VISIBLE);
                }
                return;
            }
            List<LiveTakeTwoEntity> dataList = new ArrayList<>();  //json转化的实体

            int netSize = data.size();
            // Entering list mode hides the two-seat controls (action button, bottom bar, grid) and
            // shows the type3 container.
            actionButton.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
            layout_grid.setVisibility(View.GONE);
            if (layout_live_take_two_audice_fragment_type3.getVisibility() != View.VISIBLE)
                layout_live_take_two_audice_fragment_type3.setVisibility(View.VISIBLE);

            mergeListModeData(netSize, data, dataList);

            removeDuplicates(dataList, cachedEntities2); //去重

            if (dataList.size() > 0) {
                // Only from values above 4, such as 12, append the new rows to the cache here; 1
                // and 2 do not.
                if(from > 4) {
                    cachedEntities2.addAll(dataList);
                }
                // from 12 stops both streams and resets the adapter before restarting, and 1 and 2
                // only force a new pair. Any other value keeps the current pair unless failCount
                // is already negative.
                switch (from) {
                    case 12:
                        stopBothUsers();
                        failCount = -1;
                        if (adapter != null)
                            adapter.reset();
                        break;
                    case 1:
                    case 2:
                        failCount = -1;
                        break;
                }
                // Restarting marks dataList entries 0 and 1 as playing (playstate 1) and points
                // the indexes at them. For example, 3 new rows give left 0 and right 1, while a
                // single row leaves lastListIndex at -1.
                if (failCount < 0) {
                    failCount = 0;
                    lastListIndex = -1;
                    dataList.get(0).playstate = 1;
                    if (adapter != null)
                        adapter.notifyItemChanged(failCount);
                    if (dataList.size() > 1) {
                        lastListIndex = 1;
                        dataList.get(1).playstate = 1;
                        if (adapter != null)
                            adapter.notifyItemChanged(lastListIndex);
                    }
                }
                showListData(dataList, from);
            } else {
                AppLog.d(" 列表模式  【【【接口拉回来的不重复数据个数】】】 ： 0   ");
            }
        } else {
            layout_no_user.setVisibility(View.VISIBLE);
        }
    }

    /**
     * These static accessors let code that holds a fragment reference reach its private maps, view
     * type and methods.
     */
    public static Map getRoomTimes(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.callStartTimes;
    }

    public static Map getEntityTimes(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.entityAddTimeMap;
    }
    public static int getListMode(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.viewType;
    }

    public static boolean replaceItem(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoEntity entity, int position, int model) {
        return fragment.replaceItemView(entity, position, model);
    }


    public static void pullStreamStatusFor(LiveTakeTwoAudiceFragment2 fragment, String type, String roomId, String pushUrl, int position) {
        fragment.pullStreamStatus(type, roomId, pushUrl, position);
    }

    /**
     * The row's player, keyed by room_id, is released first. Only the current left or right play
     * row is swapped for an entity from takeEntityNotInList. Any other row, or a play row with no
     * spare entity, is marked idle in place: state "1" for mode 2, "2" otherwise, and playstate 0.
     * Returns true only when a replacement was found; errors are logged and give false.
     */
    private boolean replaceItemView(LiveTakeTwoEntity entity, int position, int mode) {
        try {
            if (entity != null) {
                //销毁播放器
                if(playerMap != null && playerMap.size() > 0 && playerMap.containsKey(entity.room_id)){
                    playerMap.get(entity.room_id).release();
                    playerMap.remove(entity.room_id);
                }
                if (position == failCount || position == lastListIndex) {
                    LiveTakeTwoEntity newEntity = takeEntityNotInList(entity.userid, entity.room_id);
                    if (newEntity != null) {
                        // The entity now has a replacement, so it no longer waits in the pending
                        // map.
                        if (pendingReplacements != null && pendingReplacements.containsKey(entity))
                            pendingReplacements.remove(entity);
                        //更新item
                        AppLog.d("准备了一个可替换对象， 位置:" + position + " 新人昵称：" + newEntity.nickname + "  room_id:" + newEntity.room_id + ",isScrolling：" + isLeftSeatBusy
                                + "  用户ID： " + newEntity.userid + ", push_url： " + newEntity.push_url+ "  被替换的对象：room_id:" + entity.room_id + "  push_url:" + entity.push_url);

                        if (position > -1) {
                            // While isLeftSeatBusy is set, the swap is posted to run 1200 ms later
                            // through handleSeatSwapFor instead of changing the list immediately.
                            if (!isLeftSeatBusy) {
                                onSeatSwapDone(position, entity, newEntity);
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        handleSeatSwapFor(LiveTakeTwoAudiceFragment2.this, position, entity, newEntity);
                                    }
                                }, 1200l);
                            }
                        }
                        return newEntity != null;
                    } else {
                        // Queued with its position so that onNetData can retry the swap with mode
                        // 3 once new list data arrives.
                        pendingReplacements.put(entity, position);
                        if (mode == 2) {
                            //更新状态
                            entity.setState("1");
                        } else {
                            entity.setState("2");
                        }
                        entity.setPlaystate(0);
                        if (adapter != null)
                            adapter.updateItem(entity, position);
                        AppLog.d("新准备的对象为空，没有可替换的item了，更新状态， position：" + position + " ，isScrolling：" + isLeftSeatBusy + "  noDataToChange个数 : " + pendingReplacements.size());
                    }
                } else {
                    // Rows outside the playing pair are never swapped, only updated in place.
                    if (mode == 2) {
                        //更新状态
                        entity.setState("1");
                    } else {
                        entity.setState("2");
                    }
                    entity.setPlaystate(0);
                    if (adapter != null)
                        adapter.updateItem(entity, position);
                    AppLog.d("新准备的对象为空，没有可替换的item了，直接删除 position：" + position + " ，isScrolling：" + isLeftSeatBusy + "  noDataToChange个数 : " + pendingReplacements.size());
                }
            }
        } catch (Exception e) {
            AppLog.d(" 替换view播放出错1，error: " + e.getMessage());
        }

        return false;
    }

    /**
     * Stops the current left and right items before a new pair is chosen (only when model is 0)
     */
    private void stopPlayingItems(int size, int model) {
        // Callers pass their from value as model, so this runs only for from 0, and only after a
        // play range has been recorded.
        if (retryCount2 > -1 && model == 0) {
            // With both indexes set, the right row is reset only if the left one is in range. With
            // either index at -1, each in-range index is reset on its own. For example, size 4
            // with left 2 and right 3 sets both to playstate 0 and redraws both rows.
            if (failCount > -1 && lastListIndex > -1) {
                if (failCount >= 0 && failCount < size) {
                    adapter.getItems().get(failCount).playstate = 0;
                    if (lastListIndex >= 0 && lastListIndex < size) {
                        adapter.getItems().get(lastListIndex).playstate = 0;
                        adapter.notifyItemChanged(failCount);
                        adapter.notifyItemChanged(lastListIndex);
                    } else {
                        adapter.notifyItemChanged(failCount);
                    }
                }
            } else {
                if (failCount >= 0 && failCount < size) {
                    adapter.getItems().get(failCount).playstate = 0;
                    adapter.notifyItemChanged(failCount);
                }
                if (lastListIndex >= 0 && lastListIndex < size) {
                    adapter.getItems().get(lastListIndex).playstate = 0;
                    adapter.notifyItemChanged(lastListIndex);
                }
                AppLog.d("计算出播放的二个item,先停止原来播放 playLeft:" + failCount + "  playRight:" + lastListIndex + "  ,lastPosition:" + retryCount2);
            }
        }
    }

    /**
     * In two-seat mode each returned user becomes an entity whose push URL is passed through
     * CodecUtil.convert and which is flagged valid. The entities are then deduplicated against
     * cachedEntities2, and any that remain are appended.
     */
    private void onDoubleNetData(LiveTakeTwoUserListJson json, int mode, int from) {

        try {
            if (json.getData().size() > 0) {
                actionButton.setVisibility(View.GONE);
                layout_grid.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.VISIBLE);
                if (layout_live_take_two_audice_fragment_type2.getVisibility() != View.VISIBLE)
                    layout_live_take_two_audice_fragment_type2.setVisibility(View.VISIBLE);
                List<LiveTakeTwoEntity> entityList = new ArrayList<>();
                for (int i = 0; i < json.getData().size(); i++) {
                    LiveTakeTwoEntity entity = new LiveTakeTwoEntity();
                    entity.setAge(json.getData().get(i).getAge());
                    entity.setHeadpho(json.getData().get(i).getHeadpho());
                    entity.setNickname(json.getData().get(i).getNickname());
                    entity.setPrice(json.getData().get(i).getPrice());
                    entity.setMemosound(json.getData().get(i).getMemosound());
                    entity.setUrlValid(true);
                    entity.setRoom_id(json.getData().get(i).getRoom_id());
                    entity.setPush_url(new String(CodecUtil.convert(json.getData().get(i).getPush_url())));
                    entity.setUserid(json.getData().get(i).getUserid());
                    entityList.add(entity);
                }

                removeDuplicates(entityList, cachedEntities2); //去重
                if (entityList.size() > 0)
                    cachedEntities2.addAll(entityList);
                    // This check runs whether or not any new entity survived deduplication. For
                    // from 10 or 16, a seat is started by clicking its layout when no seat
                    // entities exist yet or the seat's entity is in state "1". Other from values
                    // go to refreshPlayIndex.
                    if (from == 10 || from == 16) {
                        for (int i = 0; i < 2; i++) {
                            if ( cachedEntities.isEmpty() || (cachedEntities.get(i)!=null && TextUtils.equals("1", cachedEntities.get(i).state))) {
                                if (itemLayouts != null && itemLayouts[i] != null) {
                                    itemLayouts[i].performClick();
                                }
                                AppLog.d("双人模式  拉回数据之后的播放 index =" + from);
                            }
                        }

                } else {
                    refreshPlayIndex(from);
                }
            } else {
                AppLog.d("拉取网络数据为空 ， 双人模式");
            }
        } catch (Exception e) {
            AppLog.d(" 双人模式afterGetNetData2： " + cachedEntities2.size() + " 错误信息e:" + e.getMessage());
        }
    }

    /**
     * Entry point for fetched data. The default label sits before case 3, but a switch matches by
     * value, so 3 still reaches the list branch. Only other values fall through to
     * onDoubleNetData, which deduplicates on its own.
     */
    private void onNetData(LiveTakeTwoUserListJson json, int from) {
        if (json != null) {
            try {
                List<LiveTakeTwoUserListJson.DataBean> data = json.getData();
                if (data == null || data.size() <= 0) {
                    AppLog.d("拉取网络数据为空");
                    return;
                }
                int netSize = data.size();
                List<LiveTakeTwoEntity> dataList = new ArrayList<>();  //json转化的实体

                switch (viewType) {
                    case 1:
                        mergeSingleModeData(netSize, data, dataList);
                        break;
                    default:
                        onDoubleNetData(json, layoutMode, from);
                        return;
                    case 3:
                        mergeListModeData(netSize, data, dataList);
                        break;
                }
                if (dataList.size() > 0) {
                    removeDuplicates(dataList, cachedEntities2); //去重
                    cachedEntities2.addAll(dataList);
                    // After caching, single mode restarts the current item if it was left idle in
                    // state "1" or "2". List mode retries every queued replacement with mode 3.
                    switch (viewType) {
                        case 1:
                            if (itemSource != null && currentPosition > -1) {
                                LiveTakeTwoEntity currentEntity = itemSource.getEntity(currentPosition);
                                if (currentEntity != null && (TextUtils.equals(currentEntity.getState(), "1") || TextUtils.equals(currentEntity.getState(), "2"))) {
                                    startPlay(currentPosition, currentView, false, true, true);
                                }
                            }
                            break;
                        case 3:
                            if (pendingReplacements != null && pendingReplacements.size() > 0) {
                                for (Map.Entry<LiveTakeTwoEntity, Integer> entry : pendingReplacements.entrySet()) {
                                    replaceItemView(entry.getKey(), entry.getValue(), 3);
                                }
                            }
                            break;
                    }
                }

            } catch (Exception e) {
                AppLog.d("拉取网络数据出错，e:" + e.getMessage());
            }

        }
    }

    /**
     * The request is keyed by apiKey, the first argument, which pullStreamStatusFor fills from its
     * type. While that key sits in pullingStreams, further calls return without a request. On
     * success, the map from getRoomPlayIndexMap is cleared once it holds more than 10 entries, and
     * then the user is removed by id; a failure is only logged.
     */
    private void pullStreamStatus(String apiKey, String userId, String imLoginParams, int index) {
        try {
            if (pullingStreams.containsKey(apiKey))
                return;
            pullingStreams.put(apiKey, index);
            NetworkClient.getInstance().requestPullStatus(apiKey, userId
                    , new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            if (getRoomPlayIndexMap(LiveTakeTwoAudiceFragment2.this) != null && getRoomPlayIndexMap(LiveTakeTwoAudiceFragment2.this).size() > 10) {
                                getRoomPlayIndexMap(LiveTakeTwoAudiceFragment2.this).clear();
                            }
                            LiveTakeTwoAudiceFragment2.this.removeByUserId(userId);
                        }

                        @Override
                        public void onFail(int errcode, String errmsg) {
                            AppLog.e("liveTakeTwoPullStreamStatus onFail message :" + errmsg);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drops cached entities whose addTime is more than 30000 ms old; for example, one added 31 s
     * ago is removed and one added 29 s ago stays.
     */
    public void removeExpiredEntities() {
        try {
            long cTime = System.currentTimeMillis();
            int size = cachedEntities2 != null ? cachedEntities2.size() : 0;
            if (size > 0) {
                // walk backwards so removals do not shift the entries still to be checked
                for (int i = size - 1; i >= 0; i--) {
                    LiveTakeTwoEntity entity = cachedEntities2.get(i);
                    if (entity != null && cTime - entity.addTime > 30000) {
                        cachedEntities2.remove(entity);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing -1 for both indexes makes applyPlayRange derive the pair from the visible range.
     */
    private void updatePlayRange(int firstVisible, int lastVisible, int from) {
        applyPlayRange(firstVisible, lastVisible, from, -1, -1);
    }

    /**
     * Works out the left and right items to play; a negative playLeft means they are derived from the visible range
     */
    private void applyPlayRange(int firstVisible, int lastVisible, int from, int playLeft, int playRight) {
        // Set true when the requested pair is already the one playing, so nothing is restarted.
        boolean samePair = false;
        int size;
        if (adapter != null && adapter.getItems() != null) {
            size = adapter.getItems().size();
        } else {
            size = 0;
        }
        boolean forceChange;
        if (playLeft <= -1) {
            // With six rows visible, the two middle ones play; for example, first 4 and last 9
            // give left 6 and right 7.
            if (lastVisible - firstVisible == 5) {
                AppLog.d("见头见尾index : " + from + " playLeft:" + failCount + "  playRight:" + lastListIndex
                        + "   firstVisibleItem:" + firstVisible + "   lastPosition:" + retryCount2 + "   lastVisibleItem:" + lastVisible);
                playLeft = lastVisible - 3;
                playRight = lastVisible - 2;
                forceChange = false;
            } else if (retryCount2 <= lastVisible) {
                if (lastVisible % 2 == 0) {
                    playLeft = lastVisible;
                    forceChange = false;
                    playRight = -1;
                } else if (from == 12 || firstVisible == 0) {
                    playLeft = size > 0 ? 0 : -1;
                    playRight = size > 1 ? 1 : -1;
                    forceChange = from == 12;
                } else {
                    // Otherwise the last two visible rows play; for example, last 7 gives 6 and 7.
                    playLeft = lastVisible - 1;
                    playRight = lastVisible;
                    forceChange = false;
                }
            } else if (firstVisible == 0) {
                forceChange = false;
                playLeft = 0;
                playRight = 1;
            } else {
                playLeft = lastVisible - 1;
                playRight = lastVisible;
                forceChange = false;
            }
        } else if (playRight <= size - 1) {
            forceChange = false;
        } else {
            int next = playLeft + 1;
            if (next <= playRight) {
                playRight = next;
            } else {
                playRight = -1;
            }
            forceChange = false;
        }
        // Unless forced, when the new pair shares an index with the current one, the room ids are
        // compared with otherRoomId (right) or currentRoomId2 (left), and a match returns early. A
        // lookup exception leaves samePair false, so the pair is restarted.
        if (!forceChange) {
            int oldLeft = failCount;
            if (playLeft == oldLeft || playRight == lastListIndex) {
                try {
                    if (lastListIndex > -1) {
                        samePair = TextUtils.equals(adapter.getItems().get(lastListIndex).room_id, otherRoomId);
                    } else if (oldLeft > -1 && TextUtils.equals(adapter.getItems().get(failCount).room_id, currentRoomId2)) {
                        samePair = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (samePair) {
                    return;
                }
            }
        }
        // The old pair is stopped before failCount and lastListIndex are overwritten, because
        // stopPlayingItems reads them.
        stopPlayingItems(size, from);
        stopBothUsers();
        failCount = playLeft;
        lastListIndex = playRight;
        retryCount2 = lastVisible;
        replayPositions(from);
        checkNetworkStatus();
    }

    /**
     * A positive network type loads the first page with playMode 1 and shows a toast when the type
     * is not 1, the value the toast text treats as WiFi. Otherwise playMode is 0, the empty screen
     * replaces every content layout, and its retry button reloads.
     */
    private void checkNetworkAndLoad() {
        int networkType = NetworkUtil.getNetworkType();
        if (networkType > 0) {
            playMode = 1;
            loadUserList(0, "", 1);
            if (networkType != 1) {
                ToastUtil.showToast("当前为非WIFI环境，请注意流量消耗");
            }
        } else {
            playMode = 0;
            layout_videochat_empty.setVisibility(View.VISIBLE);
            layout_top_title.setVisibility(View.GONE);
            layout_live_take_two_audice_fragment_type1.setVisibility(View.GONE);
            layout_live_take_two_audice_fragment_type2.setVisibility(View.GONE);
            layout_live_take_two_audice_fragment_type3.setVisibility(View.GONE);
            rb_button_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Throttled through checkClickInterval(1200). A retry reloads only when a
                    // network is available, first refreshing the own avatar and clearing the
                    // playing flag.
                    if (DialogNavigator.checkClickInterval(1200)) {
                        if (NetworkUtil.isNetworkAvailable()) {
                            DialogNavigator.loadHeadImage(UserSession.getInstance().getSelfHeadpho(), LiveTakeTwoAudiceFragment2.this.civHostAvatar);
                            setPlaying(LiveTakeTwoAudiceFragment2.this, false);
                            LiveTakeTwoAudiceFragment2.this.loadUserList(0, "", 2);
                        } else {
                            ToastUtil.showToast("网络不给力");
                        }
                    }
                }
            });
        }
    }

    /**
     * Every third call resets the counter and passes the context to ActivityStopHelper; calls 1
     * and 2 only count, and call 3 triggers it.
     */
    private void increaseErrorCount() {
        if (++errorCount > 2) {
            errorCount = 0;
            ActivityStopHelper.handle(getContext());
        }
    }

    /**
     * Unlike applyPlayRange, this has no same-pair check: it always stops the current pair, then
     * plays from firstVisibleItem (clamped to 0) and the row after it. For example,
     * firstVisibleItem 3 with size 4 gives left 3 and right -1, since 4 is past the end.
     */
    private void selectPlayItems(int from) {
        int size;
        if (adapter != null && adapter.getItems() != null) {
            size = adapter.getItems().size();
        } else {
            size = 0;
        }
        AppLog.d("播放项的选择，size : " + size + "  playLeft:" + failCount + "  playRight:" + lastListIndex
                + "  lastVisibleItem:" + lastVisibleItem + "  lastPosition:" + retryCount2 + "  firstPosition:" + firstPosition);
        stopPlayingItems(size, from);
        stopBothUsers();
        if ((failCount = firstVisibleItem) < 0) {
            failCount = 0;
        }
        if ((lastListIndex = failCount + 1) >= size) {
            lastListIndex = -1;
        }
        retryCount2 = lastVisibleItem;
        replayPositions(from);
        checkNetworkStatus();
    }
}
