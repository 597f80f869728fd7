/*
 * Reads and writes settings in the private SharedPreferences file named by SP_LIVENESS: boolean
 * flags for init state, hack state, back camera, music tips and random sequence, plus strings for
 * output type, action sequence and complexity. Each typed accessor resolves the preferences from
 * the Context and hands them to the generic saveBoolean, getBoolean, saveString and getString
 * helpers. Those helpers treat a null store as absent, so writes are dropped and reads return the
 * caller's default. Because a null Context yields a null store, the Context-taking accessors
 * tolerate a null Context.
 */
package com.meltevia.common_library.util.face;

import android.content.Context;
import android.content.SharedPreferences;

public class FaceSpUtils {

    /**
     * Name of the preferences file; every Context-taking accessor opens this same file in
     * MODE_PRIVATE, so a value written by one method is seen by the matching getter.
     */
    public static final String SP_LIVENESS = "sp_liveness";

    /**
     * Keys within that file; each key holds one type, and SharedPreferences throws
     * ClassCastException if a key is read as a different type than it was written with.
     */
    public static final String MUSIC_TIP_SWITCH = "music_tips_switch";
    public static final String INIT_STATE = "init_state";
    public static final String IS_HACK = "is_hack";
    public static final String USE_BACK_CAMERA = "use_back_camera";
    public static final String USE_RANDOM_SEQUENCE = "use_random_sequence";
    public static final String OUTPUT_TYPE = "output_type";
    public static final String ACTION_SEQUENCE = "action_sequence";
    public static final String DETECT_COMPLEXITY = "detect_complexity";

    public static void saveInitState(Context context, boolean state) {
        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences(SP_LIVENESS, Context.MODE_PRIVATE) : null;
        saveBoolean(sharedPreferences, INIT_STATE, state);
    }

    /**
     * Reads false when nothing was saved or the Context is null.
     */
    public static boolean getInitState(Context context) {
        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences(SP_LIVENESS, Context.MODE_PRIVATE) : null;
        return getBoolean(sharedPreferences, INIT_STATE, false);
    }

    public static void saveHackState(Context context, boolean isHack) {
        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences(SP_LIVENESS, Context.MODE_PRIVATE) : null;
        saveBoolean(sharedPreferences, IS_HACK, isHack);
    }

    public static boolean getHackState(Context context) {
        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences(SP_LIVENESS, Context.MODE_PRIVATE) : null;
        return getBoolean(sharedPreferences, IS_HACK, false);
    }

    /**
     * Unlike most flags here, this one defaults to true, so with nothing saved or a null Context
     * it reports true.
     */
    public static boolean getUseBackCamera(Context context) {
        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences(SP_LIVENESS, Context.MODE_PRIVATE) : null;
        return getBoolean(sharedPreferences, USE_BACK_CAMERA, true);
    }

    public static void saveMusicTipSwitch(Context context, boolean immobilization) {
        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences(SP_LIVENESS, Context.MODE_PRIVATE) : null;
        saveBoolean(sharedPreferences, MUSIC_TIP_SWITCH, immobilization);
    }

    /**
     * Also defaults to true when unset or when the Context is null.
     */
    public static boolean getMusicTipSwitch(Context context) {
        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences(SP_LIVENESS, Context.MODE_PRIVATE) : null;
        return getBoolean(sharedPreferences, MUSIC_TIP_SWITCH, true);
    }

    public static void saveUseBackCamera(Context context, boolean useBackCamera) {
        SharedPreferences sharedPreferences = context != null ? context.getSharedPreferences(SP_LIVENESS, Context.MODE_PRIVATE) : null;
        saveBoolean(sharedPreferences, USE_BACK_CAMERA, useBackCamera);
    }

    public static void saveUseRandomSequence(Context context, boolean useRandomSequence) {
        saveBoolean(getSharedPreferences(context), USE_RANDOM_SEQUENCE, useRandomSequence);
    }

    public static boolean getUseRandomSequence(Context context) {
        // Defaults to false when unset or when the Context is null.
        return getBoolean(getSharedPreferences(context), USE_RANDOM_SEQUENCE, false);
    }

    public static void saveOutputType(Context context, String outputType) {
        saveString(getSharedPreferences(context), OUTPUT_TYPE, outputType);
    }

    /**
     * defType is returned when the key is unset or the Context is null, so each caller picks its
     * own fallback.
     */
    public static String getOutputType(Context context, String defType) {
        return getString(getSharedPreferences(context), OUTPUT_TYPE, defType);
    }

    public static void saveActionSequence(Context context, String actionSequence) {
        saveString(getSharedPreferences(context), ACTION_SEQUENCE, actionSequence);
    }

    public static String getActionSequence(Context context) {
        // An unset action sequence reads as an empty string rather than null.
        return getString(getSharedPreferences(context), ACTION_SEQUENCE, "");
    }

    public static void saveComplexity(Context context, String complexity) {
        saveString(getSharedPreferences(context), DETECT_COMPLEXITY, complexity);
    }

    public static String getComplexity(Context context, String defType) {
        return getString(getSharedPreferences(context), DETECT_COMPLEXITY, defType);
    }

    /**
     * Lookup used by the later accessors; it opens the same file in the same mode as the inline
     * lookups above and returns null for a null Context.
     */
    private static SharedPreferences getSharedPreferences(Context context) {
        return context != null ? context.getSharedPreferences(SP_LIVENESS, Context.MODE_PRIVATE) : null;
    }

    public static void saveBoolean(SharedPreferences sharedPreferences, String field, boolean value) {
        if (sharedPreferences != null) {
            // commit writes synchronously on the calling thread and its boolean result is ignored,
            // so a failed write goes unreported; a null store makes the call a no-op.
            sharedPreferences.edit().putBoolean(field, value).commit();
        }
    }

    public static boolean getBoolean(SharedPreferences sharedPreferences, String field, boolean defaultValue) {
        // A null store returns defaultValue without touching any file.
        return sharedPreferences != null ? sharedPreferences.getBoolean(field, defaultValue) : defaultValue;
    }

    public static void saveString(SharedPreferences sharedPreferences, String field, String value) {
        if (sharedPreferences != null) {
            // In SharedPreferences a null value removes the key, so later reads fall back to their
            // default.
            sharedPreferences.edit().putString(field, value).commit();
        }
    }

    public static String getString(SharedPreferences sharedPreferences, String field, String defaultValue) {
        return sharedPreferences != null ? sharedPreferences.getString(field, defaultValue) : defaultValue;
    }

}
