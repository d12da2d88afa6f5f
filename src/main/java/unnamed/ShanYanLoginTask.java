/*
 * Singleton that drives an operator-based one-tap login and reports the outcome through a
 * LoginCallback. init must run first to supply the Context, GenAuthnHelper and secret key that the
 * other methods read. startOpenLoginAuth claims the shared LoginAuthState.authAvailable flag, then
 * on an executor fires onFinish and dispatches by operator code: CUCC and CTCC open
 * OperatorAuthHelper's page from cached preference values or fall back to
 * LoginFlowManager.startPreAuth, and any other code goes through GenAuthnHelper.loginAuth. A token
 * from that call is wrapped, encrypted and Base64-encoded by requestTokenAndReport before
 * reportSuccess; failure paths go through reportFailure with a result code and a stage.
 */
package unnamed;

import android.content.Context;
import android.os.SystemClock;
import android.util.Base64;

import com.cmic.gen.sdk.auth.GenAuthnHelper;
import com.cmic.gen.sdk.auth.GenTokenListener;

import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

public class ShanYanLoginTask {
    public static boolean loggingEnabled;
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile ShanYanLoginTask instance;
    /**
     * Optional; reportSuccess, reportFailure and invokeCallbackComplete do nothing while it is
     * null.
     */
    private LoginCallback callback;
    private Context context;
    private GenAuthnHelper authHelper;
    private String secretKey;

    private ShanYanLoginTask() {
    }

    public static ShanYanLoginTask getInstance() {
        if (instance == null) {
            synchronized (ShanYanLoginTask.class) {
                if (instance == null) {
                    instance = new ShanYanLoginTask();
                }
            }
        }
        return instance;
    }

    public interface LoginCallback {
        void onFinish();

        void onTokenSuccess(int eventCode, String operator, String resultJson, String token, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent);

        void onTokenFailure(int eventCode, String operator, String msg, int reportStage, String innerCode, String innerMsg, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent);
    }

    /**
     * Stores the dependencies the other methods read; without a context, openLoginAuthMethod
     * reports 1014 through LoginFlowManager instead of proceeding.
     */
    public void init(Context context, GenAuthnHelper authnHelper, String secretKey) {
        this.context = context;
        this.authHelper = authnHelper;
        this.secretKey = secretKey;
    }

    public void setCallback(LoginCallback callback) {
        this.callback = callback;
    }

