/*
 * Gives a ViewPager a fixed list of fragments and takes each tab title from the matching
 * OrderStatusEntity's status description. Because destroyItem only logs, pages that leave the
 * pager's range are not removed from the FragmentManager.
 */
package com.meltevia.common_library.view.activity.my.adpter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.meltevia.common_library.bean.OrderStatusEntity;
import com.meltevia.common_library.util.CommLogUtils;

import java.util.List;

public class OrderCenterFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragmentList;
    private final List<OrderStatusEntity> tabTitles;
    public OrderCenterFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<OrderStatusEntity> tabTitles ) {
        super(fm);
        mFragmentList = fragmentList;
        this.tabTitles = tabTitles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list gives zero pages.
        return mFragmentList != null ? mFragmentList.size():0;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The page count comes from the fragment list only, so tabTitles needs at least as many
        // entries; a null entry shows the text "null".
        OrderStatusEntity orderStatusEntity = tabTitles.get(position);
        return orderStatusEntity !=null ? orderStatusEntity.getStatusDesc():"null";
    }

    // Pages are kept instead of being destroyed
    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        CommLogUtils.i(" destroyItem====== "+position);
    }
}
