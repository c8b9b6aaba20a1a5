package com.ixrara.syncadapter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixrara.constant.AppConstants;

/**
 * Sets up the repeating alarm that broadcasts to StartServiceReceiver.
 */
public class ScheduleReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("ScheduleReceiver", "inside on receive of ScheduleReceiver receiver");
        int alarmId = 12345;
        PendingIntent pendingIntent;
        Intent startServiceIntent = new Intent(context, StartServiceReceiver.class);

        // The fixed request code with FLAG_UPDATE_CURRENT reuses one PendingIntent. Receiving
        // again replaces the alarm instead of adding a second one. FLAG_MUTABLE matches the one
        // DashboardActivity makes, so both name the same alarm.
        pendingIntent = PendingIntent.getBroadcast(context, alarmId, startServiceIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // repeat roughly every 10 minutes
        alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                AppConstants.SYNC_REPEAT_TIME, pendingIntent);
    }
}
