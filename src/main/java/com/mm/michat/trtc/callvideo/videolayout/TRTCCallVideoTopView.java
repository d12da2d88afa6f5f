/*
 * Inflates the top bar of a video call, which shows the other party's avatar and name, a
 * call-status line, a follow button and a camera-switch button. Name and avatar can come from an
 * InviteCalledUserInfo, a SendCallCustomParam or a JSON string, and each source loads the avatar
 * with the same Glide settings. Taps on follow and camera-switch become OperationType values for
 * the CallControlListener, which onClick uses without a null check, so it must be set first. The
 * remaining methods toggle visibility or set the status text and its colour.
 */
package com.mm.michat.trtc.callvideo.videolayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.call.entity.InviteCalledUserInfo;
import com.mm.michat.call.entity.OperationType;
import com.mm.michat.call.entity.SendCallCustomParam;

import org.json.JSONObject;

import unnamed.CallControlListener;
import unnamed.StringUtils;

/*   1. 被叫状态下，主叫的名称信息
 *   2. 通话状态
 *   3. 旋转摄像头、关注
 */
public class TRTCCallVideoTopView extends LinearLayout implements View.OnClickListener {

    private LinearLayout userInfoLayout;
    private TextView nameText;
    private CircleImageView headImage;
    private RoundButton followButton;
    private TextView callStateText;
    private ImageView changeCameraButton;
    private CallControlListener controlListener;

    public TRTCCallVideoTopView(Context context) {
        super(context);
        initViews();
    }

    public TRTCCallVideoTopView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TRTCCallVideoTopView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Lookups need the inflated layout; only the camera-switch and follow buttons get click
        // listeners.
        LayoutInflater.from(getContext()).inflate(R.layout.view_call_video_top, this);
        callLayout = (RelativeLayout) findViewById(R.id.ll_call_layout);
        userInfoLayout = (LinearLayout) findViewById(R.id.ll_topuserinfo);
        nameText = (TextView) findViewById(R.id.tv_name);
        headImage = (CircleImageView) findViewById(R.id.civ_userhead);
        followButton = (RoundButton) findViewById(R.id.rb_follow);
        callStateText = (TextView) findViewById(R.id.tv_call_state);
        changeCameraButton = (ImageView) findViewById(R.id.iv_changecamera);
        changeCameraButton.setOnClickListener(this);
        followButton.setOnClickListener(this);
    }

    private RelativeLayout callLayout;

    public void setInviteUserInfo(InviteCalledUserInfo userInfo) {
        // A null argument leaves the bar unchanged; otherwise the user info block is made visible
        // here, which the other two fill methods do not do.
        if (userInfo == null) {
            return;
        }
        userInfoLayout.setVisibility(VISIBLE);
        if (!StringUtils.isEmpty(userInfo.getHeadUrl())) {
            // The avatar loads only when a URL is present, skipping the memory cache but caching
            // all on disk, with no fade and high priority; an empty URL keeps the previous image.
            Glide.with(getContext())
                    .load(userInfo.getHeadUrl())
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(headImage);
        }
        // The nickname wins, and the user number is shown only when the nickname is empty.
        if (!StringUtils.isEmpty(userInfo.getNickName())) {
            nameText.setText(userInfo.getNickName());
        } else {
            nameText.setText(userInfo.getUserNum());
        }
    }

    public void setCustomUserInfo(SendCallCustomParam customParam) {
        if (customParam == null) {
            return;
        }
        if (!StringUtils.isEmpty(customParam.headpho)) {
            Glide.with(getContext())
                    .load(customParam.headpho)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(headImage);
        }
        // Unlike the other fill methods there is no user-number fallback, so an empty nickname
        // leaves the current name as it is.
        if (!StringUtils.isEmpty(customParam.nickname)) {
            nameText.setText(customParam.nickname);
        }
    }

    public void setUserInfoJson(String userInfo) {
        // A parse or view error is caught and dropped, so malformed JSON leaves the bar as it was.
        try {
            JSONObject jsonObject = new JSONObject(userInfo);
            // Each missing key falls back to an empty string. Example: an object holding only
            // usernum 1001 shows 1001 as the name and keeps the old avatar.
            String headPho = "";
            if (jsonObject.has("smallheadpho")) {
                headPho = jsonObject.getString("smallheadpho");
            }
            String nickName = "";
            if (jsonObject.has("nickname")) {
                nickName = jsonObject.getString("nickname");
            }
            String userNum = "";
            if (jsonObject.has("usernum")) {
                userNum = jsonObject.getString("usernum");
            }
            if (!StringUtils.isEmpty(headPho)) {
                Glide.with(getContext())
                        .load(headPho)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .dontAnimate()
                        .priority(Priority.HIGH)
                        .into(headImage);
            }
            if (!StringUtils.isEmpty(nickName)) {
                nameText.setText(nickName);
            } else {
                nameText.setText(userNum);
            }
        } catch (Exception e) {

        }
    }


    public void hideChangeCameraButton() {
        if (changeCameraButton != null) {
            changeCameraButton.setVisibility(View.GONE);
        }
    }

    public void hideFollowButton() {
        if (followButton != null) followButton.setVisibility(View.GONE);
    }

    public void showChangeCameraButton() {
        if (changeCameraButton != null) {
            changeCameraButton.setVisibility(View.VISIBLE);
        }
    }

    public void showFollowButton() {
        if (followButton != null) followButton.setVisibility(View.VISIBLE);
    }

    public void hideUserInfo() {
        // Both hide and show keep the status line visible; only the user info block toggles.
        userInfoLayout.setVisibility(GONE);
        callStateText.setVisibility(View.VISIBLE);
    }

    public void showUserInfo() {
        userInfoLayout.setVisibility(VISIBLE);
        callStateText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {
        // Follow and camera-switch each map to their OperationType; any other id is ignored.
        switch (view.getId()) {
            case R.id.rb_follow:
                this.controlListener.onControl(OperationType.Follow);
                break;
            case R.id.iv_changecamera:
                this.controlListener.onControl(OperationType.ChangeCamera);
                break;
            default:
                break;
        }
    }

    public void setCallStartStatusColor() {
        // Sets a fixed hex colour at call start; setCallStatusColor uses the btn_red_hover colour
        // resource instead.
        if (callStateText != null) callStateText.setTextColor(Color.parseColor("#fffefe"));
    }

    public void setCallStatus(String aStatus) {
        if (callStateText != null) {
            // The line is made visible on every update, so a caller never needs a separate show
            // call before setting text.
            callStateText.setVisibility(View.VISIBLE);
            callStateText.setText(aStatus);
        }
    }

    public void setCallStatusColor() {
        if (callStateText != null)
            callStateText.setTextColor(getResources().getColor(R.color.btn_red_hover));
    }

    public void setCamearImageVisiable(boolean isCamearBackVisiable) {
        // Unlike hideChangeCameraButton and showChangeCameraButton, this has no null check and
        // relies on initViews having found the button.
        if (isCamearBackVisiable) {
            changeCameraButton.setVisibility(View.VISIBLE);
        } else {
            changeCameraButton.setVisibility(View.GONE);
        }
    }

    public void setInviteCallTopHeadPho() {
        // Loads a bundled drawable instead of a URL, and unlike the URL loads it does not skip the
        // memory cache.
        Glide.with(getContext())
                .load(R.drawable.user_mysterious_pic)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
                .priority(Priority.HIGH)
                .into(headImage);
    }

    public void setOnControlListener(CallControlListener aControlListener) {
        controlListener = aControlListener;
    }
}
