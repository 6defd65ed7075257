/*
 * Lists the saved daily-verse history from DataBaseHelper and lets the user select rows and act on
 * them through a floating action menu. onCreate loads each history row (date, text, reference)
 * into three parallel lists that VerseHistoryApdater displays, so one index means the same row in
 * all three lists and in the adapter's selection. Tapping rows toggles selection; while the menu's
 * last-started animation is the close one, a tap also opens the menu and the image share screen
 * for that row. The menu's actions parse a selected row's reference into book, chapter and verse:
 * gotoVerse opens BibleDetailActivity, Deleteverse removes rows and reloads through setAdapter,
 * and menushareUsage fills the static shareBook, shareChapter and shareVerse before Others_share
 * reads them. The menu views sit in static fields so that the static closefloating can hide them.
 */
package com.soltanex.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.adapter.VerseHistoryApdater;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds the parallel history lists, the adapter built on them and the floating menu views; every
 * handler reads these fields, so onCreate must have assigned them before any handler runs.
 */
public class VerseHistoryActivity extends Activity {

    /**
     * Looked up in onCreate and again just before an ad is loaded; each banner callback
     * null-checks it because it is only set in onCreate.
     */
    LinearLayout adContainer;
    private AdBannerListener adBannerListener;
    /**
     * Owns the row selection that every menu action reads through getSelectedIds; setAdapter
     * replaces it with a new instance after a delete.
     */
    VerseHistoryApdater adapter;
    private DataBaseHelper db;
    RelativeLayout actionBar;
    ListView verseListView = null;
    /**
     * Texts, references and dates are filled in the same loop from index 1, 2 and 0 of each
     * history row, both here in onCreate and in setAdapter, so the three lists always share length
     * and order.
     */
    ArrayList<String> verseTexts;
    ArrayList<String> verseReferences;
    ArrayList<String> verseDates;
    Boolean selectionMode = false;

    int selectedIndex = -1;
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();

    /**
     * Static so the static closefloating can reach them; they hold the views found by the latest
     * onCreate and are null before it runs, in which case the try in each menu method catches the
     * NullPointerException.
     */
    public static RelativeLayout gotoVerseLayout = null, deleteLayout = null, shareLayout = null;
    public static TextView gotoVerseTV = null, deleteTV = null;
    public static FloatingActionButton fabGotoVerse = null, fabDelete = null, expandedFAB;
    /**
     * True after expandedFAB opened the menu and false after it closed it; the expandedFAB and row
     * click handlers flip it, while closeFAB leaves it unchanged.
     */
    Boolean fabExpanded = false;
    /**
     * Loaded once in onCreate; the row click handler compares fabGotoVerse's current animation
     * with these exact instances to tell an open menu from a closed one.
     */
    public static Animation animationfab_open, animationfab_close;

