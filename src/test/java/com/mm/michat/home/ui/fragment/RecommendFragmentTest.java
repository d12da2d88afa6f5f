/*
 * Robolectric tests for the home screen's RecommendFragment pages, run against a local backend.
 * Each test opens the home screen and picks a tab by index: 0 is the recommend list, 1 is nearby,
 * and 2 is follow. waitFor polls until the asynchronous loads settle. The tests then check adapter
 * rows, view types, the empty and error views, dialogs, toasts and started intents. The backend,
 * the user, the default EventBus and the "common" preferences are shared across tests. A test that
 * stops the server restarts it in finally, so later tests find it running.
 */
package com.mm.michat.home.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.mm.michat.R;
import com.mm.michat.home.entity.UserlistInfo;
import com.mm.michat.home.ui.activity.HomeActivity;
import com.mm.michat.login.entity.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;

import backend.BackendServer;
import unnamed.BoxUserHolder;
import unnamed.DefaultUserHolder;
import unnamed.PrefHelper;
import unnamed.RefreshSearchEvent;
import unnamed.SearchDialog;
import unnamed.SearchEvent;
import unnamed.SessionAdapter;
import unnamed.UserFollowEvent;

/**
 * Uses openHome, page, waitFor, idleFor, pullToRefresh, clickText, backend and user unqualified,
 * so they come from HomeTest or its supertypes.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest extends HomeTest {

    /**
     * Returns the tab's fragment only once its adapter holds at least one row, so callers can
     * assert on a loaded first page.
     */
    private RecommendFragment loaded(HomeActivity home, int index) throws InterruptedException {
        RecommendFragment page = page(home, index);
        waitFor(() -> page.userAdapter.getCount() > 0);
        return page;
    }

    /**
     * Scrolls to the last adapter position and idles 100 ms so that row gets bound. It returns the
     * footer's text when the footer is a TextView, else an empty string, so a non-text footer
     * fails any comparison with the no-more text.
     */
    private static String lastRowText(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idleFor(100);
        // findViewHolderForAdapterPosition gives a holder only for a bound position, which the
        // scroll and idle above provide.
        View footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        return footer instanceof TextView ? ((TextView) footer).getText().toString() : "";
    }

    @Test
    public void recommListShowsRowsByTypeAndPagesToTheEnd() throws Exception {
        HomeActivity home = openHome();
        RecommendFragment page = loaded(home, 0);
        SessionAdapter<UserlistInfo> rows = page.userAdapter;
        // 10 users of page 0 with the live ad, the recommended row and the ad list between them
        assertEquals(13, rows.getCount());
        // The three inserted rows sit at positions 2, 5 and 8 with view types 1, 3 and 2. Ordinary
        // user rows, such as position 0, are type 0. Position 5 is the recommended row, as the
        // check on its userlistInfos below shows.
        assertEquals(1, rows.getViewType(2));
        assertEquals(3, rows.getViewType(5));
        assertEquals(2, rows.getViewType(8));
        assertEquals(0, rows.getViewType(0));
        RecyclerView list = page.recyclerView.getRecyclerView();
        // The type-0 row at position 0 binds as a BoxUserHolder; the nearby tab's rows bind
        // differently.
        assertTrue(list.findViewHolderForAdapterPosition(0) instanceof BoxUserHolder);
        // the recommended row's users are fetched and kept for a minute; a pull refills the list
        // and the row from them
        waitFor(() -> !new PrefHelper("common").getString("recommondData").isEmpty());
        // Scrolls to the recommended row so it is bound before the pull.
        list.scrollToPosition(5);
        idleFor(100);
        pullToRefresh(page.recyclerView);
        // The refresh rebuilds the rows, so the test waits until item 5 has its user list again
        // instead of asserting at once.
        waitFor(() -> rows.getItem(5).userlistInfos != null);
        assertEquals(5, rows.getItem(5).userlistInfos.size());

        // near the end the next page loads; a page under 10 rows ends with "no more"
        waitFor(() -> {
            list.smoothScrollBy(0, 3000);
            idleFor(300);
            return rows.getCount() == 27;
        });
        assertEquals("没有更多了", lastRowText(list));
    }

    @Test
    public void searchFiltersReloadTheListThroughTheSearch() throws Exception {
        HomeActivity home = openHome();
        RecommendFragment page = loaded(home, 0);
        // the next pages keep the filters: each user of 18 to 30 once
        EventBus.getDefault().post(new SearchEvent("18|30", "", ""));
        EventBus.getDefault().post(new RefreshSearchEvent());
        // The filtered first page holds 10 users and no inserted rows; the loop below parses every
        // item's age, so each item must be a user.
        waitFor(() -> page.userAdapter.getCount() == 10);
        RecyclerView list = page.recyclerView.getRecyclerView();
        // Ten rows plus a last page of 7 gives 17; that last page is under 10 rows, so paging
        // stops there.
        waitFor(() -> {
            list.smoothScrollBy(0, 3000);
            idleFor(300);
            return page.userAdapter.getCount() == 17;
        });
        Set<String> ids = new HashSet<>();
        for (UserlistInfo user : page.userAdapter.getAllData()) {
            // HashSet.add returns false on a repeated userid, so a user served on two pages fails
            // here.
            assertTrue(ids.add(user.userid));
            assertTrue(Integer.parseInt(user.age) >= 18 && Integer.parseInt(user.age) <= 30);
        }
        assertEquals("没有更多了", lastRowText(list));

        EventBus.getDefault().post(new SearchEvent("20|30", "广东 广州", "160|175"));
        EventBus.getDefault().post(new RefreshSearchEvent());
        // The area and second range leave 3 users, each with the city in its area.
        waitFor(() -> page.userAdapter.getCount() == 3);
        for (UserlistInfo user : page.userAdapter.getAllData()) {
            assertTrue(user.area.contains("广州"));
        }
        EventBus.getDefault().post(new SearchEvent("18|19", "四川 成都", ""));
        EventBus.getDefault().post(new RefreshSearchEvent());
        // A filter that matches no one shows the empty view with the no-user text.
        waitFor(() -> page.recyclerView.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals("暂无用户", page.emptyUserText.getText().toString());
    }

    @Test
    public void nearbyTabAsksForLocationAndADenialPointsToTheSettings() throws Exception {
        HomeActivity home = openHome();
        // Uses page rather than loaded, because nothing loads before the location permission is
        // answered.
        RecommendFragment page = page(home, 1);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertTrue(java.util.Arrays.asList(request.requestedPermissions).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        // Feeds the request's own code and permissions back with two denials, as the system's
        // result callback would.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        idleFor(100);
        // After the denial the empty view and the no-location layout both show, and an AlertDialog
        // opens.
        assertEquals(View.VISIBLE, page.recyclerView.getEmptyView().getVisibility());
        assertEquals(View.VISIBLE, page.noLocationLayout.getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        clickText(dialog.getWindow().getDecorView(), "很遗憾");
        // Drains every activity start queued so far, so the next intent read is the one the
        // positive button starts.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the permission request's own screen
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        Intent settings = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void withLocationTheNearbyTabListsTheClosestFirst() throws Exception {
        // Grants both location permissions before the home screen opens, so no request is made.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location chengdu = new Location(LocationManager.GPS_PROVIDER);
        chengdu.setLatitude(30.57);
        chengdu.setLongitude(104.07);
        // Gives the fix the current time, and the shadow manager reports it as the GPS provider's
        // last known location with the provider enabled.
        chengdu.setTime(System.currentTimeMillis());
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, chengdu);
        HomeActivity home = openHome();
        RecommendFragment page = loaded(home, 1);
        // The first row is the user in the same area as the fix. Rows here bind as
        // DefaultUserHolder rather than BoxUserHolder.
        assertEquals("四川 成都", page.userAdapter.getItem(0).area);
        assertTrue(page.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0) instanceof DefaultUserHolder);
    }

    @Test
    public void anExpiredSessionSignsInAgain() throws Exception {
        HomeActivity home = openHome();
        RecommendFragment page = loaded(home, 0);
        // Changing the backend's copy of the user's sig leaves the app's stored session
        // mismatched, so the next request is refused.
        user.usersig = "signed-in-elsewhere";
        pullToRefresh(page.recyclerView);
        // On that refusal the app clears the session's userid and restarts at SplashActivity2.
        waitFor(() -> UserSession.getInstance().getUserid().isEmpty());
        Intent restart = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.mm.michat.app.ui.activity.SplashActivity2", restart.getComponent().getClassName());
        // Tested as a bit because the flags may carry other bits too.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }

    @Test
    public void aBannedUserGetsTheBanNotice() throws Exception {
        HomeActivity home = openHome();
        RecommendFragment page = loaded(home, 0);
        // Bans are keyed by the device id kept in the "common" preferences; the value pairs the
        // notice text with the appeal link.
        backend.bans.put(new PrefHelper("common").getString("deviceid"), new String[]{"你的账号因违规已被封禁", "https://www.example.com/appeal"});
        pullToRefresh(page.recyclerView);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The ban dialog cannot be cancelled, and the list shows its error view behind it.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("你的账号因违规已被封禁", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, page.recyclerView.getErrorView().getVisibility());
        // 联系客服 opens the appeal page from the home screen
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idleFor(100);
        Intent appeal;
        // Other activities may be started first, so intents are skipped until the ACTION_VIEW one.
        do {
            appeal = shadowOf(home).getNextStartedActivity();
        } while (!Intent.ACTION_VIEW.equals(appeal.getAction()));
        assertEquals("https://www.example.com/appeal", appeal.getDataString());
    }

    @Test
    public void aNetworkFailureKeepsTheRowsAndSaysSo() throws Exception {
        HomeActivity home = openHome();
        RecommendFragment page = loaded(home, 0);
        // With the server stopped the pull fails to connect. The finally block starts a new server
        // and stores it in backend for the tests after this one.
        backend.stop();
        try {
            pullToRefresh(page.recyclerView);
            waitFor(() -> "网络连接失败，请检查您的网络".equals(ShadowToast.getTextOfLatestToast()));
            // The 13 rows loaded before the failure stay, and the list stays visible.
            assertEquals(13, page.userAdapter.getCount());
            assertEquals(View.VISIBLE, page.recyclerView.getRecyclerView().getVisibility());
        } finally {
            backend = BackendServer.start();
        }
    }

    @Test
    public void scrollingPastTheFirstNumberPromptsTheSearch() throws Exception {
        HomeActivity home = openHome();
        RecommendFragment page = loaded(home, 0);
        RecyclerView list = page.recyclerView.getRecyclerView();
        // Scrolls 600 px and idles 500 ms per pass until the latest dialog is a SearchDialog; by
        // then the reported position has reached 12 or more.
        waitFor(() -> {
            list.smoothScrollBy(0, 600);
            idleFor(500);
            return ShadowDialog.getLatestDialog() instanceof SearchDialog;
        });
        assertTrue(page.lastReportedPos >= 12);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void followTabFollowsTheFollowEvents() throws Exception {
        // Set before the home screen opens, so the value is already stored when the tab loads.
        new PrefHelper("common").putString("FOLLOW_RECOMM", "1");
        HomeActivity home = openHome();
        RecommendFragment page = loaded(home, 2);
        // The follow tab starts with 3 users, under a full page, so the footer shows the no-more
        // text at once.
        assertEquals(3, page.userAdapter.getCount());
        assertEquals("没有更多了", lastRowText(page.recyclerView.getRecyclerView()));
        // an unfollow takes its row out; a refresh asks the backend again
        backend.follows.remove(user.userid + "/200006");
        EventBus.getDefault().post(new UserFollowEvent(false, "200006"));
        assertEquals(2, page.userAdapter.getCount());
        // Clears every follow of this user, so the reload that the null-user follow event triggers
        // comes back empty.
        backend.follows.removeIf(follow -> follow.startsWith(user.userid + "/"));
        EventBus.getDefault().post(new UserFollowEvent(true, null));
        waitFor(() -> page.recyclerView.getEmptyView().getVisibility() == View.VISIBLE);
        assertEquals("暂无关注", page.emptyUserText.getText().toString());
        // Along with the empty text, the layout offering more recommendations appears.
        waitFor(() -> page.ll_more_empty_recommend.getVisibility() == View.VISIBLE);
    }
}
