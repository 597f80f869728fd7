/*
 * Lazily created singleton holding one in-memory flag, false until setSaveRegistrationID is
 * called; nothing here persists it, so it resets when the process restarts.
 */
package com.meltevia.common_library.util;

public class RegistrationIDManager {

    private boolean isSaveRegistrationID = false;
    private static RegistrationIDManager mInstance;

    private static final byte[] LOCKER = new byte[0];

    public static RegistrationIDManager getInstance() {
        if (mInstance == null) {
            synchronized (LOCKER) {
                if (mInstance == null) {
                    mInstance = new RegistrationIDManager();
                }
            }
        }
        return mInstance;
    }


    public boolean isSaveRegistrationID() {
        return isSaveRegistrationID;
    }

    public void setSaveRegistrationID(boolean saveRegistrationID) {
        isSaveRegistrationID = saveRegistrationID;
    }
}
