package com.mm.michat.liveroom.fragment;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.TriangleView;
import com.mm.michat.common.widget.VideoChatGridLayoutManager;
import com.mm.michat.common.widget.ViewPagerLayoutManager;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.BullectVideoChatRecord;
import com.mm.michat.liveroom.model.BullectVideoChatRecordTotal;
import com.mm.michat.liveroom.model.LiveTakeTwoEntity;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.bean.BullectChatBean;
import com.mm.michat.zego.widgets.CornerRelativeLayout;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.analytics.MobclickAgent;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import unnamed.ActivityStopHelper;
import unnamed.ApiHolder;
import unnamed.AppInfoUtils;
import unnamed.AppLog;
import unnamed.AppSettingsUtil;
import unnamed.BaseFragment2;
import unnamed.BaseViewHolder;
import unnamed.BulletChatManager;
import unnamed.CallBusyEvent;
import unnamed.CallRequestEvent;
import unnamed.CallResetEvent;
import unnamed.CallStateEvent;
import unnamed.CallStateHelper;
import unnamed.ChatApi;
import unnamed.ChatErrorHandler;
import unnamed.ClickUtil;
import unnamed.ConfigManager;
import unnamed.DialogNavigator;
import unnamed.DimenUtil;
import unnamed.EventReporter;
import unnamed.FollowCache;
import unnamed.FollowDialog;
import unnamed.FreeTipDialog;
import unnamed.GuideBuilder;
import unnamed.GuideListener;
import unnamed.GuideView;
import unnamed.GuideViewCallback;
import unnamed.HighlightOptions;
import unnamed.ItemClickListener;
import unnamed.ItemEventCallback;
import unnamed.ItemSource;
import unnamed.JsonCheck;
import unnamed.JsonUtil;
import unnamed.LivePlayerHelper;
import unnamed.LoadingDialog;
import unnamed.MemoryCleaner;
import unnamed.Navigator;
import unnamed.NetworkClient;
import unnamed.NetworkStateEvent;
import unnamed.NetworkUtil;
import unnamed.PageChangeListener;
import unnamed.PlayEventListener;
import unnamed.PlayStateListener;
import unnamed.PrefHelper;
import unnamed.QqSupportEvent;
import unnamed.ResultCallback;
import unnamed.RoomChangeEvent;
import unnamed.ScreenHelper;
import unnamed.SessionAdapter;
import unnamed.SpaceItemDecoration;
import unnamed.StringCodec;
import unnamed.StringUtils;
import unnamed.TakeTwoViewHolder;
import unnamed.ToastUtil;
import unnamed.UmengEventReporter;
import unnamed.UrlRouter;
import unnamed.VolumeHelper;

/**
 * Registered as the list adapter's load-more and no-more listener and as the swipe-refresh
 * listener; onLoadMore, onNoMoreShown and onRefresh each act only when viewType is 3, the list
 * layout.
 */
