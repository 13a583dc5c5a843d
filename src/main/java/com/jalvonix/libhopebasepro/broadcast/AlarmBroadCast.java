/*
 * Handles the library's ad and alarm broadcasts by switching on the intent action. A click action
 * opens the advertised app's store page and records the click. A setup action works out an hour
 * and minute and hands them to AlarmHelper, and a remove action cancels that alarm. The alarm's
 * own action shows the ads notification. The periodic check action counts down a stored number and
 * shows the notification when the count reaches zero. onReceive loads the shared SharedPreAdsMng
 * first, because the scheduling helpers write through that field.
 */
package com.jalvonix.libhopebasepro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvonix.libhopebasepro.manager.AlarmHelper;
import com.jalvonix.libhopebasepro.manager.DataCM;
import com.jalvonix.libhopebasepro.manager.DataCM.KeyIntent;
import com.jalvonix.libhopebasepro.manager.DataCM.KeySharePre;
import com.jalvonix.libhopebasepro.manager.SharedPreAdsMng;
import com.jalvonix.libhopebasepro.manager.Util;
import com.jalvonix.libhopebasepro.manager.UtilLogAds;
import com.jalvonix.libhopebasepro.manager.UtilNotification;
import com.jalvonix.libhopebasepro.object.ObjectAdsNotiData;
import com.jalvonix.libhopebasepro.utilAdsApps.MethorAdsApps;

public class AlarmBroadCast extends BroadcastReceiver {
    public final static String TAG = AlarmBroadCast.class.getSimpleName();
    /**
     * Set at the top of every onReceive, so setAlarmCurrent and setAlarmMinute, which write
     * through it, never see null when called from there.
     */
    private SharedPreAdsMng preAdsMng;
    private UtilNotification mNotification;
    private MethorAdsApps methorAdsApps;

