/*
 * Fills one list row with a user's trend post, a TrendsModel carrying pictures or videos, and
 * wires every tap in that row. bindData runs for each item and sets the avatar, nickname, gender
 * and age badge, title, media grid, publish info, the like, comment, greet and share controls, and
 * the topic tag. When the item has a go_to_live link, the publish bar and action row are hidden
 * and a jump-to-live button shows instead. Likes go through submitEvaluation, whose callback
 * touches the views only if boundTrendId still names the trend it was sent for. Dialogs open on
 * the constructor's fragmentManager, and setThemeId marks a topic page that topic taps should not
 * reopen.
 */
package com.mm.michat.home.adapter;

import android.content.Context;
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
import com.mm.michat.common.widget.ninegrid4.MultiImageView;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.mm.michat.home.ui.fragment.AccusationDialog;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.TrendsModel;

import unnamed.ToastUtil;
import unnamed.ResultCallback;
import unnamed.TrendEvents;
import unnamed.DialogNavigator;
import unnamed.UrlRouter;
import unnamed.Navigator;
import unnamed.BaseViewHolder;
import unnamed.EquipmentRepository;
import unnamed.DimenUtil;
import unnamed.StringUtils;
import unnamed.FirstChatTipHelper;
import unnamed.ChatRouter;

public class UserTrendsPhotoViewHolder extends BaseViewHolder<TrendsModel> {


    public static String ZERO_AGE = "0";

    /**
     * Recomputed on every bindData by comparing the item's userid with the session user; it hides
     * the greet button and is handed to the media grid and the photo viewer.
     */
    public boolean isSelf;
    public FragmentManager fragmentManager;
    /**
     * Set from the constructor's type; the value "follow" enables the unread dot, and the grid
     * receives it through setType.
     */
    public String listType;
    /**
     * Topic id of the page that hosts this list, null until setThemeId is called; a topic tap
     * whose theme_id equals it does nothing.
     */
    private String themeId;
    /**
     * Trend id of the item bound most recently; the like callback compares against it because the
     * recycled holder may show a different trend by the time the request returns.
     */
    private String boundTrendId;
    @BindView(R.id.rl_headpho)
    public RelativeLayout rlHeadpho;
    @BindView(R.id.cirheadpho)
    public CircleImageView cirheadpho;//头像
    @BindView(R.id.rb_living)
    public AlxUrlRoundButton rbLiving;//是否直播中
    @BindView(R.id.ll_nickname)
    public LinearLayout llNickname;
    @BindView(R.id.tv_nickname)
    public AppCompatTextView tvNickname;//昵称
    @BindView(R.id.rb_ladyverify)
    public AppCompatTextView rbLadyverify;//是否女士认证
    @BindView(R.id.iv_unread)
    public ImageView iv_unread;
    @BindView(R.id.layout_genderandage)
    public LinearLayout layoutGenderandage;
    @BindView(R.id.iv_gender)
    public ImageView ivGender;//性别
    @BindView(R.id.tv_age)
    public AppCompatTextView tvGge;//年龄
    @BindView(R.id.rl_moreactiion)
    public RelativeLayout rlMoreactiion;
    @BindView(R.id.iv_more)
    public ImageView ivMore;//更多
    @BindView(R.id.tv_title)
    public ExpandableTextView tvTitle;//消息标题
    @BindView(R.id.nine)
    public MultiImageView nine;//图片/视频
    @BindView(R.id.layout_trendinfo)
    public LinearLayout layoutTrendinfo;
    @BindView(R.id.tv_trendpublishtime)
    public AppCompatTextView tvTrendpublishtime;//消息发布时间
    @BindView(R.id.tv_trendpublishadress)
    public AppCompatTextView tvTrendpublishadress;//消息发布位置
    @BindView(R.id.tv_trendpublishdistrict)
    public AppCompatTextView tvTrendpublishdistrict;//消息发布区域距离
    @BindView(R.id.layout_golive)
    public RelativeLayout layoutGolive;
    @BindView(R.id.tv_liveinfo)
    public AppCompatTextView tvLiveinfo;//直播中上次直播时间显示位置
    @BindView(R.id.arb_golive)
    public AlxUrlRoundButton arbGolive;//直接跳转到直播
    @BindView(R.id.iv_segmentationline)
    public ImageView ivSegmentationline;//分割线
    @BindView(R.id.tv_reson)
    public TextView tvReson;//系统通知原因
    @BindView(R.id.ll_useroperation)
    public LinearLayout llUseroperation;//用户操作
    @BindView(R.id.layout_evaluationok)
    public RelativeLayout layoutEvaluationok;
    @BindView(R.id.sb_evaluationok)
    public ShineButton sbEvaluationok;//点赞动画
    @BindView(R.id.tv_evaluationok)
    public AppCompatTextView tvEvaluationok;//点赞数量
    @BindView(R.id.layout_discuss)
    public RelativeLayout layoutDiscuss;
    @BindView(R.id.tv_discuss_count)
    public AppCompatTextView tvDiscuss_count;//评论数量
    @BindView(R.id.layout_sayhellow)
    public RelativeLayout layoutSayhellow;
    @BindView(R.id.tv_sayhellow)
    public AppCompatTextView tvSayhellow;
    @BindView(R.id.tv_topic)
    public TextView tv_topic;//话题名称
    /**
     * Each holder owns its own repository instance, used only for the like request.
     */
    private EquipmentRepository trendsRequest = new EquipmentRepository();

