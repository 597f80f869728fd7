/*
 * Serves a fixed list of fragments to a view pager and picks a pair of tab titles by type. Type 0
 * gives online and local music, 1 gives gifts and backpack, 2 gives room details and online list,
 * and any other value gives today and yesterday.
 */
package com.meltevia.chatroom.view.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class ChatRoomMusicFragmentPagerAdapter extends FragmentPagerAdapter{

    private List<Fragment> mFragmentList;

    private final String[] tabTitles;

    public ChatRoomMusicFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList,int type) {
        super(fm);
        this.mFragmentList = fragmentList;

        // The titles are chosen once, so changing the type means building a new adapter.
        if(type == 0) {
            tabTitles = new String[]{"在线音乐", "本地音乐"};
        }else if(type == 1){
            tabTitles = new String[]{"礼物","背包"};
        }else if(type == 2){
            tabTitles = new String[]{"房间详情","在线列表"};
        }else {
            tabTitles = new String[]{"今日", "昨日"};
        }
    }

    @Override
    public Fragment getItem(int position) {
        return mFragmentList.get(position);
    }

    @Override
    public int getCount() {
        // A null fragment list yields no pages.
        return mFragmentList != null ? mFragmentList.size() : 0;
    }

    @Override
    public int getItemPosition(Object object) {
        // Uses the default, which keeps existing pages in place when the data set changes.
        return super.getItemPosition(object);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Each type has exactly two titles, so only positions 0 and 1 have a title.
        return tabTitles[position];
    }


}
