/*
 * Static wrappers over android.util.Log that prefix each message with this class's simple name and
 * emit nothing while IS_LOG_SHOW is false.
 */
package com.module.librate.methor;

import android.util.Log;

public class LogRateApps {
    private static final String TAG = LogRateApps.class.getSimpleName();
    /**
     * Because this constant is false, every log_* body is skipped; switching it to true enables
     * output.
     */
    private static final boolean IS_LOG_SHOW = false;

    public static void log_d(String tag, String content) {
        if (IS_LOG_SHOW) {
            Log.d(tag, TAG + "/" + content);
        }
    }

    public static void log_i(String tag, String content) {
        if (IS_LOG_SHOW) {
            Log.i(tag, TAG + "/" + content);
        }
    }

    public static void log_w(String tag, String content) {
        if (IS_LOG_SHOW) {
            Log.w(tag, TAG + "/" + content);
        }
    }

    public static void log_e(String tag, String content) {
        if (IS_LOG_SHOW) {
            Log.e(tag, TAG + "/" + content);
        }
    }

    public static void log_wtf(String tag, String content) {
        if (IS_LOG_SHOW) {
            // The new Error() makes the log entry carry a stack trace of the calling point.
            Log.wtf(tag, TAG + "/" + content, new Error());
        }
    }

    public static void log_v(String tag, String content) {
        if (IS_LOG_SHOW) {
            // As with log_wtf, the Error adds a stack trace to the verbose entry.
            Log.v(tag, TAG + "/" + content, new Error());
        }
    }

}
