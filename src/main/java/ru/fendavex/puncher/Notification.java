/*
 * Schedules or cancels a daily repeating wake-up broadcast with the ALARM_NOTIFICATION action,
 * based on the reminder preferences. When reminders are on and both a time and a nonzero weekday
 * mask are stored, the alarm starts today at the stored hour and minute and repeats every day.
 * With no time or an empty mask it returns without touching any existing alarm.
 */
package ru.fendavex.puncher;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import hirondelle.date4j.DateTime;

import java.util.TimeZone;

import ru.fendavex.puncher.util.PrefsUtils;

public class Notification{

	public static final String ALARM_NOTIFICATION = "ru.fendavex.puncher.ALARM_NOTIFICATION";
	
	private Notification(){}
	
	public static void inizNotification(Context context){
		
		Boolean reminderEnabled = PrefsUtils.isReminderEnabled(context);
		AlarmManager	alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		
		if (reminderEnabled) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			
			String timeValue = preferences.getString(context.getString(R.string.key_notify_time), null);
			DateTime time = timeValue == null ? null : new DateTime(timeValue);
			
			Integer weekDays = 
					preferences.getInt(context.getString(R.string.key_notify_week_day), 0);
			
			if (time == null || weekDays == 0x0)
				return;

			// TODO: implement schedule for different week day
			
			DateTime today = DateTime.today(TimeZone.getDefault());
			DateTime firstAlarm = new DateTime(today.getYear(), today.getMonth(), today.getDay(), time.getHour(), time.getMinute(), 0, 0);

			// Both branches use the same request code and action, so this PendingIntent matches
			// the one that cancel uses; FLAG_CANCEL_CURRENT replaces any earlier one.
			PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, new Intent(ALARM_NOTIFICATION), PendingIntent.FLAG_CANCEL_CURRENT);
			alarms.setRepeating(AlarmManager.RTC_WAKEUP, firstAlarm.getMilliseconds(TimeZone.getDefault()), AlarmManager.INTERVAL_DAY, pIntent);

		} else {
			PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, new Intent(ALARM_NOTIFICATION), PendingIntent.FLAG_CANCEL_CURRENT);
			alarms.cancel(pIntent);
		}
	}

}
