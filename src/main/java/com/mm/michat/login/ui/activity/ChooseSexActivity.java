/*
 * Lets a new user pick a sex with two buttons. The choice is saved in UserSession, put in a fresh
 * NewUserInfo and passed under "newUserInfo" to RegisterUserActivity5, and then this screen
 * closes.
 */
package com.mm.michat.login.ui.activity;

import android.content.Intent;
import android.view.View;

import com.mm.michat.R;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.login.entity.NewUserInfo;
import com.mm.michat.login.entity.UserSession;

/**
 * A new user picks a sex ("1" man, "2" woman) before filling in the profile.
 */
public class ChooseSexActivity extends MichatBaseActivity {

    @Override
    public int getLayoutResId() {
        return R.layout.activity_choose_sex;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_man).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("1");
            }
        });
        findViewById(R.id.tv_woman).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose("2");
            }
        });
    }

    /**
     * Empty because the screen needs no data beyond its two buttons.
     */
    @Override
    public void initData() {
    }

    /**
     * For example, tapping tv_woman saves "2" and starts the next screen with a NewUserInfo whose
     * sex is "2" and whose other fields are null.
     */
    private void choose(String sex) {
        UserSession.getInstance().saveUserSex(sex);
        NewUserInfo userInfo = new NewUserInfo();
        userInfo.sex = sex;
        startActivity(new Intent(this, RegisterUserActivity5.class).putExtra("newUserInfo", userInfo));
        // Finishing means Back from the next screen does not return here.
        finish();
    }
}
