/*
 * Holds the library's shared constants: file and URL settings, time patterns, intent action and
 * extra names under KeyIntent, SharedPreferences keys under KeySharePre, and numeric codes for ads
 * and delays. A sender and a receiver, such as AlarmHelper and AlarmBroadCast, match only because
 * both use the same action constant.
 */
package com.jalvonix.libhopebasepro.manager;

import android.os.Environment;

import java.io.File;

public class DataCM {
    /**
     * Used as a null default for preference reads; TextUtils.isEmpty treats it as empty.
     */
    public static final String NULL = null;
    public static final String NULL_SPACE = "";
    /**
     * Read once, when DataCM is first loaded.
     */
    public static final File FILE_STORGE = Environment.getExternalStorageDirectory();
    public static final String FILE_LOGER = "LOGER_DATA.txt";
    public static final String MAKER_DEVELOPER = "https://play.google.com/store/apps/developer?id=";
    public static final String URL_GOOGLE_PLAY = "https://play.google.com/store/apps/details?id=";
    public static final String COMMA = ",";
    public static final String SPACE = " ";
    /**
     * Patterns passed to Util.getCurrentTime; AlarmBroadCast parses the results as integers.
     */
    public static final String TIME_HOUR = "HH";
    public static final String TIME_MINUTE = "mm";
    /**
     * Package-private. Together with the action it identifies AlarmHelper's single PendingIntent,
     * so after a change, an alarm already scheduled under the old code can no longer be cancelled
     * through AlarmHelper.
     */
    static final int REQUEST_CODE_ALARM = 108;
    // Not final, so that a caller can point the update check at another server.
    public static String URL_UPTATE_API = "https://docs.google.com/document/u/0/d/UPDATE_DOCUMENT_ID/export?format=txt";
    /**
     * KEY_PUT for intent
     */
    public class KeyIntent {
        // setup Alarm
        public static final String ACTION_STEUP_ALARM = "ACTION_STEUP_ALARM";
        /**
         * Integer extra that chooses between AlarmBroadCast's two scheduling methods.
         */
        public static final String KEY_STEUP_ALARM = "KEY_STEUP_ALARM";
        // Remove alarm
        public static final String ACTION_REMOVE_ALARM = "ACTION_REMOVE_ALARM";
        // show noti
        public static final String ACTION_GO_NOTIFICATION = "ACTION_GO_NOTIFICATION";
        // tracking Run
        public static final String ACTION_PACKETNAME = "ACTION_PACKETNAME";
        public static final String KEY_PACKETNAME = "KEY_PACKETNAME";
        public static final String KEY_CHECK_SHOW_NOTI_APPS = "KEY_CHECK_SHOW_NOTI_APPS";
        /**
         * Broadcast by ScreenReceiver on screen on; it drives AlarmBroadCast's notification
         * countdown.
         */
        public static final String ACTION_FOR_IS_TIME = "ACTION_FOR_IS_TIME";
        // put for Update APK
        public static final String PUT_UPDATE_APK = "PUT_UPDATE_APK";
    }


    /**
     * KEY shareprefrent
     */
    public class KeySharePre {
        public static final String SDF_REWARD = "SDF_REWARD";
        public static final String SDF_IS_ALARM = "SDF_IS_ALARM";
        public static final String SDF_BANNER = "SDF_BANNER";
        /**
         * SDF_IS_HOUR_ALARM holds the hour last passed to AlarmHelper, and SDF_IS_NOTI_NUMBER
         * holds the remaining countdown.
         */
        public static final String SDF_IS_HOUR_ALARM = "SDF_IS_HOUR_ALARM";
        public static final String SDF_IS_NOTI_NUMBER = "SDF_IS_NOTI_NUMBER";
        // banner Prioritize
        public static final String SDF_BANNER_PRIORITIZE = "SDF_BANNER_PRIORITIZE";
        // click counts
        public static final String SDF_CLICK_APPS = "SDF_CLICK_APPS";
        public static final String SDF_CLICK_BANNER = "SDF_CLICK_BANNER";
        // noti ads apps
        public static final String SDF_NOTI_ADS_APP = "SDF_NOTI_ADS_APP";
        public static final String SDF_NOTI_ADS_APP_ACTIVITY = "SDF_NOTI_ADS_APP_ACTIVITY";
        public static final String SDF_OBJECT_APPS_NOTI = "SDF_OBJECT_APPS_NOTI";
        public static final String SDF_ADS_STYLE = "SDF_ADS_STYLE";
        /**
         * Holds an UpdateAppObject as JSON; the fetch callback writes it, and checkUpdateApp
         * removes it when stale.
         */
        public static final String SDF_UPDATE_APK = "SDF_UPDATE_APK";

    }


    /**
     * String array
     */
    public static String[] arrPacketName = {"com.instagram.android", "com.facebook.orca", "com.google.android.youtube",
            "com.google.android.gm", "com.android.chrome",
            "com.google.android.apps.maps", "com.google.android.keep",
            "com.facebook.katana", "com.android.vending", "com.skype.raider", "com.samsung.android.incallui",
            "com.google.android.apps.youtube.kids",
            "com.facebook.mlite", "com.facebook.lite", "com.facebook.Mentions"
    };
    // Ads Ramdom
    public static final int RAMDOM_ADS_MAX = 10;
    /**
     * Bounds passed to Util.getRandom when the notification countdown restarts.
     */
    public static final int RAMDOM_ADS = 5;
    /**
     * Key used by SharedPreAdsMng.setRadomAds and getRadomAds.
     */
    public static final String KEY_RAMDOM_ADS = "KEY_RAMDOM_ADS";

    // 0 ads http
    // 1 ads app
    // 2 ads account
    public static final int BANNER_WEB = 0;
    public static final int BANNER_APP = 1;
    public static final int BANNER_ACCOUNT_APP = 2;


    public static final String HTTP = "http:";

    /**
     * Extra key that carries ScreenReceiver's screen state, 1 or -1, to ServiceControlZ.
     */
    public static final String INT_QA = "INT_QA";
    public static final int MIN_RD = 0;
    // time delay ads
    public static final int TIME_DELAYED_ADS = 1000;
    public static final int TIME_DELAYED_ADS_SECOND = 3000;
    /**
     * 1000 * 9 evaluates to 9000.
     */
    public static final int TIME_DELAYED_ADS_FIRST = 1000 * 9;

    public static final String CLEAN_ADS = "CLEAN_ADS";

    public static final String ADS_BANNER_API = "https://docs.google.com/document/u/1/d/BANNER_DOCUMENT_ID/export?format=txt";
    public static final String ADS_APP_API = "https://docs.google.com/document/u/1/d/APPS_DOCUMENT_ID/export?format=txt";
    /**
     * Also the name of the private preferences file that SharedPreAdsMng opens.
     */
    public static final String ADS_MODE = "ADS_MODE";
    // value ads start video
    public static final int ADS_FACEBOOK_VIDEO = 0;
    /**
     * RewardedVideoAd has the same value, 2, so a single switch cannot use both as case labels.
     */
    public static final int ADS_FACEBOOK_INTERS = 2;
    // value ads start video
    public static final int RewardedVideoAd = 2;
    public static final int ADS_ADMOB_VIDEO = 1;
    public static final int ADS_ADMOB_INTERS = 3;

}
