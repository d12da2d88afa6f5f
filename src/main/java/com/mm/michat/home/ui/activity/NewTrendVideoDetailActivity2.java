/*
 * Shows one video trend post on a full-screen page: the author's avatar, age badge and follow
 * button over a looping video, a like counter, and a sliding comment panel with an emoticon
 * keyboard. The post arrives as a TrendsModel extra, or is fetched by loadTrendDetail when only
 * "trend_id" is passed. Either way bindTrendData, setupCommentList and setupInputKeyboard run
 * before loadComments, because the comment callbacks use commentAdapter. Comments are paged with
 * lastCommentId, the id of the last loaded comment, as the cursor. Like and comment counts travel
 * through EventBus: the activity posts TrendEvents.DealEvent and also subscribes to it, so its own
 * likes and comment loads update trendsModel and the labels through one handler.
 */
package com.mm.michat.home.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.actionsheet.ActionSheetDialog;
import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.ui.keyboard.widget.FuncLayout;
import com.mm.michat.collect.widget.more.ExpandableTextView;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.home.ui.widget.DiscussEmoticonsKeyBoard;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.videoplayer.view.TrendVideoManager;
import com.mm.michat.videoplayer.view.TrendVideoView;
import com.mm.michat.zego.model.TrendDetailEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AccountLimitUtil;
import unnamed.AppLog;
import unnamed.ApiHolder;
import unnamed.ChatApi;
import unnamed.CommentCountEvent;
import unnamed.CommentOpenEvent;
import unnamed.CommentRefreshEvent;
import unnamed.DialogClickListener;
import unnamed.DialogNavigator;
import unnamed.DimenUtil;
import unnamed.EmojiBean;
import unnamed.EmoticonKeyboardUtil;
import unnamed.EmoticonModel;
import unnamed.EmoticonSelectListener;
import unnamed.EquipmentRepository;
import unnamed.FollowStateEvent;
import unnamed.ItemActionListener;
import unnamed.JsonPayload;
import unnamed.Navigator;
import unnamed.ReplyCommentEvent;
import unnamed.ResultCallback;
import unnamed.StatusBarUtil;
import unnamed.StringUtils;
import unnamed.ToastUtil;
import unnamed.TrendCommentAdapter;
import unnamed.TrendEvents;
import unnamed.TrendService;
import unnamed.TrendsVideoEmoticonManager;
import unnamed.UrlRouter;
import unnamed.WindowUtil;
import unnamed.VideoPlayConfig;

/**
 * 视频动态详情
 */
public class NewTrendVideoDetailActivity2 extends MichatBaseActivity implements FuncLayout.FuncStateListener {

