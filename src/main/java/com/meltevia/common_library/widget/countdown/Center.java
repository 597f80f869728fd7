package com.meltevia.common_library.widget.countdown;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

/**
 * Countdown centre for list rows: every interval it notifies its registered holders (Observers) on
 * the main thread with a {@link PostionFL} naming the adapter positions to redraw (the visible rows
 * of the bound RecyclerView, widened by extraRows). It also remembers, per key, when that key was
 * first registered, so getLeaveTimeByKey tells how many seconds a row has already counted.
 */
public class Center extends Observable implements ICountDownCenter {

    /**
     * Range of adapter positions, frist to last inclusive, that should redraw on this tick.
     */
    public static class PostionFL {
        public int frist;
        public int last;

        public PostionFL(int frist, int last) {
            this.frist = frist;
            this.last = last;
        }
    }

    private final long mInterval;
    private final boolean mOnlyVisible;
    private final int mExtraRows;

    /** Registered holder to the key it was added under. */
    private final Map<Observer, String> mHolders = new HashMap<>();
    /** Key to the elapsedRealtime (ms) when it was first registered. */
    private final Map<String, Long> mKeyStartTimes = new HashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RecyclerView mRecyclerView;
    private boolean mRunning;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            if (!mRunning) {
                return;
            }
            if (countObservers() == 0) {
                mRunning = false;
                return;
            }
            dispatch();
            mHandler.postDelayed(this, mInterval);
        }
    };

    /**
     * @param interval    tick period in milliseconds
     * @param onlyVisible true: ticks name only the rows the bound RecyclerView shows; false: all rows
     */
    public Center(long interval, boolean onlyVisible) {
        this(interval, onlyVisible, 0);
    }

    /**
     * @param extraRows rows beyond each end of the visible range that also redraw (rows about to
     *                  scroll in stay current)
     */
    public Center(long interval, boolean onlyVisible, int extraRows) {
        mInterval = interval > 0 ? interval : 1000;
        mOnlyVisible = onlyVisible;
        mExtraRows = Math.max(0, extraRows);
    }

    @Override
    public synchronized void addObserver(Observer observer, String des) {
        if (observer == null) {
            return;
        }
        super.addObserver(observer);
        mHolders.put(observer, des);
        if (des != null && !mKeyStartTimes.containsKey(des)) {
            mKeyStartTimes.put(des, SystemClock.elapsedRealtime());
        }
    }

    @Override
    public synchronized void deleteObserver(Observer observer, String des) {
        super.deleteObserver(observer);
        mHolders.remove(observer);
        if (countObservers() == 0) {
            stopCountdown();
        }
    }

    /**
     * Drops every holder and every key's counted time, and stops ticking.
     */
    @Override
    public synchronized void deleteObservers() {
        super.deleteObservers();
        mHolders.clear();
        mKeyStartTimes.clear();
        stopCountdown();
    }

    @Override
    public void startCountdown() {
        if (mRunning || countObservers() == 0) {
            return;
        }
        mRunning = true;
        mHandler.postDelayed(mTick, mInterval);
    }

    @Override
    public void stopCountdown() {
        mRunning = false;
        mHandler.removeCallbacks(mTick);
    }

    @Override
    public synchronized boolean containHolder(Observer observer) {
        return mHolders.containsKey(observer);
    }

    @Override
    public void bindRecyclerView(RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    /**
     * Notifies the holders at once, without waiting for the next tick.
     */
    @Override
    public void notifyAdapter() {
        if (countObservers() > 0) {
            dispatch();
        }
    }

    /**
     * Whole seconds since the key was first registered; 0 for an unknown key.
     */
    @Override
    public synchronized int getLeaveTimeByKey(String userId) {
        Long start = mKeyStartTimes.get(userId);
        if (start == null) {
            return 0;
        }
        return (int) ((SystemClock.elapsedRealtime() - start) / 1000);
    }

    private void dispatch() {
        setChanged();
        notifyObservers(currentRange());
    }

    private PostionFL currentRange() {
        if (mOnlyVisible && mRecyclerView != null
                && mRecyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
            int first = manager.findFirstVisibleItemPosition();
            int last = manager.findLastVisibleItemPosition();
            if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION) {
                return new PostionFL(Math.max(0, first - mExtraRows), last + mExtraRows);
            }
        }
        return new PostionFL(0, Integer.MAX_VALUE);
    }
}
