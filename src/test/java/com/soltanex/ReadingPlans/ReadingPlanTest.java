/*
 * Tests reading plans from the home page through the plan list, the preview, the active plan's day
 * pages, the chapter reader and the daily reminder. The screens share their state through default
 * SharedPreferences: planstart, plantypes, planstartdate, readingnotify and
 * readingplannotificationtime. openActivePlan writes these directly to put a plan on a chosen day
 * before opening it. Expected dates are worked out from today, so the tests pass on any run date.
 * Each activity is built from the intent the previous one started, and the main looper is then
 * idled so that posted work has run.
 */
package com.soltanex.ReadingPlans;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.soltanex.activity.HomePageActivity;
import com.soltanex.activity.ReadingPlanDetailsPage;
import com.soltanex.englishrsvbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingPlanTest {

    /**
     * Negative days count back, so -2 is two days ago. d/M/yyyy writes single-digit days and
     * months without a leading zero, so the app's stored and shown dates must use the same form to
     * match.
     */
    private static String daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DATE, days);
        return new SimpleDateFormat("d/M/yyyy").format(c.getTime());
    }

    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    private static void idle() {
        // idleFor also moves the looper clock ahead by 2 seconds, so work posted with a delay of
        // up to 2 seconds runs as well.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static Intent next(Activity activity, Class<?> expected) {
        // Takes the next started intent off the queue, so each call checks a different activity
        // start.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Depth-first, in child order: it returns the first view whose whole text equals the argument,
     * or null if none does.
     */
    private static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return view;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        return null;
    }

    /**
     * The preferences are written before ReadingPlanStart opens, so it finds a plan that began
     * startedDaysAgo days back. For example, 2 makes today day 3. Pressing start then opens the
     * plan's day pages.
     */
    private static ReadingPlanDetails1 openActivePlan(String plan, int startedDaysAgo) {
        prefs().edit().putBoolean("planstart", true).putString("plantypes", plan)
                .putString("planstartdate", daysFromToday(-startedDaysAgo)).commit();
        ReadingPlanStart start = start(ReadingPlanStart.class, new Intent().putExtra("planduration", plan));
        start.findViewById(R.id.btn_start_plan).performClick();
        return start(ReadingPlanDetails1.class, next(start, ReadingPlanDetails1.class));
    }

    /**
     * Climbs from a view to the pager's direct child that holds it, which is the whole day page.
     */
    private static View pageOf(View view) {
        while (!(view.getParent() instanceof ViewPager))
            view = (View) view.getParent();
        return view;
    }

    @Test
    public void homeOpensThePlansAndAPlanShowsItsDaysFromTheDatabase() {
        HomePageActivity home = start(HomePageActivity.class, new Intent());
        home.findViewById(R.id.home_reading_plans).performClick();
        ReadingPlan plans = start(ReadingPlan.class, next(home, ReadingPlan.class));
        assertEquals("The whole Bible in a year, in the order its events happened.",
                ((TextView) plans.findViewById(R.id.abt_chronological_plan)).getText().toString());

        plans.findViewById(R.id.rl_chronological_plan).performClick();
        idle();
        ReadingPlanStart preview = start(ReadingPlanStart.class, next(plans, ReadingPlanStart.class));
        assertEquals("Chronological Reading Plan", ((TextView) preview.findViewById(R.id.ml_title1)).getText().toString());
        ExpandableListAdapter days = ((android.widget.ExpandableListView) preview.findViewById(R.id.listview)).getExpandableListAdapter();
        // The first group is the current month, in the "MMMM yyyy" form; its first child is
        // today's row.
        assertEquals(new SimpleDateFormat("MMMM yyyy").format(new Date()), days.getGroup(0));
        View today = days.getChildView(0, 0, false, null, null);
        assertEquals(daysFromToday(0), ((TextView) today.findViewById(R.id.readingPlanDateTV)).getText().toString());
        assertEquals("Genesis 1 ,", ((TextView) ((ViewGroup) today.findViewById(R.id.booklayout)).getChildAt(0)).getText().toString());
        // Today's row holds three chapter links; the first reads "Genesis 1 ,".
        assertEquals(3, ((ViewGroup) today.findViewById(R.id.booklayout)).getChildCount());
        ((ViewGroup) today.findViewById(R.id.booklayout)).getChildAt(1).performClick();
        idle();
        Intent read = next(preview, ReadingPlanDetailsPage.class);
        assertEquals("1", read.getStringExtra("Bindex"));
        assertEquals(2, read.getIntExtra("Bspos", 0));
    }

    @Test
    public void startingAPlanOnAChosenDateStoresItAndBlocksAnotherPlan() {
        ReadingPlanStart romans = start(ReadingPlanStart.class, new Intent().putExtra("planduration", "Romans"));
        // The Romans plan lists 8 days.
        assertEquals(8, ((ListView) romans.findViewById(R.id.listview1)).getAdapter().getCount());
        romans.findViewById(R.id.edit_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        // The date is set to tomorrow and confirmed before start. So both the stored start date
        // and the first entry of isArrayListCountDates are tomorrow.
        picker.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        romans.findViewById(R.id.btn_start_plan).performClick();
        idle();

        Intent details = next(romans, ReadingPlanDetails1.class);
        assertEquals("Romans", details.getStringExtra("isStart"));
        assertEquals(daysFromToday(1), ((ArrayList<?>) details.getSerializableExtra("isArrayListCountDates")).get(0));
        assertTrue(prefs().getBoolean("planstart", false));
        assertEquals("Romans", prefs().getString("plantypes", null));
        assertEquals(daysFromToday(1), prefs().getString("planstartdate", null));

        ReadingPlanStart acts = start(ReadingPlanStart.class, new Intent().putExtra("planduration", "Acts"));
        acts.findViewById(R.id.btn_start_plan).performClick();
        idle();
        // While Romans is active, starting Acts only shows this toast: no activity starts and
        // plantypes stays "Romans".
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Another Bible reading plan is active!"));
        assertNull(shadowOf(acts).getNextStartedActivity());
        assertEquals("Romans", prefs().getString("plantypes", null));
    }

    @Test
    public void theActivePlanShowsTodaysChaptersAndOpensThemToRead() {
        ReadingPlanDetails1 plan = openActivePlan("Romans", 2);
        assertEquals("Romans Plan", plan.tvActionbar.getText().toString());
        View chapter = findText(plan.findViewById(R.id.readingPlanViewpager), "Romans 5");
        View page = pageOf(chapter);
        // Started two days ago, so today is day 3 (note the two spaces) and 3 of 8 days count as
        // completed.
        assertEquals("Day  3", ((TextView) page.findViewById(R.id.tv_count_days)).getText().toString());
        assertEquals("3 / 8 days completed", ((TextView) page.findViewById(R.id.tv_percentage)).getText().toString());

        chapter.performClick();
        ReadingPlanDetailsPage reader = start(ReadingPlanDetailsPage.class, next(plan, ReadingPlanDetailsPage.class));
        // The reader's heading joins the plan day and today's date with two spaces.
        assertEquals("Day 3  " + daysFromToday(0), ((TextView) reader.findViewById(R.id.tv_plan_day)).getText().toString());
        assertEquals("Romans 5", ((TextView) reader.findViewById(R.id.tv_chapter_title)).getText().toString());
        assertTrue(((TextView) reader.findViewById(R.id.tv_chapter_text)).getText().toString().startsWith("1 Therefore being justified by faith"));
        reader.findViewById(R.id.btn_next_chapter).performClick();
        assertEquals("Romans 6", ((TextView) reader.findViewById(R.id.tv_chapter_title)).getText().toString());
        // Romans 6 is the last chapter of the day, so the next button turns INVISIBLE instead of
        // going on.
        assertEquals(View.INVISIBLE, reader.findViewById(R.id.btn_next_chapter).getVisibility());

        android.widget.GridView days = plan.findViewById(R.id.grid_view);
        // Picks grid position 2, day 3. The page's next control then moves the pager to item 3,
        // day 4, which shows Romans 7.
        days.performItemClick(null, 2, 2);
        page.findViewById(R.id.next_rlayout).performClick();
        idle();
        ViewPager pager = plan.findViewById(R.id.readingPlanViewpager);
        assertEquals(3, pager.getCurrentItem());
        View dayFour = pageOf(findText(pager, "Romans 7"));
        assertEquals("4 / 8 days completed", ((TextView) dayFour.findViewById(R.id.tv_percentage)).getText().toString());
    }

    @Test
    public void aFinishedPlanStaysOnItsLastDay() {
        // 30 days into an 8-day plan is past its end. The pager stays on item 7, day 8, which
        // shows Romans 15.
        ReadingPlanDetails1 plan = openActivePlan("Romans", 30);
        ViewPager pager = plan.findViewById(R.id.readingPlanViewpager);
        assertEquals(7, pager.getCurrentItem());
        assertEquals("Day  8", ((TextView) pageOf(findText(pager, "Romans 15")).findViewById(R.id.tv_count_days)).getText().toString());
    }

    @Test
    public void stoppingThePlanClearsIt() {
        ReadingPlanDetails1 plan = openActivePlan("Acts", 0);
        // The stop control is found by its text. Confirming the dialog clears planstart and
        // finishes the activity.
        findText(plan.findViewById(R.id.readingPlanViewpager), "Stop Plan").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(prefs().getBoolean("planstart", true));
        assertTrue(plan.isFinishing());
    }

    @Test
    public void theReminderTurnedOnSetsADailyAlarmThatNotifies() {
        ReadingPlanDetails1 plan = openActivePlan("John", 0);
        ShadowAlarmManager alarms = shadowOf(plan.getSystemService(AlarmManager.class));
        // Opening the plan has already set one alarm, before the toggle is touched.
        assertEquals(1, alarms.getScheduledAlarms().size());
        plan.findViewById(R.id.readingplantimeTgleBtn).performClick();
        assertFalse(prefs().getBoolean("readingnotify", true));
        plan.findViewById(R.id.readingplantimeTgleBtn).performClick();
        assertTrue(prefs().getBoolean("readingnotify", false));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarms.getNextScheduledAlarm().getTriggerAtMs());
        // With the reminder turned back on, and before any time is chosen, the alarm fires at hour
        // 6.
        assertEquals(6, at.get(Calendar.HOUR_OF_DAY));

        plan.findViewById(R.id.ReadingPalnSettimeTV).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // 7:30 is stored zero-padded as "07:30", and there is still one alarm, so the new time
        // replaced the old instead of adding another.
        assertEquals("07:30", prefs().getString("readingplannotificationtime", null));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(7, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));

        assertTrue(shadowOf(alarm.operation).isBroadcast());
        // Sending the alarm's saved broadcast by hand runs its receiver, which must post exactly
        // one notification.
        plan.sendBroadcast(shadowOf(alarm.operation).getSavedIntent());
        idle();
        assertEquals(1, shadowOf(plan.getSystemService(NotificationManager.class)).getAllNotifications().size());

        plan.findViewById(R.id.ReadingPalnSettimeTV).performClick();
        picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // 00:00 has already passed today, so the next trigger must still come after now, that is,
        // tomorrow.
        picker.updateTime(0, 0);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(alarms.getNextScheduledAlarm().getTriggerAtMs() > System.currentTimeMillis());
    }
}
