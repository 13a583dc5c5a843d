// Stand-in for the Facebook Audience Network interstitial ad manager, which is not rebuilt here:
// no ad network is linked, so no ad is ever loaded.
package com.jalvonix.libhopebasepro.utilAds;

import android.content.Context;

public class FacebookUtilAds {

    private static FacebookUtilAds instance;

    private FacebookUtilAds() {
    }

    public static synchronized FacebookUtilAds getFacebookAds(Context context) {
        if (instance == null) {
            instance = new FacebookUtilAds();
        }
        return instance;
    }

    public boolean isFacebookInstall() {
        return false;
    }
}
