/*
 * Shows one notification that promotes an app chosen at random from an ad list cached in shared
 * preferences. The two public entry points differ only in cache key, style flag (1 or 0) and
 * EnIsNoti value. Each parses the cached JSON and picks an entry. It hands that entry to
 * loadIconShowNoti when the package is neither installed nor in the click record; otherwise it
 * passes the entry to MethorAdsApps.addClickNotiAds. When the cache is empty and the device is
 * online, a LoadAdsNotiData task is started instead to fetch the list. loadIconShowNoti downloads
 * the icon with Glide, then builds the notification through a channel on Android 8 and later, or
 * through PugNotification before that; both paths post a broadcast PendingIntent carrying the ad
 * object and style flag.
 */
package com.jalvonix.libhopebasepro.manager;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import br.com.goncalves.pugnotification.notification.PugNotification;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.jalvonix.libhopebasepro.R;
import com.jalvonix.libhopebasepro.asyntask.LoadAdsNotiData;
import com.jalvonix.libhopebasepro.manager.DataCM.KeyIntent;
import com.jalvonix.libhopebasepro.manager.DataCM.KeySharePre;
import com.jalvonix.libhopebasepro.object.ObjectAdsNotiData;
import com.jalvonix.libhopebasepro.suggest.EnIsNoti;
import com.jalvonix.libhopebasepro.utilAdsApps.MethorAdsApps;

import java.util.ArrayList;

public class UtilNotification {

    public static final String TAG = UtilNotification.class.getSimpleName();
    /**
     * The Android 8 path posts every notification under this one id, so a new one replaces any
     * previous one still showing.
     */
    private static final int NOTIFICATION_ID = 250719994;
    private Context mContext;
    private MethorAdsApps methorAdsApps;

    private SharedPreAdsMng preAdsMng;

    /**
     * A single channel id shared by every notification from createNotiAndroidO.
     */
    private static final String NOTIFICATION_CHANNEL_ID = "my_notification_channel";

    public UtilNotification(Context context) {
        mContext = context;
        methorAdsApps = new MethorAdsApps(mContext);
        preAdsMng = SharedPreAdsMng.getSharedPre(mContext);
    }

    public void showNotiadsActivityApps(final Activity mActivity) {
        String dataAds = preAdsMng.getStringMngService(KeySharePre.SDF_NOTI_ADS_APP_ACTIVITY, DataCM.NULL);
        // dataClick holds the record of clicked packages; the contains check below is a substring
        // test on this stored text.
        String dataClick = preAdsMng.getStringMngService(KeySharePre.SDF_CLICK_APPS, DataCM.NULL_SPACE);
        // Both branches need a network, so offline the method does nothing at all.
        if (!TextUtils.isEmpty(dataAds) && Util.networkconection(mActivity)) {
            ArrayList<ObjectAdsNotiData> arrNoti = Util.ConvertJsonToObjectAds(dataAds);
            // An empty list would give getRandom(-1, 0), and nextInt(0) throws: it is dropped
            // from the cache instead, so that the next call fetches the list again.
            if (arrNoti == null || arrNoti.isEmpty()) {
                preAdsMng.setStringMngService(KeySharePre.SDF_NOTI_ADS_APP_ACTIVITY, DataCM.NULL);
                return;
            }
            // getRandom(size - 1, 0) gives an index from 0 to size - 1; for example, three entries
            // give nextInt(3).
            ObjectAdsNotiData objectAdsNotiData = arrNoti.get(Util.getRandom(arrNoti.size() - 1, 0));
            if (objectAdsNotiData != null) {
                boolean isCheckAppInstall = Util.isPackageInstalled(objectAdsNotiData.getPackageAds(), mActivity);
                // Only an app that is not installed and whose package name does not appear in the
                // click record gets a notification, with style 1 marking the activity path;
                // otherwise the entry goes to addClickNotiAds with the same style.
                if (!isCheckAppInstall && !dataClick.contains(objectAdsNotiData.getPackageAds())) {
                    loadIconShowNoti(objectAdsNotiData, 1);
                } else {
                    if (methorAdsApps == null)
                        methorAdsApps = new MethorAdsApps(mActivity);
                    methorAdsApps.addClickNotiAds(objectAdsNotiData, 1);
                }
            }
        } else if (TextUtils.isEmpty(dataAds) && Util.networkconection(mActivity)) {
            // The list is fetched on the shared thread pool rather than the serial AsyncTask
            // executor, so it can run alongside other tasks.
            LoadAdsNotiData task = new LoadAdsNotiData(mActivity, EnIsNoti.IS_NOTI_ACTIVITY);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://ads-config.example/document/export?format=txt");
        }
    }

