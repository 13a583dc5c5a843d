// Stand-in for the AdMob rewarded video ad manager, which is not rebuilt here:
// no ad network is linked, so no ad is ever loaded.
package com.jalvonix.libhopebasepro.utilAds;

import android.content.Context;

public class AdmobVideoAds {

    private static final AdmobVideoAds INSTANCE = new AdmobVideoAds();

    public static AdmobVideoAds getUtilAdmob(Context context) {
        return INSTANCE;
    }

    public boolean isAdmobVideo() {
        return false;
    }
}