    /**
     * Inflates item_newtrendslist_photo and looks up each view field by id through findView; the
     * fragment manager is kept for every dialog this row opens.
     */
    public UserTrendsPhotoViewHolder(ViewGroup viewGorup, FragmentManager fragmentManager, String type) {
        super(viewGorup, R.layout.item_newtrendslist_photo);
        this.fragmentManager = fragmentManager;
        this.listType = type;
        rlHeadpho = findView(R.id.rl_headpho);
        cirheadpho = findView(R.id.cirheadpho);
        rbLiving = findView(R.id.rb_living);
        llNickname = findView(R.id.ll_nickname);
        tvNickname = findView(R.id.tv_nickname);
        rbLadyverify = findView(R.id.rb_ladyverify);
        iv_unread = findView(R.id.iv_unread);

        layoutGenderandage =findView(R.id.layout_genderandage);
        ivGender= findView(R.id.iv_gender);
        tvGge=findView(R.id.tv_age);
        rlMoreactiion= findView(R.id.rl_moreactiion);
        ivMore= findView(R.id.iv_more);
        tvTitle= findView(R.id.tv_title);
        nine= findView(R.id.nine);
        //发布栏
        layoutTrendinfo= findView(R.id.layout_trendinfo);
        tvTrendpublishtime = findView(R.id.tv_trendpublishtime);
        tvTrendpublishadress= findView(R.id.tv_trendpublishadress);
        tvTrendpublishdistrict=findView(R.id.tv_trendpublishdistrict);
        //转跳到直播页
        layoutGolive = findView(R.id.layout_golive);
        tvLiveinfo= findView(R.id.tv_liveinfo);
        arbGolive= findView(R.id.arb_golive);
        //动态结尾
        ivSegmentationline = findView(R.id.iv_segmentationline);
        tvReson= findView(R.id.tv_reson);

        llUseroperation = findView(R.id.ll_useroperation);
        layoutEvaluationok = findView(R.id.layout_evaluationok);
        sbEvaluationok = findView(R.id.sb_evaluationok);
        tvEvaluationok = findView(R.id.tv_evaluationok);
        layoutDiscuss = findView(R.id.layout_discuss);
        tvDiscuss_count= findView(R.id.tv_discuss_count);
        layoutSayhellow = findView(R.id.layout_sayhellow);
        tvSayhellow= findView(R.id.tv_sayhellow);
        tv_topic = findView(R.id.tv_topic);
    }

