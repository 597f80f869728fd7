/*
 * Contract for a countdown hub where Observer holders register under a description, one countdown
 * runs for all, a bound RecyclerView gets refreshed, and remaining time is queried by key.
 */
package com.meltevia.common_library.widget.countdown;

import android.support.v7.widget.RecyclerView;

import java.util.Observer;

public interface ICountDownCenter {
    /**
     * 增加需要倒计时的最低层holder
     */
    void addObserver(Observer observer, String des);

    /**
     * 删除倒计时holder
     */
    void deleteObserver(Observer observer,String des);

    void deleteObservers();

    void startCountdown();

    void stopCountdown();

    boolean containHolder(Observer observer);

    void bindRecyclerView(RecyclerView recyclerView);

    void notifyAdapter();

    int getLeaveTimeByKey(String userId);
}
