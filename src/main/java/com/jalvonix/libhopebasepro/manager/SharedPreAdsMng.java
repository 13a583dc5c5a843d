/*
 * Wraps one private SharedPreferences file, named by DataCM.ADS_MODE, behind a process-wide
 * singleton with typed get and set pairs. Each getter's second argument is the value returned when
 * the key is absent. Each setter saves with apply, which updates memory at once and writes to disk
 * in the background.
 */
package com.jalvonix.libhopebasepro.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreAdsMng {
    private static SharedPreAdsMng preferMngService;
    private SharedPreferences sharedPreferences;

    private SharedPreAdsMng(Context mContext) {
        sharedPreferences = mContext.getSharedPreferences(DataCM.ADS_MODE, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreAdsMng getSharedPre(Context context) {
        if (preferMngService == null) {
            // Only the first caller's context is used; contexts passed in later calls are ignored.
            preferMngService = new SharedPreAdsMng(context);
        }
        return preferMngService;
    }

    // ramdom
    public void setRadomAds(int val) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(DataCM.KEY_RAMDOM_ADS, val);
        editor.apply();
    }

    public int getRadomAds() {
        return sharedPreferences.getInt(DataCM.KEY_RAMDOM_ADS, 0);
    }

    //String
    public void setStringMngService(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // A null value removes the key, so a later read returns its default.
        editor.putString(key, value);
        editor.apply();
    }

    public String getStringMngService(String key, String value) {
        return sharedPreferences.getString(key, value);
    }

    // boolean
    public void setBooleanMngService(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public boolean getBooleanMngService(String key, boolean value) {
        return sharedPreferences.getBoolean(key, value);
    }

    //Int
    public void setIntMngService(String key, int value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, value);
        editor.apply();
    }

    /**
     * Returns a boxed Integer, which callers that assign it to an int unbox.
     */
    public Integer getIntMngService(String key, int value) {
        return sharedPreferences.getInt(key, value);
    }
}
