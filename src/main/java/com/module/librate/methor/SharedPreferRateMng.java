/*
 * Lazily created singleton over the private SharedPreferences file named by
 * CommonVLRate.RATE_DIALOG, with typed getters that return a caller-given fallback when a key is
 * missing, and setters that commit through apply(), which writes to disk asynchronously.
 */
package com.module.librate.methor;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferRateMng {
    private static SharedPreferRateMng preferMngService;

    private SharedPreferences sharedPreferences;

    /**
     * The constructor is public, so direct instances bypass the singleton, but they open the same
     * named file and so read and write the same stored values.
     */
    public SharedPreferRateMng(Context mContext) {
        sharedPreferences = mContext.getSharedPreferences(CommonVLRate.RATE_DIALOG, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; the preferences come
     * from the first caller's context, and contexts passed later are ignored.
     */
    public synchronized static SharedPreferRateMng getSharedPre(Context context) {
        if (preferMngService == null) {
            preferMngService = new SharedPreferRateMng(context);
        }
        return preferMngService;
    }

    public void setStringMngService(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public String getStringMngService(String key, String value) {
        return sharedPreferences.getString(key, value);
    }

    public void setBooleanMngService(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBooleanMngService(String key, boolean value) {
        return sharedPreferences.getBoolean(key, value);
    }

    public void setIntMngService(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns the stored int boxed as Integer, or the given fallback when the key is absent.
     */
    public Integer getIntMngService(String key, int value) {
        return sharedPreferences.getInt(key, value);
    }
}
