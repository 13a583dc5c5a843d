/*
 * Shared string constants: the preference file name, stored keys, button labels, and URL prefixes
 * that expect an app or developer id appended.
 */
package com.module.librate.methor;

public class CommonVLRate {
    public static final String GMAIL_PT = "";
    /**
     * Prefix for a market URI; appending a package name such as "com.example.app" gives a store
     * details link for that app.
     */
    public static final String MARKET_RATE = "market://details?id=";
    public static final String RATE = "Rate";
    public static final String LATE = "Late";
    public static final String FACEBOOK = "Facebook";
    public static final String SHARE = "Share";
    public static final String MORE = "More";
    public static final String VERSION_CODE = "VERSION_CODE";
    public static final String RATE_DIALOG = "RATE_DIALOG";
    public static final String ID_DEVELOPER = "ID_DEVELOPER";
    public static final String MAKER_DEVELOPER = "https://play.google.com/store/apps/developer?id=";
    public static final String ID_FACEBOOK = "ID_FACEBOOK";
    public static final String MARKET_RATE_SIMPLE = "https://play.google.com/store/apps/details?id=";
}
