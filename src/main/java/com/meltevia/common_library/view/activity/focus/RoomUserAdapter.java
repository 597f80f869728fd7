package com.meltevia.common_library.view.activity.focus;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager adapter for the focus tabs: one page per fragment, titled from the matching entry of the
 * titles list. Both lists are shared with the caller, not copied.
 */
public class RoomUserAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> mFragments;
    private final ArrayList<String> mTitles;

    public RoomUserAdapter(FragmentManager fm, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < mTitles.size() ? mTitles.get(position) : "";
    }
}
