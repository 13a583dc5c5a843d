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
    public void setStringMngService(String key, String valune) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, valune);
        editor.apply();
    }

    public String getStringMngService(String key, String valune) {
        return sharedPreferences.getString(key, valune);
    }

    // boolean
    public void setBooleanMngService(String key, boolean valune) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, valune);
        editor.apply();
    }

    public boolean getBooleanMngService(String key, boolean valune) {
        return sharedPreferences.getBoolean(key, valune);
    }

    //Int
    public void setIntMngService(String key, int valune) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(key, valune);
        editor.apply();
    }

    public Integer getIntMngService(String key, int valune) {
        return sharedPreferences.getInt(key, valune);
    }
}
