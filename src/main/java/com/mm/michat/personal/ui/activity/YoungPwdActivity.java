/*
 * Supplies the youth-mode password layout and leaves initView empty; the public fields, among them
 * a digit-only code field, are filled by a separate binding.
 */
package com.mm.michat.personal.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.personal.widget.VerificationCodeEditText;

/**
 * The youth-mode password page; its views are bound by YoungPwdActivityBinding.
 */
public class YoungPwdActivity extends MichatBaseActivity {
    public ImageView ivStatusbg;
    public TextView tvCentertitle;
    public ImageView ivTopback;
    public RelativeLayout rlTitlebar;
    public TextView tvPasswordtitle;
    public TextView tvPasswordhint;
    /**
     * A VerificationCodeEditText, so the entry is limited to digits and at most four characters.
     */
    public VerificationCodeEditText vcedpassword;
    public LinearLayout llSetpager;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_young_pwd;
    }

    @Override
    public void initView() {
    }
}
