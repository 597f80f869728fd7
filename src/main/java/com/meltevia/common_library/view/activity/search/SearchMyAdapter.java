package com.meltevia.common_library.view.activity.search;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pager adapter for the search result tabs: one SearchResultFragment per SearchRequestObject of
 * the list it shares with SearchActivity (the activity fills that list, then calls
 * notifyDataSetChanged). Pages are added and removed with fragment transactions like a
 * FragmentStatePagerAdapter, but keep no saved state, so a new search starts on fresh pages.
 * deletePage(i) drops the i-th page; the pages after it move up.
 */
public class SearchMyAdapter extends PagerAdapter {

    private final FragmentManager mFragmentManager;
    private final ArrayList<SearchRequestObject> mPages;
    private FragmentTransaction mCurTransaction;
    private Fragment mCurrentPrimaryItem;

    public SearchMyAdapter(FragmentManager fm, ArrayList<SearchRequestObject> pages) {
        mFragmentManager = fm;
        mPages = pages;
    }

    @Override
    public int getCount() {
        return mPages.size();
    }

    public void deletePage(int position) {
        if (position < 0 || position >= mPages.size()) {
            return;
        }
        mPages.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        Fragment fragment = SearchResultFragment.newInstance(mPages.get(position));
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        mCurTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (mCurTransaction == null) {
            mCurTransaction = mFragmentManager.beginTransaction();
        }
        mCurTransaction.remove((Fragment) object);
        if (object == mCurrentPrimaryItem) {
            mCurrentPrimaryItem = null;
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != mCurrentPrimaryItem) {
            if (mCurrentPrimaryItem != null) {
                mCurrentPrimaryItem.setMenuVisibility(false);
                mCurrentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            mCurrentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (mCurTransaction != null) {
            mCurTransaction.commitNowAllowingStateLoss();
            mCurTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * A page stays while its request is still in the list (at the request's new index); the page
     * of a deleted or replaced request is removed.
     */
    @Override
    public int getItemPosition(Object object) {
        Bundle args = ((Fragment) object).getArguments();
        Object request = args == null ? null : args.getSerializable("num");
        for (int i = 0; i < mPages.size(); i++) {
            if (mPages.get(i) == request) {
                return i;
            }
        }
        return POSITION_NONE;
    }
}
