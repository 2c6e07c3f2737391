/*
 * Sets or cancels a daily repeating alarm that broadcasts the ALARM_NOTIFICATION action, depending
 * on the notification preference. When notifications are enabled and a time is stored, the first
 * trigger is today's date at the stored hour and minute in the default time zone, repeating every
 * day. When they are disabled, the matching pending intent's alarm is cancelled. Both branches
 * build the broadcast with the same action and request code 0, so a new call replaces or cancels
 * the alarm from an earlier call.
 */
package ru.fendavex.puncher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import java.util.TimeZone;

import hirondelle.date4j.DateTime;
import ru.fendavex.puncher.util.Preferences;
import ru.fendavex.puncherfree.R;

public class NotificationScheduler {

    public static void scheduleNotifications(Context context) {

        Boolean isNotifyEnabled = Preferences.isNotifyEnabled(context);

        final AlarmManager am = (AlarmManager) context.getSystemService(
                Context.ALARM_SERVICE);

        if (isNotifyEnabled) {
            String time = PreferenceManager.getDefaultSharedPreferences(context).
                    getString(context.getString(R.string.key_notify_time), null);
            // With no stored time nothing is scheduled, and any alarm set earlier is left
            // untouched.
            if (time != null) {
                DateTime notifyTime = new DateTime(time);
                DateTime today = DateTime.today(TimeZone.getDefault());

                // Seconds and nanoseconds are set to 0. If this time has already passed today,
                // AlarmManager fires the first alarm at once and then repeats daily from that
                // time.
                DateTime firstAlarm = new DateTime(today.getYear(), today.getMonth(), today.getDay(), notifyTime.getHour(), notifyTime.getMinute(), 0, 0);
                PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
                        new Intent("com.example.puncher.ALARM_NOTIFICATION"),
                        PendingIntent.FLAG_CANCEL_CURRENT);
                am.setRepeating(AlarmManager.RTC_WAKEUP,
                        firstAlarm.getMilliseconds(TimeZone.getDefault()),
                        AlarmManager.INTERVAL_DAY,
                        alarmIntent
                );
            }
        } else {
            PendingIntent alarmIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent("com.example.puncher.ALARM_NOTIFICATION"),
                    PendingIntent.FLAG_CANCEL_CURRENT);
            am.cancel(alarmIntent);
        }
    }
}
