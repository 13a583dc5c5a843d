/*
 * Checks network reachability again on each broadcast and passes the result to the single static
 * listener, when one is set.
 */
package com.jalvonix.libhopebasepro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalvonix.libhopebasepro.manager.Util;

public class ConnectivityReceiver extends BroadcastReceiver {

    /**
     * Static and single: setting a new listener replaces the old one, and while it is null the
     * result is dropped.
     */
    public static ConnectivityReceiverListener connectivityReceiverListener;

    @Override
    public void onReceive(Context context, Intent intent) {
        final boolean isCheckConnected = Util.networkconection(context);
        if (connectivityReceiverListener != null) {
            connectivityReceiverListener.onNetworkConnectionChanged(isCheckConnected);
        }
    }

    public interface ConnectivityReceiverListener {
        void onNetworkConnectionChanged(boolean isConnected);
    }
}
