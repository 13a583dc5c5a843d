// Stand-in for the Facebook Audience Network interstitial ad manager, which is not rebuilt here:
// no ad network is linked, so no ad is ever loaded.
package com.jalvonix.libhopebasepro.utilAds;

import android.content.Context;

public class FacebookUtilAds {

    private static final FacebookUtilAds INSTANCE = new FacebookUtilAds();

    public static FacebookUtilAds getFacebookAds(Context context) {
        return INSTANCE;
    }

    public boolean isFacebookInstall() {
        return false;
    }
}
