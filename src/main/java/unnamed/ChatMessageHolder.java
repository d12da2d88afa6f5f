/*
 * Binds one chat-list row to a ChatMessage2 and switches the row between voice and video call
 * cards, system notices, gifts, profile cards, locations, dice or rock-paper-scissors games, photo
 * requests and photos. The constructor caches view references and looks up the photo-request views
 * from either the sending or the receiving layout. onAttach then applies a BubbleStyle's text
 * width, bubble background, padding, date style and avatar size. bind picks a branch by exact
 * match on the message's text marker; each branch shows its own content block, hides the others
 * and parses the message's desrc through MessageContentParser or JsonUtil. After the branch, bind
 * loads the avatar, updates the send status and resend controls of outgoing messages, and
 * re-registers click listeners that forward the current message to the inherited listener fields.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners;
import com.mm.framework.widget.CircleImageView;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.bean.CustomCardJson;
import com.mm.michat.chat.bean.LocationInfoBean;
import com.mm.michat.chat.model.GiftMessageInfo;
import com.mm.michat.chat.model.SmallGameMessageInfo;
import com.mm.michat.chat.ui.widget.BubbleImageView;
import com.mm.michat.common.widget.AlxUrlRoundButton;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.entity.DemandPhoBean;

/**
 * Row holder typed by the message class; implementing HolderAttachListener lets the list adapter
 * push a BubbleStyle into the row through onAttach.
 */
public class ChatMessageHolder<MESSAGE extends ChatMessage2> extends BaseMessageHolder<MESSAGE> implements  MessageListAdapter.HolderAttachListener {
    /**
     * Log tag used by the Log.d calls in bind, bindCardMessage and bindSystemMessage.
     */
    public String tag = ChatMessageHolder.class.getSimpleName();
    /**
     * Starts as the constructor's isSender, but bind overwrites it from message.direction > 0
     * before dispatching. onAttach reads it to pick send or receive bubble styling, and bind and
     * the gift binders read it to pick status handling, listeners and the gift wording.
     */
    public boolean isSend;
    /**
     * Set in bind from message.getExtra() > 0; on outgoing rows the read label is shown only when
     * this is true and the status is 2.
     */
    public boolean hasExtra = false;
    public AlxUrlTextView messageText;
    public TextView dateText;
    public CircleImageView avatar;
    public TextView displayName;
    public ImageButton resendButton;

    public AlxUrlRoundButton systemMsgButton;

    /**
     * Only outgoing rows can show it; incoming rows always hide it in bind.
     */
    public TextView readStatus;//消息状态：已读，未读
    public TextView chargeText;//计费标识


    /**
     * Looked up only when the holder is built for the receiving layout, so this field stays null
     * on sender holders; that is why most hide calls check it for null.
     */
    public LinearLayout receiveResultLayout;//接收到请求照片回复界面(结果界面)
    public BubbleImageView receiveResultImage;

    /**
     * Looked up only when the holder is built for the sending layout, so these fields stay null on
     * receiver holders.
     */
    public LinearLayout sendDemandResultLayout;//发送请求照片回复界面(结果界面)
    public BubbleImageView sendDemandResultImage;
    /**
     * Shows the server's error text under a failed outgoing message, but only for the error-code
     * range checked in bind.
     */
    public AlxUrlTextView sendFailedText;

    //赠送礼物消息（礼物子界面相关的）
    public CircleImageView giftImage;
    public LinearLayout giftLayout;
    public TextView giftMessage;
    public TextView giftNum;
    
    //特殊礼物消息界面
    public CircleImageView headLeft;//左边头像
    public CircleImageView headRight;//右边头像
    public LinearLayout specGiftLayout;
    public TextView specGiftMessage;
    public ImageView specGiftBg;
    public TextView specGiftNum;
    //名片消息
    public  LinearLayout cardLayout;
    public ImageView cardIcon;
    public TextView cardTitle;
    public TextView cardAge;
    public TextView cardHeight;
    public TextView cardBhw;
    public TextView cardDesc;

    public LinearLayout gameLayout;
    public ImageView gameImage;
    /**
     * Indexed by the parsed game result minus one, so result "1" picks index 0 (dice_1) and result
     * "6" picks index 5 (dice_6).
     */
    private  int[] diceIcons = { R.drawable.dice_1, R.drawable.dice_2, R.drawable.dice_3,R.drawable.dice_4, R.drawable.dice_5, R.drawable.dice_6}; //骰子结果图片数组
    /**
     * Indexed by the parsed game result minus one; results "1", "2" and "3" pick indexes 0, 1 and
     * 2.
     */
    private  int[] rpsIcons =  { R.drawable.jsb_j, R.drawable.jsb_s, R.drawable.jsb_b};//剪刀石头布结果图片数组

    //位置信息
    public  LinearLayout locationLayout;
    public ImageView locationIcon;
    public TextView locationTitle;

    //发送请求照片界面
    public LinearLayout sendDemandLayout;//发送选择请求界面
    public ImageButton demandRevokeButton;
    public TextView sendDemandTitle;
    public TextView sendDemandTute;

    //接收请求照片界面
    public LinearLayout receiveDemandLayout;//接收到选择请求界面
    public TextView receiveDemandTitle;
    public TextView receiveCancel;
    public TextView receiveCommit;



    /**
     * findViewById returns null for ids that are not in the inflated layout, so isSender decides
     * which of the two photo-request view groups this holder can use.
     */
    public ChatMessageHolder(View itemView, boolean isSender) {
        super(itemView);
        this.isSend = isSender;
        this.messageText = (AlxUrlTextView) itemView.findViewById(R.id.michat_tv_msgitem_message);
        this.dateText = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_date);
        this.avatar = (CircleImageView) itemView.findViewById(R.id.michat_iv_msgitem_avatar);
        this.displayName = (TextView) itemView.findViewById(R.id.michat_tv_msgitem_display_name);
        this.resendButton = (ImageButton) itemView.findViewById(R.id.michat_ib_msgitem_resend);

        this.systemMsgButton =  (AlxUrlRoundButton)itemView.findViewById(R.id.michat_tv_system_msg);

        this.readStatus = (TextView) itemView.findViewById(R.id.txt_isread);//判定消息是已读还是未读
        this.chargeText = (TextView) itemView.findViewById(R.id.txt_charge);//判定消息是否计费传情

