/*
 * Supplies fragments and tab titles to a view pager by position. It holds a fragment list that
 * callers can replace, extend or shrink, plus a title array that is copied when set. A position
 * outside either one yields null, so the titles and fragments may differ in length.
 */
package com.meltevia.bbvoice;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {

    private String[] titles;
    private List<Fragment> ftLists = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Out-of-range positions return null instead of throwing IndexOutOfBoundsException.
        if (ftLists != null && ftLists.size() > 0 && position >= 0 && position < ftLists.size()) {
            return ftLists.get(position);
        }else {
            return null;
        }
    }

    @Override
    public int getCount() {
        return ftLists.size();
    }

    public void setData(List<Fragment> ftLists) {
        // Keeps the caller's list itself, not a copy, so later changes the caller makes to that
        // list also change what the pager sees.
        this.ftLists = ftLists;
    }

    public void setTitles(String[] titlesArray) {
        if (titlesArray == null) {
            titlesArray = new String[0];
        }
        // Copies the array so that later writes to the caller's array do not alter the displayed
        // titles.
        titlesArray = Arrays.copyOfRange(titlesArray, 0, titlesArray.length);

        this.titles = titlesArray;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && position >= 0 && position < titles.length) {
            return titles[position];
        }

        return null;
    }


    public void addFragment(Fragment fragment) {
        if (fragment == null) return;
        ftLists.add(fragment);
    }

    public void removeFragment(Fragment fragment) {
        if (fragment == null) return;
        ftLists.remove(fragment);
    }

    public void removeAndaddFragments(@NonNull List<Fragment> baseFragments) {
        ftLists.clear();
        ftLists.addAll(baseFragments);
    }
}
