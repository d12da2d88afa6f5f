/*
 * Runs the live-room audience screen in one of three layouts picked from the stored
 * "video_chat_type" preference: 1 is single mode, 3 is list mode and any other value is double
 * mode. initData allocates two-slot view and player arrays, then initViews binds those slots and
 * wires the mode menu, and initPlayers creates one TXLivePlayer and VideoPlayerHelper per slot.
 * Audio playback runs through VolumeHelper on a background thread and reports back to
 * messageHandler as Messages, with what 4 for start and what 5 for result, each carrying the slot
 * index under the "index" key. viewType chooses the layout, the guide, the initial title and the
 * stop path taken by stopAllPlay.
 */
package com.mm.michat.liveroom.fragment;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.widget.TriangleView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.SysParamBean;
import com.mm.michat.zego.widgets.CornerRelativeLayout;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.wang.avi.AVLoadingIndicatorView;

import unnamed.VolumeHelper;
import unnamed.ToastUtil;
import unnamed.GuideBuilder;
import unnamed.AppLog;
import unnamed.UmengEventReporter;
import unnamed.GuideView;
import unnamed.GuideListener;
import unnamed.GuideViewCallback;
import unnamed.VideoPlayerHelper;
import unnamed.DialogNavigator;
import unnamed.HighlightOptions;
import unnamed.ChatErrorHandler;
import unnamed.PrefHelper;
import unnamed.BaseFragment2;
import unnamed.ClickUtil;
import unnamed.PlayStateListener;
import unnamed.SessionAdapter;
import unnamed.EventBus;

