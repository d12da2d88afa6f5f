package com.mm.michat.liveroom.fragment;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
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
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.TriangleView;
import com.mm.michat.common.widget.VideoChatGridLayoutManager;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.model.BullectVideoChatRecord;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.widgets.CornerRelativeLayout;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AppLog;
import unnamed.BaseFragment2;
import unnamed.CallStateListener;
import unnamed.DiskCache;
import unnamed.EventReporter;
import unnamed.GlideRequestFactory;
import unnamed.ItemClickListener;
import unnamed.ItemDecoration;
import unnamed.ItemSource;
import unnamed.LivePlayerHelper;
import unnamed.MemoryCleaner;
import unnamed.Navigator;
import unnamed.ScreenHelper;
import unnamed.SessionAdapter;
import unnamed.ToastUtil;
import unnamed.VolumeHelper;

public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements SessionAdapter.DataListener, SessionAdapter.ItemListener, SwipeRefreshLayout.OnRefreshListener {

    public static SysParamBean sysParam;

    public static final String ARG_TITLE = "title";

    @BindView(R.id.layout_live_take_two_audice_fragment_type3)
    public LinearLayout layout_live_take_two_audice_fragment_type3;

    @BindView(R.id.layout_top_title)
    public RelativeLayout layout_top_title;

    public TextView tvTopTitle;
    public ImageView ivCloseIcon;


    @BindView(R.id.layout_live_take_two_audice_fragment_type1)
    public RelativeLayout layout_live_take_two_audice_fragment_type1;

    @BindView(R.id.layout_live_take_two_audice_fragment_type2)
    public RelativeLayout layout_live_take_two_audice_fragment_type2;

    @BindView(R.id.layout_no_user)
    public RelativeLayout layout_no_user;

    @BindView(R.id.recyclerView)
    public EasyRecyclerView recyclerView;

    @BindView(R.id.recyclerView_list)
    public EasyRecyclerView recyclerView_list;

    @BindView(R.id.layout_videochat_empty)
    public RelativeLayout layout_videochat_empty;

    public TextView emptyText;

    @BindView(R.id.rl_bulletchat)
    public RelativeLayout rl_bulletchat;



    public LinearLayout tipLayout;


    public RelativeLayout llTopBar;
    private ViewPagerLayoutManager pagerLayoutManager;
    private VideoChatGridLayoutManager gridLayoutManager;
    private ItemDecoration itemDecoration;
    private ItemSource itemSource;
    private LiveTakeTwoEntity currentEntity;
    private SessionAdapter<LiveTakeTwoEntity> adapter;

    public CornerRelativeLayout crlVideoContainer;
    public CornerRelativeLayout crlSeatOne;
    public LinearLayout llSeatOne;
    public LinearLayout llSeatTwo;
    public LinearLayout llSeatFour;
    public CornerRelativeLayout crlSeatTwo;

    public TextView toChooseTopText;
    public TextView toChooseDownText;

    public LinearLayout llBottomBar;
    public RoundButton actionButton;
    public CircleImageView civHostAvatar;
    public TextView noticeTipsText;

    public TriangleView chooseTriangle;
    public ImageView backImage;
    public LinearLayout bottomLayout;

    public ImageView coverView;
    public ImageView[] playVoiceStatusImages;

    public TextView callAgeText;
    public String currentRoomId2;
    public String otherRoomId;

    private String playingRoomIdA;
    public LinearLayout bottomLayout3;

    private boolean isPrepared;

    /**
     * Sets the seat count for the per-seat arrays, such as lastPlayTimes.
     */
    private final int MAX_SEATS = 2;

    public TXLivePlayer[] livePlayers = null;

    public TXCloudVideoView[] videoViews = null;

    public LivePlayerHelper[] playerHelpers = null;

    public RelativeLayout[] itemLayouts = null;

    public TextView[] nicknameTexts = null;
    public TextView[] ageTexts = null;
    public LinearLayout[] infoLayouts = null;
    public TextView[] priceTexts = null;
    public AVLoadingIndicatorView[] loadingIndicators = null;
    public RelativeLayout[] loadingLayouts = null;
    public ImageView[] backgroundImages = null;
    public RelativeLayout[] gridLayouts = null;

    public RelativeLayout[] playVoiceLayouts = null;
    public LinearLayout[] llVoiceWaves = null;

    public RelativeLayout[] coverLayouts = null;
    public TextView[] callStateTexts = null;
    public CircleImageView[] avatarViews = null;


    /**
     * Each element stays null until a play time is stored, so a read must not unbox it first.
     */
    private Long[] lastPlayTimes = new Long[MAX_SEATS];

    private Map<Integer, LiveTakeTwoEntity> cachedEntities = new HashMap<>();
    private Map<String, Long> callStartTimes = new HashMap<>();
    private Map<String, String> roomUserIds = new HashMap<>();
    private Map<String, Integer> seatIndexByUser = new HashMap<>();
    private List<LiveTakeTwoEntity> cachedEntities2 = new ArrayList<>();


    private Map<String, Integer> pullingStreams = new HashMap<>();
    private Map<Integer, String> positionRoomIds = new HashMap<>();
    private Map<LiveTakeTwoEntity, Long> entityAddTimeMap = new HashMap<>();
    private Map<String, Long> playTimes = new HashMap<>();
    private Map<String, LiveTakeTwoEntity> userEntities = new HashMap<>();

    private Handler handler = new Handler();

    private String calledUserId = "";
    private boolean autoSwitchEnabled = false;
    private long callStartRealtime = 0;
    private int callRounds = 0;

    private int viewType = 2; // 1 单人，3 列表，其它为双人

    private int layoutMode = 0;

    private int fetchCount = 0;
    private int retryCount = 0;

    public String currentRoomMode = "0";

    private int playMode = 1;

    public CallStateListener callStateListener = null;
    public Vibrator vibrator = null;
    public boolean isVibrating = false;

    public AudioManager audioManager = null;

    public long lastActionTime = 0;


    private int fragmentIndex = 0;
    private boolean bulletChatShown = false;

    private boolean isMicMuted = false;
    private boolean isHangingUp = false;

    private int pendingCount = 0;
    private long lastCallTime = 0;

    private int currentPage = -1;

    public int currentPosition = 0;
    public boolean isSingleMode = false;
    public int lastPosition = 0;

    public boolean isListMode = false;

    public boolean isDataChanged = false;

    private Map<Integer, String> playingRoomIds = new HashMap<>();

    private int lastPlayPosition = 0;
    private int lastCount = 0;

    private View currentView = null;

    @BindView(R.id.layout_grid)
    public LinearLayout layout_grid;

    private String currentRoomId = null;
    private LiveTakeTwoEntity currentEntity2 = null;
    private int retryCount2 = 0;
    private boolean isDataLoaded = false;

    @BindView(R.id.rl_bottom)
    public RelativeLayout rl_bottom;

    @BindView(R.id.rb_button_again)
    public RoundButton rb_button_again;

    public Map<String, LivePlayerHelper> playerMap = new HashMap<>();
    private TXLivePlayer livePlayer = null;

    /**
     * -1 means no index is held. updatePlayState reads these only when they are within the item
     * count.
     */
    public int failCount = -1;
    public int lastListIndex = -1;

    public int[] seatOrder = null;
    public boolean isLeftSeatBusy = false;

    public boolean initialized = false;

    public Map<LiveTakeTwoEntity, Integer> pendingReplacements = new HashMap<>();

    private int errorCount = -1;

    private int displayCount = -1;

    private List<BullectVideoChatRecord> bulletRecords = new ArrayList<>(); //弹幕数据

    private boolean bulletChatReady = true;

    private ItemClickListener playListener = new ItemClickListener() {
        @Override
        public void onItemEvent(int eventType, Object data1, Object data2, Object data3) {

            if (eventType == 1) { // 点击用户item
                LiveTakeTwoEntity entity = (LiveTakeTwoEntity) data1;
                if (entity != null) {
                    //正在通话中，提示先和别人聊
                    if (TextUtils.equals("1", entity.getState())) {
                        ToastUtil.show("通话中，先和别人聊聊吧~");
                    } else {
                        callUser(entity.userid, entity.nickname, entity.headpho);
                    }
                }
            } else if (eventType == 3) {
                LiveTakeTwoEntity entity = (LiveTakeTwoEntity) data1;
                if (entity != null) {
                    LiveTakeTwoEntity userEntity = null;
                    try {
                        userEntity = (LiveTakeTwoEntity) accessUserEntities(LiveTakeTwoAudiceFragment2.this).get(entity.userid);
                    } catch (Exception ex) {
                    }
                    // A user already in the connected map is skipped, so the same failed item is
                    // not handled twice.
                    if (userEntity != null) {
                        AppLog.d("列表模式 播放失败状态的用户 已经在被接通列表里面了 ，不重复处理");
                        return;
                    }

                    // The entry is removed before replacing, so a repeated event for the same
                    // entity does nothing. data3 is the seat and data2 the pull-stream argument;
                    // both must be non-null Integers, because unboxing null throws here outside
                    // any try.
                    if (accessEntityAddTimes(LiveTakeTwoAudiceFragment2.this).containsKey(entity)) {
                        accessEntityAddTimes(LiveTakeTwoAudiceFragment2.this).remove(entity);
                        accessReplaceEntity(LiveTakeTwoAudiceFragment2.this, entity, (Integer) data3, 0);
                        accessPullStreamStatus(LiveTakeTwoAudiceFragment2.this, entity.room_id, entity.userid, entity.push_url, (Integer) data2);
                    }
                    if (accessCallStartTimes(LiveTakeTwoAudiceFragment2.this).containsKey(entity.userid)) {
                        accessReportCallDuration(LiveTakeTwoAudiceFragment2.this, entity.userid,
                                (Long) accessCallStartTimes(LiveTakeTwoAudiceFragment2.this).get(entity.userid));

                    }
                }
            } else if (eventType == 5) {
                LiveTakeTwoEntity entity = (LiveTakeTwoEntity) data1;
                if (entity != null) {
                    // The flag is set before leaving for the profile screen.
                    accessSetDataLoaded(LiveTakeTwoAudiceFragment2.this, true);
                    Navigator.openUserInfo(getContext(), entity.userid);
                }
            }
        }
    };

    public View.OnClickListener playViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The view tag must be the Integer position. A missing tag, or a position with no
                // cached entity, throws and is only logged.
                int position = (int) v.getTag();
                if (position > -1) {
                    callUser(((LiveTakeTwoEntity) accessCachedEntities(LiveTakeTwoAudiceFragment2.this).get(position)).getUserid(),
                            ((LiveTakeTwoEntity) accessCachedEntities(LiveTakeTwoAudiceFragment2.this).get(position)).getNickname(),
                            ((LiveTakeTwoEntity) accessCachedEntities(LiveTakeTwoAudiceFragment2.this).get(position)).getHeadpho());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Bound to the main looper, so the view calls below run on the UI thread whichever thread
     * sends the message. A missing "index" reads as 0.
     */
    public Handler messageHandler = new Handler(MiChatApplication.getInstance().getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int position = bundle.getInt("index");
            switch (msg.what) {
                case 0: {
                    loadUserList(0,position+"", 10);
                } break;
                case 1: {// 隐藏列表
                    if(layout_grid != null){
                        layout_grid.setVisibility(View.GONE);
                    }
                    if(rl_bottom != null){
                        rl_bottom.setVisibility(View.GONE);
                    }
                } break;

                case 2: {
                    loadUserList(1,"",11);
                } break;

                case 3: { // 移除视频画面
                    // Only seat 0 passes this check. A negative index throws inside the try and is
                    // only logged.
                    if(position < 1){
                        try {
                            videoViews[position].removeVideoView();
                        }catch (Exception ex){
                            ex.printStackTrace();
                        }
                    }
                } break;
                case 4: { // 开启声音播放动画

                    try{
                        // Posting to the view defers the start until the view handles its queue. A
                        // background that is not an AnimationDrawable throws ClassCastException,
                        // which is caught here.
                        playVoiceStatusImages[position].post(new Runnable() {
                            @Override
                            public void run() {
                                AnimationDrawable animationDrawable = (AnimationDrawable) playVoiceStatusImages[position].getBackground();
                                if (null != animationDrawable) {
                                    animationDrawable.start();
                                }
                            }
                        });

                        AppLog.d("==========开始播放声音动画===============");
                    }catch (Exception ex){
                        ex.printStackTrace();
                        AppLog.d("==========开始播放声音动画==========eeeeeee:"+ex.getMessage());
                    }

                } break;
                case 5: { // 停止播放动画
                    try{
                        AnimationDrawable drawable = (AnimationDrawable) playVoiceStatusImages[position].getBackground();
                        if (null != drawable) {
                            // After stopping, frame 1 is shown as the resting image rather than
                            // whichever frame was current.
                            drawable.stop();
                            drawable.selectDrawable(1);
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }

                } break;
                case 6: { // 开启播放
                    startPlay(position,6);
                } break;
                default:
                    break;
            }

            super.handleMessage(msg);

        }
    };

    /**
     * Static entry points let the anonymous listeners reach private state and methods on the given
     * fragment.
     */
    public static void accessReportCallDuration(LiveTakeTwoAudiceFragment2 fragment, String userId, long startTime) {
        fragment.reportCallDuration(userId, startTime);
    }

    private void releaseMemory() {
        MemoryCleaner.clear(getContext());
        // This only asks the runtime to collect; collection is not guaranteed to happen.
        Runtime.getRuntime().gc();
    }

    private void reportCallDuration(String userId, long startTime) {
        // Nothing is reported for an empty user id or a start time of zero or less, so an unset
        // start never yields a huge duration.
        if (!TextUtils.isEmpty(userId) && startTime > 0L) {
            // 通话时长，单位秒
            long duration = (SystemClock.elapsedRealtime() - startTime) / 1000L;
            // The label follows viewType: 1 is single, 3 is list, and every other value counts as
            // double.
            if (viewType == 1) {
                EventReporter.reportDuration(userId, 3, duration, "single");
            } else if (viewType == 3) {
                EventReporter.reportDuration(userId, 3, duration, "list");
            } else {
                EventReporter.reportDuration(userId, 3, duration, "double");
            }
            // Dropping the start time after reporting means the containsKey check in playListener
            // will not report the same call twice.
            if (callStartTimes.containsKey(userId)) {
                callStartTimes.remove(userId);
            }
        }
    }

    public static void accessHandleSeatSwap(LiveTakeTwoAudiceFragment2 fragment, int position,
            LiveTakeTwoEntity oldItem, LiveTakeTwoEntity newItem) {
        fragment.handleSeatSwapFor(position, oldItem, newItem);
    }

    public static View accessCurrentView(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.currentView;
    }

    private void removeCachedEntity(String userId) {
        try {
            if (cachedEntities2 != null) {
                int size = cachedEntities2.size();
                if (size > 0) {
                    for (int index = 0; index < size; index++) {
                        LiveTakeTwoEntity entity = cachedEntities2.get(index);
                        if (entity != null && TextUtils.equals(userId, entity.userid)) {
                            // Only the first matching user is removed. The method returns at once,
                            // so the index shift after removal never affects the loop.
                            cachedEntities2.remove(index);
                            return;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            AppLog.d("删除缓存数据报错：" + ex.getMessage());
        }
    }

    private void loadAvatar(ImageView view, String url) {
        // A null view is skipped. Glide loads a half-size thumbnail first at high priority, using
        // the memory cache and the shared disk strategy.
        if (view != null) {
            try {
                GlideRequestFactory.with(activity).load(url).priority(Priority.HIGH)
                        .thumbnail(0.5F).skipMemoryCache(false).diskCacheStrategy(DiskCache.STRATEGY).into(view);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static Map accessRoomUserIds(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.roomUserIds;
    }

    private void handleSeatSwapFor(int position, LiveTakeTwoEntity oldItem, LiveTakeTwoEntity newItem) {
        try {
            // The old room mapping for this position is cleared first, so a later lookup cannot
            // find the replaced room.
            if (positionRoomIds != null && positionRoomIds.containsKey(position)) {
                positionRoomIds.remove(position);
            }
            // A new item starts playing only in play mode 1, and only when its seat is one of the
            // two tracked indices. An odd position passes true, e.g. 3 gives true and 2 gives
            // false.
            if (playMode == 1 && (position == failCount || position == lastListIndex)) {
                newItem.playstate = 1;
                adapter.update(newItem, position);
                playItem(position, position % 2 != 0, 2);
            } else {
                newItem.playstate = 0;
                adapter.update(newItem, position);
            }
        } catch (Exception ex) {
            AppLog.d("替换完成（22222），报错：" + ex.getMessage());
        }
    }

    private void refreshPendingSeats() {

        int count = seatIndexByUser != null ? seatIndexByUser.size() : 0;
        if (count > 0) {
            for (Map.Entry<String, Integer> entry : seatIndexByUser.entrySet()) {
                int position = entry.getValue();
                // The flag cannot change inside the loop, so every seat either restarts or none
                // does.
                if (autoSwitchEnabled) {
                    startPlay(position, 5);
                }
            }
        }
    }

    public static int accessPlayMode(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.playMode;
    }

    private void onSingleSwapDone(int position1, int position2, LiveTakeTwoEntity newItem, int lastPosition7) {
        try {
            AppLog.d("单人模式  替换完成(111)， position=" + position2
                    + "  是否包含该房间：" + positionRoomIds.containsKey(position2)
                    + " mCurrentSingle：" + currentPosition
                    + " 需要被替换的对象：旧昵称：" + newItem.nickname
                    + "   room_id:" + newItem.room_id + "  push_url:" + newItem.push_url);
            itemSource.replace(position1, position2, lastPosition7, currentPosition);
            this.isDataChanged = true;
        }catch (Exception ex){
            AppLog.d("单人模式 替换完成（333），报错："+ex.getMessage());
        }
        // This runs even when the replace above threw. More users are fetched once fewer than two
        // items follow position2, e.g. 10 items with position2 = 9 leaves 1.
        if(itemSource.getItemCount() - position2 < 2){
            loadUserList(0,"",13);
        }
    }

    public static String accessCurrentRoomId(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.currentRoomId;
    }

    private void updatePlayState(int playSize) {
        try {
            if (adapter != null && adapter.getItems() != null) {

                int mCurrentSelectPlayItem = 0;
                int size = adapter.getItems().size();

                // Zero resets every item's playstate before the range checks below. Any other
                // value leaves the states unchanged here.
                if(playSize == 0){
                    for (int index = 0; index < size; index++) {
                        LiveTakeTwoEntity entity = adapter.getItems().get(index);
                        entity.playstate = playSize;
                    }
                    adapter.notifyDataSetChanged();
                }

                if (failCount >= 0 && failCount < size) {
                    // otherRoomId changes only when lastListIndex is in range; otherwise it keeps
                    // its previous value.
                    if (lastListIndex >= 0 && lastListIndex < size) {
                        currentRoomId2 = adapter.getItems().get(failCount).room_id;
                        otherRoomId = adapter.getItems().get(lastListIndex).room_id;
                    } else {
                        currentRoomId2 = adapter.getItems().get(failCount).room_id;
                    }

                    // One replays from the first item; any other size stops both users.
                    if (playSize == 1) {
                        replayPositions(mCurrentSelectPlayItem);
                    } else {
                        stopBothUsers();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void accessSwitchMode(LiveTakeTwoAudiceFragment2 fragment, String title) {
        fragment.switchMode(title);
    }

    private void onResumeRefresh(int type) {
        // The bullet chat and screen brightness follow autoSwitchEnabled before any playback
        // change.
        if (autoSwitchEnabled) {
            showBulletChat(true);
            ScreenHelper.setBrightness(getActivity(), getScreenBrightness());
        } else {
            hideBulletChat();
            ScreenHelper.resetBrightness(getActivity());
        }

        try {
            if (viewType == 1) {
                if (autoSwitchEnabled) {
                    resumePlay();
                } else {
                    // The stop time is recorded before stopping, in the same way for single, list
                    // and double modes.
                    lastActionTime = System.currentTimeMillis();
                    stopAllPlay();
                }

            } else if (viewType == 3) {
                if (autoSwitchEnabled) {
                    resumePlay();
                } else {
                    lastActionTime = System.currentTimeMillis();
                    stopAllPlay();
                }

            } else if (initialized) {
                if (!autoSwitchEnabled) {
                    lastActionTime = System.currentTimeMillis();
                    stopAllPlay();
                    if (isYaoyiyaoApp()) {
                        stopAllRotateAnimations();
                        stopRotateAnimation(coverView);
                    }
                } else {
                    isVibrating = false;
                    if (isYaoyiyaoApp()) {
                        prepareRotateAnimation();
                        startRotateAnimation(coverView);
                        // The vibrator service is fetched once and kept for later resumes.
                        if (vibrator == null) {
                            vibrator = (Vibrator) MiChatApplication.getInstance().getSystemService("vibrator");
                        }
                    }
                    // The counter grows on every active resume, so the free-chat tips appear only
                    // on the first one.
                    callRounds++;
                    playAll();
                    if (callRounds == 1) {
                        showFreeChatTips();
                    }

                    VolumeHelper.update();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static boolean accessPlayNextSingle(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoEntity entity, int position, int type) {
        return fragment.playNextSingle(entity, position, type);
    }

    /**
     * Assumes a non-empty array; an empty one throws on the first read and null throws before the
     * loop. The first element is compared with itself, which leaves max unchanged.
     */
    private int maxOf(int[] values) {
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }
}
