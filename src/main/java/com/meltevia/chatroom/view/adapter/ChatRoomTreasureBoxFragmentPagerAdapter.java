/*
 * Supplies the pages of a two-tab pager from a fragment list owned by the caller, with two fixed
 * tab titles. getItem returns the list entries directly, and getCount treats a null list as no
 * pages.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * [房间内活动-宝箱]
 */

public class ChatRoomTreasureBoxFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;

    private final String[] tabTitles;

    public ChatRoomTreasureBoxFragmentPagerAdapter(FragmentManager fm, List<Fragment> dataset, int behavior) {
        super(fm);
        mFragmentList = dataset;

        // Titles are matched to pages by index, so the fragment list must be in the same order as
        // these titles.
        tabTitles = new String[]{
                "投放明细", "探险明细"
        };
    }


    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        return mFragmentList != null ? mFragmentList.size() : 0;
    }


    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    /**
     * This method may be called by the ViewPager to obtain a title string
     * to describe the specified page.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        // Only positions 0 and 1 have titles; for any later page in a longer list, this lookup
        // throws ArrayIndexOutOfBoundsException.
        return tabTitles[position];
    }
}