public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements SessionAdapter.LoadMoreListener, SessionAdapter.NoMoreListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Static, so it is shared by every instance; create() overwrites it each time, and
     * showFreeChatTips falls back to ConfigManager while it is null.
     */
    public static SysParamBean sysParam;

    /**
     * Matches the literal key that create() uses when it stores the SysParamBean in the arguments
     * bundle.
     */
    public static final String ARG_TITLE = "title";

    @BindView(R.id.layout_live_take_two_audice_fragment_type3)
    public LinearLayout layout_live_take_two_audice_fragment_type3;

    @BindView(R.id.layout_top_title)
    public RelativeLayout layout_top_title;

    /**
     * Filled from R.id.username in initViews and set to the logged-in user's nickname when that is
     * non-empty.
     */
    public TextView tvTopTitle;
    /**
     * Spun once by rotateView each time the top bar is clicked, and its animation is cleared by
     * stopAllRotateAnimations.
     */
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



    /**
     * Mode-chooser popup; the bar click toggles it, and mode switches, list scroll idle and
     * single-item release hide it.
     */
    public LinearLayout tipLayout;


    public LinearLayout llTopBar;
    /**
     * Paging layout manager of the single layout; bindPagerList creates it on first data, and
     * applyViewMode drops it when leaving that layout.
     */
    private ViewPagerLayoutManager pagerLayoutManager;
    /**
     * Two-span grid manager of the list layout, built with the adapter's span lookup in
     * showListData.
     */
    private VideoChatGridLayoutManager gridLayoutManager;
    /**
     * Spacing decoration of the list grid; applyViewMode removes it from recyclerView_list before
     * the adapter is dropped so a rebuilt grid does not stack two decorations.
     */
    private SpaceItemDecoration itemDecoration;
    /**
     * Adapter of the single layout; null until handleNetData first binds data and again after
     * leaving that layout.
     */
    private ItemSource itemSource;
    /**
     * Entity most recently started in the single layout; handleCallEvent also sets it to the busy
     * host's seat entity in the two-seat layout.
     */
    private LiveTakeTwoEntity currentEntity;
    /**
     * List-layout adapter; null until the first list response reaches showListData, so most list
     * paths null-check it.
     */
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
    /**
     * Voice-signature animation icons of seats 0 and 1; messageHandler starts them on what 4 and
     * stops them on what 5.
     */
    public ImageView[] playVoiceStatusImages;

    public TextView callAgeText;
    /**
     * Room shown at leftPlayPosition in the list layout; stopBothUsers stops this room and the
     * same-pair check in applyPlayRange compares against it.
     */
    public String currentRoomId2;
    /**
     * Room shown at rightPlayPosition in the list layout; refreshOfflineUser stops it when the
     * right slot's host goes busy.
     */
    public String otherRoomId;

    /**
     * Name of the selected tab taken from RoomChangeEvent; onPause and onResume act only while it
     * equals "videochat".
     */
    private String playingRoomIdA;
    public LinearLayout bottomLayout3;

    private boolean isPrepared;

    /**
     * Length of lastPlayTimes; the seat arrays are sized 2 separately in initData.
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
     * Per seat of the two-seat layout, elapsedRealtime of the first frame; startPlay resets it to
     * 0 so reportCallDuration, which needs a start above 0, reports nothing for a seat that never
     * showed a picture.
     */
    private Long[] lastPlayTimes = new Long[MAX_SEATS];

    /**
     * Seat index (0 or 1) to the entity shown there in the two-seat layout; click handlers read it
     * by the view's tag.
     */
    private Map<Integer, LiveTakeTwoEntity> cachedEntities = new HashMap<>();
    /**
     * User id to elapsedRealtime of that user's first frame in the single and list layouts;
     * stopPlayingUser reads it for the duration report and reportCallDuration removes the entry so
     * it is reported once.
     */
    private Map<String, Long> callStartTimes = new HashMap<>();
    /**
     * Room id to user id, filled on first frame so stopPlayingUser, which only knows the room, can
     * find whose duration to report.
     */
    private Map<String, String> roomUserIds = new HashMap<>();
    /**
     * User id to seat for hosts taken by a call in the two-seat layout; refreshPendingSeats
     * restarts those seats.
     */
    private Map<String, Integer> seatIndexByUser = new HashMap<>();
    /**
     * Queue of fetched hosts not yet on screen, newest appended last; playback paths take
     * replacements from it and refill it through tryFetchMore when fewer than two remain.
     */
    private List<LiveTakeTwoEntity> cachedEntities2 = new ArrayList<>();


    /**
     * Room ids for which a pull-status request was already sent, so each room is reported once;
     * cleared on a successful reply once it holds more than 10 rooms.
     */
    private Map<String, Integer> pullingStreams = new HashMap<>();
    /**
     * Position to room for every stream that was started in the single or list layout; the timeout
     * check looks positions up here and playNextSingle treats a room still present as playing.
     */
    private Map<Integer, String> positionRoomIds = new HashMap<>();
    /**
     * Entity to the elapsedRealtime its stream was started; first frame or failure removes it, and
     * checkPlayTimeout treats entries 8000 ms or older as timed out.
     */
    private Map<LiveTakeTwoEntity, Long> entityAddTimeMap = new HashMap<>();
    /**
     * User id to the time scheduleUserCheck recorded a busy host; its delayed sweep acts on
     * entries older than 6000 ms.
     */
    private Map<String, Long> playTimes = new HashMap<>();
    /**
     * User id to the busy host entity recorded by scheduleUserCheck; failure handlers skip users
     * still listed here so a host is not replaced twice.
     */
    private Map<String, LiveTakeTwoEntity> userEntities = new HashMap<>();

    /**
     * Created with the fragment and used for every delayed step; onDestroy clears its queue so
     * pending runnables do not run against released players.
     */
    private Handler handler = new Handler();

    /**
     * Last host the user called; CallBusyEvent needs it to be non-empty, and the follow dialog
     * follows this user.
     */
    private String calledUserId = "";
    /**
     * True while the video-chat tab is active; gates double-seat playback, bullet chat and several
     * delayed callbacks.
     */
    private boolean autoSwitchEnabled = false;
    /**
     * Holds System.currentTimeMillis when CallStateEvent reports a call ended, and 0 while a call
     * is active; CallRequestEvent uses it for its 60 s window.
     */
    private long callStartRealtime = 0;
    /**
     * Counts auto-resumes of the two-seat layout; the free-chat tip is offered on the first one.
     */
    private int callRounds = 0;

    private int viewType = 2; // 1 单人，3 列表，其它为双人

    /**
     * Mode number sent with loadUserList requests and passed to onDoubleNetData; loadUserList
     * overwrites it to 2 or 3 in the single and list layouts.
     */
    private int layoutMode = 0;

    /**
     * Page counter sent with each list request; incremented after each successful
     * requestVideoChatList and reset to 0 on a mode switch or a list refresh (reason 12).
     */
    private int fetchCount = 0;
    /**
     * Consecutive failures with code -3; reset on success, and above 2 it makes tryFetchMore wait
     * 1200 ms between requests.
     */
    private int retryCount = 0;

    /**
     * Minutes of free video chat as a string, read from sysParam or ConfigManager by
     * showFreeChatTips.
     */
    public String currentRoomMode = "0";

    /**
     * 1 while the network is available and 0 otherwise; failure and timeout handlers replace a
     * host only when it is 1.
     */
    private int playMode = 1;

    public CallStateHelper callStateListener = null;
    public Vibrator vibrator = null;
    public boolean isVibrating = false;

    public AudioManager audioManager = null;

    /**
     * Wall-clock time when onResumeRefresh last stopped playback.
     */
    public long lastActionTime = 0;


    /**
     * The "index" argument from create(); 1 shows a back button that finishes the activity.
     */
    private int fragmentIndex = 0;
    /**
     * Set once the bullet view is attached so showBulletChat attaches it only once until
     * clearBulletRecords resets it.
     */
    private boolean bulletChatShown = false;

    /**
     * In-flight flag for list requests: set before a request is sent and cleared by
     * setPlaying(false) when it completes.
     */
    private boolean isMicMuted = false;
    /**
     * Set by setBusy when a request fails with -98; while true, requestVideoChatList and
     * loadUserList return at once.
     */
    private boolean isHangingUp = false;

    private int pendingCount = 0;
    /**
     * elapsedRealtime of the last list request; tryFetchMore throttles on it and reloadIfExpired
     * reloads once it is more than 60 s old.
     */
    private long lastCallTime = 0;

    /**
     * Reason code of the last loadUserList call; the list scroll listener forwards 12 to
     * applyPlayRange only while it equals 12.
     */
    private int currentPage = -1;

    /**
     * Page selected in the single layout, set from onPageSelected; replacements are made and
     * auto-scrolls happen only when it is 0 or the failing position.
     */
    public int currentPosition = 0;
    public boolean isSingleMode = false;
    /**
     * Position last started in the single layout; startPlay skips a repeat of it unless forced,
     * and playNextSingle turns it into the next target.
     */
    public int lastPosition = 0;

    /**
     * When true, mergeSingleModeData marks a host already on a page through updateItemState and
     * queues the new data instead of replacing the page.
     */
    public boolean isListMode = false;

    /**
     * Set after ItemSource swaps an item in the single layout.
     */
    public boolean isDataChanged = false;

    /**
     * Single-layout position to the room started there; releaseSingleUser stops a page only if its
     * position is present.
     */
    private Map<Integer, String> playingRoomIds = new HashMap<>();

    /**
     * Last visible item reported by the scroll listeners.
     */
    private int lastPlayPosition = 0;
    private int lastCount = 0;

    /**
     * Item view of the single page most recently started; the first-frame callback hides the
     * loading and cover views of this view.
     */
    private View currentView = null;

    @BindView(R.id.layout_grid)
    public LinearLayout layout_grid;

    /**
     * Room playing in the single layout; candidate lookups skip it so the same room is not offered
     * again.
     */
    private String currentRoomId = null;
    private LiveTakeTwoEntity currentEntity2 = null;
    /**
     * Last visible item when the list play pair was last chosen; applyPlayRange compares it with
     * the new last visible item to tell scroll direction.
     */
    private int lastVisiblePosition = 0;
    /**
     * Set when a profile is opened so onPause keeps auto-switch on while the profile screen covers
     * this one; onResume clears it.
     */
    private boolean isDataLoaded = false;

    @BindView(R.id.rl_bottom)
    public RelativeLayout rl_bottom;

    @BindView(R.id.rb_button_again)
    public RoundButton rb_button_again;

    /**
     * Room id to player wrapper for the single and list layouts; stop, release and timeout paths
     * look players up by room.
     */
    public Map<String, LivePlayerHelper> playerMap = new HashMap<>();
    /**
     * One TXLivePlayer shared by every single-layout page; each start wraps it in a new
     * LivePlayerHelper bound to that page's video view.
     */
    private TXLivePlayer livePlayer = null;

    /**
     * List position of the left playing slot, or -1 when none.
     */
    public int leftPlayPosition = -1;
    /**
     * List position of the right playing slot, or -1 when none.
     */
    public int rightPlayPosition = -1;

    /**
     * Buffer for StaggeredGridLayoutManager.findLastVisibleItemPositions, sized to the span count.
     */
    public int[] seatOrder = null;
    /**
     * True while the list is being dragged; seat swaps and item refreshes wait 1200 ms instead of
     * changing items under the finger.
     */
    public boolean isLeftSeatBusy = false;

    /**
     * Set at the end of initData; the two-seat branch of onResumeRefresh acts only after it is
     * set.
     */
    public boolean initialized = false;

    /**
     * List entities at a playing slot for which no replacement was available, with their
     * positions; onNetData retries them after a new page arrives.
     */
    public Map<LiveTakeTwoEntity, Integer> pendingReplacements = new HashMap<>();

    /**
     * Starts at -1; see increaseErrorCount for the call count at which it triggers.
     */
    private int errorCount = -1;

    private int displayCount = -1;

    /**
     * Filled by parseRecords and consumed one record at a time by sendBulletRecord.
     */
    private List<BullectVideoChatRecord> bulletRecords = new ArrayList<>(); //弹幕数据

    /**
     * Follows the is_show field of the last non-empty bullet response: true only when it is 0.
     */
    private boolean bulletChatReady = true;

    /**
     * Shared item callback of the list layout: event 1 calls the host, 3 handles a failed or
     * unstarted stream (data2 is the event code, data3 the position), and 5 opens the host's
     * profile.
     */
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
                // Stream failure in the list layout; the entity is replaced only if it is still
                // waiting for its first frame.
                LiveTakeTwoEntity entity = (LiveTakeTwoEntity) data1;
                if (entity != null) {
                    LiveTakeTwoEntity userEntity = null;
                    try {
                        userEntity = (LiveTakeTwoEntity) getUserEntities(LiveTakeTwoAudiceFragment2.this).get(entity.userid);
                    } catch (Exception ex) {
                    }
                    // A user recorded by scheduleUserCheck is already being replaced by that
                    // delayed sweep, so this path leaves it alone.
                    if (userEntity != null) {
                        AppLog.d("列表模式 播放失败状态的用户 已经在被接通列表里面了 ，不重复处理");
                        return;
                    }

                    // Removing the entity from the start-time map before replacing it keeps the
                    // 8.1 s timeout check from handling the same entity a second time.
                    if (getEntityTimes(LiveTakeTwoAudiceFragment2.this).containsKey(entity)) {
                        getEntityTimes(LiveTakeTwoAudiceFragment2.this).remove(entity);
                        replaceItem(LiveTakeTwoAudiceFragment2.this, entity, (Integer) data3, 0);
                        // Arguments pass to pullStreamStatus as room id, user id, push URL and the
                        // event code in data2.
                        pullStreamStatusFor(LiveTakeTwoAudiceFragment2.this, entity.room_id, entity.userid, entity.push_url, (Integer) data2);
                    }
                    // Reports the call duration only if the stream had reached its first frame and
                    // set a start time.
                    if (getRoomTimes(LiveTakeTwoAudiceFragment2.this).containsKey(entity.userid)) {
                        accessReportCallDuration(LiveTakeTwoAudiceFragment2.this, entity.userid,
                                (Long) getRoomTimes(LiveTakeTwoAudiceFragment2.this).get(entity.userid));

                    }
                }
            } else if (eventType == 5) {
                LiveTakeTwoEntity entity = (LiveTakeTwoEntity) data1;
                if (entity != null) {
                    // Marks that a profile screen is being opened so onPause does not switch
                    // auto-play off.
                    setNeedRefresh(LiveTakeTwoAudiceFragment2.this, true);
                    Navigator.openUserInfo(getContext(), entity.userid);
                }
            }
        }
    };

    /**
     * Click on a seat's video view in the two-seat layout: the view's tag is the seat index, and a
     * negative tag is ignored.
     */
    public View.OnClickListener playViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int position = (int) v.getTag();
                // A seat without an entry makes the chained get return null, and the resulting
                // exception is caught and printed.
                if (position > -1) {
                    callUser(((LiveTakeTwoEntity) getCachedEntities(LiveTakeTwoAudiceFragment2.this).get(position)).getUserid(),
                            ((LiveTakeTwoEntity) getCachedEntities(LiveTakeTwoAudiceFragment2.this).get(position)).getNickname(),
                            ((LiveTakeTwoEntity) getCachedEntities(LiveTakeTwoAudiceFragment2.this).get(position)).getHeadpho());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Bound to the application's main looper so threads such as the voice player can post UI work;
     * what codes 0–6 carry the seat in the "index" bundle entry, which reads as 0 for empty
     * messages.
     */
    public Handler messageHandler = new Handler(MiChatApplication.getInstance().getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            int position = bundle.getInt("index");
            switch (msg.what) {
                case 0: {
                    // Loads the list with reason 10; the position is passed as the second
                    // argument.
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

                // Sent by the call-state helper after its reset delay; reason 11 is one
                // loadUserList drops while another request is in flight.
                case 2: {
                    loadUserList(1,"",11);
                } break;

                case 3: { // 移除视频画面
                    // Only seat 0 passes; an index outside the array throws and is caught.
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
                        // The animation is started from a runnable posted to the icon's own queue,
                        // which runs on the main thread.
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
                            drawable.stop();
                            // After stopping, the second frame is selected as the resting image.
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
     * Static bridge used from anonymous listeners and callbacks.
     */
    public static void accessReportCallDuration(LiveTakeTwoAudiceFragment2 fragment, String userId, long startTime) {
        fragment.reportCallDuration(userId, startTime);
    }

    /**
     * Runs on mode switches, on pause and when leaving the tab, after playback has been stopped.
     */
    private void releaseMemory() {
        MemoryCleaner.clear(getContext());
        Runtime.getRuntime().gc();
    }

    /**
     * Duration is whole seconds of elapsedRealtime since the start: a start of 10 000 and a now of
     * 75 500 gives 65 s; the label depends on viewType, and an empty user or a start of 0 or less
     * reports nothing.
     */
    private void reportCallDuration(String userId, long startTime) {
        if (!TextUtils.isEmpty(userId) && startTime > 0L) {
            // 通话时长，单位秒
            long duration = (SystemClock.elapsedRealtime() - startTime) / 1000L;
            if (viewType == 1) {
                EventReporter.reportDuration(userId, 3, duration, "single");
            } else if (viewType == 3) {
                EventReporter.reportDuration(userId, 3, duration, "list");
            } else {
                EventReporter.reportDuration(userId, 3, duration, "double");
            }
            // Dropping the start time keeps a later stopPlayingUser for the same user from
            // reporting it again.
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

    /**
     * Removes the first queued entry of the user; returning right after the removal means the loop
     * never reads past the shifted list.
     */
    private void removeCachedEntity(String userId) {
        try {
            if (cachedEntities2 != null) {
                int size = cachedEntities2.size();
                if (size > 0) {
                    for (int index = 0; index < size; index++) {
                        LiveTakeTwoEntity entity = cachedEntities2.get(index);
                        if (entity != null && TextUtils.equals(userId, entity.userid)) {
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

    /**
     * Loads with Glide into the single page's views: a half-size thumbnail first, disk caching of
     * all versions, and the memory cache in use.
     */
    private void loadAvatar(ImageView view, String url) {
        if (view != null) {
            try {
                Glide.with(hostActivity).load(url).priority(Priority.HIGH)
                        .thumbnail(0.5F).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(view);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public static Map accessRoomUserIds(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.roomUserIds;
    }

    /**
     * Completes a list replacement: the old position-to-room mapping is cleared, and the new
     * entity either starts playing or is shown idle.
     */
    private void handleSeatSwapFor(int position, LiveTakeTwoEntity oldItem, LiveTakeTwoEntity newItem) {
        try {
            if (positionRoomIds != null && positionRoomIds.containsKey(position)) {
                positionRoomIds.remove(position);
            }
            // Plays only while online and when the position is one of the two playing slots; odd
            // positions go to the right slot, so position 3 fills rightPlayPosition.
            if (playMode == 1 && (position == leftPlayPosition || position == rightPlayPosition)) {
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

    /**
     * Restarts the seat of each host recorded as taken, with reason 5, only while auto-switch is
     * on.
     */
    private void refreshPendingSeats() {

        int count = seatIndexByUser != null ? seatIndexByUser.size() : 0;
        if (count > 0) {
            for (Map.Entry<String, Integer> entry : seatIndexByUser.entrySet()) {
                int position = entry.getValue();
                if (autoSwitchEnabled) {
                    startPlay(position, 5);
                }
            }
        }
    }

    public static int accessPlayMode(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.playMode;
    }

    /**
     * Finishes a single-layout replacement by telling ItemSource to swap the item, then tops up
     * the list.
     */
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
        // Loads more when fewer than two items follow the position: with 10 items and position 9
        // the difference is 1, so reason 13 is requested.
        if(itemSource.getItemCount() - position2 < 2){
            loadUserList(0,"",13);
        }
    }

    public static String accessCurrentRoomId(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.currentRoomId;
    }

    /**
     * playSize 0 marks every list item idle and stops both slots; 1 replays both slots. Nothing
     * plays or stops while leftPlayPosition is outside the list.
     */
    private void updatePlayState(int playSize) {
        try {
            if (adapter != null && adapter.getItems() != null) {

                int mCurrentSelectPlayItem = 0;
                int size = adapter.getItems().size();

                // The idle marking runs before the rooms are read so the grid redraws without play
                // indicators.
                if(playSize == 0){
                    for (int index = 0; index < size; index++) {
                        LiveTakeTwoEntity entity = adapter.getItems().get(index);
                        entity.playstate = playSize;
                    }
                    adapter.notifyDataSetChanged();
                }

                if (leftPlayPosition >= 0 && leftPlayPosition < size) {
                    // otherRoomId changes only when rightPlayPosition is in range; otherwise it keeps
                    // its previous value.
                    if (rightPlayPosition >= 0 && rightPlayPosition < size) {
                        currentRoomId2 = adapter.getItems().get(leftPlayPosition).room_id;
                        otherRoomId = adapter.getItems().get(rightPlayPosition).room_id;
                    } else {
                        currentRoomId2 = adapter.getItems().get(leftPlayPosition).room_id;
                    }

                    // mCurrentSelectPlayItem is 0, which is not 12, so replayPositions starts both
                    // slots at once.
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

    /**
     * Applies a change of autoSwitchEnabled: when on, bullet chat and screen brightness follow the
     * system setting and the current layout resumes; when off, bullets are cleared, brightness is
     * reset and playback stops.
     */
    private void onResumeRefresh(int type) {
        if (autoSwitchEnabled) {
            showBulletChat(true);
            // getScreenBrightness returns the system brightness as a fraction between 0 and 1.
            ScreenHelper.setBrightness(getActivity(), getScreenBrightness());
        } else {
            clearBulletRecords();
            ScreenHelper.resetBrightness(getActivity());
        }

        try {
            if (viewType == 1) {
                if (autoSwitchEnabled) {
                    resumePlay();
                } else {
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
                // The two-seat layout acts only after initData has finished, so a resume before
                // the seats exist does nothing.
                if (!autoSwitchEnabled) {
                    lastActionTime = System.currentTimeMillis();
                    stopAllPlay();
                    if (isYaoyiyaoApp()) {
                        stopAllRotateAnimations();
                        clearViewAnimation(coverView);
                    }
                } else {
                    isVibrating = false;
                    if (isYaoyiyaoApp()) {
                        prepareRotateAnimation();
                        startRotateAnimation(coverView);
                        if (vibrator == null) {
                            vibrator = (Vibrator) MiChatApplication.getInstance().getSystemService("vibrator");
                        }
                    }
                    // callRounds counts resumes; the free-chat tip dialog is offered only on the
                    // first.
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
     * Needs a non-empty array since it starts from values[0]; {5, 8} returns 8.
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


    /**
     * Values of viewType: 1 single pager, 3 list grid, 2 the two seats.
     */
    public static final int TYPE_SINGLE_MODE = 1;
    public static final int TYPE_LIST_MODE = 3;
    public static final int TYPE_DOUBLE_MODE = 2;
    public static final int NUM_TWO = 2;
    /**
     * Minimum time between list requests once retryCount is above 2.
     */
    public static final long INTERVEL_TIME_MS = 1200;
    public TextView chooseSelectText;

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
     * Post-increment: returns the count used by the request that just succeeded, then advances it.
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

    public static ItemSource getSingleModeAdapter(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.itemSource;
    }

    /**
     * Forwards its arguments in order to onSingleSwapDone as position1, position2, newItem and
     * lastPosition7.
     */
    public static void updateEntityAt(LiveTakeTwoAudiceFragment2 fragment, int type, int pageSize, LiveTakeTwoEntity updated, int index) {
        fragment.onSingleSwapDone(type, pageSize, updated, index);
    }

    public static int setFetchCount(LiveTakeTwoAudiceFragment2 fragment, int value) {
        fragment.fetchCount = value;
        return value;
    }

    /**
     * Asks for bullet records 6 s later, but only while auto-switch is on, bullets are allowed and
     * no records are waiting.
     */
    private void scheduleDelayedFetch(int source) {
        if (!autoSwitchEnabled) {
            return;
        }
        if (!bulletChatReady) {
            return;
        }
        if (bulletRecords == null || bulletRecords.size() >= 1) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Auto-switch is checked again when the runnable fires because the tab may have
                // been left during the 6 s.
                if (LiveTakeTwoAudiceFragment2.isAutoSwitchEnabled(LiveTakeTwoAudiceFragment2.this)) {
                    NetworkClient.getInstance().requestBulletRecords(new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String json) {
                            LiveTakeTwoAudiceFragment2.updateRoomId(LiveTakeTwoAudiceFragment2.this, json);
                        }

                        @Override
                        public void onFail(int code, String msg) {
                        }
                    });
                }
            }
        }, 6000);
    }

    /**
     * The result lies in min..max: for 13 and 16, nextInt(16) gives 0–15, modulo 4 gives 0–3, and
     * adding 13 gives 13–16.
     */
    private int randomInRange(int min, int max) {
        Random random = new Random();
        return random.nextInt(max) % (max - min + 1) + min;
    }

    /**
     * Hands the head of the queue to the two-seat layout unless its room already sits in a seat;
     * it then tops up the queue.
     */
    private LiveTakeTwoEntity takeSingleEntity() {
        LiveTakeTwoEntity result = null;
        if (cachedEntities2.size() > 0) {
            LiveTakeTwoEntity first = cachedEntities2.get(0);
            boolean flag = false;
            // The loop reads cachedEntities with i as the key, so it checks seats 0 and 1.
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

            // The flag is set when the head's room is already in a seat, and that entry has
            // already been removed.
            if (!flag) {
                result = first;
            }
        }

        if (result != null) {
            cachedEntities2.remove(0);
        }
        // The refill check runs whether or not an entity was handed out.
        tryFetchMore(10);
        return result;
    }

    /**
     * Returns the newest queued host whose room is not already shown in the list adapter;
     * filterRoomId must be non-empty, or null is returned before the queue is touched.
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
            // Rooms currently on screen, keyed by room id, so each candidate is checked in
            // constant time.
            Map<String, LiveTakeTwoEntity> displayedMap = new HashMap();
            for (int i = 0; i < displayedCount; i++) {
                displayedMap.put(adapter.getAllData().get(i).room_id, adapter.getAllData().get(i));
            }
            // Walks from the end, so with a queue [A, B, C] and C already shown, B is returned.
            for (int i = count - 1; i >= 0; i--) {
                LiveTakeTwoEntity candidate = cachedEntities2.get(i);
                if (!displayedMap.containsKey(candidate.room_id)) {
                    result = candidate;
                    break;
                }
            }
        }

        if (result != null) {
            cachedEntities2.remove(result);
        } else if (count > 0) {
            // Every queued room is already on screen, so the queue is emptied.
            cachedEntities2.clear();
        }
        // Tops up the queue with reason 4 after the lookup.
        tryFetchMore(4);
        return result;
    }

    /**
     * Returns the newest queued host that is at most 30 s old and whose room is neither
     * targetRoomId nor currentRoomId; expired entries are removed while walking.
     */
    private LiveTakeTwoEntity takeEntityFiltered(String targetRoomId) {
        if (TextUtils.isEmpty(targetRoomId)) {
            AppLog.log("要过滤的roomid为空， 返回了");
            return null;
        }
        LiveTakeTwoEntity result = null;
        // Age limit in ms; an entry added at 65 000 is dropped when now is 100 000, since 35 000
        // is above 30 000.
        int exceptTime = 30000;
        try {
            int count = cachedEntities2.size();
            long now = SystemClock.elapsedRealtime();
            int i = count - 1;
            // walk from the newest entry, dropping expired ones and skipping the filtered rooms
            while (i >= 0) {
                // Walking backwards keeps removals from shifting the entries still to be checked.
                result = cachedEntities2.get(i);
                if (result == null) {
                    i--;
                    continue;
                }
                boolean valid = now - result.addTime <= exceptTime;
                if (!valid) {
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
            // i below 0 means every entry was skipped, so result, still holding the last inspected
            // entry, is cleared.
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
     * Requests more hosts when fewer than two are queued and returns true when a request was
     * issued.
     */
    private boolean tryFetchMore(int source) {
        try {
            if (cachedEntities2.size() < NUM_TWO) {
                long now = SystemClock.elapsedRealtime();
                // Throttle: with retryCount 3 and the last request 800 ms ago the call returns
                // false; source 11 bypasses it.
                if (source != 11 && retryCount > 2) {
                    if (now - lastCallTime < INTERVEL_TIME_MS) {
                        return false;
                    }
                }
                // The source is passed as the page and comes back to onNetData as its reason code.
                requestVideoChatList(source);
                return true;
            }
        } catch (Exception e) {
            AppLog.log("【【【【【可用数据少于2条 】】】】】,拉取数据报错：e:" + e.getMessage());
        }
        return false;
    }

    /**
     * Turns a single-layout response into entities: hosts already on a page are swapped in place,
     * new hosts go to entityList, and the playing room is skipped.
     */
    private void mergeSingleModeData(int dataSize, List<LiveTakeTwoUserListJson.DataBean> user, List<LiveTakeTwoEntity> entityList) {
        List<LiveTakeTwoEntity> current = itemSource != null ? itemSource.getDataList() : null;
        int count = current != null ? current.size() : 0;
        Map<String, LiveTakeTwoEntity> currentMap = new HashMap();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                LiveTakeTwoEntity item = current.get(i);
                // Stamps each current item with its position so an in-place swap knows where the
                // host sits.
                item.setPlayIndex(i);
                currentMap.put(item.userid, item);
            }
        }

        // One timestamp for the whole batch, so its entries expire together 30 s later in
        // takeEntityFiltered and removeExpiredEntities.
        long addTime = SystemClock.elapsedRealtime();
        for (int i = 0; i < dataSize; i++) {
            String userid = user.get(i).getUserid();
            String roomId = user.get(i).getRoom_id();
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
                // The push URL from the response is passed through StringCodec.decode before it is
                // stored.
                newItem.setPush_url(new String(StringCodec.decode("" + user.get(i).getPush_url())));
                newItem.setUserid("" + userid);
                newItem.setAddTime(addTime);
                LiveTakeTwoEntity exist = currentMap.get(userid);
                if (exist != null) {
                    if (TextUtils.equals(userid, exist.userid)) {
                        // With isListMode set, the existing page is marked through updateItemState
                        // and the new data is queued instead of replacing it.
                        if (isListMode) {
                            itemSource.updateItemState(-10, exist.playIndex, -1, currentPosition);
                            isDataChanged = true;
                            entityList.add(newItem);
                        } else {
                            // Replaces the page in place and removes the user from the queue,
                            // since the host is now on screen.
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
     * Turns a list response into entities: hosts already in the grid get their item updated when
     * their room changed, new hosts go to entityList.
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
            if (currentMap.containsKey(userid)) {
                // Hosts whose room plays in either slot are left as they are so a running stream
                // is not swapped; they are only dropped from the queue.
                if (!TextUtils.equals(roomId, currentRoomId2)
                        && !TextUtils.equals(roomId, otherRoomId)) {
                    try {
                        LiveTakeTwoEntity exist = currentMap.get(userid);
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
                            // The update happens only when the room differs; a host already shown
                            // with the same room is skipped.
                            adapter.update(newItem, exist.playIndex);
                            removeByUserId(userid);
                            AppLog.log("===列表模式 接口拉回数据之后替换一个旧数据：  playIndex：" + exist.playIndex + "   昵称："
                                    + exist.nickname + "   旧房间：" + exist.room_id + "   新房间：" + newItem.room_id);
                        }
                    } catch (Exception e) {
                        AppLog.log("afterGetNetData1, erroe: " + e.getMessage());
                    }
                } else {
                    // The host is already playing in a slot, so any queued copy is removed.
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
     * A non-forced mode change: stops playback, tears down the current layout and picks the layout
     * from the title.
     */
    private void switchMode(final String mode) {
        applyViewMode(mode, false);
    }

    /**
     * Resets shared play state, stops playback and tears down the current layout's views; with
     * force false the title picks the new layout, and an unknown title selects the two-seat
     * layout.
     */
    private void applyViewMode(final String mode, boolean force) {
        try {
            isDataLoaded = false;
            tipLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            chooseTriangle.setDirection(1);
            isMicMuted = false;
            isHangingUp = false;
            // stopAllPlay reads leftPlayPosition, rightPlayPosition and currentPosition, so it
            // must run before they are reset below.
            stopAllPlay();
            leftPlayPosition = -1;
            rightPlayPosition = -1;
            fetchCount = 0;
            lastVisiblePosition = 0;
            // Start times and position mappings belong to the old layout and would mislead the
            // timeout check in the new one.
            if (entityAddTimeMap != null) {
                entityAddTimeMap.clear();
            }
            if (positionRoomIds != null) {
                positionRoomIds.clear();
            }

            AppLog.log("选择后的模式: gotoMode:" + mode + "  当前模式: " + viewType);
            // Teardown is keyed on the old viewType, which is only overwritten further down.
            if (viewType == TYPE_SINGLE_MODE) {
                recyclerView.clear();
                playingRoomIds.clear();
                if (pagerLayoutManager != null && pagerLayoutManager.getChildCount() > 0) {
                    pagerLayoutManager.removeAllViews();
                    pagerLayoutManager = null;
                }
                itemSource = null;
                pagerLayoutManager = null;
            } else if (viewType == TYPE_LIST_MODE) {
                if (itemDecoration != null) {
                    recyclerView_list.removeItemDecoration(itemDecoration);
                    itemDecoration = null;
                }
                recyclerView_list.clear();
                adapter = null;
            }

            // The queue is dropped when leaving the single or list layout; the two-seat layout
            // keeps its queue.
            if (viewType == TYPE_SINGLE_MODE || viewType == TYPE_LIST_MODE) {
                if (cachedEntities2 != null) {
                    cachedEntities2.clear();
                }
                lastVisiblePosition = 0;
            }

            // With force true the layout stays as it is; reloadIfExpired uses this to reset state
            // before reloading.
            if (!force) {
                // The titles come from the chooser texts set in initViews.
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
                // Reports the chosen mode as a mode switch rather than a call.
                UmengEventReporter.getInstance().reportVideoChatMode(false, viewType);
                // Persisted so initData opens the same layout next time.
                new PrefHelper("common").putInt("video_chat_type", viewType);
            }
        } catch (Exception e) {
            AppLog.log("set ViewMode  e:" + e.getMessage());
        }
    }

    /**
     * Static bridge to releaseMemory, called after a mode switch.
     */
    public static void refreshPendingData(LiveTakeTwoAudiceFragment2 fragment) {
        fragment.releaseMemory();
    }

    /**
     * playMode 0 means the last network event reported no connection.
     */
    private void checkNetworkStatus() {
        if (playMode == 0) {
            ToastUtil.show("网络不给力");
        }
    }

    public ImageView backImageView;
    public ImageView closeImageView;
    public LinearLayout backLinearLayout;

    private boolean pauseRequest;
    private boolean isNetDataBack;

    public int isCallStatus;
    private int loadTimeOut;
    private int backResumeCount;

    /**
     * Starts a stream for the grid item at position. rightItem picks the slot being filled: true
     * writes otherRoomId and rightPlayPosition, false writes currentRoomId2 and leftPlayPosition. A negative
     * position only ticks the retry and returns.
     */
    private void playItem(final int position, boolean rightItem, int index) {
        try {
            // A negative position is an empty slot; the error counter still advances.
            if (position < 0) {

                increaseErrorCount();

                AppLog.log("列表模式，准备播放position：" + position + ",播放失败,rightItem:" + rightItem);
                return;
            }
            // Only an item whose view is laid out can play; otherwise it is logged and the method
            // goes on to the counters.
            View view = recyclerView_list.getRecyclerView().getLayoutManager().findViewByPosition(position);
            if (view == null) {
                AppLog.log("列表模式，播放结果view为空 ,position:" + position + "  rightItem:" + rightItem + "  index : " + index);
            } else {

                TXCloudVideoView videoView = view.findViewById(R.id.video_view);
                if (videoView != null) {

                    // Each list start creates its own player, registered under the room in
                    // playerMap.
                    TXLivePlayer liveplayer = new TXLivePlayer(mContext);
                    LivePlayerHelper playerWrapper = new LivePlayerHelper(liveplayer, videoView);

                    LiveTakeTwoEntity entity = adapter.getAllData().get(position);
                    if (null != entity) {
                        boolean shouldPlay = true;
                        // An item whose state is "1" or "2" is not played; the newest queued host
                        // not on screen takes its place.
                        if (TextUtils.equals(entity.getState(), "1") || TextUtils.equals(entity.getState(), "2")) {
                            AppLog.log("列表模式， 播放昵称 ：" + entity.nickname + " position=" + position + " room_id=" + entity.room_id + "，要播放的项已经是被接通状态了 播放地址：" + entity.push_url);

                            // The current room is passed only to satisfy the non-empty check; the
                            // real filter is the set of rooms on screen.
                            entity = takeEntityNotInList("", entity.room_id);
                            if (entity == null) {
                                AppLog.log("列表模式， 不播放，返回  position=" + position + " ，没有可播放数据了");
                                return;
                            }
                            entity.playstate = 1;
                            // The replacement is written at the same position, and the separate
                            // notifyItemChanged below is skipped.
                            adapter.replaceItem(entity, position);

                            AppLog.log("列表模式， 播放昵称 ：" + entity.nickname + " position=" + position + " room_id=" + entity.room_id + "，要播放的项已经是被接通状态了 播放地址：" + entity.push_url);
                            shouldPlay = false;
                        }

                        if (shouldPlay) {
                            entity.playstate = 1;
                            adapter.notifyItemChanged(position);
                        }

                        // Registered before starting so stop, release and timeout paths can find
                        // this player and position by room.
                        playerMap.put(entity.room_id, playerWrapper);

                        positionRoomIds.put(position, entity.room_id);
                        entityAddTimeMap.put(entity, SystemClock.elapsedRealtime());
                        if (rightItem) {
                            if (!TextUtils.equals(otherRoomId, entity.room_id)) {
                                otherRoomId = entity.room_id;
                            }
                            if (rightPlayPosition != position) {
                                rightPlayPosition = position;
                            }
                        } else {
                            if (!TextUtils.equals(currentRoomId2, entity.room_id)) {
                                currentRoomId2 = entity.room_id;
                            }
                            // On the left slot, leftPlayPosition holds the item's position.
                            // replayPositions reads it back to replay that slot.
                            if (leftPlayPosition != position) {
                                leftPlayPosition = position;
                            }
                        }
                        // The cast applies before the modulo, so an elapsedRealtime of 123 456 789
                        // gives 6789 as the play id.
                        int playAfter = (int) SystemClock.elapsedRealtime() % 10000;
                        boolean isPlay = playerWrapper.startPlay(entity.push_url, playAfter, entity, new PlayEventListener() {
                            @Override
                            public void onPlayEvent(int event, Bundle param, int netStatus, LiveTakeTwoEntity playParam) {
                                // First I-frame: the item shows as playing, leaves the timeout
                                // map, and its room-to-user link and start time are recorded for
                                // the duration report.
                                if (event == TXLiveConstants.PLAY_EVT_RCV_FIRST_I_FRAME) {
                                    playParam.playstate = 2;
                                    if (getListAdapter(LiveTakeTwoAudiceFragment2.this) != null) {
                                        getListAdapter(LiveTakeTwoAudiceFragment2.this).notifyItemChanged(position);
                                    }

                                    if (getEntityTimes(LiveTakeTwoAudiceFragment2.this) != null) {
                                        getEntityTimes(LiveTakeTwoAudiceFragment2.this).remove(playParam);
                                    }

                                    accessRoomUserIds(LiveTakeTwoAudiceFragment2.this).put(playParam.room_id, playParam.userid);

                                    getRoomTimes(LiveTakeTwoAudiceFragment2.this).put(playParam.userid, SystemClock.elapsedRealtime());

                                } else if ((event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) || (event == TXLiveConstants.PLAY_ERR_FILE_NOT_FOUND) || (event == 3005)) {
                                    // Failure event; online it is handed to playListener event 3
                                    // for replacement, offline the item only goes idle.
                                    AppLog.log("列表模式， 播放失败event = " + event + " playIndex " + netStatus + "  昵称:" + playParam.nickname + "  用户ID：" + playParam.userid + "  room_id:" + playParam.room_id + "  push_url:" + playParam.push_url);
                                    if (accessPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {

                                        if (getClickListener(LiveTakeTwoAudiceFragment2.this) != null) {
                                            getClickListener(LiveTakeTwoAudiceFragment2.this).onItemEvent(3, playParam, event, position);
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
                        // If startPlay reports it did not start, the item goes back to playstate
                        // 0 and item event 3 is sent to playListener. Only a started player gets a
                        // follow-up check.
                        if (!isPlay) {
                            // The video view is made visible again after a start that did not
                            // begin.
                            videoView.setVisibility(View.VISIBLE);
                            entity.playstate = 0;

                            if (adapter != null) {
                                adapter.notifyItemChanged(position);
                            }
                            if (playListener != null) {
                                playListener.onItemEvent(3, entity, 0, position);
                            }

                        } else {
                            // The started stream is checked again after 8.1 s for a first frame.
                            checkPlayTimeout(entity, position);
                        }

                    } else {
                        // No entity at this position in the adapter's data.
                        AppLog.log("列表模式，准备播放position：" + position + ",播放失败(2)");
                        if (entity != null) {
                            entity.playstate = 0;
                        }
                        if (adapter != null) {
                            adapter.notifyItemChanged(position);
                        }
                        if (playListener != null) {
                            playListener.onItemEvent(3, entity, 0, position);
                        }

                    }
                }

            }

            // Reached on each call that gets past the negative-position check, including those
            // with no view or no entity.
            increaseErrorCount();

            // With 20 items and position 18 the remainder is 2, so reason 15 is requested and the
            // loading footer shown.
            int lastCount = adapter.getAllData().size() - position;
            if (lastCount <= 2) {
                loadUserList(0, "", 15);
                adapter.markLoading();
            }
        } catch (Exception e) {
            AppLog.log("列表模式，准备播放错误： position：" + position + " ,error :" + e.getMessage());
        }
    }

    public static int setRequestCount(LiveTakeTwoAudiceFragment2 fragment, int fetchCount) {
        fragment.fetchCount = fetchCount;
        return fetchCount;
    }

    /**
     * Replays both grid slots: the left one at leftPlayPosition first, then the right one at
     * rightPlayPosition. For retry 12 both are posted, at 300 ms and 350 ms, so the right slot always
     * follows the left. Any other value plays both at once.
     */
    private void replayPositions(int retry) {
        try {
            // Reason 12 is the full-list refresh; the two delays let the refreshed items lay out
            // before the players look up their views.
            if (retry == 12) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                        updateItem(fragment, fragment.leftPlayPosition, false, 0);
                    }
                }, 300);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                        updateItem(fragment, fragment.rightPlayPosition, true, 1);
                    }
                }, 350);
            } else {
                // An empty slot at -1 only advances the error counter inside playItem.
                playItem(leftPlayPosition, false, 0);
                playItem(rightPlayPosition, true, 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Post-increment, like nextFetchCount.
     */
    public static int incrementRequestCount(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.fetchCount++;
    }

    public static boolean setNetDataBack(LiveTakeTwoAudiceFragment2 fragment, boolean isNetDataBack) {
        fragment.isNetDataBack = isNetDataBack;
        return isNetDataBack;
    }

    public static int getLayoutModel(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.layoutMode;
    }

    public static void handleNetData(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int index) {
        fragment.handleNetData(json, index);
    }

    /**
     * Parses a bullet-record response with Gson, appends its records, updates bulletChatReady and
     * tries to show the next record.
     */
    private void parseRecords(String roomInfo) {
        if (TextUtils.isEmpty(roomInfo))
            return;
        if (!autoSwitchEnabled)
            return;
        try {

            // Empty input, auto-switch off, a null result or an empty list all return before
            // anything changes.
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
                if (null != bulletRecords) {
                    bulletRecords.addAll(roomInfos.list);
                }
            }
            // A later non-empty response with is_show other than 0 stops sendBulletRecord and
            // scheduleDelayedFetch.
            bulletChatReady = roomInfos.is_show == 0;
            sendBulletRecord();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void onListNetData(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int index) {
        fragment.onListNetData(json, index);
    }

    /**
     * First call builds the list adapter, scroll handling and grid and picks the first play pair;
     * later calls append data and either refresh everything (reason 12) or fill an empty right
     * slot.
     */
    private void showListData(List<LiveTakeTwoEntity> dataList, int index) {

        // The adapter is created lazily, so everything below runs once per list layout until
        // applyViewMode drops it.
        if (null == adapter) {
            adapter = new SessionAdapter<LiveTakeTwoEntity>(getActivity()) {

                @Override
                public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
                    return new TakeTwoViewHolder(parent, getContext(), getClickListener(LiveTakeTwoAudiceFragment2.this));
                }

            };
            // Both showing and clicking the error view retry through onLoadMore.
            adapter.setErrorView(R.layout.view_adaptererror, new SessionAdapter.ErrorListener() {
                @Override
                public void onErrorShown() {
                    LiveTakeTwoAudiceFragment2.this.reloadData();
                }

                @Override
                public void onErrorClicked() {
                    LiveTakeTwoAudiceFragment2.this.reloadData();
                }
            });
            // The fragment handles load-more and no-more, which only act in the list layout.
            adapter.setMoreView(R.layout.view_more2, this);
            adapter.setNoMoreView(R.layout.view_nomore_videochat_list, this);
            adapter.addAll(dataList);

            // Item animations are off so the frequent notifyItemChanged calls redraw items without
            // change animations.
            recyclerView_list.setItemAnimator(null);
            recyclerView_list.setAdapterWithProgress(adapter);
            recyclerView_list.setRefreshListener(this);
            recyclerView_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Only dragging sets isLeftSeatBusy. Settling leaves it unchanged until the list
                    // goes idle.
                    if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                        // Dragging marks the list busy so swaps triggered meanwhile wait 1200 ms.
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            isLeftSeatBusy = true;
                        }
                    } else {
                        // GridLayoutManager extends LinearLayoutManager, so the cast holds for the
                        // grid set below.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (layoutManager != null) {
                            isLeftSeatBusy = false;
                            int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                            // First and last visible items are seeded only while still -1;
                            // selectPlayItems reads them.
                            if (getNextPlayIndex(LiveTakeTwoAudiceFragment2.this) == -1) {
                                setNextPlayIndex(LiveTakeTwoAudiceFragment2.this, lastVisibleItem);
                            }

                            if (getCurrentPlayIndex(LiveTakeTwoAudiceFragment2.this) == -1) {
                                setCurrentPlayIndex(LiveTakeTwoAudiceFragment2.this, firstVisibleItem);
                            }

                            int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                            int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                            LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                            // callUpdateLayout forwards only the first three values, and
                            // applyPlayRange works out the pair from the visible range.
                            callUpdateLayout(fragment, firstVisibleItem, lastVisibleItem,
                                    getListIndex(fragment) != 12 ? 0 : 12,
                                    lastCompletelyVisibleItemPosition, firstCompletelyVisibleItemPosition);

                            // near the end of the list, load the next page
                            int itemCount = layoutManager.getItemCount();
                            // With 20 items and the last visible item at 18, 18 ≥ 18 and requests
                            // are not blocked, so the next page is loaded.
                            if (lastVisibleItem > 0) {
                                itemCount -= 2;
                                if (lastVisibleItem >= itemCount && !getBusy(LiveTakeTwoAudiceFragment2.this)) {
                                    LiveTakeTwoAudiceFragment2.this.onLoadMore();
                                }
                            }
                        }

                        // Scrolling to rest closes the mode chooser.
                        if (tipLayout != null && tipLayout.getVisibility() != View.GONE) {
                            tipLayout.setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // An empty list has no positions to mark.
                    if (recyclerView.getLayoutManager().getItemCount() <= 0)
                        return;
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                    if (layoutManager != null) {
                        // The grid manager set below takes this branch.
                        if (layoutManager instanceof GridLayoutManager) {
                            setMarkedPosition(LiveTakeTwoAudiceFragment2.this, ((GridLayoutManager) layoutManager).findLastVisibleItemPosition());
                        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;

                            // Allocated once and reused on later scrolls. callResolvePosition picks
                            // the furthest entry from it.
                            if (seatOrder == null) {
                                // One slot per span for the last visible positions.
                                seatOrder = new int[staggeredGridLayoutManager.getSpanCount()];
                            }

                            staggeredGridLayoutManager.findLastVisibleItemPositions(seatOrder);
                            LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                            // callResolvePosition returns the largest of the span positions.
                            setMarkedPosition(fragment, callResolvePosition(fragment, fragment.seatOrder));
                        }
                    }
                }
            });

            // Two spans so the grid shows two hosts per row; the span lookup comes from the
            // adapter.
            gridLayoutManager = new VideoChatGridLayoutManager(getActivity(), 2);
            gridLayoutManager.setSpanSizeLookup(adapter.obtainSpanSizeLookup(2));
            recyclerView_list.setLayoutManager(gridLayoutManager);
            recyclerView_list.setRefreshingColorResources(R.color.colorPrimary);
            // Caches four item views off screen.
            recyclerView_list.getRecyclerView().setItemViewCacheSize(4);

            // 6 dp spacing; kept in the field so applyViewMode can remove it.
            itemDecoration = new SpaceItemDecoration(DimenUtil.dp2px(getActivity(), 6.0F));
            recyclerView_list.addItemDecoration(itemDecoration);
            errorCount = -1;

            // Resolves to left 0 and right 1 (when there are two items) and skips the same-pair
            // check, because the reason is 12.
            updatePlayRange(0, 1, 12);
            // Schedules the first bullet fetch for the list layout.
            scheduleDelayedFetch(1);

            if (null != handler) {
                // 1.5 s later a second page (reason 2) is requested so the queue holds
                // replacements.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveTakeTwoAudiceFragment2.this.requestVideoChatList(2);
                    }
                }, 1500);
            }
        } else {

            // Appends after the existing items.
            adapter.addAll(dataList);
            // Reason 12 is a pull-to-refresh: the whole grid redraws and the pair is chosen from
            // the top again.
            if (index == 12) {
                adapter.notifyDataSetChanged();

                errorCount = -1;
                updatePlayRange(0, 1, 12);

            } else {
                // No right slot yet: the item after the left slot becomes the right slot, the
                // first new entity is marked playing, and it starts 300 ms later once laid out.
                if (rightPlayPosition == -1) {
                    rightPlayPosition = leftPlayPosition + 1;
                    LiveTakeTwoEntity liveTakeTwoEntity = dataList.get(0);
                    liveTakeTwoEntity.playstate = 1;
                    adapter.notifyItemChanged(rightPlayPosition);

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            LiveTakeTwoAudiceFragment2 fragment = LiveTakeTwoAudiceFragment2.this;
                            updateItem(fragment, fragment.rightPlayPosition, true, 3);
                        }
                    }, 300);
                }
            }

        }
    }

    public static void onDoubleNetData(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoUserListJson json, int index, int loadMode) {
        fragment.onDoubleNetData(json, index, loadMode);
    }

    public static Handler getHandler(LiveTakeTwoAudiceFragment2 liveTakeTwoAudiceFragment2) {
        return liveTakeTwoAudiceFragment2.handler;
    }

    /**
     * Builds the single-layout pager and its adapter on first data; later calls either reset the
     * list and jump to the top (reasons 3 and 4) or merge the data keeping the current page.
     */
    private void bindPagerList(int i, List<LiveTakeTwoEntity> dataList) {

        // The pager is built once and kept until applyViewMode leaves the single layout.
        if (pagerLayoutManager == null) {
            pagerLayoutManager = new ViewPagerLayoutManager(getActivity(), GridLayoutManager.VERTICAL);

            // No spacing between pages; this local decoration is separate from the list field.
            SpaceItemDecoration itemDecoration = new SpaceItemDecoration(0);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setRefreshingColorResources(R.color.colorPrimary);

            pagerLayoutManager.setAutoScrollEnabled(false);
            pagerLayoutManager.setItemPrefetchEnabled(true);
            recyclerView.getRecyclerView().setNestedScrollingEnabled(false);
            recyclerView.getRecyclerView().setHasFixedSize(true);
            recyclerView.getRecyclerView().setItemViewCacheSize(3);

            // Selecting a page records it and starts it; releasing a page stops the stream at that
            // position.
            pagerLayoutManager.setPageChangeListener(new PageChangeListener() {
                @Override
                public void onPageSelected(boolean isLeft, int f, View view) {
                    setSelectedPosition(LiveTakeTwoAudiceFragment2.this, f);
                    callPlayAt(LiveTakeTwoAudiceFragment2.this, f, view, isLeft, false);

                }

                @Override
                public void onPageRelease(int i, View view, boolean isLeft) {
                    // Stops only positions registered in playingRoomIds.
                    callReleaseSingleUser(LiveTakeTwoAudiceFragment2.this, isLeft, i);
                }

                @Override
                public void onInitComplete() {
                    AppLog.log("选中位置: onInitComplete");
                }
            });

            recyclerView.canScrollVertically(0);
            recyclerView.setLayoutManager(pagerLayoutManager);

        }

        // Item actions: 1 calls the host unless its state is "1", 2 opens the profile.
        if (itemSource == null) {
            itemSource = new ItemSource(getActivity(), new ItemEventCallback() {
                @Override
                public void onItemClick(int action, Object o, Object extra) {
                    LiveTakeTwoEntity dynamicEntity = null;
                    try {
                        dynamicEntity = (LiveTakeTwoEntity) o;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (null != dynamicEntity) {
                        if (action == 1) {
                            if (TextUtils.equals("1", dynamicEntity.getState())) {
                                ToastUtil.show("通话中，先和别人聊聊吧~");
                            } else {
                                LiveTakeTwoAudiceFragment2.this.callUser(dynamicEntity.userid, dynamicEntity.nickname, dynamicEntity.headpho);
                            }
                        } else if (action == 2) {
                            setNeedRefresh(LiveTakeTwoAudiceFragment2.this, true);
                            Navigator.openUserInfo(LiveTakeTwoAudiceFragment2.this.getContext(), dynamicEntity.userid);
                        }
                    }

                }

            });

            // The adapter and list are filled before it is attached.
            itemSource.setList(dataList, true);
            recyclerView.setAdapter(itemSource);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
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
                    // Marks the last visible page for the shared scroll bookkeeping.
                    setMarkedPosition(fragment, getPagerLayoutManager(fragment).findLastVisibleItemPosition());
                    recyclerView.getLayoutManager().getItemCount();

                }

            });

            // Two seconds after the first data, page 1 is requested so the queue holds
            // replacements.
            if (null != handler) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveTakeTwoAudiceFragment2.this.requestVideoChatList(1);
                    }
                }, 2000);
            }
        } else {
            // Reasons 3 and 4 come from the mode chooser and from the expired reload; they replace
            // the list and restart from the top.
            if (i == 3 || i == 4) {
                releaseSingleUser(false, currentPosition);

                if (pagerLayoutManager != null) {
                    pagerLayoutManager.setScrollEnabled(Boolean.FALSE);
                }
                itemSource.setList(dataList, true);
                recyclerView.getRecyclerView().smoothScrollToPosition(0);

            } else {
                // Other reasons merge new data while keeping the current page in place.
                itemSource.updateList(dataList, currentPosition);

            }
        }

    }
    /**
     * Set while a bullet record is waiting for its delay, so only one is sent at a time.
     */
    private boolean bulletSending;
    /**
     * Remembers the deferred flag of a start that was skipped as a repeat.
     */
    public boolean deferredPlay;
    public int pendingPosition;
    /**
     * Direction of the last single-layout move: true after moving to a higher position; used to
     * skip an unplayable page in the same direction.
     */
    public boolean singleFingerUp;
    /**
     * When set, the next single-layout start ignores the repeat check and clears it.
     */
    public boolean forceReplay;
    public int pageSize;

    /**
     * Starts the single-layout page at position: finds its view, skips a repeat, picks the entity
     * or a queued replacement, fills the page, registers the stream and starts it. Pages with
     * nothing to play are skipped by scrolling.
     */
    private void startPlay(int position, View itemView, boolean deferred, boolean forcePlay, boolean useReplacement) {
        ItemSource itemSource = this.itemSource;
        int size;
        if (itemSource != null && itemSource.getData() != null) {
            size = this.itemSource.getData().size();
        } else {
            size = 0;
        }
        // Positions outside the list only log.
        if (position >= 0 && position < size) {
            View targetView;
            // Without a given view, the view is looked up by adapter position and then by child
            // index.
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
            // Cleared on each start that gets a view; set again below only when the start is
            // skipped.
            this.deferredPlay = false;
            // Unless forceReplay is set, a repeat of lastPosition above 0 without forcePlay is
            // skipped: lastPosition 3 and position 3 return here, while position 0 is never
            // skipped.
            if (!forceReplay) {
                int previous = lastPosition;
                if (previous > 0 && position == previous && !forcePlay) {
                    this.deferredPlay = deferred;
                    return;
                }
            }
            forceReplay = false;
            LiveTakeTwoEntity entity = null;
            // useReplacement skips the page's own entity so a queued host is taken instead.
            if (!useReplacement) {
                try {
                    entity = this.itemSource.getItem(position);
                } catch (Exception e1) {
                    AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c\u51c6\u5907\u64ad\u653eposition\uff1a" + position + ",size:" + size
                            + " (1) e:" + e1.getMessage());
                }
            }
            int replaced;
            if (entity == null) {
                AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c\u51c6\u5907\u64ad\u653eposition\uff1a" + position
                        + ",entity\u4e3a\u7a7a, size:" + size);
                // No item at the position: an alternative other than the playing room is looked up.
                if (size > 0) {
                    // With items present, the newest valid queued host outside the playing room is
                    // used; replaced marks that it must be written into the page.
                    try {
                        entity = takeEntityFiltered(currentRoomId);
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
                // A page whose state is "2" is swapped for a queued host from another room.
                AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c \u64ad\u653eroom_id=" + entity.room_id + "  position:" + position
                        + "\uff0c\u8981\u64ad\u653e\u7684\u9879\u5df2\u7ecf\u662f\u88ab\u63a5\u901a\u72b6\u6001\u4e86,\u6362\u4e00\u4e2a");
                entity = takeEntityFiltered(this.itemSource.getItem(position).room_id);
                replaced = 1;
            } else {
                replaced = 0;
            }
            // Nothing to play: the pager moves on in the direction of the last move.
            if (entity == null) {
                AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c\u51c6\u5907\u64ad\u653eposition\uff1a" + position
                        + ",\u64ad\u653e\u5931\u8d25(2)  size: " + size + "  position: " + position + "  mSingleFingerUp: "
                        + singleFingerUp);
                try {
                    // Moving down: the next page, or back to the top at the end; with 5 items at
                    // position 4 it jumps to 0.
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
                            // Moving up from the top reverses direction and goes down instead.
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
            // Views of the page layout, by their single-layout ids.
            TXCloudVideoView videoView = (TXCloudVideoView) targetView.findViewById(R.id.video_view_single);
            ImageView coverView = (ImageView) targetView.findViewById(R.id.img_cover_single);
            ImageView headView = (ImageView) targetView.findViewById(R.id.img_head_single);
            TextView nicknameView = (TextView) targetView.findViewById(R.id.txt_nickname_single);
            TextView ageView = (RoundButton) targetView.findViewById(R.id.rb_age_single);
            TextView priceView = (TextView) targetView.findViewById(R.id.txt_price_single);
            RelativeLayout loadingLayout = (RelativeLayout) targetView.findViewById(R.id.layout_av_loading_single);
            AVLoadingIndicatorView loadingView = (AVLoadingIndicatorView) targetView.findViewById(R.id.av_loading_single);
            TextView stateView = (TextView) targetView.findViewById(R.id.txt_state_single);
            // A replacement is written into the adapter so the page shows the host that actually
            // plays.
            if (replaced != 0 && entity != null) {
                AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c\u76f4\u63a5\u66f4\u65b0\u8d44\u6599\uff1aentity" + entity.nickname
                        + ",getRoom_id:" + entity.getRoom_id() + ",\u6635\u79f0 :" + entity.nickname
                        + ",\u7528\u6237ID :" + entity.userid + ",room_id :" + entity.room_id + ",push_url:"
                        + entity.push_url);
                this.itemSource.updateItem(position, entity);
            }
            // Moving to a higher position marks a downward move, a lower one an upward move; the
            // same position keeps the flag.
            int previous = lastPosition;
            if (position > previous) {
                singleFingerUp = true;
            } else if (position < previous) {
                singleFingerUp = false;
            }
            // Recorded before the start so callbacks and later lookups see this page as current.
            this.currentEntity = entity;
            currentView = targetView;
            lastPosition = position;
            currentRoomId = entity.room_id;
            // State "1" shows the red state label and no loading view; any other state shows
            // loading and the green label.
            if (TextUtils.equals("1", entity.getState())) {
                stateView.setText("\u5df2\u88ab\u62a2\u547c");
                stateView.setBackgroundResource(R.drawable.bg_videochat_state_red);
                // 8 is View.GONE and 0 is View.VISIBLE.
                loadingLayout.setVisibility(8);
                loadingView.setVisibility(8);
                loadingView.hide();
            } else {
                loadingView.show();
                loadingLayout.setVisibility(0);
                stateView.setText("\u7b49\u5f85\u547c\u53eb");
                stateView.setBackgroundResource(R.drawable.bg_videochat_state_green);
            }
            loadAvatar(coverView, entity.headpho);
            coverView.setVisibility(0);
            loadAvatar(headView, entity.headpho);
            nicknameView.setText("" + entity.getNickname());
            ageView.setText("" + entity.getAge());
            priceView.setText("" + entity.getPrice());
            // Created once and reused across pages.
            if (livePlayer == null) {
                livePlayer = new TXLivePlayer(getContext());
            }
            LivePlayerHelper playerHolder = new LivePlayerHelper(livePlayer, videoView);
            // Registered under the room, the position and the start time before starting so stop
            // and timeout paths can find it.
            playerMap.put(this.currentEntity.room_id, playerHolder);
            playingRoomIds.put(position, this.currentEntity.room_id);
            positionRoomIds.put(position, this.currentEntity.room_id);
            entityAddTimeMap.put(this.currentEntity, SystemClock.elapsedRealtime());
            // The timeout check is scheduled before the start; a first frame removes the entry it
            // looks for.
            checkPlayTimeout(this.currentEntity, position);
            // Same id arithmetic as in playItem: the int cast applies before the modulo.
            int playId = (int) SystemClock.elapsedRealtime() % 10000;
            LiveTakeTwoEntity currentEntity = this.currentEntity;
            boolean result = playerHolder.startPlay(currentEntity.push_url, playId, currentEntity, new PlayEventListener() {
                @Override
                public void onPlayEvent(int event, Bundle bundle, int id, LiveTakeTwoEntity playedEntity) {
                    // 2003: playback has started, hide the loading and cover views
                    if (event == 2003) {
                        // currentView is read when the event arrives, so it is the view of the
                        // most recently started item.
                        if (LiveTakeTwoAudiceFragment2.accessCurrentView(LiveTakeTwoAudiceFragment2.this) != null) {
                            RelativeLayout layout1 = (RelativeLayout) LiveTakeTwoAudiceFragment2.accessCurrentView(LiveTakeTwoAudiceFragment2.this)
                                    .findViewById(R.id.layout_av_loading_single);
                            if (layout1 != null) {
                                layout1.setVisibility(8);
                            }
                            ImageView cover = (ImageView) LiveTakeTwoAudiceFragment2.accessCurrentView(LiveTakeTwoAudiceFragment2.this)
                                    .findViewById(R.id.img_cover_single);
                            if (cover != null) {
                                cover.setVisibility(8);
                            }
                        }
                        LiveTakeTwoAudiceFragment2.accessRoomUserIds(LiveTakeTwoAudiceFragment2.this)
                                .put(playedEntity.room_id, playedEntity.userid);
                        LiveTakeTwoAudiceFragment2.getRoomTimes(LiveTakeTwoAudiceFragment2.this)
                                .put(playedEntity.userid, SystemClock.elapsedRealtime());
                        if (LiveTakeTwoAudiceFragment2.getEntityTimes(LiveTakeTwoAudiceFragment2.this) != null) {
                            LiveTakeTwoAudiceFragment2.getEntityTimes(LiveTakeTwoAudiceFragment2.this).remove(playedEntity);
                        }
                    } else if (event == -2301 || event == -2303 || event == 3005) {
                        // The failed entity is removed from the timeout map so the timeout check
                        // does not act on it too.
                        if (LiveTakeTwoAudiceFragment2.getEntityTimes(LiveTakeTwoAudiceFragment2.this).containsKey(playedEntity)) {
                            LiveTakeTwoAudiceFragment2.getEntityTimes(LiveTakeTwoAudiceFragment2.this).remove(playedEntity);
                        }
                        // Online, the host is replaced; offline, the page only goes idle.
                        if (LiveTakeTwoAudiceFragment2.accessPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                            LiveTakeTwoEntity connectedEntity = null;
                            try {
                                connectedEntity = (LiveTakeTwoEntity) LiveTakeTwoAudiceFragment2.getUserEntities(LiveTakeTwoAudiceFragment2.this)
                                        .get(playedEntity.userid);
                            } catch (Exception e2) {}
                            // In playMode 1, a user that already has an entry in the getUserEntities
                            // map is not handled again.
                            if (connectedEntity != null) {
                                AppLog.d("\u5355\u4eba\u6a21\u5f0f\uff0c \u64ad\u653e\u5931\u8d25\u72b6\u6001\u7684\u7528\u6237 \u5df2\u7ecf\u5728\u88ab\u63a5\u901a\u5217\u8868\u91cc\u9762\u4e86 \uff0c\u4e0d\u91cd\u590d\u5904\u7406");
                                return;
                            }
                            // Only a failure of the room currently shown goes to accessPlayNextSingle; a
                            // failure of any room is still passed to pullStreamStatusFor.
                            if (TextUtils.equals(playedEntity.room_id,
                                    LiveTakeTwoAudiceFragment2.accessCurrentRoomId(LiveTakeTwoAudiceFragment2.this))) {
                                // Moves the pager to the next page, with reason 1.
                                LiveTakeTwoAudiceFragment2.accessPlayNextSingle(LiveTakeTwoAudiceFragment2.this, playedEntity, position, 1);
                            }
                            // Reports the failed stream's room, user and URL with the event code.
                            LiveTakeTwoAudiceFragment2.pullStreamStatusFor(LiveTakeTwoAudiceFragment2.this, playedEntity.room_id,
                                    playedEntity.userid, playedEntity.push_url, event);
                        } else {
                            // Offline: the page is marked idle and redrawn.
                            playedEntity.playstate = 0;
                            if (LiveTakeTwoAudiceFragment2.getSingleModeAdapter(LiveTakeTwoAudiceFragment2.this) != null) {
                                LiveTakeTwoAudiceFragment2.getSingleModeAdapter(LiveTakeTwoAudiceFragment2.this).notifyItemChanged(position);
                            }
                        }
                    }
                }
            }, true);
            // The start itself failed; it is handled only if the entity is still in the timeout
            // map, that is, nothing else has handled it yet.
            if (!result) {
                AppLog.d("\u5355\u4eba\u6a21\u5f0f \u64ad\u653e\u76f4\u63a5\u5931\u8d25result = " + result + " ,\u6635\u79f0:"
                        + this.currentEntity.nickname + " userid\uff1a" + this.currentEntity.userid + " ,room_id:" + this.currentEntity.room_id
                        + "  push_url:  " + this.currentEntity.push_url);
                if (entityAddTimeMap.containsKey(this.currentEntity)) {
                    entityAddTimeMap.remove(this.currentEntity);
                    // Online: skip to the next page and report the room; offline: just mark it
                    // idle.
                    if (playMode == 1) {
                        playNextSingle(this.currentEntity, position, 2);
                        LiveTakeTwoEntity failedEntity = this.currentEntity;
                        pullStreamStatus(failedEntity.room_id, failedEntity.userid, failedEntity.push_url, 0);
                    } else {
                        this.currentEntity.playstate = 0;
                        RecyclerView.Adapter itemAdapter = this.itemSource;
                        if (itemAdapter != null) {
                            itemAdapter.notifyItemChanged(position);
                        }
                    }
                }
            }
            // close to the end of the list: load more
            if (size - position < 2) {
                // Loads more with reason 14 when the end is near; with 5 items at position 4 the
                // remainder is 1.
                loadUserList(0, "", 14);
            }
            // Shows a weak-network toast when offline.
            checkNetworkStatus();
            return;
        }
        // Reached only when the position is outside the list.
        AppLog.d("\u51c6\u5907\u64ad\u653e,\u64ad\u653e\u5931\u8d25, position\uff1a" + position);
    }

    public static boolean isAutoSwitchEnabled(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.autoSwitchEnabled;
    }

    /**
     * Sizes the two-seat grid to the screen when AppInfoUtils.getVersionCode() is below 2130.
     */
    private void adjustLayout() {
        if (AppInfoUtils.getVersionCode() < 2130 && layout_grid != null) {
            int spacing = DimenUtil.dp2px(getContext(), 10.0F);
            int topMargin = DimenUtil.dp2px(getContext(), 12.0F);
            int screenWidth = DimenUtil.getScreenWidth(getContext());
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_grid.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = DimenUtil.dp2px(getContext(), 310.0F);
            layoutParams.topMargin = topMargin;
            layout_grid.setLayoutParams(layoutParams);
            // Three gaps across two items: a 1080 px screen with 30 px gaps gives (1080 − 90) / 2
            // = 495 px per item.
            int itemWidth = (screenWidth - spacing * 3) / 2;
            int videoHeight = DimenUtil.dp2px(getContext(), 243.0F);
            int itemHeight = DimenUtil.dp2px(getContext(), 298.0F);
            for (int index = 0; index < 2; index++) {
                LinearLayout.LayoutParams itemParams = (LinearLayout.LayoutParams) gridLayouts[index].getLayoutParams();
                itemParams.width = itemWidth;
                itemParams.height = itemHeight;
                gridLayouts[index].setLayoutParams(itemParams);
            }
            // The same size is applied to both video containers.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, videoHeight);
            crlVideoContainer.setLayoutParams(params);
            crlSeatOne.setLayoutParams(params);
        }
    }

    /**
     * Shows queued bullet records one at a time, each 13–16 s after the previous; with none queued
     * and the network up it schedules another fetch.
     */
    private void sendBulletRecord() {
        if (autoSwitchEnabled && bulletChatReady) {
            List<BullectVideoChatRecord> bulletRecords = this.bulletRecords;
            if (bulletRecords != null && bulletRecords.size() > 0) {
                // bulletSending stays set until the delayed runnable clears it, so only one record
                // is in progress.
                if (!bulletSending) {
                    bulletSending = true;
                    // Delay in seconds, between 13 and 16 inclusive.
                    int delaySeconds = randomInRange(13, 16);
                    try {
                        BullectVideoChatRecord record = this.bulletRecords.get(0);
                        BullectChatBean.TextBean bean = new BullectChatBean.TextBean();
                        bean.setType("6");
                        bean.setShow_time("4");
                        bean.setIn_time("2");
                        bean.setOut_time("2");
                        // Message time in whole seconds of wall-clock time.
                        bean.setMsg_time((int) (System.currentTimeMillis() / 1000L));
                        // Empty names and text get fixed fallback strings so the title is always
                        // complete.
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
                        // The record is removed only after addBullet succeeded; on an exception it
                        // stays and the flag is cleared so a later call can retry.
                        this.bulletRecords.remove(0);
                        // After the delay the flag is cleared and the next record is sent.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LiveTakeTwoAudiceFragment2.setPendingRefresh(LiveTakeTwoAudiceFragment2.this, false);
                                LiveTakeTwoAudiceFragment2.sendNextBullet(LiveTakeTwoAudiceFragment2.this);
                            }
                        }, delaySeconds * 1000L);
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        bulletSending = false;
                    }
                }
            } else if (playMode == 1) {
                // The queue ran dry while online, so another fetch is scheduled.
                scheduleDelayedFetch(3);
            }
        }
    }

    /**
     * Static bridge to tryFetchMore; position is the reason code.
     */
    public static boolean checkShowBadge(LiveTakeTwoAudiceFragment2 fragment, int position) {
        return fragment.tryFetchMore(position);
    }

    // after a delay, handles entries whose playback has not started within 8 seconds
    private void checkPlayTimeout(LiveTakeTwoEntity entity, int position) {
        // Captured in a local so the null check and the post use the same handler.
        Handler handler = this.handler;
        if (handler != null) {
            // 8100 ms is just past the 8000 ms limit, so a stream started together with this check
            // counts as timed out: started at 50 000, checked at 58 100, age 8100.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Timed-out entities are collected first and acted on afterwards so the shared
                    // map is not changed while it is iterated.
                    ArrayMap timedOut = new ArrayMap<>();
                    if (LiveTakeTwoAudiceFragment2.getEntityTimes(LiveTakeTwoAudiceFragment2.this) != null
                            && LiveTakeTwoAudiceFragment2.getEntityTimes(LiveTakeTwoAudiceFragment2.this).size() > 0) {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        ArrayMap seenRooms = new ArrayMap<>();
                        try {
                            for (Map.Entry entry : (Set<Map.Entry>) LiveTakeTwoAudiceFragment2.getEntityTimes(LiveTakeTwoAudiceFragment2.this)
                                    .entrySet()) {
                                long longValue = (Long) entry.getValue();
                                LiveTakeTwoEntity key = (LiveTakeTwoEntity) entry.getKey();
                                // Only one timed-out entity per room is taken.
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
                    // Each timed-out entity is acted on and then dropped from the start-time map.
                    if (timedOut.size() > 0) {
                        int foundPosition = -1;
                        for (Map.Entry entry : (Set<Map.Entry>) timedOut.entrySet()) {
                            LiveTakeTwoEntity key = (LiveTakeTwoEntity) entry.getKey();
                            if (key != null) {
                                // Only rooms still mapped to a position are acted on; the position
                                // is found by value, with the starting position as a fallback.
                                if (LiveTakeTwoAudiceFragment2.getIndexRoomIdMap(LiveTakeTwoAudiceFragment2.this)
                                        .containsValue(key.room_id)) {
                                    for (Map.Entry entry1 : (Set<Map.Entry>) LiveTakeTwoAudiceFragment2.getIndexRoomIdMap(LiveTakeTwoAudiceFragment2.this)
                                            .entrySet()) {
                                        if (TextUtils.equals((CharSequence) entry1.getValue(), key.room_id)) {
                                            foundPosition = (Integer) entry1.getKey();
                                            break;
                                        }
                                    }
                                    if (foundPosition == -1) {
                                        foundPosition = position;
                                    }
                                    // Only playMode 1 acts on a timeout: play status 1 goes to
                                    // accessPlayNextSingle, play status 3 to replaceItem, and
                                    // other statuses do nothing.
                                    if (LiveTakeTwoAudiceFragment2.accessPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                                        if (LiveTakeTwoAudiceFragment2.getListMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                                            LiveTakeTwoAudiceFragment2.accessPlayNextSingle(LiveTakeTwoAudiceFragment2.this, key, foundPosition, 3);
                                        } else if (LiveTakeTwoAudiceFragment2.getListMode(LiveTakeTwoAudiceFragment2.this) == 3) {
                                            LiveTakeTwoAudiceFragment2.replaceItem(LiveTakeTwoAudiceFragment2.this, key, foundPosition, 1);
                                        }
                                    }
                                }
                                // Removed whether or not it was acted on, so it is not reported
                                // again.
                                LiveTakeTwoAudiceFragment2.getEntityTimes(LiveTakeTwoAudiceFragment2.this).remove(entry.getKey());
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

    public static int setPausedIndex(LiveTakeTwoAudiceFragment2 fragment, int lastPlayPosition) {
        fragment.lastPlayPosition = lastPlayPosition;
        return lastPlayPosition;
    }

    /**
     * Stops every single- or list-layout player, marks its list item idle, and clears the map.
     */
    private void stopAllPlayers() {
        Map<String, LivePlayerHelper> playerMap = this.playerMap;
        if (playerMap != null && playerMap.size() > 0) {
            for (Map.Entry entry : this.playerMap.entrySet()) {
                try {
                    ((LivePlayerHelper) entry.getValue()).stop();
                    AppLog.d("\u505c\u6b62\u4f7f\u7528\u64ad\u653e(\u5168\u90e8) URl:" + ((LivePlayerHelper) entry.getValue()).getPlayUrl());
                    try {
                        // A failure on the list lookup only skips the idle marking; the player is
                        // still stopped.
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
            // Cleared after the loop so iteration is not disturbed.
            this.playerMap.clear();
        }
    }

    public static List getEntityList(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.cachedEntities2;
    }

    public static Map getPlayTimes(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.playTimes;
    }

    /**
     * playMode value under which failed or timed-out hosts are replaced.
     */
    private static final int PLAY_MODE_AUTO = 1;
    private boolean isFresh;
    private int checkCount;

    /**
     * Creates the fragment with index 0.
     */
    public static LiveTakeTwoAudiceFragment2 newInstance(SysParamBean sysParam) {
        return create(sysParam, 0);
    }

    public static boolean getBusy(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.isHangingUp;
    }

    /**
     * Stores sysParam under "title" and i under "index"; initData reads "index", and the static
     * sysParam is overwritten for every instance.
     */
    public static LiveTakeTwoAudiceFragment2 create(SysParamBean sysParam, int i) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("title", sysParam);
        bundle.putInt("index", i);
        LiveTakeTwoAudiceFragment2.sysParam = sysParam;
        LiveTakeTwoAudiceFragment2 liveTakeTwoAudiceFragment = new LiveTakeTwoAudiceFragment2();
        liveTakeTwoAudiceFragment.setArguments(bundle);
        return liveTakeTwoAudiceFragment;
    }

    /**
     * Stops both list slots by room, with index -1, so no item is refreshed.
     */
    private void stopBothUsers() {
        stopPlayback(-1, currentRoomId2, 0);
        stopPlayback(-1, otherRoomId, 0);
    }

    public static ViewPagerLayoutManager getPagerLayoutManager(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.pagerLayoutManager;
    }

    public static LiveTakeTwoEntity getSelectedEntity(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.currentEntity;
    }

    /**
     * Moves the single layout past a failed, timed-out or busy host at position; returns true if
     * the host's room was still playing, which lets scheduleUserCheck drop it.
     */
    private boolean playNextSingle(LiveTakeTwoEntity newData, int position, int index) {
        try {
            // Target is the next page; with 5 items and position 4 it becomes 5, which is out of
            // range, so it falls back to 3.
            lastPosition = position + 1;
            if(itemSource == null) return false;
            final int size = itemSource.getItemCount();
            boolean isBottom = false;
            // A position below -1 makes the target negative, so it restarts from 0.
            if (lastPosition < 0) {
                lastPosition = 0;
                isBottom = true;
            } else if(size == 1){
                // With a single item the page stays and is replayed in place.
                lastPosition = position;
                isBottom = true;
            } else if (lastPosition >= size || (position == size)) {
                lastPosition = position - 1;
            }

            // The host counts as playing if its room is still mapped to a position or is the
            // current room.
            boolean isPlaying = pagerLayoutManager != null
                    && (positionRoomIds.containsValue(newData.room_id) || TextUtils.equals(currentRoomId, newData.room_id));

            if (isPlaying) {
                // Moves on only while auto-switch is on, the network is up and the user is on page
                // 0 or on the failing page.
                if (autoSwitchEnabled && playMode == PLAY_MODE_AUTO) {
                    if (currentPosition == 0 || currentPosition == position) {
                        try {
                            // In place for a one-item list; otherwise smooth scrolling selects the
                            // target page, which starts through onPageSelected.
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
                    // Removes the room from the position map through its values view so the
                    // timeout check no longer finds it.
                    positionRoomIds.values().remove(newData.room_id);
                }
                // The failing item is swapped in the adapter, at once or 1200 ms later while the
                // list is being dragged.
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
                // True tells callers the playing host was handled.
                return true;
            }
            // The host was not playing: the pager may still move on, but nothing is unmapped or
            // swapped and false is returned.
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
        // No user id and a false status flag are passed; refreshes happen only when index is above
        // -1.
        stopPlayingUser(index, "", roomId, false, type);
    }

    /**
     * Sets isHangingUp, which blocks list requests while true.
     */
    public static boolean setBusy(LiveTakeTwoAudiceFragment2 fragment, boolean busy) {
        fragment.isHangingUp = busy;
        return busy;
    }

    /**
     * Stops and forgets the player of roomId, reports the call duration if a first frame was
     * recorded, and in the list layout refreshes the item at index.
     */
    private void stopPlayingUser(final int index, final String userId, String roomId, boolean isStatusZero, final int type) {
        try {
            // An empty room or an empty player map does nothing.
            if (!TextUtils.isEmpty(roomId)) {
                if (playerMap != null && playerMap.size() > 0) {
                    if (playerMap.containsKey(roomId)) {
                        // stop before remove, so the player is halted before its last reference in
                        // the map is dropped.
                        playerMap.get(roomId).stop();
                        playerMap.remove(roomId);


                        // The user is found by room, since the caller knows only the room.
                        if (roomUserIds.containsKey(roomId)) {
                            String usid = roomUserIds.get(roomId);
                            if (!TextUtils.isEmpty(usid)) {
                                if (callStartTimes.containsKey(usid)) {
                                    long startTime = callStartTimes.get(usid);
                                    reportCallDuration(usid, startTime);
                                } else {
                                    AppLog.log("停止使用播放(33333333)     mapUserid: " + usid + "  时长没有统计到");
                                }
                            }
                            roomUserIds.remove(roomId);
                        }
                    }

                    // Item refresh applies to the list layout (viewType 3) only.
                    if (viewType == 3) {//单人模式
                        if (index > -1) {
                            if (adapter != null) {
                                try {
                                    // While the list is dragged, the refresh waits 1200 ms so
                                    // items do not change under the finger.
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
        return fragment.playListener;
    }

    public static boolean setFresh(LiveTakeTwoAudiceFragment2 fragment, boolean fresh) {
        fragment.isFresh = fresh;
        return fresh;
    }

    public static int getRetryCount(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.retryCount;
    }

    /**
     * Attaches the bullet view once bullets are allowed; with setData true it also schedules a
     * fetch.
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

    /**
     * Sets isDataLoaded, which keeps onPause from switching auto-play off.
     */
    public static boolean setNeedRefresh(LiveTakeTwoAudiceFragment2 fragment, boolean refresh) {
        fragment.isDataLoaded = refresh;
        return refresh;
    }

    // Reloads the list when the last load is more than a minute old, otherwise resumes playback.
    private void reloadIfExpired() {
        try {
            // Compared with lastCallTime, the time of the last list request.
            long thisTime = SystemClock.elapsedRealtime();
            // elapsedRealtime is monotonic, so wall-clock changes do not affect the 60000 ms (one
            // minute) limit. While lastCallTime is still 0, any device uptime above 60 s
            // triggers a reload.
            if (thisTime - lastCallTime > 60000L) {
                AppLog.log("onResume 超过tab切换时间了，重新拉接口，thisTime：" + thisTime + "  lastCallTime:" + lastCallTime);
                // A forced reset keeps the layout, clears positions and caches, and reloads with
                // reason 4.
                applyViewMode("", true);
                loadUserList(0, "", 4);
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
                // Within the minute the current layout just resumes.
                resumePlayback();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns currentPage, the reason code of the last loadUserList call.
     */
    public static int getListIndex(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.currentPage;
    }

    /**
     * Writes lastPlayPosition and returns the value.
     */
    public static int setMarkedPosition(LiveTakeTwoAudiceFragment2 fragment, int position) {
        fragment.lastPlayPosition = position;
        return position;
    }

    /**
     * Forwards first, second and third only; the play pair is derived inside applyPlayRange.
     */
    public static void callUpdateLayout(LiveTakeTwoAudiceFragment2 fragment, int first, int second, int third, int fourth, int fifth) {
        fragment.applyPlayRange(first, second, third, -1, -1);
    }

    /**
     * Forgets attachment and queued records so showBulletChat attaches afresh later.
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

    /**
     * Returns the largest value of the span positions.
     */
    public static int callResolvePosition(LiveTakeTwoAudiceFragment2 fragment, int[] positions) {
        return fragment.maxOf(positions);
    }

    /**
     * Stops the single-layout page at index if it was started: by the page entity's room, or by
     * currentRoomId when the entity is missing.
     */
    private void releaseSingleUser(boolean isReq, int index) {
        try {
            // Only positions registered by startPlay are released, and each once.
            if (!playingRoomIds.containsKey(index)) return;
            playingRoomIds.remove(index);
            LiveTakeTwoEntity model = null;
            try {
                if (itemSource != null && itemSource.getList() != null) {
                    model = (LiveTakeTwoEntity) itemSource.getList().get(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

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
            // Counts towards the error threshold.
            increaseErrorCount();
        } catch (Exception e) {
            AppLog.log("单人模式释放失败,e:" + e.getMessage());
        }
    }

    /**
     * Records a busy host, then after 4 s tops up the queue and after 6.01 s replaces each
     * recorded host that has been busy for more than 6 s.
     */
    private void scheduleUserCheck(final LiveTakeTwoEntity model) {
        if (handler != null && model != null) {

            // The time and the entity are stored per user; the delayed sweep looks them up by user
            // id.
            long curTime = SystemClock.elapsedRealtime();
            playTimes.put(model.userid, curTime);
            userEntities.put(model.userid,model);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkShowBadge(LiveTakeTwoAudiceFragment2.this, 13);
                }
            }, 4 * 1000);
            // The extra 10 ms makes the entry just recorded older than 6000 ms when the sweep
            // runs.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    long curTime = SystemClock.elapsedRealtime();
                    boolean needCheckPosition = false;
                    for (Map.Entry entry : (Set<Map.Entry>) getPlayTimes(LiveTakeTwoAudiceFragment2.this).entrySet()) {
                        long time = (Long) entry.getValue();
                        String userId = (String) entry.getKey();

                        if (curTime - time > 6 * 1000) {
                            LiveTakeTwoEntity liveTakeTwoEntity = (LiveTakeTwoEntity) getUserEntities(LiveTakeTwoAudiceFragment2.this).get(userId);
                            // Replacement runs only while online; tempIndex 7 marks a
                            // single-layout host, anything else a list host replaced with mode 2.
                            if(liveTakeTwoEntity != null && accessPlayMode(LiveTakeTwoAudiceFragment2.this) == 1){
                                if(liveTakeTwoEntity.getTempIndex() == 7){
                                    needCheckPosition = accessPlayNextSingle(LiveTakeTwoAudiceFragment2.this,liveTakeTwoEntity,liveTakeTwoEntity.playIndex,7);
                                }
                                else{
                                    needCheckPosition = replaceItem(LiveTakeTwoAudiceFragment2.this,liveTakeTwoEntity,liveTakeTwoEntity.playIndex,2);
                                }
                            }
                            // The user is forgotten only when the replacement reported that it
                            // acted.
                            if(needCheckPosition)
                            getUserEntities(LiveTakeTwoAudiceFragment2.this).remove(userId);
                        }
                    }
                }
            }, 6 * 1000 + 10);
        }
    }

    /**
     * Removes from cacheQueue each entry whose user appears in newList, so the newer data wins: a
     * queue [A, B] and new [B, C] leave [A].
     */
    private void removeDuplicates(List<LiveTakeTwoEntity> newList, List<LiveTakeTwoEntity> cacheQueue) {
        try {
            int newSize = newList.size();
            if (newSize > 0 && cacheQueue != null && cacheQueue.size() > 0) {
                for (int i = 0; i < newSize; i++) {
                    // A fresh iterator per new entry allows removal during the walk.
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
     * Single-layout response handler: reason 12 rebuilds the list from scratch, other reasons
     * merge; the result binds the pager or, when every host was a duplicate, triggers a retry.
     */
    private void handleNetData(LiveTakeTwoUserListJson param, int cmdIndex) {
        if (param != null) {
            List<LiveTakeTwoUserListJson.DataBean> data = param.getData();

            // A non-empty response hides the start button, the two-seat grid and its bottom bar,
            // and shows the single layout.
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
                    // Reason 12 drops the queue and takes the response as is, without merging with
                    // the current pages.
                    if (cmdIndex == 12) {
                        cachedEntities2.clear();
                        for (int i = 0; i < size; i++) {
                            try {
                                LiveTakeTwoEntity model = new LiveTakeTwoEntity();

                                model.setAge(data.get(i).getAge() + "");
                                model.setHeadpho(data.get(i).getHeadpho() + "");
                                model.setNickname(data.get(i).getNickname() + "");
                                model.setPrice(data.get(i).getPrice() + "");
                                model.setMemosound(data.get(i).getMemosound() + "");
                                model.setUrlValid(true);
                                model.setRoom_id(data.get(i).getRoom_id() + "");
                                model.setPush_url(new String(StringCodec.decode(data.get(i).getPush_url() + "")));
                                model.setUserid(data.get(i).getUserid() + "");
                                tempDatas.add(model);
                            } catch (Exception e) {
                                AppLog.log("afterGetNetData1(1), error: " + e.getMessage());
                            }
                        }
                    } else {
                        // Other reasons merge: hosts already on a page are swapped in place and
                        // only new hosts come back.
                        mergeSingleModeData(size, data, tempDatas);
                    }
                }

                //去重由于新拉取回来的数据，与老数据有重复,要去除重复条目
                removeDuplicates(tempDatas, cachedEntities2);

                // Queued copies of these hosts were removed above, so the bound list carries the
                // newest data.
                int size2 = tempDatas.size();
                if (size2 > 0) {
                    bindPagerList(cmdIndex, tempDatas);
                } else {
                    AppLog.log("单人模式, 【【【拉回来的数据不重复的条数】】】：  " + size2 + "  index: " + cmdIndex);

                    // Nothing new: when the isSingleMode flag is set, a refill with reason 11,
                    // which skips the throttle, runs 1 s later.
                    if (isSingleMode) {
                        if(handler != null) {
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    checkShowBadge(LiveTakeTwoAudiceFragment2.this, 11);
                                }
                            }, 1000);
                        }
                    }
                }

            } else {
                AppLog.log("拉取网络数据为空 ， 单人模式");
                // An empty response with an empty queue shows the no-user view.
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
     * Refreshes the list item at index: type 5 swaps in the newest queued host not on screen, any
     * other type just marks it idle.
     */
    private void refreshItemAt(int index, String userId, int type, String roomId) {
        if (index > -1) {
            try {
                // Type 5 comes from refreshPendingSeats' reason code path; stopPlayingUser passes
                // its own type through.
                if (type == 5) {
                    LiveTakeTwoEntity model = takeEntityNotInList(userId, roomId);
                    if (model != null) {
                        adapter.setItemAt(model, index); //根据索引，刷新对应某个position
                        AppLog.log("女生下线刷新   列表模式（5）, 需要替换的索引:" + index + " ， 新的昵称:" + model.nickname + "   room_id:" + model.room_id + "   地址 :" + model.push_url + "  type_view:" + viewType + "  playLeft:" + leftPlayPosition + "  playRight:" + rightPlayPosition);
                    } else {
                        AppLog.log("女生下线刷新   列表模式（4）, 需要替换的索引:" + index + "  没有取到可替换用户");
                    }
                } else {
                    ((LiveTakeTwoEntity) adapter.getData().get(index)).playstate = 0;
                    // The change is redrawn at that position only.
                    adapter.notifyItemChanged(index);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static Map getUserEntities(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.userEntities;
    }
    private int firstPosition; // last visible item of the current play range

    /**
     * Seeded by the list scroll listener while -1 and read by selectPlayItems as the left slot.
     */
    private int firstVisibleItem = -1;
    /**
     * Seeded by the list scroll listener while -1 and stored as lastVisiblePosition by
     * selectPlayItems.
     */
    private int lastVisibleItem = -1;

    /**
     * List-layout response handler: merges, de-duplicates, queues for some reasons, picks the
     * first play pair when none is set, and hands the data to showListData.
     */
    private void onListNetData(LiveTakeTwoUserListJson body, int from) {
        if (body != null) {
            List<LiveTakeTwoUserListJson.DataBean> data = body.getData();
            // An empty response shows the no-user view only when nothing is queued either.
            if (data == null || data.size() <= 0) {
                AppLog.d("拉取网络数据为空 ， 列表模式");
                if (cachedEntities2 == null || cachedEntities2.size() == 0) {
                    layout_no_user.setVisibility(View.VISIBLE);
                }
                return;
            }
            List<LiveTakeTwoEntity> dataList = new ArrayList<>();  //json转化的实体

            int netSize = data.size();
            actionButton.setVisibility(View.GONE);
            rl_bottom.setVisibility(View.GONE);
            layout_grid.setVisibility(View.GONE);
            if (layout_live_take_two_audice_fragment_type3.getVisibility() != View.VISIBLE)
                layout_live_take_two_audice_fragment_type3.setVisibility(View.VISIBLE);

            // Hosts already in the grid are updated in place; only new ones come back in dataList.
            mergeListModeData(netSize, data, dataList);

            // Queued copies of hosts in this batch are dropped before the batch is used.
            removeDuplicates(dataList, cachedEntities2); //去重

            if (dataList.size() > 0) {
                // Reasons above 4 also queue the batch: reason 9 queues it, reasons 1–4 do not.
                if(from > 4) {
                    cachedEntities2.addAll(dataList);
                }
                switch (from) {
                    // Pull-to-refresh stops both slots and clears the adapter so the new batch
                    // starts from position 0.
                    case 12:
                        stopBothUsers();
                        leftPlayPosition = -1;
                        if (adapter != null)
                            adapter.reset();
                        break;
                    // Initial load and its follow-up page choose the pair afresh.
                    case 1:
                    case 2:
                        leftPlayPosition = -1;
                        break;
                }
                // With no left slot, the first new entity is slot 0 and, if present, the second is
                // slot 1.
                if (leftPlayPosition < 0) {
                    leftPlayPosition = 0;
                    rightPlayPosition = -1;
                    dataList.get(0).playstate = 1;
                    if (adapter != null)
                        adapter.notifyItemChanged(leftPlayPosition);
                    if (dataList.size() > 1) {
                        rightPlayPosition = 1;
                        dataList.get(1).playstate = 1;
                        if (adapter != null)
                            adapter.notifyItemChanged(rightPlayPosition);
                    }
                }
                // The grid is built or appended to after the slots are chosen.
                showListData(dataList, from);
            } else {
                AppLog.d(" 列表模式  【【【接口拉回来的不重复数据个数】】】 ： 0   ");
            }
        } else {
            layout_no_user.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns callStartTimes, the first-frame times used for duration reports.
     */
    public static Map getRoomTimes(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.callStartTimes;
    }

    /**
     * Returns entityAddTimeMap, the start times read by the timeout check.
     */
    public static Map getEntityTimes(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.entityAddTimeMap;
    }
    /**
     * Returns viewType.
     */
    public static int getListMode(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.viewType;
    }

    /**
     * Static bridge to replaceItemView.
     */
    public static boolean replaceItem(LiveTakeTwoAudiceFragment2 fragment, LiveTakeTwoEntity entity, int position, int model) {
        return fragment.replaceItemView(entity, position, model);
    }


    /**
     * Arguments pass through in order; the callers here give room id, user id, push URL and event
     * code.
     */
    public static void pullStreamStatusFor(LiveTakeTwoAudiceFragment2 fragment, String type, String roomId, String pushUrl, int position) {
        fragment.pullStreamStatus(type, roomId, pushUrl, position);
    }

    /**
     * Replaces a failed, timed-out or busy list host: at a playing slot the newest queued host not
     * on screen takes its place, otherwise or when none is queued the item only gets a state and
     * goes idle.
     */
    private boolean replaceItemView(LiveTakeTwoEntity entity, int position, int mode) {
        try {
            if (entity != null) {
                //销毁播放器
                if(playerMap != null && playerMap.size() > 0 && playerMap.containsKey(entity.room_id)){
                    // The host's player is released whether or not a replacement is found.
                    playerMap.get(entity.room_id).release();
                    playerMap.remove(entity.room_id);
                }
                if (position == leftPlayPosition || position == rightPlayPosition) {
                    // Only playing slots are refilled; other positions just show their state.
                    LiveTakeTwoEntity newEntity = takeEntityNotInList(entity.userid, entity.room_id);
                    if (newEntity != null) {
                        if (pendingReplacements != null && pendingReplacements.containsKey(entity))
                            pendingReplacements.remove(entity);
                        //更新item
                        AppLog.d("准备了一个可替换对象， 位置:" + position + " 新人昵称：" + newEntity.nickname + "  room_id:" + newEntity.room_id + ",isScrolling：" + isLeftSeatBusy
                                + "  用户ID： " + newEntity.userid + ", push_url： " + newEntity.push_url+ "  被替换的对象：room_id:" + entity.room_id + "  push_url:" + entity.push_url);

                        // The swap happens at once, or 1200 ms later while the list is being
                        // dragged.
                        if (position > -1) {
                            if (!isLeftSeatBusy) {
                                handleSeatSwapFor(position, entity, newEntity);
                            } else {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        accessHandleSeatSwap(LiveTakeTwoAudiceFragment2.this, position, entity, newEntity);
                                    }
                                }, 1200l);
                            }
                        }
                        // True after a replacement was found.
                        return newEntity != null;
                    } else {
                        // Parked so onNetData retries it when a new page arrives.
                        pendingReplacements.put(entity, position);
                        // Mode 2, from scheduleUserCheck, sets state "1"; any other mode sets "2".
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
                    // Not a playing slot: state and idle only, nothing parked.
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
        // Runs only for reason 0; other reasons leave the item flags as they are.
        if (lastVisiblePosition > -1 && model == 0) {
            // Both slots set: the left is cleared, and the right too when it is within the list.
            if (leftPlayPosition > -1 && rightPlayPosition > -1) {
                if (leftPlayPosition >= 0 && leftPlayPosition < size) {
                    adapter.getItems().get(leftPlayPosition).playstate = 0;
                    if (rightPlayPosition >= 0 && rightPlayPosition < size) {
                        adapter.getItems().get(rightPlayPosition).playstate = 0;
                        adapter.notifyItemChanged(leftPlayPosition);
                        adapter.notifyItemChanged(rightPlayPosition);
                    } else {
                        adapter.notifyItemChanged(leftPlayPosition);
                    }
                }
            } else {
                // At most one slot set: each slot inside the list is cleared on its own.
                if (leftPlayPosition >= 0 && leftPlayPosition < size) {
                    adapter.getItems().get(leftPlayPosition).playstate = 0;
                    adapter.notifyItemChanged(leftPlayPosition);
                }
                if (rightPlayPosition >= 0 && rightPlayPosition < size) {
                    adapter.getItems().get(rightPlayPosition).playstate = 0;
                    adapter.notifyItemChanged(rightPlayPosition);
                }
                AppLog.d("计算出播放的二个item,先停止原来播放 playLeft:" + leftPlayPosition + "  playRight:" + rightPlayPosition + "  ,lastPosition:" + lastVisiblePosition);
            }
        }
    }

    /**
     * Two-seat response handler: builds entities, de-duplicates against the queue and appends
     * them, then fills seats according to the reason.
     */
    private void onDoubleNetData(LiveTakeTwoUserListJson json, int mode, int from) {

        try {
            // An empty list only logs.
            if (json.getData().size() > 0) {
                actionButton.setVisibility(View.GONE);
                layout_grid.setVisibility(View.VISIBLE);
                rl_bottom.setVisibility(View.VISIBLE);
                if (layout_live_take_two_audice_fragment_type2.getVisibility() != View.VISIBLE)
                    layout_live_take_two_audice_fragment_type2.setVisibility(View.VISIBLE);
                List<LiveTakeTwoEntity> entityList = new ArrayList<>();
                // Entities are built without an add time, and the push URL is decoded as in the
                // other layouts.
                for (int i = 0; i < json.getData().size(); i++) {
                    LiveTakeTwoEntity entity = new LiveTakeTwoEntity();
                    entity.setAge(json.getData().get(i).getAge());
                    entity.setHeadpho(json.getData().get(i).getHeadpho());
                    entity.setNickname(json.getData().get(i).getNickname());
                    entity.setPrice(json.getData().get(i).getPrice());
                    entity.setMemosound(json.getData().get(i).getMemosound());
                    entity.setUrlValid(true);
                    entity.setRoom_id(json.getData().get(i).getRoom_id());
                    // The push URL is decoded through StringCodec.convert before it is stored.
                    entity.setPush_url(new String(StringCodec.decode(json.getData().get(i).getPush_url())));
                    entity.setUserid(json.getData().get(i).getUserid());
                    entityList.add(entity);
                }

                // Queued copies of these hosts are dropped so the new data wins.
                removeDuplicates(entityList, cachedEntities2); //去重
                if (entityList.size() > 0)
                    cachedEntities2.addAll(entityList);
                    // The else branch below belongs to this from check, not to the size check.
                    // Codes 10 and 16 click the seat views; every other code goes to
                    // startIdleSeats.
                    if (from == 10 || from == 16) {
                        // Reasons 10 and 16 click each seat that has no entries yet or whose host
                        // is marked "1", which restarts that seat with a queued host.
                        for (int i = 0; i < 2; i++) {
                            if ( cachedEntities.isEmpty() || (cachedEntities.get(i)!=null && TextUtils.equals("1", cachedEntities.get(i).state))) {
                                if (itemLayouts != null && itemLayouts[i] != null) {
                                    itemLayouts[i].performClick();
                                }
                                AppLog.d("双人模式  拉回数据之后的播放 index =" + from);
                            }
                        }

                } else {
                    // Other reasons start idle seats through startIdleSeats.
                    startIdleSeats(from);
                }
            } else {
                AppLog.d("拉取网络数据为空 ， 双人模式");
            }
        } catch (Exception e) {
            AppLog.d(" 双人模式afterGetNetData2： " + cachedEntities2.size() + " 错误信息e:" + e.getMessage());
        }
    }

    /**
     * Handles responses to requestVideoChatList: the single and list layouts merge into the queue,
     * and any other layout goes to onDoubleNetData.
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

                // The default case returns, so the two-seat layout skips the queueing below.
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
                // Only new hosts are queued.
                if (dataList.size() > 0) {
                    removeDuplicates(dataList, cachedEntities2); //去重
                    cachedEntities2.addAll(dataList);
                    switch (viewType) {
                        case 1:
                            // If the current page's host is taken ("1" or "2"), the page restarts
                            // with a queued host.
                            if (itemSource != null && currentPosition > -1) {
                                LiveTakeTwoEntity currentEntity = itemSource.getEntity(currentPosition);
                                if (currentEntity != null && (TextUtils.equals(currentEntity.getState(), "1") || TextUtils.equals(currentEntity.getState(), "2"))) {
                                    startPlay(currentPosition, currentView, false, true, true);
                                }
                            }
                            break;
                        case 3:
                            // Parked list replacements are retried now that new hosts are queued.
                            if (pendingReplacements != null && pendingReplacements.size() > 0) {
                                // Iterates a copy because replaceItemView removes entries from
                                // pendingReplacements.
                                for (Map.Entry<LiveTakeTwoEntity, Integer> entry : new HashMap<>(pendingReplacements).entrySet()) {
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
     * Reports a room's stream status to the server once per room; on success the user's queued
     * entries are dropped.
     */
    private void pullStreamStatus(String apiKey, String userId, String imLoginParams, int index) {
        try {
            // A room stays in pullingStreams after a failure as well, so it is not requested again
            // until the map is cleared.
            if (pullingStreams.containsKey(apiKey))
                return;
            pullingStreams.put(apiKey, index);
            NetworkClient.getInstance().requestPullStatus(apiKey, userId
                    , new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String data) {
                            // The de-duplication map is cleared once it holds more than 10 rooms.
                            if (getRoomPlayIndexMap(LiveTakeTwoAudiceFragment2.this) != null && getRoomPlayIndexMap(LiveTakeTwoAudiceFragment2.this).size() > 10) {
                                getRoomPlayIndexMap(LiveTakeTwoAudiceFragment2.this).clear();
                            }
                            // The host's stream failed, so queued copies of the user are dropped.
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
     * Drops queued hosts added more than 30 000 ms ago; an entry added at 40 000 is dropped at 70
     * 001.
     */
    public void removeExpiredEntities() {
        try {
            long cTime = SystemClock.elapsedRealtime();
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
     * Chooses the pair from a visible range with no explicit pair.
     */
    private void updatePlayRange(int firstVisible, int lastVisible, int from) {
        applyPlayRange(firstVisible, lastVisible, from, -1, -1);
    }

    /**
     * Works out the left and right items to play; a negative playLeft means they are derived from the visible range
     */
    private void applyPlayRange(int firstVisible, int lastVisible, int from, int playLeft, int playRight) {
        // Set when the current slot already shows its recorded room, which makes the method return
        // without restarting.
        boolean samePair = false;
        int size;
        if (adapter != null && adapter.getItems() != null) {
            size = adapter.getItems().size();
        } else {
            size = 0;
        }
        boolean forceChange;
        // A negative playLeft derives the pair from the visible range.
        if (playLeft <= -1) {
            // Six visible items (first 2, last 7) play the middle pair 4 and 5.
            if (lastVisible - firstVisible == 5) {
                AppLog.d("见头见尾index : " + from + " playLeft:" + leftPlayPosition + "  playRight:" + rightPlayPosition
                        + "   firstVisibleItem:" + firstVisible + "   lastPosition:" + lastVisiblePosition + "   lastVisibleItem:" + lastVisible);
                playLeft = lastVisible - 3;
                playRight = lastVisible - 2;
                forceChange = false;
            } else if (lastVisiblePosition <= lastVisible) {
                // Scrolling forward with an even last item plays it alone in the left slot: last 6
                // gives left 6 and no right.
                if (lastVisible % 2 == 0) {
                    playLeft = lastVisible;
                    forceChange = false;
                    playRight = -1;
                } else if (from == 12 || firstVisible == 0) {
                    // Reason 12 or a list at the top plays items 0 and 1 as they exist; reason 12
                    // also forces the restart.
                    playLeft = size > 0 ? 0 : -1;
                    playRight = size > 1 ? 1 : -1;
                    forceChange = from == 12;
                } else {
                    // An odd last item further down plays it with the item before: first 2, last 5
                    // gives 4 and 5.
                    playLeft = lastVisible - 1;
                    playRight = lastVisible;
                    forceChange = false;
                }
            } else if (firstVisible == 0) {
                // Scrolled back to the top: items 0 and 1.
                forceChange = false;
                playLeft = 0;
                playRight = 1;
            } else {
                // Scrolled back elsewhere: the last visible item and the one before.
                playLeft = lastVisible - 1;
                playRight = lastVisible;
                forceChange = false;
            }
        } else if (playRight <= size - 1) {
            // An explicit pair whose right index is inside the list is kept.
            forceChange = false;
        } else {
            // An explicit right index past the end is pulled in to the item after the left one, or
            // dropped when that is past the given right index.
            int next = playLeft + 1;
            if (next <= playRight) {
                playRight = next;
            } else {
                playRight = -1;
            }
            forceChange = false;
        }
        // Unless forced, a pair that keeps one index and whose slot still shows its recorded room
        // is left playing.
        if (!forceChange) {
            int oldLeft = leftPlayPosition;
            // Either index matching is enough to run the room comparison.
            if (playLeft == oldLeft || playRight == rightPlayPosition) {
                try {
                    if (rightPlayPosition > -1) {
                        samePair = TextUtils.equals(adapter.getItems().get(rightPlayPosition).room_id, otherRoomId);
                    } else if (oldLeft > -1 && TextUtils.equals(adapter.getItems().get(leftPlayPosition).room_id, currentRoomId2)) {
                        samePair = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The same rooms are still playing, so nothing is restarted.
                if (samePair) {
                    return;
                }
            }
        }
        // Stopping must run before leftPlayPosition and rightPlayPosition are overwritten, because it works
        // on the old indices.
        stopPlayingItems(size, from);
        // Stops both slots' streams by room before the new pair starts.
        stopBothUsers();
        // The new pair and range are recorded for the next comparison.
        leftPlayPosition = playLeft;
        rightPlayPosition = playRight;
        lastVisiblePosition = lastVisible;
        // Starts both slots; reason 12 delays them by 300 and 350 ms.
        replayPositions(from);
        checkNetworkStatus();
    }

    /**
     * Loads the first page when a network is available, otherwise shows the empty view with a
     * retry button.
     */
    private void checkNetworkAndLoad() {
        int networkType = NetworkUtil.getNetworkType();
        // A type above 0 means connected; 1 is the type that skips the data-usage toast.
        if (networkType > 0) {
            playMode = 1;
            loadUserList(0, "", 1);
            if (networkType != 1) {
                ToastUtil.showToast("当前为非WIFI环境，请注意流量消耗");
            }
        } else {
            // Offline: failure handlers stop replacing hosts and every layout is hidden.
            playMode = 0;
            layout_videochat_empty.setVisibility(View.VISIBLE);
            layout_top_title.setVisibility(View.GONE);
            layout_live_take_two_audice_fragment_type1.setVisibility(View.GONE);
            layout_live_take_two_audice_fragment_type2.setVisibility(View.GONE);
            layout_live_take_two_audice_fragment_type3.setVisibility(View.GONE);
            rb_button_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks within 1200 ms of the last one are ignored.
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
     * Starting from -1, the fourth call reaches 3 and triggers ActivityStopHelper; after the reset
     * to 0 every third call does.
     */
    private void increaseErrorCount() {
        if (++errorCount > 2) {
            errorCount = 0;
            ActivityStopHelper.handle(getContext());
        }
    }

    /**
     * Picks the list pair from the first visible item and its neighbour and replays them.
     */
    private void selectPlayItems(int from) {
        int size;
        if (adapter != null && adapter.getItems() != null) {
            size = adapter.getItems().size();
        } else {
            size = 0;
        }
        AppLog.d("播放项的选择，size : " + size + "  playLeft:" + leftPlayPosition + "  playRight:" + rightPlayPosition
                + "  lastVisibleItem:" + lastVisibleItem + "  lastPosition:" + lastVisiblePosition + "  firstPosition:" + firstPosition);
        stopPlayingItems(size, from);
        stopBothUsers();
        // The left slot is the first visible item, or 0 when none was recorded.
        if ((leftPlayPosition = firstVisibleItem) < 0) {
            leftPlayPosition = 0;
        }
        // The right slot is the next item, or -1 past the end: left 4 in a 5-item list gives -1.
        if ((rightPlayPosition = leftPlayPosition + 1) >= size) {
            rightPlayPosition = -1;
        }
        lastVisiblePosition = lastVisibleItem;
        replayPositions(from);
        checkNetworkStatus();
    }
    public ImageView backgroundImage;
    public ImageView iconImage;
    public LinearLayout hintLayout;

    /**
     * Wires the two seats of the two-seat layout: a seat click swaps in the next queued host, the
     * avatar opens the profile, and the voice button plays the host's voice signature.
     */
    public void bindItemListeners() {
        for (int i = 0; i < 2; i++) {
            // The seat index is stored as the tag so shared listeners know which seat was clicked.
            itemLayouts[i].setTag(i);
            videoViews[i].setTag(i);
            coverLayouts[i].setTag(i);
            playVoiceLayouts[i].setTag(i);
            itemLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        final int position = (int) view.getTag();
                        // Stops any voice playback and the seat's stream before the seat changes
                        // host.
                        VolumeHelper.stop();
                        playerHelpers[position].stop();
                        ((LiveTakeTwoEntity) getCachedEntities(LiveTakeTwoAudiceFragment2.this).get(position)).playstate = 0;
                        // Reports the outgoing host's call duration from that seat's first-frame
                        // time.
                        accessReportCallDuration(LiveTakeTwoAudiceFragment2.this,
                                ((LiveTakeTwoEntity) getCachedEntities(LiveTakeTwoAudiceFragment2.this).get(position)).userid,
                                getRecentIds(LiveTakeTwoAudiceFragment2.this)[position]); // 结束画面上报呼叫时长
                        // The seat goes back to its cover and loading state until the next host
                        // starts.
                        hidePlayView(position);
                        showLoadingView(position); // 显示封面
                        hideUserInfoLayout(position);
                        sendPlayResultMessage(position);
                        // Reason 1 takes the next host from the queue.
                        startPlay(position, 1);
                        if (tipLayout != null && tipLayout.getVisibility() != View.GONE) {
                            tipLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            videoViews[i].setOnClickListener(playViewClickListener);
            // Stored under a separate key so it does not replace the plain seat tag.
            avatarViews[i].setTag(-300747386, i);
            avatarViews[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setNeedRefresh(LiveTakeTwoAudiceFragment2.this, true);
                    int tag = (int) view.getTag(-300747386);
                    Navigator.openUserInfo(getContext(),
                            ((LiveTakeTwoEntity) getCachedEntities(LiveTakeTwoAudiceFragment2.this).get(tag)).userid);
                }
            });
            // The text area swallows clicks so they do not reach the seat behind it.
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
                        // A host without a voice signature only shows a toast.
                        if (StringUtils.isEmpty(memoSound)) {
                            ToastUtil.show("对方未上传语音签名");
                            return;
                        }
                        // With the volume at 0 the user is asked to raise it instead.
                        if (VolumeHelper.getVolume(audioManager) <= 0) {
                            ToastUtil.showWithIcon("请调大音量后播放", R.drawable.toast_volume_icon);
                            return;
                        }

                        // Stops other playback and resets both seat animations before starting
                        // this one.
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
     * Removes every queued entry of the user, using the iterator so removal is allowed during the
     * walk.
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
     * Unregisters from EventBus, releases the two seat players, then stops single and list
     * players.
     */
    public void releasePlayers() {
        try {
            EventBus.getDefault().unregister(this);
            for (int i = 0; i < 2; i++) {
                playerHelpers[i].release();
                playerHelpers[i] = null;
            }
            stopAllPlayers();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-attaches the no-more footer in the list layout.
     */
    @Override
    public void onNoMoreShown() {
        if (viewType == 3) {
            if (adapter != null) {
                adapter.setNoMoreView(R.layout.view_nomore_videochat_list, this);
            }
        }
    }

    /**
     * Follows the user through ChatApi; success records "Y" in FollowCache, and failure code -1
     * shows a network message.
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
     * Reads the system brightness setting (0–255) as a fraction: 128 gives about 0.502; a
     * finishing activity or a missing setting gives 0.7.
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
     * Like loadHeadIcon but skips the memory cache and shows a 0.4 thumbnail first.
     */
    public void loadCachedHeadIcon(String url, ImageView imageView) {
        try {
            Glide.with(getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .thumbnail(0.4f)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(imageView);
        } catch (Exception e) {
            AppLog.info("showPrivateHeadIcon,e：" + e.getMessage());
        }
    }

    /**
     * Offers the free-minutes dialog once per install when the configured minutes are above 0;
     * confirming loads reason 7, and an exception loads reason 8.
     */
    public void showFreeChatTips() {
        try {
            if (sysParam == null) {
                currentRoomMode = ConfigManager.getInstance().getFreeVideoChat();
            } else {
                currentRoomMode = sysParam.config.free_video_chat;
            }
            if (StringUtils.toInt(currentRoomMode) > 0 && !new PrefHelper(PrefHelper.defaultName).getBoolean("show_free_tips")) {
                String content = currentRoomMode + "分钟免费视频聊时长";
                // The flag is written before the dialog is shown, so it appears only once even if
                // dismissed.
                new PrefHelper(PrefHelper.defaultName).putBoolean("show_free_tips", true);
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
     * Fetches the next page for the current layout; the page number comes back to onNetData as its
     * reason.
     */
    public void requestVideoChatList(final int page) {
        // Returns while another request is in flight or requests are blocked.
        if (isMicMuted) return;
        if (isHangingUp) return;
        isMicMuted = true;
        String type;
        int mode;
        // List type and mode per layout: single "2"/2, list "4"/3, two-seat "2"/0.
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
        // Recorded for the 1200 ms throttle and the 60 s reload check.
        lastCallTime = SystemClock.elapsedRealtime();
        NetworkClient.getInstance().getVideoChatList(type, mode, fetchCount, 1, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LiveTakeTwoUserListJson recent = JsonUtil.fromJson(s, LiveTakeTwoUserListJson.class);
                // Applied before the counters so the handlers see the page that was requested.
                applyUserListJson(LiveTakeTwoAudiceFragment2.this,recent, page);
                nextFetchCount(LiveTakeTwoAudiceFragment2.this);
                setRetryCount(LiveTakeTwoAudiceFragment2.this,0);
                // Clears the in-flight flag and unblocks requests.
                setPlaying(LiveTakeTwoAudiceFragment2.this,false);
                setBusy(LiveTakeTwoAudiceFragment2.this,false);
            }

            @Override
            public void onFail(int i, String s) {
                setPlaying(LiveTakeTwoAudiceFragment2.this,false);
                // -3 advances retryCount, which turns on tryFetchMore's throttle after three; -98
                // blocks further requests.
                if (i == -3) {
                    nextPlayIndex(LiveTakeTwoAudiceFragment2.this);
                } else if (i == -98) {
                    setBusy(LiveTakeTwoAudiceFragment2.this,true);
                }
            }
        });
    }

    /**
     * Loads with Glide using the memory cache, caching all versions on disk, and the default head
     * image on error.
     */
    public void loadHeadIcon(String url, ImageView imageView) {
        try {
            Glide.with(getContext())
                    .load(url)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .error(R.drawable.head_default)
                    .into(imageView);

        } catch (Exception e) {
            AppLog.info("showPrivateHeadIcon,e：" + e.getMessage());
        }
    }

    /**
     * Loads the first page or a follow-up page for the current layout; mode is the reason code and
     * the response goes to a UserListCallback built with this fragment, the reason and i.
     */
    public void loadUserList(int i, String s, final int mode) {
        // While a request is in flight, reasons above 4 other than 13 and 14 are dropped: reason 9
        // returns here, reasons 3 and 13 go through.
        if (isMicMuted) if (mode > 4 &&
                (mode != 13 && mode != 14)) {
            return;
        }
        if (isHangingUp) return;
        isMicMuted = true;
        lastCallTime = SystemClock.elapsedRealtime();
        // The reason is kept so the list scroll listener can recognise a refresh (12).
        currentPage = mode;
        layoutMode = i;
        // List type and mode depend on the view type and the load reason
        String type = "6";
        // Single: type "2"; list: "6", or "2" for reasons above 4 except 12, which also restarts
        // paging; two-seat: "2" for reasons above 4, "4" otherwise.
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
            if (mode > 4) {
                type = "2";
            } else {
                type = "4";
            }
        }
        // Reasons 1 to 4 are user-visible loads and show a loading dialog.
        if (mode == 1 || mode == 2 || mode == 3 || mode == 4) {
            LoadingDialog.show(getContext(), "加载中...");
        }
        NetworkClient.getInstance().getVideoChatList(type, layoutMode, fetchCount, 0, new UserListCallback(this, mode, i));
    }

    /**
     * Shows the seat's cover image and loading indicator.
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
     * Fills a seat with the host's avatar, cover, voice button, state label, age, nickname and
     * price.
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

            // The voice button appears only when the host has a voice signature.
            if (!StringUtils.isEmpty(entity.getMemosound())) {
                playVoiceLayouts[position].setVisibility(View.VISIBLE);
            } else {
                playVoiceLayouts[position].setVisibility(View.GONE);
            }
            callStateTexts[position].setVisibility(View.VISIBLE);
            // State "1" shows the red label, anything else the green one.
            if (TextUtils.equals("1", entity.getState())) {
                callStateTexts[position].setText("已被抢呼");
                callStateTexts[position].setBackgroundResource(R.drawable.bg_videochat_state_red);
            } else {
                callStateTexts[position].setText("等待呼叫");
                callStateTexts[position].setBackgroundResource(R.drawable.bg_videochat_state_green);
            }
            // An empty age or "0" hides the age view.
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
     * Makes the seat's container and text views visible.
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
     * The first argument is used as the dialog title; confirming follows calledUserId.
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

    /**
     * Resumes the current layout: the single page is replayed or the pager returns to the top, the
     * list replays both slots, and the seats start from the queue.
     */
    public void playAll() {
        try {
            if (viewType == 1) {
                // forcePlay true lets the current page restart even though it equals lastPosition.
                if (currentPosition > -1 && currentView != null) {
                    playAt(currentPosition, currentView, false, true);
                } else {
                    if (pagerLayoutManager != null) {
                        recyclerView.getRecyclerView().smoothScrollToPosition(0);
                    }
                }
            } else if (viewType == 3) {
                updatePlayState(1);
            } else {
                AppLog.info("start AllPlay type_view == 2  缓存个数：" + cachedEntities2.size());
                // Seats start from the queue; with an empty queue, seats that already have hosts
                // are clicked to restart them.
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
     * Returns the "userid" field of a JSON string, or "" when it is missing or the text is not
     * JSON.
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

    /**
     * Hides the seat's video view.
     */
    public void hidePlayView(int position) {
        try {
            videoViews[position].setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.debug("hidePlayView index = " + e.toString());
        }
    }

    /**
     * Starts the next queued host in a seat of the two-seat layout; from is the reason, used in
     * logs.
     */
    public void startPlay(final int position, final int from) {
        try {
            // Seats start only while the video-chat tab is active.
            if (!autoSwitchEnabled) return;
            // Each call takes one entry from the queue, which bounds the retries below.
            LiveTakeTwoEntity entity = takeSingleEntity();
            if (entity == null) {
                AppLog.info("双人模式, 没有数据可播放了，返回，，index：" + position + "  from:" + from);
                return;
            }
            // A seat that already shows the same room is left as it is.
            if (cachedEntities != null && !cachedEntities.isEmpty()) {
                if (cachedEntities.get(position) != null && TextUtils.equals(cachedEntities.get(position).room_id, entity.room_id)) {
                    AppLog.info("双人模式, 跟上次播放的房间id相同，返回");
                    return;
                }
            }
            // Marked playing before the views change so click handlers see the new host.
            cachedEntities.put(position, entity);
            cachedEntities.get(position).playstate = 1;
            showLoadingView(position);
            hidePlayView(position);
            // Reset to 0 so no duration is reported until this host's first frame.
            lastPlayTimes[position] = 0L;
            AppLog.info("双人模式 开始播放 昵称:" + entity.nickname + "  播放来源:" + from + "   room_id:" + entity.room_id + "  剩余缓存个数size：" + cachedEntities2.size() + "  index:" + position+"   push_url:"+entity.push_url);
            bindItemData(position, entity);
            // The seat index is passed as the play id and comes back as i in the callback.
            if (!playerHelpers[position].startPlay(entity.getPush_url(), position, entity, new PlayEventListener() {
                @Override
                public void onPlayEvent(int event, Bundle param, int i, LiveTakeTwoEntity entity) {
                    // Playback started: the video replaces the cover and the start time is
                    // recorded for the duration report.
                    if (event == 2003) {
                        showPlayView(i);
                        hideLoadingView(i);
                        accessRoomUserIds(LiveTakeTwoAudiceFragment2.this).put(entity.room_id, entity.userid);
                        getRecentIds(LiveTakeTwoAudiceFragment2.this)[position] = SystemClock.elapsedRealtime(); // 开始画面时间
                    } else if (event == -2301 || event == -2303 || event == 3005) {
                        // Online, the seat is reset, the room reported, the duration reported and
                        // the next host started with reason 2; offline the player just stops.
                        if (accessPlayMode(LiveTakeTwoAudiceFragment2.this) == 1) {
                            stopSinglePlay(i);
                            resetSeatState(i);
                            pullStreamStatusFor(LiveTakeTwoAudiceFragment2.this, entity.room_id, entity.userid, entity.push_url, event);
                            accessReportCallDuration(LiveTakeTwoAudiceFragment2.this, entity.userid,
                                    getRecentIds(LiveTakeTwoAudiceFragment2.this)[position]); // 重试播放前上报呼叫时长
                            startPlay(i, 2);
                        } else {
                            playerHelpers[i].stop();
                        }

                    }
                }
            })) {
                // The start failed: the seat is reset and the next queued host is tried with
                // reason 3.
                stopSinglePlay(position);
                resetSeatState(position);
                startPlay(position, 3);
            }
            // Counts towards the error threshold.
            increaseErrorCount();
        } catch (Exception e) {
            // On an exception the seat is reset and the duration is reported.
            AppLog.info("startPlay Exception =" + e.toString());
            stopSinglePlay(position);
            resetSeatState(position);
            // 异常时上报呼叫时长
            reportCallDuration(cachedEntities.get(position).userid, lastPlayTimes[position]);
        }
    }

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
    public RelativeLayout oftenLayout;
    public LinearLayout footerLayout;
    public LinearLayout bottomLayout2;

    /**
     * Swings the view between 0° and 30° around its centre, 800 ms each way, repeating until
     * cleared.
     */
    public void startRotateAnimation(View imageView){

        try {
            Animation rotateAnimation = new RotateAnimation(0f, 30f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            //保持结束状态
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(800);
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            rotateAnimation.setRepeatMode(Animation.REVERSE);
            rotateAnimation.setInterpolator(new AccelerateInterpolator());

            if (imageView != null) {
                imageView.startAnimation(rotateAnimation);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Plays a voice signature on a new thread; completion and errors post message 5 to the
     * main-looper handler to stop the seat's animation.
     */
    public void startPlayback(final String source, final int index) {
        try {
            // 创建一个线程来处理播放操作
            new Thread(new Runnable() {
                @Override
                public void run() {
                    VolumeHelper.play(source, index, new PlayStateListener() {
                        @Override
                        public void onError(int index) {
                            AppLog.trace("play error" + index);
                            // The callback sends a message instead of touching views, so the UI
                            // work runs on the main looper.
                            sendPlayResultMessage(index);
                        }
                        @Override
                        public void onComplete(int index) {
                            AppLog.trace("play compelte index = " + index);
                            sendPlayResultMessage(index);
                        }
                    });
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();

            // If the thread cannot start, all voice playback stops and both animations reset.
            VolumeHelper.stop();
            for (int i = 0; i < 2; i++) {
                sendPlayResultMessage(i);
            }
        }

    }

    /**
     * Hides the seat's host details; the avatar becomes INVISIBLE so it keeps its space.
     */
    public void hideUserInfoLayout(int index) {
        try {
            itemLayouts[index].setVisibility(View.GONE);
            ageTexts[index].setVisibility(View.GONE);
            nicknameTexts[index].setVisibility(View.GONE);
            priceTexts[index].setVisibility(View.GONE);
            infoLayouts[index].setVisibility(View.GONE);
            videoViews[index].setVisibility(View.GONE);
            playVoiceLayouts[index].setVisibility(View.GONE);
            callStateTexts[index].setVisibility(View.GONE);
            backgroundImages[index].setVisibility(View.GONE);

            avatarViews[index].setVisibility(View.INVISIBLE);
        }catch (Exception e) {
            AppLog.log("视频聊 ,"+ "hideUserInfoLayout"+", e:"+e.getMessage());
        }
    }

    /**
     * Message 4 starts the seat's voice animation on the main looper.
     */
    public void sendPlayStartMessage(int index){
        Message msg = new Message();
        msg.what = 4;
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }

    /**
     * Creates one TXLivePlayer per seat, wrapped with the seat's video view; needs initViews to
     * have filled videoViews.
     */
    public void initPlayers() {
        for (int i = 0; i < 2; i++) {
            livePlayers[i] = new TXLivePlayer(getActivity());

            playerHelpers[i] = new LivePlayerHelper(livePlayers[i], videoViews[i]);

        }
    }

    /**
     * Pull-to-refresh reloads the list with reason 12.
     */
    @Override
    public void onRefresh() {
        if (this.viewType==3) {
            loadUserList(0, "", 12);
        }
    }

    /**
     * Sets up the fragment: reads arguments and the saved layout, allocates the seat arrays, binds
     * views and listeners, creates players and starts loading. initialized is set last.
     */
    @Override
    public void initData() {
        fragmentIndex = getArguments().getInt("index");
        // Uses the layout saved by applyViewMode, or the field default 2.
        viewType = new PrefHelper("common").getInt("video_chat_type", viewType);
        actionButton = (RoundButton) findViewById(R.id.btn_start);

        // All seat arrays have length 2, indexed by seat.
        playerHelpers = new LivePlayerHelper[2];
        livePlayers = new TXLivePlayer[2];
        videoViews = new TXCloudVideoView[2];
        itemLayouts = new RelativeLayout[2];
        nicknameTexts = new TextView[2];
        ageTexts = new TextView[2];
        priceTexts = new TextView[2];
        infoLayouts = new LinearLayout[2];
        loadingIndicators = new AVLoadingIndicatorView[2];
        loadingLayouts = new RelativeLayout[2];
        backgroundImages = new ImageView[2];
        gridLayouts = new RelativeLayout[2];
        playVoiceLayouts = new RelativeLayout[2];
        coverLayouts = new RelativeLayout[2];
        llVoiceWaves = new LinearLayout[2];
        callStateTexts = new TextView[2];
        avatarViews = new CircleImageView[2];
        playVoiceStatusImages = new ImageView[2];

        if (viewType == 1) {
            layout_live_take_two_audice_fragment_type1.setVisibility(View.VISIBLE);
        } else if (viewType == 3) {
            layout_live_take_two_audice_fragment_type3.setVisibility(View.VISIBLE);
        } else {
            layout_live_take_two_audice_fragment_type2.setVisibility(View.VISIBLE);
        }

        // initViews fills the arrays, so it must run before the listeners and players use them.
        initViews();
        bindItemListeners();
        initPlayers();

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        showBulletChat(false);

        // Sets playMode from the network state and loads the first page or shows the offline view.
        checkNetworkAndLoad();

        initialized = true;
    }

    /**
     * Shows a one-time guide for the layout; the two-seat layout uses the plain label, others add
     * the type.
     */
    public void showGuide(int type) {

        String keyUUId;
        if(type!=2){
            keyUUId =  "LiveTakeTwoAudiceFragment2" + "_" + type  ;
        }else{
            keyUUId =  "LiveTakeTwoAudiceFragment2";
        }

        int layoutid = 0;

        if(type == 1){
            layoutid = R.layout.live_audice_view_guide_type_simple;
        }else if(type == 3){
            layoutid = R.layout.live_audice_view_guide_type_list;
        }else {
            layoutid = R.layout.live_audice_view_guide_double;
        }

        GuideBuilder builder = GuideBuilder.with(getActivity());
        {
            // setShowCount(1) with setAlwaysShow(false) limits each label to one showing.
            builder.setLabel(keyUUId).setAlwaysShow(false).setShowCount(1).addPage(
                    HighlightOptions.create()
                            .setCancelable(false)
                            .setLayout(layoutid, R.id.layout_total)
                            .setOnLayoutInflated(new GuideViewCallback() {
                                @Override
                                public void onLayoutInflated(View view,
                                                        final GuideView helper) {

                                    RelativeLayout layout_total = (RelativeLayout) view.findViewById(R.id.layout_total);
                                    layout_total.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            helper.remove();
                                            // The click is recorded once in the "common"
                                            // preferences.
                                            if (!new PrefHelper("common").getBoolean("savedClick",
                                                    false)) {
                                                new PrefHelper("common").putBoolean("savedClick", true);//保存点击
                                            }

                                        }
                                    });
                                }
                            }));
        }
        builder.setListener(new GuideListener() {
            @Override
            public void onShowed(GuideView view) {

            }

            @Override
            public void onRemoved(GuideView view) {

            }
        });
        builder.show();
    }

    /**
     * Binds the header, mode chooser and seat views, sets their listeners, and finally applies the
     * saved layout through switchMode.
     */
    public void initViews() {
        llTopBar = (LinearLayout) findViewById(R.id.ll_video_exchange);
        tvTopTitle = (TextView) findViewById(R.id.username);
        oftenLayout = (RelativeLayout) findViewById(R.id.layout_often);
        footerLayout = (LinearLayout) findViewById(R.id.layout_spec);
        coverView = (ImageView) findViewById(R.id.img_shake_animal);
        noticeTipsText = (TextView) findViewById(R.id.txt_notice_tips);
        ivCloseIcon = (ImageView) findViewById(R.id.iv_run);
        llBottomBar = (LinearLayout) findViewById(R.id.layout_mode_select);
        chooseSelectText = (TextView) findViewById(R.id.tv_choose_select);
        chooseTriangle = (TriangleView) findViewById(R.id.img_choose_select);
        bottomLayout = (LinearLayout) findViewById(R.id.layout_mode_choose);
        tipLayout = (LinearLayout) findViewById(R.id.layout_mode_to_choose);
        toChooseTopText = (TextView) findViewById(R.id.tv_to_choose_top);
        toChooseDownText = (TextView) findViewById(R.id.tv_to_choose_down);
        llSeatFour = (LinearLayout) findViewById(R.id.layout_mode_choose_top);
        bottomLayout2 = (LinearLayout) findViewById(R.id.layout_mode_choose_down);
        backImage = (ImageView) findViewById(R.id.iv_back);
        emptyText = (TextView) findViewById(R.id.tv_title);
        crlVideoContainer = (CornerRelativeLayout) findViewById(R.id.layout_video_perview1);
        crlSeatOne = (CornerRelativeLayout) findViewById(R.id.layout_video_perview2);
        crlSeatTwo = (CornerRelativeLayout) findViewById(R.id.layout_video_perview3);

        // Index 1 shows a back button that finishes the activity.
        if(fragmentIndex == 1){
            backImage.setVisibility(View.VISIBLE);
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        // Toggles the chooser; its two rows name the two layouts other than the current one.
        llBottomBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(tipLayout.getVisibility() == View.VISIBLE){
                    tipLayout.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.GONE);
                    chooseTriangle.setDirection(1);
                }else{
                    chooseTriangle.setDirection(0);
                    tipLayout.setVisibility(View.VISIBLE);
                    bottomLayout.setVisibility(View.VISIBLE);

                    if(getListMode(LiveTakeTwoAudiceFragment2.this)==1){
                        toChooseTopText.setText("双人模式");
                        toChooseDownText.setText("列表模式");
                    }else if(getListMode(LiveTakeTwoAudiceFragment2.this)==3){
                        toChooseTopText.setText("单人模式");
                        toChooseDownText.setText("双人模式");
                    }else{
                        toChooseTopText.setText("单人模式");
                        toChooseDownText.setText("列表模式");
                    }

                }
            }
        });

        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        });

        // The top row switches to the layout it names, shows its guide and loads reason 3.
        llSeatFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据选择标题控制显示不同的内容
                String titleStr = toChooseTopText.getText().toString();
                AppLog.log("选择后的模式: gotoMode:" + titleStr);
                accessSwitchMode(LiveTakeTwoAudiceFragment2.this,titleStr);

                showGuide(getListMode(LiveTakeTwoAudiceFragment2.this));

                LiveTakeTwoAudiceFragment2.this.loadUserList(0, "", 3);

                refreshPendingData(LiveTakeTwoAudiceFragment2.this);
            }
        });
        // The bottom row switches to the layout it names, shows its guide and loads reason 4.
        bottomLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据选择标题控制显示不同的内容
                String titleStr = toChooseDownText.getText().toString();
                accessSwitchMode(LiveTakeTwoAudiceFragment2.this,titleStr);

                showGuide(getListMode(LiveTakeTwoAudiceFragment2.this));

                LiveTakeTwoAudiceFragment2.this.loadUserList(0, "", 4);

                refreshPendingData(LiveTakeTwoAudiceFragment2.this);
            }
        });
        // The isYaoyiyaoApp build shows the footer layout instead of the usual header area.
        if (isYaoyiyaoApp()) {
            oftenLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            oftenLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.GONE);
        }

        // Three ids per view are listed; the loop below uses the first two.
        Integer[] videoViewIds = {
                R.id.video_view1, R.id.video_view2, R.id.video_view3
        };

        Integer[] itemLayoutIds = {
                R.id.close1, R.id.close2, R.id.close3
        };

        Integer[] ageTextIds = {
                R.id.txt_age1, R.id.txt_age2, R.id.txt_age3
        };

        Integer[] nicknameTextIds = {
                R.id.txt_nickname1, R.id.txt_nickname2, R.id.txt_nickname3
        };

        Integer[] priceTextIds = {
                R.id.txt_price1, R.id.txt_price2, R.id.txt_price3
        };

        Integer[] priceLayoutIds = {
                R.id.layout_price1, R.id.layout_price2, R.id.layout_price3
        };

        Integer[] avLoadingIndicatorIds = {
                R.id.av_loading1, R.id.av_loading2, R.id.av_loading3
        };

        Integer[] avLoadingLayoutIds = {
                R.id.layout_av_loading1, R.id.layout_av_loading2, R.id.layout_av_loading3
        };

        Integer[] bgImgIds = {
                R.id.img_cover_1, R.id.img_cover_2, R.id.img_cover_3
        };

        Integer[] locLayoutIds = {
                R.id.layout_view1, R.id.layout_view2, R.id.layout_view3
        };

        Integer[] ivForbidLayoutIds = {
                R.id.play_voice1, R.id.play_voice2, R.id.play_voice3
        };

        Integer[] ivForbidingIds = {
                R.id.layout_head1, R.id.layout_head2, R.id.layout_head3
        };

        Integer[] callTextIds = {
                R.id.txt_callstate_1, R.id.txt_callstate_2, R.id.txt_callstate_3
        };

        Integer[] avatarIds = {
                R.id.img_head1, R.id.img_head2, R.id.img_head3
        };

        Integer[] llVoiceIds = {
                R.id.layout_nickname_and_price1, R.id.layout_nickname_and_price2, R.id.layout_nickname_and_price3
        };

        Integer[] ivPlayVoiceIds = {
                R.id.img_play_voice_status1, R.id.img_play_voice_status2, R.id.img_play_voice_status3
        };

        // Binds seats 0 and 1.
        for (int i = 0; i < 2; i++) {
            videoViews[i] = (TXCloudVideoView) findViewById(videoViewIds[i]);
            itemLayouts[i] = (RelativeLayout) findViewById(itemLayoutIds[i]);
            ageTexts[i] = (TextView) findViewById(ageTextIds[i]);
            nicknameTexts[i] = (TextView) findViewById(nicknameTextIds[i]);
            priceTexts[i] = (TextView) findViewById(priceTextIds[i]);
            infoLayouts[i] = (LinearLayout) findViewById(priceLayoutIds[i]);
            loadingIndicators[i] = (AVLoadingIndicatorView) findViewById(avLoadingIndicatorIds[i]);
            loadingLayouts[i] = (RelativeLayout) findViewById(avLoadingLayoutIds[i]);
            backgroundImages[i] = (ImageView) findViewById(bgImgIds[i]);
            gridLayouts[i] = (RelativeLayout) findViewById(locLayoutIds[i]);
            playVoiceLayouts[i] = (RelativeLayout) findViewById(ivForbidLayoutIds[i]);
            coverLayouts[i] = (RelativeLayout) findViewById(ivForbidingIds[i]);
            llVoiceWaves[i] = (LinearLayout) findViewById(llVoiceIds[i]);
            callStateTexts[i] = (TextView) findViewById(callTextIds[i]);
            callStateTexts[i].setText("等待呼叫");
            avatarViews[i] = (CircleImageView) findViewById(avatarIds[i]);
            playVoiceStatusImages[i] = (ImageView) findViewById(ivPlayVoiceIds[i]);

        }

        // Each seat starts in its cover and loading state.
        for (int index = 0; index < 2; index++) {
            gridLayouts[index].setVisibility(View.VISIBLE);

            hideUserInfoLayout(index);
            showLoadingView(index);
        }

        civHostAvatar = (CircleImageView) findViewById(R.id.img_head_icon);
        DialogNavigator.loadAvatar(
                UserSession.getInstance().getSelfHeadpho(),
                civHostAvatar);

        showGuide(viewType);

        llTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks on the top bar within 500 ms of the last one are refused.
                if (ClickUtil.isFastClick(v.getId(), 500)) {
                    ToastUtil.showToast("点击太频繁，请稍后再试");
                    return;
                }

                // Clicking every seat swaps both hosts at once.
                if (itemLayouts != null && itemLayouts.length > 0) {
                    for (int i = 0; i < itemLayouts.length; i++) {
                        itemLayouts[i].performClick();
                    }
                }

                rotateView(ivCloseIcon);

            }
        });

        String nickName = UserSession.getInstance().getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            tvTopTitle.setText(nickName);
        }

        adjustLayout();

        // switchMode re-applies the title of the saved layout, which sets the same viewType and
        // shows its views.
        String title = "列表模式";
        if (viewType == 1) {
            title = "单人模式";
            chooseSelectText.setText("单人模式");
        } else if (viewType == 3){
            title = "列表模式";
            chooseSelectText.setText("列表模式");
        }else{
            title = "双人模式";
            chooseSelectText.setText("双人模式");
        }
        switchMode(title);
    }

    /**
     * True when the application's package name is "com.mm.yaoyiyao".
     */
    public boolean isYaoyiyaoApp() {
        String packageName = MiChatApplication.getInstance().getPackageName();
        if (packageName.equals("com.mm.yaoyiyao")) {
            return true;
         } else {
            return false;
        }
    }

    public void vibrateDevice() {
        try {
            // Android vibration pattern: wait 500 ms, vibrate 200, wait 500, vibrate 200; -1 means
            // no repeat.
            long[] patternArray = new long[]{500, 200, 500, 200};
            vibrator.vibrate(patternArray, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts an outgoing call to the host; callers pass the host's avatar URL as liveId.
     */
    public void callUser(String userId, String nickName, String liveId) {

        AppLog.log("呼叫：userId：" + userId +"   昵称:" + nickName);

        // An empty user id shows a failure message instead.
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.showMessage("呼叫失败");
            return;
        }

        // Remembered for the busy event and the follow dialog.
        calledUserId = userId;

        int mode = 1000;

        ChatErrorHandler.startCall(getContext(), mode, userId, "liveMode", "", nickName, liveId);
         UmengEventReporter.getInstance().reportVideoChatMode(true, viewType);
    }

    /**
     * Stops the current layout: the single page is released, the list slots stopped, or both seats
     * reset.
     */
    public void stopAllPlay() {

        try {
            if (viewType == 1) {
                //单人
                releaseSingleUser(false, currentPosition);

            } else if(viewType == 3){
                //视频列表
                updatePlayState(0);
            }else {
                //双人
                for (int i = 0; i < 2; i++) {

                    // Each seat is stopped and shown in its cover state.
                    stopSinglePlay(i);
                }
            }
        } catch (Exception e) {
            AppLog.log("stop AllPlay  mCurrentSingle：" + currentPosition + "  singleLastRoomid:" + currentRoomId);
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        return super.getUserVisibleHint();
    }

    /**
     * EventBus registration starts here; releasePlayers unregisters.
     */
    @Override
    public void initView() {
        EventBus.getDefault().register(this);
    }

    /**
     * Starts the channel only when VolumeHelper is not already playing.
     */
    public void startChannelA() {
        if (!VolumeHelper.isPlaying()) {
            VolumeHelper.start(VolumeHelper.channelA);
        }
    }

    public void startChannelB() {
        if (!VolumeHelper.isPlaying()) {
            VolumeHelper.start(VolumeHelper.channelB);
        }
    }

    /**
     * Resets the seat's views to the cover and loading state, then stops its player if there is
     * one.
     */
    public void stopSinglePlay(int index) {
        try {
            hideUserInfoLayout(index);

            showLoadingView(index);

            if (playerHelpers != null && playerHelpers.length > 0) {
                if (playerHelpers [index]!= null) {
                    playerHelpers[index].stop();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message 5 stops the seat's voice animation on the main looper.
     */
    public void sendPlayResultMessage(int index){
        Message msg = new Message();
        msg.what = 5;
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }

    /**
     * Handles a host who became busy in the single or list layout: the host leaves the queue, its
     * playing page or slot is stopped and scheduled for replacement, and other copies are only
     * marked.
     */
    public void refreshOfflineUser(String userId) {
        removeByUserId(userId);
        Map<Integer, LiveTakeTwoEntity> matches = new HashMap<>();
        // Single layout: every page showing the user is collected by position.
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

        // The user is not on screen, so only the queue removal applies.
        if(matches.size() == 0) {
            return;
        }

        Iterator<Map.Entry<Integer, LiveTakeTwoEntity>> iterator = matches.entrySet().iterator();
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
                        // The page being watched: marked "1", dropped from the timeout map, its
                        // player stopped and a replacement scheduled with tempIndex 7.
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
                            // Replacement follows after about 6 s through scheduleUserCheck and
                            // playNextSingle.
                            this.scheduleUserCheck(repleaseEntity);
                        }
                        else {
                            // Pages not being watched are only marked "2".
                            repleaseEntity.setState("2");
                            this.itemSource.notifyItemChanged(removeItem);
                        }
                    }
                    else if(this.viewType == 3) {
                        // A match at either playing slot is stopped using the room id of that
                        // slot: currentRoomId2 for leftPlayPosition, otherRoomId for rightPlayPosition.
                        if(removeItem == this.leftPlayPosition || removeItem == this.rightPlayPosition) {
                            // At a playing slot: marked "1", dropped from the timeout map,
                            // scheduled for replacement with tempIndex 2, and the slot's room
                            // stopped.
                            repleaseEntity.setState("1");
                            this.adapter.notifyItemChanged(removeItem);
                            if(entityAddTimeMap.containsKey(repleaseEntity)) {
                                entityAddTimeMap.remove(repleaseEntity);
                            }

                            repleaseEntity.setPlayIndex(removeItem);
                            repleaseEntity.setTempIndex(2);
                            this.scheduleUserCheck(repleaseEntity);
                            String roomId = removeItem == this.leftPlayPosition ? this.currentRoomId2 : this.otherRoomId;
                            this.stopPlayback(-1, roomId, 2);
                        }
                        else {
                            // Other list items are only marked "2".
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


    /**
     * One full counter-clockwise turn in 500 ms around the view's centre; 1 is
     * Animation.RELATIVE_TO_SELF and repeat mode 1 is RESTART.
     */
    public void rotateView(View view) {
        RotateAnimation rotateAnimation = new RotateAnimation(0f, -360f, 1, 0.5f, 1, 0.5f);
        rotateAnimation.setDuration(500);
        rotateAnimation.setRepeatCount(0);
        rotateAnimation.setRepeatMode(1);
        view.startAnimation(rotateAnimation);
    }

    /**
     * Clears any animation on a non-null view.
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
     * Handles a host taken by a call in the two-seat layout: the host leaves the queue, the seat
     * stops and shows the red label, and refill and restart run after 4 s and 6 s.
     */
    public void handleCallEvent(String event) {
        try {
            JSONObject jSONObject = new JSONObject(event);
            boolean hasUserId = jSONObject.has("userid");
            String userId = "";
            if(hasUserId) {
                userId = jSONObject.getString("userid");
            }

            // Events without a user id are ignored.
            if(StringUtils.isEmpty(userId)) {
                return;
            }

            int i = 0;
            while(i < this.cachedEntities2.size()) {
                this.removeByUserId(userId);
                ++i;
            }

            int notFound = -1;
            int index = -1;
            // Finds the seat showing this user and makes it the selected entity.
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
                try {
                    this.hideLoadingView(seat);
                    if(this.playerHelpers != null && this.playerHelpers.length > 0) {
                        LivePlayerHelper player = this.playerHelpers[seat];
                        if(player != null) {
                            player.stop();
                        }
                    }

                    // The seat shows the red state label and the host's image over the stopped
                    // video.
                    this.updateSeatState(seat, 1);
                    // Recorded so refreshPendingSeats can restart the seat later.
                    this.seatIndexByUser.put(userId, seat);
                    // Reports the duration from the seat's first-frame time.
                    this.reportCallDuration(this.cachedEntities.get(seat).userid, lastPlayTimes[seat]);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }

                if(this.handler != null) {
                    // After 4 s the queue is topped up with reason 16.
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            LiveTakeTwoAudiceFragment2.checkShowBadge(LiveTakeTwoAudiceFragment2.this,16);
                        }
                    }, 4000L);
                    // After 6 s the idle seats restart through restartLoad.
                    this.handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            LiveTakeTwoAudiceFragment2.restartLoad(LiveTakeTwoAudiceFragment2.this);
                            if(LiveTakeTwoAudiceFragment2.getSelectedEntity(LiveTakeTwoAudiceFragment2.this) != null && LiveTakeTwoAudiceFragment2.getCachedEntities(LiveTakeTwoAudiceFragment2.this) != null &&
                                    LiveTakeTwoAudiceFragment2.getCachedEntities(LiveTakeTwoAudiceFragment2.this).containsValue(LiveTakeTwoAudiceFragment2.getSelectedEntity(LiveTakeTwoAudiceFragment2.this))) {
                                LiveTakeTwoAudiceFragment2.getCachedEntities(LiveTakeTwoAudiceFragment2.this).remove(LiveTakeTwoAudiceFragment2.getSelectedEntity(LiveTakeTwoAudiceFragment2.this));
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
     * Stops and drops the call-state helper.
     */
    public void releaseCallStateHelper() {
        if(this.callStateListener != null) {
            this.callStateListener.stop();
            this.callStateListener = null;
        }
    }

    /**
     * Returns the seat to the waiting state with playstate 0.
     */
    public void resetSeatState(int seat) {
        this.updateSeatState(seat, 0);
    }

    /**
     * Stops playback and releases players before clearing both handlers, so no delayed step runs
     * against released players.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        this.stopAllPlay();
        this.releasePlayers();
        this.handler.removeCallbacksAndMessages(null);
        this.messageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * A call request while browsing removes the requesting host from play and asks for a refill.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(CallRequestEvent event) {
        // Events for a finishing or destroyed activity are ignored.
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
        // Before any call has ended the time stays 0, so the 60 s check passes; after a call ended
        // at T, an event at T + 30 000 is handled and one at T + 70 000 is not.
        if(this.callStartRealtime > 0) {
            currentTimeMillis = System.currentTimeMillis();
        }

        if(event != null && currentTimeMillis - this.callStartRealtime <= 60000) {
            String userId = this.parseUserId(event.data);
            if(TextUtils.isEmpty(userId)) {
                return;
            }

            // The host leaves the queue first, then the layout-specific handling runs.
            this.removeCachedEntity(userId);
            // The two-seat layout uses handleCallEvent; the single and list layouts use
            // refreshOfflineUser.
            if(this.viewType != 1 && this.viewType != 3) {
                this.handleCallEvent(event.data);
            }
            else {
                this.refreshOfflineUser(userId);
            }

            // Tops up the queue with reason 6.
            this.tryFetchMore(6);
        }
    }

    /**
     * On the video-chat tab, pausing switches auto-play off and stops playback unless a profile
     * was opened from here; memory is released in either case.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        if(TextUtils.equals("videochat", this.playingRoomIdA) && ! this.isDataLoaded) {
            if(this.autoSwitchEnabled) {
                this.autoSwitchEnabled = false;
                this.onResumeRefresh(2);
            }
        }

        this.releaseMemory();
    }


    /**
     * Back on the video-chat tab with auto-play off, it is switched on and playback resumes.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Cleared so the next pause stops playback again.
        this.isDataLoaded = false;
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        if(TextUtils.equals("videochat", this.playingRoomIdA) && ! this.autoSwitchEnabled) {
            this.autoSwitchEnabled = true;
            this.onResumeRefresh(1);
        }
    }

    /**
     * Creates the call-state helper once; when it triggers, playback stops, the queue is cleared,
     * a sound plays and the device vibrates, and after LiveConstants.RESET_DELAY the helper
     * restarts and the list reloads.
     */
    public void startCallStateHelper() {
        try {
            // A second call while a helper exists does nothing.
            if(this.callStateListener != null) {
                return;
            }

            this.callStateListener = new CallStateHelper(this.getActivity());
            this.callStateListener.setListener(new CallStateHelper.Listener() {
                @Override
                public void onTriggered() {
                    LiveTakeTwoAudiceFragment2.this.stopAllPlay();
                    if(LiveTakeTwoAudiceFragment2.getEntityList(LiveTakeTwoAudiceFragment2.this) != null) {
                        LiveTakeTwoAudiceFragment2.getEntityList(LiveTakeTwoAudiceFragment2.this).clear();
                    }

                    // The helper is stopped while the alert runs and restarted after the delay.
                    LiveTakeTwoAudiceFragment2.this.callStateListener.stop();
                    LiveTakeTwoAudiceFragment2.this.startChannelB();
                    LiveTakeTwoAudiceFragment2.this.vibrateDevice();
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

                            // Message 2 reloads the list with reason 11.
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
     * Sets a seat's label and cover for playstate 1 (red label, host image) or 0 (green label, no
     * cover), and writes the value to both playstate and state.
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

            // state is the same value as text, so "1" matches the checks elsewhere.
            this.cachedEntities.get(seat).playstate = playstate;
            this.cachedEntities.get(seat).state = playstate + "";
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-JSON input is shown as a notice; JSON is parsed into EmbargoInfo and shown in a
     * non-cancelable dialog.
     */
    public void showEmbargoInfo(String info) {
        try {
            if(JsonCheck.isNotJson(info)) {
                this.noticeTipsText.setText(info);
            }
            else {
                JsonElement element = new JsonParser().parse(info);
                final EmbargoInfo embargoInfo = new Gson().fromJson(element, EmbargoInfo.class);
                if(this.getContext() == null) {
                    return;
                }

                final AlertDialog.Builder builder = new AlertDialog.Builder(this.getContext());
                builder.setMessage(embargoInfo.message);
                builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens the info's link only if a specific package is installed; otherwise
                        // a toast is shown and the dialog shown again.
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
     * Starts seats: with count below 5 or no seats filled, both seats start; otherwise only filled
     * seats with playstate 0.
     */
    public void startIdleSeats(int count) {
        int seat = 0;
        while(seat < 2) {
            // restartLoad passes 5, so only idle seats are restarted after a host was taken.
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
    public void onEmptyState() {
    }

    public void onSeatChanged(int seat) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * In the list layout, re-attaches the loading footer and requests reason 9.
     */
    @Override
    public void onLoadMore() {
        if(this.viewType == 3) {
            if(this.adapter != null) {
                this.adapter.setMoreView(R.layout.view_more2, this);
            }

            this.loadUserList(0, "", 9);
        }
    }


    /**
     * Tracks connectivity in playMode; bullets resume on reconnect while auto-play is on and are
     * cleared on disconnect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(NetworkStateEvent event) {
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

    /**
     * Follows tab changes: entering the video-chat tab turns auto-play on, leaving it turns it
     * off.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(final RoomChangeEvent event) {
        if(Build.VERSION.SDK_INT >= 18) {
            if(this.getActivity().isFinishing() || this.getActivity().isDestroyed()) {
                return;
            }
        }

        if(event == null) {
            return;
        }

        this.playingRoomIdA = event.getTab();
        // Entering "videochat" always enables auto-switch. Leaving it does something only if
        // auto-switch was on: it switches mode and releases memory. Otherwise it returns before
        // onResumeRefresh.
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

        this.onResumeRefresh(3);
        // After leaving the tab, memory is released once playback has stopped.
        if(!this.autoSwitchEnabled) {
            this.releaseMemory();
        }
    }

    /**
     * Busy event type 5 offers to follow the host the user tried to call.
     */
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

        if(event.type == 5) {
            // Ignored when auto-play is off or no call was made from here.
            if(!this.autoSwitchEnabled || (TextUtils.isEmpty(this.calledUserId))) {
                return;
            }

            this.showFollowDialog("提示", "下手太慢，被抢走了~ \r\n关注她，以后可以直接联系她~");
        }
    }


    /**
     * A call ending stops playback and starts the CallRequestEvent window; a call becoming active
     * clears it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = 17)
    public void onEventBus(final CallStateEvent event) {
        if(event != null) {
            try {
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

    /**
     * Stops both seat players and reports each seat's call duration.
     */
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

        int seat = 0;
        while(seat < 2) {
            // An exception on one seat is swallowed, and the loop goes on to the next seat.
            try {
                if(this.playerHelpers != null) {
                    LivePlayerHelper player = this.playerHelpers[seat];
                    if(player != null) {
                        player.stop();
                    }
                }

                // A seat with no entry throws here, is caught, and the loop continues.
                this.reportCallDuration(this.cachedEntities.get(seat).userid, lastPlayTimes[seat]);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

            ++seat;
        }

    }
    /**
     * Writes isMicMuted, the in-flight flag for list requests.
     */
    public static boolean setPlaying(LiveTakeTwoAudiceFragment2 fragment, boolean playing) {
        fragment.isMicMuted = playing;
        return playing;
    }

    /**
     * Post-increment of retryCount, used on failure code -3.
     */
    public static int nextPlayIndex(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.retryCount++;
    }

    /**
     * Static bridge to parseRecords for bullet responses.
     */
    public static void updateRoomId(LiveTakeTwoAudiceFragment2 fragment, String json) {
        fragment.parseRecords(json);
    }

    /**
     * Static bridge to playItem.
     */
    public static void updateItem(LiveTakeTwoAudiceFragment2 fragment, int position, boolean rightItem, int index) {
        fragment.playItem(position, rightItem, index);
    }

    /**
     * Returns lastVisibleItem.
     */
    public static int getNextPlayIndex(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.lastVisibleItem;
    }

    /**
     * Writes lastVisibleItem.
     */
    public static void setNextPlayIndex(LiveTakeTwoAudiceFragment2 fragment, int index) {
        fragment.lastVisibleItem = index;
    }

    /**
     * Returns firstVisibleItem.
     */
    public static int getCurrentPlayIndex(LiveTakeTwoAudiceFragment2 fragment) {
        return fragment.firstVisibleItem;
    }

    /**
     * Writes firstVisibleItem.
     */
    public static void setCurrentPlayIndex(LiveTakeTwoAudiceFragment2 fragment, int index) {
        fragment.firstVisibleItem = index;
    }

    /**
     * Writes currentPosition, the selected single page.
     */
    public static void setSelectedPosition(LiveTakeTwoAudiceFragment2 fragment, int position) {
        fragment.currentPosition = position;
    }

    /**
     * Writes bulletSending.
     */
    public static void setPendingRefresh(LiveTakeTwoAudiceFragment2 fragment, boolean sending) {
        fragment.bulletSending = sending;
    }

    /**
     * Static bridge to sendBulletRecord.
     */
    public static void sendNextBullet(LiveTakeTwoAudiceFragment2 fragment) {
        fragment.sendBulletRecord();
    }

    /** After a seat's host was taken: starts the idle seats again. */
    public static void restartLoad(LiveTakeTwoAudiceFragment2 fragment) {
        // Count 5 restarts only the seats that are idle.
        fragment.startIdleSeats(5);
    }

    /**
     * Retries by loading more, which acts only in the list layout.
     */
    private void reloadData() {
        onLoadMore();
    }

    /**
     * Starts the page using its own entity, not a queued replacement.
     */
    private void playAt(int position, View view, boolean deferred, boolean forcePlay) {
        startPlay(position, view, deferred, forcePlay, false);
    }

    private void resumePlay() {
        playAll();
    }

    private void resumePlayback() {
        playAll();
    }

    /**
     * Shows the seat's basic views.
     */
    private void updateItemState(int position) {
        showItemBasic(position);
    }

    /**
     * Stops the top bar icon's rotation.
     */
    private void stopAllRotateAnimations() {
        clearViewAnimation(ivCloseIcon);
    }

    /**
     * Stops the cover view's animation before a new swing starts.
     */
    private void prepareRotateAnimation() {
        clearViewAnimation(coverView);
    }

    /**
     * Clicking the no-more footer tries one more load.
     */
    @Override
    public void onNoMoreClicked() {
        onLoadMore();
    }
}
