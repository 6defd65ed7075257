/*
 * Checks the verse-of-the-day path from end to end. Firing VerseAlarmReceiver posts a notification
 * whose tap opens BibleDetailActivity at the chosen verse and records that verse in
 * DataBaseHelper's daily verse history, with the notification's title and text matching the
 * history entry. It also checks that opening the home screen schedules one alarm at 06:00 when no
 * time is stored, and that VerseBootReceiver reschedules it at the time saved under
 * notificationtime.
 */
package com.soltanex.versenotification;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.soltanex.activity.BibleDetailActivity;
import com.soltanex.activity.HomePageActivity;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.middleware.MiddlewareInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VerseAlarmReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theVerseOfTheDayOpensTheReaderAtItAndEntersTheHistory() throws Exception {
        new VerseAlarmReceiver().onReceive(app, new Intent(app, VerseAlarmReceiver.class));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Looked up by the receiver's own NOTIFICATION_ID, so no other notification can be taken
        // for it.
        Notification posted = shadowOf(manager).getNotification(VerseAlarmReceiver.NOTIFICATION_ID);
        // The saved intent is what tapping the notification would start.
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(BibleDetailActivity.class.getName(), open.getComponent().getClassName());
        // The first history entry holds the date at index 0, the notification's text at index 1
        // and the reference at index 2.
        ArrayList<String> history = new DataBaseHelper(app).getDailyVerseHistroy().get(0);
        assertEquals(MiddlewareInterface.getCurrentDate(), history.get(0));
        // Rebuilds the reference from the intent. Bindex is a book number counted from 1 and held
        // as a string, so "1" picks the first name in R.array.Book. With Bspos 3 and flag_verse
        // 16, the reference ends in " 3:16".
        String reference = app.getResources().getStringArray(com.soltanex.englishrsvbible.R.array.Book)[
                Integer.parseInt(open.getStringExtra("Bindex")) - 1] + " "
                + open.getIntExtra("Bspos", 0) + ":" + open.getIntExtra("flag_verse", 0);
        assertEquals(reference, history.get(2));
        assertEquals(reference, shadowOf(posted).getContentTitle().toString());
        assertEquals(history.get(1), shadowOf(posted).getContentText().toString());
    }

    @Test
    public void theHomeScreenAndARebootSetTheAlarmAtTheStoredTime() {
        // Building the home screen alone schedules the alarm; with no stored time it falls at
        // 06:00.
        Robolectric.buildActivity(HomePageActivity.class).setup();
        assertAlarmAt(6, 0);

        // The time is stored as hours and minutes, as "21:45". The boot receiver must schedule the
        // alarm at that time.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("notificationtime", "21:45").commit();
        new VerseBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));

        assertAlarmAt(21, 45);
    }

    private void assertAlarmAt(int hour, int minute) {
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // Exactly one alarm: the boot receiver replaced the home screen's alarm rather than adding
        // a second.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        // Only the hour and minute are compared, in the default time zone, so whether the alarm
        // falls today or tomorrow does not matter.
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, at.get(Calendar.MINUTE));
    }
}
