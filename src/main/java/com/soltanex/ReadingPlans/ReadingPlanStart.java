/*
 * Previews a chosen Bible reading plan before it starts. It builds one list of "book~chapter"
 * entries per plan day, gives each day a date counted from a start date, and shows the schedule
 * either as a flat list or grouped by calendar month. onCreate reads the plan type from the
 * planduration extra and fills chapterGroups from database queries, fixed chapter ranges or
 * fixed-size chapter blocks. It then calls GetReadingPlanStartDetailsWithDate, which derives the
 * day dates and month lists that prepareListData and the adapters read. chapterGroups, dates, the
 * per-month lists, startDate and displayMode are shared fields, so chapterGroups must be filled
 * before the date pass runs, and a date picked later reruns that pass on the same groups. Starting
 * a plan stores its start date, last date and type in default SharedPreferences and opens a
 * details activity; while a stored plan is active the start date cannot be edited and other plans
 * refuse to start.
 */
package com.soltanex.ReadingPlans;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.activity.ReadingPlanDetailsPage;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All schedule state lives in the fields below and is rebuilt in onCreate from the intent extras
 * and default SharedPreferences.
 */
public class ReadingPlanStart extends AppCompatActivity {
    /**
     * Banner container; it is filled by the ad helper chosen in onCreate and shown or hidden by
     * AdBannerListener.
     */
    LinearLayout adContainer = null;
    ExpandableListView expandableListView;
    public DataBaseHelper db1;
    /**
     * dates holds one "d/M/yyyy" string per plan day, parallel to chapterGroups. monthNames,
     * monthNumbers, years and dayNumbers hold one entry per calendar month the plan touches.
     * currentChapters is the group being built before it is added to chapterGroups.
     */
    ArrayList<String> dates, monthNames, monthNumbers, years, dayNumbers,currentChapters;
    /**
     * 1 shows the flat list and 0 the month-grouped list; updateLabel reuses it so that a new
     * start date keeps the same layout.
     */
    int displayMode;
    /**
     * One inner list per plan day, each entry "bookName~chapter"; the outer index is the day
     * number minus one.
     */
    ArrayList<ArrayList<String>> chapterGroups;
    /**
     * Book names from the Book string array; the 1-based book positions used across this class
     * index it at position minus one.
     */
    public String[] strbook_name;
    private ReadingPlanDBHelper db;
    /**
     * Plan type from the planduration extra; it chooses how chapterGroups is filled and is
     * compared with the stored plantypes preference.
     */
    public String getClickValue;
    private ProgressBar progressBar;
    /**
     * Only one of the two list views is visible at a time; GetReadingPlanStartDetailsWithDate
     * switches them according to mode.
     */
    ExpandableListAdapter expandableAdapter;
    ListView flatListView;
    ReadingPlanStartAdapter adapter;
    ArrayList<String> groupHeaders;
    /**
     * Month header mapped to that month's day rows; it is rebuilt from scratch on every
     * prepareListData call.
     */
    HashMap<String,List<String>> childData;
    Boolean dateChanged=false;
    /**
     * Plan start in "d/M/yyyy" form; every date in dates is counted from it.
     */
    String startDate=null;
    public TextView tvActionbar,tvShowPlanDate;
    ImageView editImage;
    /**
     * Tapping this layout opens the date picker; onCreate hides it while any plan is marked as
     * started.
     */
    LinearLayout editLayout;
    DatePickerDialog.OnDateSetListener dateSetListener;
    //...........code for fetching middlewareinterface details.............
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();


    /**
     * Turns the day groups in arrResult into dated rows: pass one fills dates, pass two finds
     * every calendar month from the first to the last day, and pass three builds the adapter for
     * the chosen mode. Each pass has its own catch, so a failure in the month pass still lets the
     * list be built from whatever dates were made.
     */
    private void GetReadingPlanStartDetailsWithDate(ArrayList<ArrayList<String>> arrResult, int mode) {
        // userEndDate ends up holding the last plan day; the month pass reads it to find how many
        // months the plan spans.
        Date userStartDate=null,userEndDate = null;
        DateFormat sdf;
        try {
            dates = new ArrayList<>();
            monthNames = new ArrayList<>();
            monthNumbers = new ArrayList<>();
            years = new ArrayList<>();
            dayNumbers = new ArrayList<>();
            // startDate must be in "d/M/yyyy" form; a null or malformed value throws here, the
            // catch returns, and the lists stay empty.
            userStartDate = new SimpleDateFormat("d/M/yyyy").parse(startDate);
            sdf = new SimpleDateFormat("yyyy-MM-dd");
            for (int i = 0; i < arrResult.size(); i++) {
                String strDate = sdf.format(userStartDate);
                Calendar c = Calendar.getInstance();
                c.setTime(sdf.parse(strDate));
                // Day i of the plan is the start plus i days, so three groups starting on the 30th
                // of a 31-day month get the 30th, the 31st and the 1st of the next month.
                c.add(Calendar.DATE, i);  // number of days to add;
                // From the second pass on, sdf formats and parses in "d/M/yyyy", so the round trip
                // above still yields the same day.
                sdf = new SimpleDateFormat("d/M/yyyy");
                userEndDate = new Date(c.getTimeInMillis());
                String strDateResult = sdf.format(userEndDate);
                dates.add(strDateResult);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Returning here leaves the new, possibly partly filled lists in place and builds no
            // adapter.
            return;
        }
        try
        {
            // With an empty arrResult the day loop never runs, userEndDate stays null, and setting
            // it below throws into this block's catch, so the month lists stay empty.
            Calendar start = new GregorianCalendar();
            start.setTime(userStartDate);
            Calendar end = new GregorianCalendar();
            end.setTime(userEndDate);
            SimpleDateFormat simpleDateFormat=new SimpleDateFormat("d");
            int startDay=Integer.parseInt(simpleDateFormat.format(userStartDate));
            int monthsBetween = 0;
            // Month span counted as whole calendar months, with Calendar.MONTH zero-based: a plan
            // from November to the next February gives 1*12 + 1 - 10 = 3, so four months are
            // listed.
            monthsBetween=(end.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12 + end.get(Calendar.MONTH) - start.get(Calendar.MONTH);


            // Whether or not the plan starts on the 1st, the loop below records each month's "MMMM
            // yyyy" header, month number and year. The first month keeps the real start day and
            // later months get day 1.
            if(startDay==1) {

                for (int i = 0; i < monthsBetween+1; i++) {
                    // After the first pass sdf holds "MMMM yyyy", so this round trip drops the day
                    // and lands on the 1st of the start month. Adding i months to the 1st means a
                    // start on the 31st cannot be clipped into a shorter month.
                    String strDate = sdf.format(userStartDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(sdf.parse(strDate));
                    c.add(Calendar.MONTH, i);  // number of months to add;
                    sdf = new SimpleDateFormat("MMMM yyyy");
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("M");
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy");
                    SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("d");
                    Date resultdate = new Date(c.getTimeInMillis());
                    String monthName = sdf.format(resultdate);
                    String monthValue = simpleDateFormat1.format(resultdate);
                    String year = simpleDateFormat2.format(resultdate);
                    String dayNumber = simpleDateFormat3.format(resultdate);
                    monthNames.add(monthName);
                    monthNumbers.add(monthValue);
                    years.add(year);
                    // prepareListData reads this start day to count how many days of the first
                    // month belong to the plan.
                    if(i==0)
                        dayNumbers.add(dayNumber);
                    else
                        dayNumbers.add("1");

                }
            }
            else
            {
                for(int i=0;i<monthsBetween+1;i++) {
                    String strDate = sdf.format(userStartDate);
                    Calendar c = Calendar.getInstance();
                    c.setTime(sdf.parse(strDate));
                    c.add(Calendar.MONTH, i);  // number of months to add;
                    sdf = new SimpleDateFormat("MMMM yyyy");
                    SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("M");
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy");
                    SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("d");
                    Date resultdate = new Date(c.getTimeInMillis());
                    String monthName = sdf.format(resultdate);
                    String monthValue = simpleDateFormat1.format(resultdate);
                    String year = simpleDateFormat2.format(resultdate);
                    String dayNumber = simpleDateFormat3.format(resultdate);
                    monthNames.add(monthName);
                    monthNumbers.add(monthValue);
                    years.add(year);
                    if(i==0)
                    {
                        dayNumbers.add(dayNumber);
                    }
                    else {
                        dayNumbers.add("1");
                    }

                }
            }


        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            // Mode 1 gives one flat row per day.
            if (mode == 1)
            {
                expandableListView.setVisibility(View.GONE);
                flatListView.setVisibility(View.VISIBLE);
                ArrayList<String> listAdapter_dates = new ArrayList<>();
                for(int i=0;i<dates.size();i++)
                {
                    String filename = dates.get(i);
                    ArrayList<String> values=arrResult.get(i);
                    for(int z=0;z<values.size();z++)
                    {
                        // Row text is the day's date followed by each entry joined with "-", for
                        // example "d/M/yyyy-Name~1-Name~2".
                        filename=filename+"-"+values.get(z);
                    }
                    listAdapter_dates.add(filename);
                }
                adapter = new ReadingPlanStartAdapter(this,listAdapter_dates);
                flatListView.setAdapter(adapter);
            }
            else
            {
                // Any other mode groups the day rows under month headers.
                expandableListView.setVisibility(View.VISIBLE);
                flatListView.setVisibility(View.GONE);

                // prepareListData fills groupHeaders and childData, so it has to run before the
                // adapter below is built from them.
                prepareListData(arrResult, mode);
                expandableAdapter = new ExpandableListAdapter(this,this, groupHeaders, childData,mode);
                expandableListView.setAdapter(expandableAdapter);

                // Listview child click listener
                expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                    @Override
                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                        // Returning false leaves the click unconsumed, so the list view does its
                        // default handling.
                        return false;
                    }
                });


            }
        } catch (Exception s) {
            s.printStackTrace();
        }
    }

