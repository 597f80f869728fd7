/*
 * Starts the app from a fresh install through the splash and builds the home screen the splash
 * asks for, then waits for its three channel tabs. A channel's page is reached by setting the home
 * ViewPager and walking nested fragment managers to the channel fragment at that index, and its
 * RecyclerView of rooms is read from there. The tests check the tab titles, the pop-up advert,
 * paging of a channel's rooms, opening a room by a tap, and that a room closed on the backend
 * shows a toast and opens nothing.
 */
package com.meltevia.common_library.view.activity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.meltevia.bbvoice.AppStart;
import com.meltevia.common_library.R;
import com.meltevia.common_library.dialog.HomeAdvDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The home screen from the app's start: channel tabs, the rooms of a channel, a tap on a room. */
@RunWith(RobolectricTestRunner.class)
public class HomeGroupActivityTest {

    private Activity home;

    @Before
    public void openHomeFromTheStart() {
        AppStart.freshInstall();
        AppStart.runSplash();
        Intent next = AppStart.nextStartedActivity();
        assertEquals(HomeGroupActivity.class.getName(), next.getComponent().getClassName());
        home = Robolectric.buildActivity(HomeGroupActivity.class, next).setup().get();
        // Three tabs mean the channel list has come back from the backend, which every test relies
        // on.
        AppStart.waitUntil("the channel tabs", () -> tabs().getTabCount() == 3);
    }

    private TabLayout tabs() {
        return home.findViewById(R.id.fragment_home_tabLayout);
    }

    /** The room list of the channel page on show. */
    private RecyclerView rooms() {
        // pageOfChannel also moves the pager, here to the page it already shows.
        return pageOfChannel(tabs().getSelectedTabPosition()).findViewById(R.id.rv_list);
    }

    private View pageOfChannel(int index) {
        android.support.v4.view.ViewPager pager = home.findViewById(R.id.fragment_home_viewPager);
        pager.setCurrentItem(index, false);
        // The pager must have created more than index child pages before the fragment at that
        // index can be looked up.
        AppStart.waitUntil("the channel page", () -> pager.getChildCount() > index);
        // The chain is home's first fragment, its first child, then that child's fragment at the
        // channel index; it depends on exactly this nesting and on fragments being listed in page
        // order.
        return ((android.support.v4.app.FragmentActivity) home).getSupportFragmentManager().getFragments().get(0)
                .getChildFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void showsTheChannelTabsTheBackendHolds() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs().getTabCount(); i++) {
            titles.add(((TextView) tabs().getTabAt(i).getCustomView().findViewById(R.id.custom_tab_title)).getText().toString());
        }
        // Titles are read from each tab's custom view, in tab order.
        assertEquals("[Recommended, Chat, Music]", titles.toString());
    }

    @Test
    public void showsTheHomePopUpAdvert() {
        // Other dialogs (the loading spinner) may come and go after it, so every dialog shown is looked at.
        AppStart.waitUntil("the pop-up advert", () -> org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog instanceof HomeAdvDialog && dialog.isShowing()));
    }

    @Test
    public void aChannelListLoadsItsSecondPage() {
        // The first page holds 50 rooms; loading more adds 10 for 60 in all.
        AppStart.waitUntil("the first page", () -> rooms().getAdapter().getItemCount() == 50);
        ((SmartRefreshLayout) pageOfChannel(0).findViewById(R.id.srl_fresh)).autoLoadMore();
        AppStart.waitUntil("the second page", () -> rooms().getAdapter().getItemCount() == 60);
    }

    @Test
    public void tappingARoomAsksForThatRoom() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AppStart.waitUntil("the rooms", () -> rooms().getChildCount() > 1);
        // The second row's icon is room 1002, whose room screen the app must start.
        rooms().getChildAt(1).findViewById(R.id.iv_icon).performClick();
        AppStart.waitForRoomScreen("1002");
    }

    @Test
    public void aRoomThatIsGoneIsNotOpened() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        AppStart.waitUntil("the rooms", () -> rooms().getChildCount() > 0);
        // Room 1001, the first row, is closed only after the list has loaded, so the tap asks for
        // a room that no longer exists.
        AppStart.backend().closeRoom("1001");
        rooms().getChildAt(0).findViewById(R.id.iv_icon).performClick();
        AppStart.waitUntil("the failure toast", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("房间不存在", ShadowToast.getTextOfLatestToast());
        // No activity may be started after the refusal.
        assertTrue("no room screen", AppStart.nextStartedActivity() == null);
    }
}
