/*
 * Logging wrappers that prefix the message with this class's name and write to Logcat only when
 * IS_LOG_SHOW is true. With the flag false, each call logs nothing.
 */
package com.jalvonix.libhopebasepro.manager;

import android.util.Log;

public class UtilLogAds {
    private static final String TAG = UtilLogAds.class.getSimpleName();
    private static final boolean IS_LOG_SHOW = false;

    public static void log_i(String tag, String content) {
        if (IS_LOG_SHOW) {
            Log.i(tag, TAG + "/" + content);
        }
    }

    public static void log_e(String tag, String content) {
        if (IS_LOG_SHOW) {
            Log.e(tag, TAG + "/" + content);
        }
    }
}
