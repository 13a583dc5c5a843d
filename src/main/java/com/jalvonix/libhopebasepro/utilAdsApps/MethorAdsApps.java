package com.jalvonix.libhopebasepro.utilAdsApps;

import android.content.Context;

import com.jalvonix.libhopebasepro.manager.DataCM;
import com.jalvonix.libhopebasepro.manager.DataCM.KeySharePre;
import com.jalvonix.libhopebasepro.manager.SharedPreAdsMng;
import com.jalvonix.libhopebasepro.manager.UtilLogAds;
import com.jalvonix.libhopebasepro.object.ObjectAdsNotiData;

import java.util.Arrays;

/**
 * Records clicked or installed promo apps in SDF_CLICK_APPS, a comma-separated list that
 * UtilNotification checks so that such an app is not offered again.
 */
public class MethorAdsApps {
    private static final String TAG = MethorAdsApps.class.getSimpleName();
    private SharedPreAdsMng preAdsMng;

    public MethorAdsApps(Context context) {
        preAdsMng = SharedPreAdsMng.getSharedPre(context);
    }

    /**
     * isShowNoti is 0 for the notification path and 1 for the activity path.
     */
    public void addClickNotiAds(ObjectAdsNotiData adsNotiData, int isShowNoti) {
        String dataClick = preAdsMng.getStringMngService(KeySharePre.SDF_CLICK_APPS, DataCM.NULL_SPACE);
        String packageAds = adsNotiData.getPackageAds();
        UtilLogAds.log_i(TAG, "addClickNotiAds: " + packageAds + " - isShowNoti: " + isShowNoti);
        if (!Arrays.asList(dataClick.split(DataCM.COMMA)).contains(packageAds)) {
            preAdsMng.setStringMngService(KeySharePre.SDF_CLICK_APPS, dataClick + packageAds + DataCM.COMMA);
        }
    }
}
