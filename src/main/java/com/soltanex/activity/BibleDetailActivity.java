package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdView;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
    static String sharedImageContent;
    static int currentChapter;
    public static SparseBooleanArray mSelectedItemsIds;
    public static RecyclerViewAdapter v_adapter;
    Button bookButton;
    int selectedVerse;
    RelativeLayout topLayout;
    int selectedVerse2;
    CustomSpinner bookSpinner;
    ArrayList<String> chapterNames;
    CustomSpinner chapterSpinner;
    ArrayList<String> bookmarkTexts;
    ArrayList<String> verseTexts;
    String[] bookNames;
    AdView adView;
    ImageView arrowImage;
    RelativeLayout toolbarLayout;
    RelativeLayout bottomLayout;
    ImageView prevButton;
    RelativeLayout optionsLayout;
    ImageView nextButton;
    int[] selectedVerseIds;
    Animation fabOpenAnim;
    View bottomPanel;
    Animation closeAnim;
    TextView fontTextView;
    TextView fontSizeValue;
    int selectedVerse3;
    Button audioButton;
    int pagerPosition2;
    Button cancelButton;
    ListView drawerList;
    ImageButton dayButton;
    ActionBarDrawerToggle drawerToggle;
    ImageButton nightButton;
    BibleDetailViewpagerAdapter viewPagerAdapter;
    ImageButton defaultButton;
    ToggleButton ttsPlayToggle;
    TextToSpeech tts;
    LinearLayout adContainer;
    ToggleButton nightToggle;
    ImageView arrowImage2;
    String[] bookArray;
    Switch dayNightSwitch;
    String[] chapterVerses;
    ToggleButton audioToggle;
    ToggleButton playToggle;
    int chapterCount2;
    private Animation animHide;
    private Animation animShow;
    private RelativeLayout audio_layout;
    ImageView nextbtn;
    RecyclerView chapterRecycler;
    private RelativeLayout bmark_layout;
    private FloatingActionButton bookmarkchpaterbtn;
    private int brightness;
    ImageView prevbtn;
    private ContentResolver cResolver;
    private RelativeLayout chapter_layout_option;
    private RelativeLayout chapterbk_layout;
    private TextView chapterbk_txt;
    private RelativeLayout copy_layout;
    public int counter;
    ImageView arrowImage3;
    private DataBaseHelper db;
    Button audioTitleButton;
    private RelativeLayout fbshare_layout;
    private int fontsize;
    private Cursor gcursor;
    private Cursor gcursor_chapter;
    private FloatingActionButton gotoAudiobtn;
    private TextView gotoaudio_txt;
    RelativeLayout panelLayout;
    View overlayView;
    String bookmarkStatus;
    String date;
    String content;
    private int lIntBookId;
    private int lIntVerse;
    private int lIntchapter;
    int currentBookId;
    String dateString;
    private FloatingActionButton mActionButtonBmark;
    private TextView mActionButtonBmarkn;
    private FloatingActionButton mActionButtonCopy;
    private TextView mActionButtonCopyn;
    private FloatingActionButton mActionButtonMore;
    private TextView mActionButtonMoren;
    private FloatingActionButton mActionButtonNotes;
    private TextView mActionButtonNotesn;
    private FloatingActionButton mActionButtonShare;
    private TextView mActionButtonSharen;
    private FloatingActionButton mActionButtonfb;
    private TextView mActionButtonfbn;
    private DrawerLayout mDrawerLayout;
    private FloatingActionButton mFAB;
    private FloatingActionButton mMenu_option;
    private RelativeLayout more_layout;
    String Chapterno;
    private RelativeLayout notes_layout;
    String Chapterno_bkmark;
    String pageNumber;
    String verseNo;
    private ProgressBar progressBar;
    String chapterText;
    String bookName;
    String verseText;
    View contentView;
    String bookTitle;
    private RelativeLayout share_layout;
    int selectedChapter;
    String chapterTitle;
    int layoutMode;
    String verseTitle;
    ViewPager viewPager;
    RelativeLayout playerLayout;
    private Window window;
    ListView drawerList2;
    ImageButton button_jumb;
    LinearLayout contentLayout;
    ToggleButton speakToggle;
    Toolbar toolbar;
    int verseNumber;
    Boolean isNightMode = false;
    Boolean isBookmarked = false;
    private MusicService musicService = new MusicService();
    int verseNumber2 = -1;
    int pagerPosition = 0;
    int verseNumber3 = -1;
    public int lIntflag = -1;
    boolean firstLaunch = true;
    boolean firstPageLoad = true;
    Boolean isChapterBookmarked = false;
    ArrayList<String> audioVersionList = new ArrayList<>();
    ArrayList<String> audioTextList = new ArrayList<>();
    private int paragraphCount_current_tts = 0;
    public int count = 5;
    Boolean verseOfDayMode = false;
    public int chapterIndex = 5;
    public int verseCount = 6;
    public int chapterCount = 7;
    public int chapterStart = 8;
    public int chapterEnd = 9;
    int sdkVersion = Build.VERSION.SDK_INT;
    Boolean scrollPending = null;
    int verseNumber4 = 0;
    Boolean bookSelected = false;
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    String shareContent = null;

    /**
     * Method to display notes
     *
     * @param verseHighlighted Clicked verse whose notes entry exits
     */
    private void Notes(String verseHighlighted) {
        try {
            // The "</b><br>" pair must be replaced before the plain "<br>". Otherwise it would
            // become "</b>" plus a newline, and the "</b>" would be left in the note text.
            String str = verseHighlighted.replace("</b><br>", "\n").replace("<br>", "\n").replace("<b>", "");
            // The navigation controls are re-enabled before this screen hands off to the notes
            // screen.
            chapterSpinner.setEnabled(true);
            bookSpinner.setEnabled(true);
            drawerList2.setEnabled(true);
            bookButton.setEnabled(true);
            bottomLayout.setEnabled(true);
            toolbarLayout.setEnabled(true);
            arrowImage.setEnabled(true);
            Intent intent = new Intent(BibleDetailActivity.this, NotesActivity.class);
            Bundle bundle = new Bundle();
            // The extra keys "notes" and "notes_boolean" must match the keys NotesActivity reads.
            bundle.putString("notes", str);
            bundle.putBoolean("notes_boolean", true);
            intent.putExtras(bundle);
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to disable notification
     */
    private void NotificationCancel() {
        NotificationManager mNotificationManager;
        try {
            mNotificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Only the notification with id 1 is cancelled. Any others posted by the app stay.
            mNotificationManager.cancel(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores the font size the user had before, then reloads the pager.
     *
     * @param previousFontValue Previous font value set by user
     */

    private void OnCancel(int previousFontValue) {
        try {
            // Values below 12 are not applied or saved, but the pager below is still reloaded.
            if (previousFontValue >= 12) {
                middleware.setFontsize(BibleDetailActivity.this, previousFontValue, counter);
                onResume();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
                editor.putInt("fontsize", previousFontValue);
                // commit() writes synchronously, so the stored size is in place before the pager
                // reloads. Its boolean result is ignored.
                editor.commit();
                fontSizeValue.setText(previousFontValue + "");
            }
            // Setting the same adapter again rebuilds the pages with the new font. Because it also
            // resets the pager's position, the current page is saved first and restored after.
            if (null != viewPager) {
                int pagerPos = viewPager.getCurrentItem();
                viewPager.setAdapter(viewPagerAdapter);
                viewPager.setCurrentItem(pagerPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Increases the font size by 2, up to 30, then reloads the pager.
     */

    private void OnOk() {

        try {
            // The current size is read from the shared static value, not from the preferences.
            // Each tap adds 2, e.g. 28 becomes 30 and is applied, while 30 would become 32 and is
            // ignored.
            int size = MiddlewareInterface.lIntFontSize;
            size = size + 2;
            // Above 30 nothing is applied or saved, but the pager is still reloaded.
            if (size <= 30) {
                middleware.setFontsize(BibleDetailActivity.this, size, counter);
                onResume();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
                editor.putInt("fontsize", size);
                editor.commit();
                fontSizeValue.setText(size + "");
            }
            if (null != viewPager) {
                int pagerPos = viewPager.getCurrentItem();
                viewPager.setAdapter(viewPagerAdapter);
                viewPager.setCurrentItem(pagerPos);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Switches to font color 1, stores it under "fontcolor", and sets "daynight" to true.
     */
    private void Night() {
        try {
            middleware.setFontColor(BibleDetailActivity.this, 1);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
            SharedPreferences.Editor sp_editior = sp.edit();
            sp_editior.putInt("fontcolor", 1);
            sp_editior.putBoolean("daynight", true);
            sp_editior.commit();
            onResume();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to font color 0, stores it under "fontcolor", and sets "daynight" to false.
     */
    private void Day() {
        try {
            middleware.setFontColor(BibleDetailActivity.this, 0);
            SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
            SharedPreferences.Editor sp_editior = sp.edit();
            sp_editior.putInt("fontcolor", 0);
            sp_editior.putBoolean("daynight", false);
            sp_editior.commit();
            onResume();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches to font color 2 and marks the default button as the only selected one. Unlike Day
     * and Night, it leaves the stored "daynight" flag unchanged.
     */
    private void Default() {
        try {
            // The selection is changed only when the default button is not already selected.
            if (!defaultButton.isSelected()) {
                defaultButton.setSelected(true);
                dayButton.setSelected(false);
                nightButton.setSelected(false);
            }


            middleware.setFontColor(BibleDetailActivity.this, 2);
            onResume();
            SharedPreferences sp_color = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);        // Storing font color to shared preferences

            SharedPreferences.Editor sp_editior = sp_color.edit();
            sp_editior.putInt("fontcolor", 2);
            sp_editior.commit();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param verseNumber Verse number
     * @return Book name, chapter and verse number separated by tilde (~),
     *         e.g. Book~1~8
     */

    private String BooknameS(int verseNumber) {
        // The tilde keeps the three parts separable by a split. For example, book id 1, chapter 8
        // and verse 12 give the first book's name followed by "~8~12".
        String strSeparator = "~";
        String Bname;
        int chpter;
        String bookChapterVerseDetail = null;
        try {
            String[] arrayBName = getResources().getStringArray(R.array.Book);
            // The chapter comes from the stored lIntchapter field, not from the pager position.
            chpter = lIntchapter;
            // lIntBookId is 1-based while the name array is 0-based, so id 1 reads index 0. An id
            // outside the array throws, the error is caught, and null is returned.
            Bname = arrayBName[lIntBookId - 1];
            bookChapterVerseDetail = Bname+strSeparator+chpter+strSeparator+verseNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The result is null whenever the lookup above failed.
        return bookChapterVerseDetail;
    }

    /**
     * This method computes selected book name, chapter name and verse number
     *
     * @param verseNumber Verse number
     * @return Book name, chapter and verse number formatted as (Book 3:12)
     */
    private String Bookchap_Of_Selectverse(int verseNumber) {
        String strSeparator = ":";
        String Bname = null;
        String bookChapterVerseDetail = null;
        try {
            String[] arrayBName = getResources().getStringArray(R.array.Book);
            // The pager position is 0-based and chapters are 1-based. Position 2 with verse 12
            // gives the book name followed by " 3:12".
            int currentChapter1 = viewPager.getCurrentItem();
            currentChapter1= currentChapter1+1;
            // The same 1-based book id rule applies here. An out-of-range id or a missing pager
            // leaves the result null.
            Bname = arrayBName[lIntBookId - 1];
            bookChapterVerseDetail = Bname + " " + currentChapter1+ strSeparator + verseNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookChapterVerseDetail;
    }
}
