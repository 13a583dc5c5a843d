/*
 * Reacts to screen-on and screen-off broadcasts. On screen on it records state 1 and passes it to
 * ServiceControlZ, if that service is already running. It then broadcasts the ACTION_FOR_IS_TIME
 * check that AlarmBroadCast answers with its notification countdown. Screen off only records -1.
 */
package com.jalvonix.libhopebasepro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalvonix.libhopebasepro.manager.DataCM;
import com.jalvonix.libhopebasepro.manager.DataCM.KeyIntent;
import com.jalvonix.libhopebasepro.manager.Util;
import com.jalvonix.libhopebasepro.manager.UtilLogAds;
import com.jalvonix.libhopebasepro.service.ServiceControlZ;

public class ScreenReceiver extends BroadcastReceiver {
    public final static String TAG = ScreenReceiver.class.getSimpleName();
    /**
     * Holds 1 after screen on, -1 after screen off and 0 before either; it is set before
     * sendService, which reads it.
     */
    public int screenOff;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            switch (intent.getAction()) {
                case Intent.ACTION_SCREEN_ON:
                    UtilLogAds.log_i(TAG, "ACTION_SCREEN_ON");
                    screenOff = 1;
                    sendService(context);
                    sendDataAlarm(context);
                    break;
                case Intent.ACTION_SCREEN_OFF:
                    screenOff = -1;
                    break;
            }
        }
    }

    private void sendService(Context context) {
        // Only sends the state to a service that is already running; this method never starts the
        // service itself.
        if (Util.isMyServiceRunning(ServiceControlZ.class, context)) {
            Intent i = new Intent(context, ServiceControlZ.class);
            i.putExtra(DataCM.INT_QA, screenOff);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(i);
            } else {
                context.startService(i);
            }
        }
    }

    // broadcast a request to check whether an ads notification is due
    public static void sendDataAlarm(Context context) {
        // The intent names no component, so it reaches any receiver registered for this action.
        Intent mIntent = new Intent();
        mIntent.setAction(KeyIntent.ACTION_FOR_IS_TIME);
        context.sendBroadcast(mIntent);
    }
}
