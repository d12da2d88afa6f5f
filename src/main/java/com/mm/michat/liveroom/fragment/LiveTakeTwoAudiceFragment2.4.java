/*
 * Plays one live stream at a time for the entry at a given list position, fills that item's view
 * with the entry's picture, name, age, price and state, and watches each start so a stalled stream
 * is caught later. startPlay stores the current entry, view, position and room in shared fields,
 * which the play callback and the delayed checkPlayTimeout runnable read afterwards. An attempt
 * enters pendingPlayTimes when it starts and leaves it on event 2003, on one of three other listed
 * events, on a false return from play, or in the timeout pass. A separate loop posts queued
 * bullet-chat records one at a time through the handler, and stopAllPlayers tears down every
 * player.
 */
package com.mm.michat.liveroom.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.model.BullectVideoChatRecord;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.widgets.CornerRelativeLayout;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.List;
import java.util.Map;
import java.util.Set;
import unnamed.AppInfoUtils;
import unnamed.AppLog;
import unnamed.BaseFragment2;
import unnamed.BulletChatManager;
import unnamed.DisplayUtils;
import unnamed.LivePlayerHolder;
import unnamed.PlayEventListener;
import unnamed.SessionAdapter;
import unnamed.SingleModeAdapter;

public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements
        SessionAdapter.OnLoadMoreListener, SessionAdapter.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Resolves a list position to its on-screen item view in startPlay.
     */
    private ViewPagerLayoutManager pagerLayoutManager;
    public CornerRelativeLayout crlVideoContainer;
    /**
     * Source of the entries that startPlay plays; its item count bounds the accepted positions.
     */
    private SingleModeAdapter singleModeAdapter;
    /**
     * List adapter whose entries stopAllPlayers resets to playstate 0 when their room's player is
     * stopped.
     */
    private SessionAdapter<LiveTakeTwoEntity> adapter;
    public CornerRelativeLayout crlSeatOne;
    @BindView(R.id.layout_grid)
    public LinearLayout layout_grid;
    /**
     * Set while one bullet is posted and its follow-up is pending, so sendBulletRecord never
     * queues a second one at the same time.
     */
    private boolean bulletSending;
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;
    /**
     * Grid cells resized by adjustLayout; it reads indexes 0 and 1, so the array needs at least
     * two elements.
     */
    public RelativeLayout[] gridLayouts;
    private List<LiveTakeTwoEntity> cachedEntities2;
    /**
     * Position to room id for every position startPlay has started.
     */
    private Map<Integer, String> positionRoomIds;
    /**
     * Entry to the elapsedRealtime value when its play began; an entry still here after 8000 ms
     * counts as timed out in checkPlayTimeout.
     */
    private Map<LiveTakeTwoEntity, Long> pendingPlayTimes;
    private Map<String, Long> playTimes;
    private Map<String, LiveTakeTwoEntity> userEntities;
    private Handler handler;
    /**
     * Together with bulletChatReady, gates sendBulletRecord; both must be true for anything to be
     * posted.
     */
    private boolean autoSwitchEnabled;
    /**
     * Mode 1 takes the report-and-recheck path on play failure and timeout; any other value just
     * resets the entry's playstate.
     */
    private int playMode;
    private int lastCount;
    /**
     * Position of the last started play; startPlay compares against it to skip a repeat and to set
     * singleFingerUp.
     */
    public int lastPosition;
    /**
     * Set to the caller's deferred flag when a repeat play at lastPosition is skipped, and cleared
     * on every other accepted call.
     */
    public boolean deferredPlay;
    public int pendingPosition;
    /**
     * True when the last move went to a higher position; startPlay uses it to pick which way to
     * scroll past an unplayable entry.
     */
    public boolean singleFingerUp;
    /**
     * One-shot flag that lets the next startPlay replay lastPosition; startPlay clears it once
     * past the repeat check.
     */
    public boolean forceReplay;
    /**
     * Position to room id of started plays; checkPlayTimeout searches it by value to find where a
     * timed-out room sits.
     */
    private Map<Integer, String> playingPositionRoomIds;
    private int pausedIndex;
    /**
     * View of the most recently started item; the play callback hides the loading and cover views
     * on whatever view this holds when the event arrives.
     */
    private View pendingView;
    /**
     * Room id of the current play; a failure only triggers canEntityPlay when it comes from this
     * room.
     */
    private String currentRoomId;
    private LiveTakeTwoEntity currentEntity;
    private int retryCount;
    /**
     * Room id to the holder playing it; startPlay adds one per play and stopAllPlayers stops them
     * all and empties it.
     */
    public Map<String, LivePlayerHolder> playerMap;
    /**
     * Single TXLivePlayer created lazily and wrapped by every new LivePlayerHolder, so all holders
     * share one player.
     */
    private TXLivePlayer livePlayer;
    public int pageSize;
    /**
     * Queue of records shown as bullets; sendBulletRecord consumes it from index 0.
     */
    private List<BullectVideoChatRecord> bulletRecords;
    private boolean bulletChatReady;

    /**
     * Starts the stream for the entry at position. itemView may be null, in which case the view is
     * looked up; deferred is stored when a repeat is skipped; forcePlay bypasses the repeat check;
     * useReplacement skips the adapter item and goes straight to findAlternateEntity. Positions
     * outside 0 to size-1 are only logged.
     */
    private void startPlay(int position, View itemView, boolean deferred, boolean forcePlay, boolean useReplacement) {
        SingleModeAdapter singleModeAdapter = this.singleModeAdapter;
        int size;
        // A missing adapter or data list counts as size 0, so every position is rejected below.
        if (singleModeAdapter != null && singleModeAdapter.getData() != null) {
            size = this.singleModeAdapter.getData().size();
        } else {
            size = 0;
        }
        if (position >= 0 && position < size) {
            View targetView;
            // Tries findViewByPosition first and then getChildAt with the same index; if both give
            // null, nothing is played or changed.
            if (itemView == null) {
                targetView = pagerLayoutManager.findViewByPosition(position);
                AppLog.d("\u51c6\u5907\u64ad\u653e,\u64ad\u653e\u5931\u8d25(1), position\uff1a" + position + ",viewIdle= " + targetView);
                if (targetView == null) {
                    targetView = pagerLayoutManager.getChildAt(position);
                }
                AppLog.d("\u51c6\u5907\u64ad\u653e,\u64ad\u653e\u5931\u8d25(2), position\uff1a" + position + ",viewIdle= " + targetView);
                if (targetView == null) {
                    AppLog.d("\u51c6\u5907\u64ad\u653e,\u64ad\u653e\u5931\u8d25(3), position\uff1a" + position + ",viewIdle= "
                            + targetView);
                    return;
                }
            } else {
                targetView = itemView;
            }
            this.deferredPlay = false;
            // Repeat check: with lastPosition 3, position 3 and both force flags false, the call
            // only records deferred and returns. Because of the previous > 0 test, a repeat at
            // position 0 is never skipped.
            if (!forceReplay) {
                int previous = lastPosition;
                if (previous > 0 && position == previous && !forcePlay) {
                    this.deferredPlay = deferred;
                    return;
                }
            }
            forceReplay = false;
            LiveTakeTwoEntity entity = null;
            if (!useReplacement) {
                try {
                    entity = this.singleModeAdapter.getItem(position);
                } catch (Exception e1) {
                    AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c\u51c6\u5907\u64ad\u653eposition\uff1a" + position + ",size:" + size
                            + " (1) e:" + e1.getMessage());
                }
            }
            int replaced;
            // A null entry here means getItem threw or useReplacement was set; the adapter item's
            // room id is then used to look up a replacement.
            if (entity == null) {
                AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c\u51c6\u5907\u64ad\u653eposition\uff1a" + position
                        + ",entity\u4e3a\u7a7a, size:" + size);
                if (size > 0) {
                    try {
                        entity = findAlternateEntity(this.singleModeAdapter.getItem(position).room_id);
                        replaced = entity != null ? 1 : 0;
                    } catch (Exception e1) {
                        AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c\u51c6\u5907\u64ad\u653eposition\uff1a" + position + ",size:"
                                + size + " (2) e:" + e1.getMessage());
                        replaced = 0;
                    }
                } else {
                    replaced = 0;
                }
            } else if (TextUtils.equals(entity.getState(), "2")) {
                AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c \u64ad\u653eroom_id=" + entity.room_id + "  position:" + position
                        + "\uff0c\u8981\u64ad\u653e\u7684\u9879\u5df2\u7ecf\u662f\u88ab\u63a5\u901a\u72b6\u6001\u4e86,\u6362\u4e00\u4e2a");
                entity = findAlternateEntity(this.singleModeAdapter.getItem(position).room_id);
                replaced = 1;
            } else {
                replaced = 0;
            }
            // With nothing playable, scrolls away instead: forward when singleFingerUp, wrapping
            // to 0 after the last item; otherwise back one item, or forward from position 0 after
            // flipping singleFingerUp to true.
            if (entity == null) {
                AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c\u51c6\u5907\u64ad\u653eposition\uff1a" + position
                        + ",\u64ad\u653e\u5931\u8d25(2)  size: " + size + "  position: " + position + "  mSingleFingerUp: "
                        + singleFingerUp);
                try {
                    if (singleFingerUp) {
                        if (position + 1 < size) {
                            recyclerView.getRecyclerView().smoothScrollToPosition(position + 1);
                        } else {
                            recyclerView.getRecyclerView().scrollToPosition(0);
                        }
                    } else {
                        int previousItem = position - 1;
                        if (previousItem >= 0) {
                            recyclerView.getRecyclerView().smoothScrollToPosition(previousItem);
                        } else {
                            singleFingerUp = true;
                            recyclerView.getRecyclerView().smoothScrollToPosition(position + 1);
                        }
                    }
                    return;
                } catch (Exception e1) {
                    AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c\u51c6\u5907\u64ad\u653eposition\uff1a" + position
                            + ",\u64ad\u653e\u5931\u8d25(3), e: " + e1.getMessage());
                }
                return;
            }
            // These IDs must exist in the item layout; a missing view would make the calls below
            // throw.
            TXCloudVideoView videoView = (TXCloudVideoView) targetView.findViewById(R.id.video_view_single);
            ImageView coverView = (ImageView) targetView.findViewById(R.id.img_cover_single);
            ImageView headView = (ImageView) targetView.findViewById(R.id.img_head_single);
            TextView nicknameView = (TextView) targetView.findViewById(R.id.txt_nickname_single);
            TextView ageView = (RoundButton) targetView.findViewById(R.id.rb_age_single);
            TextView priceView = (TextView) targetView.findViewById(R.id.txt_price_single);
            RelativeLayout loadingLayout = (RelativeLayout) targetView.findViewById(R.id.layout_av_loading_single);
            AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView) targetView.findViewById(R.id.av_loading_single);
            TextView stateView = (TextView) targetView.findViewById(R.id.txt_state_single);
            // Writes the replacement entry into the adapter at this position so the list matches
            // what is about to play.
            if (replaced != 0 && entity != null) {
                AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c\u76f4\u63a5\u66f4\u65b0\u8d44\u6599\uff1aentity" + entity.nickname
                        + ",getRoom_id:" + entity.getRoom_id() + ",\u6635\u79f0 :" + entity.nickname
                        + ",\u7528\u6237ID :" + entity.userid + ",room_id :" + entity.room_id + ",push_url:"
                        + entity.push_url);
                this.singleModeAdapter.updateItem(position, entity);
            }
            // Sets the scroll direction before lastPosition is overwritten: moving from 4 to 5
            // sets singleFingerUp true, from 5 to 4 false, and the same position leaves it
            // unchanged.
            int previous = lastPosition;
            if (position > previous) {
                singleFingerUp = true;
            } else if (position < previous) {
                singleFingerUp = false;
            }
            // These four fields must be set before play is called, since the callback reads
            // pendingView and currentRoomId.
            this.currentEntity = entity;
            pendingView = targetView;
            lastPosition = position;
            currentRoomId = entity.room_id;
            // State "1" shows the red badge and hides the loading indicator; any other state shows
            // the green badge and keeps loading visible until event 2003.
            if (TextUtils.equals("1", entity.getState())) {
                stateView.setText("\u5df2\u88ab\u62a2\u547c");
                stateView.setBackgroundResource(R.drawable.bg_videochat_state_red);
                loadingLayout.setVisibility(8);
                loadingView.setVisibility(8);
                loadingView.hide();
            } else {
                loadingView.show();
                loadingLayout.setVisibility(0);
                stateView.setText("\u7b49\u5f85\u547c\u53eb");
                stateView.setBackgroundResource(R.drawable.bg_videochat_state_green);
            }
            loadImage(coverView, entity.headpho);
            coverView.setVisibility(0);
            loadImage(headView, entity.headpho);
            nicknameView.setText("" + entity.getNickname());
            ageView.setText("" + entity.getAge());
            priceView.setText("" + entity.getPrice());
            if (livePlayer == null) {
                livePlayer = new TXLivePlayer(getContext());
            }
            // A fresh holder per call, but it wraps the shared livePlayer; the map entry for this
            // room is replaced if one exists.
            LivePlayerHolder playerHolder = new LivePlayerHolder(livePlayer, videoView);
            playerMap.put(this.currentEntity.room_id, playerHolder);
            playingPositionRoomIds.put(position, this.currentEntity.room_id);
            positionRoomIds.put(position, this.currentEntity.room_id);
            // Start time for the timeout pass; the entry object itself is the key, so a
            // replacement entry is tracked separately from the original.
            pendingPlayTimes.put(this.currentEntity, SystemClock.elapsedRealtime());
            checkPlayTimeout(this.currentEntity, position);
            // The cast applies before the modulo, so an elapsedRealtime of 123456789 gives id
            // 6789.
            int playId = (int) SystemClock.elapsedRealtime() % 10000;
            LiveTakeTwoEntity currentEntity = this.currentEntity;
            boolean result = playerHolder.play(currentEntity.push_url, playId, currentEntity, new PlayEventListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle, int id, LiveTakeTwoEntity playedEntity) {
                    // 2003: playback has started, hide the loading and cover views
                    if (event == 2003) {
                        // Hides loading and cover on the current pendingView, which can already be
                        // a newer item if the user moved on before the stream started.
                        if (LiveTakeTwoAudiceFragment2.getPendingView(LiveTakeTwoAudiceFragment2.this) != null) {
                            RelativeLayout layout1 = (RelativeLayout) LiveTakeTwoAudiceFragment2.getPendingView(LiveTakeTwoAudiceFragment2.this)
                                    .findViewById(R.id.layout_av_loading_single);
                            if (layout1 != null) {
                                layout1.setVisibility(8);
                            }
                            ImageView cover = (ImageView) LiveTakeTwoAudiceFragment2.getPendingView(LiveTakeTwoAudiceFragment2.this)
                                    .findViewById(R.id.img_cover_single);
                            if (cover != null) {
                                cover.setVisibility(8);
                            }
                        }
                        // Marks the room as playing and its user's start time, and drops the entry
                        // from pendingPlayTimes so the timeout pass ignores it.
                        LiveTakeTwoAudiceFragment2.getPlayingRoomUsers(LiveTakeTwoAudiceFragment2.this)
                                .put(playedEntity.room_id, playedEntity.userid);
                        LiveTakeTwoAudiceFragment2.getUserPlayTimes(LiveTakeTwoAudiceFragment2.this)
                                .put(playedEntity.userid, SystemClock.elapsedRealtime());
                        if (LiveTakeTwoAudiceFragment2.getPendingPlayTimes(LiveTakeTwoAudiceFragment2.this) != null) {
                            LiveTakeTwoAudiceFragment2.getPendingPlayTimes(LiveTakeTwoAudiceFragment2.this).remove(playedEntity);
                        }
                    } else if (event == -2301 || event == -2303 || event == 3005) {
                        if (LiveTakeTwoAudiceFragment2.getPendingPlayTimes(LiveTakeTwoAudiceFragment2.this).containsKey(playedEntity)) {
                            LiveTakeTwoAudiceFragment2.getPendingPlayTimes(LiveTakeTwoAudiceFragment2.this).remove(playedEntity);
                        }
                        if (LiveTakeTwoAudiceFragment2.getPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                            LiveTakeTwoEntity connectedEntity = null;
                            try {
                                // If the user is already in the map from getUserUrlMap, the
                                // failure is logged and ignored; a lookup error is treated as
                                // absent.
                                connectedEntity = (LiveTakeTwoEntity) LiveTakeTwoAudiceFragment2.getUserUrlMap(LiveTakeTwoAudiceFragment2.this)
                                        .get(playedEntity.userid);
                            } catch (Exception e2) {}
                            if (connectedEntity != null) {
                                AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c \u64ad\u653e\u5931\u8d25\u72b6\u6001\u7684\u7528\u6237 \u5df2\u7ecf\u5728\u88ab\u63a5\u901a\u5217\u8868\u91cc\u9762\u4e86 \uff0c\u4e0d\u91cd\u590d\u5904\u7406");
                                return;
                            }
                            // Only a failure of the room still current triggers canEntityPlay with
                            // code 1; notifyPlayFailure runs for any room.
                            if (TextUtils.equals(playedEntity.room_id,
                                    LiveTakeTwoAudiceFragment2.getCurrentRoomId(LiveTakeTwoAudiceFragment2.this))) {
                                LiveTakeTwoAudiceFragment2.canEntityPlay(LiveTakeTwoAudiceFragment2.this, playedEntity, position, 1);
                            }
                            LiveTakeTwoAudiceFragment2.notifyPlayFailure(LiveTakeTwoAudiceFragment2.this, playedEntity.room_id,
                                    playedEntity.userid, playedEntity.push_url, event);
                        } else {
                            // Outside mode 1 a failure only resets playstate and redraws the item
                            // at the position captured when play was called.
                            playedEntity.playstate = 0;
                            if (LiveTakeTwoAudiceFragment2.getSingleModeAdapter(LiveTakeTwoAudiceFragment2.this) != null) {
                                LiveTakeTwoAudiceFragment2.getSingleModeAdapter(LiveTakeTwoAudiceFragment2.this).notifyItemChanged(position);
                            }
                        }
                    }
                }
            }, true);
            // A false return is handled only if the entry is still pending, so a callback that
            // already cleared it prevents double handling.
            if (!result) {
                AppLog.d("\u5355\u4eba\u6a21\u5f0f \u64ad\u653e\u76f4\u63a5\u5931\u8d25result = " + result + " ,\u6635\u79f0:"
                        + this.currentEntity.nickname + " userid\uff1a" + this.currentEntity.userid + " ,room_id:" + this.currentEntity.room_id
                        + "  push_url:  " + this.currentEntity.push_url);
                if (pendingPlayTimes.containsKey(this.currentEntity)) {
                    pendingPlayTimes.remove(this.currentEntity);
                    // Mode 1 rechecks with code 2 and reports with code 0; other modes reset
                    // playstate like the callback's failure branch.
                    if (playMode == 1) {
                        checkEntityPlay(this.currentEntity, position, 2);
                        LiveTakeTwoEntity failedEntity = this.currentEntity;
                        reportPlayFailure(failedEntity.room_id, failedEntity.userid, failedEntity.push_url, 0);
                    } else {
                        this.currentEntity.playstate = 0;
                        RecyclerView.Adapter itemAdapter = this.singleModeAdapter;
                        if (itemAdapter != null) {
                            itemAdapter.notifyItemChanged(position);
                        }
                    }
                }
            }
            // close to the end of the list: load more
            if (size - position < 2) {
                // With size 10, position 9 gives 10 - 9 = 1 and loads more; position 8 gives 2 and
                // does not.
                loadData(0, "", 14);
            }
            // Runs on every path that reaches a play call, whether play returned true or false.
            updatePlayViews();
            return;
        }
        // Reached only for positions below 0 or at or above the adapter size.
        AppLog.d("\u51c6\u5907\u64ad\u653e,\u64ad\u653e\u5931\u8d25, position\uff1a" + position);
    }

    /**
     * Read access to autoSwitchEnabled for code outside the instance.
     */
    public static boolean isAutoSwitchEnabled(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.autoSwitchEnabled;
    }

    /**
     * Resizes the two-column grid only when the app version code is below 2130 and layout_grid is
     * bound; otherwise the XML sizes stay.
     */
    private void adjustLayout() {
        if (AppInfoUtils.getVersionCode() < 2130 && layout_grid != null) {
            int spacing = DisplayUtils.dp2px(getContext(), 10.0F);
            int topMargin = DisplayUtils.dp2px(getContext(), 12.0F);
            int screenWidth = DisplayUtils.getScreenWidth(getContext());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_grid.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = DisplayUtils.dp2px(getContext(), 310.0F);
            layoutParams.topMargin = topMargin;
            layout_grid.setLayoutParams(layoutParams);
            // Three gaps share the width with two cells: a 1080 px screen with 30 px spacing gives
            // (1080 - 90) / 2 = 495 px per cell.
            int itemWidth = (screenWidth - spacing * 3) / 2;
            int videoHeight = DisplayUtils.dp2px(getContext(), 243.0F);
            int itemHeight = DisplayUtils.dp2px(getContext(), 298.0F);
            for (int index = 0; index < 2; index++) {
                LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) gridLayouts[index].getLayoutParams();
                itemParams.width = itemWidth;
                itemParams.height = itemHeight;
                gridLayouts[index].setLayoutParams(itemParams);
            }
            // One LayoutParams instance is set on both containers, so changing it later would
            // affect both.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, videoHeight);
            crlVideoContainer.setLayoutParams(params);
            crlSeatOne.setLayoutParams(params);
        }
    }

    /**
     * Posts the head of bulletRecords as one bullet, then after a delay from randomInRange(13, 16)
     * seconds runs setPendingRefresh(false) and sendNextBullet to continue. When the queue is
     * empty in mode 1 it asks scheduleDelayedFetch(3) for more records instead.
     */
    private void sendBulletRecord() {
        if (autoSwitchEnabled && bulletChatReady) {
            List<BullectVideoChatRecord> bulletRecords = this.bulletRecords;
            if (bulletRecords != null && bulletRecords.size() > 0) {
                if (!bulletSending) {
                    bulletSending = true;
                    int delaySeconds = randomInRange(13, 16);
                    try {
                        BullectVideoChatRecord record = this.bulletRecords.get(0);
                        BullectChatBean.TextBean bean = new BullectChatBean.TextBean();
                        bean.setType("6");
                        bean.setShow_time("4");
                        bean.setIn_time("2");
                        bean.setOut_time("2");
                        // Seconds since the epoch: 5000 ms becomes 5.
                        bean.setMsg_time((int) (System.currentTimeMillis() / 1000L));
                        // Empty names and text are replaced in the record itself with fixed
                        // fallback strings before the title is built.
                        if (TextUtils.isEmpty(record.from_nickname)) {
                            record.from_nickname = "\u795e\u79d8\u4eba";
                        }
                        if (TextUtils.isEmpty(record.to_nickname)) {
                            record.to_nickname = "\u795e\u79d8\u4eba";
                        }
                        if (TextUtils.isEmpty(record.show_txt)) {
                            record.show_txt = "\u63a5\u901a\u4e86\u89c6\u9891\u804a\u5929";
                        }
                        bean.setTitle("\u201c " + record.from_nickname + " \u201d\u4e0e\u201c " + record.to_nickname
                                + " \u201d" + record.show_txt);
                        BulletChatManager.getInstance().addBullet(bean);
                        // The record leaves the queue only after addBullet returns; if anything
                        // above throws, it stays at the head and is retried.
                        this.bulletRecords.remove(0);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LiveTakeTwoAudiceFragment2.setPendingRefresh(LiveTakeTwoAudiceFragment2.this, false);
                                LiveTakeTwoAudiceFragment2.sendNextBullet(LiveTakeTwoAudiceFragment2.this);
                            }
                        }, delaySeconds * 1000L);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        // Clears the flag after a failure so the next call can try again;
                        // otherwise no further bullet would be posted.
                        bulletSending = false;
                    }
                }
            } else if (playMode == 1) {
                scheduleDelayedFetch(3);
            }
        }
    }

    public static boolean checkShowBadge(LiveTakeTwoAudiceFragment2 fragment, int position) {
        return fragment.shouldShowBadge(position);
    }

    // after a delay, handles entries whose playback has not started within 8 seconds
    private void checkPlayTimeout(LiveTakeTwoEntity entity, int position) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ArrayMap timedOut = new ArrayMap<>();
                    if (LiveTakeTwoAudiceFragment2.getPendingPlayTimes(LiveTakeTwoAudiceFragment2.this) != null
                            && LiveTakeTwoAudiceFragment2.getPendingPlayTimes(LiveTakeTwoAudiceFragment2.this).size() > 0) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        // Deduplicates by room id, so when two pending entries share a room only
                        // the first seen in iteration order is handled this pass.
                        ArrayMap seenRooms = new ArrayMap<>();
                        try {
                            for (Map.Entry entry : (Set<Map.Entry>) LiveTakeTwoAudiceFragment2.getPendingPlayTimes(LiveTakeTwoAudiceFragment2.this)
                                    .entrySet()) {
                                long longValue = (Long) entry.getValue();
                                LiveTakeTwoEntity key = (LiveTakeTwoEntity) entry.getKey();
                                if (key != null && elapsedRealtime - longValue >= 8000L
                                        && !seenRooms.containsKey(key.room_id)) {
                                    seenRooms.put(key.room_id, longValue);
                                    timedOut.put(key, longValue);
                                }
                            }
                        } catch (Exception e1) {
                            AppLog.d("==\u5b9a\u65f6\u5668\u62a5\u9519\u4e86==\u5b9a\u65f6\u5668currentTime:"
                                    + elapsedRealtime + "  e:" + e1.getMessage());
                        }
                        if (seenRooms.size() > 0) {
                            seenRooms.clear();
                        }
                    }
                    if (timedOut.size() > 0) {
                        int foundPosition = -1;
                        for (Map.Entry entry : (Set<Map.Entry>) timedOut.entrySet()) {
                            LiveTakeTwoEntity key = (LiveTakeTwoEntity) entry.getKey();
                            if (key != null) {
                                // Entries whose room is not among the started positions skip mode
                                // handling and are only removed from the pending map.
                                if (LiveTakeTwoAudiceFragment2.getPlayingPositionRooms(LiveTakeTwoAudiceFragment2.this)
                                        .containsValue(key.room_id)) {
                                    for (Map.Entry entry1 : (Set<Map.Entry>) LiveTakeTwoAudiceFragment2.getPlayingPositionRooms(LiveTakeTwoAudiceFragment2.this)
                                            .entrySet()) {
                                        if (TextUtils.equals((CharSequence) entry1.getValue(), key.room_id)) {
                                            foundPosition = (Integer) entry1.getKey();
                                            break;
                                        }
                                    }
                                    // Falls back to the position the check was scheduled for when
                                    // no started position matches the room.
                                    if (foundPosition == -1) {
                                        foundPosition = position;
                                    }
                                    if (LiveTakeTwoAudiceFragment2.getPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                                        if (LiveTakeTwoAudiceFragment2.getPlayStatus(LiveTakeTwoAudiceFragment2.this) == 1) {
                                            LiveTakeTwoAudiceFragment2.canEntityPlay(LiveTakeTwoAudiceFragment2.this, key, foundPosition, 3);
                                        } else if (LiveTakeTwoAudiceFragment2.getPlayStatus(LiveTakeTwoAudiceFragment2.this) == 3) {
                                            LiveTakeTwoAudiceFragment2.handleTimedOutEntity(LiveTakeTwoAudiceFragment2.this, key, foundPosition, 1);
                                        }
                                    }
                                }
                                LiveTakeTwoAudiceFragment2.getPendingPlayTimes(LiveTakeTwoAudiceFragment2.this).remove(entry.getKey());
                            }
                        }
                        timedOut.clear();
                    }
                }
            }, 8100L);
        }
    }

    public static void showToast(LiveTakeTwoAudiceFragment2 fragment, String message) {
        fragment.showShortToast(message);
    }

    /**
     * Stores the index on the instance and returns the same value to the caller.
     */
    public static int setPausedIndex(LiveTakeTwoAudiceFragment2 fragment, int pausedIndex) {
        fragment.pausedIndex = pausedIndex;
        return pausedIndex;
    }

    /**
     * Stops every holder and, for each one, resets the first adapter entry with the same room id
     * to playstate 0 and redraws it. Errors are caught per holder so one failure does not stop the
     * rest, and the map is emptied at the end.
     */
    private void stopAllPlayers() {
        Map<String, LivePlayerHolder> playerMap = this.playerMap;
        if (playerMap != null && playerMap.size() > 0) {
            for (Map.Entry entry : this.playerMap.entrySet()) {
                try {
                    ((LivePlayerHolder) entry.getValue()).stop();
                    AppLog.d("\u505c\u6b62\u4f7f\u7528\u64ad\u653e(\u5168\u90e8) URl:" + ((LivePlayerHolder) entry.getValue()).getPlayUrl());
                    try {
                        // The inner catch keeps a list error from skipping the stop already done
                        // for this holder.
                        int size = adapter.getAllData().size();
                        for (int index = 0; index < size; index++) {
                            if (TextUtils.equals(((LiveTakeTwoEntity) adapter.getAllData().get(index)).room_id,
                                    (CharSequence) entry.getKey())) {
                                ((LiveTakeTwoEntity) adapter.getAllData().get(index)).playstate = 0;
                                adapter.notifyItemChanged(index);
                                break;
                            }
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
            this.playerMap.clear();
        }
    }

    /**
     * Returns the list held in cachedEntities2 itself to the caller.
     */
    public static List getEntityList(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.cachedEntities2;
    }

    /**
     * Returns the playTimes map itself, so changes made by the caller affect the instance's state.
     */
    public static Map getPlayTimes(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.playTimes;
    }
}
