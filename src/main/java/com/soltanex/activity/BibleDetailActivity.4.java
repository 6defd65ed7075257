package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.adapter.ChapterRcyVAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    RelativeLayout coordinatorLayout;
    RecyclerView chapterRecycler;
    private DrawerLayout mDrawerLayout;
    ListView drawerList2;
    ImageView arrowImage;
    ViewPager viewPager;
    BibleDetailViewpagerAdapter viewPagerAdapter;
    LinearLayout contentLayout;
    private FloatingActionButton mActionButtonNotes, mActionButtonCopy, mActionButtonShare, mActionButtonBmark, mActionButtonMore, gotoAudiobtn, bookmarkchpaterbtn;
    private TextView mActionButtonNotesn, mActionButtonCopyn, mActionButtonSharen, mActionButtonBmarkn, mActionButtonMoren, gotoaudio_txt, chapterbk_txt;
    private RelativeLayout notes_layout, copy_layout, share_layout, bmark_layout, chapterbk_layout, audio_layout, more_layout;
    private Animation animHide;
    Boolean buttonsOpen;
    Button bookButton;
    RelativeLayout toolbarLayout;
    View contentView;
    CustomSpinner bookSpinner;
    CustomSpinner chapterSpinner;
    View inflatedVerseLayout;
    View bottomPanel;
    public int count;
    private int lIntBookId;
    RelativeLayout bottomLayout;
    ImageView arrowImage2;
    Animation fabOpenAnim;
    public int chapterStart;
    public int chapterEnd;
    Animation closeAnim;
    int chapterCount2;
    ToggleButton playToggle;
    public int lIntflag;
    int currentChapter2;
    TextToSpeech tts;
    Button actionButton;
    String[] bookNames;
    private DataBaseHelper db;
    private Cursor gcursor_chapter;
    /**
     * Static, so the value is shared across all instances of this activity.
     */
    static int currentChapter;

    /**
     * Hides the action buttons and their labels and makes them unclickable, so hidden buttons do
     * not take taps. OpenButtons reverses each step.
     */
    public void CloseButtons() {
        mActionButtonNotes.startAnimation(closeAnim);
        mActionButtonNotesn.startAnimation(closeAnim);
        mActionButtonCopy.startAnimation(closeAnim);
        mActionButtonCopyn.startAnimation(closeAnim);
        mActionButtonShare.startAnimation(closeAnim);
        mActionButtonSharen.startAnimation(closeAnim);
        mActionButtonBmark.startAnimation(closeAnim);
        mActionButtonBmarkn.startAnimation(closeAnim);
        mActionButtonMore.startAnimation(closeAnim);
        mActionButtonMoren.startAnimation(closeAnim);

        gotoaudio_txt.startAnimation(closeAnim);
        chapterbk_txt.startAnimation(closeAnim);
        gotoAudiobtn.startAnimation(closeAnim);
        bookmarkchpaterbtn.startAnimation(closeAnim);

        gotoaudio_txt.setClickable(false);
        chapterbk_txt.setClickable(false);
        gotoAudiobtn.setClickable(false);
        bookmarkchpaterbtn.setClickable(false);

        more_layout.setVisibility(View.GONE);
        notes_layout.setVisibility(View.GONE);
        bmark_layout.setVisibility(View.GONE);
        share_layout.setVisibility(View.GONE);
        copy_layout.setVisibility(View.GONE);
        chapterbk_layout.setVisibility(View.GONE);
        audio_layout.setVisibility(View.GONE);
        mActionButtonMore.setClickable(false);
        mActionButtonMoren.setClickable(false);
        mActionButtonNotes.setClickable(false);
        mActionButtonNotesn.setClickable(false);
        mActionButtonCopy.setClickable(false);
        mActionButtonCopyn.setClickable(false);
        mActionButtonShare.setClickable(false);
        mActionButtonSharen.setClickable(false);
        mActionButtonBmark.setClickable(false);
        mActionButtonBmarkn.setClickable(false);
    }

    public void OpenButtons() {
        mActionButtonNotes.startAnimation(fabOpenAnim);
        mActionButtonNotesn.startAnimation(fabOpenAnim);
        mActionButtonCopy.startAnimation(fabOpenAnim);
        mActionButtonCopyn.startAnimation(fabOpenAnim);
        mActionButtonShare.startAnimation(fabOpenAnim);
        mActionButtonSharen.startAnimation(fabOpenAnim);
        mActionButtonBmark.startAnimation(fabOpenAnim);
        mActionButtonBmarkn.startAnimation(fabOpenAnim);
        mActionButtonMore.startAnimation(fabOpenAnim);
        mActionButtonMoren.startAnimation(fabOpenAnim);

        gotoaudio_txt.startAnimation(fabOpenAnim);
        chapterbk_txt.startAnimation(fabOpenAnim);
        gotoAudiobtn.startAnimation(fabOpenAnim);
        bookmarkchpaterbtn.startAnimation(fabOpenAnim);

        gotoaudio_txt.setClickable(true);
        chapterbk_txt.setClickable(true);
        gotoAudiobtn.setClickable(true);
        bookmarkchpaterbtn.setClickable(true);

        more_layout.setVisibility(View.VISIBLE);
        notes_layout.setVisibility(View.VISIBLE);
        bmark_layout.setVisibility(View.VISIBLE);
        share_layout.setVisibility(View.VISIBLE);
        copy_layout.setVisibility(View.VISIBLE);
        chapterbk_layout.setVisibility(View.VISIBLE);
        audio_layout.setVisibility(View.VISIBLE);
        mActionButtonMore.setClickable(true);
        mActionButtonMoren.setClickable(true);
        mActionButtonNotes.setClickable(true);
        mActionButtonNotesn.setClickable(true);
        mActionButtonCopy.setClickable(true);
        mActionButtonCopyn.setClickable(true);
        mActionButtonShare.setClickable(true);
        mActionButtonSharen.setClickable(true);
        mActionButtonBmark.setClickable(true);
        mActionButtonBmarkn.setClickable(true);
    }

    /**
     * chapNumber is the 1-based chapter. The ViewPager uses 0-based pages, so chapter 1 is page 0.
     */
    public void addItemsOnSpinner_chapter(final int chapNumber) {
        int chapterNo = chapNumber;
        int chapNumber1 = chapterNo - 1;
        try {
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            int fontColor = MiddlewareInterface.Font_color;
            // Font_color 1 gives a black background and 0 gives white. Any other value leaves the
            // backgrounds as they are.
            if (fontColor == 1) {

                viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
                contentLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));

            } else if (fontColor == 0) {

                viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
                contentLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
            }

            int i = 0, j;
            chapterCount2 = gcursor_chapter.getCount();

            ArrayList<String> textList = new ArrayList<String>();
            String hText;
            List<Cursor> cursorList = db.getBookMarks();

            // Each data source has its own try block, so a failure in one still lets the others
            // load. Bookmarked verses have "<br>" removed.
            try {
                for (Cursor cursor : cursorList) {

                    if (cursor.moveToFirst()) {
                        do {
                            hText = cursor.getString(cursor.getColumnIndex("rsv"));
                            hText = hText.replace("<br>", "");
                            textList.add(hText);

                        } while (cursor.moveToNext());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ArrayList<ArrayList<String>> hBook_chap = db.getBookMarkChapter();
                for (i = 0; i < hBook_chap.size(); i++) {
                    int bookid = Integer.parseInt(hBook_chap.get(i).get(0));
                    int chap = Integer.parseInt(hBook_chap.get(i).get(1));
                    // A verse of -1 is passed for bookmarked chapters. Unlike the bookmark texts
                    // above, these texts keep their "<br>".
                    Cursor cursor2 = db.getBible(bookid, chap, -1);
                    if (cursor2.moveToFirst()) {
                        do {
                            hText = cursor2.getString(cursor2.getColumnIndex("rsv"));
                            textList.add(hText);

                        } while (cursor2.moveToNext());
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            ArrayList<String> diffList = new ArrayList<String>();
            ArrayList<String> textList3 = new ArrayList<String>();

            // highLight stays null if getHighLight throws, and the adapter receives null.
            ArrayList<ArrayList<String>> highLight = null;
            try {

                highLight = db.getHighLight();
            } catch (Exception e) {
                e.printStackTrace();
            }

            ArrayList<String> verseNoteText2 = null;
            ArrayList<String> getnotechap = null;

            try {
                verseNoteText2 = new ArrayList<String>();
                getnotechap = db.getVerseNotes();
                for (int ig = 0; ig < getnotechap.size(); ig++) {
                    if (getnotechap.get(ig) != null) {
                        String Notedata = getnotechap.get(ig);
                        // A note is "book~chapter~verse", e.g. "1~3~16" reads book 1, chapter 3,
                        // verse 16. Null entries are skipped.
                        String[] items1 = Notedata.split("~");

                        int int_bookno = 1;
                        int int_chapno = 2;
                        int int_verseno = 3;
                        Cursor cursor2 = null;
                        try {
                            cursor2 = db.getBible(
                                    Integer.parseInt(items1[int_bookno - 1]),
                                    Integer.parseInt(items1[int_chapno - 1]),
                                    Integer.parseInt(items1[int_verseno - 1]));
                        } catch (NumberFormatException e) {
                            // A non-numeric part is rethrown and caught by the outer catch. Notes
                            // after it are then not read, and verseNoteText2 keeps only the rows
                            // added so far.
                            throw new RuntimeException(e);
                        }
                        if (cursor2.moveToFirst()) {
                            do {
                                hText = cursor2.getString(cursor2.getColumnIndex("rsv"));
                                verseNoteText2.add(hText);

                            } while (cursor2.moveToNext());
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                ArrayList<String> list = new ArrayList<String>();

                int temp1 = 0;

                temp1 = chapterCount2;
                j = 0;

                // Builds the labels "1" to chapterCount2. A chapter count of 0 gives an empty
                // list.
                while (j < temp1) {

                    j++;

                    list.add("" + j);

                }

                ChapterRcyVAdapter dataAdapter = new ChapterRcyVAdapter(BibleDetailActivity.this, list, chapNumber + "");

                chapterRecycler.setAdapter(dataAdapter);
                // From chapter 4 onward, the list scrolls so one chapter before the current one
                // stays visible. For example, chapter 10 scrolls to position 8, labelled "9".
                if (chapNumber > 3) {

                    chapterRecycler.scrollToPosition(chapNumber - 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // diffList and textList3 are always passed empty here. textList holds the bookmarked
            // texts gathered above.
            viewPagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, chapterCount2, diffList, textList3, textList, chapNumber, lIntflag, 0, highLight, verseNoteText2);

            viewPager.setAdapter(viewPagerAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                    // Runs on every scroll-state change (dragging, settling and idle), so one
                    // swipe can refresh ads more than once.
                    RefreshAds();
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg0) {
                    // arg0 is the 0-based page index, so page 0 is chapter 1.
                    int v = arg0;
                    int chapNumber1 = v + 1;
                    try {
                        currentChapter2 = chapNumber1;
                        // lIntBookId is 1-based, while bookNames is indexed from 0.
                        bookButton.setText(bookNames[lIntBookId -1] + " " + chapNumber1);
                        currentChapter = chapNumber1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
                        SharedPreferences.Editor ed = pref.edit();
                        // Stores the 1-based chapter. commit() writes synchronously, so the value
                        // is saved before this method returns.
                        ed.putInt("biblespos", chapNumber1);
                        ed.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        // The buttons are closed on every page change, even when buttonsOpen is
                        // false.
                        CloseButtons();
                        if (buttonsOpen) {
                            buttonsOpen = false;
                            CloseButtons();
                            if (viewPager != null) {
                                viewPager.setEnabled(true);
                                // Setting the adapter again rebuilds the pages. setCurrentItem
                                // then restores the page that was just selected.
                                viewPager.setAdapter(viewPagerAdapter);
                                viewPager.setCurrentItem(arg0);
                            }
                        }
                        try {
                            int temp1 = 0;
                            temp1 = viewPagerAdapter.getCount();
                            Log.d("TotalCount", temp1 + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            int temp1 = 0;

                            temp1 = viewPagerAdapter.getCount();
                            Log.d("TotalCount", temp1 + "");
                            List<String> list = new ArrayList<String>();
                            int j = 0;
                            while (j < temp1) {
                                j++;
                                list.add("" + j);
                            }

                            ChapterRcyVAdapter dataAdapter = new ChapterRcyVAdapter(BibleDetailActivity.this, list, currentChapter2 + "");

                            chapterRecycler.setAdapter(dataAdapter);
                            // The chapter list is scrolled to one position before the current
                            // chapter, so chapter 5 scrolls to position 3, labelled "4".
                            chapterRecycler.scrollToPosition(currentChapter2 - 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            // The listener is registered before this jump, so selecting the requested page goes
            // through onPageSelected.
            viewPager.setCurrentItem(chapNumber1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the back-press paths, this closes the buttons without setting the adapter again.
     */
    public void closeFAB() {
        try {
            buttonsOpen = false;
            CloseButtons();
            if (viewPager != null) {
                viewPager.setEnabled(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Splits a "~"-separated list of integers and returns it sorted ascending, e.g. "5~2~9" gives
     * {2, 5, 9}. A null input returns an empty array. A non-numeric part stops parsing: earlier
     * values are kept, the rest stay 0, and the array is returned unsorted.
     */
    public int[] listsorting(String bookid_bibleverse) {
        int[] org = new int[0];
        String[] items1;
        int temp;
        try {
            items1 = bookid_bibleverse.split("~");

            org = new int[items1.length];
            for (int i = 0; i < items1.length; i++) {
                org[i] = Integer.parseInt(items1[i]);
            }

            // Bubble sort: each pass moves the largest remaining value to the end, so pass a can
            // stop a places early.
            for (int a = 0; a < org.length; a++) {
                for (int b = 1; b < (org.length - a); b++) {
                    if (org[b - 1] > org[b]) {
                        temp = org[b - 1];
                        org[b - 1] = org[b];
                        org[b] = temp;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return org;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {

            super.onActivityResult(requestCode, resultCode, data);
            // Result 5 carries a 1-based "index". Subtracting 1 gives the page. A missing extra
            // gives -2 and a value of 0 gives -1, and both are ignored.
            if (resultCode == 5) {
                try {
                    int index = data.getIntExtra("index", -1) - 1;
                    if(index>=0){
                        // When the main layout is hidden, playback starts with the 1-based number.
                        // Otherwise the pager moves to the page.
                        if(coordinatorLayout.getVisibility()==View.GONE){
                            ttsplaylist(index + 1);
                        }else {
                            viewPager.setCurrentItem(index);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (resultCode == 1) {
                try {
                    // Result 1 reads the chosen book, chapter and verse from the static fields of
                    // AllBooksChapterVerse.
                    chapterCount2 = AllBooksChapterVerse.chapCount;
                    setSelectedBooks(AllBooksChapterVerse.bookNo, AllBooksChapterVerse.chapNo, AllBooksChapterVerse.verseNo, AllBooksChapterVerse.chapCount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each press closes only the first open item, in this order: bottom panel, verse layout,
     * content view, buttons, drawer. The activity finishes only when none of them is open.
     */
    @Override
    public void onBackPressed() {
        try {
            if (bottomPanel.getVisibility() == View.VISIBLE) {
                bottomPanel.setVisibility(View.GONE);
                bottomPanel.startAnimation(animHide);
                chapterSpinner.setEnabled(true);
                bookSpinner.setEnabled(true);
                drawerList2.setEnabled(true);
                bookButton.setEnabled(true);
                bottomLayout.setEnabled(true);
                toolbarLayout.setEnabled(true);
                arrowImage.setEnabled(true);
                // Rotates the arrow back from 180 to 0 degrees around its centre over 200 ms.
                // setFillAfter keeps the final angle once the animation ends.
                RotateAnimation anim2 = new RotateAnimation(180.0f, 0.0f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                        0.5f);
                anim2.setDuration(200);
                anim2.setFillAfter(true);
                anim2.setInterpolator(new LinearInterpolator());
                arrowImage2.startAnimation(anim2);
            } else if (inflatedVerseLayout.getVisibility() == View.VISIBLE) {
                inflatedVerseLayout.setVisibility(View.GONE);
                View content = this.coordinatorLayout;
                // The main layout is restored, and speech stopped, only if it was hidden.
                if (content.getVisibility() == View.GONE) {
                    content.setVisibility(View.VISIBLE);
                    inflatedVerseLayout.setVisibility(View.GONE);
                    buttonsOpen = false;
                    viewPager = (ViewPager) findViewById(R.id.viewpager);
                    CloseButtons();
                    try {

                        if (viewPager != null) {
                            try {
                                viewPager.setEnabled(true);
                                // The current item is saved because setting the adapter again
                                // would otherwise move the pager back to the first page.
                                int mCurrentItem = viewPager.getCurrentItem();

                                viewPager.setAdapter(viewPagerAdapter);
                                viewPager.setCurrentItem(mCurrentItem);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        playToggle = (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
                        if(playToggle != null){
                            // Ongoing speech is stopped, and the play toggle is reset so it
                            // matches.
                            if (tts.isSpeaking()) {
                                tts.stop();
                                playToggle.setChecked(false);
                                CloseButtons();
                            }
                        }
                        if (playToggle.isChecked()) {
                            playToggle.setChecked(false);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            } else if (contentView.getVisibility() == View.VISIBLE) {
                contentView.setVisibility(View.GONE);
                buttonsOpen = false;
                CloseButtons();
                if (viewPager != null) {
                    viewPager.setEnabled(true);
                    int mCurrentItem = viewPager.getCurrentItem();

                    viewPager.setAdapter(viewPagerAdapter);
                    viewPager.setCurrentItem(mCurrentItem);
                } else {
                    return;
                }

            } else if (buttonsOpen) {
                buttonsOpen = false;
                CloseButtons();
                if (viewPager != null) {
                    viewPager.setEnabled(true);
                    int mCurrentItem = viewPager.getCurrentItem();

                    viewPager.setAdapter(viewPagerAdapter);
                    viewPager.setCurrentItem(mCurrentItem);
                } else {
                    return;
                }

            } else if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
                mDrawerLayout.closeDrawer(Gravity.LEFT);
            } else {
                Intent results = new Intent();
                // Result code 11 tells the calling activity that this screen was closed with back.
                setResult(11, results);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
