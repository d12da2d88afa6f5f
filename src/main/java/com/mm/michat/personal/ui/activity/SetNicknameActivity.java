/*
 * Supplies the nickname screen's layout and leaves initView empty, so the two public view fields
 * are filled from outside by the binder.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.EditText;
import android.widget.ImageView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;

/**
 * Edits the nickname; its views are bound by SetNicknameActivity_ViewBinding.
 */
public class SetNicknameActivity extends MichatBaseActivity {
    public EditText etInput;
    public ImageView clearNumberImageView;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_set_nickname;
    }

    @Override
    public void initView() {
    }
}
