/*
 * Runs the startup splash screen, which decides whether the user sees onboarding and the privacy
 * text or goes straight on toward the home screen. On first run it shows a three-image banner and
 * privacy text, taken from preferences or fetched and cached; agreeing stores a flag and starts
 * the permission step. Returning users pass a lock check first, and EventBus delivers the unlock
 * event. The path then goes through at most one permission prompt, device registration when no
 * user id and signature are stored, saving the returned session, and loading system parameters
 * before choosing the next screen. Network callbacks do not act directly: they post Messages to
 * the single `handler`, whose `what` codes 1 to 4 drive each next step and share one retry
 * counter.
 */
package com.mm.michat.app.ui.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.app.MiChatApplication;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.common.widget.MZbanner.MZBannerView;
import com.mm.michat.home.ui.activity.DeblockingAccountDialog;
import com.mm.michat.login.entity.EmbargoInfo;
import com.mm.michat.login.entity.UserSession;
import com.mm.michat.personal.model.EquipmentInfo;
import com.mm.michat.personal.model.SysConfigure;
import com.mm.michat.personal.model.SysParamBean;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.TaskChain;
import unnamed.NewUserTask;
import unnamed.AppConstants;
import unnamed.AppLog;
import unnamed.PackageAppConfig;
import unnamed.LoadingDialog;
import unnamed.ResultCallback;
import unnamed.BannerPageCreator;
import unnamed.BannerHolder;
import unnamed.LockEvent;
import unnamed.PreferenceKeys;
import unnamed.PerfLogger;
import unnamed.PrefHelper;
import unnamed.UrlRouter;
import unnamed.ConfigRepository;
import unnamed.SettingsTask;
import unnamed.Navigator;
import unnamed.EquipmentRepository;
import unnamed.DialogUtils;
import unnamed.ChatSessionHelper;
import unnamed.InitTaskN;
import unnamed.StringUtils;
import unnamed.PermissionUtil;
import unnamed.CryptoUtils;
import unnamed.SysParamTask;
import unnamed.AppSettingsUtil;

public class SplashActivity2 extends MichatBaseActivity {
    private static final String TAG = SplashActivity2.class.getSimpleName();
    @BindView(R.id.activity_splash)
    public RelativeLayout activity_splash;
    @BindView(R.id.adbanner)
    public MZBannerView adbanner;
    @BindView(R.id.rl_ad)
    public RelativeLayout rlAd;
    @BindView(R.id.ll_privacyalert)
    public LinearLayout llPrivacyalert;
    @BindView(R.id.tv_welcome)
    public TextView tv_welcome;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    @BindView(R.id.tv_browse)
    public TextView tv_browse;
    @BindView(R.id.rb_agree)
    public RoundButton rb_agree;
    public SysParamBean sysParam;
    /**
     * Request code for the one-time permission prompt. Being a final int set from a constant, it
     * counts as a compile-time constant, which lets `onRequestPermissionsResult` use it as a
     * `case` label.
     */
    private final int permissionRequestCode = 189;
    /**
     * Mirrors the "isagree_privacyalert" flag in the "common" preferences, which is written only
     * by the agree button in `showPrivacyAlert`.
     */
    public boolean agreedPrivacy;
    public boolean locked = false;
    /**
     * Despite the name, this is true once the prompt has been shown at least once.
     * `checkPermissions` writes the flag before it requests, so a denial is never asked about
     * again.
     */
    public boolean rejectedPermission = false;
    /**
     * Shared by handler cases 1 and 4. After the third consecutive empty result it goes back to 0
     * and the network dialog appears, so pressing reconnect allows three more attempts.
     */
    public int retryCount = 0;

