/*
 * Stores a deadline as the given seconds plus boot-relative seconds, so wall-clock changes do not
 * affect it. 30 set at uptime 100 s reads 20 at 110 s.
 */
package com.meltevia.common_library.widget.countdown;

import android.os.SystemClock;

public class TimeBean {
    private long elapsedRealtime;

    public TimeBean(long time) {
        //delay seconds
        elapsedRealtime = time + SystemClock.elapsedRealtime() / 1000;
    }

    public void updateRemainTime(long time){
        elapsedRealtime = time + SystemClock.elapsedRealtime() / 1000;
    }

    public long getRainTime() {
        return elapsedRealtime - SystemClock.elapsedRealtime() / 1000;
    }
}
