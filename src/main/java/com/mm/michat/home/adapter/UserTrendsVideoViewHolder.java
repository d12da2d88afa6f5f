/*
 * Binds one video trend to a feed row: an avatar and profile header, an expandable title, a sized
 * looping muted video player with a topic tag, and a footer with time, distance, address and the
 * like, comment and greet actions. The adapter calls bindData for each row. It records isSelf and
 * boundTrendId, calls buildLayoutParams to size the video box, and wires every click to Navigator,
 * a dialog shown on fragmentManager, or likeTrend. likeTrend applies its asynchronous result only
 * if the holder still shows the same trend. setThemeId has to be called before topic clicks so
 * that the topic of the current page is not reopened.
 */
package com.mm.michat.home.adapter;

import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import org.greenrobot.eventbus.EventBus;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.shinebutton.ShineButton;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.collect.widget.more.ExpandableTextView;
import com.mm.michat.common.dialog.SayHellowDialog;
import com.mm.michat.common.share.TrendShareNewBottomDialog;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.TrendsModel;
import com.mm.michat.utils.FileUtil;
import com.mm.michat.videoplayer.view.TrendVideoView;

import unnamed.ToastUtil;
import unnamed.ResultCallback;
import unnamed.TrendEvents;
import unnamed.DialogNavigator;
import unnamed.UrlRouter;
import unnamed.VideoPlayConfig;
import unnamed.ChatApi;
import unnamed.Navigator;
import unnamed.BaseViewHolder;
import unnamed.EquipmentRepository;
import unnamed.DimenUtil;
import unnamed.StringUtils;
import unnamed.FirstChatTipHelper;
import unnamed.ChatRouter;

/**
 * Each bind replaces the views' state and listeners, so a recycled holder keeps no click target
 * from a trend it showed before.
 */
public class UserTrendsVideoViewHolder extends BaseViewHolder<TrendsModel> {
    public static String trendType = "1";

