package com.soltanex.versenotification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

/**
 * Sets the verse alarm again after a reboot, at the time stored under "notificationtime" ("HH:mm").
 */
public class VerseBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
			String time = PreferenceManager.getDefaultSharedPreferences(context).getString("notificationtime", "06:00");
			String[] hourMin = time.split(":");
			VerseNotificationHelper.scheduleRepeatingRTCNotificationVerse(context,
					"" + Integer.parseInt(hourMin[0]), "" + Integer.parseInt(hourMin[1]));
		}
	}
}
