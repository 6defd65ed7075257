package com.soltanex.versenotification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.soltanex.activity.BibleDetailActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.Random;

/**
 * Posts the verse of the day when the daily alarm fires and "notify" is on. The verse is the same
 * all day; it enters the verse history and waits in MiddlewareInterface.Dailyreadmessage for the
 * daily reading list. A tap on the notification opens the reader at the verse.
 */
public class VerseAlarmReceiver extends BroadcastReceiver {
	// BibleDetailActivity cancels notification 1 (its speech), so the verse uses another id.
	public static final int NOTIFICATION_ID = 2;
	public static final String CHANNEL_ID = "verseoftheday";

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!PreferenceManager.getDefaultSharedPreferences(context).getBoolean("notify", true)) {
			return;
		}
		try {
			DataBaseHelper db = new DataBaseHelper(context);
			Cursor count = db.myDataBase.rawQuery("SELECT MAX(ID) FROM rsvbible", null);
			count.moveToFirst();
			int verses = count.getInt(0);
			count.close();
			long day = System.currentTimeMillis() / AlarmManager.INTERVAL_DAY + 1;
			Cursor cursor = db.getBible(new Random(day).nextInt(verses) + 1);
			if (!cursor.moveToFirst()) {
				return;
			}
			int book = cursor.getInt(cursor.getColumnIndex("Book"));
			int chapter = cursor.getInt(cursor.getColumnIndex("Chapter"));
			int verse = cursor.getInt(cursor.getColumnIndex("Version"));
			String text = cursor.getString(cursor.getColumnIndex("rsv")).replace("<br>", "");
			cursor.close();
			String reference = context.getResources().getStringArray(R.array.Book)[book - 1] + " " + chapter + ":" + verse;

			db.addDailyVerseHistroy(text, reference, MiddlewareInterface.getCurrentDate());
			db.close();
			MiddlewareInterface.Dailyreadmessage = "0~" + book + "~" + chapter + "~" + verse;

			Intent open = new Intent(context, BibleDetailActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("Bindex", "" + book);
			bundle.putInt("Bspos", chapter);
			bundle.putInt("flag_verse", verse);
			bundle.putBoolean("verseofday_check", true);
			open.putExtras(bundle);
			open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, open,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			if (Build.VERSION.SDK_INT >= 26) {
				manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
						context.getString(R.string.verse_of_the_day), NotificationManager.IMPORTANCE_DEFAULT));
			}
			NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
					.setSmallIcon(android.R.drawable.ic_popup_reminder)
					.setContentTitle(reference)
					.setContentText(text)
					.setStyle(new NotificationCompat.BigTextStyle().bigText(text))
					.setContentIntent(contentIntent)
					.setAutoCancel(true);
			manager.notify(NOTIFICATION_ID, builder.build());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
