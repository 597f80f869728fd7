/*
 * Lazily created singleton holding one long, mLoveValueLastSetTime, which starts at -1 and changes
 * only through its setter.
 */
package com.meltevia.common_library.util;

/**
 *
 * 设置亲密度开启的管理类
 *
 */
public class LoveDepthOpenManager {

    private static LoveDepthOpenManager mInstance;

    /**
     * Creates the instance on the first call and returns it through getmInstance. If setmInstance
     * stores null, the next getInstance builds a fresh instance with the value reset to -1.
     */
    public static LoveDepthOpenManager getInstance() {
        if (mInstance == null) {
            mInstance = new LoveDepthOpenManager();
        }
        return getmInstance();
    }


    private long mLoveValueLastSetTime = -1;

    public static LoveDepthOpenManager getmInstance() {
        return mInstance;
    }

    public static void setmInstance(LoveDepthOpenManager mInstance) {
        LoveDepthOpenManager.mInstance = mInstance;
    }

    public long getmLoveValueLastSetTime() {
        return mLoveValueLastSetTime;
    }

    public void setmLoveValueLastSetTime(long mLoveValueLastSetTime) {
        this.mLoveValueLastSetTime = mLoveValueLastSetTime;
    }


}
