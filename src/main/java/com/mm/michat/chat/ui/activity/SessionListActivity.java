package com.mm.michat.chat.ui.activity;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.framework.widget.RoundButton;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.params.OtherUserInfoReqParam;
import com.tencent.imsdk.v2.V2TIMManager;

import unnamed.ConversationBean;
import unnamed.ConversationDb;
import unnamed.ItemAdapter;
import unnamed.MultiItemViewHolder;
import unnamed.StringUtils;

/**
 * The conversations, newest first; a tap opens the chat. A bar asks to switch notifications on
 * while they are off, and a row tells when the IM is not logged in.
 */
public class SessionListActivity extends MichatBaseActivity {
    public RoundButton gotoSetting;
    public TextView tvPersionhint;
    public RelativeLayout noticeLayout;
    public EasyRecyclerView recyclerView;
    public WebView webview;
    public RelativeLayout rlLoginfail;
    public TextView tvLoginfail;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sessionlist;
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ItemAdapter<ConversationBean, MultiItemViewHolder>(R.layout.item_session, ConversationDb.queryAllRecord()) {
            @Override
            public void convert(MultiItemViewHolder helper, final ConversationBean item) {
                ((TextView) helper.getView(R.id.tv_session_name)).setText(StringUtils.isEmpty(item.nickname) ? item.userId : item.nickname);
                ((TextView) helper.getView(R.id.tv_session_message)).setText(item.desc);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OtherUserInfoReqParam param = new OtherUserInfoReqParam();
                        param.userid = item.userId;
                        startActivity(new Intent(SessionListActivity.this, MiChatActivity.class).putExtra("personal_info", param));
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        noticeLayout.setVisibility(NotificationManagerCompat.from(this).areNotificationsEnabled() ? View.GONE : View.VISIBLE);
        boolean loggedIn = !StringUtils.isEmpty(V2TIMManager.getInstance().getLoginUser());
        rlLoginfail.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        tvLoginfail.setText(loggedIn ? "" : getString(R.string.session_login_failed));
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.goto_setting:
            case R.id.tv_persionhint:
                Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
                startActivity(intent);
                break;
            case R.id.layout_closeimg:
                noticeLayout.setVisibility(View.GONE);
                break;
        }
    }
}
