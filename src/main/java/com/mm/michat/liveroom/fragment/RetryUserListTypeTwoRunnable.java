/*
 * Retry task posted by UserListCallback on a socket timeout that reloads the user list with the
 * callback's page and request type and "2" as the second argument.
 */
package com.mm.michat.liveroom.fragment;

public class RetryUserListTypeTwoRunnable implements Runnable {
    public final UserListCallback callback;

    public RetryUserListTypeTwoRunnable(UserListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        UserListCallback callback = this.callback;
        callback.fragment.loadUserList(callback.page, "2", callback.requestType);
    }
}