        //赠送礼部分
        this.giftImage = (CircleImageView) itemView.findViewById(R.id.gift_image);
        this.giftLayout = (LinearLayout) itemView.findViewById(R.id.gift_message_layout);
        this.giftMessage = (TextView) itemView.findViewById(R.id.michat_tv_gift_message);
        this.giftNum = (TextView) itemView.findViewById(R.id.gift_num);

        //特殊礼物部分
        this.headLeft =(CircleImageView) itemView.findViewById(R.id.img_head1);
        this.headRight =(CircleImageView) itemView.findViewById(R.id.img_head2);
        this.specGiftLayout = (LinearLayout) itemView.findViewById(R.id.spec_gift_message_layout);
        this.specGiftMessage = (TextView) itemView.findViewById(R.id.spec_michat_tv_gift_message);
        this.specGiftBg =(ImageView) itemView.findViewById(R.id.img_spec_gift_bg);
        this.specGiftNum =(TextView) itemView.findViewById(R.id.spec_gift_num);
        
        //名片消息部分
        this.cardLayout = (LinearLayout) itemView.findViewById(R.id.card_message_layout);
        this.cardIcon = (ImageView) itemView.findViewById(R.id.img_card_icon);
        this.cardTitle = (TextView) itemView.findViewById(R.id.txt_card_title);
        this.cardAge = (TextView) itemView.findViewById(R.id.txt_card_age);
        this.cardHeight = (TextView)itemView.findViewById(R.id.txt_card_height);
        this.cardBhw = (TextView)itemView.findViewById(R.id.txt_card_bhw);
        this.cardDesc = (TextView)itemView.findViewById(R.id.txt_card_desrc);
        //小游戏消息部分
        this.gameLayout = (LinearLayout) itemView.findViewById(R.id.ll_game);
        this.gameImage = (ImageView) itemView.findViewById(R.id.iv_game);

        //位置消息

        this.locationLayout=(LinearLayout) itemView.findViewById(R.id.ll_location);
        this.locationIcon=(ImageView) itemView.findViewById(R.id.ivLocation);
        this.locationTitle=(TextView) itemView.findViewById(R.id.tvTitle);

