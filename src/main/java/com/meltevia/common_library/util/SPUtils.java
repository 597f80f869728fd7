/*
 * Wraps one SharedPreferences file with typed getters and setters. A single Editor is made in the
 * constructor and reused by every write. Each put, remove and clear applies it asynchronously
 * right away, while commit writes synchronously. getDefault hands out one shared instance bound to
 * the "app-default" file.
 */
package com.meltevia.common_library.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class SPUtils {

    private static volatile SPUtils sDefaultInstance;
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    /**
     * Double-checked creation on the volatile field. The application context is kept so no
     * Activity is held, and any context passed after the first call is ignored.
     */
    public static SPUtils getDefault(Context context) {
        if (sDefaultInstance == null) {
            synchronized (SPUtils.class) {
                if (sDefaultInstance == null) {
                    sDefaultInstance = new SPUtils(context.getApplicationContext(), "app-default");
                }
            }
        }
        return sDefaultInstance;
    }

    public SPUtils(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName,
                Context.MODE_PRIVATE);
        // The editor is shared by all writers of this instance, so edits from different callers go
        // into the same pending batch before each apply.
        editor = sp.edit();
        editor.apply();
    }

    public void putString(String key, String value) {
        editor.putString(key, value).apply();
    }

    public void commit() {
        editor.commit();
    }

    public String getString(String key) {
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value).apply();
    }

    public int getInt(String key) {
        // Without a default, missing int, long and float keys read as -1, strings as null and
        // booleans as false.
        return getInt(key, -1);
    }

    public int getInt(String key, int defaultValue) {
        return sp.getInt(key, defaultValue);
    }

    public void putLong(String key, long value) {
        editor.putLong(key, value).apply();
    }

    public long getLong(String key) {
        return getLong(key, -1);
    }

    public long getLong(String key, long defaultValue) {
        return sp.getLong(key, defaultValue);
    }

    public void putFloat(String key, float value) {
        editor.putFloat(key, value).apply();
    }

    public float getFloat(String key) {
        return getFloat(key, -1);
    }

    public float getFloat(String key, float defaultValue) {
        return sp.getFloat(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    public void remove(String key) {
        editor.remove(key).apply();
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public void clear() {
        editor.clear().apply();
    }
}
