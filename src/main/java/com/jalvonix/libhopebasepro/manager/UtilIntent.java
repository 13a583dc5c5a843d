/*
 * Sends an implicit broadcast with action ACTION_STEUP_ALARM and isSetupAlarm as an int extra
 * under KEY_STEUP_ALARM, for any receiver registered for that action.
 */
package com.jalvonix.libhopebasepro.manager;

import android.content.Context;
import android.content.Intent;

public class UtilIntent {

    public static void setAlarm(Context mContext, int isSetupAlarm) {

        Intent intent = new Intent();
        intent.setAction(DataCM.KeyIntent.ACTION_STEUP_ALARM);
        intent.putExtra(DataCM.KeyIntent.KEY_STEUP_ALARM, isSetupAlarm);
        mContext.sendBroadcast(intent);

    }

}