public class LiveTakeTwoAudiceFragment2 extends BaseFragment2 implements SessionAdapter.LoadMoreListener, SessionAdapter.ItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Three alternative containers: type1 is shown when viewType is 1, type3 when it is 3, and
     * type2 in every other case. initData makes exactly one of them visible.
     */
    @BindView(R.id.layout_live_take_two_audice_fragment_type1)
    public RelativeLayout layout_live_take_two_audice_fragment_type1;
    @BindView(R.id.layout_live_take_two_audice_fragment_type2)
    public RelativeLayout layout_live_take_two_audice_fragment_type2;
    @BindView(R.id.layout_live_take_two_audice_fragment_type3)
    public LinearLayout layout_live_take_two_audice_fragment_type3;

    /**
     * Set by callUser only after the id passes the empty check, so a rejected call leaves the
     * previous value in place.
     */
    private String calledUserId;
    /**
     * Read from preferences in initData with its own current value as the fallback. On a first run
     * the field is still 0, so the else branches apply and the screen opens in double mode.
     */
    private int viewType;
    public Vibrator vibrator;
    private int currentPage;
    public AudioManager audioManager;

    private String currentRoomId;
    public int errorCount;
    private int failCount;

    private int fragmentIndex;

    private int displayCount;

    /**
     * Becomes true only as the last step of initData, so it stays false if any earlier step
     * throws.
     */
    public boolean initialized;

    /**
     * Per-slot arrays are allocated in initData with length 2. Index i refers to the i-th entry of
     * each id table in initViews.
     */
    public RelativeLayout[] gridLayouts;
    public RelativeLayout[] playVoiceLayouts;

    /**
     * Passed to releaseSingleUser when stopAllPlay runs in single mode, and written to the log if
     * that stop throws.
     */
    public int currentPosition;
    private int lastPlayPosition;
    public int lastPosition;
    /**
     * Filled by initPlayers. Each helper wraps the player and the videoViews entry of the same
     * index, so views must be bound before players are created.
     */
    public TXLivePlayer[] livePlayers;
    public VideoPlayerHelper[] playerHelpers;
    public TXCloudVideoView[] videoViews;
    public CircleImageView[] avatarViews;
    public RelativeLayout[] itemLayouts;
    public RelativeLayout[] loadingLayouts;
    public AVLoadingIndicatorView[] loadingIndicators;
    public LinearLayout[] llVoiceWaves;
    public ImageView[] playVoiceStatusImages;
    public TextView[] nicknameTexts;
    public TextView[] callStateTexts;
    public TextView[] ageTexts;
    public TextView[] priceTexts;
    public LinearLayout[] infoLayouts;
    public RoundButton actionButton;

    public ImageView[] backgroundImages;
    public RelativeLayout[] coverLayouts;
    public LinearLayout llTopBar;
    public TextView tvTopTitle;
    public RelativeLayout oftenLayout;
    public TextView noticeTipsText;

    public ImageView coverView;
    public LinearLayout footerLayout;
    public LinearLayout llBottomBar;
    public TextView chooseSelectText;
    public TriangleView chooseTriangle;
    public ImageView backImage;
    public LinearLayout bottomLayout;
    public LinearLayout tipLayout;
    public TextView toChooseTopText;
    public TextView toChooseDownText;
    public LinearLayout llSeatFour;
    public LinearLayout bottomLayout2;
    public TextView emptyText;
    public static SysParamBean sysParam;
    public ImageView ivCloseIcon;
    public CircleImageView civHostAvatar;
    public CornerRelativeLayout crlVideoContainer, crlSeatOne, crlSeatTwo;
    /**
     * Receives what 4 (play start) and what 5 (play result) messages. The send methods dereference
     * it without a check, so it must be set before any of them runs.
     */
    public Handler messageHandler;

    /**
     * Swings the view between 0 and 30 degrees around its own centre. Each leg lasts 800 ms with
     * acceleration, and the animation repeats forever. A null view is ignored, and any exception
     * is printed instead of thrown.
     */
    public void startRotateAnimation(View imageView){

        try {
            Animation rotateAnimation = new RotateAnimation(0f, 30f, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            //保持结束状态
            rotateAnimation.setFillAfter(true);
            rotateAnimation.setDuration(800);
            // An infinite repeat combined with REVERSE plays the swing back and forth instead of
            // snapping back to 0 at each repeat.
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
     * Runs VolumeHelper.play on a new thread so the caller is not blocked. Both the error and the
     * complete callbacks post the same what-5 message, so the handler treats a failure and a
     * normal finish alike.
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
            // Only failures in creating or starting the thread reach this block; exceptions inside
            // run() do not. On such a failure playback is stopped and a result message is posted
            // for slots 0 and 1, so each slot's UI gets reset.
            e.printStackTrace();

            VolumeHelper.stop();
            for (int i = 0; i < 2; i++) {
                sendPlayResultMessage(i);
            }
        }

    }

    /**
     * Hides every info view of a slot with GONE but leaves the avatar INVISIBLE, so the avatar
     * keeps its space in the layout. An exception, such as a bad index or an unbound view, is only
     * logged, and views hidden before the failure stay hidden.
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
     * Sent with Handler.sendMessage, so the message reaches the handler's own thread even when
     * this is called from the playback thread.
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
     * Creates one player per slot with the activity as context. It needs videoViews already bound
     * by initViews and getActivity to be non-null.
     */
    public void initPlayers() {
        for (int i = 0; i < 2; i++) {
            livePlayers[i] = new TXLivePlayer(getActivity());

            playerHelpers[i] = new VideoPlayerHelper(livePlayers[i], videoViews[i]);

        }
    }

    /**
     * A swipe reloads only in list mode (3), starting from page 0 with an empty string and 12. In
     * the other modes the swipe does nothing.
     */
    @Override
    public void onRefresh() {
        if (this.viewType==3) {
            loadUserList(0, "", 12);
        }
    }

    @Override
    public void initData() {
        // The arguments must contain "index". A value of 1 later makes initViews show a back
        // button that finishes the activity.
        fragmentIndex = getArguments().getInt("index");
        viewType = new PrefHelper("common").getInt("video_chat_type", viewType);
        actionButton = (RoundButton) findViewById(R.id.btn_start);

        // The arrays are allocated before initViews writes into them. Binding a view into an
        // unallocated array would throw a NullPointerException.
        playerHelpers = new VideoPlayerHelper[2];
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

        // Example: a stored value of 3 shows only the type3 container, while 0 or 2 shows type2.
        if (viewType == 1) {
            layout_live_take_two_audice_fragment_type1.setVisibility(View.VISIBLE);
        } else if (viewType == 3) {
            layout_live_take_two_audice_fragment_type3.setVisibility(View.VISIBLE);
        } else {
            layout_live_take_two_audice_fragment_type2.setVisibility(View.VISIBLE);
        }

        // The order matters: initViews binds videoViews, which initPlayers then hands to each
        // VideoPlayerHelper.
        initViews();
        bindItemListeners();
        initPlayers();

        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);

        showBulletChat(false);

        checkNetworkAndLoad();

        initialized = true;
    }

    public void showGuide(int type) {

        // The guide label is per mode. Type 2 uses the bare class name, and every other type
        // appends "_" plus the type. For example, viewType 0 gives "LiveTakeTwoAudiceFragment2_0"
        // but still uses the double layout, under a label separate from type 2.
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
            builder.setLabel(keyUUId).setAlwaysShow(false).setShowCount(1).addPage(
                    HighlightOptions.create()
                            .setCancelable(false)
                            .setLayout(layoutid, R.id.layout_total)
                            .setOnLayoutInflated(new GuideViewCallback() {
                                @Override
                                public void onLayoutInflated(View view,
                                                        final GuideView helper) {

                                    // Tapping anywhere on the guide's root removes the guide.
                                    // "savedClick" is then written as true in the "common"
                                    // preferences, and only when it is not already true.
                                    RelativeLayout layout_total = (RelativeLayout) view.findViewById(R.id.layout_total);
                                    layout_total.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            helper.remove();
                                            if (!new PrefHelper("common").getBoolean("savedClick",
                                                    false)) {
                                                new PrefHelper("common").putBoolean("savedClick", true);//保存点击
                                            }

                                        }
                                    });
                                }
                            }));
        }
        // Both callbacks are empty, so the listener takes no action when the guide shows or is
        // removed.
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
     * Binds the top bar, the mode menu and both slots. It wires the menu and top-bar clicks, shows
     * the guide, and ends by applying the title that matches viewType.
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

        if(fragmentIndex == 1){
            backImage.setVisibility(View.VISIBLE);
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

        // Toggles the mode menu. Closing it sets the triangle direction to 1 and opening it sets
        // 0. On opening, the two labels list the modes other than the current one: for example,
        // mode 1 offers double and list mode, and mode 3 offers single and double mode.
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

        // Tapping this layout closes the menu by hiding both it and tipLayout.
        bottomLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
            }
        });

        // The chosen mode is the label's current text, handed to updateTitle. getListMode is read
        // only after that call to pick the guide, and then the list reloads from page 0 with 3.
        llSeatFour.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据选择标题控制显示不同的内容
                String titleStr = toChooseTopText.getText().toString();
                AppLog.log("选择后的模式: gotoMode:" + titleStr);
                updateTitle(LiveTakeTwoAudiceFragment2.this,titleStr);

                showGuide(getListMode(LiveTakeTwoAudiceFragment2.this));

                LiveTakeTwoAudiceFragment2.this.loadUserList(0, "", 3);

                refreshPendingData(LiveTakeTwoAudiceFragment2.this);
            }
        });
        // The same as the top choice, but it uses the lower label and passes 4 to loadUserList.
        bottomLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //根据选择标题控制显示不同的内容
                String titleStr = toChooseDownText.getText().toString();
                updateTitle(LiveTakeTwoAudiceFragment2.this,titleStr);

                showGuide(getListMode(LiveTakeTwoAudiceFragment2.this));

                LiveTakeTwoAudiceFragment2.this.loadUserList(0, "", 4);

                refreshPendingData(LiveTakeTwoAudiceFragment2.this);
            }
        });
        // The exact package-name check chooses which of the two footers is visible.
        if (isYaoyiyaoApp()) {
            oftenLayout.setVisibility(View.GONE);
            footerLayout.setVisibility(View.VISIBLE);
        } else {
            oftenLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.GONE);
        }

        // Entry i of each table belongs to slot i. The loops below read only indices 0 and 1.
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
            // Each slot starts with the call-state text meaning "waiting for call".
            callStateTexts[i].setText("等待呼叫");
            avatarViews[i] = (CircleImageView) findViewById(avatarIds[i]);
            playVoiceStatusImages[i] = (ImageView) findViewById(ivPlayVoiceIds[i]);

        }

        // Both slots start with their grid shown, their info hidden and the loading view on.
        for (int index = 0; index < 2; index++) {
            gridLayouts[index].setVisibility(View.VISIBLE);

            hideUserInfoLayout(index);
            showLoadingView(index);
        }

        civHostAvatar = (CircleImageView) findViewById(R.id.img_head_icon);
        // The host avatar comes from the signed-in user's session.
        DialogNavigator.loadAvatar(
                UserSession.getInstance().getSelfHeadpho(),
                civHostAvatar);

        showGuide(viewType);

        llTopBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Clicks on the same view id within 500 ms are rejected with a "clicks too
                // frequent" toast.
                if (ClickUtil.isFastClick(v.getId(), 500)) {
                    ToastUtil.showToast("点击太频繁，请稍后再试");
                    return;
                }

                // Fires whatever click listeners are attached to each slot's close layout, and
                // only then swaps the video views.
                if (itemLayouts != null && itemLayouts.length > 0) {
                    for (int i = 0; i < itemLayouts.length; i++) {
                        itemLayouts[i].performClick();
                    }
                }

                exchangeVideoViews(ivCloseIcon);

            }
        });

        String nickName = UserSession.getInstance().getNickname();
        if (!TextUtils.isEmpty(nickName)) {
            tvTopTitle.setText(nickName);
        }

        adjustLayout();

        // The initial value is replaced in every branch. Example: viewType 0 falls to else, so
        // both the title and the selector show double mode.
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
     * Returns true only for an exact match with "com.mm.yaoyiyao".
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
            // Android reads this as a 500 ms delay, a 200 ms buzz, a 500 ms pause and a 200 ms
            // buzz. The -1 turns repeating off. A null vibrator also ends in the catch block.
            long[] patternArray = new long[]{500, 200, 500, 200};
            vibrator.vibrate(patternArray, -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void callUser(String userId, String nickName, String liveId) {

        AppLog.log("呼叫：userId：" + userId +"   昵称:" + nickName);

        // A null or empty id shows a "call failed" message and returns before calledUserId or any
        // call state changes.
        if (TextUtils.isEmpty(userId)) {
            ToastUtil.showMessage("呼叫失败");
            return;
        }

        calledUserId = userId;

        int mode = 1000;

        // Passes mode 1000, the "liveMode" tag, an empty string, the nickname and the live id. The
        // event report that follows includes the current viewType.
        ChatErrorHandler.startCall(getContext(), mode, userId, "liveMode", "", nickName, liveId);
         UmengEventReporter.getInstance().blindAudienceBeAgreeMicFailed(true, viewType);
    }

    /**
     * Picks the stop path by mode: single mode releases currentPosition, list mode sets the play
     * state to 0, and double mode stops both slots. Any exception is only logged, together with
     * the current position and room id.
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

                    stopSinglePlay(i);
                }
            }
        } catch (Exception e) {
            AppLog.log("stop AllPlay  mCurrentSingle：" + currentPosition + "  singleLastRoomid:" + currentRoomId);
        }
    }

    @Override
    public boolean getUserVisibleHint() {
        // Only returns the superclass's value.
        return super.getUserVisibleHint();
    }

    @Override
    public void initView() {
        // Registers this fragment with EventBus when its view is set up.
        EventBus.getDefault().register(this);
    }

    public void startChannelA() {
        // Starts the channel only when nothing is playing, so a running playback is not restarted.
        if (!VolumeHelper.isPlaying()) {
            VolumeHelper.start(VolumeHelper.channelA);
        }
    }

    public void startChannelB() {
        // Uses the same guard as startChannelA, but for channelB.
        if (!VolumeHelper.isPlaying()) {
            VolumeHelper.start(VolumeHelper.channelB);
        }
    }

    /**
     * Resets the slot UI to its loading state before stopping that slot's helper. The null checks
     * skip the stop when players have not been created yet. Exceptions are printed.
     */
    public void stopSinglePlay(int index) {
        try {
            hideUserInfoLayout(index);

            showLoadingView(index);

            if (playerHelpers != null && playerHelpers.length > 0) {
                if (playerHelpers [index]!= null) {
                    playerHelpers[index].stopPlay();
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posted from the playback callbacks and from the startPlayback failure path. The handler gets
     * the slot under "index" with what 5, whether playback ended or failed.
     */
    public void sendPlayResultMessage(int index){
        Message msg = new Message();
        msg.what = 5;
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        msg.setData(bundle);
        messageHandler.sendMessage(msg);
    }

}
