// Stand-in for the Facebook Audience Network rewarded video ad manager, which is not rebuilt here:
// no ad network is linked, so no ad is ever loaded.
package com.jalvonix.libhopebasepro.utilAds;

import android.content.Context;

public class FacebookVideoAds {

    private static FacebookVideoAds instance;

    private FacebookVideoAds() {
    }

    public static synchronized FacebookVideoAds getFBVideoMng(Context context) {
        if (instance == null) {
            instance = new FacebookVideoAds();
        }
        return instance;
    }

    public boolean isRewardedVideoAd() {
        return false;
    }
}
