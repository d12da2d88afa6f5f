/*
 * Drives a two-slot live video chat screen. It requests user lists from the network, takes
 * entities one at a time, binds each into slot 0 or 1 and starts that slot's player. On a stream
 * error, or when a slot is clicked, it reports the call duration and starts the next entity in the
 * same slot. Each per-slot view and player sits in a parallel array indexed by slot, and
 * cachedEntities maps each slot to the entity it shows. viewType picks the path: types 1 and 3 use
 * the paged list and updatePlayState, other types use the two slots.
 */
package com.mm.michat.liveroom.fragment;

import android.app.Dialog;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Priority;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.mm.michat.personal.model.SysParamBean;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import org.json.JSONObject;

import unnamed.AppLog;
import unnamed.ApiHolder;
import unnamed.BaseFragment2;
import unnamed.ChatApi;
import unnamed.ConfigManager;
import unnamed.DiskCache;
import unnamed.EventBus;
import unnamed.FollowCache;
import unnamed.FollowDialog;
import unnamed.FreeTipDialog;
import unnamed.GlideRequestFactory;
import unnamed.JsonUtil;
import unnamed.LoadingDialog;
import unnamed.Navigator;
import unnamed.NetworkClient;
import unnamed.PlayerCallback;
import unnamed.PlayerHelper;
import unnamed.PrefHelper;
import unnamed.ResultCallback;
import unnamed.SessionAdapter;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.VolumeHelper;

/**
 * Reacts to the list's load-more, no-more and refresh events; the no-more footer appears only when
 * viewType is 3.
 */
