/*
 * Runs the screen that binds a phone number to the current account: the user types a number,
 * requests a code by SMS or voice call through the SMS SDK, and submits number and code through
 * EquipmentRepository. Text watchers on the two fields set phoneValid and authcodeValid.
 * refreshCommitButton and setGetAuthcodeEnabled then attach or clear the buttons' click listeners
 * from those flags and from countdownActive. A main-looper Handler drives a 60-second countdown
 * that re-enables code requests and, after smsRetryCount expiries, reveals the voice-code link.
 * SDK failures go to handleSmsError and server bind failures to showVerifyError; both map status
 * codes to dialogs, some offering a chat with a support user.
 */
package com.mm.michat.personal.ui.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;
import cn.smssdk.UserInterruptException;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.AlxUrlTextView;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.login.event.VerifyPhonenumberEvent;
import com.mm.michat.personal.entity.CityModel;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import unnamed.ToastUtil;
import unnamed.UserInfoCache;
import unnamed.AppLog;
import unnamed.PackageAppConfig;
import unnamed.LoadingDialog;
import unnamed.ErrorLogger;
import unnamed.ResultCallback;
import unnamed.TipDialog;
import unnamed.StatusBarUtil;
import unnamed.PhoneBoundEvent;
import unnamed.PrefHelper;
import unnamed.UrlRouter;
import unnamed.EquipmentRepository;
import unnamed.DimenUtil;
import unnamed.StringUtils;
import unnamed.CryptoUtils;

/**
 * 新版绑定手机界面,包括三方绑定手机
 */