    /***
     * kiểm tra app quảng cáo đã cài vào máy hay chưa
     * chưa tồn tại sẽ show thông báo
     */
    public void showNotiadsApps(final Context context) {

        // Same flow as showNotiadsActivityApps, but with the SDF_NOTI_ADS_APP cache, style 0 and
        // EnIsNoti.IS_NOTI.
        String dataAds = preAdsMng.getStringMngService(KeySharePre.SDF_NOTI_ADS_APP, DataCM.NULL);
        String dataClick = preAdsMng.getStringMngService(KeySharePre.SDF_CLICK_APPS, DataCM.NULL_SPACE);

        if (!TextUtils.isEmpty(dataAds) && Util.networkconection(context)) {
            ArrayList<ObjectAdsNotiData> arrNoti = Util.ConvertJsonToObjectAds(dataAds);
            // An empty list is dropped here too. It is assumed that no element is null.
            if (arrNoti == null || arrNoti.isEmpty()) {
                preAdsMng.setStringMngService(KeySharePre.SDF_NOTI_ADS_APP, DataCM.NULL);
                return;
            }
            ObjectAdsNotiData objectAdsNotiData = arrNoti.get(Util.getRandom(arrNoti.size() - 1, 0));
            boolean isCheckAppInstall = Util.isPackageInstalled(objectAdsNotiData.getPackageAds(), context);
            if (!isCheckAppInstall && !dataClick.contains(objectAdsNotiData.getPackageAds())) {
                loadIconShowNoti(objectAdsNotiData, 0);
            } else {
                if (methorAdsApps == null)
                    methorAdsApps = new MethorAdsApps(mContext);
                methorAdsApps.addClickNotiAds(objectAdsNotiData, 0);
            }

            // Logs the chosen entry whichever branch was taken.
            UtilLogAds.log_e(TAG, objectAdsNotiData + "");

        } else if (TextUtils.isEmpty(dataAds) && Util.networkconection(context)) {
            LoadAdsNotiData task = new LoadAdsNotiData(context, EnIsNoti.IS_NOTI);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    "https://ads-config.example/document/export?format=txt");
        }
    }

    /***
     * load icon rồi show notification
     */
    private void loadIconShowNoti(final ObjectAdsNotiData objectAdsNotiData, final int isShowNoti) {
        // A null entry is ignored. Glide loads the image asynchronously and calls onResourceReady
        // on the main thread once the bitmap is ready; if the load fails that callback never runs,
        // so no notification is shown.
        if (objectAdsNotiData != null) {
            UtilLogAds.log_e("devlog", objectAdsNotiData.getNameAds() + "\n" + objectAdsNotiData.getUrlIng());
            Glide.with(mContext).asBitmap()
                    .load(objectAdsNotiData.getUrlIng())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Bitmap iconBitmapApp = resource;
                            // Falls back to decoding a random bundled icon.
                            if (iconBitmapApp == null) {
                                iconBitmapApp = BitmapFactory.decodeResource(mContext.getResources(),
                                        Util.getShowIconNoti());
                            }
                            // Android 8 and later need a notification channel, so that path is
                            // split off.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                createNotiAndroidO(objectAdsNotiData, isShowNoti, iconBitmapApp);
                            } else {
                                createNotification(objectAdsNotiData, isShowNoti, iconBitmapApp);
                            }
                        }
                    });
        }
    }

    private void createNotiAndroidO(ObjectAdsNotiData objectAdsNotiData, int styleNoti, Bitmap iconBitmap) {
        UtilLogAds.log_e("devlog", "notification android 8");
        Intent intent = new Intent();
        intent.setAction(KeyIntent.ACTION_PACKETNAME);
        intent.putExtra(KeyIntent.KEY_PACKETNAME, objectAdsNotiData);
        intent.putExtra(KeyIntent.KEY_CHECK_SHOW_NOTI_APPS, styleNoti);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, so a tap delivers the latest ad and its style flag. For putExtra to accept it,
        // ObjectAdsNotiData must be Serializable or Parcelable.
        PendingIntent contentIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Callers reach this method only on API 26 and later, so this is always true here; it
        // keeps the channel API calls behind a version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = "My Notifications";
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // Creating a channel whose id already exists does not replace it, and only its name
            // and description can change afterwards; the lights and vibration set here therefore
            // take effect only on first creation.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, name, importance);
            notificationChannel.setDescription(mContext.getString(R.string.content_notification));
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            notificationChannel.enableVibration(true);
            if (notificationManager != null)
                notificationManager.createNotificationChannel(notificationChannel);
        }

        // From Android 8 the channel's settings govern sound and vibration, so the builder's
        // vibrate pattern and sound are not what the user gets on this path.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID)
                .setVibrate(new long[]{0, 100, 100, 100, 100, 100})
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setSmallIcon(Util.getShowIconNoti())
                .setContentTitle(objectAdsNotiData.getNameAds())
                .setLargeIcon(iconBitmap)
                .setContentIntent(contentIntent).setAutoCancel(true)
                .setContentText(mContext.getString(R.string.content_notification));

        if (notificationManager != null) {
            notificationManager.notify(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * The pre-Android 8 path, built with PugNotification; any exception while building is printed
     * and no notification appears.
     */
    private void createNotification(ObjectAdsNotiData objectAdsNotiData, int styleNoti, Bitmap iconBitmap) {
        try {
            UtilLogAds.log_e("devlog", "show noti ads");
            Intent intent = new Intent();
            intent.setAction(KeyIntent.ACTION_PACKETNAME);
            intent.putExtra(KeyIntent.KEY_PACKETNAME, objectAdsNotiData);
            intent.putExtra(KeyIntent.KEY_CHECK_SHOW_NOTI_APPS, styleNoti);
            PendingIntent contentIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            int icon = Util.getShowIconNoti();
            PugNotification.with(mContext).load().title(objectAdsNotiData.getNameAds()).message(R.string.content_notification)
                    .smallIcon(icon).largeIcon(iconBitmap)
                    .click(contentIntent).flags(Notification.FLAG_AUTO_CANCEL)
                    .flags(Notification.FLAG_NO_CLEAR)
                    .sound(Uri.parse("android.resource://" + mContext.getPackageName() + "/" + R.raw.sound_ads_noti))
                    .autoCancel(true).when(System.currentTimeMillis()).simple().build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
