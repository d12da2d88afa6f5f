/*
 * Receives the string result of a user-list request and updates LiveTakeTwoAudiceFragment2's state
 * and views through its static accessors. On success it clears the playing and busy flags, resets
 * the retry count, parses the JSON and passes it to the handler for the current list mode. On
 * failure it sets flags by error code, may post one of the two retry runnables on the fragment's
 * handler after 1500 ms, and chooses which empty, notice or embargo view to show.
 */
package com.mm.michat.liveroom.fragment;

import android.text.TextUtils;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.liveroom.model.LiveTakeTwoUserListJson;

import unnamed.AppLog;
import unnamed.ErrorLogger;
import unnamed.JsonUtil;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import unnamed.ResultCallback;

public class UserListCallback implements ResultCallback<String> {
    public final LiveTakeTwoAudiceFragment2 fragment;
    public final int page;
    public final int requestType;

    /**
     * Page and request type are kept so a retry runnable can reissue the same request; note the
     * constructor takes requestType before page.
     */
    public UserListCallback(LiveTakeTwoAudiceFragment2 fragment, int requestType, int page) {
        this.fragment = fragment;
        this.requestType = requestType;
        this.page = page;
    }

    @Override
    public void onSuccess(String s) {
        // These resets run before parsing, so they take effect even when parsing below throws.
        LiveTakeTwoAudiceFragment2.setPlaying(fragment, false);
        LiveTakeTwoAudiceFragment2.setBusy(fragment, false);
        LoadingDialog.dismiss();
        LiveTakeTwoAudiceFragment2.setRetryCount(fragment, 0);

        try {
            // Ends the adapter's load-more state; an exception here is only logged, so parsing
            // still runs.
            if (LiveTakeTwoAudiceFragment2.getListAdapter(fragment) != null) {
                LiveTakeTwoAudiceFragment2.getListAdapter(fragment).stopMore();
            }
        } catch (Exception e) {
            AppLog.log("getLiveUserList  type_net = " + LiveTakeTwoAudiceFragment2.accessPlayMode(fragment) + ",\u63a5\u53e3\u62c9\u56de\u6765 e1\uff1a" + e.getMessage());
        }

        LiveTakeTwoAudiceFragment2.nextFetchCount(fragment);

        try {
            LiveTakeTwoUserListJson userlistJson = JsonUtil.fromJson(s, LiveTakeTwoUserListJson.class);
            // A non-null result hides both empty layouts and shows the title, then is routed by
            // list mode: modes 1 and 3 stop their own refresh view first, and any other mode goes
            // to the double handler together with the play mode.
            if (userlistJson != null) {
                fragment.layout_no_user.setVisibility(View.GONE);
                fragment.layout_videochat_empty.setVisibility(View.GONE);
                fragment.layout_top_title.setVisibility(View.VISIBLE);

                if (LiveTakeTwoAudiceFragment2.getListMode(fragment) == 1) {
                    fragment.recyclerView.setRefreshing(false);
                    fragment.recyclerView.showRecycler();
                    LiveTakeTwoAudiceFragment2.handleNetData(fragment, userlistJson, requestType);
                } else if (LiveTakeTwoAudiceFragment2.getListMode(fragment) == 3) {
                    fragment.recyclerView_list.setRefreshing(false);
                    fragment.recyclerView_list.showRecycler();
                    LiveTakeTwoAudiceFragment2.onListNetData(fragment, userlistJson, requestType);
                }
				else {
                    LiveTakeTwoAudiceFragment2.onDoubleNetData(fragment, userlistJson, LiveTakeTwoAudiceFragment2.accessPlayMode(fragment), requestType);
                }
            } else if (NetworkUtil.isConnected()) {
                fragment.layout_no_user.setVisibility(View.VISIBLE);
            } else {
                fragment.layout_no_user.setVisibility(View.GONE);
                fragment.layout_videochat_empty.setVisibility(View.VISIBLE);
                fragment.layout_top_title.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Any parse or view error falls back to the no-user layout.
            AppLog.log("getLiveUserList error type_net = " + LiveTakeTwoAudiceFragment2.accessPlayMode(fragment) + ",\u9519\u8bef\u4fe1\u606f\uff1a" + e.getMessage());
            fragment.layout_no_user.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onFail(int errorCode, String message) {
        LiveTakeTwoAudiceFragment2.setPlaying(fragment, false);
        // -3 advances the play index and -98 marks the fragment busy; both codes also reach the
        // view handling at the end.
        if (errorCode == -3) {
            LiveTakeTwoAudiceFragment2.nextPlayIndex(fragment);
        } else if (errorCode == -98) {
            LiveTakeTwoAudiceFragment2.setBusy(fragment, true);
        }

        LoadingDialog.dismiss();
        // In list mode 2 a -1 error resets the fetch count to zero.
        if (LiveTakeTwoAudiceFragment2.getListMode(fragment) == 2 &&
                errorCode == -1) {
            LiveTakeTwoAudiceFragment2.setFetchCount(fragment,0);
        }

        try {
            if (LiveTakeTwoAudiceFragment2.getListAdapter(fragment) != null) {
                LiveTakeTwoAudiceFragment2.getListAdapter(fragment).stopMore();
                // The adapter shows the no-more footer after a failure, so load-more offers no
                // further pages.
                LiveTakeTwoAudiceFragment2.getListAdapter(fragment).setNoMoreView(R.layout.view_nomore_videochat_list);
            }
        } catch (Exception e) {
            AppLog.log("getLiveUserList  type_net = " + LiveTakeTwoAudiceFragment2.accessPlayMode(fragment) + ",\u63a5\u53e3\u62c9\u56de\u6765 e2\uff1a" + e.getMessage());
        }

        AppLog.log("\u63a5\u53e3\u6570\u636e\u51fa\u9519\uff08" + requestType + "\uff09,\u6a21\u5f0f:" + LiveTakeTwoAudiceFragment2.getListMode(fragment) + " \u9519\u8bef\u4fe1\u606f:" + message);
        ErrorLogger.log("\u89c6\u9891\u804a","error:" + errorCode + " message:" + message);
        // Request types 3, 4 and 20 are retried 1500 ms later if the handler exists. The retry is
        // posted before the host check, so it is still scheduled when an UnknownHostException
        // hides the list and returns early, skipping everything below.
        if (requestType == 3 || requestType == 4 || requestType == 20) {
            if (LiveTakeTwoAudiceFragment2.getHandler(fragment) != null) {
                LiveTakeTwoAudiceFragment2.getHandler(fragment).postDelayed(new RetryUserListRunnable(this), 1500L);
            }

            if (!TextUtils.isEmpty(message) && message.contains("UnknownHostException")) {
                fragment.layout_no_user.setVisibility(View.GONE);
                fragment.layout_videochat_empty.setVisibility(View.VISIBLE);
                fragment.layout_grid.setVisibility(View.GONE);
                fragment.rl_bottom.setVisibility(View.GONE);
                fragment.layout_top_title.setVisibility(View.GONE);
                if (LiveTakeTwoAudiceFragment2.getListMode(fragment) == 3) {
                    fragment.layout_live_take_two_audice_fragment_type3.setVisibility(View.GONE);
                } else if (LiveTakeTwoAudiceFragment2.getListMode(fragment) == 1) {
                    fragment.layout_live_take_two_audice_fragment_type1.setVisibility(View.GONE);
                } else {
                    fragment.layout_live_take_two_audice_fragment_type2.setVisibility(View.GONE);
                }
                return;
            }
        }

        // A SocketTimeoutException posts the second retry variant; for request types 3, 4 and 20
        // both retries are posted.
        if (!TextUtils.isEmpty(message) && message.contains("SocketTimeoutException")) {
            LiveTakeTwoAudiceFragment2.getHandler(fragment).postDelayed(new RetryUserListTypeTwoRunnable(this), 1500L);
        }

        // Stops pull-to-refresh on the view the mode uses; mode 2 has none here.
        if (LiveTakeTwoAudiceFragment2.getListMode(fragment) == 1) {
            fragment.recyclerView.setRefreshing(false);
            fragment.recyclerView.showRecycler();
        } else if (LiveTakeTwoAudiceFragment2.getListMode(fragment) == 3) {
            fragment.recyclerView_list.setRefreshing(false);
            fragment.recyclerView_list.showRecycler();
        }

        // In play mode 1 with auto switch enabled, channel A is started despite the failure.
        if (LiveTakeTwoAudiceFragment2.accessPlayMode(fragment) == 1 && LiveTakeTwoAudiceFragment2.isAutoSwitchEnabled(fragment)) {
            fragment.startChannelA();
        }

        // For -101 and -3 the empty state is shown only when the mode has nothing: mode 3 checks
        // the list adapter's data, mode 1 the single-mode adapter's count, mode 2 whether the grid
        // is hidden. E.g. -3 in mode 1 with zero items while connected shows the no-user layout
        // and hides the grid and bottom bar.
        if (errorCode == -101 || errorCode == -3) {
            // whether the current mode has nothing to show
            boolean isEmpty;
            if (LiveTakeTwoAudiceFragment2.getListMode(fragment) == 3) {
                isEmpty = LiveTakeTwoAudiceFragment2.getListAdapter(fragment) == null || LiveTakeTwoAudiceFragment2.getListAdapter(fragment).getAllData().size() == 0;
            } else if (LiveTakeTwoAudiceFragment2.getListMode(fragment) == 1) {
                isEmpty = LiveTakeTwoAudiceFragment2.getSingleModeAdapter(fragment) == null || LiveTakeTwoAudiceFragment2.getSingleModeAdapter(fragment).getItemCount() == 0;
            } else if (LiveTakeTwoAudiceFragment2.getListMode(fragment) == 2) {
                isEmpty = fragment.layout_grid != null && fragment.layout_grid.getVisibility() != View.VISIBLE;
            } else {
                isEmpty = false;
            }

            if (isEmpty) {
                boolean netVisible = NetworkUtil.isConnected();
                AppLog.log("\u7f51\u7edc\u6570\u636e\u8fd4\u56de\u4e3a\u7a7a\uff0c netVisible\uff1a" + netVisible);
                if (netVisible) {
                    fragment.layout_no_user.setVisibility(View.VISIBLE);
                    fragment.layout_videochat_empty.setVisibility(View.GONE);
                } else {
                    fragment.layout_no_user.setVisibility(View.GONE);
                    fragment.layout_videochat_empty.setVisibility(View.VISIBLE);
                }
                fragment.layout_grid.setVisibility(View.GONE);
                fragment.rl_bottom.setVisibility(View.GONE);
            }
        } else if (errorCode == -99 || errorCode == -98) {
            fragment.noticeTipsText.setText(message);
            fragment.layout_grid.setVisibility(View.GONE);
            fragment.rl_bottom.setVisibility(View.GONE);
            fragment.layout_no_user.setVisibility(View.VISIBLE);
        } else if (errorCode == -1) {
            fragment.showEmbargoInfo(message);
            fragment.stopAllPlay();
        }
    }
}
