package com.module.librate.methor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Holds the private "RATE_DIALOG" preferences; every setter persists with apply(), which returns
 * before the write reaches disk.
 */
public class SharedPreferRateMng {
    private static SharedPreferRateMng preferMngService;

    private SharedPreferences sharedPreferences;

    /**
     * The constructor is public, so extra instances may exist; they all read and write the same
     * file.
     */
    public SharedPreferRateMng(Context mContext) {
        sharedPreferences = mContext.getSharedPreferences(CommonVLRate.RATE_DIALOG, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. The context of the
     * first call decides which preferences are used.
     */
    public synchronized static SharedPreferRateMng getSharedPre(Context context) {
        if (preferMngService == null) {
            preferMngService = new SharedPreferRateMng(context);
        }
        return preferMngService;
    }

    public void setStringMngService(String key, String valune) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, valune);
        editor.apply();
    }

    public String getStringMngService(String key, String valune) {
        return sharedPreferences.getString(key, valune);
    }

    public void setBooleanMngService(String key, boolean valune) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, valune);
        editor.apply();
    }

    public boolean getBooleanMngService(String key, boolean valune) {
        return sharedPreferences.getBoolean(key, valune);
    }

    public void setIntMngService(String key, int valune) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, valune);
        editor.apply();
    }

    /**
     * Never returns null: the key's default is used when the key is absent.
     */
    public Integer getIntMngService(String key, int valune) {
        return sharedPreferences.getInt(key, valune);
    }
}
