/*
 * Exercises the settings screen against MiddlewareInterface's static fields and the default
 * SharedPreferences: font, size and colour choices must land in both, so MiddlewareInterface.init
 * and a newly built SettingsActivity read them back. The size test checks that the A+ button stops
 * at 30. The notification test follows a time picked in the TimePickerDialog into preferences, the
 * time label, a daily repeating alarm and the enabled state of VerseBootReceiver. It then fires
 * the alarm's PendingIntent to see a notification posted and a daily-verse history row stored, and
 * checks that nothing is posted while the switch is off.
 */
package com.soltanex.activity;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.versenotification.VerseBootReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Both fields point at the application's default preferences, the same store the activity
     * writes, so the test can read back what a click saved.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Test
    public void fontStyleSizeAndThemeChangeAndPersist() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.Playfair).performClick();
        SeekBar fontbar = settings.findViewById(R.id.fontbar_setting);
        fontbar.setProgress(22);
        // setProgress does not end a drag, so the listener's onStopTrackingTouch is called by
        // hand, as the end of a user's drag would.
        shadowOf(fontbar).getOnSeekBarChangeListener().onStopTrackingTouch(fontbar);
        settings.findViewById(R.id.Nighttglbtn_setting).performClick();

        // The Playfair button sets fontstyle and the night toggle sets Font_color to 1; the label
        // beside the bar shows the size as text.
        assertEquals("Playfair", MiddlewareInterface.fontstyle);
        assertEquals(22, MiddlewareInterface.lIntFontSize);
        assertEquals(1, MiddlewareInterface.Font_color);
        assertEquals("22", ((TextView) settings.findViewById(R.id.txt_font_new)).getText().toString());

        // a new start of the app reads what was stored
        MiddlewareInterface.init(app);
        assertEquals("Playfair", MiddlewareInterface.fontstyle);
        assertEquals(22, MiddlewareInterface.lIntFontSize);
        assertEquals(1, MiddlewareInterface.Font_color);
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertTrue(((Switch) again.findViewById(R.id.Nighttglbtn_setting)).isChecked());
        // The chosen font's label is drawn in a colour of its own, so a new screen shows which
        // font is selected.
        assertEquals(Color.parseColor("#293343"), ((TextView) again.findViewById(R.id.Playfair)).getCurrentTextColor());

        // the colour buttons: day, default, night
        again.findViewById(R.id.btn_day).performClick();
        // day gives 0, default gives 2 and night gives 1; clicking them one after another shows
        // each click overwrites the last value.
        assertEquals(0, MiddlewareInterface.Font_color);
        again.findViewById(R.id.btn_default).performClick();
        assertEquals(2, MiddlewareInterface.Font_color);
        again.findViewById(R.id.btn_night).performClick();
        assertEquals(1, MiddlewareInterface.Font_color);
    }

    @Test
    public void aPlusRaisesTheSizeByTwoUpToThirty() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SeekBar fontbar = settings.findViewById(R.id.fontbar_setting);
        fontbar.setProgress(28);
        shadowOf(fontbar).getOnSeekBarChangeListener().onStopTrackingTouch(fontbar);
        // Starting from 28, the first tap gives 30; a second tap would give 32 but the size stays
        // at 30, and the stored "fontsize" holds the same cap.
        settings.findViewById(R.id.btn_ok).performClick();
        settings.findViewById(R.id.btn_ok).performClick();

        assertEquals(30, MiddlewareInterface.lIntFontSize);
        assertEquals(30, prefs.getInt("fontsize", 0));
    }

    @Test
    public void verseNotificationTimeSetsTheDailyAlarmThatPostsTheVerse() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.time_setting).performClick();
        // Tapping the time label opens a TimePickerDialog, taken as the latest dialog shown.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 5);
        // Only the positive button applies the picked time.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The stored value is 24-hour and zero-padded, while the label shows the same time in
        // 12-hour form with AM.
        assertEquals("07:05", prefs.getString("notificationtime", ""));
        assertEquals("07:05 AM", ((TextView) settings.findViewById(R.id.time_setting)).getText().toString());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm repeats every INTERVAL_DAY, and its first trigger, read in the default time
        // zone, falls at the picked 7:05.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));
        // Picking a time also enables VerseBootReceiver through the package manager.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(app, VerseBootReceiver.class)));

        // operation is the alarm's PendingIntent; sending it and idling the main looper runs its
        // receiver, which posts one notification and adds one daily-verse history row.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(1, new DataBaseHelper(app).getDailyVerseHistroy().size());

        // switched off: the alarm still fires, but posts nothing
        ((Switch) settings.findViewById(R.id.toggleButton1_setting)).performClick();
        // cancelAll clears the earlier notification, so the count of zero below is about this
        // firing alone.
        notifications.cancelAll();
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());

        // a time picked while switched off is the one used once it is on again
        settings.findViewById(R.id.time_setting).performClick();
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(8, 10);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((Switch) settings.findViewById(R.id.toggleButton1_setting)).performClick();
        // The Calendar is reused for the newly scheduled alarm, and %02d pads 8 and 10 to "08:10"
        // for comparison with the picked time.
        at.setTimeInMillis(shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
        assertEquals("08:10", String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)));
    }
}