        //照片
        if (isSender) {
            this.sendDemandLayout=(LinearLayout) itemView.findViewById(R.id.ll_send_demandpho);
            this.demandRevokeButton=(ImageButton) itemView.findViewById(R.id.iv_send_demandpho_revocation);
            this.sendDemandTitle=(TextView) itemView.findViewById(R.id.tv_send_demandphotitle);
            this.sendDemandTute=(TextView) itemView.findViewById(R.id.tv_send_demandphostute);
            this.sendDemandResultLayout=(LinearLayout) itemView.findViewById(R.id.ll_send_demandpho_result);
            this.sendDemandResultImage=(BubbleImageView) itemView.findViewById(R.id.iv_send_demandpho_result);
            this.sendFailedText = (AlxUrlTextView)itemView.findViewById(R.id.tv_sendfailederrormessage) ;
        } else {
            this.receiveDemandLayout=(LinearLayout) itemView.findViewById(R.id.ll_receive_demandpho);
            this.receiveDemandTitle=(TextView) itemView.findViewById(R.id.tv_receive_demand_title);
            this.receiveCancel=(TextView) itemView.findViewById(R.id.tv_receive_demandpho_cancle);
            this.receiveCommit=(TextView) itemView.findViewById(R.id.tv_receive_demandpho_commit);
            this.receiveResultLayout=(LinearLayout) itemView.findViewById(R.id.ll_receive_demandpho_result);
            this.receiveResultImage=(BubbleImageView) itemView.findViewById(R.id.iv_receive_demandpho_result);
        }
    }

    /**
     * 根据气泡样式定制显示效果
     */
    @Override
    public void onAttach(BubbleStyle style) {
        // The whole body is wrapped so that a null view or a failing style getter only prints a
        // stack trace; any styling after the failing line is then left unapplied.
        try {
            // Max width is window width times ratio, truncated by the int cast: a window of 1080
            // px and a ratio of 0.72 give 777.6, which becomes 777 px.
            messageText.setMaxWidth((int) (style.getWindowWidth() * style.getMaxWidthRatio()));
            giftMessage.setMaxWidth((int) (style.getWindowWidth() * style.getMaxWidthRatio()));
            specGiftMessage.setMaxWidth((int) (style.getWindowWidth() * style.getMaxWidthRatio()));
            // Uses the holder's current isSend, so the bubble side follows the value left by the
            // constructor or by the latest bind.
            if (isSend) {
                messageText.setBackgroundDrawable(style.getSendBubbleDrawable());
                messageText.setTextSize(style.getSendBubbleTextSize());
                messageText.setPadding(style.getSendBubblePaddingLeft(), style.getSendBubblePaddingTop(), style.getSendBubblePaddingRight(), style.getSendBubblePaddingBottom());

                //赠送消息
                giftMessage.setPadding(style.getSendBubblePaddingLeft(), 2, style.getSendBubblePaddingRight(), 2);

                //特殊礼物消息
                specGiftMessage.setPadding(style.getSendBubblePaddingLeft(), 2, style.getSendBubblePaddingRight(), 2);

                style.getSendTextColor();
                style.getSendLinkColor();
            } else {
                messageText.setBackgroundDrawable(style.getReceiveBubbleDrawable());
                messageText.setTextSize(style.getReceiveBubbleTextSize());
                messageText.setPadding(style.getReceiveBubblePaddingLeft(), style.getReceiveBubblePaddingTop(), style.getReceiveBubblePaddingRight(), style.getReceiveBubblePaddingBottom());

                //赠送消息
                giftMessage.setPadding(style.getSendBubblePaddingLeft(), 2, style.getReceiveBubblePaddingRight(), 2);

                //特殊礼物消息
                specGiftMessage.setPadding(style.getSendBubblePaddingLeft(), 2, style.getReceiveBubblePaddingRight(), 2);
                // Incoming rows show the sender name only when the style flag equals 1; onAttach
                // never hides it, and most bind branches hide it again.
                if (style.getShowDisplayName() == 1) {
                    displayName.setVisibility(TextView.VISIBLE);
                }
            }
            // Date text size and color come from the style for both directions.
            dateText.setTextSize(style.getDateTextSize());
            dateText.setTextColor(style.getDateTextColor());
            // Avatar size is applied through the existing layout params: width and height are
            // replaced, then the params are set back so the view is laid out again.
            ViewGroup.LayoutParams params = avatar.getLayoutParams();
            params.width = style.getAvatarWidth();
            params.height = style.getAvatarHeight();
            avatar.setLayoutParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Gives outside callers the avatar view of this row.
     */
    public CircleImageView getAvatar() {
        return avatar;
    }

    /**
     * Gives outside callers the main text bubble of this row.
     */
    public TextView getMessageText() {
        return messageText;
    }


    /**
     * Binds one message; because holders are recycled, every branch must reset the visibility of
     * the blocks it does not use, or views from the previously bound message would show through.
     */
    @Override
    public void bind(final MESSAGE message) {
        // Any exception inside bind, including a null message text reaching equals, is caught and
        // only printed, which leaves the row partly bound.
        try {
            Log.d(tag, "消息类型：" + " = " + message.getText());
            // direction greater than 0 counts as sent; this runs before dispatch because
            // bindGiftMessage and bindSpecialGiftMessage read isSend.
            isSend = message.direction > 0;
            hasExtra = message.getExtra() > 0;//拿到消息的额外信息
            // Text markers are matched exactly, so a marker with extra spaces falls through to the
            // last else and the row is hidden.
            if (message.getText().equals("[语音聊天]")) {
                //语音卡片消息
                Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.chat_audio_icon);
                // setCompoundDrawables draws with the drawable's own bounds, so the icon has to be
                // given a 40x40 px box first or it would have no size.
                drawable.setBounds(0, 0, 40, 40);
                messageText.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.VISIBLE);
                messageText.setCompoundDrawablePadding(5);

                // The visible call text is the ActionParam value read from the JSON in desrc.
                String actionInfo = MessageContentParser.getJsonValue(message.getDesrc(), "ActionParam");
                // The same stored text is worded per side: a declined call shows "对方拒接，点击回拨" when
                // direction is 1 and the original text otherwise, while a cancelled call keeps the
                // original when direction is 1 and shows "对方取消，点击回拨" otherwise. Any other
                // ActionParam value is shown unchanged.
                if ("已拒接，点击回拨".equals(actionInfo)){
                    if (message.direction == 1){
                        messageText.setText("对方拒接，点击回拨");
                    }else {
                        messageText.setText(actionInfo);
                    }
                }else if ("已取消，点击重拨".equals(actionInfo)){
                    if (message.direction == 1){
                        messageText.setText(actionInfo);
                    }else {
                        messageText.setText("对方取消，点击回拨");
                    }
                }else {
                    messageText.setText(actionInfo);
                }


                // The icon goes on the left of the text, with the 5 px padding set above.
                messageText.setCompoundDrawables(drawable, null, null, null);
                // A recycled system-notice row may still hold text, so the button is cleared as
                // well as hidden.
                if (systemMsgButton != null) {
                    systemMsgButton.setText("");
                    systemMsgButton.setVisibility(View.GONE);
                }
                Log.d(tag, message.getText() + "  语音消息类型：" + message.getDesrc());
                // The date row is shown only when the message says so, and it gets the formatted
                // timestamp; UnreadCounter.updateDateView then gets the view and the message for
                // its own update.
                if (dateText != null) {
                    dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
                    dateText.setText(TimeFormatUtil.formatTime(message.getTimestamp()));
                    UnreadCounter.getInstance().updateDateView(dateText,message);
                }
                // These hide calls reset every other content block of a recycled row; the call
                // card uses only messageText and the avatar.
                if(receiveResultLayout!=null) receiveResultLayout.setVisibility(View.GONE);
                if(sendDemandResultLayout!=null)sendDemandResultLayout.setVisibility(View.GONE);
                if(sendDemandLayout!=null)sendDemandLayout.setVisibility(View.GONE);
                if(receiveDemandLayout!=null)receiveDemandLayout.setVisibility(View.GONE);
                if(displayName!=null)displayName.setVisibility(View.GONE);
                if (giftLayout != null) giftLayout.setVisibility(View.GONE);
                if (specGiftLayout != null) specGiftLayout.setVisibility(View.GONE);
                if (cardLayout != null) cardLayout.setVisibility(View.GONE);
                if (gameLayout != null) gameLayout.setVisibility(View.GONE);
                if (locationLayout != null)locationLayout.setVisibility(View.GONE);
            } else if (message.getText().equals("[视频聊天]")) {
                //视频卡片消息
                Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.chat_video_icon);
                // Same 40x40 px bounds as the voice icon, needed by setCompoundDrawables.
                drawable.setBounds(0, 0, 40, 40);
                messageText.setVisibility(View.VISIBLE);
                avatar.setVisibility(View.VISIBLE);
                messageText.setCompoundDrawablePadding(5);

                String actionInfo = MessageContentParser.getJsonValue(message.getDesrc(), "ActionParam");
                // Same direction-dependent rewording of declined and cancelled calls as in the
                // voice branch.
                if ("已拒接，点击回拨".equals(actionInfo)){
                    if (message.direction == 1){
                        messageText.setText("对方拒接，点击回拨");
                    }else {
                        messageText.setText(actionInfo);
                    }
                }else if ("已取消，点击重拨".equals(actionInfo)){
                    if (message.direction == 1){
                        messageText.setText(actionInfo);
                    }else {
                        messageText.setText("对方取消，点击回拨");
                    }
                }else {
                    messageText.setText(actionInfo);
                }

                messageText.setCompoundDrawables(drawable, null, null, null);

                if (systemMsgButton != null) {
                    systemMsgButton.setText("");
                    systemMsgButton.setVisibility(View.GONE);
                }
                if(receiveResultLayout!=null) receiveResultLayout.setVisibility(View.GONE);
                if(sendDemandResultLayout!=null)sendDemandResultLayout.setVisibility(View.GONE);
                if(sendDemandLayout!=null)sendDemandLayout.setVisibility(View.GONE);
                if(receiveDemandLayout!=null)receiveDemandLayout.setVisibility(View.GONE);
                if (cardLayout != null) cardLayout.setVisibility(View.GONE);
                if (gameLayout != null) gameLayout.setVisibility(View.GONE);
                if (locationLayout != null)locationLayout.setVisibility(View.GONE);
                if(displayName!=null)displayName.setVisibility(View.GONE);

                Log.d(tag, message.getText() + "  视频消息类型：" + message.getDesrc());
                if (giftLayout != null) giftLayout.setVisibility(View.GONE);
                if (specGiftLayout != null) specGiftLayout.setVisibility(View.GONE);
                if (dateText != null) {
                    dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
                    dateText.setText(TimeFormatUtil.formatTime(message.getTimestamp()));
                    UnreadCounter.getInstance().updateDateView(dateText,message);
                }
            } else if (message.getText().equals("[系统消息]")) {//系统消息
                bindSystemMessage(message);
            } else if (message.getText().equals("[礼物消息]")) {
                bindGiftMessage(message);
            } else if (message.getText().equals("[专属礼物]")) {
                bindSpecialGiftMessage(message);
            } else if (message.getText().equals("[名片消息]")) {
                bindCardMessage(message);
            } else if (message.getText().equals("[位置信息]")) {
                bindLocationMessage(message);
            } else if (message.getText().equals("[小游戏]")) {
                bindGameMessage(message);
            } else if (message.getText().equals("[索要照片]")) {
                bindPhotoRequest(message);
            } else if (message.getText().equals("[照片]")) {
                bindPhotoMessage(message);
            } else if (message.getText().equals("[自定义消息]")) {
                hideContentViews();
            } else {
                hideContentViews();
            }
            // Outgoing rows load the user's own avatar from the session, with the session's sex
            // passed along; incoming rows load the avatar by the message's user id.
            if (isSend) {
                //头像显示
                AvatarLoader.loadAvatarByUrl(UserSession.getInstance().getSelfHeadpho(), avatar,UserSession.getInstance().getUserSex());

                // The read label needs both the extra flag and status 2; any other status hides
                // it.
                if (hasExtra && message.getStatus() == 2) {
                    readStatus.setVisibility(View.VISIBLE);
                } else {
                    readStatus.setVisibility(View.GONE);
                }
            } else {
                //头像显示
                AvatarLoader.loadUserAvatar(message.getUserId(), avatar);
                readStatus.setVisibility(View.GONE);
            }
            // The charge label is hidden on each bind that reaches this line.
            chargeText.setVisibility(View.GONE);
            if (!isSend) {
                displayName.getVisibility();
            } else {

                // Status handling for outgoing rows only: 1 sending, 2 sent and 3 failed, as the
                // log lines say. Any other status leaves the resend button and failure text as the
                // previous bind left them.
                switch (message.getStatus()) {
                    // Gift messages never offer resend while sending; other kinds show it only
                    // once TimeFormatUtil.isExpired reports their timestamp as expired.
                    case 1:
                        if (message.getText().equals("[礼物消息]") || message.getText().equals("[专属礼物]")) {
                            resendButton.setVisibility(View.GONE);
                        } else {
                            if (TimeFormatUtil.isExpired(message.getTimestamp())) {
                                resendButton.setVisibility(View.VISIBLE);
                            } else {
                                resendButton.setVisibility(View.GONE);
                            }
                            Log.i("TxtViewHolder", "sending message");
                        }
                        sendFailedText.setVisibility(View.GONE);
                        break;
                    case 2:
                        resendButton.setVisibility(View.GONE);
                        sendFailedText.setVisibility(View.GONE);
                        Log.i("TxtViewHolder", "send message succeed");
                        break;
                    case 3:
                        Log.i("TxtViewHolder", "send message failed");
                        resendButton.setVisibility(View.VISIBLE);
                        // The resend tap hands the message to contentClickListener, and it is
                        // skipped when no listener is set.
                        resendButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (contentClickListener != null) {
                                    contentClickListener.onContentClick(message);
                                }
                            }
                        });

                        // The server text is shown only for codes from 120001 up to 120099, minus
                        // 120004 and 120005, and only when it is non-empty: code 120003 with a
                        // message shows it, while 120004, 120100 or 0 hide the view.
                        int reasonCode = message.getErrorCode();
                        if (reasonCode != 0) {
                            if (reasonCode >= 120001 && reasonCode < 120100 && reasonCode != 120004 && reasonCode != 120005) {
                                if (!StringUtils.isEmpty(message.getErrorMessage())) {
                                    sendFailedText.setVisibility(View.VISIBLE);
                                    sendFailedText.setText(message.getErrorMessage());
                                } else {
                                    sendFailedText.setVisibility(View.GONE);
                                }
                            } else {
                                sendFailedText.setVisibility(View.GONE);
                            }
                        } else {
                            sendFailedText.setVisibility(View.GONE);
                        }

                        break;
                }
            }
            // Listeners are set again on every bind so that they capture the message now bound; a
            // recycled row would otherwise report its previous message.
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onSelect(message);
                    }
                }
            });
            // Taps on the location block and on its map icon both report the message through
            // selectListener.onSelect.
            locationLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectListener.onSelect(message);
                }
            });
            locationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectListener.onSelect(message);
                }
            });

            // Taps on system notices and on the text bubble report the message through
            // selectListener when one is set.
            systemMsgButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onSelect(message);
                    }
                }
            });
            messageText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectListener != null) {
                        selectListener.onSelect(message);
                    }
                }
            });
            // A long press on the text goes to headClickListener, and returning true consumes it
            // so no tap follows.
            messageText.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (headClickListener != null) {
                        headClickListener.onHeadClick(message);
                    }
                    return true;
                }
            });
            // An avatar tap reports the message through itemClickListener.
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(message);
                    }
                }
            });

            // Photo-request listeners follow the message's direction. Sent rows wire the result
            // image to retry; received rows wire accept to timeoutListener, cancel to readListener
            // and the result image to retry.
            if (isSend) {
                sendDemandResultImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (retryListener != null) {
                            retryListener.onRetry(message);
                        }
                    }
                });
            } else {
                receiveCommit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (timeoutListener != null) {
                            timeoutListener.onTimeout(message);
                        }
                    }
                });
                receiveCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (readListener != null) {
                            readListener.onRead(message);
                        }
                    }
                });
                receiveResultImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (retryListener != null) {
                            retryListener.onRetry(message);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the card's text rows from customInfo and returns early when the parsed card or its
     * customInfo is null.
     */
    public void bindCardInfo(CustomCardJson customCardJson) {
        if(customCardJson==null){
            return;
        }
        try {
            if (customCardJson.customInfo == null) {
                return;
            }
            String sex = customCardJson.customInfo.getSex();
            // Flag stays 1 when sex is null or "2" and drops to 0 for any other value, so "1"
            // gives 0; the flag picks the icon set and the third row's format.
            int sexFlag = 1;//为1时显示三围等女性资料图标
            if (sex != null) {
                if (!customCardJson.customInfo.getSex().equals("2")) {
                    sexFlag = 0;
                }
            }

            // Empty descriptions show the fixed placeholder line instead.
            if (!StringUtils.isEmpty(customCardJson.customInfo.getDesrc())) {
                 cardDesc.setText(customCardJson.customInfo.getDesrc());
            } else {
                 cardDesc.setText("这个人很懒，什么都没留下~");
            }
            // The title is changed only when non-empty; otherwise the text view keeps what it
            // showed before.
            if (!StringUtils.isEmpty(customCardJson.customInfo.getTitle()))
             cardTitle.setText(customCardJson.customInfo.getTitle());
            // All three rows are made visible first because a recycled row may have hidden them;
            // the branches below hide the ones without data.
            cardAge.setVisibility(View.VISIBLE);
            cardHeight.setVisibility(View.VISIBLE);
            cardBhw.setVisibility(View.VISIBLE);
            // Flag 1 branch: age gets "岁", height gets "CM" and the third value gets a "C" suffix,
            // so "34" is shown as "34C", each with its own icon.
            if (sexFlag != 0) {
                if (!StringUtils.isEmpty(customCardJson.customInfo.getAge())) {
                     cardAge.setText(customCardJson.customInfo.getAge() + "岁");
                    Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_age_icon);
                    // Each row icon gets a 40x45 px box because setCompoundDrawables uses the
                    // bounds as given.
                    drawable.setBounds(0, 0, 40, 45);
                     cardAge.setCompoundDrawablePadding(5);
                     cardAge.setCompoundDrawables(drawable, null, null, null);
                } else {
                     cardAge.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(customCardJson.customInfo.getHeight())) {
                     cardHeight.setText(customCardJson.customInfo.getHeight() + "CM");
                    Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_stature_icon);
                    drawable.setBounds(0, 0, 40, 45);
                     cardHeight.setCompoundDrawablePadding(5);
                     cardHeight.setCompoundDrawables(drawable, null, null, null);
                } else {
                     cardHeight.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(customCardJson.customInfo.getBhw())) {
                     cardBhw.setText(customCardJson.customInfo.getBhw() + "C");
                    Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_bustsize_icon);
                    drawable.setBounds(0, 0, 40, 45);
                     cardBhw.setCompoundDrawablePadding(5);
                     cardBhw.setCompoundDrawables(drawable, null, null, null);
                } else {
                     cardBhw.setVisibility(View.GONE);
                }

            } else {
                if (!StringUtils.isEmpty(customCardJson.customInfo.getAge())) {
                     cardAge.setText(customCardJson.customInfo.getAge() + "岁");
                    Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_age_icon);
                    drawable.setBounds(0, 0, 40, 45);
                     cardAge.setCompoundDrawablePadding(5);
                     cardAge.setCompoundDrawables(drawable, null, null, null);

                } else {
                     cardAge.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(customCardJson.customInfo.getHeight())) {
                     cardHeight.setText(customCardJson.customInfo.getHeight() + "CM");
                    Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.male_height);
                    drawable.setBounds(0, 0, 40, 45);
                     cardHeight.setCompoundDrawablePadding(5);
                     cardHeight.setCompoundDrawables(drawable, null, null, null);
                } else {
                     cardHeight.setVisibility(View.GONE);
                }
                if (!StringUtils.isEmpty(customCardJson.customInfo.getBhw())) {
                     cardBhw.setText(customCardJson.customInfo.getBhw());
                    Drawable drawable = MiChatApplication.getInstance().getResources().getDrawable(R.drawable.ya_home_fortune_icon);
                    drawable.setBounds(0, 0, 40, 45);
                     cardBhw.setCompoundDrawablePadding(5);
                     cardBhw.setCompoundDrawables(drawable, null, null, null);
                } else {
                     cardBhw.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Hides every content block, the date and the avatar, and clears the system button text; the
     * other null checks allow for sender or receiver layouts that lack some views.
     */
    private void hideContentViews() {
        if (sendDemandLayout != null) sendDemandLayout.setVisibility(View.GONE);
        if (receiveDemandLayout != null) receiveDemandLayout.setVisibility(View.GONE);
        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }
        if (sendDemandResultLayout != null) sendDemandResultLayout.setVisibility(View.GONE);
        if (receiveResultLayout != null) receiveResultLayout.setVisibility(View.GONE);
        if (messageText != null) messageText.setVisibility(View.GONE);
        if (dateText != null) dateText.setVisibility(View.GONE);
        if (giftLayout != null) giftLayout.setVisibility(View.GONE);
        if (specGiftLayout != null) specGiftLayout.setVisibility(View.GONE);
        if (cardLayout != null) cardLayout.setVisibility(View.GONE);
        if (gameLayout != null) gameLayout.setVisibility(View.GONE);
        if (locationLayout != null)locationLayout.setVisibility(View.GONE);
        avatar.setVisibility(View.GONE);
    }

    /**
     * Shows the profile card block and hides the others, parses desrc as CustomCardJson, then
     * loads the card image and fills the text rows.
     */
    public void bindCardMessage(final MESSAGE message) {
        try {
            if (sendDemandResultLayout != null) sendDemandResultLayout.setVisibility(View.GONE);
            if (receiveResultLayout != null) receiveResultLayout.setVisibility(View.GONE);
            if (giftLayout != null) giftLayout.setVisibility(View.GONE);
            if (specGiftLayout != null) specGiftLayout.setVisibility(View.GONE);
            if (locationLayout != null)locationLayout.setVisibility(View.GONE);
            if (gameLayout != null) gameLayout.setVisibility(View.GONE);
            if (sendDemandLayout != null) sendDemandLayout.setVisibility(View.GONE);
            if (receiveDemandLayout != null) receiveDemandLayout.setVisibility(View.GONE);
            // The card row shows the date when the message asks for it, but unlike the call and
            // gift rows it does not pass the view to UnreadCounter.
            if (dateText != null) {
                dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
                dateText.setText(TimeFormatUtil.formatTime(message.getTimestamp()));
            }
            if (systemMsgButton != null) {
                systemMsgButton.setText("");
                systemMsgButton.setVisibility(View.GONE);
            }
            if (messageText != null) messageText.setVisibility(View.GONE);
            if (cardLayout != null) cardLayout.setVisibility(View.VISIBLE);
            avatar.setVisibility(View.VISIBLE);

            // A null parse result skips the image and the text, and a null customInfo returns
            // before either is loaded; the card block stays visible in both cases.
            CustomCardJson customCardJson = JsonUtil.fromJson(message.getDesrc(),CustomCardJson.class);
            Log.d(tag, "卡片消息：" + customCardJson);
            if (customCardJson != null) {
                if (customCardJson.customInfo == null) {
                    return;
                }
                // The image is requested with the application context, a placeholder, normal
                // priority, no fade, the memory cache and disk caching of the decoded resource.
                Glide.with(MiChatApplication.getInstance()).load(customCardJson.customInfo.getUrl())
                        .placeholder(R.drawable.default_img)//占位图
                        .priority(Priority.NORMAL)//优先级
                        .dontAnimate()
                        .skipMemoryCache(false)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(cardIcon);
                // The text rows are filled after the image request is made; bindCardInfo repeats
                // the null checks.
                bindCardInfo(customCardJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the mini-game block, then chooses between the animation and the final image from how
     * old the message's custom string is.
     */
    private void bindGameMessage(final MESSAGE message) {
        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }
        if (sendDemandResultLayout != null) sendDemandResultLayout.setVisibility(View.GONE);
        if (receiveResultLayout != null) receiveResultLayout.setVisibility(View.GONE);
        if (displayName != null)displayName.setVisibility(View.GONE);
        if (messageText != null) messageText.setVisibility(View.GONE);
        if (cardLayout != null) cardLayout.setVisibility(View.GONE);
        if (giftLayout != null) giftLayout.setVisibility(View.GONE);
        if (specGiftLayout != null) specGiftLayout.setVisibility(View.GONE);
        if (dateText != null) dateText.setVisibility(View.GONE);
        if (locationLayout != null)locationLayout.setVisibility(View.GONE);
        if (sendDemandLayout != null) sendDemandLayout.setVisibility(View.GONE);
        if (receiveDemandLayout != null) receiveDemandLayout.setVisibility(View.GONE);
        if (gameLayout != null) gameLayout.setVisibility(View.VISIBLE);

        avatar.setVisibility(View.VISIBLE);

        // Parsed outside the try so the catch can still use it to show the result.
        SmallGameMessageInfo smallGameMessageInfo = MessageContentParser.parseSmallGameMessage(message.getDesrc());
        try {

            // The custom string is read as a time in seconds. With a current time of 1000 and a
            // stored 998 the gap is 2, so the animation plays; with a gap of 4 the result shows at
            // once. A missing value shows the result.
            if(message.getCustomString()!=null) {
                if (System.currentTimeMillis() / 1000 - Long.valueOf(message.getCustomString()) > 3) {
                    showGameResult(smallGameMessageInfo);
                    AppLog.e("SmallGameMessageInfoTime > 3");
                } else {
                    playGameAnimation(smallGameMessageInfo);
                    AppLog.e("SmallGameMessageInfoTime < 3");
                }
            }else {
                showGameResult(smallGameMessageInfo);
                AppLog.e("SmallGameMessageInfogetCustom_string == null");
            }

        }catch (Exception e){
            showGameResult(smallGameMessageInfo);
            AppLog.e("SmallGameMessageInfo"+e.getMessage());
        }
    }

    /**
     * Sets the game's animation background, starts it, and after a delay stops it and shows the
     * result icon; the delay is 1800 ms for "touzi" and 1200 ms for every other type.
     */
    private void playGameAnimation(final SmallGameMessageInfo smallGameMessageInfo) {
        final String gameType = smallGameMessageInfo.getGameType();
        final String gameResult = smallGameMessageInfo.getGameResult();
        if (gameType.equals("touzi")) {
            gameImage.setBackgroundResource(R.drawable.game_zsz);
        } else if (gameType.equals("caiquan")) {
            gameImage.setBackgroundResource(R.drawable.game_jdstb);
        }
        ((AnimationDrawable) gameImage.getBackground()).start();
        // Posted to the image view, so the runnable runs on the UI thread after the delay.
        gameImage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When stopping the animation fails, the result icon is set here; the lines after
                // the try then set it again in both cases.
                try{
                    ((AnimationDrawable) gameImage.getBackground()).stop();
                }catch (Exception e){
                    if (gameType.equals("touzi")) {
                        gameImage.setBackgroundResource(diceIcons[StringUtils.toInt(gameResult) - 1]);
                    } else if (gameType.equals("caiquan")) {
                        gameImage.setBackgroundResource(rpsIcons[StringUtils.toInt(gameResult) - 1]);
                    }
                }
                // A result "2" for "caiquan" gives index 1 in rpsIcons; a result outside the
                // array's range throws inside the runnable.
                if (gameType.equals("touzi")) {
                    gameImage.setBackgroundResource(diceIcons[StringUtils.toInt(gameResult) - 1]);
                } else if (gameType.equals("caiquan")) {
                    gameImage.setBackgroundResource(rpsIcons[StringUtils.toInt(gameResult) - 1]);
                }
            }
        }, gameType.equals("touzi") ? 1800 : 1200);
    }

    /**
     * Shows the final icon at once: the result string to int minus one indexes the game's array,
     * so "3" for "touzi" gives index 2 (dice_3). Other game types leave the background unchanged.
     */
    private void showGameResult(SmallGameMessageInfo smallGameMessageInfo) {
        String gameType = smallGameMessageInfo.getGameType();
        String gameResult = smallGameMessageInfo.getGameResult();
        if (gameType.equals("touzi")) {
            gameImage.setBackgroundResource(diceIcons[StringUtils.toInt(gameResult) - 1]);
        } else if (gameType.equals("caiquan")) {
            gameImage.setBackgroundResource(rpsIcons[StringUtils.toInt(gameResult) - 1]);
        }
    }

    /**
     * Photo request card: direction 0 shows the receiving card, anything else shows the sending
     * card with a fixed title. The date is hidden for this kind.
     */
    private void bindPhotoRequest(final MESSAGE message) {
        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }
        if (sendDemandResultLayout != null) sendDemandResultLayout.setVisibility(View.GONE);
        if (receiveResultLayout != null) receiveResultLayout.setVisibility(View.GONE);
        if (displayName != null) displayName.setVisibility(View.GONE);
        if (messageText != null) messageText.setVisibility(View.GONE);
        if (cardLayout != null) cardLayout.setVisibility(View.GONE);
        if (giftLayout != null) giftLayout.setVisibility(View.GONE);
        if (specGiftLayout != null) specGiftLayout.setVisibility(View.GONE);
        if (dateText != null) dateText.setVisibility(View.GONE);
        if (gameLayout != null) gameLayout.setVisibility(View.GONE);
        if (locationLayout != null)locationLayout.setVisibility(View.GONE);
        avatar.setVisibility(View.VISIBLE);

        // The check uses the message's direction, so a holder built for the other side has null
        // request layouts here and the null checks skip them.
        if (message.direction == 0) {
            if(receiveDemandLayout!=null)receiveDemandLayout.setVisibility(View.VISIBLE);
            if(sendDemandLayout!=null)sendDemandLayout.setVisibility(View.GONE);
        } else {
            if(sendDemandLayout!=null)sendDemandLayout.setVisibility(View.VISIBLE);
            if(receiveDemandLayout!=null)receiveDemandLayout.setVisibility(View.GONE);
            sendDemandTitle.setText("向对方索要照片");
        }
    }

    /**
     * Photo reply row: shows the receiving or sending result block by direction and loads the
     * small image URL from the parsed DemandPhoBean into that block's image.
     */
    private void bindPhotoMessage(final MESSAGE message) {
        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }
        if (displayName != null)displayName.setVisibility(View.GONE);
        if (messageText != null) messageText.setVisibility(View.GONE);
        if (cardLayout != null) cardLayout.setVisibility(View.GONE);
        if (giftLayout != null) giftLayout.setVisibility(View.GONE);
        if (specGiftLayout != null) specGiftLayout.setVisibility(View.GONE);
        if (dateText != null) dateText.setVisibility(View.GONE);
        if (gameLayout != null) gameLayout.setVisibility(View.GONE);
        if (locationLayout != null)locationLayout.setVisibility(View.GONE);
        if(sendDemandLayout!=null)sendDemandLayout.setVisibility(View.GONE);
        if(receiveDemandLayout!=null)receiveDemandLayout.setVisibility(View.GONE);
        if (message.direction == 0) {
            if(receiveResultLayout!=null)receiveResultLayout.setVisibility(View.VISIBLE);
        } else {
            if(sendDemandResultLayout!=null)sendDemandResultLayout.setVisibility(View.VISIBLE);
        }
        avatar.setVisibility(View.VISIBLE);
        // Image loading runs only when smallurl is non-empty; an empty URL leaves the image view
        // as it was.
        DemandPhoBean demandPhoBean = JsonUtil.fromJson(message.getDesrc(),DemandPhoBean.class);
        if (!StringUtils.isEmpty(demandPhoBean.smallurl)) {
            // High priority, no memory cache, disk cache of the original data, resized to 600x400
            // px and fit inside, into the image that matches the direction.
            Glide.with(context).load(demandPhoBean.smallurl)
                    .priority(Priority.HIGH)//优先级
                    .dontAnimate()
                    .skipMemoryCache(true)//跳过内存缓存
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .override(600,400)
                    .fitCenter()
                    .into(message.direction == 0 ? receiveResultImage : sendDemandResultImage);
        }
    }

    /**
     * Location row: shows the location block with the place title and map image parsed from desrc,
     * or hides the block and the avatar when parsing gives null.
     */
    private void bindLocationMessage(final MESSAGE message){
        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }
        if (sendDemandResultLayout != null) sendDemandResultLayout.setVisibility(View.GONE);
        if (receiveResultLayout != null) receiveResultLayout.setVisibility(View.GONE);
        if (displayName != null) displayName.setVisibility(View.GONE);
        if (messageText != null) messageText.setVisibility(View.GONE);
        if (cardLayout != null) cardLayout.setVisibility(View.GONE);
        if (giftLayout != null) giftLayout.setVisibility(View.GONE);
        if (specGiftLayout != null) specGiftLayout.setVisibility(View.GONE);
        if (dateText != null) dateText.setVisibility(View.GONE);
        if (gameLayout != null) gameLayout.setVisibility(View.GONE);
        if(sendDemandLayout!=null)sendDemandLayout.setVisibility(View.GONE);
        if(receiveDemandLayout!=null)receiveDemandLayout.setVisibility(View.GONE);
        if(locationLayout!=null){locationLayout.setVisibility(View.VISIBLE);};
        avatar.setVisibility(View.VISIBLE);
        LocationInfoBean locationInfo = MessageContentParser.parseLocation(message.getDesrc());
        if (locationInfo != null) {
            locationTitle.setText(locationInfo.getPoi());
            // Map images use both memory and disk caching (DiskCacheStrategy.ALL).
            Glide.with(context).load(locationInfo.getImgUrl())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(locationIcon);
        } else {
            //地理位置信息获取失败，不显示该条消息、不显示头像
            locationLayout.setVisibility(View.GONE);
            avatar.setVisibility(View.GONE);
        }
        // A long press on the map icon goes to headClickListener and is consumed by returning
        // true.
        locationIcon.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (headClickListener != null) {
                    headClickListener.onHeadClick(message);
                }
                return true;
            }
        });
    }

    /**
     * Plain gift row: shows the gift block, date and avatar, then fills the text, count and image
     * from the parsed gift info; nothing is filled when parsing gives null.
     */
    private void bindGiftMessage(final MESSAGE message){
        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }
        if (sendDemandResultLayout != null) sendDemandResultLayout.setVisibility(View.GONE);
        if (receiveResultLayout != null) receiveResultLayout.setVisibility(View.GONE);
        if(sendDemandLayout!=null)sendDemandLayout.setVisibility(View.GONE);
        if(receiveDemandLayout!=null)receiveDemandLayout.setVisibility(View.GONE);
        if (displayName != null) displayName.setVisibility(View.GONE);
        if (messageText != null) messageText.setVisibility(View.GONE);
        if (cardLayout != null) cardLayout.setVisibility(View.GONE);
        if (gameLayout != null) gameLayout.setVisibility(View.GONE);
        if (locationLayout != null)locationLayout.setVisibility(View.GONE);
        if (specGiftLayout != null) specGiftLayout.setVisibility(View.GONE);
        if (giftLayout != null) giftLayout.setVisibility(View.VISIBLE);
        avatar.setVisibility(View.VISIBLE);
        if (dateText != null) {
            dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
            dateText.setText(TimeFormatUtil.formatTime(message.getTimestamp()));
            UnreadCounter.getInstance().updateDateView(dateText,message);
        }
        GiftMessageInfo giftMessageInfo = MessageContentParser.parseGiftMessage(message.getDesrc());
        if (giftMessageInfo != null) {
            // isSend was set by bind from the message direction just before dispatch. Sent gifts
            // read "已赠送" and received ones "已接收", with the gift name on a second line; the
            // received text also gets trailing spaces.
            if (isSend) {
                String text = "    已赠送 \n    ";
                text += giftMessageInfo.getName();
                giftMessage.setText(text);
            } else {
                String text = "    已接收 \n    ";
                text += giftMessageInfo.getName();
                text += "   ";
                giftMessage.setText(text);
            }
            // The count is prefixed with "X ", so a count of 3 shows as "X 3".
            giftNum.setText("X " +giftMessageInfo.getCount());

            Glide.with(context).load(giftMessageInfo.getGifturl())
                    .placeholder(R.drawable.default_image)//占位图
                    .priority(Priority.HIGH)//优先级
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(giftImage);
        }
    }

    /**
     * Exclusive gift row: like the plain gift row, but it uses the larger special block, a rounded
     * background image and two avatars.
     */
    public void bindSpecialGiftMessage(final MESSAGE message){
        if (systemMsgButton != null) {
            systemMsgButton.setText("");
            systemMsgButton.setVisibility(View.GONE);
        }
        if (sendDemandResultLayout != null) sendDemandResultLayout.setVisibility(View.GONE);
        if (receiveResultLayout != null) receiveResultLayout.setVisibility(View.GONE);
        if(sendDemandLayout!=null)sendDemandLayout.setVisibility(View.GONE);
        if(receiveDemandLayout!=null)receiveDemandLayout.setVisibility(View.GONE);
        if (displayName != null) displayName.setVisibility(View.GONE);
        if (messageText != null) messageText.setVisibility(View.GONE);
        if (cardLayout != null) cardLayout.setVisibility(View.GONE);
        if (gameLayout != null) gameLayout.setVisibility(View.GONE);
        if (locationLayout != null)locationLayout.setVisibility(View.GONE);
        if (giftLayout != null) giftLayout.setVisibility(View.GONE);
        if (specGiftLayout != null) specGiftLayout.setVisibility(View.VISIBLE);
        avatar.setVisibility(View.VISIBLE);
        if (dateText != null) {
            dateText.setVisibility(message.isShowTime() ? View.VISIBLE : View.GONE);
            dateText.setText(TimeFormatUtil.formatTime(message.getTimestamp()));
            UnreadCounter.getInstance().updateDateView(dateText,message);
        }
        GiftMessageInfo giftMessageInfo = MessageContentParser.parseGiftMessage(message.getDesrc());
        if (giftMessageInfo != null) {
            if (isSend) {
                String text = "    已赠送 \n    ";
                text += giftMessageInfo.getName();
                specGiftMessage.setText(text);
            } else {
                String text = "    已接收 \n    ";
                text += giftMessageInfo.getName();
                text += "   ";
                specGiftMessage.setText(text);
            }
            specGiftNum.setText("X " +giftMessageInfo.getCount());
            // Corner radius is 6 dp in pixels; on a screen with density 3 that gives 18 px on each
            // corner.
            int borderRadius = DimenUtil.dp2px(context, 6.0F);
            // The gift image is center-cropped and then rounded on all four corners before it is
            // set on the background view.
            Glide.with(context).load(giftMessageInfo.getGifturl())
                    .placeholder(R.drawable.default_image)//占位图
                    .priority(Priority.HIGH)//优先级
                    .dontAnimate()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new MultiTransformation<>(new CenterCrop(), new GranularRoundedCorners(borderRadius, borderRadius, borderRadius, borderRadius)))
                    .into(specGiftBg);



            // The left head shows the gift info's user id for sent gifts and the message's user id
            // for received ones.
            if(isSend) {
                AvatarLoader.loadUserAvatar(giftMessageInfo.getUserid(), headLeft);
            }else{
                AvatarLoader.loadUserAvatar(message.getUserId(), headLeft);
            }

            // The right head always shows the user's own avatar from the session.
            AvatarLoader.loadAvatarByUrl(UserSession.getInstance().getSelfHeadpho(), headRight,   UserSession.getInstance().getUserSex());


        }
    }

    /**
     * System notice row: shows only the multi-line system button, with the marker removed from
     * desrc and the text formatted, and hides every other block, including the avatar.
     */
    private void bindSystemMessage(final MESSAGE message){
        if (systemMsgButton != null) {
            // Multi-line and left-aligned so long notices wrap inside the button.
            systemMsgButton.setSingleLine(false);
            systemMsgButton.setGravity(Gravity.LEFT);
            systemMsgButton.setVisibility(View.VISIBLE);
            try {
                AppLog.print("系统匹配提示消息之后要做过滤, message.getDesrc():"+message.getDesrc());
                // "auto_send_gift_long" must be tested before "auto_send_gift": the shorter marker
                // is part of the longer one, and removing it first would leave "_long" in the
                // text.
                if(message.getDesrc().indexOf("auto_matched")>-1){
                    // Marked notices use the two-argument setText with the fixed color string, and
                    // unmarked ones use the plain overload.
                    systemMsgButton.setText(MessageContentParser.formatSystemText(message.getDesrc().replace("auto_matched", "")), "#FF2D54");
                } else if(message.getDesrc().indexOf("auto_send_gift_long")>-1){
                    systemMsgButton.setText(MessageContentParser.formatSystemText(message.getDesrc().replace("auto_send_gift_long", "")), "#FF2D54");
                }else if(message.getDesrc().indexOf("auto_send_gift") >-1){
                    systemMsgButton.setText(MessageContentParser.formatSystemText(message.getDesrc().replace("auto_send_gift", "")), "#FF2D54");
                } else{
                    systemMsgButton.setText(MessageContentParser.formatSystemText(message.getDesrc()));
                }

            }catch (Exception e){
                systemMsgButton.setText(message.getDesrc());
            }

        }

        // System rows carry no avatar, date or name, so these are hidden along with every other
        // content block.
        if (sendDemandResultLayout != null) sendDemandResultLayout.setVisibility(View.GONE);
        if (receiveResultLayout != null) receiveResultLayout.setVisibility(View.GONE);
        if(sendDemandLayout!=null)sendDemandLayout.setVisibility(View.GONE);
        if(receiveDemandLayout!=null)receiveDemandLayout.setVisibility(View.GONE);
        if (locationLayout != null)locationLayout.setVisibility(View.GONE);
        if (gameLayout != null) gameLayout.setVisibility(View.GONE);
        if (messageText != null) messageText.setVisibility(View.GONE);
        if (dateText != null) dateText.setVisibility(View.GONE);
        if (avatar != null) avatar.setVisibility(View.GONE);
        if (displayName != null) displayName.setVisibility(View.GONE);
        if (giftLayout != null) giftLayout.setVisibility(View.GONE);
        if (specGiftLayout != null) specGiftLayout.setVisibility(View.GONE);
        if (cardLayout != null) cardLayout.setVisibility(View.GONE);
        Log.d(tag, message.getText() + "  系统消息类型：" + message.getDesrc());
    }

}
