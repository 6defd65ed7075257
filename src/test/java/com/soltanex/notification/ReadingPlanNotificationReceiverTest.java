/*
 * Checks that the reading-plan alarm receiver posts a notification only when the planstart and
 * readingnotify preferences are both true, and that its text names the plan stored under
 * plantypes. notificationsAfterAlarm writes the three preferences, calls onReceive directly as the
 * alarm would, and counts the notifications the shadowed NotificationManager holds.
 */
package com.soltanex.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingPlanNotificationReceiverTest {

    private int notificationsAfterAlarm(boolean planStarted, boolean reminderOn) {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("planstart", planStarted)
                .putBoolean("readingnotify", reminderOn).putString("plantypes", "Psalms").commit();
        new ReadingPlanNotificationReceiver().onReceive(context, new Intent(context, ReadingPlanNotificationReceiver.class));
        // The count covers every post in the test, because nothing clears the manager between
        // calls. The first two calls must post nothing for the third to read 1.
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().size();
    }

    @Test
    public void remindsOnlyWhileAPlanIsStartedAndTheReminderIsOn() {
        assertEquals(0, notificationsAfterAlarm(false, true));
        assertEquals(0, notificationsAfterAlarm(true, false));
        assertEquals(1, notificationsAfterAlarm(true, true));
        Notification shown = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Today's chapters of your Psalms plan are waiting.", shown.extras.getString(Notification.EXTRA_TEXT));
    }
}
