/*
 * Renders live-room chat rows for a list adapter built on ItemAdapter: a type resolver maps each
 * ChatEntity's numeric type to one of the TYPE_ row constants, the constructor binds each constant
 * to a layout, and convert sends each row to a bind method for its kind. The bind methods build
 * SpannableStringBuilder text that starts with one space, which a UserTagSpan badge replaces,
 * followed by colored name and content ranges. Gift icons are DrawableSpans that first show a
 * local placeholder and are swapped when Glide delivers the network image. The binds share the
 * nameColor, contentColor and separator fields and overwrite them before each use; the textSize
 * field, when zero, leaves each view at its layout size. Backgrounds are translucent rounded
 * rectangles, and taps on root_layout go to the listener given to setOnItemClickListener.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.liveroom.constants.LiveConstants;
import com.mm.michat.liveroom.model.ChatEntity;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.zego.widgets.UserTagView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatAdapter extends ItemAdapter<ChatEntity, MultiItemViewHolder> {

    /**
     * Row view types. The constructor's resolver returns only TYPE_CHAT, TYPE_GIFT, TYPE_NOTICE,
     * TYPE_CHAT_ITEM, TYPE_MANAGER, TYPE_GIFT_DUAL and TYPE_BLIND_NOTICE, and each of these has a
     * layout registered in the delegate. convert switches on the same values.
     */
    public static final int TYPE_CHAT = 100;
    public static final int TYPE_GIFT = 200;
    public static final int TYPE_NOTICE = 300;
    public static final int TYPE_CHAT_ITEM = 400;
    public static final int TYPE_MANAGER = 501;
    public static final int TYPE_RESERVED = 500;
    public static final int TYPE_LUCKY = 600;
    public static final int TYPE_GIFT_DUAL = 700;
    public static final int TYPE_BLIND_NOTICE = 888;

    private Context context;
    /**
     * nameColor and contentColor are scratch values: each bind method assigns both just before it
     * builds its spans, so their value between binds means nothing.
     */
    private int nameColor;//名字颜色
    private int contentColor;//内容颜色
    /**
     * Used for both name and text when a chat row has no user level, so those rows come out in one
     * plain color with no spans.
     */
    private int colorDefault = Color.parseColor("#74FEF8");

    private int colorGiftName = Color.parseColor("#d9d4d7");
    private int colorGiftText = Color.parseColor("#ffffff");

    private int colorChatName = Color.parseColor("#d9d4d7");
    private int colorChatText = Color.parseColor("#ffffff");

    private int colorNoticeName = Color.parseColor("#74FEF8");
    private int colorManagerName = Color.parseColor("#F44257");

    private int colorMountName = Color.parseColor("#FF7A21");//座驾人的名字颜色
    private int colorMountText = Color.parseColor("#ffffff");//座驾人聊天内容颜色

    private int colorLuckyName = Color.parseColor("#74FEF8");
    private int colorCoinText = Color.parseColor("#FFDF1A");

    private int colorRideName = Color.parseColor("#74FEF8");
    private int colorRideText = Color.parseColor("#74FEF8");

    private int colorPlainName = Color.parseColor("#74FEF8");
    private int colorPlainText = Color.parseColor("#74FEF8");

    /**
     * Highlight color for the lucky-cat phrase in bindLuckyCatMessage.
     */
    private int colorHighlight = Color.parseColor("#FF571C");
    private int colorWhite = Color.parseColor("#FFFFFF");

    private ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF0000"));//红色

    /**
     * Written by bindChatMessage on every chat row before it is read. bindGiftMessage declares a
     * local separator that hides this field.
     */
    private String separator;
    public List<ChatEntity> dataList;
    private boolean isAnchorView;
    /**
     * bindGiftMessage sets this to " 送给 " whenever isAnchorView is true, and the field keeps that
     * value for every later gift row of this adapter. Span offsets read giftVerb.length(); both
     * variants are 4 characters long (space, two characters, space).
     */
    private String giftVerb = " 送出 ";
    /**
     * Overwritten with the result of resolveMountVerb each time bindChatMessage meets a mount
     * name.
     */
    private String mountQuote = "开着\"";
    private String luckyWinText = " 通过招财";
    private String luckyGetText = " 获得 ";

    /**
     * All three cat phrases are 6 characters long. bindLuckyCatMessage measures the highlight
     * range with thousandCatText.length() for every cat variant, and this gives the right range
     * only because the lengths are equal.
     */
    private String thousandCatText = " 千金猫聚宝";
    private String tenThousandCatText = " 万贯猫聚宝";
    private String godCatText = " 财神猫聚宝";

    /**
     * Icon edge in pixels (22 dp through DimenUtil.dp2px). It is applied as the bounds of every
     * placeholder and downloaded drawable, so each icon occupies the same square inside the text
     * line.
     */
    private int iconSize;
    public ChatItemClickListener<ChatEntity> onItemClickListener;

    /**
     * 文字大小
     */
    private float textSize;
    /**
     * textPaint is used only by getCharWidth. initPaint starts it at 14 sp, and setTextSize keeps
     * it in step with textSize. textSize stays 0 until setTextSize is called, and every bind
     * checks for zero before resizing a view.
     */
    private TextPaint textPaint;

    /**
     * anchor selects the host layout: it shows avatars, uses the " 送给 " gift wording, appends user
     * info to names and routes type 4114 to the chat layout instead of the lucky-cat layout.
     * initPaint runs before anything can call getCharWidth.
     */
    public ChatAdapter(final Context context, List<ChatEntity> mList, final boolean anchor) {
        super(mList);
        dataList = mList;
        this.context = context;
        isAnchorView = anchor;
        iconSize = DimenUtil.dp2px(context, 22);

        initPaint();

        // Incoming codes 100, 200, 300 and 700 map to constants with the same value; the other
        // listed codes are grouped onto those rows. Any code not listed falls to TYPE_CHAT_ITEM,
        // so every entity gets a registered layout.
        this.setTypeResolver(new ItemTypeResolver<ChatEntity>() {
            @Override
            public int resolve(ChatEntity data) {
                switch (data.getType()) {
                    case 4114:
                        if (anchor) {
                            return TYPE_CHAT_ITEM;
                        } else {
                            return TYPE_GIFT_DUAL;
                        }
                    case 300:

                        return TYPE_NOTICE;

                    case 200:
                    case 4115:
                        return TYPE_GIFT;

                    case 100:
                    case 4098:
                        return TYPE_CHAT;

                    case 4100:
                    case 4101:
                    case 4104:
                    case 4107:
                    case 4108:

                        return TYPE_MANAGER;

                    case 700:

                        return TYPE_GIFT_DUAL;

                    case 7:
                    case 11:

                        return TYPE_BLIND_NOTICE;

                    default:
                        return TYPE_CHAT_ITEM;
                }
            }
        });

        // TYPE_CHAT and TYPE_CHAT_ITEM share live_chat_item, and TYPE_GIFT and TYPE_GIFT_DUAL
        // share live_chat_gift_item. The rows differ only in the bind method convert picks, so
        // these layouts must contain the views those binds look up (tv_content, root_layout and,
        // for avatars, cir_head).
        getMultiTypeDelegate()
                .addItemType(TYPE_NOTICE, R.layout.live_chat_notice_item)
                .addItemType(TYPE_GIFT, R.layout.live_chat_gift_item)
                .addItemType(TYPE_CHAT, R.layout.live_chat_item)
                .addItemType(TYPE_MANAGER, R.layout.live_chat_manager_item)
                .addItemType(TYPE_CHAT_ITEM, R.layout.live_chat_item)
                .addItemType(TYPE_GIFT_DUAL, R.layout.live_chat_gift_item)
                .addItemType(TYPE_BLIND_NOTICE, R.layout.live_blind_notice_item);
    }

    /**
     * Picks the corner radius from the real wrapped line count, which is known only after layout.
     * For that reason the work is posted to the TextView's queue. A message that wraps to 2 lines
     * gets 8 dp corners, so the block reads as a rectangle; a single line gets 20 dp, which reads
     * as a pill. Null arguments are ignored.
     */
    private void applyBubbleBackground(final ViewGroup contentContainer, final TextView contentTextview) {
        if (contentContainer == null || contentTextview == null) {
            return;
        }

        // 1. 异步执行，等 contentTextview 完成布局后再读取行数。
        contentTextview.post(new Runnable() {
            @Override
            public void run() {

                GradientDrawable drawable2 = new GradientDrawable();
                // 2. 获取 contentTextview 的布局行数，当前布局 textview 的宽度不会固定，因此会有不确定的多行。
                int lineCount = contentTextview.getLineCount();

                // 3. 判断当前消息内容为多行（折行）或单行
                int cornerRadio = 0;
                if (lineCount > 1) {
                    cornerRadio = DimenUtil.dp2px(context, 8);
                } else {
                    cornerRadio = DimenUtil.dp2px(context, 20);
                }

                // 4. 定义一个 GradientDrawable 用于设置圆角矩形
                drawable2.setColor(Color.parseColor("#30000000"));
                drawable2.setCornerRadius(cornerRadio);
                contentContainer.setBackground(drawable2);
            }
        });
    }

    /**
     * Synchronous version of applyBubbleBackground that lets the caller decide the line case
     * instead of measuring. Every call in this class passes true, so gift, lucky-cat and
     * web-content rows always get the 8 dp radius.
     */
    private void setBubbleBackground(ViewGroup contentContainer, boolean isMultiLineForWebGift) {
        if (contentContainer == null) {
            return;
        }

        // Corner radius depends on whether the content is treated as multi-line
        int cornerRadio;
        if (isMultiLineForWebGift) {
            cornerRadio = DimenUtil.dp2px(context, 8);
        } else {
            cornerRadio = DimenUtil.dp2px(context, 20);
        }

        GradientDrawable drawable2 = new GradientDrawable();
        drawable2.setColor(Color.parseColor("#30000000"));
        drawable2.setCornerRadius(cornerRadio);
        contentContainer.setBackground(drawable2);
    }

    /**
     * Builds the bracketed suffix shown after a name in the host view, such as "（男 | 25岁 | X）".
     * When viewing another user it narrows area to the first place token that differs from the
     * viewer's own location and prefixes a gender. When viewing oneself it keeps at most the first
     * two area tokens and shows no gender.
     */
    private String formatUserInfo(String targetUserId, String sex, String age, String area) {
        try {
            String myUserId = UserSession.getInstance().getUserid();
            String genderPrefix = "";

            // 第一步：判断并处理属性的【可见性】与【格式化】
            if (!myUserId.equals(targetUserId)) {
                // 【情况 A：看对方的资料】
                String myProvince = MiChatApplication.province;
                String myCity = MiChatApplication.city;
                String myDistrict = MiChatApplication.district;

                // Narrowing happens only when all three of the viewer's own location parts are
                // known, and only for areas containing a space. A single-token area is kept as
                // given.
                if (!TextUtils.isEmpty(myProvince) && !TextUtils.isEmpty(myCity) && !TextUtils.isEmpty(myDistrict)) {
                    if (!TextUtils.isEmpty(area) && area.contains(" ")) {
                        String[] targetAreaArray = area.split(" ");
                        // Trace with own location "A","B","C": area "A B D" passes token 0 and
                        // token 1 and ends as "D"; "A X D" stops at token 1 and gives "X"; "Z X D"
                        // gives "Z". With only two tokens that both match, no assignment happens,
                        // and area stays the full "A B".
                        for (int i = 0; i < targetAreaArray.length; i++) {
                            String targetValue = targetAreaArray[i];
                            AppLog.debug("???", "对方的位置:" + targetValue);
                            if (i == 0) {
                                if (!myProvince.equals(targetValue)) {
                                    area = targetValue;
                                    break;
                                }
                            } else if (i == 1) {
                                if (!myCity.equals(targetValue)) {
                                    area = targetValue;
                                    break;
                                }
                            } else if (i == 2) {
                                area = targetValue;
                            }
                        }
                    }
                }

                // 性别处理
                if ("1".equals(sex)) {
                    genderPrefix = "男 | ";
                } else if ("2".equals(sex)) {
                    genderPrefix = "女 | ";
                }
            } else {
                // 【情况 B：看自己的资料】
                // 只取前两个，切取第一、二组词条为省市
                if (!TextUtils.isEmpty(area)) {
                    String[] areaValues = area.split(" ");
                    // For the viewer's own profile, "A B C" becomes "A B" and a single token "A"
                    // stays "A".
                    if (areaValues != null && areaValues.length > 0) {
                        if (areaValues.length == 1) {
                            area = areaValues[0];
                        } else {
                            area = areaValues[0] + " " + areaValues[1];
                        }
                    }
                }
                // 自己看自己不展示性别，genderPrefix 保持初始化的 ""
            }

            // 第二步：拼接 年龄 与 属地 并且精准结构化
            String ageAreaStr = "";
            // When age is empty, the gender prefix is dropped even if sex is set: only the area,
            // or nothing, is shown.
            if (TextUtils.isEmpty(age)) {
                if (TextUtils.isEmpty(area)) {
                    ageAreaStr = "";
                } else {
                    ageAreaStr = area;
                }
            } else {
                if (!TextUtils.isEmpty(area)) {
                    ageAreaStr = genderPrefix + age + "岁 | " + area;
                } else {
                    ageAreaStr = genderPrefix + age + "岁";
                }
            }
            // 加上全角括号
            if (TextUtils.isEmpty(ageAreaStr)) {
                return "";
            } else {
                return "（" + ageAreaStr + "）";
            }
        } catch (Exception e) {
            // Any exception in the steps above yields an empty string, so the name is shown with
            // no suffix rather than failing the row. One example is a null own user id reaching
            // equals.
            ErrorLogger.e("相亲接口", "处理相亲加入房间的位置报错：" + e.getMessage());
            return "";
        }
    }

    /**
     * Returns the verb placed before a mount's name, including the opening quote. The five listed
     * names get "骑着\"", "滑板" and "筋斗云" get "脚踩\"", and any other name, including null, gets
     * "开着\"".
     */
    private String resolveMountVerb(String mountName) {
        return "凤凰".equals(mountName)
                || "青龙".equals(mountName)
                || "玄武".equals(mountName)
                || "白虎".equals(mountName)
                || "大白鲨".equals(mountName)
                ? "骑着\""
                : "滑板".equals(mountName)
                || "筋斗云".equals(mountName)
                ? "脚踩\""
                : "开着\"";
    }

    /**
     * Sets up the paint that getCharWidth measures with: 14 sp, anti-aliased, left aligned.
     * setTextSize changes its size later.
     */
    private void initPaint() {
        textPaint = new TextPaint();
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setTextSize(DimenUtil.spToPx(context, 14));
        textPaint.setColor(Color.parseColor("#ffffff"));
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    /**
     * Colors every case-insensitive match of each keyword inside content with #999999. content
     * must be the same text as spannableString from index 0, because match offsets are used
     * directly as span offsets. The keyword array is copied first, so the caller's array is not
     * changed by escaping.
     */
    public static void highlightKeywords(SpannableStringBuilder spannableString, String content, String[] keywords) {
        //循环每个关键字
        //高亮关键字，因为关键字可能重复
        int length = keywords.length;
        String[] copyKeyword = new String[length];
        System.arraycopy(keywords, 0, copyKeyword, 0, keywords.length);
        for (int j = 0; j < copyKeyword.length; j++) {
            // Only '*', '(' and ')' are escaped with a backslash before compiling; every other
            // character of the keyword goes to the regex as written. Overlapping or repeated
            // keywords each add their own span.
            if (copyKeyword[j].contains("*")
                    || copyKeyword[j].contains("(")
                    || copyKeyword[j].contains(")")) {
                char[] charKeyword = copyKeyword[j].toCharArray();
                String newKeyword = "";
                for (int i = 0; i < charKeyword.length; i++) {
                    char c = charKeyword[i];
                    if (c == '*' || c == '(' || c == ')') {
                        newKeyword += "\\" + String.valueOf(c);
                    } else {
                        newKeyword += String.valueOf(c);
                    }
                }
                copyKeyword[j] = newKeyword;
            }

            Pattern p = Pattern.compile("(?i)" + copyKeyword[j]);
            Matcher m = p.matcher(content);
            while (m.find()) {
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), m.start(), m.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Binds a gift row. The text is a leading space for the user-tag badge, then "nickname + verb
     * [+ receiver] + gift x count ", and the final trailing space is later covered by the gift
     * icon. Example (not host view): nickname "Ann", gift "Rose", count 2 gives " Ann 送出 Rose x2
     * ". The name span is 1..4, content starts at 4, and the icon sits at index 17.
     */
    private void bindGiftMessage(ChatEntity item, MultiItemViewHolder holder) {


        try {
            //头像
            if (isAnchorView) {
                CircleImageView imageView = holder.getView(R.id.cir_head);
                imageView.setVisibility(View.VISIBLE);
                DialogNavigator.loadAvatar(item.getHeadurl(), imageView, item.getSex());
                giftVerb = " 送给 ";
            }


            String nickname;
            //昵称判断
            if (!StringUtils.isEmpty(item.getNickname())) {
                nickname = item.getNickname();
            } else {
                // Falls back to the user number when there is no nickname; every span offset below
                // uses the length of this chosen string.
                nickname = item.getUsernum();
            }

            String gift_name = item.getGiftdata().getName();
            int count = item.getGiftdata().getCount();
            // A count of 0 is shown as x1.
            if (count == 0) {
                count = 1;
            }
            nameColor = colorLuckyName;

            contentColor = colorCoinText;

            String separator;
            String contentText = "";

            TextView contentTextview = holder.getView(R.id.tv_content);
            // The item is stored as the view's tag so the image callback below can tell whether
            // this TextView still shows this item when the download finishes.
            contentTextview.setTag(R.id.tv_content, item);
            if (textSize != 0) {
                contentTextview.setTextSize(textSize);
            }

            String user_level = item.getUser_level();//用户等级
            String guard_id = item.getGuard_id();//守护类型
            String fans_medal_name = item.getFans_medal_name();//粉丝团名称
            String fans_medal_level = item.getFans_medal_level();//粉丝团等级
            String first_punch = item.getFirst_punch();

            if (isAnchorView) {
                separator = " ";
                // Host view inserts the receiver's nickname after the verb and a space before the
                // gift name, for example "Ann 送给 Bo Rose x2 ".
                contentText = nickname + giftVerb + item.getPointnickname()+ separator + gift_name + " x" + count + " ";
            } else {
                if (!StringUtils.isEmpty(item.getLuckycat_type()) && item.getLuckycat_type().equals("1")) {
                    contentText = nickname + luckyWinText + giftVerb + gift_name + " x" + count + " ";
                } else {
                    contentText = nickname + giftVerb + gift_name + " x" + count + " ";
                }

            }


            // Inflated with a null parent and never attached; it only supplies the badge that
            // UserTagSpan draws in place of the leading space at index 0.
            UserTagView userTagView = (UserTagView) LayoutInflater.from(context).inflate(R.layout.live_item_user_tag_view, null).findViewById(R.id.user_tag);
            userTagView.builder()
                    .setUserLevel(user_level)
                    .setGuardId(guard_id)
                    .setFansMedalName(fans_medal_name)
                    .setFansMedalLevel(fans_medal_level)
                    .setFirstPunch(first_punch)
                    .build();

            View giftLayoutView = LayoutInflater.from(context).inflate(R.layout.live_item_gift_layout, null);
            final SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(" ");
            spanBuilder.append(contentText);
            UserTagSpan userTagSpan = new UserTagSpan(userTagView);
            spanBuilder.setSpan(userTagSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // All offsets are shifted by 1 because of the badge character at index 0.
            spanBuilder.setSpan(new ForegroundColorSpan(nameColor), 1, nickname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (isAnchorView) {
                // With "Ann" (3), giftVerb (4) and receiver "Bo" (2): verb 4..8 in contentColor,
                // receiver 8..10 in orange, index 10 (the separator space) left uncolored, and the
                // rest from 11 to contentText.length(), which is 18. The trailing space at index
                // 18 is left for the icon.
                spanBuilder.setSpan(new ForegroundColorSpan(contentColor), nickname.length() + 1, nickname.length() + 1 + giftVerb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF7A21")), nickname.length() + 1 + giftVerb.length(), nickname.length() + 1 + giftVerb.length() + item.getPointnickname().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(contentColor), nickname.length() + 1 + giftVerb.length() + item.getPointnickname().length() + 1, contentText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                if (!StringUtils.isEmpty(item.getLuckycat_type()) && item.getLuckycat_type().equals("1")) {
                    // The luckyWinText phrase is drawn white and the remainder from the verb
                    // onward in contentColor.
                    spanBuilder.setSpan(new ForegroundColorSpan(colorWhite), nickname.length() + 1, nickname.length() + 1 + luckyWinText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spanBuilder.setSpan(new ForegroundColorSpan(contentColor), nickname.length() + 1 + luckyWinText.length(), contentText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    spanBuilder.setSpan(new ForegroundColorSpan(contentColor), nickname.length() + 1, contentText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

            }


            //初始礼物图片
            contentTextview.setText(spanBuilder);
            // The builder is one character longer than contentText, so index contentText.length()
            // is the trailing space. The placeholder drawable replaces that space until the
            // network image arrives.
            Drawable giftDrawable = context.getResources().getDrawable(R.drawable.default_img);
            giftDrawable.setBounds(0, 0, iconSize, iconSize);
            spanBuilder.setSpan(new DrawableSpan(giftDrawable), contentText.length(), contentText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTextview.setText(spanBuilder);

            try {
                final String finalContentText = contentText;
                final ChatEntity boundItem = item;
                // Glide loads into an ImageView from a freshly inflated gift layout that is not
                // part of the row. What the user sees changes only through the listener, which
                // swaps the span at the same index. Memory cache is skipped and both source and
                // transformed data go to disk.
                RequestBuilder<Drawable> builder =
                        Glide.with(context).load(item.getGiftdata().getGifturl()).placeholder(R.drawable.default_img);
                builder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 网络图片加载完成后替换占位的本地图片
                        if (contentTextview.getTag(R.id.tv_content) != boundItem) {
                            return false;
                        }
                        resource.setBounds(0, 0, iconSize, iconSize);
                        spanBuilder.setSpan(new DrawableSpan(resource), finalContentText.length(), finalContentText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentTextview.setText(spanBuilder);
                        // Returning false lets Glide continue its normal delivery to the target
                        // after this callback.
                        return false;
                    }
                }).priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((ImageView) giftLayoutView.findViewById(R.id.img_gift)));

                setBubbleBackground(((ViewGroup) holder.getView(R.id.root_layout)), true);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a lucky-cat result row. luckycat_type "2" uses the luckyWinText wording; "3" uses one
     * of three cat phrases chosen by luckycat_cat_type ("1", "2", anything else). For any other
     * luckycat_type contentText stays empty, the span offsets below then exceed the text, and the
     * outer catch ends the bind.
     */
    private void bindLuckyCatMessage(ChatEntity item, MultiItemViewHolder holder) {
        try {
            String nickname;
            //昵称判断
            if (!StringUtils.isEmpty(item.getNickname())) {
                nickname = item.getNickname();
            } else {
                nickname = item.getUsernum();
            }

            String gift_name = item.getGiftdata().getName();
            int count = item.getGiftdata().getCount();
            if (count == 0) {
                count = 1;
            }
            nameColor = colorGiftName;
            contentColor = colorGiftText;

            String contentText = "";

            TextView contentTextview = holder.getView(R.id.tv_content);
            contentTextview.setTag(R.id.tv_content, item);
            if (textSize != 0) {
                contentTextview.setTextSize(textSize);
            }

            String user_level = item.getUser_level();//用户等级
            String guard_id = item.getGuard_id();//守护类型
            String fans_medal_name = item.getFans_medal_name();//粉丝团名称
            String fans_medal_level = item.getFans_medal_level();//粉丝团等级
            String first_punch = item.getFirst_punch();

            if (!StringUtils.isEmpty(item.getLuckycat_type()) && item.getLuckycat_type().equals("2")) {
                contentText = nickname + luckyWinText + luckyGetText + gift_name + " x" + count + " ";
            } else if (!StringUtils.isEmpty(item.getLuckycat_type()) && item.getLuckycat_type().equals("3")) {
                //luckycat_cat_type 1:千金猫 2:万贯猫 其他:财神猫
                if (!StringUtils.isEmpty(item.getLuckycat_cat_type()) && item.getLuckycat_cat_type().equals("1")) {
                    contentText = nickname + thousandCatText + luckyGetText + gift_name + " x" + count + " ";

                } else if (!StringUtils.isEmpty(item.getLuckycat_cat_type()) && item.getLuckycat_cat_type().equals("2")) {
                    contentText = nickname + tenThousandCatText + luckyGetText + gift_name + " x" + count + " ";

                } else {
                    contentText = nickname + godCatText + luckyGetText + gift_name + " x" + count + " ";

                }

            }


            UserTagView userTagView = (UserTagView) LayoutInflater.from(context).inflate(R.layout.live_item_user_tag_view, null).findViewById(R.id.user_tag);
            userTagView.builder()
                    .setUserLevel(user_level)
                    .setGuardId(guard_id)
                    .setFansMedalName(fans_medal_name)
                    .setFansMedalLevel(fans_medal_level)
                    .setFirstPunch(first_punch)
                    .build();

            View giftLayoutView = LayoutInflater.from(context).inflate(R.layout.live_item_gift_layout, null);
            final SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
            spanBuilder.append(" ");
            spanBuilder.append(contentText);
            UserTagSpan userTagSpan = new UserTagSpan(userTagView);
            spanBuilder.setSpan(userTagSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            spanBuilder.setSpan(new ForegroundColorSpan(nameColor), 1, nickname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // For type "2" the whole content gets contentColor first, then "招财" is re-colored:
            // offset +3 skips the space and "通过" of luckyWinText (5 characters). With nickname
            // "Ann" that is range 7..9. Other types color the 6-character cat phrase at 4..10 and
            // the rest in contentColor.
            if (!StringUtils.isEmpty(item.getLuckycat_type()) && item.getLuckycat_type().equals("2")) {
                spanBuilder.setSpan(new ForegroundColorSpan(contentColor), nickname.length() + 1, contentText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(colorHighlight), nickname.length() + 1 + 3, nickname.length() + 1 + luckyWinText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spanBuilder.setSpan(new ForegroundColorSpan(colorHighlight), nickname.length() + 1, nickname.length() + 1 + thousandCatText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanBuilder.setSpan(new ForegroundColorSpan(contentColor), nickname.length() + 1 + thousandCatText.length(), contentText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            //初始礼物图片
            contentTextview.setText(spanBuilder);
            Drawable giftDrawable = context.getResources().getDrawable(R.drawable.default_img);
            giftDrawable.setBounds(0, 0, iconSize, iconSize);
            // Same icon handling as bindGiftMessage: the placeholder covers the trailing space at
            // index contentText.length(), and the listener below replaces it when the image for
            // this same item arrives.
            spanBuilder.setSpan(new DrawableSpan(giftDrawable), contentText.length(), contentText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentTextview.setText(spanBuilder);

            try {
                final String finalContentText = contentText;
                final ChatEntity boundItem = item;
                RequestBuilder<Drawable> builder =
                        Glide.with(context).load(item.getGiftdata().getGifturl()).placeholder(R.drawable.default_img);
                builder.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // 网络图片加载完成后替换占位的本地图片
                        if (contentTextview.getTag(R.id.tv_content) != boundItem) {
                            return false;
                        }
                        resource.setBounds(0, 0, iconSize, iconSize);
                        spanBuilder.setSpan(new DrawableSpan(resource), finalContentText.length(), finalContentText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        contentTextview.setText(spanBuilder);
                        return false;
                    }
                }).priority(Priority.HIGH)
                        .dontAnimate()
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(((ImageView) giftLayoutView.findViewById(R.id.img_gift)));
                setBubbleBackground(((ViewGroup) holder.getView(R.id.root_layout)), true);

            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds a manager row: pointnickname in the notice color followed directly by the message in
     * the manager color. An empty pointnickname is replaced by ":" so the name span never has zero
     * length. The background radius follows the measured line count.
     */
    private void bindManagerMessage(ChatEntity item, MultiItemViewHolder holder) {
        try {

            TextView contentTextview = holder.getView(R.id.tv_content);
            if (textSize != 0) {
                contentTextview.setTextSize(textSize);
            }

            String contentText = item.getMsgContent();
            nameColor = colorNoticeName;
            contentColor = colorManagerName;
            contentTextview.setTextColor(contentColor);

            String nickname = item.getPointnickname();
            if (TextUtils.isEmpty(nickname))
                nickname = ":";

            final SpannableStringBuilder spanBuilder = new SpannableStringBuilder(nickname + contentText);
            spanBuilder.setSpan(new ForegroundColorSpan(nameColor), 0, nickname.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


            contentTextview.setText(spanBuilder);
            //为了整齐超过一行的文字背景为长方形
            applyBubbleBackground(((ViewGroup) holder.getView(R.id.root_layout)), contentTextview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Binds chat rows. With a user level it builds a badge, a colored name and either per-segment
     * web_content colors or one content color. Without a user level it shows plain "nickname
     * message" text in one color. In the host view an avatar is shown and the formatUserInfo
     * suffix is appended to the nickname, so the suffix is colored as part of the name.
     */
    private void bindChatMessage(ChatEntity item, MultiItemViewHolder holder) {


        try {
            //头像
            String useAreastr = "";
            CircleImageView imageView = holder.getView(R.id.cir_head);
            if (isAnchorView) {
                imageView.setVisibility(View.VISIBLE);
                DialogNavigator.loadAvatar(item.getHeadurl(), imageView, item.getSex());
                useAreastr = formatUserInfo(item.getUserid(), item.getSex(), item.getAge(), item.getArea());
            } else {
                // The layout may lack cir_head, so it is hidden only when it exists; the host
                // branch above calls it without this check.
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }
            }


            TextView contentTextview = holder.getView(R.id.tv_content);
            contentTextview.setTag(R.id.tv_content, item);
            if (textSize != 0) {
                contentTextview.setTextSize(textSize);
            }


            //文本内容的
            String user_level = item.getUser_level();//用户等级
            String guard_id = item.getGuard_id();//守护类型
            String nickname;
            //昵称判断
            if (!StringUtils.isEmpty(item.getNickname())) {
                nickname = item.getNickname();
            } else {
                nickname = item.getUsernum();
            }
            // A nickname that is still empty becomes one space, so the name range below is never
            // empty.
            if (TextUtils.isEmpty(nickname))
                nickname = " ";

            if (isAnchorView) {
                nickname = nickname + useAreastr;
            }

            if (!TextUtils.isEmpty(user_level)) {
                String contentText = "";

                String fans_medal_name = item.getFans_medal_name();//粉丝团名称
                String fans_medal_level = item.getFans_medal_level();//粉丝团等级
                String first_punch = item.getFirst_punch();

                // Type picks the color pair and separator. 4110 uses chat colors; 4105 and 4106
                // use ride colors; 100 and 4098 use mount colors with "verb\"mount\"" inserted
                // when a mount name is present, or plain colors otherwise. Any other type uses
                // gift colors with ": " as separator, except types 3, 9 and 12, which use a space.
                int type = item.getType();
                if (type == 4110) {
                    separator = " ";
                    contentText = nickname + separator + item.getMsgContent();

                    nameColor = colorChatName;
                    contentColor = colorChatText;

                } else if (type == 4105 || type == 4106) {
                    separator = " ";
                    contentText = nickname + separator + item.getMsgContent();
                    nameColor = colorRideName;
                    contentColor = colorRideText;

                } else if (type == 100 || type == 4098) {
                    if (!TextUtils.isEmpty(item.getMounts_name())) {
                        separator = " ";
                        String mounts_name = item.getMounts_name();
                        mountQuote = resolveMountVerb(mounts_name);

                        contentText = nickname + separator + mountQuote + mounts_name + "\"" + item.getMsgContent();

                        nameColor = colorMountName;
                        contentColor = colorMountText;
                    } else {
                        separator = " ";
                        contentText = nickname + separator + item.getMsgContent();
                        nameColor = colorPlainName;
                        contentColor = colorPlainText;

                    }
                } else {//默认通用
                    if (type == 3 || type == 9 || type == 12) {
                        separator = " ";
                    } else {
                        separator = ": ";
                    }
                    contentText = nickname + separator + item.getMsgContent();
                    nameColor = colorGiftName;
                    contentColor = colorGiftText;
                }


                UserTagView userTagView = (UserTagView) LayoutInflater.from(context).inflate(R.layout.live_item_user_tag_view, null).findViewById(R.id.user_tag);
                userTagView.builder()
                        .setUserLevel(user_level)
                        .setGuardId(guard_id)
                        .setFansMedalName(fans_medal_name)
                        .setFansMedalLevel(fans_medal_level)
                        .setFirstPunch(first_punch)
                        .build();

                // startIndex is the offset of the message within contentText. In the builder,
                // which has the extra leading space, the name span 1..startIndex covers the
                // nickname plus all but the last separator character. Example: "Ann" with ": "
                // gives startIndex 5, so "Ann:" is colored.
                int startIndex = nickname.length() + separator.length();
                final SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
                spanBuilder.append(" ");
                spanBuilder.append(contentText);
                UserTagSpan userTagSpan = new UserTagSpan(userTagView);
                spanBuilder.setSpan(userTagSpan, 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                spanBuilder.setSpan(new ForegroundColorSpan(nameColor), 1, startIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The web_content path assumes the message text is these entries' contents laid
                // end to end in order. clen starts at startIndex + 1, the first message character
                // in the builder, and advances by each content length, so the colors line up only
                // when that holds.
                List<ChatEntity.WebContent> needColorContents = item.getWeb_content();
                //匹配符合的关键字
                if (needColorContents != null && needColorContents.size() != 0) {
                    int clen = startIndex + 1;
                    for (ChatEntity.WebContent webContent : needColorContents) {
                        String needColorContent = webContent.getContent();
                        String colorStr = webContent.getColor();
                        if (TextUtils.isEmpty(needColorContent) || TextUtils.isEmpty(colorStr)) {
                            // An entry without text or color but with img_url appends one space to
                            // the builder, puts an icon at the current clen and advances clen by
                            // one. temp keeps that index for the async callback. Entries with
                            // neither text, color nor image are skipped without moving clen.
                            if (!TextUtils.isEmpty(webContent.getImg_url())) {
                                try {
                                    spanBuilder.append(" ");
                                    View giftLayoutView = LayoutInflater.from(context).inflate(R.layout.live_item_gift_layout, null);
                                    int temp = clen++;
                                    final ChatEntity boundItem = item;
                                    Drawable giftDrawable = context.getResources().getDrawable(R.drawable.default_img);
                                    giftDrawable.setBounds(0, 0, iconSize, iconSize);
                                    spanBuilder.setSpan(new DrawableSpan(giftDrawable), temp, clen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    contentTextview.setText(spanBuilder);
                                    RequestBuilder<Drawable> builder =
                                            Glide.with(context).load(webContent.getImg_url()).placeholder(R.drawable.default_img);
                                    builder.listener(new RequestListener<Drawable>() {
                                        @Override
                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                            return false;
                                        }

                                        @Override
                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                            // Same recycling guard as in the gift rows: the image
                                            // is applied only if the TextView still carries this
                                            // item.
                                            if (contentTextview.getTag(R.id.tv_content) != boundItem) {
                                                return false;
                                            }
                                            resource.setBounds(0, 0, iconSize, iconSize);
                                            spanBuilder.setSpan(new DrawableSpan(resource), temp, temp + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                            contentTextview.setText(spanBuilder);
                                            return false;
                                        }
                                    }).priority(Priority.HIGH)
                                            .dontAnimate()
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(((ImageView) giftLayoutView.findViewById(R.id.img_gift)));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                            continue;
                        }
                        // Color.parseColor throws on a color string it cannot parse, and the outer
                        // catch then ends the bind for this row.
                        spanBuilder.setSpan(new ForegroundColorSpan(Color.parseColor(colorStr)), clen, clen + needColorContent.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        clen += needColorContent.length();
                    }
                    setBubbleBackground(((ViewGroup) holder.getView(R.id.root_layout)), true);
                } else {
                    // Without web_content the whole message from startIndex to the end gets
                    // contentColor. The radius then comes from the measured line count instead of
                    // always being 8 dp.
                    spanBuilder.setSpan(new ForegroundColorSpan(contentColor), startIndex, contentText.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    //为了整齐超过一行的文字背景为长方形
                    applyBubbleBackground(((ViewGroup) holder.getView(R.id.root_layout)), contentTextview);
                }


                contentTextview.setText(spanBuilder);


            } else {
                // Rows without a user level get no badge or spans. Type 4109 shows the fixed text
                // "发送了一个红包" instead of the message content.
                String contentText = item.getMsgContent();
                if (item.getType() == 4109) {
                    contentText = "发送了一个红包";
                }


                nameColor = colorDefault;
                contentColor = colorDefault;

                contentTextview.setTextColor(nameColor);
                contentTextview.setText(nickname + " " + contentText);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void bindPlaceholder(ChatEntity item, MultiItemViewHolder holder) {

    }


    /**
     * Replaces any earlier listener on the reused root view. The click calls onItemClickListener
     * directly, so setOnItemClickListener must be called before a row can be tapped. The try
     * covers only attaching the listener, not the click itself.
     */
    private void bindClickListener(MultiItemViewHolder holder, final ChatEntity chatinfo) {
        try {
            holder.getView(R.id.root_layout).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemClickListener.onClick(chatinfo);
                }
            });
        } catch (Exception e) {
            Log.i("ChatAdapter", "setOnclick exception = " + e.toString());
        }
    }


    /**
     * Shows tagText followed by originString. originString gets a RoundBackgroundSpan built from
     * the trendfollow and white colors, tagText is bold, and the whole text is sized to sizeSp. In
     * convert, the message is passed as tagText and "我要上麦" as originString, so the rounded badge
     * follows the message.
     */
    private void setTagText(TextView tvSecre, String originString, String tagText, int tagIndex, int sizeSp, int radius) {
        String startStr = tagText + originString;
        SpannableStringBuilder builder = new SpannableStringBuilder(startStr);
        RoundBackgroundSpan span = new RoundBackgroundSpan(context, context.getResources().getColor(R.color.trendfollow), context.getResources().getColor(R.color.white), radius, DimenUtil.spToPx(context, sizeSp));
        builder.setSpan(span, tagText.length(), startStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        //全局修改字体大小
        builder.setSpan(new AbsoluteSizeSpan(DimenUtil.spToPx(context, sizeSp)), 0, builder.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.BOLD), 0, tagText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append(builder);
        tvSecre.setText(spannableString);
    }

    /**
     * Empties the list handed to the constructor and then asks the adapter to redraw, so the
     * visible rows disappear. A null list is skipped, but the notification still happens.
     */
    public void clearData() {
        if (this.dataList != null) {
            this.dataList.clear();
        }
        notifyDataSetChanged();
    }


    private StringBuilder tempBuilder = new StringBuilder();
    private StringBuilder tempBuffer = new StringBuilder();

    /**
     * Dispatches on the view type chosen by the resolver. Every branch except TYPE_NOTICE also
     * attaches the click listener; in the blind-notice branch the listener is attached for both
     * message types.
     */
    @Override
    public void convert(MultiItemViewHolder helper, ChatEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_CHAT:
            case TYPE_CHAT_ITEM:
                bindChatMessage(item, helper);
                bindClickListener(helper, item);
                break;
            case TYPE_GIFT://礼物
                bindGiftMessage(item, helper);
                bindClickListener(helper, item);
                break;
            case TYPE_GIFT_DUAL:
                bindLuckyCatMessage(item, helper);
                bindClickListener(helper, item);
                break;
            case TYPE_MANAGER:
                bindManagerMessage(item, helper);
                bindClickListener(helper, item);
                break;
            case TYPE_NOTICE:
                // Notice rows show the raw message with no spans and no click handling.
                TextView guard_message = helper.getView(R.id.txt_notice);
                if (textSize != 0) {
                    guard_message.setTextSize(textSize);
                }
                guard_message.setText(item.getMsgContent());
                break;
            case TYPE_BLIND_NOTICE:
                int mType = item.getType();
                String mMsgContent = item.getMsgContent();
                TextView blind_notice = helper.getView(R.id.txt_notice);
                // Type 7 shows the plain message while LiveConstants.isOnMic is true; otherwise it
                // shows the message with the "我要上麦" badge at 14 sp and a 20 px corner setting.
                // Type 11 shows bold text and, unlike type 7, follows textSize.
                if (mType == 7) {
                    if (LiveConstants.isOnMic) {
                        blind_notice.setText(mMsgContent);
                    } else {
                        setTagText(blind_notice, "我要上麦", mMsgContent, 6, 14, 20);
                        blind_notice.setTypeface(Typeface.DEFAULT);
                    }

                } else if (mType == 11) {
                    blind_notice.setText(mMsgContent);
                    blind_notice.setTypeface(Typeface.DEFAULT_BOLD);
                    if (textSize != 0) {
                        blind_notice.setTextSize(textSize);
                    }
                }

                bindClickListener(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Width in pixels of one character drawn with textPaint. It reflects the current setTextSize
     * value, or 14 sp before any call.
     */
    public float getCharWidth(char c) {
        float[] widths = new float[1];
        textPaint.getTextWidths(new char[]{c}, 0, 1, widths);
        return widths[0];
    }

    /**
     * size is in sp. It is stored for the bind methods, which apply it with TextView.setTextSize,
     * and converted to pixels for textPaint. notifyDataSetChanged then rebinds all rows so they
     * take the new size.
     */
    public void setTextSize(float size) {
        textSize = size;
        textPaint.setTextSize(DimenUtil.spToPx(context, size));
        notifyDataSetChanged();
    }

    /**
     * Must be set before any bound row is tapped, because bindClickListener calls it without a
     * null check.
     */
    public void setOnItemClickListener(ChatItemClickListener<ChatEntity> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
