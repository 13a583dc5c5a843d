/*
 * Specialises LoadApiData with a listener that checks the downloaded ads JSON before caching it.
 * The task is built with a context and an EnIsNoti choice, then executed with the ads URL like any
 * LoadApiData. On the main thread the listener strips a UTF-8 byte order mark, parses the text,
 * and stores the cleaned text rather than the parsed list.
 */
package com.jalvonix.libhopebasepro.asyntask;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonParseException;
import com.jalvonix.libhopebasepro.manager.DataCM.KeySharePre;
import com.jalvonix.libhopebasepro.manager.SharedPreAdsMng;
import com.jalvonix.libhopebasepro.manager.Util;
import com.jalvonix.libhopebasepro.manager.UtilLogAds;
import com.jalvonix.libhopebasepro.object.ObjectAdsNotiData;
import com.jalvonix.libhopebasepro.suggest.EnIsNoti;

import java.util.ArrayList;

/**
 * Reads the ads list at its URL and, when it parses as a non-empty list, caches it where
 * UtilNotification and AlarmBroadCast read it: SDF_NOTI_ADS_APP for IS_NOTI,
 * SDF_NOTI_ADS_APP_ACTIVITY for IS_NOTI_ACTIVITY.
 */
public class LoadAdsNotiData extends LoadApiData {
    private static final String TAG = LoadAdsNotiData.class.getSimpleName();

    public LoadAdsNotiData(final Context context, final EnIsNoti isNoti) {
        super(new OnLoadDataApi() {
            @Override
            public void onLoadApi(String json) {
                // A failed read arrives as null and an empty body as an empty string. Both leave
                // any earlier cache untouched.
                if (TextUtils.isEmpty(json)) {
                    return;
                }
                // The BOM is removed before parsing, and this stripped text is what gets stored.
                String dataAds = Util.removeUTF8BOM(json);
                try {
                    ArrayList<ObjectAdsNotiData> arrAds = Util.ConvertJsonToObjectAds(dataAds);
                    // A null or empty list is not stored, so an earlier non-empty cache survives
                    // such a response.
                    if (arrAds != null && !arrAds.isEmpty()) {
                        String key = isNoti == EnIsNoti.IS_NOTI ? KeySharePre.SDF_NOTI_ADS_APP : KeySharePre.SDF_NOTI_ADS_APP_ACTIVITY;
                        SharedPreAdsMng.getSharedPre(context).setStringMngService(key, dataAds);
                    }
                } catch (JsonParseException e) {
                    // Malformed JSON is only logged, and the cached list stays as it was.
                    UtilLogAds.log_e(TAG, "not an ads list: " + e);
                }
            }
        });
    }
}