    @BindView(R.id.rl_headpho)
    public RelativeLayout rlHeadpho;
    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;
    @BindView(R.id.rb_living)
    public AlxUrlRoundButton rbLiving;
    @BindView(R.id.ll_nickname)
    public LinearLayout llNickname;
    @BindView(R.id.tv_nickname)
    public AppCompatTextView tvNickname;
    @BindView(R.id.rb_ladyverify)
    public AppCompatTextView rbLadyverify;
    @BindView(R.id.iv_unread)
    public ImageView iv_unread;
    @BindView(R.id.layout_genderandage)
    public LinearLayout layoutGenderandage;
    @BindView(R.id.iv_gender)
    public ImageView ivGender;
    @BindView(R.id.tv_age)
    public AppCompatTextView tvGge;
    @BindView(R.id.rl_moreactiion)
    public RelativeLayout rlMoreactiion;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tv_title)
    public ExpandableTextView tvTitle;

    @BindView(R.id.layout_trendvideo)
    public RelativeLayout layoutTrendvideo;
    @BindView(R.id.trendvideo_view)
    public TrendVideoView trendVideoView;

    @BindView(R.id.layout_trendinfo)
    public LinearLayout layoutTrendinfo;
    @BindView(R.id.tv_trendpublishtime)
    public AppCompatTextView tvTrendpublishtime;
    @BindView(R.id.tv_trendpublishadress)
    public AppCompatTextView tvTrendpublishadress;
    @BindView(R.id.tv_trendpublishdistrict)
    public AppCompatTextView tvTrendpublishdistrict;

    @BindView(R.id.layout_golive)
    public RelativeLayout layoutGolive;
    @BindView(R.id.tv_liveinfo)
    public AppCompatTextView tvLiveinfo;
    @BindView(R.id.arb_golive)
    public AlxUrlRoundButton arbGolive;

    @BindView(R.id.iv_segmentationline)
    public ImageView ivSegmentationline;
    @BindView(R.id.tv_reson)
    public TextView tvReson;

    @BindView(R.id.ll_useroperation)
    public LinearLayout llUseroperation;
    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok;
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;
    @BindView(R.id.tv_evaluationok)
    public AppCompatTextView tvEvaluationok;
    @BindView(R.id.layout_discuss)
    public RelativeLayout layoutDiscuss;
    @BindView(R.id.tv_discuss_count)
    public AppCompatTextView tvDiscuss_count;
    @BindView(R.id.layout_sayhellow)
    public RelativeLayout layoutSayhellow;
    @BindView(R.id.tv_sayhellow)
    public AppCompatTextView tvSayhellow;

    @BindView(R.id.tv_topic)
    public TextView tv_topic;

    /**
     * Topic id of the page that hosts this list, set through setThemeId. The topic tag listener
     * compares against it and does not reopen this topic; while it is null, every non-empty topic
     * id opens.
     */
    private String themeId;
    /**
     * Trend id from the latest bindData. The like callback checks it so that a response arriving
     * after this holder was recycled does not write a count onto a different trend.
     */
    private String boundTrendId;

    /**
     * Network helper whose evaluateTrend sends the like request and reports back through a
     * ResultCallback.
     */
    private EquipmentRepository trendsRequest = new EquipmentRepository();
    private ChatApi trendHelper = new ChatApi();
    /**
     * Fragment manager from the constructor. The report, greet and share dialogs are all shown on
     * it.
     */
    public FragmentManager fragmentManager;
    /**
     * True when the bound trend belongs to the signed-in user. It is recomputed on every bind and
     * hides the greet action.
     */
    public boolean isSelf;
    /**
     * List identifier from the constructor. It turns on the unread dot only for "follow" and is
     * also passed to the video view as its key.
     */
    public String pageSource;

    /**
     * Inflates the item layout under parent and stores the fragment manager and page source that
     * later clicks and the video view use.
     */
    public UserTrendsVideoViewHolder(ViewGroup parent, FragmentManager fragmentManager, String pageSource) {
        super(parent, R.layout.item_newtrendslist_video);

        this.fragmentManager = fragmentManager;
        this.pageSource = pageSource;

        // Each view field is assigned by looking it up by id in the inflated item, so all of them
        // can be used as soon as construction finishes.
        rlHeadpho = (RelativeLayout) findView(R.id.rl_headpho);
        cirheadpho = (CircleImageView) findView(R.id.cirheadpho);
        rbLiving = (AlxUrlRoundButton) findView(R.id.rb_living);
        llNickname = (LinearLayout) findView(R.id.ll_nickname);
        tvNickname = (AppCompatTextView) findView(R.id.tv_nickname);
        rbLadyverify = (AppCompatTextView) findView(R.id.rb_ladyverify);
        iv_unread = (ImageView) findView(R.id.iv_unread);
        layoutGenderandage = (LinearLayout) findView(R.id.layout_genderandage);
        ivGender = (ImageView) findView(R.id.iv_gender);
        tvGge = (AppCompatTextView) findView(R.id.tv_age);
        rlMoreactiion = (RelativeLayout) findView(R.id.rl_moreactiion);
        ivMore = (ImageView) findView(R.id.iv_more);
        tvTitle = (ExpandableTextView) findView(R.id.tv_title);
        layoutTrendvideo = (RelativeLayout) findView(R.id.layout_trendvideo);
        trendVideoView = (TrendVideoView) findView(R.id.trendvideo_view);
        layoutTrendinfo = (LinearLayout) findView(R.id.layout_trendinfo);
        tvTrendpublishtime = (AppCompatTextView) findView(R.id.tv_trendpublishtime);
        tvTrendpublishadress = (AppCompatTextView) findView(R.id.tv_trendpublishadress);
        tvTrendpublishdistrict = (AppCompatTextView) findView(R.id.tv_trendpublishdistrict);
        layoutGolive = (RelativeLayout) findView(R.id.layout_golive);
        tvLiveinfo = (AppCompatTextView) findView(R.id.tv_liveinfo);
        arbGolive = (AlxUrlRoundButton) findView(R.id.arb_golive);
        ivSegmentationline = (ImageView) findView(R.id.iv_segmentationline);
        tvReson = (TextView) findView(R.id.tv_reson);
        llUseroperation = (LinearLayout) findView(R.id.ll_useroperation);
        layoutEvaluationok = (RelativeLayout) findView(R.id.layout_evaluationok);
        sbEvaluationok = (ShineButton) findView(R.id.sb_evaluationok);
        tvEvaluationok = (AppCompatTextView) findView(R.id.tv_evaluationok);
        layoutDiscuss = (RelativeLayout) findView(R.id.layout_discuss);
        tvDiscuss_count = (AppCompatTextView) findView(R.id.tv_discuss_count);
        layoutSayhellow = (RelativeLayout) findView(R.id.layout_sayhellow);
        tvSayhellow = (AppCompatTextView) findView(R.id.tv_sayhellow);
        tv_topic = (TextView) findView(R.id.tv_topic);
    }


    /**
     * Sizes the video box from the source pixel size and pushes the same expected size into both
     * the shared VideoPlayConfig and this row's player.
     */
    private LinearLayout.LayoutParams buildLayoutParams(int width, int height) {
        // Usable width is the screen width minus 24dp. For example, on a 1080px screen at density
        // 3 that is 1080 - 72 = 1008.
        int screenWidth = DimenUtil.getScreenWidth(getContext()) - DimenUtil.dp2px(getContext(), 24);
        // 横图宽度取可用宽度的2/3，竖图取7/15，其余情况取一半
        float videoW = screenWidth / 2;
        float videoH;

        LinearLayout.LayoutParams layoutParams;

        // A zero width or height skips the ratio, which also avoids dividing by zero, and falls
        // back to a square box of half the usable width (504 x 504 in the example).
        if (width != 0 && height != 0) {
            float whRatio = width / (float) height;   //宽高比
            // The integer division runs before the multiply. A 1920x1080 video has a ratio of
            // about 1.78, so the width is 1008 / 3 * 2 = 672 and the height is 672 / 1.78 = 378.
            if (whRatio > 1.3) { //横图
                videoW = screenWidth / 3 * 2;
                videoH = videoW / whRatio;
                layoutParams = new LinearLayout.LayoutParams((int) videoW, (int) videoH);

            } else if (whRatio < 0.8) { //竖图
                // A 720x1280 video has a ratio of 0.5625, so the width is 1008 / 15 * 7 = 67 * 7 =
                // 469 and the height is 469 / 0.5625, about 833. Ratios from 0.8 to 1.3 inclusive
                // fall through to the square case.
                videoW = screenWidth / 15 * 7;
                videoH = videoW / whRatio;
                layoutParams = new LinearLayout.LayoutParams((int) videoW, (int) videoH);
            } else { //宽高均衡的图
                // Near-square videos get a square box of half the usable width, whatever their
                // exact ratio.
                videoH = videoW;
                layoutParams = new LinearLayout.LayoutParams((int) videoW, (int) videoH);
            }
        } else {
            // The fallback for missing dimensions matches the near-square case.
            videoH = videoW;
            layoutParams = new LinearLayout.LayoutParams((int) videoW, (int) videoH);
        }

        // VideoPlayConfig is static, so it holds the values of the most recently bound row. Each
        // row's own player also keeps its own copy below.
        VideoPlayConfig.setTagWH(1);
        VideoPlayConfig.setExpectH(videoH);
        VideoPlayConfig.setExpectW(videoW);
        trendVideoView.setTagWH(1);
        trendVideoView.setExpectH(videoH);
        trendVideoView.setExpectW(videoW);

        return layoutParams;
    }

    /**
     * 显示投诉对话框
     *
     * @param trendid
     * @param userid
     */
    public void showAccusationDialog(String trendid, String userid) {
        // Builds the report dialog from the trend and user ids plus a fixed "2" argument and shows
        // it on the holder's fragment manager.
        AccusationDialog accusationdialog = new AccusationDialog(trendid, "2", userid);
        accusationdialog.show(fragmentManager);
    }


    //点赞
    public void likeTrend(final String trendid, final String action, final int count) {
        // count is the like total parsed when the user clicked, not a fresh server value. The
        // request result comes back through the callback below.
        trendsRequest.evaluateTrend(trendid, action, new ResultCallback<String>() {
            @Override
            public void onSuccess(String responses) {
                // The count shown is the one parsed at click time plus one, e.g. "12" shows 13.
                // Only the "Y" action updates the views, and only while this holder still shows
                // the same trend, and posts the update_like event.
                int originalCount = count + 1;
                if (action.equals("Y")) {
                    if (TextUtils.equals(trendid, boundTrendId)) {
                        tvEvaluationok.setText(String.valueOf(originalCount));
                        sbEvaluationok.setChecked(true, true);
                    }
                    ToastUtil.show("点赞成功");
                    EventBus.getDefault().post(new TrendEvents.DealEvent(trendid, "update_like", true));
                }
            }

            @Override
            public void onFail(int error, String message) {
                // On failure the server's message is shown unchanged, and the like views keep
                // their current state.
                ToastUtil.show(message);
            }
        });
    }

    /**
     * Stores the page's topic id that the topic tag click compares against. It can be called at
     * any time, because the listener reads the field when the click happens.
     */
    public void setThemeId(String theme_id) {
        this.themeId = theme_id;
    }

    /**
     * Fills every view from the trend and rewires all listeners. Each listener captures this
     * trend, so a click always acts on the trend of the latest bind.
     */
    @Override
    public void bindData(final TrendsModel trend) {

        // Ownership is decided by comparing the trend's user id with the signed-in session's user
        // id.
        this.isSelf = trend.userid.equals(UserSession.getInstance().getUserid());
        // Recorded first, so a like response that is still pending checks against the trend that
        // is now shown.
        this.boundTrendId = trend.trendid;
        //头部信息

        if (!StringUtils.isEmpty(trend.go_to_live)) {
            // A trend with a live link shows the live badge and the go-live bar in place of the
            // time/place line, the divider and the like, comment and greet row. The live info text
            // is cleared.
            rbLiving.setVisibility(View.VISIBLE);
            layoutGolive.setVisibility(View.VISIBLE);
            layoutTrendinfo.setVisibility(View.GONE);
            ivSegmentationline.setVisibility(View.GONE);
            llUseroperation.setVisibility(View.GONE);
            tvLiveinfo.setText("");

            // The button opens the live link through the URL router when clicked, not when the row
            // is bound.
            arbGolive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UrlRouter.open(trend.go_to_live, getContext());
                }
            });

        } else {
            // Without a live link the normal footer is restored. This matters for holders that
            // earlier showed a live trend.
            rbLiving.setVisibility(View.GONE);
            layoutGolive.setVisibility(View.GONE);
            layoutTrendinfo.setVisibility(View.VISIBLE);
            ivSegmentationline.setVisibility(View.VISIBLE);
            llUseroperation.setVisibility(View.VISIBLE);
        }


        // A null avatar URL skips loading. Otherwise the image bypasses the memory cache, is read
        // from disk or the network, and shows a gender placeholder if loading fails.
        if (trend.smallheadpho != null) {
            Glide.with(cirheadpho.getContext())
                    .load(trend.smallheadpho)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .error(FirstChatTipHelper.getInstance().getGenderPlaceholder(trend.gender))
                    .into(cirheadpho);
        }

        // Tapping the avatar opens the author's profile and passes the small avatar URL so that it
        // can be shown as the medium one.
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                param.userid = trend.userid;
                param.midleheadpho = trend.smallheadpho;
                Navigator.openUserInfo("", getContext(), param);
            }
        });

        if (!StringUtils.isEmpty(trend.nickname)) {
            tvNickname.setText(trend.nickname);
        } else {
            tvNickname.setText("");
        }

        // The unread dot appears only in the "follow" list and only when is_read is "2". Every
        // other case hides it.
        if (TextUtils.equals(pageSource, "follow")) {
            if (TextUtils.equals(trend.is_read, "2")) {
                iv_unread.setVisibility(View.VISIBLE);
            } else {
                iv_unread.setVisibility(View.GONE);
            }
        } else {
            iv_unread.setVisibility(View.GONE);
        }

        // The badge gets the same fixed text for every trend.
        rbLadyverify.setText("显示认证或者vip");

        if (!StringUtils.isEmpty(trend.gender)) {
            if (trend.gender.equals("1")) {
                // Gender "1" uses the male icon and colour, and any other non-empty value uses the
                // female ones. The badge background must be a GradientDrawable for the colour cast
                // to work.
                ivGender.setImageResource(R.drawable.ranking_age_man_icon);
                ((GradientDrawable) (layoutGenderandage.getBackground())).setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
            } else {
                ivGender.setImageResource(R.drawable.ranking_age_lady_icon);
                ((GradientDrawable) (layoutGenderandage.getBackground())).setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
            }
        }

        // An age of "0" counts as missing. Missing ages hide the text and drop the badge padding,
        // so the icon sits without side space.
        if (!StringUtils.isEmpty(trend.age) && !StringUtils.isEqual("0", trend.age)) {
            tvGge.setText(trend.age);
            tvGge.setVisibility(View.VISIBLE);
            int padding = DimenUtil.dp2px(getContext(), 4);
            layoutGenderandage.setPadding(padding, 0, padding, 0);
        } else {
            tvGge.setVisibility(View.GONE);
            layoutGenderandage.setPadding(0, 0, 0, 0);
        }

        //中间信息
        if (!StringUtils.isEmpty(trend.title)) {
            // The expandable view takes the full title and handles collapsing itself. An empty
            // title hides the view.
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setContent(trend.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }
        // Only the first entry of pictures is used. A null or empty list hides the video area.
        TrendsModel.PicturesBean pictureBean = trend.pictures == null || trend.pictures.isEmpty() ? null : trend.pictures.get(0);
        if (pictureBean != null) {
            layoutTrendvideo.setVisibility(View.VISIBLE);

            // Margins are added after sizing, so the 12dp side margins sit outside the computed
            // width.
            LinearLayout.LayoutParams imgParam = buildLayoutParams(pictureBean.width, pictureBean.height);
            imgParam.topMargin = DimenUtil.dp2px(getContext(), 8);
            imgParam.leftMargin = DimenUtil.dp2px(getContext(), 12);
            imgParam.rightMargin = DimenUtil.dp2px(getContext(), 12);

            layoutTrendvideo.setLayoutParams(imgParam);

            // A new thumbnail view is created on every bind and loaded from the cover URL. It uses
            // the memory cache, unlike the avatar.
            final ImageView thumImg = new ImageView(getContext());
            thumImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            Glide.with(thumImg.getContext())
                    .load(pictureBean.converurl)
                    .priority(Priority.HIGH)
                    .skipMemoryCache(false)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .into(thumImg);

            // The play scene is set on the static config before the player is prepared, so it
            // applies to this setup.
            VideoPlayConfig.setPlayScene(0);
            trendVideoView.setThumbImageView(thumImg);
            // Key, looping, mute, play tag and position identify this row's player. The play tag
            // is the trend id, and the position is read at bind time.
            trendVideoView.setKey(pageSource);
            trendVideoView.setLooping(true);
            trendVideoView.setmNeedMute(true);
            trendVideoView.setPlayTag(trend.trendid);
            trendVideoView.setPlayPosition(getAdapterPosition());
            trendVideoView.setUp(pictureBean.url, true, FileUtil.getDirPath(FileUtil.VIDEO_DIR), "");
            // Tapping the video opens the trend detail, passing 0 where the comment area passes 1.
            // The position is read again at click time.
            trendVideoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Navigator.openTrendDetail(getContext(), trend, trend.trendid, getAdapterPosition(), 0);
                }
            });
        } else {
            layoutTrendvideo.setVisibility(View.GONE);
        }

        //底部信息
        if (StringUtils.isEmpty(trend.onlineDes)) {
            // An online description takes precedence over the publish time. With neither one the
            // text is emptied.
            if (!StringUtils.isEmpty(trend.timedes)) {
                tvTrendpublishtime.setText(trend.timedes);
                tvTrendpublishtime.setPadding(0, 0, DimenUtil.dp2px(getContext(), 4), 0);
            } else {
                tvTrendpublishtime.setText("");
            }

        } else {
            tvTrendpublishtime.setText(trend.onlineDes);
            tvTrendpublishtime.setPadding(0, 0, DimenUtil.dp2px(getContext(), 4), 0);
        }

        // Distance and address each get a leading dot separator only when present, so empty values
        // leave no stray dot.
        if (!StringUtils.isEmpty(trend.dist)) {
            tvTrendpublishdistrict.setText("·" + trend.dist);
            tvTrendpublishdistrict.setPadding(0, 0, DimenUtil.dp2px(getContext(), 4), 0);
        } else {
            tvTrendpublishdistrict.setText("");
        }
        if (!StringUtils.isEmpty(trend.address)) {
            tvTrendpublishadress.setText("·" + trend.address);
        } else {
            tvTrendpublishadress.setText("");
        }

        // The like count is shown as the server's string. The click handlers parse the same string
        // to compute the next value.
        tvEvaluationok.setText(trend.evaluationok);
        // An already liked trend shows checked and its shine button is disabled, and the other two
        // like listeners below skip it, so none can send a second "Y".
        if (!StringUtils.isEmpty(trend.is_up) && trend.is_up.equals("1")) {
            sbEvaluationok.setChecked(true);
            sbEvaluationok.setEnabled(false);
        } else {
            sbEvaluationok.setChecked(false);
            sbEvaluationok.setEnabled(true);
        }

        // The row and count listeners return early for an already liked trend, so only a trend
        // that is not yet liked sends a request.
        layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(trend.is_up)) return;
                likeTrend(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
            }
        });

        tvEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(trend.is_up)) return;
                likeTrend(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
            }
        });

        // This listener has no early return and relies on the button being disabled for liked
        // trends.
        sbEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                likeTrend(trend.trendid, "Y", Integer.valueOf(trend.evaluationok));
            }
        });

        // The comment count is shown as given. The comment area opens the detail page with its
        // last argument set to 1.
        tvDiscuss_count.setText(trend.comments);
        layoutDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Navigator.openTrendDetail(getContext(), trend, trend.trendid, getAdapterPosition(), 1);
            }
        });

        // INVISIBLE, rather than GONE, keeps the slot's space, so the like and comment items do
        // not shift on the user's own trends.
        if (isSelf) {
            layoutSayhellow.setVisibility(View.INVISIBLE);//如果是本人的动态，不显示打招呼
        } else {
            layoutSayhellow.setVisibility(View.VISIBLE);
            layoutSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A second tap within the fast-click window is ignored, so only one greet
                    // dialog opens.
                    if (DialogNavigator.isFastClick()) {
                        return;
                    }
                    // The greet dialog gets the author's id, nickname, avatar and gender along
                    // with a fixed "5" argument.
                    SayHellowDialog dialog = new SayHellowDialog(trend.userid, trend.nickname, trend.smallheadpho, "5", trend.gender);
                    dialog.show(fragmentManager);
                }
            });
        }

        // The more button opens the share sheet for this trend, tagged with the source "trends".
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendShareNewBottomDialog dialog = new TrendShareNewBottomDialog(getContext(), trend);
                dialog.setSource("trends");
                dialog.show(fragmentManager);
            }
        });

        // The topic tag shows only when the trend has a theme name. Its click acts only when there
        // is a theme id.
        if (!TextUtils.isEmpty(trend.theme_name)) {
            tv_topic.setText(trend.theme_name);
            tv_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(trend.theme_id)) {
                        // When the id equals the page's themeId the click does nothing, so the
                        // user is not sent to the topic page they are already on.
                        if (!trend.theme_id.equals(themeId)) {
                            ChatRouter.openTheme(getContext(),
                                    trend.theme_id, "", "", "");
                        }
                    }
                }
            });
            tv_topic.setVisibility(View.VISIBLE);
        } else {
            // The listener is cleared along with hiding the tag, so a recycled row keeps no link
            // to an earlier trend's topic.
            tv_topic.setVisibility(View.GONE);
            tv_topic.setOnClickListener(null);
        }


    }
}