    /**
     * Splits the chapter list of one book, given by its 1-based position, into consecutive days of
     * countposition chapters each, appends them to chapterGroups and shows the flat list.
     * currentChapters must already be a list when this is called.
     */
    private void countChapter(int bookposition, int countposition) {
        //get book names as String
        String book_name = strbook_name[bookposition - 1];
        // The list from getChapterDetails decides both how many chapters there are and the label
        // written after "~".
        ArrayList<String> listall_Chapters = db1.getChapterDetails(bookposition);
        // Integer division: 150 entries in groups of 3 give 50 days; with 7 entries in groups of
        // 2, count_values is 3, entries 1 to 6 are grouped, and the 7th is put in no group.
        int count_values = listall_Chapters.size() / countposition;
        int chapFrom = 0;
        //get current values
        for (int k = 1; k <= count_values; k++) {
            // For k = 2 and groups of 2, totalposition is 4 and the inner loop takes entries 3 and
            // 4, which are list indexes 2 and 3.
            int totalposition = k * countposition;
            for (int c = chapFrom + 1; c <= totalposition; c++) {
                currentChapters.add(book_name + "~" + listall_Chapters.get(c - 1));
            }
            chapFrom = totalposition;
            chapterGroups.add(currentChapters);
            // A new list is created instead of clearing the old one, because chapterGroups keeps
            // the added list by reference and clearing it would empty that day.
            currentChapters = new ArrayList<>();
        }

        displayMode = 1;
        GetReadingPlanStartDetailsWithDate(chapterGroups,1);
    }

    /**
     * Marks planType as the active plan by saving its start date, its last day from dates and its
     * type in default SharedPreferences; putReadingPlanDetailsPage runs right after it.
     */
    private void getPlanStartDate(String planType) {
        try {

            String planStartDate = startDate;
            // With an empty dates list this index is -1 and throws before the editor is opened, so
            // nothing is stored.
            String planEndDate = dates.get(dates.size() - 1);

            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("planstartdate", planStartDate);
            editor.putBoolean("planstart", true);
            editor.putString("planlastdate", planEndDate);
            editor.putString("plantypes", planType);
            // commit writes synchronously, so the planstart flag is already saved when the details
            // page opens.
            editor.commit();

        } catch (Exception s) {
            s.printStackTrace();
        }
    }

    /**
     * Expands each "from~to" range string into one day of "bookName~chapter" entries for the book
     * at the 1-based bookposition, then shows the flat list. A string that does not parse as a
     * number ends the loop in the catch, so later ranges and the list refresh are skipped.
     */
    private void mChapterForPlan(ArrayList<String> listallChapter, int bookposition) {
        try {
            //get book names as String
            String book_name = strbook_name[bookposition - 1];
            //get current values
            for (int i = 0; i < listallChapter.size(); i++) {
                String value = String.valueOf(listallChapter.get(i));
                int FromChapter=0,ToChapter=0;
                // A lone number such as "22" splits into one element, so ToChapter stays 0.
                String[] splitvalues = value.split("~");
                if(splitvalues.length>0)
                {
                    FromChapter = Integer.parseInt(splitvalues[0]);
                }
                if(splitvalues.length>1)
                {
                    ToChapter = Integer.parseInt(splitvalues[1]);
                }
                // Ranges run inclusively: "3~5" gives chapters 3, 4 and 5. A lone "22", or a range
                // whose end is not above its start, falls to the else branch and adds only
                // FromChapter.
                if (FromChapter > 0 && FromChapter < ToChapter) {
                    if (FromChapter < ToChapter) {
                        for (int c = FromChapter; c <= ToChapter; c++) {
                            currentChapters.add(book_name + "~" + c);
                        }
                    }
                    //Add Array List
                    chapterGroups.add(currentChapters);
                    currentChapters = new ArrayList<>();
                } else {
                    currentChapters.add(book_name + "~" + FromChapter);
                    chapterGroups.add(currentChapters);
                    currentChapters = new ArrayList<>();
                }
            }
            //SetAdapterList
            displayMode = 1;
            // The flat list (mode 1) is used for these fixed-range plans.
            GetReadingPlanStartDetailsWithDate(chapterGroups,1);
        } catch (Exception s) {
            s.printStackTrace();
        }
    }

