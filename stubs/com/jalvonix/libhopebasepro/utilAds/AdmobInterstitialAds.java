// Stand-in for the AdMob interstitial ad manager, which is not rebuilt here:
// no ad network is linked, so no ad is ever loaded.
package com.jalvonix.libhopebasepro.utilAds;

import android.content.Context;

public class AdmobInterstitialAds {

    private static AdmobInterstitialAds instance;

    private AdmobInterstitialAds() {
    }

    public static synchronized AdmobInterstitialAds getAdmob(Context context) {
        if (instance == null) {
            instance = new AdmobInterstitialAds();
        }
        return instance;
    }

    public boolean isAdmobInstall() {
        return false;
    }
}
