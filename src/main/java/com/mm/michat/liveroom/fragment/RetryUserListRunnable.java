/*
 * Retry task posted by UserListCallback that reloads the user list with the callback's page and
 * request type and an empty second argument.
 */
package com.mm.michat.liveroom.fragment;

public class RetryUserListRunnable implements Runnable {
    public final UserListCallback callback;

    public RetryUserListRunnable(UserListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        UserListCallback callback = this.callback;
        callback.fragment.loadUserList(callback.page, "", callback.requestType);
    }
}
