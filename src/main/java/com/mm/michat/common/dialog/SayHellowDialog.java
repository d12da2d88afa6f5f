/*
 * A greeting dialog that sends a hello message or a profile card to one target user through
 * QuickSendServer. The argument constructor stores the target's uid, nickname, avatar, message
 * type and placeholder key both in fields and in the arguments Bundle, and initView reads them
 * back so a recreated fragment gets the same values. initView also fills three preset phrase
 * buttons from the "HI_MESSAGE" preference, or fixed defaults, and limits typed text by GB18030
 * byte length. onViewClicked turns each button into a startQuickSend or startQuickSendWithInfo
 * call and then dismisses the dialog, except for the clear icon.
 */
package com.mm.michat.common.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.google.gson.Gson;
import com.mm.framework.widget.CircleImageView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.chat.service.QuickSendServer;
import com.mm.michat.personal.model.PersonalInfo;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import unnamed.AppConstants;
import unnamed.BaseDialogFragment;
import unnamed.ToastUtil;
import unnamed.ResponseParser;
import unnamed.PreferenceKeys;
import unnamed.PrefHelper;
import unnamed.JsonPayload;
import unnamed.StringUtils;
import unnamed.FirstChatTipHelper;
import unnamed.FollowCache;

@SuppressLint("ValidFragment")
public class SayHellowDialog extends BaseDialogFragment {

