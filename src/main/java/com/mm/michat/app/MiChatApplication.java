/*
 * Serves as the process-wide Application object and a static store of shared app state that other
 * code reads and writes directly. onCreate does SDK and task setup only in the main process:
 * feature switches, the Umeng pre-init and logging setup come first, then two TaskChain runs with
 * the app directories created between them, and finally a network watcher. A third chain, with its
 * own init tasks, runs only when initSdkAfterPrivacy is called, and onCreate never calls it.
 */
package com.mm.michat.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import com.mm.michat.chat.bean.UnReadUserTopListBean;
import com.mm.michat.utils.FileUtil;
import com.tencent.tauth.Tencent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.TaskChain;
import unnamed.AppConstants;
import unnamed.AppLog;
import unnamed.InitTaskId;
import unnamed.BaseContextInstaller;
import unnamed.InitTaskK;
import unnamed.InitTaskL;
import unnamed.InitTaskM;
import unnamed.InitTaskN;
import unnamed.FeatureSwitch;
import unnamed.InitTaskO;
import unnamed.PerfLogger;
import unnamed.InitTaskP;
import unnamed.InitTaskQ;
import unnamed.InitTaskR;
import unnamed.InitTaskT;
import unnamed.InitTaskU;
import unnamed.InitTaskV;
import unnamed.InitTaskW;
import unnamed.InitTaskX;
import unnamed.NetworkUtil;
import unnamed.StringUtils;
import unnamed.AppSettingsUtil;

public class MiChatApplication extends MultiDexApplication {

    /**
     * Set in the constructor, so getInstance returns the object from the moment the framework
     * builds the Application, even before onCreate.
     */
    private static MiChatApplication instance;
    /**
     * Static even though it is read and written through instance methods, so the same reference is
     * shared by every caller. The weak reference does not keep the activity alive.
     */
    private static WeakReference<Activity> activityRef;
    public static String pendingMessage;

    private static final String TAG = MiChatApplication.class.getSimpleName();

    public static final int STATE_NONE = 0;
    public static final int STATE_ACTIVE = 1;

    /**
     * Holds STATE_NONE or STATE_ACTIVE and starts as STATE_NONE.
     */
    public static int currentState = STATE_NONE;

    public static String currentId = "-1";
    public static String constantValue = AppConstants.getDefaultValue();

    public static List<String> primaryList = new ArrayList<>();
    public static List<String> secondaryList = new ArrayList<>();

    public static int primaryCount = 0;
    public static String primaryText = "";
    public static String secondaryText = "";

    /**
     * Because the field is volatile, a write on one thread is seen by reads on other threads.
     */
    public static volatile int activeCount = 0;

    public static int secondaryCount = 0;
    public static String cachedValue = "";
    public static String cachedKey = "";
    public static String cachedLabel = "";
    public static String cachedTitle = "";
    public static String cachedName = "";
    public static String cachedTag = "";

    public static int cachedCount = 0;

    public static String coinName = "聊币";
    /** Unread trends of the users followed. */
    public static int counterG = 0;
    /**
     * 2 * 60 * 1000 gives 120000 milliseconds, which is two minutes. The L suffix makes the value
     * a long.
     */
    public static long intervalMillis = 2 * 60 * 1000L;
    /**
     * These are boxed Booleans. Both start as false, but code can set them to null, so unboxing
     * them could then throw.
     */
    public static Boolean isEnabled = false;
    public static Boolean isReady = false;
    public static List<UnReadUserTopListBean> unReadUserTopList = new ArrayList<>();
    public static boolean isLoaded = false;
    public static String extraValue = "";

