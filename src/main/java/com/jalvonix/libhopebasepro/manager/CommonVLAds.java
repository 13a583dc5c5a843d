/*
 * Holds the ad-network identifiers as string constants, grouped by network. As compile-time
 * constants they are copied into the classes that use them, so changing one means rebuilding those
 * classes too.
 */
package com.jalvonix.libhopebasepro.manager;

public class CommonVLAds {
    // STARTAPP
    public static final String STARTAPP_ID = "YOUR_STARTAPP_ID";
    // ADMOB
    public static final String ADMOB_BANNER = "YOUR_ADMOB_BANNER_ID";
    public static final String ADMOB_VIDEO = "YOUR_ADMOB_VIDEO_ID";
    public static final String ID_ADMOB_APP = "YOUR_ADMOB_APP_ID";
    public static final String ADMOB_INSTALL = "YOUR_ADMOB_INSTALL_ID";
    // FACEBOOK BANNER + VIDEO + INTERS
    public static final String ID_FACEBOOK_BANNER = "YOUR_FACEBOOK_BANNER_ID";
    public static final String ID_FACEBOOK_VIDEO = "YOUR_FACEBOOK_VIDEO_ID";
    public static final String ID_FACEBOOK_INTERSTITIAL = "YOUR_FACEBOOK_INTERSTITIAL_ID";
}
