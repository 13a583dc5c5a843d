package com.jalvonix.libhopebasepro.manager;

import android.content.Context;
import android.content.Intent;

public class UtilIntent {

    /**
     * This is an implicit broadcast. Receivers of "ACTION_STEUP_ALARM" read the int under
     * "KEY_STEUP_ALARM".
     */
    public static void setAlarm(Context mContext, int isSteupAlarm) {

        Intent intent = new Intent();
        intent.setAction("ACTION_STEUP_ALARM");
        intent.putExtra("KEY_STEUP_ALARM", isSteupAlarm);
        mContext.sendBroadcast(intent);

    }

}