    public static String extraKey = "";
    /** The API host the IM last switched to. */
    public static String channelId = "";
    /** The unread messages shown on the badge, and the app's unread count. */
    public static int counterF = 0;
    public static int unreadCount = 0;
    /** Calls left and the call-time tip, pushed by IM. */
    public static int counterD = 0;
    public static String valueD = "";
    /** Whether a web game invitation is open. */
    public static boolean isInitialized = false;
    /** The two users of the running call. */
    public static String localCallUserId = "";
    public static String remoteCallUserId = "";
    public static String extraLabel = "";
    public static String extraTitle = "";
    public static String extraName = "";
    public static int extraCount = 0;

    public static MiChatApplication getInstance() {
        return instance;
    }
    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }
    public MiChatApplication() {
        instance = this;
    }
    public void setActivityRef(WeakReference<Activity> activityRef) {
        MiChatApplication.activityRef = activityRef;
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        BaseContextInstaller.install(this);
    }
    /**
     * An empty or null userid returns early and reports nothing. An empty provider uses the
     * one-argument sign-in. For example, ("", "42") calls onProfileSignIn("42"), and ("QQ", "42")
     * passes both values.
     */
    public void reportProfileSignIn(String provider, String userid) {
        AppLog.log("UMLog", "userid= "+userid);
        if(TextUtils.isEmpty(userid))
            return;
        if(TextUtils.isEmpty(provider)) {
            MobclickAgent.onProfileSignIn(userid);
        } else {
            MobclickAgent.onProfileSignIn(provider, userid);
        }
    }

    @Override
    public void onCreate() {
        // Started before super.onCreate so the timing covers the whole method, in every process.
        PerfLogger.getInstance().start();
        super.onCreate();
        // The process name is looked up by the current pid. An empty name counts as the main
        // process, so in that case setup still runs.
        String processName = AppSettingsUtil.getProcessName(android.os.Process.myPid());
        // 只在主进程中初始化
        if (StringUtils.isEmpty(processName) || processName.equals(getApplicationContext().getPackageName())) {
            // Any exception ends all remaining steps: if the first chain throws, FileUtil.makeAppDirs() and
            // the second chain are skipped, and only the message is logged.
            try {
                FeatureSwitch.getInstance().init(this);
                preInitUmeng();
                AppLog.setEnabled(false);
                // TaskChain gets the Application before any chain is created and run.
                TaskChain.init(this);

                TaskChain.create().add(new InitTaskW())
                        .add(new InitTaskId())
                        .add(new InitTaskQ())
                        .add(new InitTaskL())
                        .run();
                // The directories are made only after the first chain runs and before the second
                // chain starts.
                FileUtil.makeAppDirs();

                TaskChain.create().add(new InitTaskV())
                        .add(new InitTaskM())
                        .add(new InitTaskP())
                        .add(new InitTaskK())
                        .add(new InitTaskX())
                        .run();
                NetworkUtil.watch(this);

            } catch (Exception e) {
                AppLog.e(e.getMessage());
            }
        }
        // This is logged in every process, including ones that skipped setup.
        PerfLogger.getInstance().log("end Application onCreate");
    }

    public void preInitUmeng(){
        // The channel comes from the manifest meta-data key UMENG_CHANNEL and is passed to the
        // Umeng pre-init.
        String channel = AppSettingsUtil.getMetaData(this, "UMENG_CHANNEL");
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY", channel);
    }
    public void initSdkAfterPrivacy() {
        // The Tencent permission flag is set before the chain runs, so its tasks see consent as
        // granted.
        Tencent.setIsPermissionGranted(true);
        PerfLogger.getInstance().log("initSdkAfterPrivacy start");
        TaskChain.create().add(new InitTaskT()).add(new InitTaskR()).add(new InitTaskO()).add(new InitTaskU()).add(new InitTaskN()).run();
        PerfLogger.getInstance().log("initSdkAfterPrivacy end");
    }

    /** The province and city of the last location fix. */
    public static String province = "";
    public static String city = "";

    public static String appMode = "";
    /** The last known position and address, sent with the nearby lists. */
    public static String latitude = "";
    public static String longitude = "";
    public static String district = "";
    public static String street = "";
}
