// Stand-in for the AdMob interstitial ad manager, which is not rebuilt here:
// no ad network is linked, so no ad is ever loaded.
package com.jalvonix.libhopebasepro.utilAds;

import android.content.Context;

public class AdmobInterstitialAds {

    private static final AdmobInterstitialAds INSTANCE = new AdmobInterstitialAds();

    public static AdmobInterstitialAds getAdmob(Context context) {
        return INSTANCE;
    }

    public boolean isAdmobInstall() {
        return false;
    }
}
