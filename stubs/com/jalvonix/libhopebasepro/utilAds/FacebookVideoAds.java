// Stand-in for the Facebook Audience Network rewarded video ad manager, which is not rebuilt here:
// no ad network is linked, so no ad is ever loaded.
package com.jalvonix.libhopebasepro.utilAds;

import android.content.Context;

public class FacebookVideoAds {

    private static final FacebookVideoAds INSTANCE = new FacebookVideoAds();

    public static FacebookVideoAds getFBVideoMng(Context context) {
        return INSTANCE;
    }

    public boolean isRewardedVideoAd() {
        return false;
    }
}