    /**
     * Reports whether system parameters are cached in the settings preferences. Handler case 1
     * uses this instead of the network result, so startup can go on offline once an earlier launch
     * has cached them. The JSON is parsed only while `sysParam` is still null, so the first parse
     * is kept for the life of the activity.
     */
    private boolean loadCachedSysParam() {
        AppLog.debug("REGISTERTEST", "SP_SETTING= " + PreferenceKeys.SP_SETTING);
        PrefHelper prefHelper = new PrefHelper(PreferenceKeys.SP_SETTING);
        String sysParamJson = prefHelper.getString(AppConstants.SpKeys.SYS_PARAM_KEY, "");
        if (StringUtils.isEmpty(sysParamJson)) {
            return false;
        }
        if (sysParam == null && !StringUtils.isEmpty(sysParamJson)) {
            sysParam = SysParamBean.paseSysPamData(sysParamJson);
        }
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    public void beforeCreate(Bundle savedInstanceState) {
        // The window feature request has to come before the content view is set, so both window
        // changes are made before delegating to the base class.
        MiChatApplication.currentState = 1;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.beforeCreate(savedInstanceState);
    }

    /**
     * Runs on every resource lookup. When the system font scale is anything other than 1, the
     * configuration is reset to defaults, so text keeps its designed size. `setToDefaults` resets
     * every configuration field, not only the font scale.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        //字体不随字体大小设置变化
        if (res.getConfiguration().fontScale != 1) {
            Configuration newConfig = new Configuration();
            newConfig.setToDefaults();//设置默认
            res.updateConfiguration(newConfig, res.getDisplayMetrics());
        }
        return res;
    }

    @Override
    public void initView() {
        // A relaunch into an existing task ends here without showing anything.
        if (finishIfPressHomeNoExit()) {
            return;
        }

        if (isFinishing() || isDestroyed()) {
            return;
        }

        // Only users who have already accepted the privacy text get the lock check. New users get
        // onboarding, and the lock check is skipped even after they accept.
        agreedPrivacy = new PrefHelper("common").getBoolean("isagree_privacyalert", false);

        if(agreedPrivacy){
            locked = new PrefHelper(PrefHelper.LOCK_SP_NAME).getBoolean("islock",
                    false);
            if (locked) {
                // Startup pauses here until a `LockEvent` with an unlocked state reaches
                // `onEventBus`, which then resumes with `checkPermissions`.
                DeblockingAccountDialog dialog = new DeblockingAccountDialog();
                dialog.show(getSupportFragmentManager());
            } else {
                checkPermissions();
            }
        } else {
            activity_splash.setVisibility(View.VISIBLE);
            List<Integer> covers = new ArrayList();
            covers.add(R.drawable.first_load1);
            covers.add(R.drawable.first_load2);
            covers.add(R.drawable.first_load3);
            // The two drawables are the page indicator's normal and selected dots.
            adbanner.setIndicatorRes(R.drawable.first_load_point_normal, R.drawable.first_load_point_choose);
            adbanner.setPages(covers, new BannerPageCreator() {
                @Override
                public BannerHolder createHolder() {
                    return new BannerViewHolder();
                }
            });

            // Auto-rotation is set up only when there is more than one page. With the three covers
            // above, the pages advance every 3000 ms.
            if(covers.size() > 1 && adbanner != null) {
                adbanner.setDelayedTime(3000);
                adbanner.start();
            }

            // The privacy panel is loaded after the banner, so it appears over the running
            // onboarding pages.
            loadPrivacyContent();
        }
    }

    /**
     * Each holder keeps the ImageView that `createView` made, and `bindData` fills that same view.
     * A data value of 0 is skipped, since 0 is never a valid resource id.
     */
    public class BannerViewHolder implements BannerHolder<Integer> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            imageView = new ImageView(context);
            return imageView;
        }

