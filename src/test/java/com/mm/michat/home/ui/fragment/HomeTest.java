/*
 * Sets up the home screen for Robolectric tests from a clean session, and gives subclasses helpers
 * to reach its pages and drive its views. openHome clears shared state, presets prefs, registers a
 * user with the fake backend, and launches the splash. It then builds HomeActivity from the intent
 * the splash starts. Subclasses call openHome first and read user and homeController afterwards;
 * closeHome tears the activity down after each test.
 */
package com.mm.michat.home.ui.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.mm.framework.easyrecyclerview.EasyRecyclerView;
import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.UserSession;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import backend.BackendServer;
import unnamed.PrefHelper;

/**
 * Starts the app as a returning device whose user the backend knows, and follows the splash to the
 * home screen.
 */
public abstract class HomeTest extends AppTest {
    /**
     * Filled in by openHome, so it is null before that call. Tests compare its userid with the
     * headers the app sends.
     */
    protected BackendServer.User user;
    /**
     * Set only by openHome; closeHome checks it for null, so a test that never opened home skips
     * the teardown.
     */
    protected ActivityController<HomeActivity> homeController;

    protected HomeActivity openHome() throws Exception {
        // This static flag would otherwise keep the value an earlier test left in the same class
        // loader.
        MainFragment.searchDialogShown = false;
        UserSession.getInstance().CleanSession();
        // Written before launch() so the splash finds both flags already set when it starts.
        new PrefHelper("common").putBoolean("isagree_privacyalert", true);
        new PrefHelper("common").putBoolean("isreject_permission", true);
        user = new BackendServer.User();
        user.userid = "100001";
        user.usersig = "sig100001";
        user.pwd = "pwd";
        user.usernum = "8100001";
        user.sex = "1";
        // The user is keyed by the device id already stored in the common prefs. It is added
        // before launch so the splash's first request finds it.
        backend.addUser(new PrefHelper("common").getString("deviceid"), user);
        Activity splash = launch().get();
        // peekNextStartedActivity does not consume the intent, so getNextStartedActivity on the
        // next line still returns it.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // setup() runs the activity through create, start and resume and makes it visible, so its
        // fragments exist on return.
        homeController = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        return homeController.get();
    }

    /** Ends the home screen, so its fragments leave the event bus before the next test. */
    @After
    public void closeHome() {
        if (homeController != null) {
            // The lifecycle calls go in Android's order, pause before stop before destroy.
            homeController.pause().stop().destroy();
        }
    }

    protected static MainFragment mainFragment(HomeActivity home) {
        // Depends on MainFragment being added under the tag "first". If it is absent, the cast of
        // null yields null and callers fail later.
        return (MainFragment) home.getSupportFragmentManager().findFragmentByTag("first");
    }

    /** The list page at index, once its first load has come back. */
    protected static RecommendFragment page(HomeActivity home, int index) throws InterruptedException {
        MainFragment main = mainFragment(home);
        ViewPager pager = main.getView().findViewById(R.id.viewPager);
        // With smoothScroll false, the page switch happens at once rather than through a scroll
        // animation.
        pager.setCurrentItem(index, false);
        waitFor(() -> {
            for (Fragment f : main.getChildFragmentManager().getFragments()) {
                // The wait ends only when the visible page also has its userAdapter set, which
                // marks the first load as done.
                if (f instanceof RecommendFragment && f.getUserVisibleHint() && ((RecommendFragment) f).userAdapter != null) {
                    return true;
                }
            }
            return false;
        });
        // The adapter is not checked again here, because the wait above already saw it set.
        for (Fragment f : main.getChildFragmentManager().getFragments()) {
            if (f instanceof RecommendFragment && f.getUserVisibleHint()) {
                return (RecommendFragment) f;
            }
        }
        // Reached only if no visible RecommendFragment remains between the wait and this loop.
        throw new AssertionError();
    }

    protected static void idleFor(long millis) {
        // Advances the main looper's clock by millis and runs every task due in that span, such as
        // delayed hides and animations.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Clicks the view under root that shows text. */
    protected static void clickText(View root, String text) {
        View view = findText(root, text);
        if (view == null) {
            throw new AssertionError("no " + text);
        }
        view.performClick();
    }

    private static View findText(View root, String text) {
        // contentEquals compares characters, so styled text matches as well. The search is
        // depth-first and checks the root before its children in child order.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags the list down from its top, as a pull to refresh. */
    protected static void pullToRefresh(EasyRecyclerView list) {
        // Assumes EasyRecyclerView keeps its SwipeRefreshLayout as its first child.
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) list.getChildAt(0);
        long t = SystemClock.uptimeMillis();
        // Every event shares timestamp t and x = 100. The drag starts at y = 10, then moves in 30
        // px steps from 30 to 900 (30 moves), and lifts at 900, 890 px in all.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 900; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 900, 0));
        // Fails early if the drag did not pass the refresh distance, before the listener is called
        // by hand.
        if (!refresh.isRefreshing()) {
            throw new AssertionError("not pulled");
        }
        // the spinner tells its listener at the end of a view animation, which Robolectric does not draw
        try {
            // Reads the private field by name, so a rename in the library turns into the
            // AssertionError below.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
