/*
 * Runs as a started foreground service. onCreate posts its ongoing notification and then registers
 * both receivers at run time, and onDestroy unregisters them, so their broadcasts arrive only
 * while the service lives. onStartCommand does no work; START_STICKY asks the system to recreate
 * the service after it is killed, which repeats onCreate and the registrations.
 */
package com.jalvonix.libhopebasepro.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import com.jalvonix.libhopebasepro.R;
import com.jalvonix.libhopebasepro.broadcast.AlarmBroadCast;
import com.jalvonix.libhopebasepro.broadcast.ScreenReceiver;
import com.jalvonix.libhopebasepro.manager.DataCM.KeyIntent;

/**
 * Foreground service that keeps ScreenReceiver and AlarmBroadCast registered while it runs.
 */
public class ServiceControlZ extends Service {
    private static final String CHANNEL_ID = "service_control_channel";
    private static final int NOTIFICATION_ID = 1107;
    private ScreenReceiver screenReceiver;
    private AlarmBroadCast alarmBroadCast;

    @Override
    public void onCreate() {
        super.onCreate();
        // The app's label serves both as the channel's visible name and as the notification title.
        CharSequence appName = getApplicationInfo().loadLabel(getPackageManager());
        // Notification channels exist only from Android O; older versions ignore the channel id
        // passed to the builder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName, NotificationManager.IMPORTANCE_LOW));
        }
        // Calling startForeground in onCreate makes the service foreground from its first moment.
        // A service started with startForegroundService must make this call within a short time.
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_ads_apps)
                .setContentTitle(appName)
                .build());

        screenReceiver = new ScreenReceiver();
        // Screen on and off broadcasts reach only receivers registered at run time, which is why
        // this receiver lives with the service.
        IntentFilter screenFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenFilter.addAction(Intent.ACTION_SCREEN_OFF);
        registerReceiver(screenReceiver, screenFilter);

        alarmBroadCast = new AlarmBroadCast();
        IntentFilter alarmFilter = new IntentFilter();
        // All five custom actions go to the same AlarmBroadCast instance.
        alarmFilter.addAction(KeyIntent.ACTION_PACKETNAME);
        alarmFilter.addAction(KeyIntent.ACTION_STEUP_ALARM);
        alarmFilter.addAction(KeyIntent.ACTION_REMOVE_ALARM);
        alarmFilter.addAction(KeyIntent.ACTION_GO_NOTIFICATION);
        alarmFilter.addAction(KeyIntent.ACTION_FOR_IS_TIME);
        registerReceiver(alarmBroadCast, alarmFilter);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Both receivers registered in onCreate are unregistered before super.onDestroy().
        unregisterReceiver(screenReceiver);
        unregisterReceiver(alarmBroadCast);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses any bind; the service is only started.
        return null;
    }
}
