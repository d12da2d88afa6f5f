/*
 * Supplies the settings-page layout and leaves initView empty; the public view fields are filled
 * by a separate binding, and onViewClicked closes the page with finish.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

/**
 * One page of the system settings; its views are bound by SystemSettingItemActivityBinding.
 */
public class SystemSettingItemActivity extends MichatBaseActivity {
    public EasyRecyclerView easyrectclerview;
    public ImageView ivback;
    public TextView tvtitle;
    public RelativeLayout rltitle;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_system_setting_item;
    }

    @Override
    public void initView() {
    }

    /** The back arrow. */
    public void onViewClicked() {
        // Closing returns to whatever screen opened this page.
        finish();
    }
}
