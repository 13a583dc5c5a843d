/*
 * Schedules and cancels one exact wake-up alarm that broadcasts ACTION_GO_NOTIFICATION. The
 * singleton builds a matching PendingIntent each time from that action and REQUEST_CODE_ALARM. As
 * a result, a new schedule replaces any pending alarm, and unschedulePendingIntent can cancel it.
 */
package com.jalvonix.libhopebasepro.manager;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;

public class AlarmHelper {
    private static final String TAG = AlarmHelper.class.getSimpleName();
    private AlarmManager alarmManager;
    /**
     * The context from the first getInstance call; it is kept for the singleton's lifetime and
     * used for every PendingIntent.
     */
    private Context context;
    private static AlarmHelper alarmHelper = null;

    private AlarmHelper(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public static synchronized AlarmHelper getInstance(Context context) {
        if (alarmHelper == null) {
            alarmHelper = new AlarmHelper(context);
        }
        return alarmHelper;
    }

    public void schedulePendingIntent(int hour, int minute) {
        // Only the hour and minute are changed, so seconds and milliseconds keep their current
        // values.
        Calendar calendar = Calendar.getInstance();
        // An hour before the current one is tomorrow's, as when 23:xx wraps to 0.
        if (hour < calendar.get(Calendar.HOUR_OF_DAY)) calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        schedulePendingIntent(calendar.getTimeInMillis(), getPendingIntent());
    }

    public void unschedulePendingIntent() {
        try {
            PendingIntent pendingIntent = getPendingIntent();
            // Cancels both the PendingIntent and the alarm; any exception is only printed.
            pendingIntent.cancel();
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private PendingIntent getPendingIntent() {
        Intent notificationIntent = new Intent(DataCM.KeyIntent.ACTION_GO_NOTIFICATION);
        return PendingIntent.getBroadcast(context, DataCM.REQUEST_CODE_ALARM, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private void schedulePendingIntent(long triggerTimeMillis, PendingIntent pendingIntent) {
        UtilLogAds.log_i(TAG, "triggerTimeMillis: " + triggerTimeMillis + " - pendingIntent: " + pendingIntent);
        // From Android 6.0, setExactAndAllowWhileIdle lets the alarm fire during Doze. From 4.4
        // through 5.1, setExact is needed because set may be batched. On older versions, set is
        // already exact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTimeMillis, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTimeMillis, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, triggerTimeMillis, pendingIntent);
        }
    }
}
