// Stand-in for the AdMob rewarded video ad manager, which is not rebuilt here:
// no ad network is linked, so no ad is ever loaded.
package com.jalvonix.libhopebasepro.utilAds;

import android.content.Context;

public class AdmobVideoAds {

    private static AdmobVideoAds instance;

    private AdmobVideoAds() {
    }

    public static synchronized AdmobVideoAds getUtilAdmob(Context context) {
        if (instance == null) {
            instance = new AdmobVideoAds();
        }
        return instance;
    }

    public boolean isAdmobVideo() {
        return false;
    }
}