    /**
     * Blank strip under the system status bar; initView sets its height to statusBarHeight so the
     * page content starts below the bar.
     */
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;
    @BindView(R.id.tv_nickname)
    public androidx.appcompat.widget.AppCompatTextView tvNickname;
    /**
     * Age badge pair: bindTrendData shows rb_ladyage when gender is "2" and rb_manage for any
     * other gender, and shows neither when age is empty.
     */
    @BindView(R.id.rb_ladyage)
    public RoundButton rb_ladyage;
    @BindView(R.id.rb_manage)
    public RoundButton rb_manage;
    /**
     * Follow icon. bindTrendData, updateFollowState and the FollowStateEvent handler each switch
     * it between the followed and follow drawables according to trendsModel.isfollow.
     */
    @BindView(R.id.arb_follow)
    public ImageView arbFollow;
    @BindView(R.id.tv_trendpublishdistrict)
    public androidx.appcompat.widget.AppCompatTextView tvTrendpublishdistrict;
    @BindView(R.id.tv_trendpublishtime)
    public androidx.appcompat.widget.AppCompatTextView tvTrendpublishtime;
    @BindView(R.id.tv_trendpublishadress)
    public androidx.appcompat.widget.AppCompatTextView tvTrendpublishadress;
    @BindView(R.id.tv_title)
    public ExpandableTextView tvTitle;
    /**
     * Like button. Once the post is liked it is checked and disabled, both in bindTrendData and in
     * the DealEvent handler, so it cannot start a second like.
     */
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;
    @BindView(R.id.tv_evaluationok)
    public androidx.appcompat.widget.AppCompatTextView tvEvaluationok;
    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok;
    @BindView(R.id.rl_headpho)
    public RelativeLayout rlHeadpho;

    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.layout_trendvideo)
    public FrameLayout layoutTrendvideo;
    /**
     * Player view. bindTrendData sets its key to playerKey, and every TrendVideoManager call here
     * uses the same key, so the manager and this view refer to the same playback.
     */
    @BindView(R.id.trendvideo_view)
    public TrendVideoView trendVideoView;
    /**
     * Time labels, shown only while the user drags the seek bar; the user info and the operation
     * bar are hidden for that time.
     */
    @BindView(R.id.layout_seekbar_time)
    public LinearLayout layout_seekbar_time;
    @BindView(R.id.layout_seekbar)
    public RelativeLayout layout_seekbar;
    @BindView(R.id.tv_changetime_left)
    public TextView tv_changetime_left;
    @BindView(R.id.tv_changetime_right)
    public TextView tv_changetime_right;
    /**
     * Progress bar on a 0 to 100 scale, read as a percentage of the video duration. The player's
     * progress callback moves it, and dragging it seeks the video.
     */
    @BindView(R.id.unmovable_bar)
    public SeekBar unmovable_bar;
    @BindView(R.id.layout_userinfo_total)
    public LinearLayout layout_userinfo_total;

    @BindView(R.id.rl_titlebar)
    public RelativeLayout rlTitlebar;
    @BindView(R.id.iv_topback)
    public ImageView ivTopback;
    @BindView(R.id.layout_follow)
    public LinearLayout layout_follow;

    @BindView(R.id.rl_moreactiion)
    public RelativeLayout rlMoreactiion;

    @BindView(R.id.layout_discuss)
    public RelativeLayout layoutDiscuss;
    @BindView(R.id.tv_discusstitle)
    public androidx.appcompat.widget.AppCompatTextView tvDiscusstitle;
    @BindView(R.id.tv_discuss_count)
    public androidx.appcompat.widget.AppCompatTextView tvDiscussCount;
    @BindView(R.id.recycler_view)
    public EasyRecyclerView recycler_view;
    /**
     * Overlay holding the comment list and the keyboard. It opens from the comment entry points or
     * the "showinput" extra, and closes on back press, on a tap on itself, or on a tap on
     * main_content.
     */
    @BindView(R.id.layout_input_total)
    public RelativeLayout layout_input_total;
    /**
     * Comment input with an emoticon panel; setupInputKeyboard wires its send button, its editor
     * action and its text watcher.
     */
    @BindView(R.id.diskeyboard)
    public DiscussEmoticonsKeyBoard diskeyboard;
    @BindView(R.id.tv_sayhellow)
    public androidx.appcompat.widget.AppCompatTextView tvSayhellow;
    @BindView(R.id.layout_input_content)
    public RelativeLayout layout_input_content;
    @BindView(R.id.ll_useroperation)
    public RelativeLayout llUseroperation;

    /**
     * Seek bar thumb. updateSeekThumb loads it once and afterwards only changes its alpha.
     */
    private Drawable thumbDrawable;
    /**
     * True from onStartTrackingTouch to onStopTrackingTouch. While it is set, the player's
     * progress callback leaves the bar alone, so playback does not move the thumb under the user's
     * finger. Only while it is set does onProgressChanged compute a seek target.
     */
    private boolean seeking = false;


    /**
     * Loaded comments, given to TrendCommentAdapter in setupCommentList. loadComments replaces its
     * contents, showMoreComments appends to it and deleteComment removes from it. Its last element
     * supplies lastCommentId.
     */
    private List<TrendDetailEntity.DataBean> comments = new ArrayList<>();
    private TrendCommentAdapter commentAdapter;
    private boolean unusedFlag = false;
    /**
     * loadComments clears comments before adding new data only when this is 0.
     */
    private int commentPage = 0; // 评论页码
    /**
     * Video length in milliseconds, read again from the player on each drag step.
     */
    private int duration = 0; // 视频时长
    /**
     * Seek target in milliseconds, derived from seekProgress while dragging; onStopTrackingTouch
     * seeks the player to it.
     */
    private int progressMs = 0; // 当前播放进度（毫秒）
    /**
     * Last bar value seen during a drag; it is written back onto the bar when the drag ends.
     */
    private int seekProgress = 0; // 拖动进度（0-100）
    /**
     * Key for this page's player. getManager, setKey, onResume, onPause and releaseAllVideos all
     * take this same value, and changing it in one place only would detach those calls from the
     * player.
     */
    private String playerKey = "trenddetail"; // 播放器标识

    /**
     * Read from the "showinput" extra; a value of 1 opens the comment panel when the page starts.
     */
    private int showInput;
    private int position;

    public TrendsModel trendsModel;
    public TrendVideoManager videoPlayer;
    public View footerView;
    public RoundButton moreButton;
    /**
     * Paging cursor: the id of the last comment in comments, or empty when there is none.
     * loadComments empties it before its request, and each successful load sets it through
     * getLastCommentId.
     */
    private String lastCommentId = "";

    /**
     * Comment total as last reported by the server through updateCommentCount. Deleting a
     * top-level comment lowers it locally, and at 0 or below the footer switches to its
     * no-more-comments state.
     */
    private int commentCount = 0;
    private String replyHint;
    /**
     * Length at which the input shows a toast; the text watcher only warns and does not shorten
     * the text.
     */
    private int maxMessageLength = 100;  // 评论回复内容最大长度

    private int statusBarHeight = 0;  //ui状态栏的高度
    private int titleBarHeight = 0;   //标题栏的高度
    /**
     * Set by computeVideoLayoutParams; it is true only when the width-to-height ratio is below
     * 0.8.
     */
    private boolean isVerticalVideo = true;

    private String trendId = "";

    /**
     * The layout carries its own title bar, rlTitlebar, so the base class must not add one.
     */
    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_newtrendvideodetail2;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // Reads the system status bar height resource. A missing resource, a non-positive value
        // and any exception all fall back to 20dp, so initView has a height in every case.
        try {
            int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = DimenUtil.dp2px(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            AppLog.error(e.getMessage());
            statusBarHeight = DimenUtil.dp2px(MiChatApplication.getInstance(), 20);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets the @Subscribe handlers below receive events, including the DealEvent
        // instances this activity posts itself from likeTrend and from the comment loads.
        EventBus.getDefault().register(this);
        WindowUtil.configure(this, false);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();

        // The model extra may be missing, in which case initView falls back to trend_id. position
        // and showinput default to 0 when they are absent.
        trendsModel = (TrendsModel) getIntent().getParcelableExtra("TrendsModel");
        trendId = getIntent().getStringExtra("trend_id");
        position = getIntent().getIntExtra("position", 0);
        showInput = getIntent().getIntExtra("showinput", 0);
    }

    @Override
    public void initView() {
        // 记录页面来源
        ApiHolder.getInstance().setSource("trendsVideoDetail");
        // 设置页面转场动画
        overridePendingTransition(R.anim.anim_bottom_in_activity, R.anim.bottom_silent);
        // 设置沉浸式状态栏
        setImmersive(getResources().getColor(R.color.f9), false);
        StatusBarUtil.setStatusBarStyle(this, false);  // 沉浸式

        // 设置状态栏区域高度
        LinearLayout.LayoutParams statusBarParams =
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        // Sizes the spacer to the status bar height found in beforeCreate.
        ivStatusbg.setLayoutParams(statusBarParams);

        // 标题栏高度
        titleBarHeight = DimenUtil.dp2px(this, 50);

        // 初始化加载更多评论按钮
        footerView = View.inflate(this, R.layout.footer_trend_detail, null);
        moreButton = (RoundButton) footerView.findViewById(R.id.rb_more);
        // The footer is built before any comment load, because loadComments and showMoreComments
        // attach it once five or more comments are shown, and showNoMoreComments changes its text.
        // Tapping it loads the next page.
        moreButton.setOnClickListener(v -> showMoreComments());

        // With a model, the page is bound at once. With only a trend id, the detail is fetched
        // first and loadTrendDetail runs the same three setup steps. With neither, the page
        // closes.
        if (trendsModel != null) {
            bindTrendData();
            setupCommentList();
            setupInputKeyboard();
        } else if (StringUtils.isEmpty(trendId)) {
            ToastUtil.show("动态异常");
            finish();
            // The return keeps the player and seek bar setup below from running on a page that is
            // already finishing.
            return;
        } else {
            loadTrendDetail();
        }

        // 设置视频播放器样式
        trendVideoView.setRound(0);
        trendVideoView.setLayoutBackgroundColor(R.color.transparent0);

        // 更新进度条样式
        updateSeekThumb(false);

        // 设置拖动监听
        unmovable_bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags are handled here. While not seeking, progress changes come from the
                // playback callback and must not compute a seek target.
                if(seeking) {
                    // 记录拖动的进度
                    seekProgress = progress;

                    // 根据拖动进度计算播放位置（毫秒）
                    duration = trendVideoView.getDuration();
                    // Multiplies before dividing so whole percentages keep full precision: a
                    // duration of 60000 ms at progress 25 gives 1500000 / 100 = 15000 ms, shown as
                    // 0:15 of 1:00. The int product stays in range for durations below about
                    // 21,474,836 ms.
                    progressMs = (duration * seekProgress) / 100;

                    // 更新时间显示
                    updateTimeLabels(progressMs / 1000, duration / 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // For the length of the drag, the user info and operation bar give way to the time
                // labels, the thumb becomes visible, and playback is paused so the picture does
                // not run on while seeking.
                seeking = true;
                layout_seekbar_time.setVisibility(View.VISIBLE);
                layout_userinfo_total.setVisibility(View.GONE);
                llUseroperation.setVisibility(View.GONE);

                // 更新进度条样式
                updateSeekThumb(true);

                // 暂停播放器
                stopPlayback();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                layout_seekbar_time.setVisibility(View.GONE);
                layout_userinfo_total.setVisibility(View.VISIBLE);
                llUseroperation.setVisibility(View.VISIBLE);

                // 更新进度条样式
                updateSeekThumb(false);
                // The bar is set back to the last dragged value because the progress callback was
                // muted during the drag. The player then seeks to progressMs and resumes with
                // true.
                unmovable_bar.setProgress(seekProgress);

                // 同步视频播放位置
                seekPlayerTo(progressMs, true);
            }
        });

        // 设置输入框容器高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout_input_content.getLayoutParams();
        // Gives the input content two thirds of the screen height: a 2000 px screen yields 1320
        // px, and the cast drops any fraction.
        layoutParams.height = (int) (DimenUtil.getScreenHeight(this) * 0.66);
        layout_input_content.setLayoutParams(layoutParams);

        // 处理输入框显示
        if (showInput == 1) {
            // The comment panel opens right away when the page was started with showinput set to
            // 1.
            layout_input_total.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {
        // Comments load here only when the model came from the intent; otherwise loadTrendDetail
        // starts the load after binding.
        if (trendsModel != null) {
            loadComments();
        }
    }

    public void showAccusationDialog(String tag, String blogId) {
        new AccusationDialog(tag, "2", blogId).showDialog(getSupportFragmentManager());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each new touch outside the chat field, while the emoticon panel is closed, the
        // keyboard is reset. The event still goes to super, so the touched view receives it as
        // usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN && isTouchOutside(diskeyboard.getEtChat(), event)
                && !diskeyboard.isFuncShown()) {
            diskeyboard.reset();
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * One handler for all listed views. Cases that need the post return early while trendsModel is
     * still null, as it is before loadTrendDetail completes.
     */
    @OnClick({R.id.cirheadpho, R.id.rl_moreactiion, R.id.tv_sayhellow, R.id.layout_input_total, R.id.layout_info, R.id.iv_discussic, R.id.iv_topback,
            R.id.layout_discuss, R.id.tv_discuss_count, R.id.layout_evaluationok, R.id.arb_follow, R.id.sb_evaluationok, R.id.tv_evaluationok, R.id.layout_follow, R.id.main_content})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.arb_follow:
            case R.id.layout_follow:
                // Follow is only requested when the author is not yet followed; a tap on an
                // already followed author does nothing.
                if (trendsModel != null && !TextUtils.equals("Y", trendsModel.isfollow)) {
                    followUser(trendsModel.userid);
                }
                break;
            case R.id.cirheadpho:
                if (trendsModel == null) return;
                // A non-empty go_to_live link takes precedence over the profile page.
                if (!StringUtils.isEmpty(trendsModel.go_to_live)) {
                    UrlRouter.open(trendsModel.go_to_live, this);
                } else {
                    Navigator.openUserInfo(this, trendsModel.userid);
                }
                break;
            case R.id.layout_info:
                if (trendsModel == null) return;
                Navigator.openUserInfo(this, trendsModel.userid);
                break;
            case R.id.layout_evaluationok:
            case R.id.sb_evaluationok:
            case R.id.tv_evaluationok:
                // A trend already liked sends nothing, as its shine button is disabled.
                if (trendsModel == null || "1".equals(trendsModel.is_up)) return;
                // Sends operation "Y" with the current count, so that the success callback can
                // show count + 1: "12" becomes 13.
                likeTrend(trendsModel.trendid, "Y", StringUtils.toInt(trendsModel.evaluationok));
                break;
            case R.id.iv_topback:
                finish();
                break;
            case R.id.rl_moreactiion:
                if (trendsModel == null) return;
                // The share sheet gets the same source tag that initView gives to ApiHolder.
                TrendShareNewBottomDialog shareBottomDialog = new TrendShareNewBottomDialog(this, trendsModel);
                shareBottomDialog.setSource("trendsVideoDetail");
                shareBottomDialog.show(getSupportFragmentManager());
                break;
            case R.id.main_content:
                // A tap on the page body drops any reply target and typed text before the panel is
                // hidden.
                resetInput();
                layout_input_total.setVisibility(View.GONE);
                break;
            case R.id.layout_discuss:
            case R.id.iv_discussic:
            case R.id.tv_discuss_count:
                layout_input_total.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_input_total:
                layout_input_total.setVisibility(View.GONE);
                resetInput();
                break;
            case R.id.tv_sayhellow:
                if (trendsModel == null) return;
                new SayHellowDialog(trendsModel.userid, trendsModel.nickname, trendsModel.smallheadpho, "5", trendsModel.gender).showDialog(getSupportFragmentManager());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open comment panel. Only a press made while the panel is hidden
        // finishes the activity.
        if (layout_input_total != null && layout_input_total.getVisibility() == View.VISIBLE) {
            layout_input_total.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    public void followUser(String userid) {
        // A limited account stops here, and no request is sent.
        if (AccountLimitUtil.isLimited(MiChatApplication.getInstance(), "follow")) {
            return;
        }

        new ChatApi().follow(ApiHolder.getInstance().getSource(), userid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String data) {
                ToastUtil.show("关注成功");
                // On success, the model and icon change locally, and a FollowEvent with the user
                // id is posted for other listeners.
                updateFollowState(true);
                EventBus.getDefault().post(new TrendEvents.FollowEvent(userid, true));
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Type 0 is a top-level comment removed from comments by position. Type 1 hands the position
     * to the adapter's removeComment and leaves commentCount as it is.
     */
    public void deleteComment(int type, int position, String blogId, String commentId) {
        TrendService.getInstance().deleteComment(blogId, commentId, new ResultCallback<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity data) {
                // The activity may have closed while the request ran; in that case its views are
                // left alone.
                if (isFinishingOrDestroyed()) return;

                // A null response or a non-zero errno counts as a failure and changes nothing.
                if (data == null || data.getErrno() != 0) {
                    ToastUtil.show("删除失败");
                    return;
                }

                if (type == 1) {
                    commentAdapter.removeComment(position);
                } else if (type == 0 && data.getErrno() == 0) {
                    // The local decrement decides the no-more-comments state. updateCommentCount
                    // then replaces commentCount with the server's discuss count.
                    commentCount--;
                    comments.remove(position);
                    commentAdapter.notifyDataSetChanged();
                    if (commentCount <= 0) {
                        //没有更多评论了
                        showNoMoreComments();
                    }
                    // 更新评论数量
                    updateCommentCount(blogId, data.getDiscussCount());
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtil.show("" + msg);
            }
        });
    }

    /**
     * 展示更多评论
     */
    public void showMoreComments() {
        try {
                // Fetches the page after lastCommentId and needs trendsModel. A thrown exception
                // is printed and no request is made.
                TrendService.getInstance().getComments(trendsModel.trendid, lastCommentId, new ResultCallback<TrendDetailEntity>() {
                    @Override
                    public void onSuccess(TrendDetailEntity data) {
                        // Responses that arrive after the page has closed are dropped.
                        if (isFinishing() || isDestroyed()) return;

                        // An error response ends paging: the footer is put into its no-more state.
                        if (data == null || data.getErrno() != 0) {
                            showNoMoreComments();
                            return;
                        }

                        List<TrendDetailEntity.DataBean> moreComments = data.getData();
                        if (moreComments != null && moreComments.size() > 0) {
                            // Appends the batch to the comments already shown. lastCommentId is
                            // then the last id of this batch and is used as the cursor for the
                            // next request.
                            comments.addAll(moreComments);
                            commentAdapter.notifyDataSetChanged();
                            //设置最后一条评论内容id
                            lastCommentId = getLastCommentId();
                            // A full batch of five or more keeps the footer, or adds it, for
                            // another page. A shorter batch, such as 3 comments, marks the end,
                            // and the footer stops loading.
                            if (moreComments.size() >= 5) {
                                if (commentAdapter.getFooterLayoutCount() <= 0) commentAdapter.addFooterView(footerView);
                            } else {
                                //没有更多评论了
                                showNoMoreComments();
                            }
                            // 更新评论数量
                            updateCommentCount(trendsModel.trendid, data.getDiscussCount());
                        } else {
                            showNoMoreComments();
                        }

                        // 更新评论数量
                        EventBus.getDefault().post(new TrendEvents.DealEvent(trendsModel.trendid, "update_discuss", data.getDiscussCount()));
                    }

                    @Override
                    public void onFail(int errorCode, String msg) {
                        if (isFinishing() || isDestroyed()) return;
                        showNoMoreComments();

                    }
                });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 没有更多评论了
     */
    private void showNoMoreComments() {
        try {
            // Changes the footer label and removes its click listener, so tapping it no longer
            // sends requests.
            moreButton.setText("没有更多评论了");
            moreButton.setOnClickListener(null);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 展示评论
     */
    public void loadComments() {
        // The progress view stays until one of the callbacks below swaps it for the list or the
        // empty view.
        recycler_view.showProgress();
        // The cursor is cleared, so this request goes out without a previous comment id, unlike
        // showMoreComments.
        lastCommentId = "";

        TrendService.getInstance().getComments(trendsModel.trendid, lastCommentId, new ResultCallback<TrendDetailEntity>() {
            @Override
            public void onSuccess(TrendDetailEntity data) {
                if (isFinishing() || isDestroyed()) return;

                if (data == null || data.getErrno() != 0) {
                    recycler_view.showEmpty();
                    return;
                }

                recycler_view.showRecycler();
                try {
                    List<TrendDetailEntity.DataBean> dataList = data.getData();
                    if (dataList == null || dataList.size() == 0) {
                        recycler_view.showEmpty();
                    } else {
                        // With commentPage at 0, the old list is cleared, so a reload replaces the
                        // shown comments instead of duplicating them.
                        if(commentPage == 0) {
                            comments.clear();
                        }
                        comments.addAll(dataList);
                        commentAdapter.notifyDataSetChanged();
                        // 设置最后一条评论内容id
                        lastCommentId = getLastCommentId();
                        // The footer is added once, when five or more comments are shown;
                        // getFooterLayoutCount stops it from being added twice.
                        if (comments.size() >= 5 && commentAdapter.getFooterLayoutCount() <= 0) {
                            commentAdapter.addFooterView(footerView);
                        }
                    }
                    // 更新评论数量
                    updateCommentCount(trendsModel.trendid, data.getDiscussCount());

                    // 更新评论数量
                    EventBus.getDefault().post(new TrendEvents.DealEvent(trendsModel.trendid, "update_discuss", data.getDiscussCount()));

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                if (isFinishing() || isDestroyed()) return;
                recycler_view.showEmpty();
            }
        });
    }

    /**
     * 获取动态详情
     */
    private void loadTrendDetail() {
        TrendService.getInstance().getTrendDetail(trendId, new ResultCallback<TrendsModel>() {
            @Override
            public void onSuccess(TrendsModel data) {
                // A null body leaves the page unbound, and a failure only shows a toast. The order
                // matters: setupCommentList creates commentAdapter before loadComments can reach
                // its callbacks.
                if (data != null) {
                    trendsModel = data;
                    bindTrendData();
                    setupCommentList();
                    setupInputKeyboard();
                    loadComments();
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * 获取最后一条评论内容
     */
    public String getLastCommentId() {
        // Returns the id of the last comment, or an empty string for an empty list. The paging
        // requests use this value as their cursor.
        String lastId = "";
        if (comments != null && comments.size() != 0) {
            TrendDetailEntity.DataBean commentBean = comments.get(comments.size() - 1);
            lastId = commentBean.getId();
        }

        return lastId;
    }

    /**
     * 展示评论列表数量
     */
    private void updateCommentCount(String trendId, int commentCount) {
        // commentCount and the title only change while the title view exists; the
        // CommentCountEvent is posted in every case.
        if (tvDiscusstitle != null) {
            this.commentCount = commentCount;
            tvDiscusstitle.setText("共" + commentCount + "条评论");
            tvDiscusstitle.setVisibility(View.VISIBLE);
        }
        EventBus.getDefault().post(new CommentCountEvent(trendId, commentCount));
    }

    /**
     * 更新状态
     */
    private void updateFollowState(boolean isFollow) {
        // Keeps trendsModel.isfollow in step with the icon, so a later tap on the follow button
        // sees the new state.
        if (isFollow) {
            // 已关注
            trendsModel.isfollow = "Y";
            arbFollow.setImageResource(R.drawable.ic_trends_video_followed);
        } else {
            // 未关注
            trendsModel.isfollow = "N";
            arbFollow.setImageResource(R.drawable.ic_trends_video_follow);
        }
    }

    /**
     * 发送评论
     */
    private void doSendComment() {
        if (AccountLimitUtil.isLimited(NewTrendVideoDetailActivity2.this, "livequickmessage")) {
            return;
        }

        // Empty text is refused with a prompt, and no request is sent.
        String comment = diskeyboard.getEtChat().getText().toString();
        if (TextUtils.isEmpty(comment)) {
            ToastUtil.show("说点什么吧...");
            return;
        }

        // trendsModel.commentId is the reply target set by replyTo; after resetInput it is empty
        // and the text goes out as a top-level comment.
        TrendService.getInstance().sendComment(trendsModel.trendid, trendsModel.commentId, comment, new ResultCallback<JsonPayload>() {
            @Override
            public void onSuccess(JsonPayload data) {
                // Clearing the input at once also drops the reply target, so the next send is a
                // top-level comment unless replyTo runs again.
                resetInput();

                ToastUtil.show("评论成功");
                // 更新评论列表
                if (commentAdapter != null && commentAdapter.getData().size() > 0) {
                    showMoreComments();
                } else {
                    loadComments();
                }

                // Posts type 2. This activity's CommentRefreshEvent handler skips type 2, so a
                // send does not trigger a second fetch here.
                EventBus.getDefault().post(new CommentRefreshEvent(2));
            }

            @Override
            public void onFail(int errorCode, String msg) {
                // Error code -8888 shows the account limit tip in place of the server message.
                if (errorCode == -8888) {
                    AccountLimitUtil.showLimitTip(NewTrendVideoDetailActivity2.this);
                    return;
                }
                ToastUtil.show(msg);
            }
        });
    }

    /**
     * Picks the video box from the width-to-height ratio. Above 1.3 the box is full width with the
     * ratio's height: 1920x1080 gives 1.78, so a 1080 px wide screen gets 1080x607. Below 0.8, as
     * with 720x1280 at 0.56, the box fills the screen. Ratios from 0.8 to 1.3, and a zero width or
     * height, get a square of screen width.
     */
    private LinearLayout.LayoutParams computeVideoLayoutParams(int videoWidth, int videoHeight) {
        int screenWidth = DimenUtil.getScreenWidth(this);
        int screenHeight = DimenUtil.getScreenHeight(this);
        float width = screenWidth;
        float height = screenHeight;

        LinearLayout.LayoutParams layoutParams;
        if (videoWidth != 0 && videoHeight != 0) {
            float scale = (float) videoWidth / videoHeight;
            if (scale > 1.3) {
                // 横屏视频
                isVerticalVideo = false;
                layoutParams = new LinearLayout.LayoutParams((int) width, (int) (width / scale));
            } else if (scale < 0.8) {
                // 竖屏视频
                isVerticalVideo = true;
                layoutParams = new LinearLayout.LayoutParams((int) width, (int) height);
            } else {
                isVerticalVideo = false;
                layoutParams = new LinearLayout.LayoutParams((int) width, (int) width);
            }
        } else {
            isVerticalVideo = false;
            layoutParams = new LinearLayout.LayoutParams((int) width, (int) width);
        }

        // 重置视频状态
        VideoPlayConfig.setTagWH(0);
        VideoPlayConfig.setExpectH(0.0F);
        VideoPlayConfig.setExpectW(0.0F);
        trendVideoView.setTagWH(0);
        trendVideoView.setExpectH(0.0F);
        trendVideoView.setExpectW(0.0F);
        return layoutParams;
    }


    /**
     * 点赞
     */
    private void likeTrend(String trendId, String operate, int evaluationok) {
        new EquipmentRepository().evaluateTrend(trendId, operate, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The shown count is the value passed in plus one; it is not read back from the
                // server.
                int count = evaluationok + 1;
                if (operate.equals("Y")) {
                    tvEvaluationok.setText(String.valueOf(count));
                    sbEvaluationok.setChecked(true, true);
                    ToastUtil.show("点赞成功");
                    // The posted event also reaches TrendsDealEvent in this activity, which
                    // updates trendsModel.is_up and evaluationok and disables the button.
                    EventBus.getDefault().post(new TrendEvents.DealEvent(trendId, "update_like", true));
                }
            }

            @Override
            public void onFail(int errorCode, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TrendsDealEvent(TrendEvents.DealEvent event) {
        try {
            if (isDestroyed() || isFinishing()) {
                return;
            }

            String trendId = event.getTrendId();
            // Events for other trends are ignored.
            if (trendsModel.trendid.equals(trendId)) {
                String eventName = event.getAction();
                if ("update_like".equals(eventName)) {
                    // Counts are kept as strings: "12" with a like becomes "13", and with an
                    // unlike becomes "11".
                    int evaluationok = StringUtils.toInt(trendsModel.evaluationok);
                    if (event.isLike()) {
                        trendsModel.is_up = "1";
                        trendsModel.evaluationok = (evaluationok + 1) + "";
                        tvEvaluationok.setText(trendsModel.evaluationok);
                        sbEvaluationok.setChecked(true);
                        sbEvaluationok.setEnabled(false);
                    } else {
                        trendsModel.is_up = "0";
                        trendsModel.evaluationok = (evaluationok - 1) + "";
                        tvEvaluationok.setText(trendsModel.evaluationok);
                        sbEvaluationok.setChecked(false);
                        sbEvaluationok.setEnabled(true);
                    }
                } else if ("update_discuss".equals(eventName)) {
                    // The count is stored back as text; a count of 0 shows the write-comment
                    // prompt on the comment button instead of a number.
                    int discussCount = event.getCount();
                    trendsModel.comments = String.valueOf(discussCount);
                    if (StringUtils.isEmpty(trendsModel.comments) || TextUtils.equals("0", trendsModel.comments)) {
                        tvDiscussCount.setText("写评论");
                    } else {
                        tvDiscussCount.setText(trendsModel.comments);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommentRefreshEvent message) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        try {
            // Refresh events other than type 2 fetch the next page after 600 ms. Type 2 is the one
            // doSendComment posts after it has refreshed already.
            if (message != null && message.type != 2) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showMoreComments();
                    }
                }, 600);
            }
        } catch (Exception e) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(ReplyCommentEvent event) {
        if (isDestroyed() || isFinishing() || event == null) {
            return;
        }

        try {
            // Only type 1 with a non-empty comment id turns into a reply.
            if (event.type == 1 && !TextUtils.isEmpty(event.commentId)) {
                replyTo(event.userName, event.commentId);
            }
        } catch (Exception ignored) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(FollowStateEvent response) {
        if (isDestroyed() || isFinishing() || response == null) {
            return;
        }

        try {
            if (!TextUtils.isEmpty(response.userId) && trendsModel != null) {
                // Only events about this post's author are applied.
                if (TextUtils.equals(trendsModel.userid, response.userId)) {
                    if (response.followed) {
                        trendsModel.isfollow = "Y";
                    } else {
                        trendsModel.isfollow = "N";
                    }

                    if (TextUtils.equals("Y", trendsModel.isfollow)) {
                        // 已关注
                        arbFollow.setImageResource(R.drawable.ic_trends_video_followed);
                    } else {
                        // 未关注
                        arbFollow.setImageResource(R.drawable.ic_trends_video_follow);
                        // When the author is not followed, the follow layout is shown again.
                        layout_follow.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(CommentOpenEvent msg) {
        if (isDestroyed() || isFinishing() || msg == null) {
            return;
        }
        try {
            // Only open requests are handled; a close request returns at once.
            if (!msg.open) {
                return;
            }
            if(commentAdapter == null) {
                return;
            }
            if (comments != null) {
                int size = comments.size();
                if (size > 0) {
                    // With several comments, the one with the matching id is marked open with its
                    // open link hidden, and the loop stops at the first match. A single comment is
                    // opened without comparing ids.
                    if (size > 1) {
                        for (int i = 0; i < size; i++) {
                            TrendDetailEntity.DataBean bean = comments.get(i);
                            if (bean != null && TextUtils.equals(bean.getId(), msg.commentId)) {
                                bean.setOpen(msg.open);
                                bean.setShowOpenText(false);
                                commentAdapter.setOpen(msg.open);
                                commentAdapter.notifyItemChanged(i);
                                return;
                            }
                        }
                    } else {
                        comments.get(0).setOpen(msg.open);
                        commentAdapter.notifyItemChanged(0);
                    }
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 回复到某人
     */
    private void replyTo(String commentUserName, String commentId) {
        // Builds a hint of the form "回复 @name "; an empty name gives "回复 @ ". The comment id goes
        // into trendsModel.commentId, which doSendComment sends as the reply target, so
        // trendsModel must be set.
        replyHint = "回复 @" + (TextUtils.isEmpty(commentUserName) ? "" : commentUserName) + " ";
        trendsModel.commentId = commentId;
        diskeyboard.setHintString(replyHint);  //回复某人 @###
        diskeyboard.setEditHint(replyHint);
        diskeyboard.openKeyboard();
    }

    // ---------- 生命周期 ----------
    @Override
    public void onResume() {
        super.onResume();
        // Resumes this page's player whenever the page returns to the foreground; nothing happens
        // before bindTrendData has created it.
        resumePlayback(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback and closes the keyboard whenever the page leaves the foreground.
        stopPlayback();
        if (diskeyboard != null) {
            diskeyboard.reset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the source that initView set on ApiHolder.
        ApiHolder.getInstance().clearSource();
        // Paired with EventBus.getDefault().register(this) in onCreate.
        EventBus.getDefault().unregister(this);
        releasePlayer();
    }

    @Override
    public void finish() {
        super.finish();
        // After super.finish the transition is set to none, so closing has no animation, unlike
        // the entry animation set in initView.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onFuncClosed() {
    }

    @Override
    public void onFuncOpened(int height) {
    }

    // ---------- 私有工具方法 ----------
    private void bindTrendData() {

        // 用户信息
        Glide.with(cirheadpho.getContext())
                .load(trendsModel.smallheadpho)
                .priority(Priority.HIGH)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .dontAnimate()
                .error(R.drawable.head_default)
                .into(cirheadpho);
        // Fills the page from trendsModel and so needs a non-null model. An empty nickname leaves
        // the layout's text in place.
        if (!StringUtils.isEmpty(trendsModel.nickname)) {
            tvNickname.setText(trendsModel.nickname);
        }

        if (!StringUtils.isEmpty(trendsModel.age)) {
            if (TextUtils.equals("2", trendsModel.gender)) {
                rb_ladyage.setVisibility(View.VISIBLE);
                rb_ladyage.setText(trendsModel.age);
            } else {
                rb_manage.setVisibility(View.VISIBLE);
                rb_manage.setText(trendsModel.age);
            }
        }

        // 是否关注
        if (TextUtils.equals("Y", trendsModel.isfollow)) {
            // 已关注
            arbFollow.setImageResource(R.drawable.ic_trends_video_followed);
            // For a followed author, the follow layout is hidden.
            layout_follow.setVisibility(View.GONE);
        } else {
            // 未关注
            arbFollow.setImageResource(R.drawable.ic_trends_video_follow);
        }

        // 标题
        if (!StringUtils.isEmpty(trendsModel.title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setContent(trendsModel.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // 赞
        if (!StringUtils.isEmpty(trendsModel.evaluationok)) {
            // The like count and button state are only set when evaluationok is non-empty. is_up
            // "1" marks the post as liked and disables the button.
            tvEvaluationok.setText(trendsModel.evaluationok);
            if (!StringUtils.isEmpty(trendsModel.is_up) && trendsModel.is_up.equals("1")) {
                sbEvaluationok.setChecked(true);
                sbEvaluationok.setEnabled(false);
            } else {
                sbEvaluationok.setChecked(false);
                sbEvaluationok.setEnabled(true);
            }
        }


        // 评论数
        if (StringUtils.isEmpty(trendsModel.comments) || TextUtils.equals("0", trendsModel.comments)) {
            // A missing or zero comment count shows the write-comment prompt.
            tvDiscussCount.setText("写评论");
        } else {
            tvDiscussCount.setText(trendsModel.comments);
        }

        // Gets the manager for playerKey; the same key later pauses, resumes and releases it.
        videoPlayer = TrendVideoManager.getManager(playerKey);
        videoPlayer.setNeedMute(false);
        TrendsModel.PicturesBean videoPicture = null;
        // Only the first picture entry is used as the video: its converurl gives the cover and its
        // url the stream. Without entries, the video area is hidden.
        if(trendsModel.pictures == null || trendsModel.pictures.isEmpty()) {
            videoPicture = null;
        } else {
            videoPicture = trendsModel.pictures.get(0);
        }
        if (videoPicture != null) {
            // 显示视频
            layoutTrendvideo.setVisibility(View.VISIBLE);
            // 初始化视频播放器
            trendVideoView.setVisibility(View.VISIBLE);
            // Cover image handed to the player as its thumb view, loaded from converurl with
            // centre crop.
            ImageView videoThumb = new ImageView(this);
            videoThumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 视频初始帧图片
            Glide.with(videoThumb.getContext())
                    .load(videoPicture.converurl)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .dontAnimate()
                    .into(videoThumb);

            // The shared play config is set before setUp and startPlayLogic run.
            VideoPlayConfig.setPlayScene(1);
            VideoPlayConfig.setShowType(4);
            trendVideoView.setThumbImageView(videoThumb);
            trendVideoView.setLooping(true);
            trendVideoView.setKey(playerKey);
            trendVideoView.setPlayTag(trendsModel.trendid);
            // setUp gets the stream url and the video directory from FileUtil. startPlayLogic then
            // starts playback with looping on.
            trendVideoView.setUp(videoPicture.url, true, FileUtil.getDirPath(FileUtil.VIDEO_DIR), "");
            trendVideoView.startPlayLogic();

            // A tap on the video toggles between play and pause.
            trendVideoView.setOnClickListener(view -> {
                trendVideoView.togglePlay();
            });

            trendVideoView.setGSYVideoProgressListener(new TrendVideoView.ProgressListener() {
                @Override
                public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                    if(!seeking) {
                        // Updates are skipped while the user drags, and values of 100 or more are
                        // clamped to 100.
                        if(progress >= 100) {
                            unmovable_bar.setProgress(100);
                        } else {
                            unmovable_bar.setProgress(progress);
                        }
                    }

                }
            });

        } else {
            // 隐藏视频
            layoutTrendvideo.setVisibility(View.GONE);
        }

        // 动态地址
        if (!StringUtils.isEmpty(trendsModel.dist)) {
            // Empty district, time and address are set to empty text so that no earlier text
            // remains. A present address is shown after a middle dot.
            tvTrendpublishdistrict.setText(trendsModel.dist);
        } else {
            tvTrendpublishdistrict.setText("");
        }
        if (!StringUtils.isEmpty(trendsModel.timedes)) {
            tvTrendpublishtime.setText(trendsModel.timedes);
        } else {
            tvTrendpublishtime.setText("");
        }
        if (!StringUtils.isEmpty(trendsModel.address)) {
            tvTrendpublishadress.setText("·" + trendsModel.address);
        } else {
            tvTrendpublishadress.setText("");
        }
    }

    /**
     * Shows the thumb at full alpha while dragging and makes it transparent otherwise, so the bar
     * reads as a plain progress line during playback. setThumb is called each time with the same
     * drawable.
     */
    private void updateSeekThumb(boolean show) {
        if(unmovable_bar != null) {
            if(thumbDrawable ==null) {
                thumbDrawable = getResources().getDrawable(R.drawable.bg_thumb_trendsvideo_seekbar);
            }
            if(show) {
                thumbDrawable.setAlpha(255);
            } else {
                thumbDrawable.setAlpha(0);
            }
            unmovable_bar.setThumb(thumbDrawable);
        }
    }

    private void updateTimeLabels(int left, int right) {
        // Labels show minutes and two-digit seconds: 75 s shows as 1:15, and 600 s as 10:00. A
        // value of 0 leaves the label as it was.
        if(left > 0) {
            tv_changetime_left.setText(String.format(Locale.CHINA, "%01d:%02d", left / 60, left % 60));
        }
        if(right > 0) {
            tv_changetime_right.setText(String.format(Locale.CHINA, "%01d:%02d", right / 60, right % 60));
        }
    }

    /**
     * 拖动播放器到指定位置
     * @param position 毫秒单位
     * @param isPlaying
     */
    private void seekPlayerTo(int position, boolean isPlaying) {
        // Seeks first and then resumes with the given flag, so playback continues from the new
        // point.
        if(videoPlayer != null) {
            videoPlayer.seekTo(position);
            videoPlayer.onResume(playerKey, isPlaying);
        }
    }

    /**
     * 恢复播放器
     */
    private void resumePlayback(boolean releaseWhenLossAudio) {
        if(videoPlayer != null) {
            videoPlayer.setNeedMute(false);
            videoPlayer.onResume(playerKey, releaseWhenLossAudio);
        }
    }

    /**
     * 暂停播放
     */
    private void stopPlayback() {
        // Unmutes and pauses this page's player; nothing happens before bindTrendData has created
        // it.
        if(videoPlayer != null) {
            videoPlayer.setNeedMute(false);
            videoPlayer.onPause(playerKey);
        }
    }

    /**
     * 释放播放器
     */
    private void releasePlayer() {
        // The player is released by key, paired with TrendVideoManager.getManager(playerKey) in bindTrendData.
        if(videoPlayer != null) {
            TrendVideoManager.releaseAllVideos(playerKey);
        }
    }

    /**
     * Moves the playback position without resuming the player.
     */
    private void seekVideoTo(int position) {
        if(videoPlayer != null) {
            videoPlayer.setNeedMute(false);
            videoPlayer.seekTo(position);
        }
    }

    /**
     * Sets up a vertical list with nested scrolling off. It needs trendsModel, whose author id
     * goes to the adapter.
     */
    private void setupCommentList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycler_view.setLayoutManager(layoutManager);
        recycler_view.getRecyclerView().setHasFixedSize(false);
        recycler_view.getRecyclerView().setNestedScrollingEnabled(false);

        commentAdapter = new TrendCommentAdapter(this,
                1,
                R.layout.item_trend_detail_videocommend_discuss,
                comments,
                trendsModel.userid,
                commentItemListener);

        recycler_view.setAdapter(commentAdapter);
        commentAdapter.setOnItemChildClickListener(new TrendCommentAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(TrendCommentAdapter adapter, View view, int position) {
                // Item clicks read from comments by position: the avatar opens the commenter's
                // profile, and the content starts a reply to that comment.
                TrendDetailEntity.DataBean bean = comments.get(position);
                int id = view.getId();
                if (id == R.id.iv_head) {
                    Navigator.openUserInfo(NewTrendVideoDetailActivity2.this, bean.getUserid());
                } else if (id == R.id.layout_content) {
                    replyTo(bean.getUser_name(), bean.getId());
                }
            }
        });

        commentAdapter.setOnDeleteClickListener(new DialogClickListener() {
            @Override
            public void onclick(int position, Object object) {
                // Delete clicks take the type 0 path, and the position must be non-negative.
                if (position > -1 && commentAdapter != null) {
                    TrendDetailEntity.DataBean bean = commentAdapter.getData().get(position);
                    if (bean != null) {
                        showDeleteMenu(0, position, bean);
                    }
                }
            }
        });
    }

    private void setupInputKeyboard() {
        EmoticonKeyboardUtil.initEditText(diskeyboard.getEtChat());
        diskeyboard.setAdapter(EmoticonKeyboardUtil.createAdapter(this, keyboardListener));
        diskeyboard.addFuncListener(this);

        // Both the send button and the editor send action go through isFastClick(1500), so repeats
        // within that window are dropped.
        diskeyboard.getBtnSend().setOnClickListener(view -> {
            if (trendsModel == null) {
                return;
            }

            if (!DialogNavigator.isFastClick(1500)) {
                doSendComment();
            }
        });

        diskeyboard.getEtChat().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The toast appears again on every edit while the length is 100 or more.
                if (s.length() >= maxMessageLength) {
                    ToastUtil.show("最大消息长度" + maxMessageLength);
                }
            }
        });

        diskeyboard.getEtChat().setOnEditorActionListener((v, actionId, event) -> {
            // The send action is consumed after a send attempt. An unspecified action also returns
            // true, and other actions are left to the system.
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                if (trendsModel == null) {
                    return true;
                }

                if (!DialogNavigator.isFastClick(1500)) {
                    doSendComment();
                }

                return true;
            }

            return actionId == EditorInfo.IME_ACTION_UNSPECIFIED;
        });
    }

    /**
     * 重置输入框状态
     */
    private void resetInput() {
        // Returns the input to top-level comment mode: no reply target, no hint prefix, empty text
        // and the default hint.
        replyHint = "";
        if (trendsModel != null) {
            trendsModel.commentId = "";
        }
        diskeyboard.setHintString("");
        diskeyboard.setEditHint("点赞是喜欢，评论是真爱");
        diskeyboard.getEtChat().setText("");
        diskeyboard.reset();
    }

    private EmoticonSelectListener keyboardListener = new EmoticonSelectListener() {
        @Override
        public void onEmoticonSelected(Object objItem, int type, boolean delete) {
            // The delete key removes one character from the chat field.
            if (delete) {
                EmoticonKeyboardUtil.deleteChar(diskeyboard.getEtChat());
            } else {
                if (objItem == null) {
                    return;
                }

                if (type == TrendsVideoEmoticonManager.TYPE_IMAGE) {
                    boolean isEmoticon = objItem instanceof EmoticonModel;
                } else {
                    String content = null;

                    // Text comes from EmojiBean.emoji or from EmoticonModel's content; empty
                    // content is ignored.
                    if (objItem instanceof EmojiBean) {
                        content = ((EmojiBean) objItem).emoji;
                    } else if (objItem instanceof EmoticonModel) {
                        content = ((EmoticonModel) objItem).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // 在 EditText 添加文字和表情
                    int index = diskeyboard.getEtChat().getSelectionStart();
                    // Inserts the text at the cursor's selection start, not at the end of the
                    // field.
                    diskeyboard.getEtChat().getText().insert(index, content);
                }
            }
        }
    };

    /**
     * The adapter's action listener. Type 23 carries the comment in a1 and its position in a2, and
     * opens the delete menu with type 1.
     */
    private ItemActionListener commentItemListener = new ItemActionListener() {

        @Override
        public void onAction(int type, Object a1, Object a2) {
            if (type == 23) {
                TrendDetailEntity.DataBean dataBean = (TrendDetailEntity.DataBean) a1;
                if (dataBean != null) {
                    showDeleteMenu(1, (Integer) a2, dataBean);
                }
            }
        }
    };

    /**
     * Shows a one-item sheet that can be dismissed by tapping outside. Item 1 is that single
     * delete entry.
     */
    private void showDeleteMenu(int type, int position, TrendDetailEntity.DataBean bean) {
        ActionSheetDialog.OnSheetItemClickListener listener = item -> {
            if (item == 1) {
                // Only the comment's author or the user it replies to may delete it; anyone else
                // gets a toast, and no request is sent.
                if (TextUtils.equals(bean.getUserid(), UserSession.getInstance().getUserid()) || TextUtils.equals(bean.getReplyto_userid(), UserSession.getInstance().getUserid())) {
                    deleteComment(type, position, bean.getBlog_id(), bean.getId());
                } else {
                    ToastUtil.show("你不能删除该评论");
                }
            }
        };
        ActionSheetDialog dialog = new ActionSheetDialog(this).builder().setCancelable(false);
        ActionSheetDialog itemView = dialog.setCanceledOnTouchOutside(true);
        itemView.addSheetItem("删除此评论", ActionSheetDialog.SheetItemColor.Red, listener).show();
    }

    private boolean isFinishingOrDestroyed() {
        return isFinishing() || isDestroyed();
    }

    /**
     * 触摸点是否在输入框之外
     */
    private boolean isTouchOutside(View view, MotionEvent event) {
        // Compares the touch with the view's window position and size using strict bounds. For
        // left 100 and width 200, x from 101 to 299 is inside, and 100 or 300 counts as outside. A
        // null or non-EditText view returns false, so no reset happens.
        if (view != null && view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = view.getHeight() + top;
            int right = view.getWidth() + left;
            return !(event.getX() > left) || !(event.getX() < right) || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * 屏幕坐标是否落在控件范围内
     */
    private boolean isInsideView(View view, int x, int y) {
        // Uses screen coordinates and the measured size, with edges included: for left 100 and
        // width 200, any x from 100 to 300 is inside.
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = view.getMeasuredWidth() + left;
        int bottom = view.getMeasuredHeight() + top;
        return y >= top && y <= bottom && x >= left && x <= right;
    }

    private void applyScrollFraction(int scrollY, float headHeight) {
        Math.abs(scrollY);
        Math.abs(headHeight);
    }

    public NestedScrollView.OnScrollChangeListener scrollListener = new NestedScrollView.OnScrollChangeListener() {
        @Override
        public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
            // The header threshold is titleBarHeight, 50dp. Scrolling up past it switches to dark
            // icons and secondary text colour, and scrolling back within it restores white. Equal
            // old and new offsets change nothing.
            float headHeight = titleBarHeight;
            AppLog.info("oldScrollY= " + oldScrollY);
            AppLog.info("scrollY= " + scrollY);
            AppLog.info("titleBar_Height= " + titleBarHeight);
            if (oldScrollY < scrollY) {
                //向上滑动
                if (scrollY > headHeight) {
                    applyScrollFraction(scrollY, headHeight);
                    ivTopback.setImageResource(R.drawable.icon_back_black);
                    ivMore.setImageResource(R.drawable.dyn_icon_more);
                    tvNickname.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                    tvTrendpublishdistrict.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                } else {
                    applyScrollFraction(0, 0);
                }
            } else if (oldScrollY > scrollY) {
                //向下滑动
                if (scrollY <= headHeight) {
                    applyScrollFraction(scrollY, headHeight);
                    ivTopback.setImageResource(R.drawable.icon_back_white);
                    ivMore.setImageResource(R.drawable.nav_icon_more_white);
                    tvNickname.setTextColor(Color.WHITE);
                    tvTrendpublishdistrict.setTextColor(Color.WHITE);
                } else if (scrollY > headHeight) {
                    applyScrollFraction(1, 1);
                    ivTopback.setImageResource(R.drawable.icon_back_black);
                    ivMore.setImageResource(R.drawable.dyn_icon_more);
                    tvNickname.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                    tvTrendpublishdistrict.setTextColor(getResources().getColor(R.color.TextColorSeconeary));
                }
            }
        }
    };
}