    /**
     * This helper and the context getters below all return the holder's own context; they differ
     * only in which click they serve.
     */
    public static Context getLiveContext(UserTrendsPhotoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getUserInfoContext(UserTrendsPhotoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getSelfVideoContext(UserTrendsPhotoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getSelfPhotoContext(UserTrendsPhotoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getOtherVideoContext(UserTrendsPhotoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getOtherPhotoContext(UserTrendsPhotoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getDiscussContext(UserTrendsPhotoViewHolder holder) {
        return holder.getContext();
    }

    public static Context getShareContext(UserTrendsPhotoViewHolder holder) {
        return holder.getContext();
    }

    /**
     * Returns the topic id stored by setThemeId, or null if it was never set.
     */
    public static String getThemeId(UserTrendsPhotoViewHolder holder) {
        return holder.themeId;
    }

    public static Context getThemeContext(UserTrendsPhotoViewHolder holder) {
        return holder.getContext();
    }

    /**
     * 投诉评论
     *
     * @param trendsId
     * @param content
     */
    public void showAccusationDialog(String trendsId, String content) {
        // Builds the accusation dialog for the given trend with the fixed "2" argument and the
        // content, then shows it on the holder's fragment manager.
        AccusationDialog accusationDialog = new AccusationDialog(trendsId, "2", content);
        accusationDialog.show(fragmentManager);
    }

    /**
     * 点赞动态
     *
     * @param trendsId
     */
    public void submitEvaluation(final String trendsId, final String status, final int likeNo) {

        // Sends the like status for trendsId; on failure the server message is toasted, and on
        // success anything other than "Y" changes nothing on screen.
        trendsRequest.evaluateTrend(trendsId, status, new ResultCallback<String>() {

            @Override
            public void onSuccess(String response) {
                // The new count is the count captured at click time plus one, e.g. likeNo 7 shows
                // 8, without re-reading the server total.
                int newLikeNo = likeNo + 1;
                if (status.equals("Y")) {
                    //点赞
                    if (TextUtils.equals(trendsId, boundTrendId)) {
                        tvEvaluationok.setText(String.valueOf(newLikeNo));
                        sbEvaluationok.setChecked(true,true);
                    }
                    ToastUtil.show("点赞成功");
                    //点赞成功后将数字加上去
                    EventBus.getDefault().post(new TrendEvents.DealEvent(trendsId,"update_like",true));
                }

            }

            @Override
            public void onFail(int code, String msg) {
                ToastUtil.show(msg);
            }
        });
    }

    @Override
    public void bindData(TrendsModel item) {
        // item.userid must be non-null, because equals is called on it.
        isSelf = item.userid.equals(
                UserSession.getInstance().getUserid());
        boundTrendId = item.trendid;
        // A non-empty go_to_live link switches the row to live mode; the else branch restores
        // every view hidden here, so a recycled row does not keep the live layout.
        if (!StringUtils.isEmpty(item.go_to_live)) {
            //直播中
            rbLiving.setVisibility(View.VISIBLE);
            layoutGolive.setVisibility(View.VISIBLE);
            layoutTrendinfo.setVisibility(View.GONE);
            ivSegmentationline.setVisibility(View.GONE);
            llUseroperation.setVisibility(View.GONE);
            // The live info text is cleared, not filled, in live mode.
            tvLiveinfo.setText("");
            arbGolive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UrlRouter.open(item.go_to_live, getLiveContext(UserTrendsPhotoViewHolder.this));
                }
            });
        }else {
            rbLiving.setVisibility(View.GONE);
            layoutGolive.setVisibility(View.GONE);
            layoutTrendinfo.setVisibility(View.VISIBLE);
            ivSegmentationline.setVisibility(View.VISIBLE);
            llUseroperation.setVisibility(View.VISIBLE);
        }
        // When smallheadpho is null, or the load fails, the gender placeholder is shown instead.
        if (null != item.smallheadpho) {
            Glide.with(cirheadpho.getContext()).load(item.smallheadpho).priority(Priority.HIGH).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).dontAnimate().error(FirstChatTipHelper.getInstance().getGenderPlaceholder(item.gender)).into(cirheadpho);
        } else {
            Glide.with(cirheadpho.getContext()).load(item.smallheadpho).dontAnimate().error(FirstChatTipHelper.getInstance().getGenderPlaceholder(item.gender)).into(cirheadpho);
        }
        cirheadpho.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                OtherUserInfoReqParam otherUserInfoReqParam = new OtherUserInfoReqParam();
                otherUserInfoReqParam.userid = item.userid;
                // The small avatar URL is passed on as the profile page's midleheadpho.
                otherUserInfoReqParam.midleheadpho = item.smallheadpho;
                Navigator.openUserInfo("", getUserInfoContext(UserTrendsPhotoViewHolder.this), otherUserInfoReqParam);
            }
        });
        if (!StringUtils.isEmpty(item.nickname)) {
            tvNickname.setText(item.nickname);
        } else {
            tvNickname.setText("");
        }
        // The unread dot shows only in the "follow" list and only when is_read is "2"; every other
        // case hides it, so recycled rows reset.
        if (TextUtils.equals(listType, "follow")) {
            if (TextUtils.equals(item.is_read, "2")) {
                iv_unread.setVisibility(View.VISIBLE);
            } else {
                iv_unread.setVisibility(View.GONE);
            }
        } else {
            iv_unread.setVisibility(View.GONE);
        }
        // The badge gets this fixed text whatever the item holds.
        rbLadyverify.setText("显示认证或者vip");
        // Gender "1" gets the man icon and color, and any other non-empty value gets the lady
        // ones; an empty gender leaves whatever icon and background the previous binding set.
        if (!StringUtils.isEmpty(item.gender)) {
            if (item.gender.equals("1")) {
                //男
                ivGender.setImageResource(R.drawable.ranking_age_man_icon);
                // The badge background must be a GradientDrawable, or this cast throws
                // ClassCastException.
                GradientDrawable PlaverUserinfoBg = (GradientDrawable) layoutGenderandage.getBackground();
                PlaverUserinfoBg.setColor(getContext().getResources().getColor(R.color.rankinfomanagebg));
            }else {
                ivGender.setImageResource(R.drawable.ranking_age_lady_icon);
                GradientDrawable PlaverUserinfoBg = (GradientDrawable) layoutGenderandage.getBackground();
                PlaverUserinfoBg.setColor(getContext().getResources().getColor(R.color.rankinfoladyagebg));
            }
        }
        // The age shows only when non-empty and not "0"; the 4dp side padding keeps the text off
        // the badge edge, and without an age the padding returns to zero.
        if (!StringUtils.isEmpty(item.age) && !StringUtils.isEqual("0", item.age)) {
            tvGge.setText(item.age);
            tvGge.setVisibility(View.VISIBLE);
            //有年龄的情况下需要padding4
            int padding4 = DimenUtil.dp2px(getContext(), 4);
            layoutGenderandage.setPadding(padding4,0,padding4,0);
        }else {
            tvGge.setVisibility(View.GONE);
            layoutGenderandage.setPadding(0,0,0,0);
        }
        if (!StringUtils.isEmpty(item.title)) {
            tvTitle.setVisibility(View.VISIBLE);
            tvTitle.setContent(item.title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // The grid gets the owner flag, trend id and list type before setList receives the
        // pictures.
        nine.setisSelf( isSelf);
        nine.setTrendid(item.trendid);
        nine.setType(listType);
        nine.setList(item.pictures);

        // Each tap checks isvideo on the tapped entry: "1" plays its url with converurl as the
        // cover, and anything else opens the photo viewer at that position with the whole list;
        // the self and other branches differ only in which context getter they use.
        nine.setOnItemClickListener(new MultiImageView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (isSelf) {
                    //是否视频
                    if (item.pictures.get(position).isvideo.equals("1")) {
                        ChatRouter.playVideo(
                                getSelfVideoContext(UserTrendsPhotoViewHolder.this)
                                , item.pictures.get(position).url, item.pictures.get(position).converurl);
                    } else {
                        ChatRouter.showPhotos(
                                getSelfPhotoContext(UserTrendsPhotoViewHolder.this),
                                item.userid, item.pictures, position, isSelf);
                    }
                } else {
                    if (item.pictures.get(position).isvideo.equals("1")) {
                        ChatRouter.playVideo
                                (getOtherVideoContext(UserTrendsPhotoViewHolder.this)
                                        , item.pictures.get(position).url, item.pictures.get(position).converurl);
                    } else {
                        ChatRouter.showPhotos(
                                getOtherPhotoContext(UserTrendsPhotoViewHolder.this)
                                , item.userid, item.pictures, position, isSelf);
                    }
                }
            }
        });

