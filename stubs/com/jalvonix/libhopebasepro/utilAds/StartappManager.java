// Stand-in for the StartApp ad manager, which is not rebuilt here:
// no ad network is linked, so no ad is ever loaded.
package com.jalvonix.libhopebasepro.utilAds;

import android.content.Context;

public class StartappManager {

    private static StartappManager instance;

    private StartappManager() {
    }

    public static synchronized StartappManager getStartappAds(Context context) {
        if (instance == null) {
            instance = new StartappManager();
        }
        return instance;
    }

    public boolean isStartappAds() {
        return false;
    }
}