public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements SessionAdapter.OnLoadMoreListener, SessionAdapter.OnNoMoreListener, SwipeRefreshLayout.OnRefreshListener {
    public static final String ARG_TITLE = "title";
    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    private SessionAdapter<LiveTakeTwoEntity> adapter;
    private ViewPagerLayoutManager pagerLayoutManager;
    /**
     * Pending entities waiting for a slot; startPlay logs its size as the remaining count, and
     * playAll refills both slots only while it is non-empty.
     */
    private List<LiveTakeTwoEntity> cachedEntities2;
    /**
     * Slot index (0 or 1) to the entity currently assigned there; startPlay compares room_id
     * against it so the same room is not restarted in a slot.
     */
    private Map<Integer, LiveTakeTwoEntity> cachedEntities;
    private Map<String, LiveTakeTwoEntity> userEntities;
    /**
     * Chooses the request type and playAll branch: 1 and 3 have their own handling, and any other
     * value runs the two-slot mode.
     */
    private int viewType;
    /**
     * When null, the free chat minutes come from ConfigManager instead of this bean's config.
     */
    public static SysParamBean sysParam;
    /**
     * Sent as the mode argument of the list request; loadUserList overwrites it with 2 or 3 for
     * view types 1 and 3.
     */
    private int layoutMode;
    /**
     * While false, startPlay returns at once, so no slot is filled.
     */
    private boolean autoSwitchEnabled;
    private int currentPage;
    /**
     * Paging counter sent with every list request; advanced after a successful
     * requestVideoChatList and reset to zero by loadUserList with mode 12 under view type 3.
     */
    private int fetchCount;
    public int currentPosition;
    public int lastPosition;
    private int lastPlayPosition;
    private int errorCount;
    public AudioManager audioManager;
    private int displayCount;
    private int failCount;
    /**
     * Elapsed-realtime stamp taken just before each list request is sent.
     */
    private long lastCallTime;
    private View currentView;
    public int lastListIndex;
    public int retryCount;
    /**
     * Busy flag that both list requests set before sending; while it is set, requestVideoChatList
     * returns early and loadUserList drops most load reasons.
     */
    private boolean isMicMuted;
    /**
     * While true, neither list request method sends anything.
     */
    private boolean isHangingUp;
    public ImageView backgroundImage;
    public ImageView iconImage;
    public LinearLayout tipLayout;
    public LinearLayout hintLayout;
    /**
     * The view and player arrays below are parallel and indexed by slot; bindItemListeners and the
     * slot methods assume entries 0 and 1 exist.
     */
    public TXCloudVideoView[] videoViews;
    public PlayerHelper[] playerHelpers;
    public RelativeLayout[] itemLayouts;
    public TextView[] nicknameTexts;
    public TextView[] ageTexts;
    public LinearLayout[] infoLayouts;
    public TextView[] priceTexts;
    public AVLoadingIndicatorView[] loadingIndicators;
    public RelativeLayout[] loadingLayouts;
    public ImageView[] backgroundImages;
    public RelativeLayout[] playVoiceLayouts;
    public LinearLayout[] llVoiceWaves;
    public RelativeLayout[] coverLayouts;
    public TextView[] callStateTexts;
    public CircleImageView[] avatarViews;
    /**
     * Per-slot timestamps; startPlay resets a slot's entry to 0, and its catch block reports the
     * duration from this value.
     */
    private Long[] lastPlayTimes;
    /**
     * Holds the free video chat minutes as a string, parsed as an int to decide whether the tip
     * dialog appears.
     */
    public String currentRoomMode;

    /**
     * Shared by both video views and attached in bindItemListeners.
     */
    public View.OnClickListener playViewClickListener;

    /**
     * Tags every clickable slot view with its slot index so the shared listeners below can read
     * which slot was touched; the view arrays must be filled before this runs.
     */
    public void bindItemListeners() {
        for (int i = 0; i < 2; i++) {
            itemLayouts[i].setTag(i);
            videoViews[i].setTag(i);
            coverLayouts[i].setTag(i);
            playVoiceLayouts[i].setTag(i);
            itemLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Slot-click path: stop voice and video, mark the old entity stopped,
                        // report its call duration from the recorded start time, then reset the
                        // slot views and start the next entity.
                        final int position = (int) view.getTag();
                        VolumeHelper.stop();
                        playerHelpers[position].stop();
                        ((LiveTakeTwoEntity) getCachedEntities(LiveTakeTwoAudiceFragment2.this).get(position)).playstate = 0;
                        reportCallDurationFor(LiveTakeTwoAudiceFragment2.this,
                                ((LiveTakeTwoEntity) getCachedEntities(LiveTakeTwoAudiceFragment2.this).get(position)).userid,
                                getRecentIds(LiveTakeTwoAudiceFragment2.this)[position]); // 结束画面上报呼叫时长
                        hidePlayView(position);
                        showLoadingView(position); // 显示封面
                        hideUserInfoLayout(position);
                        sendPlayResultMessage(position);
                        // from = 1 tags this start as a click in startPlay's log; it also triggers
                        // startPlay's same-room check against the slot's current entity.
                        startPlay(position, 1);
                        // The tip layout is hidden once any slot is clicked and stays hidden.
                        if (tipLayout != null && tipLayout.getVisibility() != View.GONE) {
                            tipLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            videoViews[i].setOnClickListener(playViewClickListener);
            // Uses a keyed tag, read back with the same key in the click handler, rather than the
            // plain tag the other views use.
            avatarViews[i].setTag(-300747386, i);
            avatarViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setLoaded(LiveTakeTwoAudiceFragment2.this, true);
                    int tag = (int) view.getTag(-300747386);
                    Navigator.openUserInfo(getContext(),
                            ((LiveTakeTwoEntity) getCachedEntities(LiveTakeTwoAudiceFragment2.this).get(tag)).userid);
                }
            });
            // An empty listener still makes the wave view clickable, so touches on it are consumed
            // instead of reaching the views behind it.
            llVoiceWaves[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            playVoiceLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        int index = (int) view.getTag();
                        String memoSound = ((LiveTakeTwoEntity) getCachedEntities(LiveTakeTwoAudiceFragment2.this).get(index)).getMemosound();
                        // No voice signature: show a toast and do nothing else.
                        if (StringUtils.isEmpty(memoSound)) {
                            ToastUtil.show("对方未上传语音签名");
                            return;
                        }
                        // Refuses to play at zero volume and tells the user to turn it up.
                        if (VolumeHelper.getVolume(audioManager) <= 0) {
                            ToastUtil.showWithIcon("请调大音量后播放", R.drawable.toast_volume_icon);
                            return;
                        }

                        // Stops any voice already playing and sends the result message for both
                        // slots, then sends the start message for this slot only before its
                        // playback begins.
                        VolumeHelper.stop();
                        for (int i = 0; i < 2; i++) {
                            sendPlayResultMessage(i);
                        }
                        sendPlayStartMessage(index);
                        startPlayback(memoSound, index);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Removes every pending entity whose userid equals userId, using the iterator so removal
     * during the loop is allowed. TextUtils.equals is null-safe, so a null userId removes entities
     * with a null userid.
     */
    public void removeByUserId(String userId) {
        try {
            Iterator<LiveTakeTwoEntity> iterator = cachedEntities2.iterator();
            while (iterator.hasNext()) {
                if (TextUtils.equals(iterator.next().getUserid(), userId))
                    iterator.remove();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls EventBus.f().y with this fragment, releases and nulls both slot players, then stops
     * all players. An exception skips the remaining steps and is only printed.
     */
    public void releasePlayers() {
        try {
            EventBus.f().y(this);
            for (int i = 0; i < 2; i++) {
                playerHelpers[i].release();
                playerHelpers[i] = null;
            }
            stopAllPlayers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showNoMoreFooter() {
        if (viewType == 3) {
            if (adapter != null) {
                adapter.setNoMore(R.layout.view_nomore_videochat_list, this);
            }
        }
    }

    /**
     * Returns at once for a null id. On success the follow state is cached as "Y" and a toast
     * confirms it. On failure, code -1 shows a network message, and any other code shows the
     * server's message.
     */
    public void followUser(final String userId) {
        if (userId == null) return;
        new ChatApi().followUser(ApiHolder.getInstance().getSelfId(), userId, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                FollowCache.put(userId, "Y");
                ToastUtil.show("关注成功");
                AppLog.debug("followFriend onSuccess");
            }

            @Override
            public void onFail(int code, String msg) {
                AppLog.debug("followFriend error");
                if (code == -1) {
                    ToastUtil.show("网络连接失败");
                } else {
                    ToastUtil.show(msg);
                }
            }
        });
    }

    /**
     * Returns 0.7 when the activity is finishing or destroyed or the setting is missing. Otherwise
     * it scales the system brightness (0–255) to 0–1; for example, 128 gives 128 / 255 ≈ 0.502.
     */
    public float getScreenBrightness() {
        if (getActivity().isFinishing() || getActivity().isDestroyed()) {
            return 0.7f;
        }
        int value = 0;
        try {
            value = Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return 0.7f;
        }
        return (float) value / 255;
    }

    /**
     * Loads at high priority, bypasses the memory cache and first shows a thumbnail at 40% of full
     * size. Load errors are logged, not thrown.
     */
    public void loadCachedHeadIcon(String url, ImageView imageView) {
        try {
            GlideRequestFactory.with(getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .thumbnail(0.4f)
                    .diskCacheStrategy(DiskCache.a)
                    .into(imageView);
        } catch (Exception e) {
            AppLog.info("showPrivateHeadIcon,e：" + e.getMessage());
        }
    }

    /**
     * Shows the free-minutes dialog at most once: the preference flag is written before the dialog
     * is shown. For example, "30" minutes gives "30分钟免费视频聊时长". Confirming loads the list with mode
     * 7. If minutes are 0 or fewer, or the tip was already shown, nothing happens and no list load
     * starts.
     */
    public void showFreeChatTips() {
        try {
            if (sysParam == null) {
                currentRoomMode = ConfigManager.getInstance().getFreeVideoChat();
            } else {
                currentRoomMode = sysParam.config.free_video_chat;
            }
            if (StringUtils.toInt(currentRoomMode) > 0 && !new PrefHelper(PrefHelper.DEFAULT_FILE).getBoolean("show_free_tips")) {
                String content = currentRoomMode + "分钟免费视频聊时长";
                new PrefHelper(PrefHelper.DEFAULT_FILE).putBoolean("show_free_tips", true);
                new FreeTipDialog(getActivity(), R.style.CustomNewDialog, new FreeTipDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(Dialog dialog) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        loadUserList(0, "", 7);
                    }
                }).setContent(content).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while preparing the tip still triggers a list load, with mode 8.
            loadUserList(0, "", 8);
        }
    }

    public void showPlayView(int position) {
        try {
            videoViews[position].setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps viewType to the request: 1 sends type "2" with mode 2, 3 sends "4" with mode 3, and any
     * other sends "2" with mode 0. The fourth argument is 1 here and 0 in loadUserList.
     */
    public void requestVideoChatList(final int page) {
        if (isMicMuted) return;
        if (isHangingUp) return;
        isMicMuted = true;
        String type;
        int mode;
        if (viewType == 1) {
            type = "2";
            mode = 2;
        } else if (viewType == 3) {
            type = "4";
            mode = 3;
        } else {
            type = "2";
            mode = 0;
        }
        lastCallTime = SystemClock.elapsedRealtime();
        NetworkClient.getInstance().getVideoChatList(type, mode, fetchCount, 1, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveTakeTwoUserListJson recent = JsonUtil.fromJson(s, LiveTakeTwoUserListJson.class);
                // On success the parsed list is applied for the given page, the paging counter
                // advances and the play index returns to 0.
                applyUserListJson(LiveTakeTwoAudiceFragment2.this,recent, page);
                nextFetchCount(LiveTakeTwoAudiceFragment2.this);
                setPlayIndex(LiveTakeTwoAudiceFragment2.this,0);
                setPlaying(LiveTakeTwoAudiceFragment2.this,false);
                setLoadingMore(LiveTakeTwoAudiceFragment2.this,false);
            }

            @Override
            public void onFail(int i, String s) {
                setPlaying(LiveTakeTwoAudiceFragment2.this,false);
                // Failure code -3 advances the play index, -98 sets loading-more, and other codes
                // only clear the playing state.
                if (i == -3) {
                    nextPlayIndex(LiveTakeTwoAudiceFragment2.this);
                } else if (i == -98) {
                    setLoadingMore(LiveTakeTwoAudiceFragment2.this,true);
                }
            }
        });
    }

    /**
     * Unlike loadCachedHeadIcon, this uses the memory cache and falls back to the default head
     * image on error.
     */
    public void loadHeadIcon(String url, ImageView imageView) {
        try {
            GlideRequestFactory.with(getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCache.a)
                    .error(R.drawable.head_default)
                    .into(imageView);

        } catch (Exception e) {
            AppLog.info("showPrivateHeadIcon,e：" + e.getMessage());
        }
    }

    /**
     * i becomes layoutMode for view types other than 1 and 3, and mode is the load reason, stored
     * in currentPage and passed to UserListCallback.
     */
    public void loadUserList(int i, String s, final int mode) {
        // While a request is in flight, modes above 4 are dropped except 13 and 14; modes 4 and
        // below, 13 and 14 always proceed. For example, mode 7 is dropped while busy and mode 2 is
        // sent.
        if (isMicMuted) if (mode > 4 &&
                (mode != 13 && mode != 14)) {
            return;
        }
        if (isHangingUp) return;
        isMicMuted = true;
        lastCallTime = SystemClock.elapsedRealtime();
        currentPage = mode;
        layoutMode = i;
        // List type and mode depend on the view type and the load reason
        String type = "6";
        if (viewType == 1) {
            layoutMode = 2;
            type = "2";
        } else if (viewType == 3) {
            layoutMode = 3;
            if (mode == 12) {
                fetchCount = 0;
            } else if (mode > 4) {
                type = "2";
            }
        } else {
            // Other view types send "2" for modes above 4 and "4" otherwise, keeping layoutMode =
            // i.
            if (mode > 4) {
                type = "2";
            } else {
                type = "4";
            }
        }
        // Only modes 1 to 4 show the blocking loading dialog.
        if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
            LoadingDialog.show(getContext(), "加载中...");
        }
        NetworkClient.getInstance().getVideoChatList(type, layoutMode, fetchCount, 0, new UserListCallback(this, mode, i));
    }

    /**
     * Shows the cover image and spinner over the slot; hideLoadingView undoes each step.
     */
    public void showLoadingView(int position) {
        try {
            backgroundImages[position].setVisibility(View.VISIBLE);
            loadingLayouts[position].setVisibility(View.VISIBLE);
            loadingIndicators[position].setVisibility(View.VISIBLE);
            loadingIndicators[position].show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the slot's info views visible and loads the head photo into both avatar and
     * background. The voice button appears only when a memo sound exists. State "1" shows the red
     * taken label, and any other state the green waiting label. An empty or "0" age is hidden. An
     * exception stops binding partway through.
     */
    public void bindItemData(int position, LiveTakeTwoEntity entity) {
        try {
            itemLayouts[position].setVisibility(View.VISIBLE);
            infoLayouts[position].setVisibility(View.VISIBLE);
            ageTexts[position].setVisibility(View.VISIBLE);
            nicknameTexts[position].setVisibility(View.VISIBLE);
            priceTexts[position].setVisibility(View.VISIBLE);

            avatarViews[position].setVisibility(View.VISIBLE);
            backgroundImages[position].setVisibility(View.VISIBLE);
            //bindHeadAndBg
            loadHeadIcon(entity.getHeadpho(), avatarViews[position]);
            loadHeadIcon(entity.getHeadpho(), backgroundImages[position]);

            if (!StringUtils.isEmpty(entity.getMemosound())) {
                playVoiceLayouts[position].setVisibility(View.VISIBLE);
            } else {
                playVoiceLayouts[position].setVisibility(View.GONE);
            }
            callStateTexts[position].setVisibility(View.VISIBLE);
            if (TextUtils.equals("1", entity.getState())) {
                callStateTexts[position].setText("已被抢呼");
                callStateTexts[position].setBackgroundResource(R.drawable.bg_videochat_state_red);
            } else {
                callStateTexts[position].setText("等待呼叫");
                callStateTexts[position].setBackgroundResource(R.drawable.bg_videochat_state_green);
            }
            if (!TextUtils.isEmpty(entity.getAge()) && !TextUtils.equals("0", entity.getAge())) {
                ageTexts[position].setText(entity.getAge());
                ageTexts[position].setVisibility(View.VISIBLE);
            } else {
                ageTexts[position].setVisibility(View.GONE);
            }
            nicknameTexts[position].setText(entity.getNickname());
            priceTexts[position].setText(entity.getPrice());
            updateItemState(position);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows only the slot container and its text views, without reloading images or touching the
     * info layout and avatar.
     */
    public void showItemBasic(int position) {
        try {
            itemLayouts[position].setVisibility(View.VISIBLE);
            ageTexts[position].setVisibility(View.VISIBLE);
            nicknameTexts[position].setVisibility(View.VISIBLE);
            priceTexts[position].setVisibility(View.VISIBLE);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * userId only sets the dialog title; confirming dismisses the dialog and follows the id
     * returned by getPendingRoomId. Cancelling only dismisses it.
     */
    public void showFollowDialog(final String userId, String msg) {
        new FollowDialog(getActivity(), R.style.CustomDialog,
                msg,
                new FollowDialog.ActionListener() {
                    @Override
                    public void onAction(Dialog dialog, boolean succ) {
                        if (succ) {
                            dialog.dismiss();
                            followUser(getPendingRoomId(LiveTakeTwoAudiceFragment2.this));
                        } else {
                            dialog.dismiss();
                        }

                    }
                })
                .setupButtons().setCancelColor("#9a9a9a").setConfirmColor("#ffce21").setConfirmText("关注").setCancelText("取消")
                .setTitle(userId).show();
    }

    public void playAll() {
        try {
            if (viewType == 1) {
                // View type 1 refreshes the remembered item view when one is set; otherwise it
                // scrolls the list back to the top.
                if (currentPosition > -1 && currentView != null) {
                    updateItemView(currentPosition, currentView, false, true);
                } else {
                    if (pagerLayoutManager != null) {
                        recyclerView.getRecyclerView().smoothScrollToPosition(0);
                    }
                }
            } else if (viewType == 3) {
                updatePlayState(1);
            } else {
                AppLog.info("start AllPlay type_view == 2  缓存个数：" + (cachedEntities2 == null ? 0 : cachedEntities2.size()));
                // Two-slot mode starts both slots from the pending entities when any remain.
                // Otherwise it re-clicks every slot that already has an entity, which runs the
                // full slot-click path.
                if (cachedEntities2 != null && cachedEntities2.size() > 0) {
                    for (int i = 0; i < 2; i++) {
                        startPlay(i, 0);
                    }
                } else if (cachedEntities != null && !cachedEntities.isEmpty()) {
                    for (Map.Entry<Integer, LiveTakeTwoEntity> entry : cachedEntities.entrySet()) {
                        int index = entry.getKey();
                        if (itemLayouts != null && itemLayouts[index] != null) {
                            itemLayouts[index].performClick();
                        }
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the "userid" field from a JSON string, or an empty string when the field is absent
     * or the text is not valid JSON.
     */
    public String parseUserId(String content) {
        String userId = "";
        try {
            JSONObject jsonObject = new JSONObject(content);
            if (jsonObject.has("userid"))
                userId = jsonObject.getString("userid");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    public void hidePlayView(int position) {
        try {
            videoViews[position].setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("hidePlayView index = " + e.toString());
        }
    }

    /**
     * Fills one slot with the next entity and starts its player. from only labels the caller in
     * logs: 0 playAll, 1 click, 2 stream error, 3 player start failure. It returns without change
     * when switching is off, no entity is available, or the slot already shows the same room.
     */
    public void startPlay(final int position, final int from) {
        try {
            if (!autoSwitchEnabled) return;
            LiveTakeTwoEntity entity = takeSingleEntity();
            if (entity == null) {
                AppLog.info("双人模式, 没有数据可播放了，返回，，index：" + position + "  from:" + from);
                return;
            }
            if (cachedEntities != null && !cachedEntities.isEmpty()) {
                if (cachedEntities.get(position) != null && TextUtils.equals(cachedEntities.get(position).room_id, entity.room_id)) {
                    AppLog.info("双人模式, 跟上次播放的房间id相同，返回");
                    return;
                }
            }
            // The slot is claimed and marked playing before the player starts, so the same-room
            // check sees it on the next call.
            cachedEntities.put(position, entity);
            cachedEntities.get(position).playstate = 1;
            showLoadingView(position);
            hidePlayView(position);
            // The cover stays up and the video view stays hidden until the player reports event
            // 2003.
            lastPlayTimes[position] = 0L;
            AppLog.info("双人模式 开始播放 昵称:" + entity.nickname + "  播放来源:" + from + "   room_id:" + entity.room_id + "  剩余缓存个数size：" + cachedEntities2.size() + "  index:" + position+"   push_url:"+entity.push_url);
            bindItemData(position, entity);
            if (!playerHelpers[position].startPlay(entity.getPush_url(), position, entity, new PlayerCallback() {
                @Override
                public void onPlayEvent(int event, Bundle param, int i, LiveTakeTwoEntity entity) {
                    // Event 2003 reveals the video, hides the cover, records room_id to userid in
                    // the URL map and stores the start time used later for the call duration.
                    if (event == 2003) {
                        showPlayView(i);
                        hideLoadingView(i);
                        getUserUrlMap(LiveTakeTwoAudiceFragment2.this).put(entity.room_id, entity.userid);
                        getRecentIds(LiveTakeTwoAudiceFragment2.this)[position] = SystemClock.elapsedRealtime(); // 开始画面时间
                    } else if (event == -2301 || event == -2303 || event == 3005) {
                        if (getLayoutMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                            stopSinglePlay(i);
                            clearItemPlayer(i);
                            pullStreamStatusFor(LiveTakeTwoAudiceFragment2.this, entity.room_id, entity.userid, entity.push_url, event);
                            reportCallDurationFor(LiveTakeTwoAudiceFragment2.this, entity.userid,
                                    getRecentIds(LiveTakeTwoAudiceFragment2.this)[position]); // 重试播放前上报呼叫时长
                            startPlay(i, 2);
                        } else {
                            playerHelpers[i].stop();
                        }

                    }
                }
            })) {
                // If the player refuses to start, the slot is cleared and startPlay is called
                // again with from = 3. This repeats until a player starts, the same room comes
                // back, or no entity remains.
                stopSinglePlay(position);
                clearItemPlayer(position);
                startPlay(position, 3);
            }
            tickRetry();
        } catch (Exception e) {
            // On failure the slot is torn down and a duration is still reported. If the slot has
            // no entity, no duration is reported.
            AppLog.info("startPlay Exception =" + e.toString());
            stopSinglePlay(position);
            clearItemPlayer(position);
            // 异常时上报呼叫时长
            if (cachedEntities != null && cachedEntities.get(position) != null) {
                reportCallDuration(cachedEntities.get(position).userid, lastPlayTimes[position]);
            }
        }
    }

    /**
     * Hides the cover image and spinner so the slot's video view can be seen; it is called once
     * event 2003 arrives.
     */
    public void hideLoadingView(int position) {
        try {
            backgroundImages[position].setVisibility(View.GONE);
            loadingLayouts[position].setVisibility(View.GONE);
            loadingIndicators[position].setVisibility(View.GONE);
            loadingIndicators[position].hide();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
