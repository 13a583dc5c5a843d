package com.eltaria.callhalloween.callmomo.manager;

/**
 * Holds the preference keys that the call screens share for reading and writing.
 */
public class UtilCommon {
    public static final String KEY_NAME = "KEY_NAME";
    public static final String KEY_PHONE = "KEY_PHONE";
    public static final String TIME_HISTORY = "TIME_HISTORY";

}