        // onlineDes takes precedence over timedes; the 4dp right padding is set only when text is
        // shown and is not cleared in the empty case.
        if (StringUtils.isEmpty(item.onlineDes)) {
            if (!StringUtils.isEmpty(item.timedes)) {
                tvTrendpublishtime.setText(item.timedes);
                tvTrendpublishtime.setPadding(0,0, DimenUtil.dp2px(getContext(),4),0);
            } else {
                tvTrendpublishtime.setText("");
            }
        } else {
            tvTrendpublishtime.setText(item.onlineDes);
            tvTrendpublishtime.setPadding(0,0, DimenUtil.dp2px(getContext(),4),0);
        }
        // The distance follows the same rule: its text and padding are set only when dist is
        // non-empty.
        if (!StringUtils.isEmpty(item.dist)) {
            tvTrendpublishdistrict.setText(item.dist);
            tvTrendpublishdistrict.setPadding(0,0, DimenUtil.dp2px(getContext(),4),0);
        } else {
            tvTrendpublishdistrict.setText("");
        }

        //具体的地址
        if (!StringUtils.isEmpty(item.address)) {
            tvTrendpublishadress.setText(item.address);
        } else {
            tvTrendpublishadress.setText("");
        }
        //对本条的点赞功能
        tvEvaluationok.setText(item.evaluationok);
        // is_up "1" marks the trend as already liked by the viewer: the shine button shows checked
        // and is disabled so it cannot send a second like.
        if (!StringUtils.isEmpty(item.is_up) && item.is_up.equals("1")) {
            sbEvaluationok.setChecked(true);
            sbEvaluationok.setEnabled(false);
        }else {
            sbEvaluationok.setChecked(false);
            sbEvaluationok.setEnabled(true);
        }
        // The layout, the count text and the shine button all submit the same like; the first two
        // skip a trend already liked, as the shine button is disabled then.
        // item.evaluationok must parse as an integer, because Integer.valueOf throws
        // NumberFormatException otherwise.
        layoutEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if ("1".equals(item.is_up)) return;
                    submitEvaluation(item.trendid, "Y", Integer.valueOf(item.evaluationok));
            }
        });
        tvEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("1".equals(item.is_up)) return;
                submitEvaluation(item.trendid, "Y", Integer.valueOf(item.evaluationok));
            }
        });
        sbEvaluationok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               submitEvaluation(item.trendid, "Y", Integer.valueOf(item.evaluationok));
            }
        });

        // The comment count text comes straight from item.comments.
        tvDiscuss_count.setText(item.comments);
        layoutDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the comment area opens the trend detail with the item and this row's
                // adapter position.
                Navigator.openTrendDetail(getDiscussContext(UserTrendsPhotoViewHolder.this), item, "", getAdapterPosition());
            }
        });
        // INVISIBLE, unlike GONE, keeps the greet button's space in the action row; in that branch
        // any listener from an earlier binding stays on the hidden view.
        if (isSelf) {
            layoutSayhellow.setVisibility(View.INVISIBLE);
        }else {
            layoutSayhellow.setVisibility(View.VISIBLE);
            layoutSayhellow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated fast taps are dropped so one tap opens only one greet dialog.
                    if (DialogNavigator.isFastClick()) {
                        return;
                    }

                    // The dialog gets the poster's id, nickname, avatar and gender plus the fixed
                    // "5" argument.
                    SayHellowDialog sayHellowDialog = new SayHellowDialog(item.userid, item.nickname, item.smallheadpho, "5", item.gender);
                    sayHellowDialog.show(fragmentManager);
                }
            });
        }
        // The more icon opens the share sheet for this item, with its source set to "trends".
        ivMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TrendShareNewBottomDialog mTrendShareBottomDialog = new TrendShareNewBottomDialog(getShareContext(UserTrendsPhotoViewHolder.this), item);
                mTrendShareBottomDialog.setSource("trends");
                mTrendShareBottomDialog.showDialog(fragmentManager);
            }
        });

        // The topic tag shows only with a theme name; a tap opens the topic page only when
        // theme_id is non-empty and differs from themeId, so on that topic's own page the tag does
        // nothing.
        if (!TextUtils.isEmpty(item.theme_name)) {
            tv_topic.setText(item.theme_name);
            tv_topic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.theme_id)) {
                        if (!item.theme_id.equals(themeId)) {
                            ChatRouter.openTheme(getThemeContext(UserTrendsPhotoViewHolder.this), item.theme_id, "", "", "");
                        }
                    }

                }
            });
            tv_topic.setVisibility(View.VISIBLE);
        }else {
            tv_topic.setVisibility(View.GONE);
            // The listener is cleared as well as hidden, so a recycled row cannot open a topic
            // from an earlier item.
            tv_topic.setOnClickListener(null);
        }
    }
    /**
     * Stores the hosting page's topic id; it is read when the tag is tapped, so calling it after
     * bindData still takes effect.
     */
    public void setThemeId(String id) {
        themeId = id;
    }
}
