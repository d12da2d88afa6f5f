package com.mm.michat.common.base;

import android.Manifest;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: beforeCreate, the intent data, the layout with its bound views, then
 * initView and initData.
 */
public abstract class MichatBaseActivity extends AppCompatActivity {
    public static String[] ReadAndWritePerms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] LocationPerms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        getIntentData();
        setContentView(getLayoutResId());
        ButterKnife.bind(this);
        initView();
        initData();
    }

    public void beforeCreate(Bundle savedInstanceState) {
    }

    public boolean hasTitleBar() {
        return true;
    }

    public void getIntentData() {
    }

    public abstract int getLayoutResId();

    public abstract void initView();

    public abstract void initData();

    public void showShortToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }
}
