package com.pellezo.selfDriving.utils;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.pellezo.selfDriving.MyApplication;
import com.pellezo.selfDriving.R;

import java.util.Calendar;

/**
 * Receives the daily "ALARM_RECEIVER" broadcast that MineClockActivity sets, and shows the
 * practice reminder as a notification on the days the saved reminder repeats on.
 */
public class AlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 0 = Monday .. 6 = Sunday, as MineClockActivity.week
        int today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        if (!MyApplication.alarmBeans.get(0).getRepeat().contains(today)) return;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(1, new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("练习提醒")
                .setContentText("该练习驾考题目了")
                .setAutoCancel(true)
                .build());
    }
}
