/*
 * Hosts the home tabs as fragments in fl_content, chosen by a RadioGroup whose buttons carry tab
 * names as tags. getIntentData sets defaultTab from the intent, and initView checks the matching
 * button and shows that tab. Each later check calls showTab, which hides every fragment, shows or
 * creates the chosen one and posts tab events. defaultTab is public and static, so it is shared
 * across instances. EventBus registration spans onCreate to onDestroy.
 */
package com.mm.michat.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.mm.michat.R;
import com.mm.michat.chat.ui.activity.SessionListActivity;
import com.mm.michat.common.base.MichatBaseActivity;
import com.mm.michat.home.ui.fragment.MainFragment;
import com.mm.michat.home.ui.fragment.NewHallFragment;
import com.mm.michat.liveroom.fragment.LiveTakeTwoAudiceFragment2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.ConfigManager;
import unnamed.EmbargoEvent;
import unnamed.FirstShowEvent;
import unnamed.FirstTabEvent;
import unnamed.RoomChangeEvent;
import unnamed.UrlRouter;

/**
 * The home screen: one tab shown at a time, "first" unless the intent names another; the 消息
 * entry beside the tabs opens the conversations.
 */
public class HomeActivity extends MichatBaseActivity {
    public static final String EXTRA_TAB = "tab";
    /** The tab on show. */
    public static String defaultTab = "first";

    private RadioGroup rgTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** The ban notice's contact button: its link opens through the app's routes. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EmbargoEvent event) {
        UrlRouter.open(event.url, this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }

    @Override
    public void getIntentData() {
        String tab = getIntent().getStringExtra(EXTRA_TAB);
        // A missing extra falls back to "first"; any other name is kept as given.
        defaultTab = tab == null ? "first" : tab;
    }

    @Override
    public void initView() {
        rgTabs = findViewById(R.id.rg_tabs);
        // The button is checked before the change listener is attached, so this check does not
        // call showTab a second time.
        rgTabs.check(tabButton(defaultTab));
        showTab(defaultTab);
        rgTabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                View button = findViewById(checkedId);
                showTab((String) button.getTag());
            }
        });
        findViewById(R.id.tv_messages).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, SessionListActivity.class));
            }
        });
    }

    @Override
    public void initData() {
    }

    private int tabButton(String tab) {
        View button = rgTabs.findViewWithTag(tab);
        // Buttons are found by their tag. A name with no matching button falls back to the first
        // tab's button id.
        return button == null ? R.id.rb_first : button.getId();
    }

    /**
     * Shows the tab's fragment, made on its first showing, and hides the others.
     */
    public void showTab(String tab) {
        // Recorded first so that postTabShown, here or in a later onResume, reports this tab.
        defaultTab = tab;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Every fragment the manager holds is hidden, including the one about to be shown again;
        // the show call below reverses that within the same transaction.
        for (Fragment fragment : manager.getFragments()) {
            transaction.hide(fragment);
        }
        Fragment fragment = manager.findFragmentByTag(tab);
        // Fragments are tagged with their tab name, so each tab is built once and reused
        // afterwards. A name createTabFragment does not know gets no fragment, leaving every tab
        // hidden.
        if (fragment == null) {
            fragment = createTabFragment(tab);
            if (fragment != null) {
                transaction.add(R.id.fl_content, fragment, tab);
            }
        } else {
            transaction.show(fragment);
        }
        // Commits even after state has been saved; a change committed that way can be lost if the
        // activity is restored.
        transaction.commitAllowingStateLoss();
        EventBus.getDefault().post(new FirstTabEvent(tab));
        EventBus.getDefault().post(new FirstShowEvent(tab));
        // While resumed, pending transactions run now, so a newly added fragment exists before the
        // event is posted. Before resume, onResume posts it instead.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            manager.executePendingTransactions();
            postTabShown();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        postTabShown();
    }

    /** Tells the tabs which one is on show; the video-chat tab plays only while it is. */
    private void postTabShown() {
        // The live tab is reported as "videochat"; others go out under their own name, for example
        // "trends".
        EventBus.getDefault().post(new RoomChangeEvent("live".equals(defaultTab) ? "videochat" : defaultTab));
    }

    private Fragment createTabFragment(String tab) {
        if ("first".equals(tab)) {
            // The first tab also gets the status bar height; live and trends get the system
            // parameters and 0.
            return MainFragment.newInstance(ConfigManager.getInstance().getSysParam(), statusBarHeight());
        }
        if ("live".equals(tab)) {
            return LiveTakeTwoAudiceFragment2.create(ConfigManager.getInstance().getSysParam(), 0);
        }
        if ("trends".equals(tab)) {
            return NewHallFragment.newInstance(ConfigManager.getInstance().getSysParam(), 0);
        }
        return null;
    }

    private int statusBarHeight() {
        // getIdentifier returns 0 when the platform has no dimension of that name, which yields a
        // height of 0.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? getResources().getDimensionPixelSize(id) : 0;
    }
}
