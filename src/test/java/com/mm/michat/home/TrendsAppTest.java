/*
 * Shared setup for trends screens on the fake backend. startHome stores the privacy flags and the
 * signed-in session, then registers the same user with the backend under the device id the app
 * stored, and only then launches. It takes the splash's next started intent to build the
 * HomeActivity. openTrends switches tabs and returns the trends fragment, and loadedList waits for
 * the shown page's trends and lays out its list.
 */
package com.mm.michat.home;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.AppTest;
import com.mm.michat.R;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.home.ui.fragment.NewHallFragment;
import com.mm.michat.home.ui.fragment.NewTrendsListFragment;
import com.mm.michat.login.entity.UserSession;

import org.robolectric.Robolectric;

import backend.BackendServer;
import unnamed.PrefHelper;

/**
 * Starts the app signed in as user 100001 of the given sex, follows the splash to the home screen
 * and opens its trends tab.
 */
public abstract class TrendsAppTest extends AppTest {
    protected static final String ME = "100001";

    protected HomeActivity startHome(String sex) throws Exception {
        // Both flags are stored before launch(), so the splash finds them on its first run.
        new PrefHelper(PrefHelper.defaultName).putBoolean("isagree_privacyalert", true);
        new PrefHelper(PrefHelper.defaultName).putBoolean("isreject_permission", true);
        UserSession.getInstance().saveUserid(ME);
        UserSession.getInstance().saveUserSig("sig");
        UserSession.getInstance().saveUserSex(sex);
        // the backend knows this session, as the home tab's user lists check it
        BackendServer.User user = new BackendServer.User();
        user.userid = ME;
        user.usersig = "sig";
        user.sex = sex;
        // The backend user is keyed by the app's stored device id, and it carries the same id, sig
        // and sex as the session saved above.
        backend.addUser(new PrefHelper(PrefHelper.defaultName).getString("deviceid"), user);
        Activity splash = launch().get();
        // Peeking leaves the home intent in the queue for the next line to take.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent home = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(HomeActivity.class, home).setup().get();
    }

    protected NewHallFragment openTrends(HomeActivity home) {
        home.findViewById(R.id.rb_trends).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The trends tab's fragment is looked up by its tag "trends".
        return (NewHallFragment) home.getSupportFragmentManager().findFragmentByTag("trends");
    }

    /** The shown page's list, once its trends have loaded. */
    protected RecyclerView loadedList(NewHallFragment hall) throws Exception {
        // The page is chosen by the ViewPager's current index, not by a fixed position.
        NewTrendsListFragment page = (NewTrendsListFragment) hall.fragments.get(hall.viewPager.getCurrentItem());
        waitFor(() -> !page.trends.isEmpty());
        RecyclerView list = page.recyclerView;
        // Measuring with 0 (an unspecified spec) and laying out at 1080 by 6000 binds the rows as
        // children, so callers can use getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 6000);
        return list;
    }
}
