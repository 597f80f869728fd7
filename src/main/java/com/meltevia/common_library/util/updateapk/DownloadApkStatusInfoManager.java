package com.meltevia.common_library.util.updateapk;

/**
 * Process-wide singleton holding the result of the app update check: whether the installed
 * version must be updated before the app can be used (1 = forced update pending, 0 = not).
 * It starts at 0 and is not persisted.
 */
public class DownloadApkStatusInfoManager {

    private static DownloadApkStatusInfoManager mInstance;

    private static final byte[] LOCKER = new byte[0];

    private int isShouldForceUpdateApk = 0;

    public static DownloadApkStatusInfoManager getInstance() {
        if (mInstance == null) {
            synchronized (LOCKER) {
                if (mInstance == null) {
                    mInstance = new DownloadApkStatusInfoManager();
                }
            }
        }
        return mInstance;
    }

    public int getIsShouldForceUpdateApk() {
        return isShouldForceUpdateApk;
    }

    public void setIsShouldForceUpdateApk(int isShouldForceUpdateApk) {
        this.isShouldForceUpdateApk = isShouldForceUpdateApk;
    }
}