        @Override
        public void bindData(Context context, int position, Integer data) {
            if(data != 0) {
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setImageResource(data);
            }
        }
    }

    public EquipmentRepository equipmentRepository = new EquipmentRepository();
    public ConfigRepository configRepository = new ConfigRepository();
    /**
     * Cached privacy text is shown at once with no request. Otherwise every fetch result becomes a
     * handler message 4: non-empty text is cached and sent as `obj`, and any other result is sent
     * with a null `obj`, which case 4 counts as a failed attempt.
     */
    private void loadPrivacyContent() {
        String cachedContent = new PrefHelper("common").getString("privacy_content","");
        if (!TextUtils.isEmpty(cachedContent)) {
            showPrivacyAlert(cachedContent);
            return;
        }
        configRepository.requestSysConfigure(new ResultCallback<SysConfigure>() {
            @Override
            public void onSuccess(SysConfigure data) {
                if (data != null && !TextUtils.isEmpty(data.protocolPrivacyAlert)) {
                    new PrefHelper("common").putString("privacy_content", data.protocolPrivacyAlert);
                    Message msg = handler.obtainMessage();
                    msg.what = 4;
                    msg.obj = data.protocolPrivacyAlert;
                    handler.sendMessage(msg);
                } else {
                    handler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                handler.sendEmptyMessage(4);
            }
        });
    }

    /**
     * Moves on to login in three cases: every permission in `ReadAndWritePerms` is held, the
     * prompt was already shown on some earlier run, or the device is below API 23, where runtime
     * checks do not apply. Otherwise it marks the prompt as shown and asks only for whichever of
     * phone state and external storage is missing. If neither is missing, it goes on without
     * prompting.
     */
    private void checkPermissions() {
        if (PermissionUtil.hasPermissions(this, ReadAndWritePerms)) {
            checkLoginAndNavigate();
        } else {
            rejectedPermission = new PrefHelper("common").getBoolean("isreject_permission",false);
            if (rejectedPermission) {
                checkLoginAndNavigate();
            } else {
                List<String> perms = new ArrayList();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    new PrefHelper("common").putBoolean("isreject_permission",true);
                    if (checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.READ_PHONE_STATE);
                    }

                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        perms.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    if (perms.size() == 0) {
                        checkLoginAndNavigate();
                    } else {
                        // The answer arrives in `onRequestPermissionsResult`, which continues
                        // whether or not anything was granted.
                        requestPermissions(perms.toArray(new String[perms.size()]), permissionRequestCode);
                    }
                } else {
                    checkLoginAndNavigate();
                }
            }
        }
    }

    /**
     * 请求设备信息
     */
    private void requestEquipmentInfo() {
        // The message is taken before the request so that both callbacks fill in and send the same
        // object. Success becomes `what` 2 with the `EquipmentInfo`. Failure becomes `what` 3 with
        // the code in `arg1`, and a null body is reported as code -3.
        final Message reply = handler.obtainMessage();
        equipmentRepository.registerEquipment(new ResultCallback<EquipmentInfo>() {
            @Override
            public void onSuccess(EquipmentInfo data) {
                // Closes the loading dialog that `checkLoginAndNavigate` opened when no user id
                // was stored.
                LoadingDialog.dismiss();
                if (data != null) {
                    reply.what = 2;
                    reply.obj = data;
                    handler.sendMessage(reply);
                } else {
                    reply.what = 3;
                    reply.arg1 = -3;
                    reply.obj = "参数错误";
                    handler.sendMessage(reply);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                LoadingDialog.dismiss();
                reply.what = 3;
                reply.arg1 = code;
                reply.obj = msg;
                handler.sendMessage(reply);
            }
        });
    }

    /**
     * Runs after the privacy and permission steps and starts the SDKs. A stored user id plus
     * signature marks the user as returning ("isfrist" false) and goes straight to system
     * parameters. A missing id or signature marks a first login and registers the device, which
     * gets to `loadSysParam` later through `saveUserInfo`.
     */
    private void checkLoginAndNavigate() {
        //是否登录过
        if (TextUtils.isEmpty(UserSession.getInstance().getUserid())) {
            //正在登录
            LoadingDialog.show(this, "正在登陆... ...");
        }

        //初始化sdk
        MiChatApplication.getInstance().initSdkAfterPrivacy();

        //是否已获取设备ID、以及用户信息
        if (!TextUtils.isEmpty(UserSession.getInstance().getUserid()) && !TextUtils.isEmpty(UserSession.getInstance().getUsersig())) {
            //非首次登录
            new PrefHelper(PrefHelper.USER_SP_NAME).putBoolean("isfrist",false);
            loadSysParam();
        } else {
            //首次登录 设备注册
            new PrefHelper(PrefHelper.USER_SP_NAME).putBoolean("isfrist",true);
            requestEquipmentInfo();
        }
    }

    /**
     * Built with only a callback, so it posts to the looper of the thread that creates the
     * activity. Messages mean: 1 is system parameters finished, 2 is registration succeeded, 3 is
     * registration failed, and 4 is the privacy text result. Returning false lets the Handler's
     * own `handleMessage` also run.
     */
    public Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                {
                    // Success is judged by the cache, not by the response. For example, with
                    // nothing cached, the first two empty results call `loadSysParam` again, and
                    // the third resets `retryCount` and shows the network dialog.
                    if (loadCachedSysParam()) {
                        navToHome();
                    } else {
                        retryCount++;
                        if (retryCount >= 3) {
                            retryCount = 0;
                            //设置网络
                            showNetworkErrorDialog("sysparam");
                        } else {
                            loadSysParam();
                        }
                    }
                }
                break;
                case 2: {
                    EquipmentInfo resultBean = (EquipmentInfo) msg.obj;
                    saveUserInfo(resultBean);
                }
                break;
            case 3:
                // `arg1` carries the server code, and `obj` carries the message text, or for code
                // -1 the JSON body read by `handleRegisterError`.
                int resultCode = msg.arg1;
                String resultMsg = (String) msg.obj;
                handleRegisterError(resultCode, resultMsg);
                break;
            case 4:
            {
                // Empty messages from `loadPrivacyContent` have a null `obj`. `TextUtils.isEmpty`
                // treats null as empty, so those count toward the three-attempt limit.
                String content = (String) msg.obj;
                if(TextUtils.isEmpty(content)){
                    retryCount++;
                    if (retryCount >= 3) {
                        retryCount = 0;
                        //设置网络
                        showNetworkErrorDialog("sysconfigure");
                    } else {
                        loadPrivacyContent();
                    }
                } else{
                    showPrivacyAlert(content);
                }
            }
            break;
            }
            return false;
        }
    });

    /**
     * Accepts a registration only when both user id and signature are present. It stores the
     * session fields, binds the chat user, runs the init task and reports the sign-in. It then
     * stores the decrypted phone number if present and saves a login mode of "1" when the server
     * says "1" and "2" otherwise.
     */
    private void saveUserInfo(EquipmentInfo entity) {
        PerfLogger.getInstance().mark("paseUserInfo start");
        if (entity != null) {
            if (!StringUtils.isEmpty(entity.userid) && !StringUtils.isEmpty(entity.usersig)) {
                ChatSessionHelper.getInstance().bindUser(this, entity.userid);
                UserSession.getInstance().saveUserid(entity.userid);
                UserSession.getInstance().savePassword(entity.pwd);
                UserSession.getInstance().saveUserSex(entity.sex);
                UserSession.getInstance().saveUserSig(entity.usersig);
                UserSession.getInstance().saveUserNum(entity.usernum);
                new InitTaskN().run(this);
                MiChatApplication.getInstance().reportProfileSignIn("", entity.usernum);
                if (!StringUtils.isEmpty(entity.phonenumber)) {
                    String realNunmber = CryptoUtils.decrypt(entity.phonenumber, MiChatApplication.constantValue, PackageAppConfig.hexDigits);
                    UserSession.getInstance().saveBindPhonenumber(realNunmber);
                }
                if (!StringUtils.isEmpty(entity.loginmode) && entity.loginmode.equals("1")) {
                    UserSession.getInstance().saveUserLoginMode("1");
                } else {
                    UserSession.getInstance().saveUserLoginMode("2");
                }

                AppLog.info(TAG, "data.is_new_user=" + entity.isnewuser);
                if (entity.isnewuser == 1) {
                    // `NewUserTask` is added to the shared `TaskChain` before `loadSysParam` adds
                    // its own tasks and runs the chain.
                    TaskChain.getInstance().add(new NewUserTask());
                }

                loadSysParam();
            } else {
                // Missing credentials are handled right away as code 2. A null entity reaches the
                // same handling through a handler message 3, so it runs on a later loop pass.
                handleRegisterError(2, "");
            }
        } else {
            Message reply = handler.obtainMessage();
            reply.what = 3;
            reply.arg1 = 2;
            reply.obj = "";
            handler.sendMessage(reply);
        }
    }

    /**
     * Adds a ClickableSpan over the same text range as the HTML link, so a tap sends the link's
     * URL to `UrlRouter` with this context. The drawing override only sets the link color.
     */
    private void bindUrlSpan(final Context context, final SpannableStringBuilder builder, final URLSpan span) {
        int start = builder.getSpanStart(span);
        int end = builder.getSpanEnd(span);
        ClickableSpan myer = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                UrlRouter.open(span.getURL(), context);
                AppLog.print("URL-click:" + span.getURL());
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#224CFF"));
            }
        };
        builder.setSpan(myer, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Called first in `initView`. An intent with `FLAG_ACTIVITY_BROUGHT_TO_FRONT` means the
     * activity was brought forward in an existing task rather than started fresh, so the splash
     * finishes instead of running the startup flow again.
     */
    public boolean finishIfPressHomeNoExit() {
        int flags = getIntent().getFlags();
        if (0 != (flags & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT)) {
            Log.i("callvideo", "splash--pressHomeNoExittaskId" + getTaskId());
            finish();
            return true;
        }
        return false;
    }

    /**
     * The parsed HTML is copied into a builder because `Spanned` cannot take new spans. Every
     * URLSpan found over the whole text is then given a click handler by `bindUrlSpan`.
     */
    private CharSequence buildClickableHtml(Context context, String origin) {
        Spanned html = Html.fromHtml(origin);
        SpannableStringBuilder builder = new SpannableStringBuilder(html);
        URLSpan[] spans = builder.getSpans(0, html.length(), URLSpan.class);
        for (URLSpan span : spans) {
            bindUrlSpan(context, builder, span);
        }
        return builder;
    }

    /**
     * Code -1 means the account is blocked, and `resultMsg` must then be JSON for `EmbargoInfo`.
     * It is shown in a non-cancellable dialog whose two buttons both finish the activity. For any
     * other code, a user with a stored id and signature moves on to system parameters despite the
     * error. Without them, the user gets a retry dialog that calls `requestEquipmentInfo` again.
     */
    private void handleRegisterError(int resultCode, String resultMsg) {
        //程序被锁
        if (resultCode == -1) {
            JsonParser parser = new JsonParser();
            JsonElement element = parser.parse(resultMsg);
            Gson gson = new Gson();
            final EmbargoInfo embargo = gson.fromJson(element, EmbargoInfo.class);
            DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(this);
            builder.setMessage(embargo.message);
            builder.setPositiveButton("联系客服", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The embargo link opens only when a specific messaging app is installed;
                    // otherwise a toast is shown. The activity finishes either way.
                    if (AppSettingsUtil.isAppInstalled(SplashActivity2.this, "com.tencent.mobileqq")) {
                        if (embargo != null && !StringUtils.isEmpty(embargo.gotourl))
                            UrlRouter.open(embargo.gotourl, SplashActivity2.this);
                    } else {
                        showShortToast("本机未安装QQ应用");
                    }
                    finish();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            builder.setCancelable(false);
            // The dialog is not shown on an activity that is already finishing, since its window
            // is about to close.
            if (!isFinishing()) {
                builder.show();
            }
        } else {
            if (!TextUtils.isEmpty(UserSession.getInstance().getUserid()) && !TextUtils.isEmpty(UserSession.getInstance().getUsersig())) {
                loadSysParam();
            } else {
                DialogUtils.DialogBuilder builder = new DialogUtils.DialogBuilder(this);
                builder.setMessage("应用访问注册失败，请再次尝试 " + resultCode);
                builder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestEquipmentInfo();
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
                builder.setCancelable(false);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                        && (isFinishing() || isDestroyed())) {
                    return;
                }
                builder.show();
            }
        }
    }

    /**
     * 加载系统参数
     */
    private void loadSysParam() {
        AppLog.trace("initSettingParam");
        // Taken before the request so that both callbacks send the same `what` 1 message to the
        // handler, which then checks the cache.
        final Message loadedMessage = handler.obtainMessage();
        loadedMessage.what = 1;
        final TaskChain chain = TaskChain.getInstance();
        // SettingsTask is queued first. On success with a config, SysParamTask is added and the
        // chain runs. A success with no data or no config runs the chain as queued. On failure the
        // message is sent before the chain runs.
        chain.add(new SettingsTask());

        configRepository.requestSysParam(true, new ResultCallback<SysParamBean>() {
            @Override
            public void onSuccess(SysParamBean data) {
                LoadingDialog.dismiss();
                if (data != null && data.config != null) {
                    // Only the value "1" is copied into `MiChatApplication.currentId`. Any other
                    // value leaves the current value unchanged.
                    if ("1".equals(data.config.isappcheck)) {
                        MiChatApplication.currentId = data.config.isappcheck;
                    }
                    chain.add(new SysParamTask(data)).run();
                } else {
                    chain.run();
                }
                handler.sendMessage(loadedMessage);
            }

            @Override
            public void onFail(int code, String msg) {
                LoadingDialog.dismiss();
                handler.sendMessage(loadedMessage);
                chain.run();
            }
        });
    }

    /**
     * `type` selects what "reconnect" retries: "sysparam" reloads system parameters and
     * "sysconfigure" reloads the privacy text. Any other value just closes the dialog. Cancel
     * finishes the splash, and the dialog cannot be dismissed any other way.
     */
    private void showNetworkErrorDialog(final String type) {
        // 弹出设置网络对话框
        DialogUtils.DialogBuilder hintdiaLogBuilder = new DialogUtils.DialogBuilder(this);
        hintdiaLogBuilder.setMessage("应用访问需连接网络，请检查您的网络设置或切换网络后再次尝试");
        hintdiaLogBuilder.setPositiveButton("重新连接", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if ("sysparam".equals(type)) {
                    loadSysParam();
                } else if ("sysconfigure".equals(type)) {
                    loadPrivacyContent();
                }
            }
        });
        hintdiaLogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                SplashActivity2.this.finish();
            }
        });
        hintdiaLogBuilder.setCancelable(false);
        // `isDestroyed` exists only from API 17, which is why the version is checked first. A
        // dying activity gets no dialog.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN_MR1 && (this.isFinishing() || this.isDestroyed())){
            return;
        }
        hintdiaLogBuilder.show();
    }

    /**
     * Fills the privacy panel from server HTML with tappable links. Long presses on the text are
     * consumed, so the TextView does nothing else with them. Refusing finishes the activity.
     * Agreeing hides the panel, stores the flag so later launches skip it, and goes straight to
     * `checkPermissions`.
     */
    private void showPrivacyAlert(String content) {
        llPrivacyalert.setVisibility(View.VISIBLE);
        String welcomeName = "欢迎使用" + getResources().getString(R.string.app_name);
        tv_welcome.setText(welcomeName);
        tv_welcome.getPaint().setFakeBoldText(true);
        CharSequence html = buildClickableHtml(this, content);
        tv_content.setText(html);
        tv_content.setMovementMethod(LinkMovementMethod.getInstance());
        tv_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        tv_browse.setText("不同意退出");
        tv_browse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        rb_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                llPrivacyalert.setVisibility(View.GONE);
                new PrefHelper("common").putBoolean("isagree_privacyalert",true);
                checkPermissions();
            }
        });
    }

    /**
     * A stored sex of "0" sends the user to sex selection first; anyone else goes to the main
     * screen with "first". Finishing the splash takes it out of the back stack.
     */
    public void navToHome() {
        PerfLogger.getInstance().mark("navToHome start");
        if (UserSession.getInstance().getUserSex().equals("0")) {
            Navigator.openSexSelect(this);
        } else {
            Navigator.openMain(this, "first");
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        PerfLogger.getInstance().mark("SplashActivity2 onCreate start");
        super.onCreate(savedInstanceState);
        // Registered after `super.onCreate` and unregistered in `onDestroy`, so `LockEvent` is
        // received only while the activity exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onEventBus(LockEvent event) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                && (isFinishing() || isDestroyed())) {
            return;
        }
        if (event != null && event.isUnlocked()) {
            new PrefHelper(PrefHelper.LOCK_SP_NAME).putBoolean("islock",false);
            new PrefHelper(PrefHelper.LOCK_SP_NAME).putString("lockpassword","");
            checkPermissions();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with `onPageStart` in `onResume`, so each visible period counts as one analytics
        // page view.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case permissionRequestCode:
                checkLoginAndNavigate();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void initData() {

    }
}
