/*
 * Decides whether a once-per-day popup is due by saving today's date as text and comparing it with
 * the date on the next check. Through SPUtils it also persists a game-popup config value with its
 * exists flag, and an explore flag that can only be set to true here. Two values, the battery
 * option and mIsChat, live only in static fields. They are not persisted and so last only as long
 * as the process. The singleton is created lazily, with a null check inside a lock on LOCKER.
 */
package com.meltevia.common_library.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;

public class YouthModelManager {
    /**
     * Zero-length array that serves only as the monitor for getInstance.
     */
    private static final byte[] LOCKER = new byte[0];
    private static YouthModelManager mInstance;
    public final static String KEY_YOUTH_MODEL_ID = "KEY_YOUTH_MODEL_ID";
    private static String mLastApkVersion,mLastPopDate;
    private static int mIsChat;
    private static boolean mBatteryOption;
    private final static String KEY_HOME_GAME_POP_CONFIG_URL = "KEY_HOME_GAME_POP_CONFIG_URL"; // background json

    private final static String KEY_HOME_GAME_POP_CONFIG_EXISTS = "KEY_HOME_GAME_POP_CONFIG_EXISTS";  // json

    private final static String KEY_EXPLORE_POP_FLAG = "KEY_EXPLORE_POP_FLAG";

    /**
     * The first call creates the instance inside the lock, with a second null check so that two
     * threads racing past the first check still create only one; later calls return the same
     * object.
     */
    public static YouthModelManager getInstance() {
        if (mInstance == null) {
            synchronized (LOCKER) {
                if (mInstance == null) {
                    mInstance = new YouthModelManager();
                }
            }
        }
        return mInstance;
    }


    /**
     * Saves today's date as the last popup day, so isNeedPopYouthModelData returns false for the
     * rest of the day. If the date could not be formatted, the stored value is left as it was.
     */
    public void setLastApkVersionLastPopDate() {
        String lastDate = getTodayYouthModelDate();
        if (!TextUtils.isEmpty(lastDate)) {

            SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_YOUTH_MODEL_ID, lastDate);

            SPUtils.getDefault(ContextUtils.getContext()).commit();

        }
    }

    /**
     * A new SimpleDateFormat is built on each call, using the device's default time zone and the
     * pattern yyyy-MM-dd; any exception gives null.
     */
    public String getTodayYouthModelDate(){
        try {
            long currenTime = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String date = simpleDateFormat.format(currenTime);
            if(TextUtils.isEmpty(date)){
                return null;
            }else {
                CommLogUtils.e("XXX","date="+date);
                return date;
            }
        }catch (Exception e) {
            return null;
        }
    }

    public boolean isNeedPopYouthModelData() {
        String lastDate =  SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_YOUTH_MODEL_ID, "");
        CommLogUtils.e("XXX","lastYouthModelData="+lastDate);
        // The popup is skipped only when a stored date exists and equals today's text, ignoring
        // case. An empty stored value, an older day, or a null today string all lead to true.
        if(!TextUtils.isEmpty(lastDate)&&lastDate.equalsIgnoreCase(getTodayYouthModelDate())){
            CommLogUtils.e("XXX","不需要 弹窗 青少年模式");
            return false;
        }else {
            CommLogUtils.e("XXX","需要弹窗 青少年模式");
            return true;
        }

    }

    /**
     * Writing "" makes the next isNeedPopYouthModelData call return true.
     */
    public void testModifyLastApkVersionLastPopDate() {
        SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_YOUTH_MODEL_ID, "");
        SPUtils.getDefault(ContextUtils.getContext()).commit();
    }

    public static boolean ismBatteryOption() {
        return mBatteryOption;
    }

    public static void setmBatteryOption(boolean mBatteryOption) {
        YouthModelManager.mBatteryOption = mBatteryOption;
    }

    /**
     * A non-empty value is stored with the given flag. For null or empty input, "" and false are
     * stored whatever jsonExists says, so getGameConfig then returns null.
     */
    public static void setGameConfig(String back,boolean jsonExists){
        if(!TextUtils.isEmpty(back)){
            SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_HOME_GAME_POP_CONFIG_URL, back);
            SPUtils.getDefault(ContextUtils.getContext()).putBoolean(KEY_HOME_GAME_POP_CONFIG_EXISTS,jsonExists);
            SPUtils.getDefault(ContextUtils.getContext()).commit();
        }else{
            SPUtils.getDefault(ContextUtils.getContext()).putString(KEY_HOME_GAME_POP_CONFIG_URL, "");
            SPUtils.getDefault(ContextUtils.getContext()).putBoolean(KEY_HOME_GAME_POP_CONFIG_EXISTS, false);
            SPUtils.getDefault(ContextUtils.getContext()).commit();
        }
    }

    public static String getGameConfig(){
        // The literal key has the same text as KEY_HOME_GAME_POP_CONFIG_EXISTS, so it reads the
        // flag that setGameConfig writes.
        Boolean isExists = SPUtils.getDefault(ContextUtils.getContext()).getBoolean("KEY_HOME_GAME_POP_CONFIG_EXISTS", false);
        // Returns the stored value only when the flag is true and the string is non-empty; in
        // every other case it returns null.
        if(isExists){
            String backgroundName = SPUtils.getDefault(ContextUtils.getContext()).getString(KEY_HOME_GAME_POP_CONFIG_URL,"");
            if(!TextUtils.isEmpty(backgroundName)){
                return backgroundName;
            }else{
                return null;
            }
        }else{
            return null;
        }
    }

    public  int getmIsChat() {
        return mIsChat;
    }

    /**
     * mIsChat is static, so this instance setter changes the value for every caller of getmIsChat.
     */
    public  void setmIsChat(int mIsChat) {
        this.mIsChat = mIsChat;
    }

    public static boolean getExploreFlag(){
        return SPUtils.getDefault(ContextUtils.getContext()).getBoolean(KEY_EXPLORE_POP_FLAG, false);
    }

    public static void setExploreFlag(){
        SPUtils.getDefault(ContextUtils.getContext()).putBoolean(KEY_EXPLORE_POP_FLAG,true);
        SPUtils.getDefault(ContextUtils.getContext()).commit();
    }



}
