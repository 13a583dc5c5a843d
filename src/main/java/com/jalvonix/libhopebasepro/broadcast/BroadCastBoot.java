/*
 * Starts ServiceControlZ on every broadcast this receiver gets, whatever its action.
 */
package com.jalvonix.libhopebasepro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.jalvonix.libhopebasepro.service.ServiceControlZ;

public class BroadCastBoot extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent mIntent = new Intent(context, ServiceControlZ.class);
        // From Android 8.0 a service started from the background must use startForegroundService,
        // which requires it to call startForeground soon after.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(mIntent);
        } else {
            context.startService(mIntent);
        }
    }
}