    @BindView(R.id.iv_headpho)
    public CircleImageView ivHeadpho;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.rb_sendmessage)
    public RoundButton rbSendmessage;
    @BindView(R.id.et_sayhellow)
    public EditText etSayhellow;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    /**
     * Preference store under the default name; a custom send writes the typed text and the two
     * displayed phrases to it as "defaultone", "defaulttwo" and "defaultthree".
     */
    public PrefHelper preferences = new PrefHelper(PrefHelper.defaultName);
    @BindView(R.id.rb_oftenone)
    public RoundButton rbOftenone;
    @BindView(R.id.rb_oftenthree)
    public RoundButton rbOftenthree;
    @BindView(R.id.rb_oftentwo)
    public RoundButton rbOftentwo;
    @BindView(R.id.rb_send_card)
    public RoundButton rbSendCard;
    public Unbinder unbinder;
    private List<String> phrases = new ArrayList<>();
    /**
     * Passed unchanged as the mode extra on every text send; "2" stays only when neither the
     * constructor nor the arguments replace it.
     */
    private String messageType = "2";
    private String targetUid;
    private String nickname;
    private String avatarUrl;
    /**
     * Key handed to FirstChatTipHelper to choose the avatar placeholder image shown while Glide
     * loads.
     */
    private String placeholderKey = "";
    private String defaultTwo, defaultThree;
    private String pendingText;

    /**
     * Draws random indices and retries a draw that repeats an earlier index, so the result holds n
     * distinct items in draw order; with a list of 5 and n = 3 the loop runs at least three times
     * and may run more on repeats. A list shorter than n is returned itself rather than a new
     * list, and n of 0 or less gives an empty list.
     */
    public static List pickRandomItems(List list, int n) {
        Random random = new Random();
        List<Integer> picked = new ArrayList<>();
        List<Object> out = new ArrayList<>();
        if (list.size() < n) {
            return list;
        }
        for (int i = 0; i < n; i++) {
            int index = random.nextInt(list.size());
            if (!picked.contains(index)) {
                picked.add(index);
                out.add(list.get(index));
                continue;
            }
            i--;
        }
        return out;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_sayhellow;
    }


    /**
     * Used when the system recreates the fragment. initView then reads the fields back from the
     * arguments that the other constructor set.
     */
    public SayHellowDialog() {
    }

    /**
     * Every value is also put into the arguments Bundle under the keys that initView reads, so
     * renaming a key on one side breaks restoring after the system recreates the fragment.
     */
    public SayHellowDialog(String targetUid, String nickname, String avatarUrl, String messageType, String placeholderKey) {
        super();
        this.targetUid = targetUid;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.messageType = messageType;
        this.placeholderKey = placeholderKey;
        Bundle args = new Bundle();
        args.putString("targetUid", targetUid);
        args.putString("nickname", nickname);
        args.putString("avatarUrl", avatarUrl);
        args.putString("messageType", messageType);
        args.putString("placeholderKey", placeholderKey);
        setArguments(args);

        // Only this constructor records the target in FollowCache; the no-argument path does not.
        FollowCache.put(targetUid, nickname, avatarUrl);
    }

    @Override
    public void initView(View containerView) {
        unbinder = ButterKnife.bind(this, containerView);
        // Argument values overwrite the fields, so a null key in the Bundle also replaces the "2"
        // default of messageType with null.
        if (getArguments() != null) {
            targetUid = getArguments().getString("targetUid");
            nickname = getArguments().getString("nickname");
            avatarUrl = getArguments().getString("avatarUrl");
            messageType = getArguments().getString("messageType");
            placeholderKey = getArguments().getString("placeholderKey");
        }
        PrefHelper helper = new PrefHelper("common");
        String hi_messages = helper.getString("HI_MESSAGE");
        if (!TextUtils.isEmpty(hi_messages)) {
            // Phrases are stored as one '&'-separated string; each button draws its own random
            // index, so two or all three buttons can show the same phrase.
            String[] split = hi_messages.split("&");
            rbOftenone.setText(split[new Random().nextInt(split.length)]);
            rbOftentwo.setText(split[new Random().nextInt(split.length)]);
            rbOftenthree.setText(split[new Random().nextInt(split.length)]);

        } else {
            rbOftenone.setText("你好");
            rbOftentwo.setText("能认识你吗？");
            rbOftenthree.setText("很高兴能认识你!");
        }

        // Captured after the texts are set, so these hold the phrases actually on screen for
        // saving when custom text is sent.
        defaultTwo = rbOftentwo.getText().toString();
        defaultThree = rbOftenthree.getText().toString();
        rbSendCard.setText("把我的资料推送给她");
        if (!StringUtils.isEmpty(nickname)) {
            tvNickname.setText(nickname);
        }
        if (!StringUtils.isEmpty(avatarUrl)) {
            Glide.with(this).load(avatarUrl).dontAnimate().priority(Priority.HIGH).placeholder(FirstChatTipHelper.getInstance().getGenderPlaceholder(placeholderKey)).into(ivHeadpho);
        }

        // setFilters replaces the whole filter array, so any length limit declared on the EditText
        // in the layout no longer applies.
        etSayhellow.setFilters(new InputFilter[]{byteLengthFilter});

        etSayhellow.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(etSayhellow.getText())) {
                    ivClean.setVisibility(View.GONE);
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                }
                // Resets the colour to black on every edit.
                etSayhellow.setTextColor(Color.BLACK);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * 发送名片
     */
    public void startQuickSendWithInfo(String uid, int type, PersonalInfo info) {
        // Uses the application context when the fragment is not attached, so the service can still
        // be started.
        Context mContext;
        if (this.getContext() != null) {
            mContext = this.getContext();
        } else {
            mContext = MiChatApplication.getInstance();
        }

        Intent intent = new Intent(mContext, QuickSendServer.class);
        intent.putExtra(QuickSendServer.userIdExtra, uid);
        // Type 1 marks a card send in onViewClicked, while the text sends use 0.
        intent.putExtra(QuickSendServer.typeExtra, type);
        intent.putExtra(QuickSendServer.cardExtra, info);
        mContext.startService(intent);
    }

    public void startQuickSend(String uid, int type, String content, String entrance) {
        Context mContext;
        if (this.getContext() != null) {
            mContext = this.getContext();
        } else {
            mContext = MiChatApplication.getInstance();
        }
        Intent intent = new Intent(mContext, QuickSendServer.class);
        intent.putExtra(QuickSendServer.userIdExtra, uid);
        intent.putExtra(QuickSendServer.typeExtra, type);
        intent.putExtra(QuickSendServer.contentExtra, content);
        intent.putExtra(QuickSendServer.modeExtra, entrance);
        mContext.startService(intent);
    }

    /**
     * Rejects an edit when the GB18030 bytes of the inserted text plus the whole current text
     * exceed 32; common Chinese characters take two bytes and ASCII one, so sixteen Chinese
     * characters already reach 32 and any further character is refused.
     */
    public InputFilter byteLengthFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                int sourceBytes = source.toString().getBytes("GB18030").length;
                int destBytes = dest.toString().getBytes("GB18030").length;
                int totalBytes = sourceBytes + destBytes;
                // 按 GB18030 计算的字节数超过 32 时拒绝输入
                if (totalBytes > 32) {
                    return "";
                }
                // A pure deletion (empty source over a non-empty range) is answered with an empty
                // replacement, so the removal goes through.
                return source.length() < 1 && dend - dstart >= 1 ? "" : source;
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                return "";
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in initView.
        unbinder.unbind();
    }

    @OnClick({R.id.rb_sendmessage, R.id.rb_oftenone, R.id.rb_oftentwo, R.id.rb_oftenthree, R.id.rb_send_card, R.id.iv_clean, R.id.iv_close})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rb_sendmessage://输入 自定义文本
                // Blank input shows a toast, yet the dialog still closes through the dismiss after
                // the switch.
                String s1 = etSayhellow.getText().toString();
                if (!StringUtils.isEmpty(s1)) {
                    preferences.putString("defaultone", s1);
                    preferences.putString("defaulttwo", defaultTwo);
                    preferences.putString("defaultthree", defaultThree);
                    startQuickSend(targetUid, 0, s1, messageType);
                } else {
                    ToastUtil.show("请输入打招呼内容");
                }
                break;
            case R.id.rb_oftenone:
                /*
                 * 常用语
                 * */
                String one = rbOftenone.getText().toString();
                startQuickSend(targetUid, 0, one, messageType);
                break;
            case R.id.rb_oftentwo:
                /*
                 * 常用语
                 * */
                String two = rbOftentwo.getText().toString();

                startQuickSend(targetUid, 0, two, messageType);
                break;
            case R.id.rb_oftenthree:
                /*
                 * 常用语
                 * */
                String three = rbOftenthree.getText().toString();
                startQuickSend(targetUid, 0, three, messageType);
                break;
            case R.id.rb_send_card:
                /*
                 * 发名片
                 * */
                String content_userinfo = new PrefHelper(PreferenceKeys.USER_PREFS).getString(AppConstants.USEINFO.KEY, "");
                if (!StringUtils.isEmpty(content_userinfo)) {
                    JsonPayload jsonPayload = ResponseParser.parse(content_userinfo);
                    String data = jsonPayload.getData().toString();
                    Gson gson = new Gson();
                    PersonalInfo person = gson.fromJson(data, PersonalInfo.class);
                    startQuickSendWithInfo(targetUid, 1, person);
                }


                break;
            case R.id.iv_clean:
                etSayhellow.setText("");
                return;
            case R.id.iv_close:
                dismiss();
                break;
        }
        // Every click but the clear icon ends here, so sending and closing dismiss the dialog.
        // The close button reaches dismiss twice.
        dismiss();
    }


}
