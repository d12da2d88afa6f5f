// Stand-in for the Tencent IM SDK's manager (V2TIMManager): no IM server here; it keeps the SDK state in memory.
package com.tencent.imsdk.v2;

import android.content.Context;

public class V2TIMManager {
    private static final V2TIMManager instance = new V2TIMManager();
    private static final V2TIMMessageManager messageManager = new V2TIMMessageManager();
    private int sdkAppId;
    private String loginUser;

    public static V2TIMManager getInstance() {
        return instance;
    }

    public static V2TIMMessageManager getMessageManager() {
        return messageManager;
    }

    public boolean initSDK(Context context, int sdkAppId) {
        this.sdkAppId = sdkAppId;
        return true;
    }

    /** Logs in once initialised and given a user and a sig. */
    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (sdkAppId == 0 || userID == null || userID.isEmpty() || userSig == null || userSig.isEmpty()) {
            callback.onError(6017, "invalid parameters");
            return;
        }
        loginUser = userID;
        callback.onSuccess();
        ImServer.loggedIn(userID);
    }

    public void logout(V2TIMCallback callback) {
        loginUser = null;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    /** The server's clock in seconds. */
    public long getServerTime() {
        return System.currentTimeMillis() / 1000;
    }
}
