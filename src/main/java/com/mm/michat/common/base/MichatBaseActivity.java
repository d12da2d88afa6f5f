/*
 * Runs a fixed setup order for screens: beforeCreate before the superclass onCreate, then intent
 * data, the title-bar choice, the layout, view binding, initView and initData. Subclasses supply
 * the layout id and initView and may override the other steps. Permission results go to
 * EasyPermissions, whose callbacks do nothing by default.
 */
package com.mm.michat.common.base;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.EasyPermissions;

import unnamed.StatusBarUtil;

/**
 * Base of the app's screens: beforeCreate, the intent data, the layout with its bound views (under
 * the theme's action bar only where hasTitleBar), then initView and initData.
 */
public abstract class MichatBaseActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks {
    /**
     * Permission groups for subclasses to request together.
     */
    public static String[] ReadAndWritePerms = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static String[] LocationPerms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so a subclass can set things that must be in place before
        // the activity is created.
        beforeCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        getIntentData();
        if (!hasTitleBar()) {
            // Window features must be requested before setContentView, so this step comes first.
            supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        setContentView(getLayoutResId());
        // Binding after the layout is set and before initView lets initView use the bound views.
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

    public void initData() {
    }

    /** Colours the status bar; dark asks for dark icons on it. */
    public void showShortToast(String msg) {
        // Shows msg as a short toast on this activity.
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Colours the status bar; without fitSystemWindow the screen draws under it.
     */
    public void setImmersive(int statusBarColor, boolean fitSystemWindow) {
        getWindow().setStatusBarColor(statusBarColor);
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        int under = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        // All other flags are kept: fitSystemWindow true clears both layout flags, and false sets
        // both so the content draws under the status bar.
        decor.setSystemUiVisibility(fitSystemWindow ? flags & ~under : flags | under);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions then calls onPermissionsGranted or onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Empty by default; subclasses override it to react.
     */
    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }
}