public class BindPhoneActivity2 extends MichatBaseActivity implements View.OnClickListener {
    public String logTag = this.getClass().getSimpleName();
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_authcode)
    public EditText etAuthcode;
    @BindView(R.id.tv_commit)
    public TextView rbCommit;
    @BindView(R.id.tv_countrycode)
    public TextView tvCountrycode;
    @BindView(R.id.tv_getauthcode)
    public TextView tvGetauthcode;
    @BindView(R.id.iv_clean)
    public ImageView ivClean;
    @BindView(R.id.iv_statusbg)
    public ImageView ivStatusbg;
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_right)
    public ImageView tvRight;
    @BindView(R.id.tv_findaccount)
    public AlxUrlTextView tvFindaccount;
    @BindView(R.id.ll_content)
    public LinearLayout llContent;
    @BindView(R.id.ll_allcontent)
    public LinearLayout llAllcontent;
    @BindView(R.id.tv_authcodestatus)
    public TextView tvAuthcodestatus;
    @BindView(R.id.iv_authcodestatus)
    public ImageView ivAuthcodestatus;
    @BindView(R.id.ll_authcodestatus)
    public LinearLayout llAuthcodestatus;
    @BindView(R.id.tv_voiceverifycode)
    public TextView tvVoiceverifycode;
    /**
     * Shape drawables taken from the two buttons' original backgrounds in initView; their fill
     * color is switched between the primary and divider colors by setGetAuthcodeEnabled and
     * refreshCommitButton.
     */
    public GradientDrawable getAuthcodeBg;
    public GradientDrawable commitBg;
    /**
     * Set only by the text watchers: phoneValid is true for any non-blank phone text, and
     * authcodeValid is true when the trimmed code has at least four characters.
     * refreshCommitButton needs both.
     */
    public boolean phoneValid;
    public boolean authcodeValid;
    /**
     * Support account id read from the common preferences; when it is empty, the contact dialogs
     * fall back to a fixed user id.
     */
    public String systemUserId;
    /**
     * Area code sent with every SMS, voice and bind request. It is taken from cityModel in
     * initView and replaced when a country is picked, and each request is refused with a toast
     * while it is empty.
     */
    private String areaCode;
    private String bindMode = "new";//new    表示是新增绑定关系
    /**
     * Starts as a fresh CityModel whose area code seeds areaCode in initView; the country picker
     * replaces it, and the confirmation dialogs read their area code from it.
     */
    public CityModel cityModel = new CityModel(); //获取用户目前的国家
    /**
     * Digits-only number produced by stripPhoneNumber, updated by the phone watcher only while the
     * field is non-blank, so clearing the field leaves the last value here.
     */
    private String phoneNumber;
    /**
     * Like phoneNumber, only overwritten while the code field is non-blank.
     */
    private String authCode;
    /**
     * Blocks a second bind request while one is in flight; set before the request and cleared in
     * both callbacks.
     */
    public boolean submitting = false;



    //获取验证码 倒计时
    private long countdownSeconds = 60;
    /**
     * True from the moment a code request is confirmed until the countdown expires; while it is
     * set, the phone watcher keeps the get-code button disabled.
     */
    private boolean countdownActive = false;
    /**
     * Overwritten from the smsnum preference in initView; each countdown expiry decrements it, and
     * the voice option appears once it reaches zero or below.
     */
    private int smsRetryCount = 2;  //短信接收不到 时允许点击的短信次数
    /**
     * Main-looper handler that schedules countdownRunnable once per second, so each tick can
     * update views directly.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Each run takes one second off. Starting from 60, the first tick, a second after a request,
     * shows 59, and the 60th tick reaches zero and resets the state.
     */
    private Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            countdownSeconds--;
            if (countdownSeconds <= 0) {
                // With the default of 2, the first expiry leaves 1 and the second leaves 0, so the
                // voice-code link becomes visible after the second full countdown.
                smsRetryCount--;
                if (smsRetryCount <= 0) {
                    ToastUtil.showToast("收不到短信？请尝试语音验证");
                    tvVoiceverifycode.setVisibility(View.VISIBLE);
                    tvVoiceverifycode.setOnClickListener(BindPhoneActivity2.this);

                }
                // Resets for the next request and re-enables the get-code button; no new post is
                // made here, so the ticking stops.
                countdownSeconds = 60;
                countdownActive = false;
                tvGetauthcode.setText("获取验证码");
                tvGetauthcode.setOnClickListener(BindPhoneActivity2.this);
                setGetAuthcodeEnabled(true);
                handler.removeCallbacks(countdownRunnable);
                tvVoiceverifycode.setOnClickListener(BindPhoneActivity2.this);
            } else {
                tvGetauthcode.setText(countdownSeconds + "秒后重新获取");
                // Clearing the listener as well as greying the button keeps taps from starting a
                // second request mid-countdown.
                tvGetauthcode.setOnClickListener(null);
                setGetAuthcodeEnabled(false);
                // Reposts itself; the chain ends only at zero or when releaseCountdown removes the
                // callbacks.
                handler.postDelayed(this, 1000);
            }
        }
    };


    /**
     * Pixel height of the system status bar, measured in beforeCreate and used by initView to size
     * the ivStatusbg strip.
     */
    private int statusBarHeight = 0;

    /**
     * Makes the status bar translucent, then looks up the platform status_bar_height dimension by
     * name. If that lookup gives no positive height, 20dp is used instead; an exception is only
     * logged and keeps whatever height was reached.
     */
    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // 透明状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int resourceId = 0;
        try {
            resourceId = getResources().getIdentifier("status_bar_height",
                    "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(
                        resourceId);
            }
            if (statusBarHeight <= 0) {
                statusBarHeight = DimenUtil.dp2px(MiChatApplication.getInstance(), 20);
            }
        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }
    }

    /**
     * Reads the userid, usersig and password keys from the given user's user_session_ preferences
     * and logs them. The user id is printed as-is; the signature and password appear only as
     * ****** when non-empty.
     */
    public void logUserSession(String userId) {
        String sharedPerferenceName = "user_session_" + userId;
        String userid = new PrefHelper(sharedPerferenceName).getString("userid");
        Log.i(this.logTag, "userid ----= " + userid);
        String userSig = new PrefHelper(sharedPerferenceName).getString("usersig");
        Log.i(this.logTag, "usersig----- = " + (StringUtils.isEmpty(userSig) ? "" : "******"));
        String password = new PrefHelper(sharedPerferenceName).getString("password");
        Log.i(this.logTag, "password ----- = " + (StringUtils.isEmpty(password) ? "" : "******"));
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        // Without the extra the "new" default stays.
        if (getIntent().hasExtra("bindphonemode")) {
            bindMode = getIntent().getStringExtra("bindphonemode");
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_bindphone2;
    }

    @Override
    public void initData() {

    }

    /**
     * Sizes the status bar strip, registers the SMS event handler, loads the retry count and the
     * support id, and installs the phone and code watchers that drive button state. Both buttons
     * start with the divider color.
     */
    @Override
    public void initView() {
        StatusBarUtil.setLightMode(this, true);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
        ivStatusbg.setLayoutParams(layoutParams);
        ivStatusbg.setPadding(0, statusBarHeight, 0, 0);
        setImmersive(getResources().getColor(R.color.transparent0), false);

        SMSSDK.registerEventHandler(smsEventHandler);
        try {
            // Integer.valueOf throws when the stored value is missing or not a number; the catch
            // then restores the default of 2.
            smsRetryCount = Integer.valueOf(new PrefHelper("common").getString("smsnum"));
        } catch (Exception e) {
            smsRetryCount = 2;
        }
        systemUserId = new PrefHelper("common").getString("systemuser", "");
        tvFindaccount.setSpanColor("#0066ff");
        tvFindaccount.setText("找回第三方绑定的账号？点击<a href=\"in://findaccount\">找回账号</a>");
        tvVoiceverifycode.setText(Html.fromHtml("没收到短信？点击<font color='#0066ff'>获取语音验证码</font>"));
        // The voice-code link does nothing until countdownRunnable attaches the activity as its
        // listener.
        tvVoiceverifycode.setOnClickListener(null);
        // Both original backgrounds are cast to GradientDrawable, so the layout must give these
        // buttons shape backgrounds or the cast throws ClassCastException.
        getAuthcodeBg = (GradientDrawable) tvGetauthcode.getBackground();
        getAuthcodeBg.setColor(getResources().getColor(R.color.DividerColor));
        tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
        tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
        commitBg = (GradientDrawable) rbCommit.getBackground();
        commitBg.setColor(getResources().getColor(R.color.DividerColor));
        rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
        rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
        // Digits only from the keyboard; the watcher below inserts its own spaces to show the
        // number in 3-4-4 groups.
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // s holds the text after the change, so oldLength is the new length. A count of 1
                // means one character was typed and 0 means a deletion; a setText from here
                // reports the whole new length as count, so these rewrites do not trigger
                // themselves again.
                int oldLength = s.toString().length();
                // Deleting back to 4 or 9 characters leaves a trailing space. For example,
                // backspacing "138 1234 5" to "138 1234 " (9 characters) trims it to "138 1234".
                if (count == 0) {
                    if (oldLength == 4) {
                        etPhone.setText(s.subSequence(0, 3));
                    }
                    if (oldLength == 9) {
                        etPhone.setText(s.subSequence(0, 8));
                    }
                }
                // Typing the 4th or 9th character inserts a space before it: "1381" becomes "138
                // 1", and "138 12345" becomes "138 1234 5".
                if (count == 1) {
                    if (oldLength == 4) {
                        CharSequence sq1 = s.subSequence(0, 3);
                        String st1 = sq1.toString();
                        CharSequence sq2 = s.subSequence(3, oldLength);
                        String st2 = sq2.toString();
                        etPhone.setText(st1 + " " + st2);
                    }
                    if (oldLength == 9) {
                        CharSequence sq1 = s.subSequence(0, 8);
                        String st1 = sq1.toString();
                        CharSequence sq2 = s.subSequence(8, oldLength);
                        String st2 = sq2.toString();
                        etPhone.setText(st1 + " " + st2);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-blank text counts as a valid phone; the get-code button is enabled only
                // when no countdown is running.
                if (StringUtils.isEmpty(etPhone.getText().toString().trim())) {
                    ivClean.setVisibility(View.INVISIBLE);
                    setGetAuthcodeEnabled(false);
                    phoneValid = false;
                    refreshCommitButton();
                } else {
                    ivClean.setVisibility(View.VISIBLE);
                    setGetAuthcodeEnabled(!countdownActive);
                    phoneValid = true;
                    refreshCommitButton();
                    // The formatter's spaces are removed here, so "138 1234 5678" is stored as
                    // 13812345678.
                    phoneNumber = stripPhoneNumber(etPhone.getText().toString().trim());
                }
                // The setText calls above reset the cursor, so it is put back at the end after
                // every change so that typing keeps appending.
                etPhone.setSelection(etPhone.getText().toString().length());
            }
        });


        etAuthcode.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAuthcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isEmpty(etAuthcode.getText().toString().trim())) {
                    authcodeValid = false;
                    refreshCommitButton();
                } else {
                    authCode = etAuthcode.getText().toString().trim();
                    // Only the length is checked here, with at least 4 characters required.
                    if (authCode.length() >= 4) {
                        authcodeValid = true;
                        refreshCommitButton();
                    } else {
                        authcodeValid = false;
                        refreshCommitButton();
                    }
                }
            }
        });
        //获取自己目前使用的国家和地区
        areaCode = cityModel.getAreaCode();
    }

    /**
     * Attaching or clearing the commit listener is what gates submission: taps reach onClick only
     * when both flags are true. Both watchers call this after every change.
     */
    public void refreshCommitButton() {
        if (authcodeValid && phoneValid) {
            commitBg.setColor(getResources().getColor(R.color.colorPrimary));
            rbCommit.setBackgroundDrawable(commitBg);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            rbCommit.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            rbCommit.setOnClickListener(this);
        } else {
            commitBg.setColor(getResources().getColor(R.color.DividerColor));
            rbCommit.setBackgroundDrawable(commitBg);
            rbCommit.setBackgroundResource(R.drawable.bg_registerbuttom);
            rbCommit.setTextColor(getResources().getColor(R.color.TextColorFinal));
            rbCommit.setOnClickListener(null);
        }
    }

    /**
     * Same pattern for the get-code button. It is called with false during a countdown or on blank
     * input, and with true when the countdown expires or the phone field becomes non-blank outside
     * a countdown.
     */
    public void setGetAuthcodeEnabled(boolean enable) {
        if (enable) {
            getAuthcodeBg.setColor(getResources().getColor(R.color.colorPrimary));
            tvGetauthcode.setBackgroundDrawable(getAuthcodeBg);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.ButtonTextColorPrimary));
            tvGetauthcode.setOnClickListener(this);
        } else {
            getAuthcodeBg.setColor(getResources().getColor(R.color.DividerColor));
            tvGetauthcode.setBackgroundDrawable(getAuthcodeBg);
            tvGetauthcode.setBackgroundResource(R.drawable.bg_getauthcode);
            tvGetauthcode.setTextColor(getResources().getColor(R.color.TextColorFinal));
            tvGetauthcode.setOnClickListener(null);
        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    /**
     * Removes each literal +86 and every non-digit. At a '+' the +86 alternative is tried first,
     * so "+86 138 0000" becomes "1380000" rather than keeping the 86.
     */
    private String stripPhoneNumber(String str) {
        String regex = "(\\+86)|[^0-9]"; //正则表达式
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.replaceAll("");
    }

    /**
     * Clear empties the phone field, which through the watcher sets phoneValid to false and
     * disables the get-code button. The country code label and the right icon both open
     * CountryCodeActivity, whose answer arrives in onActivityResult.
     */
    @OnClick({R.id.iv_clean, R.id.iv_close, R.id.tv_countrycode, R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clean:
                etPhone.setText("");
                break;
            case R.id.iv_close:
                this.finish();
                break;
            case R.id.tv_countrycode:
            case R.id.tv_right:
                Intent intent = new Intent();
                intent.setClass(this, CountryCodeActivity.class);
                startActivityForResult(intent, 86);
                break;

        }
    }

    /**
     * Applies the pick only when the result code is 87, whatever the request code; the label shows
     * name and code run together, and areaCode is refreshed so later requests use the new country.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 87) {
            cityModel = data.getParcelableExtra("citymodel");
            if (cityModel != null) {
                tvCountrycode.setText(cityModel.getCityName() + cityModel.getAreaCode());
                areaCode = cityModel.getAreaCode();
            }
        }
    }

    /**
     * Shared listener attached at runtime to the voice link, the get-code button and the commit
     * button. Each path first refuses an empty areaCode or phoneNumber with a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_voiceverifycode:
                if (StringUtils.isEmpty(areaCode)) {
                    ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast("提交的手机号码不可为空");
                    return;
                }
                // The voice call is requested only from the confirm button; the dialog is
                // non-cancelable, so only its buttons respond.
                final TipDialog voicedialog = new TipDialog(this).builder();
                String voicephone = cityModel.getAreaCode() + " " + stripPhoneNumber(etPhone.getText().toString().trim());
                voicedialog.setTitle("友情提示");
                voicedialog.setMsg("即将呼叫您的手机号码，请输入您听到的4位数验证码");
                voicedialog.setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts the same countdown as an SMS request and clears the voice link
                        // listener, so neither kind of code can be requested again until the
                        // countdown expires.
                        countdownActive = true;
                        setGetAuthcodeEnabled(false);
                        // Removing first keeps two chains from ticking at double speed if a tick
                        // is already pending.
                        handler.removeCallbacks(countdownRunnable);
                        handler.postDelayed(countdownRunnable, 1000);
                        tvVoiceverifycode.setOnClickListener(null);
                        SMSSDK.getVoiceVerifyCode(areaCode, phoneNumber);
                        AppLog.info("请求获取验证码 手机号码为" + phoneNumber + "----区号为=" + areaCode);

                    }
                });
                voicedialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        voicedialog.dismiss();
                    }
                });
                voicedialog.setCancelable(false);
                voicedialog.show();


                break;
            case R.id.tv_getauthcode:
                if (StringUtils.isEmpty(areaCode)) {
                    ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast("提交的手机号码不可为空");
                    return;
                }

                final TipDialog dialog = new TipDialog(this).builder();
                String getcodephone = cityModel.getAreaCode() + " " + stripPhoneNumber(etPhone.getText().toString().trim());
                // The confirmation text is the string resource filled with the area code, a space
                // and the stripped number.
                String content = String.format(getResources().getString(R.string.smssdk_make_sure_mobile_detail),
                        getcodephone);
                dialog.setTitle("确认手机号码");
                dialog.setMsg(content);
                dialog.setPositiveButton("好", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        countdownActive = true;
                        setGetAuthcodeEnabled(false);
                        handler.removeCallbacks(countdownRunnable);
                        handler.postDelayed(countdownRunnable, 1000);
                        SMSSDK.getVerificationCode(areaCode, phoneNumber);
                        AppLog.info("请求获取验证码 手机号码为" + phoneNumber + "----区号为=" + areaCode);
                        ErrorLogger.log(logTag, "绑定的手机号=" + phoneNumber);

                    }
                });
                dialog.setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setCancelable(false);
                dialog.show();
                break;
            case R.id.tv_commit:
                AppLog.info("验证手机号 手机号码为" + phoneNumber + "----区号为=" + areaCode +
                        "---验证码为" + authCode);
                if (StringUtils.isEmpty(areaCode)) {
                    ToastUtil.showToast("提交的区号不可为空,请检查当前国家和地区");
                    return;
                }
                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast("提交的手机号码不可为空");
                    return;
                }
                if (StringUtils.isEmpty(authCode)) {
                    ToastUtil.showToast("提交的验证码不可为空");
                    return;
                }
                // A second tap while a bind request is in flight is ignored until a callback
                // clears the flag.
                if (submitting) {
                    return;
                }
                submitting = true;
                LoadingDialog.show(this, "提交中", false);

                //手机号加密传输
                String authKey = MiChatApplication.constantValue;
                // The number is encrypted with the application's key before sending; if encryption
                // yields an empty string, the plain number is sent instead.
                String endphoneNumber = CryptoUtils.encrypt(phoneNumber, authKey, PackageAppConfig.hexDigits);
                if(StringUtils.isEmpty(endphoneNumber)){
                    endphoneNumber = phoneNumber;
                }
                EquipmentRepository equipmentRepository = new EquipmentRepository();
                // Sends the fixed "1", bindMode, the area code, the possibly encrypted number and
                // the code; the outcome arrives in the callback below.
                equipmentRepository.bindPhoneNumber("1", bindMode, areaCode, endphoneNumber, authCode, new ResultCallback<VerifyPhonenumberEvent>() {
                    @Override
                    public void onSuccess(VerifyPhonenumberEvent event) {
                        AppLog.info(event);
                        // On success the cached user info is cleared and the plain number saved to
                        // the session. A PhoneBoundEvent carrying area code plus number is posted
                        // before the screen closes.
                        UserInfoCache.getInstance().clear();
                        LoadingDialog.dismiss();
                        ToastUtil.showSuccess("手机绑定成功");
                        UserSession.getInstance().saveBindPhonenumber(phoneNumber);
                        EventBus.getDefault().post(new PhoneBoundEvent(areaCode + phoneNumber));
                        submitting = false;
                        finish();
                    }

                    @Override
                    public void onFail(int errcode, String error) {
                        LoadingDialog.dismiss();
                        // For -5 the error string holds a JSON body whose errno and msg go to
                        // showVerifyError. A body that is not a JSON object leads to
                        // showVerifyError(0, ""), and a parse exception shows a generic toast;
                        // both bind modes take identical steps.
                        if(errcode == -5){
                            boolean isFirst = bindMode.equals("new");
                            if (isFirst) {
                                //首次绑定 提示信息
                                try {
                                    JsonParser jsonParser = new JsonParser();
                                    JsonElement jsonElement = jsonParser.parse(error);
                                    int errcode1 = 0;
                                    String errMsg = "";
                                    if (jsonElement != null && jsonElement.isJsonObject()) {
                                        JsonObject jsonObject = jsonParser.parse(error).getAsJsonObject();
                                        errcode1 = jsonObject.has("errno") ? jsonObject.get("errno").getAsInt() : 0;
                                        errMsg = jsonObject.has("msg") ? jsonObject.get("msg").getAsString() : "";
                                    }
                                    showVerifyError(errcode1, errMsg);
                                } catch (Exception e) {
                                    showShortToast("设置失败，请稍后重试");
                                }
                            } else {
                                //更换绑定 提示信息
                                try {
                                    JsonParser jsonParser = new JsonParser();
                                    JsonElement jsonElement = jsonParser.parse(error);
                                    int errcode1 = 0;
                                    String errMsg = "";
                                    if (jsonElement != null && jsonElement.isJsonObject()) {
                                        JsonObject jsonObject = jsonParser.parse(error).getAsJsonObject();
                                        errcode1 = jsonObject.has("errno") ? jsonObject.get("errno").getAsInt() : 0;
                                        errMsg = jsonObject.has("msg") ? jsonObject.get("msg").getAsString() : "";
                                    }
                                    showVerifyError(errcode1, errMsg);
                                } catch (Exception e) {
                                    showShortToast("设置失败，请稍后重试");
                                }
                            }


                        }else if (errcode == - 1) {
                            ToastUtil.showToast("网络连接失败，请稍后重试");
                        } else if(errcode == -6){
                            final TipDialog dialog = new TipDialog(BindPhoneActivity2.this).builder();
                            dialog.setTitle("提示");
                            dialog.setMsg("该手机已经绑定其他账号，您可以通过找回重新登录账号！");
                            dialog.setPositiveButton("找回账号", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    UrlRouter.open("in://findaccount",BindPhoneActivity2.this);
                                }
                            });
                            dialog.setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                }
                            });
                            dialog.show();

                        }
                        else {
                            // Any other code shows the raw error text.
                            ToastUtil.showToast(error);
                        }
                        AppLog.info("错误码="+errcode+"--错误信息="+error);
                        // Cleared after every failure branch, so the user can tap commit again.
                        submitting = false;
                    }
                });
                break;
        }
    }

    /**
     * Receives SDK results and packs event, result and payload into a Message for a Handler on the
     * main looper, so the view changes below run on the UI thread.
     */
    public EventHandler smsEventHandler = new EventHandler() {

        @Override
        public void afterEvent(int event, int result, final Object data) {
            Message msg = new Message();
            msg.arg1 = event;
            msg.arg2 = result;
            msg.obj = data;
            // A new Handler is built for each event. The callback returns false, which lets the
            // Handler's own handleMessage run afterwards.
            Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {

                @Override
                public boolean handleMessage(Message msg) {

                    int event = msg.arg1;
                    int result = msg.arg2;
                    Object data = msg.obj;
                    // 2: 获取验证码, 3: 提交验证码; result -1 表示成功
                    if (event == 2) {
                        if (result == -1) {
                            AppLog.info("处理获取验证码成功的结果");
                            // The status row becomes visible only after the SDK reports a
                            // successful send.
                            llAuthcodestatus.setVisibility(View.VISIBLE);
                        } else {
                            llAuthcodestatus.setVisibility(View.INVISIBLE);
                            AppLog.info("处理获取验证码错误的结果");
                            final Throwable throwable = (Throwable) data;
                            throwable.printStackTrace();
                            // A user-interrupt failure produces no dialog; every other failure
                            // goes to handleSmsError.
                            if (throwable != null && throwable instanceof UserInterruptException) {
                                //取消校验的异常回调，不做提示
                                return false;
                            }
                            handleSmsError(data);
                        }

                    } else if (event == 3) {
                        // Verification results are only logged; binding success comes from the
                        // bindPhoneNumber callback in onClick.
                        if (result == -1) {
                            AppLog.info("处理验证码验证通过的结果-----------------验证码验证通过");
                        } else {
                            AppLog.info("处理验证码验证未通过的结果---------------验证码验证未通过");
                            final Throwable throwable = (Throwable) data;
                            throwable.printStackTrace();

                        }

                    }
                    return false;
                }
            });
            handler.sendMessage(msg);
        }
    };

    /**
     * Expects the throwable's message to be a JSON object with detail and status. When detail is
     * empty nothing is shown, and a message that is not JSON throws into the catch and is only
     * logged.
     */
    private void handleSmsError(Object data) {
        try {
            ((Throwable) data).printStackTrace();
            Throwable throwable = (Throwable) data;
            JSONObject object = new JSONObject(throwable.getMessage());
            String des = object.optString("detail");//错误描述
            int status = object.optInt("status");//错误代码
            if (!StringUtils.isEmpty(des)) {
                String errmsg = "";
                boolean needshowcs = false;
                // Codes 602, 461 and 604, the exhausted-quota group and any unlisted code set
                // needshowcs and get a dialog with a contact button; the rest get a single confirm
                // button.
                if (status == 600) {
                    errmsg = "系统繁忙，请稍后再试";
                    needshowcs = false;
                } else if (status == 602 || status == 461) {
                    errmsg = "暂不支持发送此地区短信，请联系小秘书处理";
                    needshowcs = true;
                } else if (status == 603) {
                    errmsg = "请填写正确的手机号码";
                    needshowcs = false;
                } else if (status == 604) {
                    errmsg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
                    needshowcs = true;
                } else if (status == 456) {
                    errmsg = "手机号码或者区号为空,请检查";
                    needshowcs = false;
                } else if (status == 457) {
                    errmsg = "手机号格式或手机区号不正确,请检查";
                    needshowcs = false;
                } else if (status == 462) {
                    errmsg = "请求获取短信的次数超过限制,请稍后再试";
                    needshowcs = false;
                } else if (status == 463 || status == 464 || status == 465
                        || status == 476 || status == 477 || status == 478) {
                    //没有次数了 请联系小秘书
                    errmsg = "请求获取短信的次数超过限制,请联系小秘书处理";
                    needshowcs = true;
                } else {
                    // Unlisted codes show the number itself; status 999, for example, yields a
                    // message containing 错误码=999.
                    errmsg = "获取验证码失败，错误码=" + status + " 请联系小秘书处理";
                    needshowcs = true;
                }
                if (needshowcs) {
                    final TipDialog dialog = new TipDialog(this).builder();
                    dialog.setMsg(errmsg);
                    dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            // Prefers the configured support id and falls back to the fixed one
                            // when the preference was empty.
                            if (!StringUtils.isEmpty(systemUserId)) {
                                UrlRouter.open("in://sendmsg?userid=" + systemUserId, BindPhoneActivity2.this);
                            } else {
                                UrlRouter.open("in://sendmsg?userid=3515265", BindPhoneActivity2.this);
                            }
                        }
                    });
                    dialog.setNegativeButton("取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                } else {
                    final TipDialog dialog = new TipDialog(this).builder();
                    dialog.setMsg(errmsg);
                    dialog.setPositiveButton("确认", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                }

            }
        } catch (Exception e) {
            AppLog.error(e.getMessage());
        }

    }

    /**
     * Same mapping as handleSmsError, plus 472 in the quota group and the code-check cases 466 to
     * 468, -5 and -7. The error text is appended for -5 and -7 and shown alone for any unlisted
     * code, so showVerifyError(0, "") shows an empty message.
     */
    public void showVerifyError(int errcode, String error) {
        String errMsg = "";
        boolean showcs = false;
        if (errcode == 600) {
            errMsg = "系统繁忙，请稍后再试";
            showcs = false;
        } else if (errcode == 602 || errcode == 461) {
            errMsg = "暂不支持发送此地区短信，请联系小秘书处理";
            showcs = true;
        } else if (errcode == 603) {
            errMsg = "请填写正确的手机号码";
            showcs = false;
        } else if (errcode == 604) {
            errMsg = "当前服务暂不支持此国家，请选择其它国家或联系小秘书处理";
            showcs = true;
        } else if (errcode == 456) {
            errMsg = "手机号码或者区号为空,请检查";
            showcs = false;
        } else if (errcode == 457) {
            errMsg = "手机号格式或手机区号不正确,请检查";
            showcs = false;
        } else if (errcode == 462) {
            errMsg = "请求获取短信的次数超过限制,请稍后再试";
            showcs = false;
        } else if (errcode == 463 || errcode == 464 || errcode == 465
                || errcode == 472 || errcode == 476 || errcode == 477 || errcode == 478) {
            //没有次数了 请联系小秘书
            errMsg = "请求获取短信的次数超过限制,请联系小秘书处理";
            showcs = true;
        } else if (errcode == 466) {
            errMsg = "验证码为空，请检查后重试";
            showcs = false;
        } else if (errcode == 467) {
            errMsg = "校验验证码请求频繁，请稍后再试";
            showcs = false;
        } else if (errcode == 468) {
            errMsg = "验证码错误，请检查后重试";
            showcs = false;
        } else if (errcode == -5) {
            errMsg = "验证失败，错误信息：" + error + " 请联系小秘书处理";
            showcs = true;
        } else if (errcode == -7) {
            errMsg = "验证失败，错误信息：" + error;
            showcs = false;
        } else {
            errMsg = error;
            showcs = false;
        }
        // showcs chooses between the two-button contact dialog and a single confirm dialog; both
        // are non-cancelable.
        if (showcs) {
            final TipDialog dialog = new TipDialog(this).builder();
            dialog.setMsg(errMsg);
            dialog.setPositiveButton("联系小秘书", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (!StringUtils.isEmpty(systemUserId)) {
                        UrlRouter.open("in://sendmsg?userid=" + systemUserId, BindPhoneActivity2.this);
                    } else {
                        UrlRouter.open("in://sendmsg?userid=3515265", BindPhoneActivity2.this);
                    }
                }
            });
            dialog.setNegativeButton("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        } else {
            final TipDialog dialog = new TipDialog(this).builder();
            dialog.setMsg(errMsg);
            dialog.setPositiveButton("确认", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Unregisters the SMS handler and stops the countdown, so no pending tick runs after the
     * activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        SMSSDK.unregisterEventHandler(smsEventHandler);
        releaseCountdown();

    }

    /**
     * Registration follows visibility: SDK results that arrive while paused are not delivered
     * here, and onResume registers again.
     */
    @Override
    public void onPause() {
        super.onPause();
        SMSSDK.unregisterEventHandler(smsEventHandler);
    }

    @Override
    public void onResume() {
        super.onResume();
        SMSSDK.registerEventHandler(smsEventHandler);
    }


    /**
     * Removing the callbacks cancels the pending tick; the null check makes a second call do
     * nothing.
     */
    private void releaseCountdown() {
        if (countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
            countdownRunnable = null;//释放掉Activity  否则导致关闭Activity不销毁
        }
    }


    public String extraText1 = "";
    public String extraText2 = "";
    public String extraText3 = "";
    public String extraText4 = "";
    public String extraText5 = "";
    public String extraText6 = "";
    public String extraText7 = "";
    public String extraText8 = "";

}
