// Stand-in for the StartApp ad manager, which is not rebuilt here:
// no ad network is linked, so no ad is ever loaded.
package com.jalvonix.libhopebasepro.utilAds;

import android.content.Context;

public class StartappManager {

    private static final StartappManager INSTANCE = new StartappManager();

    public static StartappManager getStartappAds(Context context) {
        return INSTANCE;
    }

    public boolean isStartappAds() {
        return false;
    }
}