    /**
     * Groups the day rows by calendar month for the expandable list. The number of days each month
     * can hold is worked out first, then dates and chapters_list are dealt out in order until they
     * run out, so the last month usually gets fewer rows. chapters_list must have at least as many
     * entries as dates; the call from GetReadingPlanStartDetailsWithDate builds them with equal
     * length.
     */
    private void prepareListData(ArrayList<ArrayList<String>> chapters_list,int mode) {

        groupHeaders = new ArrayList<>();
        childData = new HashMap<>();
        try {

            // Month names are the group headers
            groupHeaders = monthNames;

            // Days available in each listed month, parallel to groupHeaders.
            ArrayList<Integer> dayCount = new ArrayList<>();

            int counter=0;
            for(int i=0;i<monthNumbers.size();i++)
            {
                // Despite their names, startmonth holds the month number (1 to 12) and endmonth
                // holds the four-digit year, which is the order numberOfDaysInMonth expects.
                int todaydate = Integer.parseInt(dayNumbers.get(i));
                int startmonth = Integer.parseInt(monthNumbers.get(i));
                int endmonth = Integer.parseInt(years.get(i));
                int days = 0;
                int dayval=0;

                if(i==0)
                {
                    // Only the first month can start after the 1st; later months always carry day
                    // 1.
                    if (todaydate!= 1)
                    {
                        days = numberOfDaysInMonth(endmonth, startmonth, todaydate);
                        // Days left from the start day through the month's end, inclusive: a start
                        // on the 30th of a 31-day month gives 31 - 30 + 1 = 2.
                        int actual_days = (days - todaydate) + 1;
                        Log.d("Remaining Days", "" + (days - actual_days));
                        dayval = actual_days;
                    }
                    else
                    {
                        days = numberOfDaysInMonth(endmonth, startmonth, todaydate);
                        dayval = days;
                    }
                }
                else
                {
                    // Every month after the first can hold its full length, such as 29 for
                    // February in a leap year.
                    days = numberOfDaysInMonth(endmonth, startmonth, todaydate);
                    dayval = days;
                }
                dayCount.add(dayval);
                // counter and totalCount below feed only the debug log; nothing else reads them.
                counter=counter+days;
                Log.d("Count", "" + counter);

            }
            int totalCount=0;
            for(int s=0;s<dayCount.size();s++)
            {
                int values= (int) dayCount.get(s);
                totalCount=totalCount+values;
            }
            Log.d("Total Count", "" + totalCount);
            //For Current Book Chapter
            int dateLength = dates.size();
            // Shared index into dates and chapters_list across all months, so each day is placed
            // exactly once and in order.
            int chaptersLength = 0;
            //Child data

            for(int i=0;i<groupHeaders.size();i++)
            {
                List<String> key = new ArrayList<>();
                ArrayList<String>getCurrentDate=new ArrayList<>();
                int totalDays = (int) dayCount.get(i);
                // Fills up to the month's capacity. The dateLength check stops once every day is
                // placed, so a 10-day plan starting on the 30th of a 31-day month puts 2 rows in
                // the first month and 8 in the second.
                for (int k = 0; k < totalDays; k++) {
                    if (dateLength > chaptersLength) {
                        String filename = dates.get(chaptersLength);
                        ArrayList<String> value = chapters_list.get(chaptersLength);
                        for (int y = 0; y < value.size(); y++) {
                            filename = filename + "-" + value.get(y);
                        }
                        key.add(filename);
                        chaptersLength++;
                    }

                }
                // Month headers come from "MMMM yyyy" and are distinct per month, so no month's
                // rows overwrite another's.
                childData.put(groupHeaders.get(i),key);
            }
        } catch (Exception s) {
            s.printStackTrace();
        }
    }

    /**
     * Opens the ReadingPlanDetails1 screen with the whole schedule, chapterGroups and dates, and
     * the plan type as extras.
     */
    private void putReadingPlanDetailsPage(String objectNam) {
        //SubPlan Page
        Intent ReadingPlanDetailsPage = new Intent(this, ReadingPlanDetails1.class);
        ReadingPlanDetailsPage.putExtra("isArrayListsCountChap", chapterGroups);
        ReadingPlanDetailsPage.putExtra("isArrayListCountDates", dates);
        ReadingPlanDetailsPage.putExtra("isStart", objectNam);
        // Request code 1; onActivityResult below acts only on the returned resultCode.
        startActivityForResult(ReadingPlanDetailsPage, 1);
    }

