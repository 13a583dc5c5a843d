package com.module.librate.methor;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalvonix.libhopebasepro.manager.Util;

/**
 * Store, share and Facebook helpers for the rate dialogs.
 */
public class UtilMngRate {

    public static int getVersionCode(Context context) {
        return Util.getVersionCode(context);
    }

    public static boolean isCheckNetwork(Context context) {
        return Util.networkconection(context);
    }

    public static void launchMarketMore(Context context, String developID) {
        Util.launchMarketMore(context, developID);
    }

    /**
     * Opens this app's page in the store app, or in a browser when no store app is there.
     */
    public static void utilRate(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(CommonVLRate.MARKET_RATE + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            Util.startWebView(activity, CommonVLRate.MARKET_RATE_SIMPLE + activity.getPackageName());
        }
    }

    public static void shareapps(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, CommonVLRate.MARKET_RATE_SIMPLE + activity.getPackageName());
        activity.startActivity(Intent.createChooser(intent, CommonVLRate.SHARE));
    }

    /**
     * The URI that opens the Facebook page with this id: in the Facebook app when it is
     * installed, else on the web.
     */
    public static String getOpenFacebookIntent(Context context, String id) {
        if (Util.isFaceBookApps(context)) {
            return "fb://page/" + id;
        }
        return "https://www.facebook.com/" + id;
    }
}
