// Stand-in for China Mobile's one-key login SDK (com.cmic): no carrier gateway here, so it never grants a token; it answers "no SIM" (102101) or a timeout (200023).
package com.cmic.gen.sdk.auth;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.json.JSONObject;

import unnamed.OneKeyLoginHelper;

public class GenAuthnHelper {
    private static GenAuthnHelper instance;
    private Context context;
    private long overTime = 8000;

    private GenAuthnHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GenAuthnHelper getInstance(Context context) {
        if (instance == null) {
            instance = new GenAuthnHelper(context);
        }
        instance.context = context.getApplicationContext();
        return instance;
    }

    public void setOverTime(long millis) {
        overTime = millis;
    }

    public void loginAuth(String appId, String appKey, final GenTokenListener listener) {
        final JSONObject result = new JSONObject();
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (telephony == null || telephony.getSimState() != TelephonyManager.SIM_STATE_READY) {
                result.put("resultCode", 102101);
                result.put("desc", "未检测到sim卡");
            } else {
                result.put("resultCode", 200023);
                result.put("desc", "请求超时(" + overTime + "ms)");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.onGetTokenComplete(80000, result);
            }
        }).start();
    }

    /** Closes the auth page, which the ShanYan page manager holds open; none is open here. */
    public void quitAuthActivity() {
        OneKeyLoginHelper.getInstance().finishAuthPage();
    }
}
