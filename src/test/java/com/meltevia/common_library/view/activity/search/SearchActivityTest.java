/*
 * Exercises the search screen opened from the home screen's search box: hot words and history, the
 * room and user result tabs, the no-match recommendation, taps on results that open a user page or
 * enter a room, and the new-user discovery list reached through ARouter. Each test starts from a
 * fresh install with the home screen set up in openHomeFromTheStart. openSearch, search and
 * results give the tests the same steps of opening the screen, submitting a keyword and waiting
 * for rows. Result pages are found among the activity's SearchResultFragments, indexed by tab.
 */
package com.meltevia.common_library.view.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevia.bbvoice.AppStart;
import com.meltevia.common_library.R;
import com.meltevia.common_library.aroute.JumpProtocol;
import com.meltevia.common_library.view.activity.LoginActivity;
import com.meltevia.common_library.view.activity.my.discoverynewpeople.DiscoveryNewPeopleActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search from the home screen: hot words, history, room and user results, entering a room; new-user discovery. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * Home screen after the splash, set anew before each test and used to reach search or the me
     * tab.
     */
    private Activity home;

    @Before
    public void openHomeFromTheStart() {
        AppStart.freshInstall();
        AppStart.runSplash();
        home = AppStart.openNextStarted();
    }

    private Activity openSearch() {
        // Tapping the home search box must start SearchActivity; the assertion fails at once
        // otherwise.
        home.findViewById(R.id.fragment_home_ll_big_rect).performClick();
        Activity search = AppStart.openNextStarted();
        assertTrue(search instanceof SearchActivity);
        return search;
    }

    private void search(Activity search, String keyword) {
        ((EditText) search.findViewById(R.id.home_search_et_input)).setText(keyword);
        search.findViewById(R.id.home_search_iv_start_search).performClick();
        // Lets 200 ms pass through AppStart after the search tap, so work the tap schedules can
        // run before results are awaited.
        AppStart.passTime(Duration.ofMillis(200));
    }

    /** The texts of the result page of a tab (0 rooms, 1 users), once its list holds rows. */
    private List<String> results(Activity search, int tab) {
        // Both result pages must have views before one is picked by its tab number.
        AppStart.waitUntil("the result pages", () -> pages(search).size() == 2);
        // The list reference is taken once, then waited on until it has laid out rows.
        RecyclerView list = pages(search).get(tab).mRecyclerView;
        AppStart.waitUntil("the results", () -> list.getChildCount() > 0);
        return AppStart.texts(list);
    }

    private static List<SearchResultFragment> pages(Activity search) {
        List<SearchResultFragment> pages = new java.util.ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) search).getSupportFragmentManager().getFragments()) {
            // Only fragments whose view exists count, so a page not yet made is left out and the
            // size reaches 2 only when both pages are ready.
            if (fragment instanceof SearchResultFragment && fragment.getView() != null) {
                pages.add((SearchResultFragment) fragment);
            }
        }
        return pages;
    }

    @Test
    public void showsHotWordsAndFindsRoomsAndUsersByKeyword() {
        Activity search = openSearch();
        View hot = search.findViewById(R.id.fragment_home_search_ll_hot);
        // The hot words arrive after the screen opens, so the section is awaited until it is shown
        // and holds a loaded word.
        AppStart.waitUntil("the hot words", () -> hot.isShown() && AppStart.texts(hot).contains("Music"));
        assertEquals("[Music, Room 1, Chat corner]",
                AppStart.texts(search.findViewById(R.id.fragment_home_search_tf_hot_flowlayout)).toString());

        search(search, "music");
        // Rooms come from tab 0 and users from tab 1 for the same keyword.
        assertEquals("Music hall", results(search, 0).get(0));
        assertEquals("Owner of Music hall", results(search, 1).get(0));

        // Clearing the input brings back the hot words and the search just made in the history.
        search.findViewById(R.id.home_search_iv_clear_input).performClick();
        View history = search.findViewById(R.id.fragment_home_search_ll_history);
        // Both sections are shown right after clearing, without a wait.
        assertTrue(hot.isShown() && history.isShown());
        assertTrue(AppStart.texts(history).contains("music"));
    }

    @Test
    public void aSearchWithNoMatchRecommendsHotRoomsAndLeadsAVisitorToLogin() {
        Activity search = openSearch();
        search(search, "nothing like this");
        assertEquals("Music hall", results(search, 0).get(0));
        // A keyword with no match still fills the rooms tab with recommended rooms, and that
        // page's no-result view carries the hot-rooms label.
        View noMatch = pages(search).get(0).mSerachUserNoResultRecommendListGoHome;
        assertTrue(noMatch.isShown() && AppStart.texts(noMatch).contains("热门房间"));
        noMatch.performClick();
        // No one is logged in in this test, and tapping the no-result view starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), AppStart.nextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tappingAUserResultOpensTheirPageAndARoomResultAsksForThatRoom() {
        // Storage and audio permissions are granted before any room is entered in this test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        Activity search = openSearch();
        search(search, "Chat corner");
        assertEquals("Chat corner", results(search, 0).get(0));
        ((ViewPager) search.findViewById(R.id.serch_activity_viewpager)).setCurrentItem(1, false);
        results(search, 1);
        AppStart.tap(pages(search).get(1).mRecyclerView.getChildAt(0).findViewById(R.id.ll_item_user));
        // Intents that don't match are used up and the wait retries; String.valueOf turns a
        // missing extra_url into the text "null", so the check can't throw.
        AppStart.waitUntil("the user's page", () -> {
            Intent next = AppStart.nextStartedActivity();
            return next != null && String.valueOf(next.getStringExtra("extra_url")).contains("/h5/MinePage?userId=");
        });
        ((ViewPager) search.findViewById(R.id.serch_activity_viewpager)).setCurrentItem(0, false);
        AppStart.tap(pages(search).get(0).mRecyclerView.getChildAt(0).findViewById(R.id.ll_item_room));
        // Back on the rooms tab, the first room row's tap must lead to room 2001's screen.
        AppStart.waitForRoomScreen("2001");
    }

    @Test
    public void aFoundUserInARoomShowsTheMarkWhoseTapEntersThatRoom() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        // Another user logs in as if from a separate device and joins room 1003's channel through
        // the backend, so the search finds that user inside a room.
        String token = AppStart.logInElsewhere("13800138000").getString("token");
        AppStart.call("/room/setRoomStatus", token, "{\"roomId\":\"1003\",\"argType\":\"joinChannel\"}");
        Activity search = openSearch();
        search(search, "User8000");
        ((ViewPager) search.findViewById(R.id.serch_activity_viewpager)).setCurrentItem(1, false);
        assertEquals("User8000", results(search, 1).get(0));
        // The tap goes to the user's online mark, not to the row, and that leads to room 1003.
        AppStart.tap(pages(search).get(1).mRecyclerView.getChildAt(0).findViewById(R.id.item_user_iv_online));
        AppStart.waitForRoomScreen("1003");
    }

    @Test
    public void discoveryListsTheNewestOtherUsers() {
        home.findViewById(R.id.home_group_button3).performClick();
        home.findViewById(R.id.ll_person_center_userinfo).performClick();
        AppStart.openNextStarted();
        // The same SMS login path as the order test, through the me tab.
        AppStart.logInBySms(AppStart.openNextStarted(), "13900139000");
        // Discovery is opened by its ARouter path instead of by a view tap.
        ARouter.getInstance().build(JumpProtocol.USER_JUMP_URL.FIND_NEW_USER_JUMP_URL).navigation(home);
        Activity discovery = AppStart.openNextStarted();
        assertTrue(discovery instanceof DiscoveryNewPeopleActivity);
        RecyclerView list = discovery.findViewById(R.id.discovery_new_people_recyclerview_list);
        // Waits until the adapter holds 20 users, the count the list loads.
        AppStart.waitUntil("the new users", () -> list.getAdapter().getItemCount() == 20);
        // The first text of the first row is the user's nickname.
        assertEquals("the newest user first", "Companion Mia", AppStart.texts(list.getChildAt(0)).get(0));
    }
}
