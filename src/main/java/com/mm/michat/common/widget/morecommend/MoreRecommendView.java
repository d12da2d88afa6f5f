/*
 * Fetches users recommended for the "follow" tab and lists them as plain text rows, a heading
 * first and then one nickname per user. The view stays as it is until getFollowRecommend is
 * called. Each answer replaces the rows held before, and an empty, null or failed answer hides the
 * view.
 */
package com.mm.michat.common.widget.morecommend;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.params.UserlistReqParam;

import java.util.List;

import unnamed.MessageSender;
import unnamed.ResultCallback;

/**
 * Under an empty follow list: users recommended to follow.
 */
public class MoreRecommendView extends LinearLayout {

    public MoreRecommendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void getFollowRecommend() {
        UserlistReqParam param = new UserlistReqParam();
        param.tab = "follow";
        new MessageSender().getRecommendUsers(param, new ResultCallback<List<UserlistInfo>>() {
            @Override
            public void onSuccess(List<UserlistInfo> data) {
                // Rows are cleared before the empty check, so a later call that returns nothing
                // leaves no old names behind.
                removeAllViews();
                if (data == null || data.isEmpty()) {
                    setVisibility(GONE);
                    return;
                }
                addLine("为你推荐");
                for (UserlistInfo user : data) {
                    addLine(user.nickname);
                }
                setVisibility(VISIBLE);
            }

            @Override
            public void onFail(int code, String msg) {
                setVisibility(GONE);
            }
        });
    }

    private void addLine(String text) {
        TextView line = new TextView(getContext());
        line.setText(text);
        line.setPadding(24, 12, 24, 12);
        addView(line);
    }
}