    /**
     * Opens ReadingPlanDetailsPage on one chapter of one day. The book name is mapped back to its
     * 1-based index and the day's date to its 1-based day number; nothing happens when the book
     * name is null, empty or "null".
     */
    private void putValueToBibleDetailsActivity(String readingplanbook_name, String bspos, ArrayList<String> arrList_chapterdata, int stringposition, String mReadingPlanDate) {
        String bookIndex = null;
        int currentDay=0;
        if (readingplanbook_name != null && !readingplanbook_name.equalsIgnoreCase("") && !readingplanbook_name.equalsIgnoreCase("null")) {
            for (int k = 0; k < strbook_name.length; k++) {
                // Case-insensitive search; if several names match, the last one wins, and
                // bookIndex stays null when none does.
                if (strbook_name[k].equalsIgnoreCase(readingplanbook_name)) {
                    bookIndex = String.valueOf(k + 1);
                }
            }

            for(int l=0;l<dates.size();l++)
            {
                String values= String.valueOf(dates.get(l));
                // currentDay is the 1-based position of the date in dates and stays 0 if the date
                // is not listed.
                if(mReadingPlanDate.equalsIgnoreCase(values))
                {
                    currentDay=l+1;
                }
            }

            //SubPlan Detail Page
            final Intent readingBible = new Intent(getApplicationContext(), ReadingPlanDetailsPage.class);
            final Bundle bRead = new Bundle();
            // Book index is passed as a string, while the chapter position Bspos goes as an int.
            bRead.putString("Bindex", bookIndex);// for passing book Index number
            bRead.putString("Bdate", mReadingPlanDate);
            bRead.putString("readingplantitle",tvActionbar.getText().toString());

            bRead.putInt("readingplanselectbookpos", stringposition);
            // bspos must be numeric; a parse failure throws out of this method to the caller's
            // catch before any activity starts.
            if(bspos!=null)
                bRead.putInt("Bspos", Integer.parseInt(bspos));
            bRead.putInt("flag_verse", -1);
            bRead.putInt("currentDay",currentDay);
            readingBible.putExtra("detailpagebookschap", arrList_chapterdata);
            // putExtras adds the bundle's keys to the intent that already carries the
            // detailpagebookschap list.
            startActivity(readingBible.putExtras(bRead));

        }
    }
    /**
     * Writes the plan's span as "MMM d, yyyy to MMM d, yyyy" into tvShowPlanDate. The start comes
     * from startDate before any plan is marked started and from the stored planstartdate
     * afterwards; the end is always the last entry of the freshly built dates.
     */
    private void setPlanFromToDate()
    {
        try
        {
            Date myDate = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("d/M/yyyy");
            DateFormat postFormatter = new SimpleDateFormat("MMM d, yyyy");
            // If dates was never built (null) or is empty, this throws into the outer catch and
            // the label is left as it was.
            String planEndDate = dates.get(dates.size() - 1);
            String todayDate=dateFormat.format(myDate);
            if(planEndDate!=null) {
                try
                {
                    // If parsing fails, the end date is shown in its raw "d/M/yyyy" form.
                    planEndDate= postFormatter.format(dateFormat.parse(planEndDate));
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
                Boolean isPlanStarted=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("planstart",false);
                if(!isPlanStarted)
                {
                    if(startDate!=null) {
                        try
                        {
                            String planStartDate= postFormatter.format(dateFormat.parse(startDate));
                            tvShowPlanDate.setText(planStartDate + " to " + planEndDate);
                        }
                        catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
                else
                {
                    // Falls back to today's date when planstart is set but no start date was
                    // stored.
                    String plandate=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("planstartdate",todayDate);
                    if(plandate!=null)
                    {
                        try
                        {
                            plandate= postFormatter.format(dateFormat.parse(plandate));
                        }
                        catch (ParseException e) {
                            e.printStackTrace();
                        }
                        tvShowPlanDate.setText(plandate+" to "+planEndDate);
                    }
                }
            }

        }
        catch (Exception s)
        {
            s.printStackTrace();
        }
    }
    /**
     * Takes the date chosen in the picker as the new start, rebuilds dates and the list from the
     * existing chapterGroups in the current displayMode, and shows the new span with " - " between
     * the two dates.
     */
    private void updateLabel(Calendar myCalendar) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("d/M/yyyy");
        startDate = dateFormat.format(myCalendar.getTime());
        // The day groups are not reloaded; only the dates and month lists change, so the schedule
        // shifts to the new start.
        GetReadingPlanStartDetailsWithDate(chapterGroups,displayMode);
        try {
            // Read after the rebuild, so this is the new plan's last day.
            String planEndDate = dates.get(dates.size() - 1);
            //Date Format
            DateFormat date1 = new SimpleDateFormat("d/M/yyyy");
            DateFormat date2 = new SimpleDateFormat("MMM d, yyyy");
            //Date Convert to String
            try {
                Date date11 = date1.parse(startDate);
                Date date22=date1.parse(planEndDate);
                String planFormdate=date2.format(date11);
                String planEndDate1=date2.format(date22);
                tvShowPlanDate.setText(planFormdate+" - "+planEndDate1);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the detail page for entry stringposition of one day's list, whose entries have the
     * form "bookName~chapter". A failure here is caught, and nothing opens.
     */
    public void ChapterCount(String el_filters, ArrayList<String> arrList_chapterdata,int stringposition,String mReadingPlanDate) {
        try
        {
            // split always returns at least one element, so book_data_aray[0] exists; for an entry
            // with no "~", reading index 1 below throws and the catch ends the call.
            String[] book_data_aray = arrList_chapterdata.get(stringposition).split("~");
            String readingplanbook_name =book_data_aray[0];
            if (readingplanbook_name != null && !readingplanbook_name.equalsIgnoreCase("") && !readingplanbook_name.equalsIgnoreCase("null")) {
                String bspos =null;
                if(book_data_aray.length>0)
                {
                    bspos = book_data_aray[1];
                }
                putValueToBibleDetailsActivity(readingplanbook_name,bspos,arrList_chapterdata,stringposition,mReadingPlanDate);
            }
        }
        catch (Exception s)
        {
            s.printStackTrace();
        }

    }


    // Number of days in the given month (1-12) of the given year
    public int numberOfDaysInMonth(int year, int month,int startDay) {
        // Maps a 1-to-12 month onto the Calendar constants; any other value is treated as January.
        int month1;
        if(month==1)
            month1=Calendar.JANUARY;
        else if(month==2)
            month1=Calendar.FEBRUARY;
        else if(month==3)
            month1=Calendar.MARCH;
        else if(month==4)
            month1=Calendar.APRIL;
        else if(month==5)
            month1=Calendar.MAY;
        else if(month==6)
            month1=Calendar.JUNE;
        else if(month==7)
            month1=Calendar.JULY;
        else if(month==8)
            month1=Calendar.AUGUST;
        else if(month==9)
            month1=Calendar.SEPTEMBER;
        else if(month==10)
            month1=Calendar.OCTOBER;
        else if(month==11)
            month1=Calendar.NOVEMBER;
        else if(month==12)
            month1=Calendar.DECEMBER;
        else
            month1=Calendar.JANUARY;
        // getActualMaximum gives the real month length, including leap years: month 2 with day 1
        // in a leap year gives 29. startDay has to be a valid day of that month, or the lenient
        // calendar would roll into the next month and return that month's length.
        GregorianCalendar gc = new GregorianCalendar(year, month1, startDay);
        return gc.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * Both progress-bar helpers do nothing when the bar view was not found in the layout.
     */
    public void showProgressBar() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideProgressBar() {
        try {
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes this screen when the child activity returns result code 1, and passes that same code
     * on to the screen that opened this one, so a chain of plan screens can close together.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Only resultCode is checked; requestCode is not.
            if(resultCode == 1)
            {
                try {
                    Intent intent=new Intent();
                    setResult(1,intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Setup order matters: views and databases first, then startDate, then the plan branch that
     * fills chapterGroups and builds the list, and finally the date label and button handlers,
     * which read dates and getClickValue.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reading_plan_start);
        adContainer= findViewById(R.id.linear_ad);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        final Button btnStartPlan=(Button)findViewById(R.id.btn_start_plan);
        // Created before any plan branch runs, because most branches append to it; only the
        // CanonicalDays branch replaces it.
        chapterGroups=new ArrayList<>();
        strbook_name = this.getResources().getStringArray(R.array.Book);
        expandableListView=findViewById(R.id.listview);
        flatListView=findViewById(R.id.listview1);
        tvActionbar=findViewById(R.id.ml_title1);
        tvShowPlanDate=findViewById(R.id.tv_plan_from_to_date);
        editImage=findViewById(R.id.edit_img);
        editLayout=findViewById(R.id.edit_layout);
        tvShowPlanDate.setTypeface(MiddlewareInterface.tf_MyriadPro,Typeface.BOLD);
        editLayout.setVisibility(View.VISIBLE);
        final RelativeLayout rlRoot=findViewById(R.id.rlRoot);
        final RelativeLayout rlSupport_actionbar=findViewById(R.id.support_actionbar);
        final RelativeLayout rlEditLayout=findViewById(R.id.layout_tv_plan_start_header);
        // Font_color 1 switches the screen to dark colours.
        if((MiddlewareInterface.Font_color==1))
        {
            rlRoot.setBackgroundColor(Color.BLACK);
            rlSupport_actionbar.setBackgroundColor(Color.BLACK);
            flatListView.setBackgroundColor(Color.BLACK);
           expandableListView.setBackgroundColor(Color.BLACK);
           rlEditLayout.setBackgroundColor(Color.BLACK);
          tvShowPlanDate.setTextColor(Color.parseColor("#999999"));
           btnStartPlan.setTextColor(Color.parseColor("#000000"));
            btnStartPlan.setBackground(getResources().getDrawable(R.drawable.nightmode_readingplan_btn_background));
        }
        getWindowManager();
       try {
           // If construction fails, db stays null and the plan queries that use it throw into
           // their own catches, leaving the list empty.
           db = new ReadingPlanDBHelper(this);
       } catch (Exception e) {
           e.printStackTrace();
       }
        try
        {
            db1 = new DataBaseHelper(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
       try
       {
           DateFormat dateFormat = new SimpleDateFormat("d/M/yyyy");
           Date date = new Date();
           Boolean isPlanStarted=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("planstart",false);
           // A new plan starts today. Once a plan is marked started, the stored planstartdate is
           // used, and if that key is missing the default passed in is startDate's current value,
           // which is still null here.
           startDate = !isPlanStarted ? dateFormat.format(date) :PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("planstartdate",startDate);
     }
     catch (Exception e) {
            e.printStackTrace();
        }
        try {

            adContainer= findViewById(R.id.linear_ad);
            // serviceProvider "1" chooses showGoogleAd; any other value chooses showFbAd. Both
            // fill the same container.
            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                MiddlewareInterface.showGoogleAd(this,adContainer,MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
            } else {
                MiddlewareInterface.showFbAd(this,adContainer,MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        try
        {
            // One Calendar is shared by the picker dialog and its listener, so the dialog reopens
            // on the last picked day, or on today before any pick.
            final Calendar c = Calendar.getInstance();
            dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayofMonth) {
                    // onDateSet reports a zero-based month, the same convention as Calendar.MONTH,
                    // so it is stored unchanged.
                    c.set(Calendar.YEAR, year);
                    c.set(Calendar.MONTH, month);
                    c.set(Calendar.DAY_OF_MONTH, dayofMonth);
                    dateChanged=true;
                    updateLabel(c);
                }
            };
            editLayout.setOnClickListener(new View.OnClickListener() {
                @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
                @Override
                public void onClick(View v) {
                    DatePickerDialog dialog=new DatePickerDialog(ReadingPlanStart.this, dateSetListener, c
                            .get(Calendar.YEAR), c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH));
                    // The minimum is one second before the current time, which keeps today
                    // selectable and blocks earlier days.
                    dialog.getDatePicker().setMinDate((System.currentTimeMillis() - 1000));
                    dialog.show();
                }
            });

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        try {
            // With no extras, getClickValue stays null, no plan branch runs and dates stays null;
            // setPlanFromToDate then fails inside its own catch.
            final Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                 getClickValue = bundle.getString("planduration");
                //Change Tv_Action bar
                if(getClickValue.length()>15)
                {
                    // Longer plan names get a smaller title size.
                    tvActionbar.setTextSize(16);
                }
                else
                {
                    tvActionbar.setTextSize(17);
                }
                // Every plan branch appends to currentChapters, so it must be a list before any of
                // them runs.
                currentChapters=new ArrayList<>();

            }

            if (getClickValue != null) {
                if (getClickValue.equalsIgnoreCase("CanonicalTwoYear")) {
                    try
                    {
                        tvActionbar.setText(new StringBuilder().append("Canonical ").append("Reading Plan").toString());
                        // One query per day, days "1" to "730". After its rows are read, each day
                        // adds one group to chapterGroups, even when that group is empty, so the
                        // plan always has 730 days.
                        for (int i = 0; i < 730; i++) {
                            String days = String.valueOf(i + 1);
                            Cursor cursor = db.getTwoyearplan(days);
                            if (cursor.moveToFirst())
                            {
                                do {

                                    String bookNo = cursor.getString(cursor.getColumnIndex("Book"));
                                    // Rows whose Book value is "-", "null" or empty add nothing to
                                    // the day's group.
                                    if(!bookNo.equalsIgnoreCase("-")&&!bookNo.equalsIgnoreCase("null")&&!bookNo.equalsIgnoreCase("")) {
                                        int bookPosition = Integer.parseInt(bookNo);

                                        //get book names as String
                                        String book_name = strbook_name[bookPosition - 1];



                                            // Each row becomes: an inclusive chapter range when
                                            // both ends are present and from is below to; a single
                                            // chapter when to is missing or not above from; or the
                                            // whole book when from is missing.
                                            String fromchapter = cursor.getString(cursor.getColumnIndex("Fromchapter"));
                                            String tochapter = cursor.getString(cursor.getColumnIndex("Tochapter"));
                                            if(fromchapter!=null&&!fromchapter.equalsIgnoreCase("")&&(!fromchapter.equalsIgnoreCase("null")))
                                            {

                                                // Newlines and surrounding spaces are stripped so
                                                // Integer.parseInt accepts the stored value.
                                                fromchapter=fromchapter.replace("\n","").trim();
                                                if (tochapter!=null&&!tochapter.equalsIgnoreCase("")&&!tochapter.equalsIgnoreCase("null"))
                                                {
                                                    tochapter=tochapter.replace("\n","").trim();
                                                    int FromChapter = Integer.parseInt(fromchapter);
                                                    int ToChapter = Integer.parseInt(tochapter);
                                                    //get current values
                                                    if (FromChapter < ToChapter) {
                                                        for (int c = FromChapter; c <= ToChapter; c++) {
                                                            currentChapters.add(book_name + "~" + c);
                                                        }
                                                    } else {
                                                        currentChapters.add(book_name + "~" + FromChapter);
                                                    }
                                                } else {
                                                    // With no end chapter, the trimmed from text is used
                                                    // as it is, without being parsed.
                                                    currentChapters.add(book_name + "~" + fromchapter);
                                                }
                                            }
                                            else
                                            {
                                                // Whole-book rows list chapters 1 to n, where n is
                                                // the number of entries getChapterDetails returns.
                                                ArrayList<String> listall_Chapters = db1.getChapterDetails(bookPosition);
                                                for (int k = 1; k <= listall_Chapters.size(); k++) {
                                                    currentChapters.add(book_name + "~" + k);

                                                }
                                            }

                                    }

                                } while (cursor.moveToNext());
                            }
                            // Each day's cursor is closed before the next query, so at most one is
                            // open at a time.
                            cursor.close();
                            //add current chapters
                            chapterGroups.add(currentChapters);
                            // A new list is created, not cleared, because the finished day stays
                            // in chapterGroups by reference.
                            currentChapters = new ArrayList<>();
                        }
                        displayMode = 0;
                        // Mode 0 shows these plans grouped by month.
                        GetReadingPlanStartDetailsWithDate(chapterGroups,0);

                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }

                }
                else if (getClickValue.equalsIgnoreCase("CanonicalOneYear"))
                {
                    // Column lists from the plan table: index 2 holds book numbers, and indexes 3
                    // and 4 hold the from and to chapters, row by row.
                    ArrayList<ArrayList<String>> listall_allChapter = db.getFiftyTwoWeekReadingPlan();
                    tvActionbar.setText(new StringBuilder().append("Canonical ").append("Reading Plan").toString());
                    try
                    {
                        // Reads rows 0 to 363. If the table has fewer rows, get throws into the
                        // catch below and the list is never built.
                        for (int i = 0; i < (365-1); i++) {

                            String book = listall_allChapter.get(2).get(i);
                            // Unlike the two-year plan, a "-" row adds no group, so the plan has
                            // one day per usable row rather than a fixed 364.
                            if (!book.equalsIgnoreCase("-")&&!book.equalsIgnoreCase("null")&&!book.equalsIgnoreCase("")) {
                                //book not -,get table values
                                int bookPosition = Integer.parseInt(book);
                                String from_chapter = listall_allChapter.get(3).get(i);
                                String to_chapter = listall_allChapter.get(4).get(i);

                                //get book names as String
                                String book_name = strbook_name[bookPosition - 1];


                                if (from_chapter!=null&&!from_chapter.equalsIgnoreCase("")&&(!from_chapter.equalsIgnoreCase("null"))) {

                                    from_chapter=from_chapter.replace("\n","").trim();
                                    if (to_chapter!=null&&!to_chapter.equalsIgnoreCase("")&&!to_chapter.equalsIgnoreCase("null"))
                                    {
                                        to_chapter=to_chapter.replace("\n","").trim();
                                        int FromChapter = Integer.parseInt(from_chapter);
                                        int ToChapter = Integer.parseInt(to_chapter);
                                        //get current values
                                        if (FromChapter < ToChapter) {
                                            for (int c = FromChapter; c <= ToChapter; c++) {
                                                currentChapters.add(book_name + "~" + c);
                                            }
                                        } else {
                                            currentChapters.add(book_name + "~" + FromChapter);
                                        }
                                    } else {
                                        currentChapters.add(book_name + "~" + from_chapter);
                                    }
                                }
                                else
                                {
                                    ArrayList<String> listall_Chapters = db1.getChapterDetails(bookPosition);
                                    for (int k = 1; k <= listall_Chapters.size(); k++) {
                                        currentChapters.add(book_name + "~" + k);

                                    }
                                }

                                // Each usable row is a whole day here: one group per row.
                                chapterGroups.add(currentChapters);
                                currentChapters = new ArrayList<>();
                            }

                        }
                        displayMode = 0;
                        GetReadingPlanStartDetailsWithDate(chapterGroups,0);
                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }

                }

                else if (getClickValue.equalsIgnoreCase("CanonicalDays")) {
                    try
                    {
                        tvActionbar.setText(new StringBuilder().append("Canonical ").append("Reading Plan").toString());
                        // The groups come already built from the database helper and replace the
                        // list created in onCreate.
                        chapterGroups = db.getFiveDayReadingPlan1();
                        displayMode = 0;
                        GetReadingPlanStartDetailsWithDate(chapterGroups,0);
                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }
                }
                else if (getClickValue.equalsIgnoreCase("Chronological"))
                {
                    try
                    {
                        tvActionbar.setText(new StringBuilder().append("Chronological ").append("Reading Plan").toString());
                        // only for 365 day
                        for (int i = 0; i<365; i++) {
                            String days = String.valueOf(i + 1);
                            // One query per day for days "1" to "365", one group per day.
                            Cursor cursor = db.getChronologicalplan(days);
                            if (cursor.moveToFirst())
                            {
                                do {
                                        // There is no "-" check here, so every Book value must
                                        // parse as a number; a value that does not ends the loop
                                        // in the catch below and the list is never built.
                                        String bookNo = cursor.getString(cursor.getColumnIndex("Book"));
                                        int bookPosition = Integer.parseInt(bookNo);
                                        String fromchapter = cursor.getString(cursor.getColumnIndex("Fromchapter"));
                                            String tochapter = cursor.getString(cursor.getColumnIndex("Tochapter"));
                                            //get book names as String
                                            String book_name = strbook_name[bookPosition - 1];

                                        if (fromchapter!=null&&!fromchapter.equalsIgnoreCase("null")&&!fromchapter.equalsIgnoreCase("")) {

                                            if (tochapter!=null&&!tochapter.equalsIgnoreCase("null")&&!tochapter.equalsIgnoreCase("")) {
                                                int FromChapter = Integer.parseInt(fromchapter);
                                                int ToChapter = Integer.parseInt(tochapter);
                                                //get current values
                                                if (FromChapter < ToChapter) {
                                                    for (int c = FromChapter; c <= ToChapter; c++) {
                                                        currentChapters.add(book_name + "~" + c);
                                                    }
                                                } else {
                                                    currentChapters.add(book_name + "~" + FromChapter);
                                                }
                                            } else {
                                                // With no end chapter, the from text is used
                                                // unparsed.
                                                currentChapters.add(book_name + "~" + fromchapter);
                                            }

                                        } else {
                                            ArrayList<String> listall_Chapters = db1.getChapterDetails(bookPosition);
                                            for (int k = 1; k <= listall_Chapters.size(); k++) {
                                                currentChapters.add(book_name + "~" + k);
                                            }
                                        }

                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                            //add current chapters
                            chapterGroups.add(currentChapters);

                            currentChapters = new ArrayList<>();
                        }
                        displayMode = 0;
                        GetReadingPlanStartDetailsWithDate(chapterGroups,0);
                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }


                }
                else if (getClickValue.equalsIgnoreCase("Historical"))
                {
                    try
                    {
                        // The title is built from the plan type itself, as in the single-book
                        // plans below.
                        tvActionbar.setText(new StringBuilder().append(getClickValue).append(" Reading Plan").toString());
                        //only for 365 day
                        for (int i = 0; i < 365; i++) {
                            String days = String.valueOf(i + 1);
                            // Same row rules as the Chronological branch, applied to the
                            // historical plan table.
                            Cursor cursor = db.getHistoricalplan(days);
                            if (cursor.moveToFirst())
                            {
                                do {
                                    String bookNo = cursor.getString(cursor.getColumnIndex("Book"));
                                    int bookPosition = Integer.parseInt(bookNo);
                                    String fromchapter = cursor.getString(cursor.getColumnIndex("Fromchapter"));
                                    String tochapter = cursor.getString(cursor.getColumnIndex("Tochapter"));
                                    //get book names as String
                                    String book_name = strbook_name[bookPosition - 1];

                                    if(fromchapter!=null&&!fromchapter.equalsIgnoreCase("null")&&!fromchapter.equalsIgnoreCase(""))
                                    {

                                        if (tochapter!=null&&!tochapter.equalsIgnoreCase("")&&!tochapter.equalsIgnoreCase("null"))
                                        {
                                            int FromChapter = Integer.parseInt(fromchapter);
                                            int ToChapter = Integer.parseInt(tochapter);
                                            //get current values
                                            if (FromChapter < ToChapter) {
                                                for (int c = FromChapter; c <= ToChapter; c++) {
                                                    currentChapters.add(book_name + "~" + c);
                                                }
                                            } else {
                                                currentChapters.add(book_name + "~" + FromChapter);
                                            }
                                        } else {
                                            currentChapters.add(book_name + "~" + fromchapter);
                                        }
                                    }
                                    else
                                    {
                                        ArrayList<String> listall_Chapters = db1.getChapterDetails(bookPosition);
                                        for (int k = 1; k <= listall_Chapters.size(); k++) {
                                            currentChapters.add(book_name + "~" + k);
                                        }
                                    }

                                } while (cursor.moveToNext());
                            }
                            cursor.close();
                            //add current chapters
                            chapterGroups.add(currentChapters);
                            currentChapters = new ArrayList<>();
                        }
                        displayMode = 0;
                        GetReadingPlanStartDetailsWithDate(chapterGroups,0);
                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }
                }
                else if (getClickValue.equalsIgnoreCase("Psalms")) {
                    try
                    {
                        tvActionbar.setText(new StringBuilder().append(getClickValue).append(" Reading Plan").toString());
                        // Book position 19 split into days of three chapters.
                        countChapter(19,3);
                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }
                }

                else if (getClickValue.equalsIgnoreCase("Matthew")) {
                    try
                    {
                        tvActionbar.setText(new StringBuilder().append(getClickValue).append(" Reading Plan").toString());
                        ArrayList<String> arrBookschap = new ArrayList<>();
                        // Each string is one day's inclusive chapter range for mChapterForPlan.
                        arrBookschap.add("1~2");
                        arrBookschap.add("3~5");
                        arrBookschap.add("6~8");
                        arrBookschap.add("9~12");
                        arrBookschap.add("13~15");
                        arrBookschap.add("16~19");
                        arrBookschap.add("20~22");
                        arrBookschap.add("23~24");
                        arrBookschap.add("25~26");
                        arrBookschap.add("27~28");
                        // Book position 40, with ten days from the ranges above.
                        mChapterForPlan(arrBookschap, 40);
                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }

                }

                else if (getClickValue.equalsIgnoreCase("John")) {
                    try
                    {
                        tvActionbar.setText(new StringBuilder().append(getClickValue).append(" Reading Plan").toString());
                        ArrayList<String> arrBookschap = new ArrayList<>();
                        arrBookschap.add("1~2");
                        arrBookschap.add("3~4");
                        arrBookschap.add("5~6");
                        arrBookschap.add("7~8");
                        arrBookschap.add("9~10");
                        arrBookschap.add("11~12");
                        arrBookschap.add("13~14");
                        arrBookschap.add("15~16");
                        arrBookschap.add("17~19");
                        arrBookschap.add("20~21");
                        // Book position 43, with ten days.
                        mChapterForPlan(arrBookschap, 43);
                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }

                }

                else if (getClickValue.equalsIgnoreCase("Romans")) {
                    try
                    {
                        tvActionbar.setText(new StringBuilder().append(getClickValue).append(" Reading Plan").toString());
                        // Book position 45 split into days of two chapters.
                        countChapter(45,2);
                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }                }

                else if (getClickValue.equalsIgnoreCase("Proverbs")) {
                    try
                    {
                        tvActionbar.setText(new StringBuilder().append(getClickValue).append(" Reading Plan").toString());
                        ArrayList<String> arrBookschap = new ArrayList<>();
                        arrBookschap.add("1~2");
                        arrBookschap.add("3~4");
                        arrBookschap.add("5~6");
                        arrBookschap.add("7~8");
                        arrBookschap.add("9~10");
                        arrBookschap.add("11~12");
                        arrBookschap.add("13~14");
                        arrBookschap.add("15~16");
                        arrBookschap.add("17~18");
                        arrBookschap.add("19~20");
                        arrBookschap.add("21~22");
                        arrBookschap.add("23~24");
                        arrBookschap.add("25~26");
                        arrBookschap.add("27~28");
                        arrBookschap.add("29~31");
                        // Book position 20, with fifteen days.
                        mChapterForPlan(arrBookschap, 20);
                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }
                }
                else if (getClickValue.equalsIgnoreCase("Genesis")) {
                    try
                    {
                        tvActionbar.setText(new StringBuilder().append(getClickValue).append(" Reading Plan").toString());
                        ArrayList<String> arrBookschap = new ArrayList<>();
                        arrBookschap.add("1~2");
                        arrBookschap.add("3~4");
                        arrBookschap.add("5~6");
                        arrBookschap.add("7~9");
                        arrBookschap.add("10~12");
                        arrBookschap.add("13~14");
                        arrBookschap.add("15~17");
                        arrBookschap.add("18~19");
                        arrBookschap.add("20~22");
                        arrBookschap.add("23~25");
                        arrBookschap.add("26~28");
                        arrBookschap.add("29~31");
                        arrBookschap.add("32~34");
                        arrBookschap.add("35~36");
                        arrBookschap.add("37~38");
                        arrBookschap.add("39~40");
                        arrBookschap.add("41~42");
                        arrBookschap.add("43~45");
                        arrBookschap.add("46~48");
                        arrBookschap.add("49~50");
                        // Book position 1, with twenty days.
                        mChapterForPlan(arrBookschap, 1);
                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }

                }

                else if (getClickValue.equalsIgnoreCase("Luke")) {
                    try
                    {
                        tvActionbar.setText(new StringBuilder().append(getClickValue).append(" Reading Plan").toString());
                        ArrayList<String> arrBookschap = new ArrayList<>();
                        arrBookschap.add("1~2");
                        arrBookschap.add("3~5");
                        arrBookschap.add("6~8");
                        arrBookschap.add("9~10");
                        arrBookschap.add("11~12");
                        arrBookschap.add("13~16");
                        arrBookschap.add("17~19");
                        arrBookschap.add("20~21");
                        // A lone chapter number makes a day with only that chapter.
                        arrBookschap.add("22");
                        arrBookschap.add("23~24");
                        mChapterForPlan(arrBookschap, 42);
                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }

                }

                else if (getClickValue.equalsIgnoreCase("1 Corinthians")) {
                    try
                    {
                        tvActionbar.setText(new StringBuilder().append(getClickValue).append(" Reading Plan").toString());
                        // Book position 46 split into days of two chapters.
                        countChapter(46,2);
                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }

                }

                else if (getClickValue.equalsIgnoreCase("Isaiah")) {
                    try
                    {
                        tvActionbar.setText(new StringBuilder().append(getClickValue).append(" Reading Plan").toString());
                        ArrayList<String> arrBookschap = new ArrayList<>();
                        arrBookschap.add("1~2");
                        arrBookschap.add("3~4");
                        arrBookschap.add("5~6");
                        arrBookschap.add("7~9");
                        arrBookschap.add("10~12");
                        arrBookschap.add("13~14");
                        arrBookschap.add("15~17");
                        arrBookschap.add("18~19");
                        arrBookschap.add("20~22");
                        arrBookschap.add("23~25");
                        arrBookschap.add("26~28");
                        arrBookschap.add("29~31");
                        arrBookschap.add("32~34");
                        arrBookschap.add("35~36");
                        arrBookschap.add("37~38");
                        arrBookschap.add("39~40");
                        arrBookschap.add("41~42");
                        arrBookschap.add("43~45");
                        arrBookschap.add("46~48");
                        arrBookschap.add("49~50");
                        // Lone numbers such as "51", "56", "63" and "66" make single-chapter days.
                        arrBookschap.add("51");
                        arrBookschap.add("52~53");
                        arrBookschap.add("54~55");
                        arrBookschap.add("56");
                        arrBookschap.add("57~58");
                        arrBookschap.add("59~60");
                        arrBookschap.add("61~62");
                        arrBookschap.add("63");
                        arrBookschap.add("64~65");
                        arrBookschap.add("66");
                        mChapterForPlan(arrBookschap, 23);
                    }
                    catch (Exception s)
                    {
                        s.printStackTrace();
                    }

                }

                else if (getClickValue.equalsIgnoreCase("Acts")) {
                    try
                    {
                        tvActionbar.setText(new StringBuilder().append(getClickValue).append(" Reading Plan").toString());
                        ArrayList<String> arrBookschap = new ArrayList<>();
                        arrBookschap.add("1~2");
                        arrBookschap.add("3~5");
                        arrBookschap.add("6~9");
                        arrBookschap.add("10~12");
                        arrBookschap.add("13~14");
                        arrBookschap.add("15~17");
                        arrBookschap.add("18~19");
                        arrBookschap.add("20~22");
                        arrBookschap.add("23~25");
                        arrBookschap.add("26~28");
                        // Book position 44, with ten days.
                        mChapterForPlan(arrBookschap, 44);
                    }catch (Exception s)
                    {
                        s.printStackTrace();
                    }

                }
            }
        }
        catch (Exception w)
        {
            w.printStackTrace();
            // Reached mainly when planduration is missing, since getClickValue.length() then
            // throws. Returning skips the date label and all button setup below.
            return;
        }

        try {
            try {
                setPlanFromToDate();
            } catch (Exception dd) {
                dd.printStackTrace();
            }
            btnStartPlan.setTypeface(MiddlewareInterface.tf_MyriadPro,Typeface.BOLD);
            // Read once here. The buttons act on this snapshot for as long as the screen is open.
            final Boolean planStarted=PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("planstart",false);
            if(planStarted)
            {
                // An active plan keeps its stored start date, so the picker is not offered.
                editLayout.setVisibility(View.GONE);
            }

            //Button plan
            try {
                btnStartPlan.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Three cases: the same plan already active reopens its details; a
                        // different active plan shows a refusal toast; with no active plan this
                        // one is started.
                        if(planStarted && PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("plantypes","").equalsIgnoreCase(getClickValue))
                        {
                            // The active plan itself opens its day-by-day page again.
                            putReadingPlanDetailsPage(getClickValue);
                        }
                        else if(planStarted)
                        {
                            Toast.makeText(getApplicationContext(),"Another Bible reading plan is active! Please stop the current active plan to start reading this plan.",Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            // The bar was hidden at the end of onCreate, so it is shown here
                            // before the delayed work runs.
                            if(progressBar.getVisibility()==View.GONE)
                                progressBar.setVisibility(View.VISIBLE);
                            final Handler handler=new Handler();
                            // The plan is saved and opened 500 ms later, through a Handler made on
                            // the main thread, after the bar has been made visible.
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        if (getClickValue != null) {
                                            if (getClickValue.equalsIgnoreCase("CanonicalTwoYear")) {
                                                // Each branch passes its own literal, so the stored
                                                // plantypes uses the spelling matched here even if
                                                // the extra differs only in letter case; the
                                                // comparison above ignores case, so it still matches
                                                // later.
                                                getPlanStartDate("CanonicalTwoYear");
                                                putReadingPlanDetailsPage("CanonicalTwoYear");
                                            } else if (getClickValue.equalsIgnoreCase("CanonicalOneYear")) {
                                                getPlanStartDate("CanonicalOneYear");
                                                putReadingPlanDetailsPage("CanonicalOneYear");
                                            } else if (getClickValue.equalsIgnoreCase("CanonicalDays")) {
                                                getPlanStartDate("CanonicalDays");
                                                putReadingPlanDetailsPage("CanonicalDays");
                                            } else if (getClickValue.equalsIgnoreCase("Chronological")) {
                                                getPlanStartDate("Chronological");
                                                putReadingPlanDetailsPage("Chronological");
                                            } else if (getClickValue.equalsIgnoreCase("Historical")) {
                                                getPlanStartDate("Historical");
                                                putReadingPlanDetailsPage("Historical");
                                            } else if (getClickValue.equalsIgnoreCase("Psalms")) {
                                                getPlanStartDate("Psalms");
                                                putReadingPlanDetailsPage("Psalms");
                                            } else if (getClickValue.equalsIgnoreCase("Matthew")) {
                                                getPlanStartDate("Matthew");
                                                putReadingPlanDetailsPage("Matthew");
                                            } else if (getClickValue.equalsIgnoreCase("John")) {
                                                getPlanStartDate("John");
                                                putReadingPlanDetailsPage("John");
                                            } else if (getClickValue.equalsIgnoreCase("Romans")) {
                                                getPlanStartDate("Romans");
                                                putReadingPlanDetailsPage("Romans");
                                            } else if (getClickValue.equalsIgnoreCase("Proverbs")) {
                                                getPlanStartDate("Proverbs");
                                                putReadingPlanDetailsPage("Proverbs");
                                            } else if (getClickValue.equalsIgnoreCase("Genesis")) {
                                                getPlanStartDate("Genesis");
                                                putReadingPlanDetailsPage("Genesis");
                                            } else if (getClickValue.equalsIgnoreCase("Luke")) {
                                                getPlanStartDate("Luke");
                                                putReadingPlanDetailsPage("Luke");
                                            } else if (getClickValue.equalsIgnoreCase("1 Corinthians")) {
                                                getPlanStartDate("1 Corinthians");
                                                putReadingPlanDetailsPage("1 Corinthians");
                                            } else if (getClickValue.equalsIgnoreCase("Isaiah")) {
                                                getPlanStartDate("Isaiah");
                                                putReadingPlanDetailsPage("Isaiah");
                                            } else if (getClickValue.equalsIgnoreCase("Acts")) {
                                                getPlanStartDate("Acts");
                                                putReadingPlanDetailsPage("Acts");
                                            }
                                        }
                                        // A plan type that matches no branch only hides the bar
                                        // again.
                                        if (progressBar.getVisibility() == View.VISIBLE)
                                            progressBar.setVisibility(View.GONE);
                                    } catch (Exception s) {
                                        s.printStackTrace();
                                    }
                                }
                            },500);
                        }

                    }
                });
            } catch (Exception s) {
                s.printStackTrace();
            }
            ImageView myrecommendationsBackimg1 = (ImageView) findViewById(R.id.forum_backimg);
            ImageView dashboard = (ImageView) findViewById(R.id.forum_dashboard);

            // Both the back image and the dashboard image just go back.
            myrecommendationsBackimg1.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });

            dashboard.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            });
            // Hides the bar once setup is done; it is shown again only by the start button.
            progressBar.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the banner container when a banner loads or opens its screen, and hides it on a failed
     * request, an interaction, a dismissed screen or when the user leaves the app.
     */
    class AdBannerListener implements IMBannerListener {
        /**
         * Each callback reads adContainer through this field, so it has to be set before the
         * listener receives any callback.
         */
        ReadingPlanStart activity;

        @Override
        public void onBannerInteraction(IMBanner banner, Map<String, String> params) {

            if (activity.adContainer != null)
                activity.adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {

            if (activity.adContainer != null)
                activity.adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner banner) {
            if (activity.adContainer != null)
                activity.adContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDismissBannerScreen(IMBanner arg0) {
            if (activity.adContainer != null)
                activity.adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onLeaveApplication(IMBanner banner) {
            if (activity.adContainer != null)
                activity.adContainer.setVisibility(View.GONE);

        }

        @Override
        public void onShowBannerScreen(IMBanner arg0) {
            if (activity.adContainer != null)
                activity.adContainer.setVisibility(View.VISIBLE);
        }
    }

}
