/*
 * Checks the notification settings screen: the default time label, setting a time in the picker,
 * toggling the switch, and the stored preferences and alarm that result.
 */
package com.soltanex.activity;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationActivityTest {

    @Test
    public void theNotificationTimeAndSwitchAreStored() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        // The label uses a 12-hour clock, while the preference below stores 24-hour "18:30".
        assertEquals("06:00 AM", ((TextView) screen.findViewById(R.id.time)).getText().toString());

        screen.findViewById(R.id.time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(18, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screen.findViewById(R.id.toggleButton1).performClick();

        assertEquals("18:30", prefs.getString("notificationtime", ""));
        assertEquals("06:30 PM", ((TextView) screen.findViewById(R.id.time)).getText().toString());
        // true is the default passed to getBoolean, so reading false proves the toggle wrote the
        // value.
        assertFalse(prefs.getBoolean("notify", true));
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        Calendar at = Calendar.getInstance();
        // The trigger time is read in the default time zone. Only hour and minute are compared,
        // since the day depends on when the test runs.
        at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals("18:30", String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
    }
}
