/*
 * Static helpers shared across the ad library. They cover device checks (installed packages,
 * connectivity, running services, usage-stats access, the package most recently in the
 * foreground), random numbers and icon picks, Gson parsing of the ad list, and opening toasts,
 * browser pages and store pages. No method keeps state; the only shared data are the two static
 * arrays of icon resources and package names. isAdsMobile combines networkconection with the ready
 * flags of five ad managers, and getShowIconNoti relies on getRandom to return a valid index into
 * arrIconNoti.
 */
package com.jalvonix.libhopebasepro.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalvonix.libhopebasepro.R;
import com.jalvonix.libhopebasepro.object.ObjectAdsNotiData;
import com.jalvonix.libhopebasepro.utilAds.AdmobInterstitialAds;
import com.jalvonix.libhopebasepro.utilAds.AdmobVideoAds;
import com.jalvonix.libhopebasepro.utilAds.FacebookUtilAds;
import com.jalvonix.libhopebasepro.utilAds.FacebookVideoAds;
import com.jalvonix.libhopebasepro.utilAds.StartappManager;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.SortedMap;
import java.util.TreeMap;

public class Util {

    /**
     * Drawable ids from which getShowIconNoti picks one at random; with eight entries it draws
     * getRandom(7, 0), so any index from 0 to 7.
     */
    private static final int[] arrIconNoti = {R.drawable.icon_ads_apps, R.drawable.icon_notifi_a, R.drawable.icon_notifi_b, R.drawable.icon_notifi_c, R.drawable.icon_notifi_d, R.drawable.icon_notifi_e, R.drawable.icon_notifi_f, R.drawable.icon_notifi_g};

    /**
     * Package names checked in array order by isFaceBookApps.
     */
    private static String[] arrFacebookPackages = new String[]{"com.facebook.katana", "com.facebook.lite"};

