/*
 * Wraps a single private preferences file named after the app package, so every screen that builds
 * its own instance reads and writes the same string values.
 */
package com.eltaria.callhalloween.callmomo.manager;

import android.content.Context;
import android.content.SharedPreferences;

public class UtilSharedPrefer {

    private SharedPreferences sharedPreferences;

    public UtilSharedPrefer(Context context) {
        sharedPreferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public void saveStringSharedPre(String keyName, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(keyName, value);
        // apply updates the shared in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    /**
     * The second argument is returned when the key is absent.
     */
    public String getStringSharedPre(String keyName, String value) {
        return sharedPreferences.getString(keyName, value);
    }
}