    @Override
    public void onReceive(Context context, Intent intent) {
        preAdsMng = SharedPreAdsMng.getSharedPre(context);
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                // tracking Ads Noti
                case KeyIntent.ACTION_PACKETNAME:
                    ObjectAdsNotiData objectAdsNotiData = (ObjectAdsNotiData) intent.getSerializableExtra(KeyIntent.KEY_PACKETNAME);
                    // Stays -1 when the extra is absent and is passed unchanged to
                    // addClickNotiAds.
                    int isShowNoti = intent.getIntExtra(KeyIntent.KEY_CHECK_SHOW_NOTI_APPS, -1);
                    if (objectAdsNotiData != null) {
                        Util.ShowAppsStore(context, objectAdsNotiData.getPackageAds());
                        if (methorAdsApps == null) {
                            methorAdsApps = new MethorAdsApps(context);
                        }
                        UtilLogAds.log_e(TAG, "=====OnClick Noti=====\n" + objectAdsNotiData + "\n" + isShowNoti);
                        // The store page opens in every case, but the click is recorded only while
                        // a network is reachable; nothing here records an offline click later.
                        if (Util.networkconection(context)) {
                            methorAdsApps.addClickNotiAds(objectAdsNotiData, isShowNoti);
                        }
                    }

                    break;
                // setup time Alarm
                case KeyIntent.ACTION_STEUP_ALARM:
                    int isSAlarm = intent.getIntExtra(KeyIntent.KEY_STEUP_ALARM, -1);
                    UtilLogAds.log_e(TAG, "ACTION_STEUP_ALARM:  - isSAlarm: " + isSAlarm);
                    // Any value other than 0 or 1, including the -1 default for a missing extra,
                    // schedules nothing.
                    switch (isSAlarm) {
                        case 0:
                            setAlarmCurrent(context);
                            break;
                        case 1:
                            setAlarmMinute(context);
                            break;
                        default:
                            break;
                    }
                    break;
                // Remove Alarm
                case KeyIntent.ACTION_REMOVE_ALARM:
                    // AlarmHelper builds a single alarm PendingIntent, so this cancels the alarm
                    // set by either scheduling method.
                    AlarmHelper.getInstance(context).unschedulePendingIntent();
                    break;
                case KeyIntent.ACTION_GO_NOTIFICATION:
                    UtilLogAds.log_e(TAG, "ACTION_GO_NOTIFICATION");
                    mNotification = new UtilNotification(context);
                    mNotification.showNotiadsApps(context);
                    break;
                // show the ads notification once the stored countdown reaches zero, then restart it
                case DataCM.KeyIntent.ACTION_FOR_IS_TIME:
                    // DataCM.NULL is null, so until ad data is stored TextUtils.isEmpty is true
                    // and the countdown neither moves nor fires.
                    String dataAds = preAdsMng.getStringMngService(KeySharePre.SDF_NOTI_ADS_APP, DataCM.NULL);
                    if (!TextUtils.isEmpty(dataAds)) {
                        int numberNoti = preAdsMng.getIntMngService(KeySharePre.SDF_IS_NOTI_NUMBER, 0);
                        UtilLogAds.log_e(TAG, "numberNoti: " + numberNoti);
                        // Example: a stored 2 becomes 1 and then 0, and the third broadcast shows
                        // the notification and stores a fresh count drawn with bounds
                        // RAMDOM_ADS_MAX and RAMDOM_ADS. With no network at 0 the count stays 0,
                        // so the next broadcast that has a network shows it.
                        if (numberNoti <= 0) {
                            if (Util.networkconection(context)) {
                                mNotification = new UtilNotification(context);
                                mNotification.showNotiadsApps(context);
                                numberNoti = Util.getRandom(DataCM.RAMDOM_ADS_MAX, DataCM.RAMDOM_ADS);
                                preAdsMng.setIntMngService(KeySharePre.SDF_IS_NOTI_NUMBER, numberNoti);
                            }
                        } else {
                            --numberNoti;
                            preAdsMng.setIntMngService(KeySharePre.SDF_IS_NOTI_NUMBER, numberNoti);
                        }
                    }
                    break;
            }
        }

    }

    // start Alarm
    private void setAlarmCurrent(Context context) {
        // The current hour is parsed as an integer; the comparisons below treat 23 as the last
        // hour of the day.
        int isTimeHourNow = Integer.parseInt(Util.getCurrentTime(DataCM.TIME_HOUR));
        int timeHour = isTimeHourNow;
        if (timeHour == 23) {
            timeHour = Util.getRandom(5, 3);
        } else {
            int in = timeHour + 2;
            UtilLogAds.log_e(TAG, "inTime: " + in);
            // Example: at hour 20, in is 22, so the alarm hour is drawn with bounds 22 and 21; at
            // hours 21 and 22, in reaches 23 or 24 and the hour is pinned to 23.
            if (in < 23) {
                timeHour = Util.getRandom(in, timeHour + 1);
            } else {
                timeHour = 23;
            }
        }
        int minuteTime = Util.getRandom(5, 1);
        // At hour 23 nothing is stored or scheduled. Because this check comes after the random
        // draws, those draws still happen, but their results are dropped.
        if (isTimeHourNow == 23) return;
        UtilLogAds.log_e(TAG, "setAlarmCurrent - TIME: " + timeHour + ":" + minuteTime);
        // The chosen hour is saved before scheduling, since AlarmHelper keeps no record of it.
        preAdsMng.setIntMngService(KeySharePre.SDF_IS_HOUR_ALARM, timeHour);
        AlarmHelper.getInstance(context).schedulePendingIntent(timeHour, minuteTime);

    }

    // time minute
    private void setAlarmMinute(Context context) {
        // Schedules the alarm about ten minutes past the current time, moving to the next hour
        // when the minutes would pass 59.
        int currentTime = Integer.parseInt(Util.getCurrentTime(DataCM.TIME_HOUR));
        int minuteTime = Integer.parseInt(Util.getCurrentTime(DataCM.TIME_MINUTE));
        int in = minuteTime + 10;
        int inTime = currentTime + 1;
        // Example: at 14:55, in is 65, so the hour becomes 15 and the minute is drawn with bounds
        // 10 and 1. At 23:55 the hour wraps to 0, which AlarmHelper places on the next day. At
        // 14:20 the hour stays 14 and the minute is drawn with bounds 30 and 20.
        if (in > 59) {
            if (inTime > 23) {
                currentTime = 0;
            } else if (inTime < 23) {
                currentTime = currentTime + 1;
            } else {
                // inTime equals 23 only when the current hour is 22, so this gives the same result
                // as currentTime + 1.
                currentTime = 23;
            }
            minuteTime = Util.getRandom(10, 1);
        } else {
            minuteTime = Util.getRandom(in, minuteTime);
        }
        UtilLogAds.log_e(TAG, "setAlarmMinute - TIME: " + currentTime + ":" + minuteTime);
        preAdsMng.setIntMngService(KeySharePre.SDF_IS_HOUR_ALARM, currentTime);
        AlarmHelper.getInstance(context).schedulePendingIntent(currentTime, minuteTime);
    }
}