    /**
     * Plays the close animation on the goto and delete buttons and labels, then hides all three
     * action rows and makes the buttons and labels unclickable. Starting animationfab_close on
     * fabGotoVerse is what later lets the row click handler see the menu as closed, so the
     * animation matters even though the views are hidden right after.
     */
    public static void closefloating() {
        try {
            fabGotoVerse.startAnimation(animationfab_close);
            gotoVerseTV.startAnimation(animationfab_close);
            fabDelete.startAnimation(animationfab_close);
            deleteTV.startAnimation(animationfab_close);
            gotoVerseLayout.setVisibility(View.INVISIBLE);
            deleteLayout.setVisibility(View.INVISIBLE);
            shareLayout.setVisibility(View.INVISIBLE);
            fabGotoVerse.setVisibility(View.GONE);
            gotoVerseTV.setVisibility(View.GONE);
            fabDelete.setVisibility(View.GONE);
            deleteTV.setVisibility(View.GONE);
            fabGotoVerse.setClickable(false);
            gotoVerseTV.setClickable(false);
            fabDelete.setClickable(false);
            deleteTV.setClickable(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the same views as closefloating but starts no animation, so fabGotoVerse keeps its
     * last-started animation and the row click handler still reads the menu state from that.
     */
    private void closeFAB() {
        try {

            gotoVerseLayout.setVisibility(View.INVISIBLE);
            deleteLayout.setVisibility(View.INVISIBLE);
            shareLayout.setVisibility(View.INVISIBLE);
            fabGotoVerse.setVisibility(View.GONE);
            gotoVerseTV.setVisibility(View.GONE);
            fabDelete.setVisibility(View.GONE);
            deleteTV.setVisibility(View.GONE);
            fabGotoVerse.setClickable(false);
            gotoVerseTV.setClickable(false);
            fabDelete.setClickable(false);
            deleteTV.setClickable(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //open floating buttons
    private void openFAB() {
        // Starting animationfab_open on fabGotoVerse marks the menu as open for the row click
        // handler; the rows are then shown and the buttons and labels made clickable.
        try {
            fabGotoVerse.startAnimation(animationfab_open);
            gotoVerseTV.startAnimation(animationfab_open);
            fabDelete.startAnimation(animationfab_open);
            deleteTV.startAnimation(animationfab_open);
            gotoVerseLayout.setVisibility(View.VISIBLE);
            deleteLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            fabGotoVerse.setVisibility(View.VISIBLE);
            gotoVerseTV.setVisibility(View.VISIBLE);
            fabDelete.setVisibility(View.VISIBLE);
            deleteTV.setVisibility(View.VISIBLE);
            fabGotoVerse.setClickable(true);
            gotoVerseTV.setClickable(true);
            fabDelete.setClickable(true);
            deleteTV.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Go to bible Activity
    private void gotoVerse() {
        // Opens BibleDetailActivity at the reference of one selected row, and only the last
        // selected row in list order counts: with rows 2 and 5 selected, selval is set from row 2
        // and then overwritten by row 5. Any parse failure ends in the catch below and nothing
        // opens.
        try {
            String selval = "";

            String String_book[] = getResources().getStringArray(R.array.Book);

            SparseBooleanArray checked = adapter.getSelectedIds();
            String selectverse = "";
            // Builds the selected keys in reverse, as "5~2~" for keys 2 and 5; listsorting turns
            // that into the ascending array [2, 5].
            for (int i = (checked.size() - 1); i >= 0; i--) {
                selectverse += checked.keyAt(i) + "~";
            }
            int[] lst = null;

            if (!selectverse.equalsIgnoreCase("")) {
                lst = listsorting(selectverse);
            }
            // lst[i] is the i-th smallest key, so pos is the list row of the i-th selection entry;
            // entries whose value is false are skipped here but still take a place in lst.
            for (int i = 0; i < checked.size(); i++) {
                if (checked.valueAt(i)) {
                    int pos = 0;
                    if (lst != null) {
                        pos = lst[i];
                    }
                    selval = verseReferences.get(pos);
                }
            }

            // A reference such as "1 John 3:16" splits into "1 John 3" before the colon and "16"
            // after it. Without a colon, Bookname_selmul stays null, Bn becomes empty and reading
            // Bn[0] below throws into the catch.
            String[] lst_res = selval.split(":");

            String Bookname_selmul = null;
            String ChapNum_selmul = "", VerseNum_selmul = null;

            if (lst_res.length > 1) {
                Bookname_selmul = lst_res[0];
                VerseNum_selmul = lst_res[1];
            }

            String[] Bn = null;
            int Bookname_pos_selmul = 0;

            if (Bookname_selmul != null) {
                Bn = Bookname_selmul.split(" ");
            } else {
                Bn = new String[0];
            }

            // The last word before the colon is the chapter and the rest the book: "1 John 3"
            // gives "1 John" and 3, "Genesis 1" gives "Genesis" and 1, and "Song of Solomon 2"
            // gives "Song ofSolomon" and 2, which bookNumber still matches because it drops
            // spaces. With five or more words, only the first three form the name and the fourth
            // is read as the chapter.
            String bn = "";
            if (Bn.length > 3) {
                bn = Bn[0] + " " + Bn[1] + Bn[2];
                ChapNum_selmul = Bn[3];
            } else if (Bn.length > 2) {
                bn = Bn[0] + " " + Bn[1];
                ChapNum_selmul = Bn[2];
            } else {
                bn = Bn[0];
                ChapNum_selmul = Bn[1];
            }
            String bookname = bn.trim();

            Bookname_pos_selmul = bookNumber(String_book, bookname);

            String Versenum = null;
            if (VerseNum_selmul != null) {
                Versenum = VerseNum_selmul.trim();
            }

            // Chapter or verse text that is not a plain integer throws NumberFormatException here,
            // so the catch runs and no screen is opened.
            int ChapterNum_selmul = Integer.parseInt(ChapNum_selmul);
            int VerseNum = Integer.parseInt(Versenum);


            // BibleDetailActivity receives the 1-based book number as a string under "Bindex",
            // chapter and verse as ints, and "verseofday_check" set to true. It is started with
            // request code 111; onActivityResult checks only the result code.
            Intent passwordIntent = new Intent(VerseHistoryActivity.this, BibleDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("Bindex", "" + Bookname_pos_selmul);
            bundle.putInt("Bspos", ChapterNum_selmul);
            bundle.putInt("flag_verse", VerseNum);
            bundle.putBoolean("verseofday_check", true);
            passwordIntent.putExtras(bundle);
            startActivityForResult(passwordIntent, 111);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /** The 1-based number of the named book, as gotoVerse, menushareUsage, openImgShare and NotesActivity need it. */
    static int bookNumber(String String_book[], String bookname) {
        int Bookname_pos_selmul = 0;
        // Spaces are ignored, so "Song ofSolomon" matches. With duplicate names, the last match
        // wins. If no name matches, the index stays 0.
        for (int i = 0; i < String_book.length; i++) {

            if (bookname.replace(" ", "").equalsIgnoreCase(String_book[i].replace(" ", ""))) {
                Bookname_pos_selmul = i;
            }

        }
        // The 1 is added after the search, so a name that matches nothing returns 1, the same as
        // the first book in R.array.Book.
        return Bookname_pos_selmul + 1;
    }

    /**
     * Parses a "~"-separated list of ints and bubble-sorts it ascending, as "5~2~" to [2, 5];
     * split drops the trailing empty piece, so the final "~" adds no element.
     */
    public int[] listsorting(String list) {
        int[] lst = new int[0];
        try {
            String[] selverse = list.split("~");
            // The array is allocated before parsing, so if a piece is not an integer the catch
            // returns it with that slot and every later one left at 0 and nothing sorted.
            lst = new int[selverse.length];

            for (int i = 0; i < selverse.length; i++) {
                lst[i] = Integer.parseInt(selverse[i]);
            }

            int n = lst.length;
            int temp = 0;
            // Each pass carries the largest remaining value to index n - i - 1, so after pass i
            // the last i + 1 slots are final; for [5, 2] the first pass swaps it to [2, 5].
            for (int i = 0; i < n; i++) {
                for (int j = 1; j < (n - i); j++) {
                    if (lst[j - 1] > lst[j]) {
                        temp = lst[j - 1];
                        lst[j - 1] = lst[j];
                        lst[j] = temp;
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return lst;
    }

    //show alert dialog for delete verse history
    private void Deleteverse() {
        // Asks before deleting and only the Yes button touches the database; the dialog is
        // cancelable, so the back key dismisses it without deleting.
        try {
            AlertDialog.Builder dlg = new AlertDialog.Builder(VerseHistoryActivity.this);
            dlg.setMessage("Do you want to delete the selected verses?");
            dlg.setCancelable(true);
            dlg.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        // The selection is read when Yes is pressed, not when the dialog was
                        // built.
                        SparseBooleanArray checked = adapter.getSelectedIds();

                        String selectverse = "";
                        for (int i = (checked.size() - 1); i >= 0; i--) {
                            selectverse += checked.keyAt(i) + "~";
                        }
                        int lst[] = null;

                        if (!selectverse.equalsIgnoreCase("")) {
                            lst = listsorting(selectverse);
                        }

                        // Positions are looked up before any list changes, because setAdapter
                        // rebuilds the lists only after this loop; each row is deleted by matching
                        // its date, text and reference together.
                        for (int i = 0; i < checked.size(); i++) {
                            if (checked.valueAt(i)) {
                                int pos = 0;
                                if (lst != null) {
                                    pos = lst[i];
                                }

                                db.DeleteHistoryVerseofDay(verseDates.get(pos), verseTexts.get(pos), verseReferences.get(pos));
                            }
                        }
                        // Reloads from the database into new lists and a new adapter, which also
                        // drops the old selection before the dialog closes.
                        setAdapter();
                        dialog.cancel();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            dlg.setNegativeButton("No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            dlg.create().show();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the views, loads the history once, builds the adapter and attaches every click and
     * scroll handler. Everything sits in one try, so an exception partway through leaves all later
     * handlers unattached.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.history_of_verse);


        try {
            verseListView = (ListView) findViewById(R.id.verseListview);
            final ImageView cancelButton = (ImageView) findViewById(R.id.imgviewback);
            final ImageView mainPageButton = (ImageView) findViewById(R.id.mainpage);
            adContainer = (LinearLayout) findViewById(R.id.linear_ad);
            gotoVerseLayout = (RelativeLayout) findViewById(R.id.chapter_layout);
            deleteLayout = (RelativeLayout) findViewById(R.id.notes_layout);
            shareLayout = (RelativeLayout) findViewById(R.id.share_layout);
            fabGotoVerse = (FloatingActionButton) findViewById(R.id.gotoverseFAB);
            gotoVerseTV = (TextView) findViewById(R.id.gotoverseTV);
            gotoVerseTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
            fabDelete = (FloatingActionButton) findViewById(R.id.deleteFAB);
            deleteTV = (TextView) findViewById(R.id.deleteTV);
            deleteTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
            expandedFAB = (FloatingActionButton) findViewById(R.id.expandedFAB);
            final TextView txtnotes = (TextView) findViewById(R.id.txtnotes);
            txtnotes.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            // Both animations are shared by all menu views and by the row click check that
            // compares against these instances.
            animationfab_open = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
            animationfab_close = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
            verseTexts = new ArrayList<>();
            verseReferences = new ArrayList<>();
            verseDates = new ArrayList<>();
            db = new DataBaseHelper(this);

            expandedFAB.setImageResource(R.drawable.add_plus_btn1);


            actionBar = (RelativeLayout) findViewById(R.id.actionBar);
            findViewById(R.id.view);

            // Both header images act as back and so go through onBackPressed with its selection
            // and interstitial handling; the same listeners are set again further down and those
            // later ones stay in effect.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            mainPageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Font_color 0 and 1 give the title the same blue; 1 also turns the action bar black.
            if (MiddlewareInterface.Font_color == 0) {
                txtnotes.setTextColor(Color.parseColor("#007eff"));

            }
            if (MiddlewareInterface.Font_color == 1) {
                actionBar.setBackgroundColor(Color.BLACK);
                txtnotes.setTextColor(Color.parseColor("#007eff"));
            }


            // Each history row is read as date at 0, text at 1 and reference at 2; a row with
            // fewer than three entries throws and ends onCreate in its catch.
            ArrayList<ArrayList<String>> dailyVerseHistroy = db.getDailyVerseHistroy();
            for (int i = 0; i < dailyVerseHistroy.size(); i++) {
                verseDates.add(dailyVerseHistroy.get(i).get(0));
                verseTexts.add(dailyVerseHistroy.get(i).get(1));
                verseReferences.add(dailyVerseHistroy.get(i).get(2));
            }
            // The adapter gets the same list instances, so the positions it reports index straight
            // into verseTexts, verseReferences and verseDates.
            adapter = new VerseHistoryApdater
                    (VerseHistoryActivity.this, verseTexts, verseReferences, verseDates);
            verseListView.setAdapter(adapter);
            verseListView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                private int lastFirstVisibleItem = 0;

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

                    // Once the first visible row index passes 10, expandedFAB is hidden and made
                    // unclickable and the menu rows collapse through closeFAB without animation.
                    // fabExpanded keeps its value, so the next expandedFAB tap after it reappears
                    // may close rather than open.
                    if (firstVisibleItem > 10) {
                        if (expandedFAB.getVisibility() == View.VISIBLE) {
                            try {


                                if (expandedFAB != null) {
                                    expandedFAB.setVisibility(View.GONE);
                                    expandedFAB.setClickable(false);
                                    expandedFAB.startAnimation(animationfab_open);
                                    expandedFAB.setVisibility(View.GONE);
                                    closeFAB();


                                }
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }

                        }
                    }
                    if (firstVisibleItem < -5) {
                        if (expandedFAB.getVisibility() != View.VISIBLE) {
                            try {

                                if (expandedFAB != null) {
                                    expandedFAB.setVisibility(View.VISIBLE);
                                    expandedFAB.setClickable(true);
                                    expandedFAB.startAnimation(animationfab_open);
                                    expandedFAB.setVisibility(View.VISIBLE);
                                    //closing all floating button
                                    closefloating();


                                }
                            } catch (Exception e) {
                                throw new RuntimeException(e);
                            }

                        }

                    }

                    // canScrollVertically(-1) is false at the top of the list, and also when the
                    // list is too short to scroll, so expandedFAB is shown there. When it comes
                    // back from GONE, closefloating also runs, which marks the menu as closed for
                    // the row click handler.
                    if (!verseListView.canScrollVertically(-1)) {
                        try {
                            if (expandedFAB != null) {
                                if (expandedFAB.getVisibility() == View.GONE) {
                                    expandedFAB.setVisibility(View.VISIBLE);
                                    expandedFAB.setClickable(true);
                                    expandedFAB.setVisibility(View.VISIBLE);
                                    closefloating();
                                } else {
                                    expandedFAB.setVisibility(View.VISIBLE);
                                    expandedFAB.setClickable(true);
                                    expandedFAB.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }

                    }

                }
            });

            // Sets the list background for the same two Font_color values; onResume applies the
            // same choice again.
            if (MiddlewareInterface.Font_color == 0) {
                verseListView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            } else if (MiddlewareInterface.Font_color == 1) {
                verseListView.setBackgroundColor(Color.parseColor("#000000"));
                txtnotes.setTextColor(Color.parseColor("#007eff"));
            }

            try {


                // A serviceProvider of "1" loads the Google banner and any other value the
                // showFbAd banner; an ad failure is caught here, so the handlers below are still
                // attached.
                adContainer = (LinearLayout) findViewById(R.id.linear_ad);
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(this, adContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            // Acts only while the layout is visible; this listener is replaced further down by one
            // without that check.
            gotoVerseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (gotoVerseLayout.getVisibility() == View.VISIBLE) {
                            gotoVerse();
                            closeFAB();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Going to a verse and deleting both need at least one selected row; with none, a
            // toast asks for one and the menu stays as it is.
            fabGotoVerse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (adapter.getSelectedIds().size() != 0) {
                            gotoVerse();
                            closeFAB();
                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            gotoVerseTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (adapter.getSelectedIds().size() != 0) {
                            gotoVerse();

                            closeFAB();
                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // The delete row, button and label all lead to the same confirmation dialog and
            // collapse the menu without animation while the dialog shows.
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (adapter.getSelectedIds().size() != 0) {
                            Deleteverse();
                            closeFAB();
                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
//Show Delete Dialog
            fabDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        if (adapter.getSelectedIds().size() != 0) {
                            Deleteverse();
                            closeFAB();
                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            deleteTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (adapter.getSelectedIds().size() != 0) {
                            Deleteverse();
                            closeFAB();
                        } else {
                            Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // The share label and button open the four designs for the selected rows.
            View.OnClickListener share = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (adapter.getSelectedIds().size() != 0) {
                        menushareUsage();
                        closeFAB();
                    } else {
                        Toast.makeText(VerseHistoryActivity.this, "Please Select Verse", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            // The share button and its label use this one listener, so both require a selection
            // before menushareUsage runs.
            findViewById(R.id.shareFAB).setOnClickListener(share);
            TextView shareTV = (TextView) findViewById(R.id.shareTV);
            shareTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
            shareTV.setOnClickListener(share);

            //----------------expandedFAB-------------------//
            fabExpanded = false;
            // Toggles the menu by fabExpanded. On open, animationfab_open is started and then the
            // rotation; a View runs one animation at a time, so the 0-to-315 degree rotation
            // replaces it and, with fill-after, leaves the button turned. On close, closefloating
            // runs and the button rotates from 180 back to 0 over 200 ms.
            expandedFAB.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!fabExpanded) {
                        openFAB();
                        expandedFAB.setVisibility(View.VISIBLE);
                        expandedFAB.setClickable(true);
                        expandedFAB.startAnimation(animationfab_open);
                        expandedFAB.setVisibility(View.VISIBLE);
                        RotateAnimation rotate = new RotateAnimation(0, 315,
                                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new LinearInterpolator());
                        expandedFAB.startAnimation(rotate);
                        fabExpanded = true;
                    } else {
                        closefloating(); //closing all floating button


                        //Start animation closing floating button
                        RotateAnimation rotate = new RotateAnimation(180, 0,
                                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        rotate.setDuration(200);
                        rotate.setFillAfter(true);
                        rotate.setInterpolator(new LinearInterpolator());
                        expandedFAB.startAnimation(rotate);

                        //end animation closing floating button


                        fabExpanded = false;

                    }
                }
            });


            // Same back action as the listeners set near the start of onCreate; these later
            // assignments replace those.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            mainPageButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // Replaces the earlier gotoVerseLayout listener, so a tap calls gotoVerse without the
            // visibility or selection check; with nothing selected, selval stays empty and
            // gotoVerse ends in its catch.
            gotoVerseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        gotoVerse();
                        closeFAB();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

//Toggle selection of the clicked list item
            verseListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    try {

                        adapter.notifyDataSetChanged();
                        adapter.toggleSelection(position, 1);
                        SparseBooleanArray checked = adapter
                                .getSelectedIds();

                        // With at least one row selected and the menu last closed, the tap opens
                        // the menu exactly like the expandedFAB handler and also opens
                        // ImageOptionActivity for the tapped row. If the menu is already open, the
                        // tap only changes the selection.
                        if (checked.size() >= 1) {

                            if (fabGotoVerse.getAnimation() == animationfab_close) {
                                openFAB();
                                expandedFAB.setVisibility(View.VISIBLE);
                                expandedFAB.setClickable(true);
                                expandedFAB.startAnimation(animationfab_open);
                                expandedFAB.setVisibility(View.VISIBLE);
                                RotateAnimation rotate = new RotateAnimation(0, 315,
                                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());
                                expandedFAB.startAnimation(rotate);
                                fabExpanded = true;

                                // Uses the tapped position whether this tap selected that row or,
                                // with other rows still selected, deselected it.
                                String text = verseTexts.get(position);
                                String bookVerse = verseReferences.get(position);
                                // The verse number follows the ':' of the reference.
                                openImgShare(text, bookVerse, Integer.parseInt(bookVerse.substring(bookVerse.lastIndexOf(':') + 1).trim()));



                            }

                        } else if (checked.size() == 0) {
                            // When the last selection is removed while the menu was last opened,
                            // the menu closes and expandedFAB rotates back, as the expandedFAB
                            // close branch does.
                            if (fabGotoVerse.getAnimation() == animationfab_open) {

                                closefloating();

                                //Start animation closing floating button
                                RotateAnimation rotate = new RotateAnimation(180, 0,
                                        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                        RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                                rotate.setDuration(200);
                                rotate.setFillAfter(true);
                                rotate.setInterpolator(new LinearInterpolator());
                                expandedFAB.startAnimation(rotate);

                                //end animation closing floating button
                                fabExpanded = false;

                            }
                        } else {
                            if (fabGotoVerse.getVisibility() == View.VISIBLE ) {

                                //closing all floating button
                                fabGotoVerse.setVisibility(View.GONE);
                                gotoVerseTV.setVisibility(View.GONE);
                                gotoVerseLayout.setVisibility(View.INVISIBLE);
                                deleteLayout.setVisibility(View.INVISIBLE);
                                fabGotoVerse.setClickable(false);
                                gotoVerseTV.setClickable(false);
                                fabGotoVerse.setVisibility(View.GONE);
                                gotoVerseTV.setVisibility(View.GONE);
                                expandedFAB.setVisibility(View.GONE);
                                gotoVerseLayout.setVisibility(View.INVISIBLE);
                                deleteLayout.setVisibility(View.GONE);
                                fabDelete.setVisibility(View.GONE);
                                deleteTV.setVisibility(View.GONE);
                                fabGotoVerse.setClickable(false);
                                gotoVerseTV.setClickable(false);
                                expandedFAB.setClickable(false);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        try {

            // When this screen comes back into view, the menu is collapsed and any row selection
            // is cleared. The close animation marks the menu closed for the item click handler.
            closefloating();

//If item is selected in listview, remove selection
            if (adapter != null) {
                adapter.removeSelection();
                adapter.notifyDataSetChanged();
                selectionMode = false;
            }
            // Redraws the rows so cleared selections no longer show, and applies the same
            // Font_color background choice as onCreate.
            if (verseListView != null) {
                verseListView.invalidateViews();
                if (MiddlewareInterface.Font_color == 0)
                    verseListView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                else if (MiddlewareInterface.Font_color == 1)
                    verseListView.setBackgroundColor(Color.parseColor("#000000"));
            }

            super.onResume();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            super.onActivityResult(requestCode, resultCode, data);
            // Only the result code is checked: any screen started from here that returns 111
            // closes this one as well.
            if (resultCode == 111) {
                finish();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * While selectionMode is true, a back press only clears the selection and collapses the menu.
     * Otherwise it shows the Google interstitial when one is loaded and isBackgroundRunning
     * reports false, then leaves the screen.
     */
    @Override
    public void onBackPressed() {
        try {
            if (selectionMode) {
//If item selected remove selection for delete,go to verses and short
                adapter.removeSelection();
                adapter.notifyDataSetChanged();
                selectionMode = false;
                closeFAB();
            } else {
//show interstitial ads before exit
                if (MiddlewareInterface.googleInterstitialAdView != null) {
                    if (!MiddlewareInterface.isBackgroundRunning(getApplicationContext()))
                        MiddlewareInterface.googleInterstitialAdView.show(VerseHistoryActivity.this);

                }
                super.onBackPressed();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the history and replaces all three lists and the adapter with new instances; every
     * handler reads these fields on each call, so it works on the new ones from then on.
     */
    private void setAdapter() {
        try {
            ArrayList<ArrayList<String>> dailyVerseHistroy = db.getDailyVerseHistroy();

            verseTexts = new ArrayList<>();
            verseReferences = new ArrayList<>();
            verseDates = new ArrayList<>();

            for (int i = 0; i < dailyVerseHistroy.size(); i++) {
                verseDates.add(dailyVerseHistroy.get(i).get(0));
                verseTexts.add(dailyVerseHistroy.get(i).get(1));
                verseReferences.add(dailyVerseHistroy.get(i).get(2));
            }
            adapter = new VerseHistoryApdater
                    (VerseHistoryActivity.this, verseTexts, verseReferences, verseDates);
            verseListView.setAdapter(adapter);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Listens to banner ad events and shows or hides the ad container
    class AdBannerListener implements IMBannerListener {

        /**
         * The container is shown when the banner screen opens or a request succeeds, and hidden on
         * leaving the app, dismissal, request failure or interaction.
         */
        @Override
        public void onShowBannerScreen(IMBanner arg0) {
            if (adContainer != null)
                adContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onLeaveApplication(IMBanner arg0) {
            if (adContainer != null)
                adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onDismissBannerScreen(IMBanner arg0) {
            if (adContainer != null)
                adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner arg0) {
            if (adContainer != null)
                adContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
            if (adContainer != null)
                adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
            if (adContainer != null)
                adContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the selection, turns the tagged text built by menushareUsage into plain lines and
     * starts DefaultImageShareActivity with the static shareBook, shareChapter and shareVerse, so
     * menushareUsage must set those first.
     */
    private void Others_share(String text) {

        //If item selected remove selection
        adapter.removeSelection();

        // Line breaks become newlines and the bold and font tags are dropped, then every "\n\n" is
        // removed: "A<br><b>John 3:16</b><br><br>" becomes "A\nJohn 3:16".
        String Shareverse = getselectverse(text).replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n")
                .replace("</b>", "").replace("<br>", "\n").replace("<b>", "").replace("<b/>", "").replace("\n\n", "");


        String Selectstr = "00" + Shareverse;


        Intent intent = new Intent(getApplicationContext(),
                DefaultImageShareActivity.class);

        final Bundle bundle = new Bundle();
        bundle.putString("text", Selectstr);
        bundle.putInt("book", shareBook);
        bundle.putInt("chap", shareChapter);
        bundle.putInt("verse", shareVerse);

        intent.putExtras(bundle);

        startActivity(intent);
    }

    /**
     * Replaces each '~' with a space; a null argument throws inside the try and null is returned.
     */
    private String getselectverse(String selectverse) {
        String Getstring = null;

        try {
            Getstring = selectverse.replace('~', ' ');
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Getstring;
    }


    /**
     * With index 2 it parses the 1-based positions in shareverse into ints, where a non-numeric
     * piece throws back to menushareUsage's catch; whatever the index, it then passes selectverse
     * to Others_share.
     */
    private void menuShare(int serchverseIndex, String selectverse, String shareverse) {
        int[] lst = null;
        if (serchverseIndex == 2) {

            String[] selectedverse = shareverse.split("~");

            lst = new int[selectedverse.length];

            for (int i = 0; i < selectedverse.length; i++) {
                lst[i] = Integer.parseInt(selectedverse[i]);
            }
        }
        Others_share(selectverse);


    }

    /**
     * Shares every selected row as one text but takes book, chapter and verse only from the last
     * selected row, using the same reference parsing as gotoVerse. These three numbers go into
     * static fields that Others_share reads, so they are set before menuShare runs.
     */
    public void menushareUsage() {
        try {

            String shareverse = "";
            String selval = "";

            if (adapter.getSelectedIds().size() != 0) {

                String[] lst_res = null;
                String Bookname_selmul = null;
                String ChapNum_selmul = "", VerseNum_selmul = null;

                SparseBooleanArray checked = adapter
                        .getSelectedIds();

                String String_book[] = getResources().getStringArray(R.array.Book);

                String shareverse_multi_selval = "";

                for (int i = (checked.size() - 1); i >= 0; i--) {
                    shareverse_multi_selval += checked.keyAt(i) + "~";
                }
                int lst[] = null;

                if (!shareverse_multi_selval.equalsIgnoreCase("")) {
                    lst = listsorting(shareverse_multi_selval);
                }
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        int pos = 0;
                        if (lst != null) {
                            pos = lst[i];
                        }

                        selval = verseReferences.get(pos);
                    }
                }

                lst_res = selval.split(":");

                if (lst_res.length > 1) {
                    Bookname_selmul = lst_res[0];
                    VerseNum_selmul = lst_res[1];
                }


                String[] Bn = null;
                int Bookname_pos_selmul = 0;

                if (Bookname_selmul != null) {
                    Bn = Bookname_selmul.split(" ");
                } else {
                    Bn = new String[0];
                }

                String bn = "";
                if (Bn.length > 3) {
                    bn = Bn[0] + " " + Bn[1] + Bn[2];
                    ChapNum_selmul = Bn[3];
                } else if (Bn.length > 2) {
                    bn = Bn[0] + " " + Bn[1];
                    ChapNum_selmul = Bn[2];
                } else {
                    bn = Bn[0];
                    ChapNum_selmul = Bn[1];
                }
                String bookname = bn.trim();

                Bookname_pos_selmul = bookNumber(String_book, bookname);

                String Versenum = null;
                if (VerseNum_selmul != null) {
                    Versenum = VerseNum_selmul.trim();
                }

                // shareBook is the 1-based value from bookNumber; a reference without ':' has
                // already thrown before this point, so nothing is shared for it.
                shareBook = Bookname_pos_selmul;
                shareChapter = Integer.parseInt(ChapNum_selmul);
                shareVerse = Integer.parseInt(Versenum);

                String selevalMulti = "";

                // Rows are appended in ascending list order as text, bold reference and two
                // breaks; with rows 2 and 5 selected, shareverse collects their 1-based positions
                // as "3~6~".
                for (int i = 0; i < checked.size(); i++) {
                    if (checked.valueAt(i)) {
                        int poss = 0;
                        if (lst != null) {
                            poss = lst[i];
                        }
                        selevalMulti += verseTexts.get(poss)
                                + "<br><b>"
                                + verseReferences.get(poss) + "</b><br><br>";
                        shareverse += (poss + 1) + "~";
                    }
                }

                menuShare(2, selevalMulti, shareverse);

            } else {
                Toast.makeText(
                        this,
                        "Please Select Verse", Toast.LENGTH_SHORT)
                        .show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Written by menushareUsage and read by Others_share; being static, they keep the last shared
     * values across instances of this screen.
     */
    static int shareBook, shareChapter, shareVerse;

    //Opens the image share screen for the given verse
    public void openImgShare(String text, String bookVerse, int verse) {

        // Book and chapter are cut from the reference after any '#' becomes a space: for "1 John
        // 3:16", "1 John" before the last space goes to bookNumber and the 3 between that space
        // and the last ':' is the chapter. A reference with no space or no colon throws, and the
        // catch skips opening.
        try {
// Opening and passing text along with bible reference
            String bookV = bookVerse.replace("#", " ");
            Intent i = new Intent(getBaseContext(), ImageOptionActivity.class);
            final Bundle bundle = new Bundle();
            bundle.putString("text", text);
            bundle.putString("bookV", bookV);
            bundle.putInt("book", bookNumber(getResources().getStringArray(R.array.Book), bookV.substring(0, bookV.lastIndexOf(' '))));
            bundle.putInt("chapter", Integer.parseInt(bookV.substring(bookV.lastIndexOf(' ') + 1, bookV.lastIndexOf(':'))));
            bundle.putInt("verse", verse);
            i.putExtras(bundle);
            startActivityForResult(i, 1);
            // Called right after starting the screen, so the new screen enters with zoom_in while
            // 0 gives this one no exit animation.
            overridePendingTransition(R.anim.zoom_in, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
