/*
 * Schedules one daily wake-up broadcast to VerseAlarmReceiver at a given wall-clock time, and
 * turns on VerseBootReceiver. Every call builds the same PendingIntent: the same receiver and the
 * fixed request code ALARM_TYPE_RTC, with FLAG_UPDATE_CURRENT. So setRepeating overwrites the
 * earlier schedule instead of adding a second one.
 */
package com.soltanex.versenotification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Calendar;

/**
 * Sets the daily alarm of the verse of the day. There is one alarm: each call replaces the last.
 */
public class VerseNotificationHelper {
	/**
	 * Request code of the PendingIntent. Keeping it constant is what makes a later call match, and
	 * replace, the alarm set before.
	 */
	public static final int ALARM_TYPE_RTC = 100;

	/**
	 * Sets a wall-clock alarm, repeating every day, at hour:min (24-hour, e.g. "7" and "5").
	 */
	public static void scheduleRepeatingRTCNotificationVerse(Context context, String hour, String min) {
		Calendar calendar = Calendar.getInstance();
		// parseInt throws NumberFormatException on text that is not a whole number; "07" parses to
		// 7.
		calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
		calendar.set(Calendar.MINUTE, Integer.parseInt(min));
		// Zeroing seconds and milliseconds puts the trigger exactly on the minute. For example,
		// asking for 7:05 at 07:05:30 gives a time already past, so the next check moves it to
		// tomorrow.
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		// A time already past today first fires tomorrow.
		if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
			calendar.add(Calendar.DAY_OF_MONTH, 1);
		}

		Intent intent = new Intent(context, VerseAlarmReceiver.class);
		PendingIntent alarmIntent = PendingIntent.getBroadcast(context, ALARM_TYPE_RTC, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		// RTC_WAKEUP fires on wall-clock time and wakes the device; INTERVAL_DAY repeats the alarm
		// every 24 hours after the first trigger.
		alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
				AlarmManager.INTERVAL_DAY, alarmIntent);
	}

	/**
	 * Enables VerseBootReceiver, which sets the alarm again after a reboot.
	 */
	public static void enableBootReceiverVerse(Context context) {
		ComponentName receiver = new ComponentName(context, VerseBootReceiver.class);
		context.getPackageManager().setComponentEnabledSetting(receiver,
				PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
	}
}
