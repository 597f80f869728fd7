/*
 * Groups the three lists that make up the home page: carousel entries, tab menu entries and the
 * listening feed. Each list is null until set. Unlike its tab menu and feed element types, this
 * class does not implement Serializable.
 */
package com.meltevia.common_library.bean;

import java.util.ArrayList;

/**
 * 首页实体类
 */
public class HomePageEntity {
    private ArrayList<HomeAdvEntity> adv;//首页轮播图实体类
    private ArrayList<HomeBannerTabMenuEntity> tabMenu;//首页tab栏实体类
    private ArrayList<HomeHeadlinesEntity> headlines;//首页大家都在听 实体类

    public ArrayList<HomeAdvEntity> getAdv() {
        return adv;
    }

    public void setAdv(ArrayList<HomeAdvEntity> adv) {
        this.adv = adv;
    }

    public ArrayList<HomeBannerTabMenuEntity> getTabMenu() {
        return tabMenu;
    }

    public void setTabMenu(ArrayList<HomeBannerTabMenuEntity> tabMenu) {
        this.tabMenu = tabMenu;
    }

    public ArrayList<HomeHeadlinesEntity> getHeadlines() {
        return headlines;
    }

    public void setHeadlines(ArrayList<HomeHeadlinesEntity> headlines) {
        this.headlines = headlines;
    }
}