    /**
     * getPackageInfo throws NameNotFoundException when the package is absent, so reaching the next
     * line means it is installed. Any exception, that one included, leaves the result false and
     * prints a stack trace.
     */
    static boolean isPackageInstalled(String packagename, Context mContext) {
        boolean isInstall = false;
        try {
            PackageManager pm = mContext.getPackageManager();
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            isInstall = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInstall;
    }

    /**
     * A missing ConnectivityManager and the lack of an active network both give false.
     */
    public static boolean networkconection(Context mContext) {
        ConnectivityManager cManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo nInfo = null;
        if (cManager != null) {
            nInfo = cManager.getActiveNetworkInfo();
        }
        return nInfo != null && nInfo.isConnected();
    }

    /**
     * The anonymous TypeToken subclass keeps the generic element type that erasure would drop, so
     * Gson builds ObjectAdsNotiData items rather than maps. Malformed JSON makes Gson throw
     * JsonSyntaxException, which is not caught here.
     */
    public static ArrayList<ObjectAdsNotiData> ConvertJsonToObjectAds(String jsonString) {
        Type type = new TypeToken<ArrayList<ObjectAdsNotiData>>() {
        }.getType();
        return new Gson().fromJson(jsonString, type);
    }

    /**
     * Returns the package name most recently in use, or null when none can be found; every
     * exception is caught and printed, so the method never throws.
     */
    public static String retriveNewApp(Context mContext) {
        String currentApp = null;
        try {
            // From API 22 the answer comes from usage stats, which need the access checked by
            // hasUsageStatsPermission; older versions ask ActivityManager for the top running
            // task.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                UsageStatsManager usm = (UsageStatsManager) mContext.getSystemService(Context.USAGE_STATS_SERVICE);
                long time = System.currentTimeMillis();
                List<UsageStats> applist = null;
                if (usm != null) {
                    // The window reaches back 1000 * 1000 ms from now, that is 1,000,000 ms or
                    // about 16.7 minutes.
                    applist = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY,
                            time - 1000 * 1000, time);
                }
                if (applist != null && applist.size() > 0) {
                    // Keyed by last-used time, so lastKey() is the newest entry; of two entries
                    // with the same timestamp, only the one put in later is kept.
                    SortedMap<Long, UsageStats> mySortedMap = new TreeMap<>();
                    for (UsageStats usageStats : applist) {
                        mySortedMap.put(usageStats.getLastTimeUsed(),
                                usageStats);
                    }
                    if (!mySortedMap.isEmpty()) {
                        currentApp = mySortedMap.get(
                                mySortedMap.lastKey()).getPackageName();
                    }
                }
            } else {
                ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
                if (manager != null) {
                    // getRunningTasks(1) asks for at most the top task; an empty list makes get(0)
                    // throw, which the catch below turns into a null result.
                    ActivityManager.RunningTaskInfo foregroundTaskInfo = manager.getRunningTasks(1).get(0);
                    currentApp = foregroundTaskInfo.topActivity.getPackageName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return currentApp;
    }

    // check có permision lấy usage status của user hay ko
    @SuppressLint("NewApi")
    public static boolean hasUsageStatsPermission(Context context) {
        // Starts true, so an exception before the mode is read leaves the method reporting the
        // permission as granted.
        boolean isPermision = true;
        try {
            AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            // A missing AppOpsManager also reports granted.
            int mode = AppOpsManager.MODE_ALLOWED;
            if (appOps != null) {
                mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
                        android.os.Process.myUid(), context.getPackageName());
            }
            // MODE_DEFAULT means no explicit app-op choice, so the manifest permission check
            // decides; any other mode grants only when it is MODE_ALLOWED, so ignored or errored
            // modes give false.
            if (mode == AppOpsManager.MODE_DEFAULT) {
                isPermision = (context.checkCallingOrSelfPermission(Manifest.permission.PACKAGE_USAGE_STATS) == PackageManager.PERMISSION_GRANTED);
            } else {
                isPermision = (mode == AppOpsManager.MODE_ALLOWED);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPermision;
    }

    /**
     * check service đang chạy hay không
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context mContext) {
        // Compares the fully qualified class name with that of each running service; a missing
        // ActivityManager gives false.
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager != null) {
            // Integer.MAX_VALUE as the limit asks for the whole list; on Android 8 and later this
            // call returns only the caller's own services.
            for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (serviceClass.getName().equals(service.service.getClassName())) {
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * get random number in [minRd, maxRd]
     * maxRd : số lớn nhất
     * minRd : số nhỏ nhất
     */
    public static int getRandom(int maxRd, int minRd) {
        // The bound (maxRd - minRd) + 1 makes both ends inclusive: getRandom(7, 0) calls
        // nextInt(8), giving 0 to 7. If maxRd is less than minRd, the bound is zero or negative
        // and nextInt throws IllegalArgumentException.
        return new Random().nextInt((maxRd - minRd) + 1) + minRd;
    }

    public static String getCurrentTime(String timeDevice) {

        // timeDevice is a SimpleDateFormat pattern and an invalid one throws
        // IllegalArgumentException; the time is formatted in the default locale and time zone, so
        // "HH:mm" at 9:05 pm gives "21:05".
        DateFormat dateFormat = new SimpleDateFormat(timeDevice);
        Calendar cal = Calendar.getInstance();

        return dateFormat.format(cal.getTime());
    }

    static int getShowIconNoti() {
        // An upper limit of arrIconNoti.length - 1 keeps the random index inside the array.
        return Util.arrIconNoti[getRandom(arrIconNoti.length - 1, 0)];
    }

    /**
     * hiện thị toast thông báo
     */
    public static void showToastAds(Context context, String msg, int time) {
        // time goes straight to Toast, so it is expected to be Toast.LENGTH_SHORT or
        // Toast.LENGTH_LONG.
        Toast.makeText(context, msg, time).show();
    }

    /**
     * mở link website trên trình duyệt
     */
    public static void startWebView(Context context, String webUrl) {
        // Any failure, such as no app able to open the URL, is caught and only printed; nothing is
        // shown to the user.
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl));
            context.startActivity(browserIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * start AppsStore
     */
    public static void ShowAppsStore(Context mContext, String packagedata) {
        try {
            // The market scheme is handled by an installed store app; without one, startActivity
            // throws ActivityNotFoundException and a toast is shown instead.
            Uri uri = Uri.parse("market://details?id=" + packagedata);
            Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
            // NEW_TASK lets a non-Activity context, such as a service, start the activity.
            myAppLinkToMarket.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * mở trang nhà phát triển trên store
     */
    public static void launchMarketMore(Context mActivity, String developID) {
        // The developer id is appended to the DataCM.MAKER_DEVELOPER prefix to form the store URI.
        Uri uri = Uri.parse(DataCM.MAKER_DEVELOPER + developID);
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            mActivity.startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mActivity, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * showToast quảng cáo
     */
    public static void showToastCustom(Activity context, @DrawableRes int drawableAds) {
        LayoutInflater inflater = context.getLayoutInflater();
        View layout1 = inflater.inflate(R.layout.toast_notifi_ads,
                (ViewGroup) context.findViewById(R.id.toast_custom_ads_root));
        ImageView imvAds = layout1.findViewById(R.id.imv_ads);
        // A zero resource id keeps whatever image the layout defines.
        if (drawableAds != 0)
            imvAds.setImageResource(drawableAds);
        // A toast with a custom view, centred vertically and shown for the long duration.
        Toast toast = new Toast(context);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setView(layout1);
        toast.show();
    }

    /**
     * check ads mobile đã load dữ liệu chưa ?
     * return true chua load dữu liệu
     * return false : đã load dữ liệu thành công
     */
    public static boolean isAdsMobile(Context context) {
        // True only when the device is online and none of the five ad managers reports a loaded
        // ad. Evaluation stops at the first false, so while offline no manager instance is even
        // fetched.
        return Util.networkconection(context) && !AdmobVideoAds.getUtilAdmob(context).isAdmobVideo()
                && !AdmobInterstitialAds.getAdmob(context).isAdmobInstall()
                && !FacebookVideoAds.getFBVideoMng(context).isRewardedVideoAd()
                && !FacebookUtilAds.getFacebookAds(context).isFacebookInstall()
                && !StartappManager.getStartappAds(context).isStartappAds();
    }

    /**
     * Returns true as soon as any package in arrFacebookPackages is installed.
     */
    public static boolean isFaceBookApps(Context context) {
        boolean isFaceapps = false;
        for (String packageFace : arrFacebookPackages) {
            if (Util.isPackageInstalled(packageFace, context)) {
                isFaceapps = true;
                break;
            }
        }
        return isFaceapps;
    }

    public static int getVersionCode(Context context) {
        // Stays -1 when the package lookup fails.
        int versionCode = -1;
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String removeUTF8BOM(String s) {
        String UTF8_BOM = "\uFEFF";
        // Once the string starts with the BOM, replace removes every U+FEFF in it, not only the
        // leading one; a null argument throws NullPointerException.
        if (s.startsWith(UTF8_BOM)) {
            s = s.replace(UTF8_BOM, "");
        }
        return s;
    }
}
