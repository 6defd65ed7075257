/*
 * Shows one Bible reading plan: its date range, a pager with one page of chapters per day, a grid
 * for jumping to a day, and a daily reminder time. onCreate takes the per-day chapter lists and
 * dates from the launching intent, works out today's day from the stored start date and opens the
 * pager on that day. Each page the pager builds rebinds the activity's shared view fields and
 * iCurrentPosition to itself, then calls initiateItem, which titles the plan from the "isStart"
 * extra and fills the page through putValueToListView. A chapter passed to ChapterCount is opened
 * by putValueToBibleDetailsActivity. The reminder time and its on/off flag live in default shared
 * preferences and drive setReminderAlarm's repeating broadcast.
 */
package com.soltanex.ReadingPlans;

import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.activity.ExpandableHeightGridView;
import com.soltanex.activity.ReadingPlanDetailsPage;
import com.soltanex.adapter.PraisesPageAdapter;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.notification.ReadingPlanNotificationReceiver;

import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

/**
 * The pager's pages share this activity's view fields: each page ViewPagerAdapter builds
 * overwrites tvCountDays, tvPercentage, listView and the rest, so those fields point at the page
 * built most recently.
 */
public class ReadingPlanDetails1 extends AppCompatActivity {
    /**
     * Hour and minute of the clock when onCreate ran; they are only the time the picker starts at,
     * not the saved reminder time.
     */
    private int mHour;
    private int mMinute;
    private ReadingPlanDBHelper db;
    public String[] strbook_name;
    public TextView tvHeader;
    /**
     * 0-based index of the plan day. onCreate sets it from the start date, a tap in the day grid
     * sets it, and each page the pager builds sets it; initiateItem reads it to fill that page.
     */
    public int iCurrentPosition;
    /**
     * Plan length chosen from the "isStart" key in initiateItem, for example 730 for
     * "CanonicalTwoYear"; it stays 0 until the first page is built.
     */
    int totalDays = 0;
    public TextView tvTiming;
    private ProgressBar progressBar;
    public TextView tvActionbar;
    public TextView tvDate;
    public TextView tvPercentage;
    public TextView tvStop;
    public TextView tvPlan;
    ViewPagerAdapter viewPagerAdapter;
    public Boolean isSecondTime = false;
    /**
     * One inner list per plan day, each entry in "Book~chapter" form as ChapterCount splits it;
     * the pager has one page per inner list.
     */
    ArrayList<ArrayList<String>> chapterCounts = null;
    LinearLayout adLayout = null;
    View notifyLayout;
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    ImageView planImage;
    LinearLayout notificationLayout, notificationView, gridViewLayout;
    Button setTimeButton;
    ListView listView;
    /**
     * Date of each plan day as "d/M/yyyy" text, indexed like chapterCounts; its size sets the
     * number of cells in the day grid and its last entry gives the end date.
     */
    ArrayList<String> dates;
    RelativeLayout viewPagerLayout, dayLayout, prevLayout, nextLayout, homeLayout, toggleLayout;
    ViewPager viewPager;
    View gridLayout;
    public TextView tvCountDays;
    int dayNumber;
    ReadingPlanListAdapter listAdapter;
    ExpandableHeightGridView expandableGridView;
    /**
     * currentDate holds the date text of the page filled last; planDuration holds the "isStart"
     * extra, which the Plan button passes on to ReadingPlanStart.
     */
    String currentDate, planDuration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_plan_details);
        adLayout = (LinearLayout) findViewById(R.id.linear_ad);
        progressBar = findViewById(R.id.progressBar);
        notifyLayout = (View) findViewById(R.id.inflateReadingPlanNotifyLayout);
        homeLayout = (RelativeLayout) findViewById(R.id.loginhomeLayout1);
        toggleLayout = (RelativeLayout) findViewById(R.id.loginhomeLayout2);
        gridViewLayout = (LinearLayout) findViewById(R.id.GridviewLlyout);
        tvDate = (TextView) findViewById(R.id.tv_plan_date);
        tvHeader = (TextView) findViewById(R.id.tv_plan_name);
        tvActionbar = (TextView) findViewById(R.id.ml_title1);
        planImage = (ImageView) findViewById(R.id.planImg);
        viewPager = (ViewPager) findViewById(R.id.readingPlanViewpager);
        notificationView = (LinearLayout) findViewById(R.id.notification_view);
        tvTiming = (TextView) findViewById(R.id.tv_timing);
        ImageView timeimg = (ImageView) findViewById(R.id.notify_alarm);
        notificationLayout = (LinearLayout) findViewById(R.id.notification_layout);
        gridLayout = (View) findViewById(R.id.inflateGrid);
        View planrelative = (RelativeLayout) findViewById(R.id.plan_relativelayout);
        View support_actionbar = (RelativeLayout) findViewById(R.id.support_actionbar);
        View bottomRelative = (RelativeLayout) findViewById(R.id.rl_below_actionbar);
        tvHeader.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        tvDate.setTypeface(MiddlewareInterface.tf_MyriadPro);
        tvTiming.setTypeface(MiddlewareInterface.tf_MyriadPro);
        setTimeButton = (Button) findViewById(R.id.ReadingPalnSettimeTV);
        try {
            // A tap on the push-alert area closes the day grid.
            LinearLayout pushLayout = findViewById(R.id.pushalertlayout);
            pushLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (pushLayout.getVisibility() == View.VISIBLE)
                        gridLayout.setVisibility(View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Font_color 1 selects the dark look, with black backgrounds and grey and blue text;
        // otherwise only the grid area is given a white background.
        if (MiddlewareInterface.Font_color == 1) {
            planrelative.setBackgroundColor(Color.BLACK);
            support_actionbar.setBackgroundColor(Color.BLACK);
            bottomRelative.setBackgroundColor(Color.BLACK);
            notificationLayout.setBackgroundColor(Color.BLACK);
            tvActionbar.setTextColor(Color.parseColor("#007aff"));
            tvHeader.setTextColor(Color.parseColor("#999999"));
            tvDate.setTextColor(Color.parseColor("#999999"));
            gridViewLayout.setBackgroundColor(Color.BLACK);
            viewPager.setBackgroundColor(Color.BLACK);
            notificationView.setBackgroundColor(Color.BLACK);
        } else {
            gridViewLayout.setBackgroundColor(Color.WHITE);
        }


        // toggleLayout and notificationLayout both open and close the reminder panel. homeLayout
        // stays disabled while the panel is open, and closing the panel here or in onBackPressed
        // enables it again.
        toggleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notifyLayout.getVisibility() == View.VISIBLE) {
                    notifyLayout.setVisibility(View.GONE);
                    homeLayout.setEnabled(true);
                } else {
                    notifyLayout.setVisibility(View.VISIBLE);
                    homeLayout.setEnabled(false);
                }

            }
        });
        try {
            // If the helper constructor throws IOException, db stays null and the rest of the
            // setup still runs.
            db = new ReadingPlanDBHelper(this);
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            adLayout = (LinearLayout) findViewById(R.id.linear_ad);
            // A serviceProvider of "1" takes the showGoogleAd path and any other value takes
            // showFbAd; a failure only prints a trace and the screen carries on without an ad.
            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
                MiddlewareInterface.showGoogleAd(this, adLayout, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
            else
                MiddlewareInterface.showFbAd(this, adLayout, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Empty list for now; the intent extra below replaces it.
            chapterCounts = new ArrayList<ArrayList<String>>();
            planImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent ip = new Intent(getApplicationContext(), ReadingPlan.class);
                    // Opens the plan chooser with request code 1.
                    startActivityForResult(ip, 1);
                }
            });
            final Calendar c = Calendar.getInstance();
            mHour = c.get(Calendar.HOUR_OF_DAY);
            mMinute = c.get(Calendar.MINUTE);
            // The reminder time is stored as 24-hour "HH:mm" text with "06:00" as the default.
            // Writing it straight back makes sure the key exists after the first launch.
            String savedTime = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("readingplannotificationtime", "06:00");
            SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor edit = sharedPrefs.edit();
            edit.putString("readingplannotificationtime", savedTime);
            edit.commit();
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
            Date pasTime = null;
            try {
                pasTime = inputFormat.parse(savedTime);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The label and the set-time button show it in 12-hour form, so "18:30" appears as
            // "06:30 PM" in an English locale.
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa");
            // If the stored text does not parse, pasTime is null and format throws. The outer
            // catch then skips the rest of this block, pager setup included.
            String formattedTime = outputFormat.format(pasTime);
            tvTiming.setText(formattedTime);
            setTimeButton.setText(formattedTime);
            notificationLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    Drawable dr = getResources().getDrawable(R.drawable.notification_icon_selector);
                    timeimg.setBackgroundDrawable(dr);
                    int i = notifyLayout.getVisibility();
                    if (i == View.VISIBLE) {
                        notifyLayout.setVisibility(View.GONE);
                        homeLayout.setEnabled(true);
                    } else {
                        notifyLayout.setVisibility(View.VISIBLE);
                        homeLayout.setEnabled(false);
                    }
                    // Opening or closing the reminder panel also closes the day grid.
                    if (gridLayout.getVisibility() == View.VISIBLE)
                        gridLayout.setVisibility(View.GONE);

                }
            });
            SharedPreferences toggle = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The reminder counts as on unless "readingnotify" has been stored as false.
            boolean readingplantime1 = toggle.getBoolean("readingnotify", true);
            ToggleButton timeRHPTime = (ToggleButton) findViewById(R.id.readingplantimeTgleBtn);
            timeRHPTime.setOnClickListener(toggleClickListener);
            timeRHPTime.setChecked(readingplantime1);
            // The reminder panel is hidden while the picker is open; the new time is saved only
            // when the picker reports it in onTimeSet.
            setTimeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TimePickerDialogBox();
                    notifyLayout.setVisibility(View.GONE);
                }
            });
            // While the reminder is on, each launch reschedules the alarm from the saved time, for
            // example "06:00" splits into 6 and 0.
            if (PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("readingnotify", true)) {
                tvTiming.setVisibility(View.VISIBLE);
                String[] time = savedTime.split(":");
                setReminderAlarm(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
            } else {
                tvTiming.setVisibility(View.GONE);
            }
            // Book names in the order that gives the 1-based "Bindex" in
            // putValueToBibleDetailsActivity.
            strbook_name = getResources().getStringArray(R.array.Book);
            // The launcher must supply both extras. If the dates extra is missing, dates.size()
            // throws and the outer catch skips the date range and the pager.
            chapterCounts = (ArrayList<ArrayList<String>>) getIntent().getSerializableExtra("isArrayListsCountChap");
            dates = (ArrayList<String>) getIntent().getSerializableExtra("isArrayListCountDates");
            int totalDays1 = dates.size();
            // 1-based day of the plan, or 0 if the start date could not be read.
            int currentDay = getCurrentDaysDetails();
            showTotalNumOfDays(gridLayout, totalDays1, currentDay);
            // getCurrentDaysDetails returns 0 on failure, in which case iCurrentPosition keeps its
            // default of 0, the first day. After the plan's last day it stays on the last day.
            if (currentDay != 0)
                iCurrentPosition = Math.min(currentDay, totalDays1) - 1;
            try {
                // Builds the header range "start - end" in "d MMM yyyy" form, converting the
                // plan's last date from its "d/M/yyyy" text.
                Date currDate = new Date();
                SimpleDateFormat DateFor = new SimpleDateFormat("d MMM yyyy");
                String currentDate = DateFor.format(currDate);
                String endDate = dates.get(dates.size() - 1);
                SimpleDateFormat inputFormat1 = new SimpleDateFormat("d/M/yyyy");
                SimpleDateFormat outputFormat1 = new SimpleDateFormat("d MMM yyyy");
                Date endTempDate = null;
                try {
                    endTempDate = inputFormat1.parse(endDate);
                    endDate = outputFormat1.format(endTempDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                    // An unreadable end date shows as the word "null" in the range.
                    endDate = null;
                }
                SharedPreferences planStartPreference = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                Boolean planStarted = planStartPreference.getBoolean("planstart", false);
                // Before a plan is started the range begins today. Once "planstart" is set, it
                // begins at the stored "planstartdate", which falls back to today's date.
                if (planStarted) {
                    String startDate = planStartPreference.getString("planstartdate", inputFormat1.format(currDate));
                    if (startDate != null) {
                        String startText = null;
                        try {
                            startText = outputFormat1.format(inputFormat1.parse(startDate));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        tvDate.setText(startText + " - " + endDate);
                    }
                } else
                    tvDate.setText(currentDate + " - " + endDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                viewPager = (ViewPager) findViewById(R.id.readingPlanViewpager);
                // The adapter starts from the chapter list at iCurrentPosition, so that index must
                // exist in chapterCounts. totalDays is still 0 here, because only initiateItem
                // sets it.
                viewPagerAdapter = new ViewPagerAdapter(getApplicationContext(), chapterCounts, iCurrentPosition, totalDays, strbook_name);
                viewPager.setAdapter(viewPagerAdapter);
                if (MiddlewareInterface.Font_color == 1) {
                    viewPager.setBackgroundColor(Color.BLACK);
                } else {
                    viewPager.setBackgroundColor(Color.WHITE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView backImage = (ImageView) findViewById(R.id.forum_backimg);
        ImageView homeIamge = (ImageView) findViewById(R.id.forum_dashboard);
        // The back icon and the home icon both go through onBackPressed, so each first closes an
        // open grid or reminder panel before leaving.
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        homeIamge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Opens the pager on the day worked out above, or on the first day if that failed.
        viewPager.setCurrentItem(iCurrentPosition);
    }

    /**
     * Opens a 12-hour time picker starting at the clock time from onCreate. On confirm it saves
     * the time, reschedules the alarm and updates both time labels.
     */
    private void TimePickerDialogBox() {
        try {
            TimePickerDialog timePickerDialog = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                public void onTimeSet(TimePicker view, int rHour, int rMinute) {
                    // Zero-padded for storage, so 7 and 5 give "07:05". The unpadded "7:5" built
                    // below is only parsed for display, and the "HH:mm" pattern reads it as 07:05
                    // as well.
                    String temHours_1 = hourformat(rHour, rMinute);
                    String temHours = rHour + ":" + rMinute;
                    SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm");
                    Date pasTime = null;
                    try {
                        pasTime = inputFormat.parse(temHours);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm aa");
                    String formattedTime = outputFormat.format(pasTime);
                    SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor edit = sharedPrefs.edit();
                    // Saved before scheduling, so the toggle and the next onCreate reschedule from
                    // this same value.
                    edit.putString("readingplannotificationtime", temHours_1);
                    edit.commit();
                    setReminderAlarm(rHour, rMinute);
                    tvTiming.setText(formattedTime);
                    setTimeButton.setText(formattedTime);
                }
            }, mHour, mMinute, false);
            timePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Schedules the daily reading reminder at rHour:rMinute, replacing any earlier one.
     */
    private void setReminderAlarm(int rHour, int rMinute) {
        try {
            // Schedule the daily reading reminder at the chosen time
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.HOUR_OF_DAY, rHour);
            calendar.set(Calendar.MINUTE, rMinute);
            calendar.set(Calendar.SECOND, 0);
            // A time already past today first fires tomorrow.
            if (calendar.getTimeInMillis() <= System.currentTimeMillis())
                calendar.add(Calendar.DAY_OF_MONTH, 1);
            // Each call builds the same receiver intent with request code 0, so getBroadcast
            // returns the matching PendingIntent and setRepeating replaces the earlier alarm
            // rather than adding a second one.
            Intent intent = new Intent(ReadingPlanDetails1.this, ReadingPlanNotificationReceiver.class);
            PendingIntent pendingIntent = null;
            // From Android 12 a PendingIntent must state its mutability, so FLAG_IMMUTABLE is
            // added from that version on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                pendingIntent = PendingIntent.getBroadcast(ReadingPlanDetails1.this, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
            else
                pendingIntent = PendingIntent.getBroadcast(ReadingPlanDetails1.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            // Repeats every 86,400,000 ms, which is one day. Since API 19 repeating alarms are
            // inexact, so the reminder can arrive later than the chosen minute.
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 24 * 60 * 60 * 1000, pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns the 1-based day of the plan counted from the stored start date, or 0 on failure
    private int getCurrentDaysDetails() {

        // Stays 0 if anything below throws, which the caller treats as no known day.
        int daysResultInt = 0;
        try {
            int i;
            Date currDate = new Date();
            SimpleDateFormat DateFor = new SimpleDateFormat("d/M/yyyy");
            String currentDate = DateFor.format(currDate);
            SharedPreferences readingPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // With no stored start date, today is used, which gives day 1.
            String startedDate = readingPref.getString("planstartdate", currentDate);
            String FIRSTDATE = startedDate;
            String SECONDDATE = currentDate;
            DateFormat formatter;
            formatter = new SimpleDateFormat("d/M/yyyy");
            Date startDate, today = null;
            // Text that is not in "d/M/yyyy" form throws ParseException here, so the method
            // returns 0.
            startDate = formatter.parse(FIRSTDATE);
            today = formatter.parse(SECONDDATE);
            // Both dates are parsed from "d/M/yyyy", so each falls at local midnight, and the
            // difference is rounded to whole days, as a daylight-saving change makes a day 23 or
            // 25 hours long. Example: a start two days before today gives 172,800,000 ms, which
            // is 2 days, so day 3. A start on or after today gives 0 or less, which stays at day 1.
            long difference = today.getTime() - startDate.getTime();
            long days1 = difference / 1000 / 60 / 60 / 24;
            long differenceDays = Math.round(difference / (24 * 60 * 60 * 1000.0));
            Log.e("HERE","HERE: "+Long.toString(differenceDays));
            int daysResult = (int) differenceDays;
            // Counting starts at 1 on the start day; a zero or negative difference adds nothing,
            // so a start date in the future still gives day 1.
            int days = 1;
            if (daysResult > 0)
                days += daysResult;
            i = days;
            daysResultInt = i;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return daysResultInt;
    }

    /**
     * Returns "HH:mm" with both parts zero-padded, so 9 and 0 give "09:00". The second format call
     * gets the already padded text as its pattern, and with no format specifiers in it that text
     * comes back unchanged.
     */
    private String hourformat(int hour, int min) {
        String minits = null, hours = null;
        try {
            String pas = "%02d";
            String pasTime = String.format(pas, hour);
            String pasTimeMinit = String.format(pas, min);
            hours = String.format(pasTime, hour);
            minits = String.format(pasTimeMinit, min);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hours + ":" + minits;
    }

    View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Stores readingnotify to match the toggle and shows or hides the time label and
            // reminder panel along with it. Turning it on sets the alarm at the stored time.
            if (v.getId() == R.id.readingplantimeTgleBtn) {
                try {
                    // The toggle has already flipped when its click listener runs, so isChecked
                    // gives the new state.
                    boolean on = ((ToggleButton) v).isChecked();
                    if (on) {
                        tvTiming.setVisibility(View.VISIBLE);
                        notifyLayout.setVisibility(View.VISIBLE);
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putBoolean("readingnotify", true);
                        editor.commit();
                        // Reschedules from the stored 24-hour time, default "06:00", so turning
                        // the reminder back on restores the last chosen time.
                        String[] time = sharedPref.getString("readingplannotificationtime", "06:00").split(":");
                        setReminderAlarm(Integer.parseInt(time[0]), Integer.parseInt(time[1]));
                        onResume();
                    } else {
                        tvTiming.setVisibility(View.GONE);
                        notifyLayout.setVisibility(View.GONE);
                        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putBoolean("readingnotify", false);
                        editor.commit();
                        onResume();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void getItemNext(int i) {
        viewPager.setCurrentItem(i);
    }

    private void getItemPrev(int i) {
        viewPager.setCurrentItem(i);
    }

    /**
     * Titles the plan and fills the page currently bound to the shared view fields, using the
     * "isStart" extra as the plan key and iCurrentPosition as the day. Keys match ignoring case.
     * An unknown key sets no title and leaves the page unfilled. A missing key throws on
     * equalsIgnoreCase, and the outer catch ends the call.
     */
    private void initiateItem() {
        try {
            Intent in = getIntent();
            planDuration = in.getStringExtra("isStart");
            // With no chapter lists nothing is filled, but planDuration has already been read for
            // the Plan button.
            if (chapterCounts == null) {
                return;
            }
            // Each branch sets the header texts and a fixed plan length per key; that length feeds
            // the "N / total days completed" text and does not come from dates.
            if (planDuration.equalsIgnoreCase("CanonicalTwoYear")) {
                try {
                    tvActionbar.setText("Canonical Plan");
                    tvHeader.setText("Two Year Plan");
                    totalDays = 730;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("CanonicalOneYear")) {
                try {
                    tvActionbar.setText("Canonical Plan");
                    tvHeader.setText("One Year Plan");
                    totalDays = 364;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("CanonicalDays")) {
                try {
                    tvActionbar.setText("Canonical Plan");
                    tvHeader.setText("260 Days Plan");
                    totalDays = 260;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("Chronological")) {
                try {
                    tvActionbar.setText("Chronological Plan");
                    tvHeader.setText("One Year Plan");
                    totalDays = 365;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("Historical")) {
                try {
                    tvActionbar.setText("Historical Plan");
                    tvHeader.setText("One Year Plan");
                    totalDays = 365;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("Psalms")) {
                try {
                    tvActionbar.setText("Psalms Plan");
                    tvHeader.setText("50 Days Plan");
                    totalDays = 50;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("Matthew")) {
                try {
                    tvActionbar.setText("Matthew Plan");
                    tvHeader.setText("10 Days Plan");
                    totalDays = 10;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("John")) {
                try {
                    tvActionbar.setText("John Plan");
                    tvHeader.setText("10 Days Plan");
                    totalDays = 10;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("Romans")) {
                try {
                    tvActionbar.setText("Romans Plan");
                    tvHeader.setText("8 Days Plan");
                    totalDays = 8;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("Proverbs")) {
                try {
                    tvActionbar.setText("Proverbs Plan");
                    tvHeader.setText("15 Days Plan");
                    totalDays = 15;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("Genesis")) {
                try {
                    tvActionbar.setText("Genesis Plan");
                    tvHeader.setText("20 Days Plan");
                    totalDays = 20;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("Luke")) {
                try {
                    tvActionbar.setText("Luke Plan");
                    tvHeader.setText("10 Days Plan");
                    totalDays = 10;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("1 Corinthians")) {
                try {
                    tvActionbar.setText("1 Corinthians Plan");
                    tvHeader.setText("8 Days Plan");
                    totalDays = 8;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("Isaiah")) {
                try {
                    tvActionbar.setText("Isaiah Plan");
                    tvHeader.setText("30 Days Plan");
                    totalDays = 30;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (planDuration.equalsIgnoreCase("Acts")) {
                try {
                    tvActionbar.setText("Acts Plan");
                    tvHeader.setText("10 Days Plan");
                    totalDays = 10;
                    putValueToListView(chapterCounts, iCurrentPosition, totalDays);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the reading page for one chapter of the day on screen. bookIndex is the 1-based
     * position of bookName in the Book array, compared ignoring case. The loop does not stop
     * early, so a repeated name gives its last position, and a name not in the array leaves it
     * null.
     */
    private void putValueToBibleDetailsActivity(String bookName, String chapterCount, ArrayList<String> chapterLists, int selectPos) {
        if ((bookName != null && !bookName.equalsIgnoreCase("")) && !bookName.equalsIgnoreCase("null")) {
            String bookIndex = null;
            for (int i = 0; i < strbook_name.length; i++) {
                if (strbook_name[i].equalsIgnoreCase(bookName))
                    bookIndex = String.valueOf(i + 1);
            }

            Intent Intent_Regular_Read_passage = new Intent(getApplicationContext(), ReadingPlanDetailsPage.class);
            Bundle dataBundle = new Bundle();
            dataBundle.putString("Bindex", bookIndex);
            String title = tvActionbar.getText().toString();
            String[] titles = title.split(" ");
            String headerTitle = tvHeader.getText().toString();
            dataBundle.putString("readingplantitle", title);
            dataBundle.putInt("readingplanselectbookpos", selectPos);
            // The date and day number come from the page on screen. iCurrentPosition is not used
            // here because it may hold the position of whichever neighbouring page the pager built
            // last.
            dataBundle.putString("Bdate", dates.get(viewPager.getCurrentItem()));
            if (chapterCount != null)
                dataBundle.putInt("Bspos", Integer.parseInt(chapterCount));
            dataBundle.putInt("flag_verse", -1);
            Intent_Regular_Read_passage.putExtra("detailpagebookschap", chapterLists);
            dataBundle.putInt("currentDay", viewPager.getCurrentItem() + 1);
            startActivity(Intent_Regular_Read_passage.putExtras(dataBundle));
            // Hides the progress bar that ChapterCount showed, once the next activity has been
            // started.
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
        }

    }

    /**
     * Fills the page bound to the shared fields for the day at iCurrentPosition. Example: position
     * 4 of a 365-day plan shows "Day  5" and "5 / 365 days completed". The dates lookup sits
     * outside the try, so a day with no date throws to initiateItem's catch.
     */
    private void putValueToListView(ArrayList<ArrayList<String>> chapterCount, int iCurrentPosition, int numDays) {
        dayNumber = iCurrentPosition + 1;
        tvCountDays.setText("Day  " + dayNumber);
        currentDate = dates.get(dayNumber - 1);
        try {
            double percentage = ((Integer.parseInt(String.valueOf(dayNumber)) * 100) / (double) ((numDays) / 1));
            double roundOff = Math.round(percentage);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            decimalFormat.format(roundOff);
            tvPercentage.setText(dayNumber + " / " + (numDays / 1) + " days completed");
            expandableGridView.setExpanded(true);
            // The list adapter receives every day's lists together with the position; its chapters
            // field then decides between list and grid below.
            listAdapter = new ReadingPlanListAdapter(this, chapterCount, iCurrentPosition, numDays, strbook_name);
            listAdapter.notifyDataSetChanged();
            // A single chapter is shown in a list, several in a grid
            if (listAdapter.chapters.size() == 1) {
                expandableGridView.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                listView.setAdapter(listAdapter);
            } else {
                expandableGridView.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
                expandableGridView.setAdapter(listAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The totalDays parameter sizes the day grid from dates; a tapped day opens its page.
     */
    private void showTotalNumOfDays(View gridLayout, int totalDays, int currentDay) {
        try {
            final View layout = gridLayout;
            GridView gridView;
            TextView gotoDay;
            gridView = (GridView) findViewById(R.id.grid_view);
            gotoDay = (TextView) findViewById(R.id.goto_day);
            // The grid adapter gets the number of plan days and the 1-based current day.
            final PraisesPageAdapter adapter = new PraisesPageAdapter(this, totalDays, currentDay);
            gridView.setAdapter(adapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // The grid closes before the pager moves to the tapped day.
                        layout.setVisibility(View.GONE);
                        // The grid position i is the 0-based day. Each page fills in its own day
                        // when the pager builds it.
                        iCurrentPosition = i;
                        viewPager.setCurrentItem(iCurrentPosition);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the progress bar if it exists; showProgressBar below is the matching call to show it.
     */
    public void hideProgressBar() {
        try {
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entry point for a chosen chapter: numOfChaps holds the day's "Book~chapter" entries and
     * selectPos picks one. Example: "Genesis~3" gives the book "Genesis" and the chapter "3". An
     * entry with no "~" gives a null chapter, so no "Bspos" is put. The progress bar is shown here
     * and hidden once the next activity starts.
     */
    public void ChapterCount(String eventName, ArrayList<String> numOfChaps, int selectPos) {

        try {
            if (progressBar.getVisibility() == View.GONE)
                progressBar.setVisibility(View.VISIBLE);
            // A null list or an out-of-range selectPos throws here and is caught below, leaving
            // the progress bar visible.
            String bookNameChap = numOfChaps.get(selectPos);
            String[] temp;
            String delimiter = "~";
            temp = bookNameChap.split(delimiter);
            String bookName = temp[0];
            String chapterCount = null;
            if ((bookName != null && !bookName.equalsIgnoreCase("")) && !bookName.equalsIgnoreCase("null"))
                chapterCount = (temp.length > 1) ? temp[1] : null;
            putValueToBibleDetailsActivity(bookName, chapterCount, numOfChaps, selectPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showProgressBar() {
        try {
            if (progressBar != null)
                progressBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the first locale of the current configuration; getLocales needs API 24, which the
     * annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public Locale getCurrentLocale() {
        return getResources().getConfiguration().getLocales().get(0);
    }

    /**
     * Sets the list's height to the sum of its rows' measured heights plus the dividers between
     * them, so the list shows every row at once without scrolling itself. Example: three rows of
     * 50 px with a 2 px divider give 150 + 2 * 2 = 154 px. It returns at once when the list has no
     * adapter.
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        View view = null;
        int totalHeight = 0;

        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Passing the previous row back as the convert view lets the adapter reuse one view
            // for every measurement.
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Pages the plan one day per page. Page roots must be RelativeLayout, because isViewFromObject
     * and destroyItem cast to that type.
     */
    public class ViewPagerAdapter extends PagerAdapter {
        LayoutInflater inflater;
        int totalDays, position = 0;
        String[] bookNames;
        Context context;
        ArrayList<ArrayList<String>> chapterCounts;
        ArrayList<String> currentChapters;

        /**
         * Keeps the starting day's chapter list, so iCurrentPosition must be a valid index into
         * chapterCounts.
         */
        public ViewPagerAdapter(Context context, ArrayList<ArrayList<String>> chapterCounts, int iCurrentPosition, int totalDays, String[] bookNames) {
            this.context = context;
            this.chapterCounts = chapterCounts;
            this.totalDays = totalDays;
            this.bookNames = bookNames;
            currentChapters = chapterCounts.get(iCurrentPosition);
            position = iCurrentPosition;
        }

        @Override
        public int getCount() {
            // One page per inner list, so the pager's length follows the intent's chapter lists
            // rather than dates or totalDays.
            return chapterCounts.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Binds the activity's shared fields to this page's views and sets iCurrentPosition to
            // its position before initiateItem fills it. The binding has to come first, because
            // putValueToListView writes through those fields.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.reading_plan_listview_layout, container, false);

            try {
                expandableGridView = (ExpandableHeightGridView) view.findViewById(R.id.listview);
                listView = (ListView) view.findViewById(R.id.listview1);
                tvPercentage = (TextView) view.findViewById(R.id.tv_percentage);
                tvStop = (TextView) view.findViewById(R.id.btn_stop);
                tvPlan = (TextView) view.findViewById(R.id.btn_plan);
                prevLayout = (RelativeLayout) view.findViewById(R.id.prev_rlayout);
                nextLayout = (RelativeLayout) view.findViewById(R.id.next_rlayout);
                dayLayout = (RelativeLayout) view.findViewById(R.id.layoutDay);
                viewPagerLayout = (RelativeLayout) view.findViewById(R.id.viewpagerlayout);
                tvCountDays = (TextView) view.findViewById(R.id.tv_count_days);
                tvCountDays.setTypeface(MiddlewareInterface.tf_MyriadPro);
                tvPercentage.setTypeface(MiddlewareInterface.tf_MyriadPro);
                tvPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
                tvStop.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
                // Uses the method parameter position, which hides the field of the same name, as
                // this page's day.
                iCurrentPosition = position;
                initiateItem();
                if (MiddlewareInterface.Font_color == 1) {
                    viewPagerLayout.setBackgroundColor(Color.BLACK);
                    tvCountDays.setTextColor(Color.parseColor("#000000"));
                    tvCountDays.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
                    tvPercentage.setBackground(getResources().getDrawable(R.drawable.nightmode_reading_details_chap_seletor));
                    tvPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_reading_details_chap_seletor));
                    tvStop.setBackground(getResources().getDrawable(R.drawable.nightmode_reading_details_chap_seletor));
                }
                // Tapping the day label opens or closes the day grid.
                dayLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (gridLayout.getVisibility() == View.VISIBLE)
                                gridLayout.setVisibility(View.GONE);
                            else
                                gridLayout.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                tvPlan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The Plan button opens ReadingPlanStart with the plan key; the
                            // progress bar is shown and hidden again within this same click.
                            if (progressBar.getVisibility() == View.GONE)
                                progressBar.setVisibility(View.VISIBLE);
                            Intent nextActivity = new Intent(ReadingPlanDetails1.this, ReadingPlanStart.class);
                            nextActivity.putExtra("planduration", planDuration);
                            startActivity(nextActivity);

                            if (progressBar.getVisibility() == View.VISIBLE)
                                progressBar.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
                prevLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {

                        // ViewPager clamps the target to 0..count-1, so Prev on the first page and
                        // Next on the last leave the pager where it is.
                        int i = viewPager.getCurrentItem();
                        i = i - 1;
                        getItemPrev(i);

                    }
                });
                nextLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        int i = viewPager.getCurrentItem();
                        i = i + 1;
                        getItemNext(i);

                    }
                });
                tvStop.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            AlertDialog.Builder builder = new AlertDialog.Builder(ReadingPlanDetails1.this);
                            // The dialog can be cancelled, and "No" only closes it.
                            builder.setMessage("Are you sure you want to stop reading this plan?").setCancelable(true).setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            }).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    SharedPreferences.Editor editor = sharedPref.edit();
                                    // Clearing "planstart" makes the next launch start the date
                                    // range from today again.
                                    editor.putBoolean("planstart", false);
                                    editor.commit();
                                    // onBackPressed closes an open grid or reminder panel first
                                    // and finishes the activity only when neither is open.
                                    onBackPressed();
                                    dialogInterface.cancel();
                                    tvStop.setTextColor(Color.BLACK);
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((ViewPager) container).addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }
    }

    /**
     * Ad banner callbacks that show adLayout after a successful load or a banner screen, and hide
     * it on failure, dismissal, interaction or leaving the app. They reach adLayout through the
     * activity field, which must be set before any callback runs.
     */
    class AdBannerListener implements IMBannerListener {

        ReadingPlanDetails1 activity;

        @Override
        public void onDismissBannerScreen(IMBanner banner) {
            View view = activity.adLayout;
            if (view != null)
                view.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
            View view = activity.adLayout;
            if (view != null)
                view.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner arg0) {
            View view = activity.adLayout;
            if (view != null)
                view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onShowBannerScreen(IMBanner banner) {
            View view = activity.adLayout;
            if (view != null)
                view.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
            View view = activity.adLayout;
            if (view != null)
                view.setVisibility(View.GONE);
        }

        @Override
        public void onLeaveApplication(IMBanner arg0) {
            View view = activity.adLayout;
            if (view != null)
                view.setVisibility(View.GONE);
        }
    }

    /**
     * Back closes one layer at a time: the day grid first, then the reminder panel, re-enabling
     * homeLayout. Only when neither is open does it finish with result code 1 and an empty intent.
     */
    @Override
    public void onBackPressed() {
        try {
            if (gridLayout.getVisibility() == View.VISIBLE)
                gridLayout.setVisibility(View.GONE);
            else if (notifyLayout.getVisibility() == View.VISIBLE) {
                notifyLayout.setVisibility(View.GONE);
                homeLayout.setEnabled(true);
            } else {
                Intent i = new Intent();
                setResult(1, i);
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