    /**
     * 在线程池中按运营商拉起授权页
     */
    public void startOpenLoginAuth(ExecutorService ex, final boolean is_finish, final String operatorType, final long sdkCallStartUptime, final long sdkCallStartCurrent) {
        // getAndSet(false) lets only a caller that finds the flag true start a task; a call made
        // while it is false does nothing and reports nothing. Within this class the flag goes back
        // to true only when the task throws.
        if (LoginAuthState.authAvailable.getAndSet(false)) {
            ex.execute(new Runnable() {
                @Override
                public void run() {
                    // authTaskStartUptime and taskStartMillis are two separate uptime reads; the
                    // local value travels with every report of this attempt.
                    LoginAuthState.authTaskStartUptime = SystemClock.uptimeMillis();
                    long taskStartMillis = SystemClock.uptimeMillis();
                    try {
                        SdkLogger.d("ProcessShanYanLogger", "startOpenLoginAuth isFinish", is_finish);
                        // onFinish fires before the operator branch runs, so the callback hears it
                        // at the start of the attempt, not after a result.
                        notifyComplete(ShanYanLoginTask.this);
                        // Only the exact codes CUCC and CTCC have their own branch; any other
                        // value takes the loginAuth path. A null operatorType makes the string
                        // switch throw NullPointerException, which the catch below reports.
                        switch (operatorType) {
                            case "CUCC":
                                runCuccAuth(ShanYanLoginTask.this, operatorType, is_finish, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
                                break;
                            case "CTCC":
                                runCtccLogin(ShanYanLoginTask.this, operatorType, is_finish, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
                                break;
                            default:
                                runCmccLogin(ShanYanLoginTask.this, operatorType, is_finish, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
                                break;
                        }
                    } catch (Exception e) {
                        // Restoring the flag lets a later startOpenLoginAuth run again after this
                        // failure; the report uses code 1014 at stage 3.
                        LoginAuthState.authAvailable.getAndSet(true);
                        e.printStackTrace();
                        SdkLogger.e("ExceptionShanYanTask", "startOpenLoginAuth Exception_e=", e);
                        reportFailure(1014,
                                operatorType, TextHelper.buildResultMessage(1014, e.getClass().getSimpleName(), "startOpenLoginAuth--Exception_e=" + e.toString()),
                                3, "1014", e.getClass().getSimpleName(), taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);

                    }
                }
            });
        }
    }

    // 开启授权页拉起
    public void openLoginAuthMethod() {
        // Copied to a local so the null check and every later use see the same value.
        final Context context = this.context;
        if (context != null) {
            long taskStartMillis = SystemClock.uptimeMillis();
            long sdkCallStartCurrent = System.currentTimeMillis();
            try {
                SdkLogger.d("ProcessShanYanLogger", "openLoginAuthMethod start ");

                // Proceeds only when the limiter allows it and the flag is still true; unlike
                // startOpenLoginAuth, this reads the flag without claiming it.
                if (AuthRequestLimiter.isAllowed(context) && LoginAuthState.authAvailable.get()) {

                    LoginAuthState.openAuthUptime = SystemClock.uptimeMillis();
                    LoginAuthState.openAuthTime = System.currentTimeMillis();
                    // Records the open times first, then starts pre-authorisation with no operator
                    // code and clears openAuthPending.
                    LoginFlowManager.getInstance().startPreAuth(3, null, taskStartMillis, sdkCallStartCurrent);
                    LoginAuthState.openAuthPending = false;

                } else {
                    // 授权页调用太频繁
                    reportFailure(1031,
                            OperatorDetector.getInstance().getOperatorType(context), TextHelper.buildResultMessage(1031, "拉起授权页请求频繁", "拉起授权页请求频繁"), 3, "1031",
                            "拉起授权页请求频繁", SystemClock.uptimeMillis(), taskStartMillis, sdkCallStartCurrent);

                }
            } catch (Exception e) {
                e.printStackTrace();
                SdkLogger.e("ExceptionShanYanTask", "openLoginAuthMethod Exception_e=", e);
                // Exceptions from the limiter or the flow manager are reported as 1014 at stage 3;
                // the flag is left unchanged here.
                reportFailure(1014,
                        OperatorDetector.getInstance().getOperatorType(context), TextHelper.buildResultMessage(1014, e.getClass().getSimpleName(), "openLoginAuthMethod--Exception_e=" + e.toString()), 3, "1014",
                        e.getClass().getSimpleName(), SystemClock.uptimeMillis(), taskStartMillis, sdkCallStartCurrent);
            }
        } else {
            //未初始化
            LoginFlowManager.getInstance().reportResult(1014,
                    "Unknown_Operator", 3, "1", "0", TextHelper.buildResultMessage(1014, "未初始化", "未初始化"),
                    String.valueOf(System.currentTimeMillis()), 0L, 0L, "1014",
                    "未初始化", true, true);
        }
    }

    /**
     * 移动拉起授权页
     */
    private void startCmccLogin(final String operatorType, final boolean is_finish, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent) {
        // Same order as the cached-value branches for CTCC and CUCC: beginAuth on the flow
        // manager, then the page request.
        LoginFlowManager.getInstance().beginAuth();
        loginAuthCmcc(operatorType, is_finish, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
    }

    /**
     * 电信授权页拉起
     */
    private void startCtccLogin(final String operatorType, final boolean is_finish, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent) {
        // All three cached values must be non-empty to open the page directly; otherwise the flow
        // falls back to startPreAuth with "CTCC".
        String number = PrefStore.getString(context, "ctcc_number", "");
        String accessCode = PrefStore.getString(context, "ctcc_accessCode", "");
        String gwAuth = PrefStore.getString(context, "ctcc_gwAuth", "");
        if (TextHelper.isNotEmpty(number) && TextHelper.isNotEmpty(accessCode) && TextHelper.isNotEmpty(gwAuth)) {
            LoginFlowManager.getInstance().beginAuth();
            OperatorAuthHelper.openAuthPage(context,
                    "CTCC", accessCode, number, gwAuth, is_finish, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
        } else {
            LoginFlowManager.getInstance().startPreAuth(3, "CTCC", sdkCallStartUptime, sdkCallStartCurrent);

        }
    }

    /**
     * 联通授权页拉起
     */
    private void startCuccLogin(final String operatorType, final boolean is_finish, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent) {
        // Needs two cached values; the gateway argument to openAuthPage is an empty string for
        // this operator.
        String fakeMobile = PrefStore.getString(context, "cucc_fakeMobile", "");
        String accessCode = PrefStore.getString(context, "cucc_accessCode", "");
        if (TextHelper.isNotEmpty(fakeMobile) && TextHelper.isNotEmpty(accessCode)) {
            LoginFlowManager.getInstance().beginAuth();
            OperatorAuthHelper.openAuthPage(context, "CUCC", accessCode, fakeMobile, "", is_finish, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
        } else {
            LoginFlowManager.getInstance().startPreAuth(3, "CUCC", sdkCallStartUptime, sdkCallStartCurrent);
        }
    }

    /**
     * 组装加密 token 并回调结果
     */
    private void requestTokenAndReport(final String operatorType, String eventCode, String token, boolean is_finish, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent) {
        try {
            // An accountFlag of exactly "1" adds appId to the token prefix built below.
            String appId = PrefStore.getString(context, "appId", "");
            String tokenSwitchStatus = PrefStore.getString(context, "accountFlag", "");

            // Payload to encrypt: app id, SDK token, the stored DID and uuid, a fixed version
            // string and a type of "0".
            JSONObject data = new JSONObject();
            data.put("ap", appId);
            data.put("tk", token);
            data.put("dd", PrefStore.getString(context, "DID", ""));
            data.put("ud", PrefStore.getString(context, "uuid", ""));
            data.put("vs", "2.3.4.3");
            data.put("tp", "0");

            // 解析 key：前 16 位为密钥，其余为向量
            String key = CryptoHelper.deriveKey(secretKey);
            // deriveKey must return at least 16 characters, since a shorter key makes substring
            // throw and the catch reports 1014; everything after index 16 becomes the IV.
            String keyStr = key.substring(0, 16);
            String ivStr = key.substring(16);

            // 使用 key 加密
            byte[] enRes = CryptoHelper.encrypt(data.toString().getBytes("utf-8"), keyStr, ivStr);

            // 再转为 String 输出结果
            String cryToken = Base64.encodeToString(enRes, 11);
            // The result JSON holds one field, token, built as "A" + eventCode, then appId when
            // the flag is set, then "-" + ciphertext: eventCode "1", appId "abc" and ciphertext
            // "XYZ" give "A1abc-XYZ" with the flag and "A1-XYZ" without.
            JSONObject finalData = new JSONObject();
            String A = "A";
            String access_token;
            if (TextHelper.isNotEmpty(tokenSwitchStatus) && "1".equals(tokenSwitchStatus)) {
                access_token = A + eventCode + appId + "-" + cryToken;
            } else {
                //其他情况
                access_token = A + eventCode + "-" + cryToken;
            }
            finalData.put("token", access_token);
            PrefStore.putLong(context, "timeend", (long) 0);

            // resultJson carries the wrapped token, and the raw SDK token is passed separately. An
            // exception thrown inside the callback lands in the catch below, so a failure report
            // can follow the success report.
            reportSuccess(1000, operatorType, finalData.toString(), token, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);

            // is_finish asks for the operator's auth activity to close once the result is out, on
            // success and on failure alike.
            if (is_finish && authHelper != null) {
                authHelper.quitAuthActivity();
            }
        } catch (Exception e) {
            SdkLogger.e("ExceptionShanYanTask", "getMobileNum Exception_e=", e);
            reportFailure(1014, operatorType, TextHelper.buildResultMessage(1014, e.getClass().getSimpleName(), "getMobileNum--Exception_e=" + e.toString()), 3,
                    "1014", e.getClass().getSimpleName(), taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
            if (is_finish && authHelper != null) {
                authHelper.quitAuthActivity();
            }
        }
    }

    /**
     * ================================= 回调结果 =================================
     */

    public void reportFailure(int resultCode, String operator, String msg, int reportStage, String innerCode, String innerMsg, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent) {
        if (callback != null) {
            callback.onTokenFailure(resultCode, operator, msg, reportStage, innerCode, innerMsg, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
        }
    }

    public void reportSuccess(int resultCode, String operator, String innerMsg, String token, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent) {
        if (callback != null) {
            callback.onTokenSuccess(resultCode, operator, innerMsg, token, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
        }
    }

    /**
     * ================================= 静态访问方法 =================================
     */
    public static void runCmccLogin(ShanYanLoginTask ctx, String operatorType, boolean is_finish, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent) {
        ctx.startCmccLogin(operatorType, is_finish, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
    }

    /**
     * Each static run or get method only forwards to the matching private member of ctx; a null
     * ctx throws NullPointerException.
     */
    public static void runCtccLogin(ShanYanLoginTask ctx, String operatorType, boolean is_finish, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent) {
        ctx.startCtccLogin(operatorType, is_finish, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
    }

    public static void runCuccAuth(ShanYanLoginTask ctx, String operatorType, boolean is_finish, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent) {
        ctx.startCuccLogin(operatorType, is_finish, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
    }

    public static void notifyComplete(ShanYanLoginTask ctx) {
        ctx.invokeCallbackComplete();
    }

    public static void runRequestToken(ShanYanLoginTask ctx, String operatorType, String eventCode, String token, boolean is_finish, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent) {
        ctx.requestTokenAndReport(operatorType, eventCode, token, is_finish, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
    }

    public static Context getContext(ShanYanLoginTask ctx) {
        return ctx.context;
    }

    public static GenAuthnHelper getAuthHelper(ShanYanLoginTask ctx) {
        return ctx.authHelper;
    }

    /**
     * Reached through notifyComplete at the start of each task started by startOpenLoginAuth.
     */
    private void invokeCallbackComplete() {
        if (callback != null) {
            callback.onFinish();
        }
    }

    /**
     * 移动拉起授权页
     */
    private void loginAuthCmcc(final String operatorType, final boolean is_finish, long taskStartMillis, long sdkCallStartUptime, long sdkCallStartCurrent) {
        // 授权页超时时间（秒）
        int time = PrefStore.getInt(context, "openLoginAuthTimeOut", 4);
        // The timeout preference is in seconds (default 4) and is multiplied by 1000 here, so 4
        // becomes 4000. A null authHelper throws at this point, outside the listener's try; when
        // reached from startOpenLoginAuth, the catch there handles it.
        authHelper.setOverTime(time * 1000);
        // Missing credentials fall back to empty strings and are still passed to loginAuth.
        String appId = PrefStore.getString(context, "cmccAppid", new String());
        String appKey = PrefStore.getString(context, "cmccAppkey", new String());
        // The listener runs when the SDK answers; rCode is not used, and the outcome is read only
        // from obj and its resultCode.
        authHelper.loginAuth(appId, appKey, new GenTokenListener() {
            @Override
            public void onGetTokenComplete(int rCode, JSONObject obj) {
                try {
                    if (obj != null) {
                        if (obj.has("resultCode")) {
                            int statusCode = obj.optInt("resultCode");
                            // The success path needs resultCode 103000 and a token key; 103000
                            // without a token key falls through to the generic 1003 branch below.
                            if (obj.has("token") && statusCode == 103000) {
                                String token = obj.optString("token");
                                if (TextHelper.isNotEmpty(token)) {

                                    // cmccSwitch (default 1) picks eventCode "1" or "5", which
                                    // becomes part of the token prefix built in
                                    // requestTokenAndReport.
                                    if (1 == PrefStore.getInt(getContext(ShanYanLoginTask.this), "cmccSwitch", 1)) {
                                        runRequestToken(ShanYanLoginTask.this, operatorType, "1", token, is_finish, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
                                    } else {
                                        runRequestToken(ShanYanLoginTask.this, operatorType, "5", token, is_finish, taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
                                    }

                                } else {
                                    // An empty token reports 1003 but, unlike the other failure
                                    // branches, leaves the auth activity open.
                                    reportFailure(1003, operatorType, TextHelper.buildResultMessage(statusCode, OperatorAuthHelper.getResultDesc(obj),
                                            "loginAuth()" + obj.toString()), 4, statusCode + "", OperatorAuthHelper.getResultDesc(obj),
                                            taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
                                }
                            } else if (statusCode != 102101
                                    && statusCode != 102102
                                    && statusCode != 102103
                                    && statusCode != 200025
                                    && statusCode != 102507) {
                                // Codes outside the list land here: 200020 reports nothing and
                                // leaves the activity open, while any other code reports 1003 and
                                // closes it when is_finish is set.
                                if (statusCode != 200020) {
                                    reportFailure(1003, operatorType, TextHelper.buildResultMessage
                                            (statusCode, OperatorAuthHelper.getResultDesc(obj),
                                                    "loginAuth()" + obj.toString()), 4, statusCode + "", OperatorAuthHelper.getResultDesc(obj),
                                            taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
                                    if (is_finish && getAuthHelper(ShanYanLoginTask.this) != null) {
                                        getAuthHelper(ShanYanLoginTask.this).quitAuthActivity();
                                    }
                                }
                            } else {
                                // The five listed codes report 1007 instead of 1003, with the SDK
                                // code carried as innerCode.
                                reportFailure(1007, operatorType, TextHelper.buildResultMessage(statusCode, OperatorAuthHelper.getResultDesc(obj),
                                        "loginAuth()" + obj.toString()), 4, statusCode + "", OperatorAuthHelper.getResultDesc(obj),
                                        taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
                                if (is_finish && getAuthHelper(ShanYanLoginTask.this) != null) {
                                    getAuthHelper(ShanYanLoginTask.this).quitAuthActivity();
                                }

                            }
                        } else {

                            //未能获取到状态码
                            reportFailure(1003, operatorType, TextHelper.buildResultMessage(1003, OperatorAuthHelper.getResultDesc(obj),
                                    "loginAuth()" + obj.toString()), 4, "1003", OperatorAuthHelper.getResultDesc(obj),
                                    taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
                            if (is_finish && getAuthHelper(ShanYanLoginTask.this) != null) {
                                getAuthHelper(ShanYanLoginTask.this).quitAuthActivity();
                            }
                        }
                    } else {
                        //SDK返回空数据，属于非正常情况
                        reportFailure(1003, operatorType, TextHelper.buildResultMessage(1003,
                                "SDK获取token失败", "SDK获取token失败"), 4, "1003",
                                "SDK获取token失败", taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
                        if (is_finish && getAuthHelper(ShanYanLoginTask.this) != null) {
                            getAuthHelper(ShanYanLoginTask.this).quitAuthActivity();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    SdkLogger.e("ExceptionShanYanTask", "mCMCCLoginMethod--Exception_e=" + e.toString());
                    // Exceptions inside the listener report 1014 at stage 4, the same stage as the
                    // other listener failures.
                    reportFailure(1014, operatorType, TextHelper.buildResultMessage(1014, e.getClass().getSimpleName(), "mCMCCLoginMethod--Exception_e=" + e.toString()), 4,
                            "1014", e.getClass().getSimpleName(), taskStartMillis, sdkCallStartUptime, sdkCallStartCurrent);
                    if (is_finish && getAuthHelper(ShanYanLoginTask.this) != null) {
                        getAuthHelper(ShanYanLoginTask.this).quitAuthActivity();
                    }
                }
            }

        });
    }
}
