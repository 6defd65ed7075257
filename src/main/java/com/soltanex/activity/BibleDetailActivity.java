/*
 * Shows one book of the Bible as a ViewPager with one page per chapter; each page is a
 * RecyclerView of verses filled by RecyclerViewAdapter from getBible rows. onCreate finds the core
 * views and calls OncreateItems, which reads the launching extras and builds the pager through
 * addItemsOnSpinner_chapter. After that, row clicks, the floating buttons and the settings panel
 * drive everything else. Selecting verses feeds shareSelectedVerses, which routes through
 * menuShare1 to notes, copy, share, Facebook share, bookmark or highlight. After each change the
 * pager is rebuilt with fresh bookmark, highlight and note lists. A read-aloud mode swaps the
 * verse view for a RecyclerviewAudioplay list spoken by TextToSpeech. Much state is shared between
 * the inner classes: lIntBookId, viewPager, viewPagerAdapter, the static v_adapter and
 * mSelectedItemsIds, bookmarkTexts and the preference keys "fontsize", "fontcolor", "daynight",
 * "biblepos" and "biblespos".
 */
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
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.gms.ads.AdRequest;
import java.io.IOException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import java.util.List;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import com.soltanex.adapter.ChapterRcyVAdapter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.view.MenuItem;
import android.widget.AdapterView;
import com.soltanex.adapter.DrawerItemCustomAdapter;
import java.util.Locale;
import android.provider.Settings;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.graphics.PointF;
import android.speech.tts.UtteranceProgressListener;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UpdateAppearance;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.recyclerview.widget.LinearSmoothScroller;
import java.lang.reflect.Method;
import java.util.Arrays;
import android.graphics.Paint;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import androidx.viewpager.widget.PagerAdapter;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import java.util.Map;

/**
 * NewApi is suppressed for the whole activity, so calls such as setBackground, Html.fromHtml with
 * flags and Settings.System.canWrite get no lint warning; several of them are guarded by SDK_INT
 * checks in the code.
 */
@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    /**
     * Set by ImageShareContent when menuShare1 runs share method 7. Being static, the value stays
     * in the class rather than in one activity instance.
     */
    static String sharedImageContent;

    /**
     * 1-based chapter number on screen. OncreateItems, showBible, onPageSelected and
     * setSelectedBooks set it, each in step with the text of bookButton.
     */
    static int currentChapter;


	/**
	 * Action selection: keys are 0-based verse rows of a page, and the value true marks a row
	 * chosen for notes, copy, share, bookmark or highlight. It is static, and every
	 * RecyclerViewAdapter constructor replaces it with an empty array. Building any pager page,
	 * including the neighbours the pager builds off screen, therefore clears the selection.
	 */
	public static SparseBooleanArray mSelectedItemsIds;


    /**
     * Adapter of the page most recently built by instantiateItem. Because the pager also builds
     * neighbouring pages, this is not always the adapter of the page on screen.
     */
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
    /**
     * Nothing in this class assigns it after this line, so it stays -1 and the "selectedVerse3 !=
     * position" tests in onBindViewHolder hold for every row.
     */
    int selectedVerse3 = -1;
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
    /**
     * Chapter count of the current book. It comes from gcursor_chapter in
     * addItemsOnSpinner_chapter or from AllBooksChapterVerse.chapCount after a book pick, and
     * CallChapterDlg hands it to ChapterActivity as BNoOfChapter.
     */
    int chapterCount2;
    private Animation animHide;
    private Animation animShow;
    private RelativeLayout audio_layout;
    ImageView nextbtn;
    RecyclerView chapterRecycler;
    private RelativeLayout bmark_layout;
    private FloatingActionButton bookmarkchpaterbtn;
    /**
     * System screen brightness on the 0..255 scale used by Settings.System.SCREEN_BRIGHTNESS. The
     * brightness slider keeps it at 20 or above.
     */
    private int brightness;
    ImageView prevbtn;
    private ContentResolver cResolver;
    private RelativeLayout chapter_layout_option;
    private RelativeLayout chapterbk_layout;
    private TextView chapterbk_txt;
    private RelativeLayout copy_layout;
    public int counter;
    ImageView arrowImage3;
	/* DataSources */
	private DataBaseHelper db;
    Button audioTitleButton;
    private RelativeLayout fbshare_layout;
    /**
     * Last font size picked on the slider, never below 12. It is applied through OnCancel only
     * when the finger lifts.
     */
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

    /**
     * 1-based book number, used everywhere as an index into R.array.Book via lIntBookId - 1. For
     * example, book 1 reads bookNames[0].
     */
    private int lIntBookId;
    /**
     * Starts at -1 and is not reassigned in this class. bookmark_layout therefore falls back to
     * its argument, and openImgShare keeps the verse it was given.
     */
    private int lIntVerse;
    /**
     * Chapter set as a side effect of Select_verse (pager position + 1). BooknameS, setPreference
     * and openImgShare read it, so it is only current after Select_verse has run.
     */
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
    /**
     * Row index passed as the position argument of BibleDetailViewpagerAdapter, which stores it in
     * highlightPosition. It comes from the "flag" extra, or from "flag_verse" - 1 in
     * verse-of-the-day mode, and -1 means no row is marked.
     */
    public int lIntflag = -1;
    boolean firstLaunch = true;
    boolean firstPageLoad = true;
    Boolean isChapterBookmarked = false;
    ArrayList<String> audioVersionList = new ArrayList<>();
    ArrayList<String> audioTextList = new ArrayList<>();
    /**
     * Holds the 1-based chapter shown in the read-aloud list. The RecyclerviewAudioplay
     * constructor sets it, and loadNextItem, loadNextItem_play and loadPreviousItem step it before
     * calling ttsplaylist.
     */
    private int paragraphCount_current_tts = 0;
    public int count = 5;
    Boolean verseOfDayMode = false;
    public int chapterIndex = 5;
    public int verseCount = 6;
    public int chapterCount = 7;
    public int chapterStart = 8;
    public int chapterEnd = 9;
    int sdkVersion = Build.VERSION.SDK_INT;

    /**
     * Stays null until OncreateItems reads "verseofday_check". instantiateItem unboxes it, so that
     * read has to happen before the pager builds any page. When true, the first page built selects
     * and scrolls to highlightPosition, then resets it to false.
     */
    Boolean scrollPending = null;
    int verseNumber4 = 0;
    Boolean bookSelected = false;
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    String shareContent = null;

    RelativeLayout footerLayout;

    RelativeLayout coordinatorLayout;
    View inflatedVerseLayout;

    Button extraButton;

    int bookspinnerPos;

    ImageView audioCloseButton;
    ImageView audioHomeBackButton;
    ImageView audioBackButton;
	int displayMode;
	String speechText;
	Button shareButton;
	
	/**
	 * True while the floating action menu is open. OpenButtons and CloseButtons keep it in step,
	 * and onBackPressed, onResume and showsettings check it before closing the menu.
	 */
	Boolean buttonsOpen = false;
    int currentChapter2;
    Button actionButton;
	RelativeLayout contentFrame;
	ToggleButton audioToggle2;
    Button okButton;
    ImageButton defaultTextButton;
    boolean buttonsEnabled, confirmPending;
    int actionCode;
    public int buttonTouchSlop;
	/**
	 * Highlight tag for the next shareSelectedVerses(6) call: a colour string from the palette
	 * buttons, "U" for underline or "B" for bold. setHighLight stores it with each verse, and
	 * onBindViewHolder reads it back from getHighLight.
	 */
	String highlightTag;
	Button btnNotificationCancel;
	/**
	 * These twelve colour fields are filled in onBindViewHolder and give the dark-theme
	 * substitutes for the stored highlight colours.
	 */
	String pinkHighlightColor;
	String orangeHighlightColor;
	String blueHighlightColor;
	String rosePinkHighlightColor;
	String yellowHighlightColor;
	String lavenderHighlightColor;
	String skyHighlightColor;
	String tanHighlightColor;
	String amberHighlightColor;
	String dustyRoseHighlightColor;
	String purpleHighlightColor;
	String oliveHighlightColor;
	public int currentPos;
	Boolean buttonsOpennn = false;
    int positionIndex;
    public int currentPosition;
	/**
	 * Verse row to select and scroll to when a page is built. The BibleDetailViewpagerAdapter
	 * constructor sets it from its position argument, and instantiateItem passes it to
	 * RecyclerViewAdapter as verseCount and to highlightposition.
	 */
	int highlightPosition;

    /**
     * Method to display notes
     *
     * @param verseHighlighted Clicked verse whose notes entry exits
     */
    private void Notes(String verseHighlighted) {
        try {
            // Turns the markup built by shareSelectedVerses into plain lines. "</b><br>" is
            // replaced first, so the closing tag goes with its break. For example,
            // "text<br><b>Ref</b><br><br>" becomes "text\nRef\n\n". If "<br>" were replaced first,
            // a stray "</b>" would be left in the note.
            String str = verseHighlighted.replace("</b><br>", "\n").replace("<br>", "\n").replace("<b>", "");
            // Turns the navigation controls back on. showsettings disables them, and each action
            // path restores them before leaving the reading screen.
            chapterSpinner.setEnabled(true);
            bookSpinner.setEnabled(true);
            drawerList2.setEnabled(true);
            bookButton.setEnabled(true);
            bottomLayout.setEnabled(true);
            toolbarLayout.setEnabled(true);
            arrowImage.setEnabled(true);
            Intent intent = new Intent(BibleDetailActivity.this, NotesActivity.class);
            Bundle bundle = new Bundle();
            // The extra keys must match the keys NotesActivity reads: the note is saved under
            // "book~chap~verse".
            bundle.putString("notes", str);
            bundle.putBoolean("notes_boolean", true);
            bundle.putInt("book", lIntBookId);
            // Pager pages are 0-based, so page 0 is chapter 1. selectedVerseIds holds the 1-based
            // verse numbers that menuShare1 parsed from the selection.
            bundle.putInt("chap", viewPager.getCurrentItem() + 1);
            bundle.putIntArray("verse", selectedVerseIds);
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
            // Cancels only the notification posted with id 1. Any failure, such as a missing
            // service, is printed and ignored.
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
        // Applies a new size rather than undoing one: the slider's onStopTrackingTouch passes
        // fontsize here, which the slider already keeps at 12 or more. Sizes under 12 skip saving,
        // but the pager is still rebuilt. onResume is called directly to repaint the screen
        // colours.
        try {
            if (previousFontValue >= 12) {
                middleware.setFontsize(BibleDetailActivity.this, previousFontValue, counter);
                onResume();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this).edit();
                editor.putInt("fontsize", previousFontValue);
                editor.commit();
                fontSizeValue.setText(previousFontValue + "");
            }
            // ViewPager.setAdapter moves the pager back to item 0, so the position is read first
            // and restored afterwards. Passing the same adapter again rebuilds every page, and the
            // rows pick up the new size.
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
            // Steps the shared size up by 2 and refuses anything above 30. For example, 16 becomes
            // 18, while 30 would give 32, so nothing is saved, though the pager is still rebuilt.
            int size = MiddlewareInterface.lIntFontSize;
            size = size + 2;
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
     * Stores colour mode 1 (the value that onResume, onBindViewHolder and
     * addItemsOnSpinner_chapter treat as the dark look) and sets "daynight" to true, so
     * showsettings starts the switch and toggle checked. The pager rebuild repaints the rows,
     * which read MiddlewareInterface.Font_color while binding.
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
            int pagerPos = viewPager.getCurrentItem();
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setCurrentItem(pagerPos);
            // The settings panel marks the chosen colours, as Default does.
            nightButton.setSelected(true);
            dayButton.setSelected(false);
            defaultButton.setSelected(false);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores colour mode 0 with "daynight" false. Like Night, it repaints through onResume and
     * rebuilds the pager at the same chapter.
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
            int pagerPos = viewPager.getCurrentItem();
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setCurrentItem(pagerPos);
            // The settings panel marks the chosen colours, as Default does.
            dayButton.setSelected(true);
            nightButton.setSelected(false);
            defaultButton.setSelected(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mode 2 leaves "daynight" as it was, so the day/night switch keeps its last state. Rows under
     * mode 2 get neither the black nor the white text and background branches in onBindViewHolder.
     */
    private void Default() {
        try {
            if (!defaultButton.isSelected()) {
                defaultButton.setSelected(true);
                dayButton.setSelected(false);
                nightButton.setSelected(false);
            }


            middleware.setFontColor(BibleDetailActivity.this, 2);
            onResume();
            int pagerPos = viewPager.getCurrentItem();
            viewPager.setAdapter(viewPagerAdapter);
            viewPager.setCurrentItem(pagerPos);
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
        // The chapter part comes from lIntchapter, which only Select_verse sets, so callers run
        // Select_verse first; fbshare and the row click both do. If lIntBookId is out of range the
        // exception is printed and null is returned.
        String strSeparator = "~";
        String Bname;
        int chpter;
        String bookChapterVerseDetail = null;
        try {
            String[] arrayBName = getResources().getStringArray(R.array.Book);
            chpter = lIntchapter;
            Bname = arrayBName[lIntBookId - 1];
            bookChapterVerseDetail = Bname+strSeparator+chpter+strSeparator+verseNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookChapterVerseDetail;
    }

    /**
     * This method computes selected book name, chapter name and verse number
     *
     * @param verseNumber Verse number
     * @return Book name, chapter and verse number formatted as (Book 3:12)
     */
    private String Bookchap_Of_Selectverse(int verseNumber) {
        // The chapter comes from the pager position, not lIntchapter. For example, page index 2
        // and verse 5 give "<book name> 3:5". When the lookup fails, null is returned, and string
        // concatenation turns it into "null".
        String strSeparator = ":";
        String Bname = null;
        String bookChapterVerseDetail = null;
        try {
            String[] arrayBName = getResources().getStringArray(R.array.Book);
            int currentChapter1 = viewPager.getCurrentItem();
            currentChapter1= currentChapter1+1;
            Bname = arrayBName[lIntBookId - 1];
            bookChapterVerseDetail = Bname + " " + currentChapter1+ strSeparator + verseNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bookChapterVerseDetail;
    }

    // Sets up the ad banner, views, colours, spinners and listeners of the reading screen.
    private void OncreateItems() {
        try {
            adContainer = (LinearLayout) findViewById(R.id.linear_ad);


            // Service provider "1" loads a Google banner into adContainer; any other value loads a
            // Facebook banner.
            if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")){
                MiddlewareInterface.showGoogleAd(this, adContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
            }else {
                MiddlewareInterface.showFbAd(this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
            }



        } catch (Exception e) {
            e.printStackTrace();
        }

        try{

            final TextView bookTV = (TextView) findViewById(R.id.bookTV);
            bookTV.setTypeface(MiddlewareInterface.tf_MyriadPro);

            final TextView chaptTV = (TextView) findViewById(R.id.chaptTV);
            chaptTV.setTypeface(MiddlewareInterface.tf_MyriadPro);

            // Both labels open AllBooksChapterVerse with request code 1. "flag" 1 comes from the
            // book label and 2 from the chapter label; "chap" is the 0-based page index.
            // onActivityResult handles result code 1 by reading that screen's static fields.
            bookTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent bibleIntent = new Intent(BibleDetailActivity.this,
                                AllBooksChapterVerse.class);
                        Bundle b = new Bundle();
                        int chapterNumber = viewPager.getCurrentItem();
                        int bookId = lIntBookId;
                        b.putInt("flag", 1);
                        b.putInt("book", bookId);
                        b.putInt("chap", chapterNumber);
                        b.putInt("pagerLastPosition", viewPager.getCurrentItem());
                        bibleIntent.putExtras(b);
                        startActivityForResult(bibleIntent, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            chaptTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent bibleIntent = new Intent(BibleDetailActivity.this,
                                AllBooksChapterVerse.class);
                        Bundle b = new Bundle();
                        int chapterNumber = viewPager.getCurrentItem();
                        int bookId = lIntBookId;
                        b.putInt("flag", 2);
                        b.putInt("book", bookId);
                        b.putInt("chap", chapterNumber);
                        b.putInt("pagerLastPosition", viewPager.getCurrentItem());
                        bibleIntent.putExtras(b);
                        startActivityForResult(bibleIntent, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            this.layoutMode = 2;
            this.mActionButtonNotes = ((FloatingActionButton) findViewById(R.id.notes1));
            this.mActionButtonNotesn = ((TextView) findViewById(R.id.notes2));

            this.mActionButtonCopy =  ((FloatingActionButton) findViewById(R.id.copy1));
            this.mActionButtonCopyn = ((TextView) findViewById(R.id.copy2));

            this.mActionButtonShare =  ((FloatingActionButton) findViewById(R.id.share1));
            this.mActionButtonSharen = ((TextView) findViewById(R.id.share2));

            this.mActionButtonBmark =  ((FloatingActionButton) findViewById(R.id.bmark1));
            this.mActionButtonBmarkn = ((TextView) findViewById(R.id.bmark2));

            this.gotoaudio_txt = (TextView) findViewById(R.id.gotoaudio_txt);
            this.gotoAudiobtn = (FloatingActionButton) findViewById(R.id.gotoAudiobtn);

            this.bookmarkchpaterbtn = (FloatingActionButton) findViewById(R.id.bookmarkchpaterbtn);

            this.chapterbk_txt = (TextView) findViewById(R.id.chapterbk_txt);
            this.mMenu_option = (FloatingActionButton) findViewById(R.id.chapter_option);

            chapterRecycler = (RecyclerView) findViewById(R.id.chptRecrV);

            LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext());
            layoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
            chapterRecycler.setLayoutManager(layoutManager2);

            this.mActionButtonMore = (FloatingActionButton) findViewById(R.id.more1);
            this.mActionButtonMoren = ((TextView) findViewById(R.id.more2));
            this.fabOpenAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.fab_open);
            this.closeAnim = AnimationUtils.loadAnimation(getApplicationContext(),
                    R.anim.fab_close);

            bookButton = (Button) findViewById(R.id.title_sub);
            bookButton.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

            animShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
            animHide = AnimationUtils.loadAnimation(this, R.anim.popup_hide);

            bottomLayout = (RelativeLayout) findViewById(R.id.prev_rlayout);
            toolbarLayout = (RelativeLayout) findViewById(R.id.next_rlayout);
            footerLayout = (RelativeLayout) findViewById(R.id.uplayout);

            bottomPanel = findViewById(R.id.inflatedsettingslayout);

            drawerList2 = (ListView) findViewById(R.id.biblelist);
            // All three ids start at -1. If no usable "Bindex" extra arrives, lIntBookId stays -1
            // and the later lIntBookId - 1 lookups throw into the surrounding catch blocks.
            lIntBookId = -1;
            lIntchapter = -1;
            lIntVerse = -1;

            try {
                db = new DataBaseHelper(this);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // onRetainCustomNonConfigurationInstance returns null, so this is always null and the
            // extras are read on every creation, including after rotation.
            final Object data = getLastCustomNonConfigurationInstance();

            try {
                scrollPending = getIntent().getBooleanExtra("verseofday_check", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int intbookh = -1;
            int intBpos = 0;
            if (data == null) {
                String strbid = "0";
                try {
                    // "Bindex" carries the 1-based book number as a string. A missing or
                    // non-numeric value leaves intbookh at -1, and the book setup below is
                    // skipped.
                    strbid = getIntent().getExtras().getString("Bindex");
                    intbookh = Integer.parseInt(strbid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // In verse-of-the-day mode, the 1-based "flag_verse" is stored 0-based in
                // lIntflag. For example, verse 7 becomes row 6, and that row is later selected and
                // scrolled to.
                if (scrollPending) {
                    int lIntBookIDINT = getIntent().getExtras().getInt("flag_verse");
                    this.lIntflag = (lIntBookIDINT - 1);
                    verseOfDayMode = true;
                } else {
                    lIntflag = getIntent().getExtras().getInt("flag", -1);
                }

                // "Bspos" is the 1-based chapter to open, default 1. Anything below 1 is raised to
                // 1 just below.
                intBpos = getIntent().getExtras().getInt("Bspos", 1);
            }
            this.bookNames = getResources().getStringArray(
                    R.array.Book);

            if (intBpos < 1)
                intBpos = 1;

            if (intbookh > 0) {

                this.bookspinnerPos = intBpos;
                this.lIntBookId = intbookh;

                try {
                    gcursor_chapter = db.getChapter(intbookh);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Saves the 0-based book index. lIntchapter is still -1 at this point, so
                // "biblespos" is written as -1 until a page change overwrites it.
                setPreference();
                this.verseTexts = new ArrayList<>();
                this.chapterNames = new ArrayList<>();
                this.bookmarkTexts = new ArrayList<>();

            }


            try {
                // Font_color 1 is the value Night() stores and 0 the value Day() stores. Mode 2
                // matches neither branch, so the button keeps its layout styling.
                if (MiddlewareInterface.Font_color == 1) {
                    bookButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                    try {
                        // setBackground only exists from API 16 (JELLY_BEAN); older versions need
                        // the deprecated setBackgroundDrawable.
                        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                            bookButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_night_selector));
                        } else {
                            bookButton.setBackground(getResources().getDrawable(R.drawable.border_night_selector));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    XmlResourceParser xrp = null;
                    try {
                        // A ColorStateList is used so the title colour changes with the button's
                        // pressed and selected states instead of staying one flat colour.
                        xrp = getResources().getXml(R.color.txtnight_selector);
                        final ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp);
                        bookButton.setTextColor(csl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.chapterRecycler.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

                } else if (MiddlewareInterface.Font_color == 0) {
                    bookButton.setTextColor(ContextCompat.getColor(this, R.color.black));
                    try {
                        if (sdkVersion < Build.VERSION_CODES.JELLY_BEAN) {
                            bookButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.border_selector));
                        } else {
                            bookButton.setBackground(getResources().getDrawable(R.drawable.border_selector));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    this.chapterRecycler.setBackgroundColor(ContextCompat.getColor(this, R.color.dark));

                    XmlResourceParser xrp = null;
                    try {
                        xrp = getResources().getXml(R.color.txtcolorday_selector);
                        final ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp);
                        bookButton.setTextColor(csl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (toolbar != null) {
                setSupportActionBar(toolbar);
                toolbar.setNavigationIcon(R.drawable.listicon_selector);
            }

            bookSpinner = (CustomSpinner) findViewById(R.id.spinner);
            chapterSpinner = (CustomSpinner) findViewById(R.id.spinnerverse);

            arrowImage = (ImageView) findViewById(R.id.setting_btn);
            ImageView coverImage = (ImageView) findViewById(R.id.homeImg);
            try {
                coverImage.setImageResource(R.drawable.home_selector);
            } catch (Exception e) {
                e.printStackTrace();
            }

            audioBackButton = (ImageView) findViewById(R.id.audio_backpress);
            if (audioBackButton != null) {
                audioBackButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            }


            this.mMenu_option.setVisibility(View.VISIBLE);
            this.mMenu_option.setImageResource(R.drawable.add_plus_btn1);

            // Result code 111 tells the caller that the home icon was used; the back path in
            // onBackPressed returns 11 instead.
            coverImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    try {
                        Intent intent = new Intent();

                        BibleDetailActivity.this.setResult(
                                111, intent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            audioCloseButton = (ImageView) findViewById(R.id.Audio_play_close);

            if (audioCloseButton != null) {
                audioCloseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

            }
            audioTitleButton = (Button) findViewById(R.id.audio_playing_title);

            if (audioTitleButton != null) {
                audioTitleButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CallChapterDlg();

                    }
                });
            }

            audioHomeBackButton = (ImageView) findViewById(R.id.audio_home_backpress);
            if (audioHomeBackButton != null) {
                audioHomeBackButton
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    onBackPressed();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
            }
            playToggle = (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
            ttsPlayToggle = (ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play);
            // Controls the read-aloud mode from the verse screen: checking it hides the verse view
            // and starts the list for the current chapter, and unchecking it stops speech and
            // clears the notification.
            if (playToggle != null) {
                playToggle
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            // Same as the activity's NotificationCancel; declared locally so the
                            // listener's calls resolve to this copy.
                            private void NotificationCancel() {
                                try {
                                    NotificationManager notifManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    notifManager.cancel(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView,
                                    boolean isChecked) {
                                // While speech is playing, any change to the toggle stops it and
                                // pushes the toggle back to unchecked. Re-entering
                                // the listener stops after one pass, because setChecked(false) on
                                // an unchecked button does not fire it again.
                                if (tts.isSpeaking()) {
                                    tts.stop();
                                    playToggle.setChecked(false);
                                } else {
                                    try {
                                        if (isChecked) {

                                            // Read-aloud mode replaces the verse screen:
                                            // coordinatorLayout and every floating-menu row are
                                            // hidden and inflatedVerseLayout is shown.
                                            // onBackPressed reverses this when it finds
                                            // inflatedVerseLayout visible.
                                            if (coordinatorLayout.getVisibility() == View.VISIBLE) {
                                                coordinatorLayout.setVisibility(View.GONE);
                                                share_layout.setVisibility(View.GONE);
                                                copy_layout.setVisibility(View.GONE);
                                                bmark_layout.setVisibility(View.GONE);
                                                chapter_layout_option.setVisibility(View.GONE);
                                                notes_layout.setVisibility(View.GONE);

                                                more_layout.setVisibility(View.GONE);
                                                audio_layout.setVisibility(View.GONE);
                                                chapterbk_layout.setVisibility(View.GONE);
                                                inflatedVerseLayout.setVisibility(View.VISIBLE);
                                            }


                                            try {

                                                if (!tts.isSpeaking()) {
                                                    // ttsplaylist takes a 1-based chapter, hence page
                                                    // index + 1.
                                                    ttsplaylist(viewPager.getCurrentItem() + 1);
                                                } else {
                                                    if (tts != null) {

                                                        try {
                                                            tts.stop();
                                                            playToggle.setChecked(false);

                                                            try {
                                                                NotificationCancel();
                                                            } catch (Exception e) {
                                                                e.printStackTrace();
                                                            }

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }

                                                    } else if (tts.isSpeaking()) {
                                                        ttsplaylist(viewPager.getCurrentItem() + 1);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        } else {

                                            // Unchecking with no engine does nothing; otherwise
                                            // speech is stopped and the notification with id 1 is
                                            // removed.
                                            if (tts == null)
                                                return;

                                            try {

                                                tts.stop();
                                                playToggle.setChecked(false);

                                                try {
                                                    NotificationCancel();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            }
                        });

            }
            audioToggle = (ToggleButton) findViewById(R.id.audio);

            chapterSpinner.setEnabled(true);
            bookSpinner.setEnabled(true);

            drawerList2.setEnabled(true);
            bookButton.setEnabled(true);

            toolbarLayout.setEnabled(true);
            bottomLayout.setEnabled(true);
            arrowImage.setEnabled(true);

            arrowImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showsettings();
                }
            });

            bookButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            // Title is "<book name> <chapter>" for the chapter passed in "Bspos", e.g. chapter 3
            // shows "<name> 3".
            bookButton.setText(bookNames[lIntBookId - 1] + " " + intBpos);


            currentChapter = intBpos;
            // Builds the pager and the chapter strip and opens page intBpos - 1. gcursor_chapter
            // must already hold this book's chapters, because its count becomes the page count.
            addItemsOnSpinner_chapter(intBpos);
            nextButton = (ImageView) findViewById(R.id.next);
            prevButton = (ImageView) findViewById(R.id.prev);

            // Previous-chapter tap. On the first page this asks for item -1, which ViewPager
            // clamps to 0. removeSelectionbg clears the background selection in v_adapter, the
            // most recently built page adapter.
            bottomLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {

                        if (viewPagerAdapter != null) {
                            if (viewPager != null) {
                                int chapter = viewPager.getCurrentItem();

                                if (chapter >= 0) {
                                    viewPager.setCurrentItem(chapter - 1);
                                    v_adapter.removeSelectionbg();
                                    v_adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Next-chapter tap. ViewPager clamps requests past the last page to the last page, so
            // the last chapter stays put.
            toolbarLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (viewPagerAdapter != null) {
                            int chapterEnds = viewPagerAdapter.getCount();
                            if (viewPager != null) {
                                int chapter = viewPager.getCurrentItem();

                                if (chapterEnds >= chapter) {
                                    viewPager.setCurrentItem(chapter + 1);
                                    v_adapter.removeSelectionbg();
                                    v_adapter.notifyDataSetChanged();
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            bookButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    CallChapterDlg();
                    RefreshAds();

                }

                // A local RefreshAds that shadows the activity's method and loads into the
                // activity's adView field instead of MiddlewareInterface.adView. Exceptions are
                // printed.
                private void RefreshAds() {
                    try {
                        if (MiddlewareInterface.bAdFree) {
                        } else {
                            AdRequest adRequest = new AdRequest.Builder().build();

                            adView.loadAd(adRequest);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        }catch (Exception e){
            e.printStackTrace();
        }
    }
	private void Others_share(String text) {
		try {
			chapterSpinner.setEnabled(true);
			bookSpinner.setEnabled(true);
			drawerList2.setEnabled(true);
			bookButton.setEnabled(true);
			bottomLayout.setEnabled(true);
			toolbarLayout.setEnabled(true);
			arrowImage.setEnabled(true);
			// getselectverse appends MiddlewareInterface.ShareString before the tags are stripped,
			// so tags in the appended text are removed as well.
			String head = getselectverse(text);
			head = head.replace('~', ' ');
			head = head.replace("<font><strong><small>", "");
			head = head.replace("</small></strong></font>", "");
			// Both break forms become newlines and the bold tags are dropped. For example,
			// "v<br><b>Ref</b><br><br>" becomes "v\nRef\n\n".
			head = head.replace("<br/>", "\n");
			head = head.replace("</b>", "");
			head = head.replace("<br>", "\n");
			head = head.replace("<b>", "");
			head = head.replace("<b/>", "");
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, head);
			sharingIntent.setType("text/plain");
			// The subject and the chooser title both end with the fixed text " 3.8" after the app
			// name.
			sharingIntent.putExtra(
					Intent.EXTRA_SUBJECT,
					getResources().getString(R.string.app_name) + " 3.8");
			 startActivity(Intent.createChooser(
					sharingIntent,
					"Share Application "
							+ getResources().getString(R.string.app_name) + " 3.8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Swipes on the read-aloud list switch chapters. It is built with drag directions 0, so only
	 * horizontal swipes are reported.
	 */
	public class SwipeCallback extends ItemTouchHelper.SimpleCallback {

		private final RecyclerviewAudioplay mAdapter;

		public SwipeCallback(RecyclerviewAudioplay adapter) {
			super(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
			mAdapter = adapter;
		}

		@Override
		public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
			return false; // Not used for swipe functionality
		}

		// A left swipe loads the next item, a right swipe the previous one.
		@Override
		public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
			// The swiped row is not restored here. ttsplaylist posts a new adapter, and that
			// replaces the row.
			int position = viewHolder.getAdapterPosition();
			if (direction == ItemTouchHelper.LEFT) {
				mAdapter.loadNextItem(position);
			} else if (direction == ItemTouchHelper.RIGHT) {
				mAdapter.loadPreviousItem(position);
			}
		}
	}


	/**
	 * Ad-free users skip the request. A null shared banner is also skipped, so nothing is loaded
	 * before the banner exists.
	 */
	private void RefreshAds() {
		try {
			if (MiddlewareInterface.bAdFree)
				return;
			if (MiddlewareInterface.adView != null) {
				AdRequest adRequest = new AdRequest.Builder().build();
				MiddlewareInterface.adView.loadAd(adRequest);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * verseid is a 1-based verse number. The pager position + 1 is both the chapter queried and
	 * the value stored in lIntchapter, so later BooknameS and openImgShare calls see this chapter.
	 * Returns null when no row matches.
	 */
	private String Select_verse(int verseid) {
		Cursor cursor;
		String text = null;
		int book = -1;
		try {
			if (viewPager != null) {
				book = viewPager.getCurrentItem() + 1;
				lIntchapter = book;
			}
			cursor = db.getBibleSelect(lIntBookId, book, verseid);
			if (cursor.getCount() > 0) {
				// The "Version" column is put in front of the verse text with two spaces between
				// them; openImgShare finds that double space to cut the prefix off again.
				text = cursor.getString(cursor.getColumnIndex("rsv"));
				try {
					String Version = cursor.getString(cursor
							.getColumnIndex("Version"));
					text = Version + "  " + text;
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Turning "~" into a space lets callers join several verses with "~" and split
				// them back apart, as shareSelectedVerses and setHighLight do.
				text = text.replace('~', ' ');
				text = text.replace("<font><strong><small>", "");
				text = text.replace("</small></strong></font>", "");
				text = text.replace("<br/>", "\n");
				text = text.replace("<b/>", "");
				text = text.replace("<b>", "");
				text = text + "\n";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	/**
	 * arg2 is the 1-based verse number. lIntVerse is always -1 here, so the argument is what gets
	 * bookmarked.
	 */
	private void bookmark_layout(int arg2) {
		try {
			String contains = "";
			int verse = lIntVerse;
			if (verse == -1)
				verse = arg2;
			contains = db.setBookMark(lIntBookId, lIntchapter, verse, 0);
			// menuShare1 sets displayMode to 1 before bookmarking a batch, and each call
			// increments it, so only the first verse's message is shown. For example, three
			// selected verses produce one toast.
			if (displayMode == 1)
				Toast.makeText(getApplicationContext(), contains,
						Toast.LENGTH_LONG).show();
			displayMode++;
			// bookmarkTexts is appended to, not cleared, so entries can repeat.
			// RecyclerViewAdapter only calls contains() on it, so repeats do not change what is
			// marked.
			List<Cursor> bookmark_array = db.getBookMarks();
			Cursor cur = null;
			try {
				for (int j = 0; j < bookmark_array.size(); j++) {
					cur = bookmark_array.get(j);
					if (cur != null && cur.moveToFirst()) {
						do {
							String bible_text = cur.getString(cur
									.getColumnIndex("rsv"));
							bible_text = bible_text.replace("<br>", "");
							bookmarkTexts.add(bible_text);
						} while (cur.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cur != null)
					cur.close();
				for (int j = 0; j < bookmark_array.size(); j++) {
					if (bookmark_array.get(j) != null) {
						bookmark_array.get(j).close();
					}
				}
			}
			try {
				ArrayList<ArrayList<String>> bookmarkChapterData = db
						.getBookMarkChapter();
				for (int i = 0; i < bookmarkChapterData.size(); i++) {
					int bookid = Integer.parseInt(bookmarkChapterData.get(i)
							.get(0));
					int chapter = Integer.parseInt(bookmarkChapterData.get(i)
							.get(1));
					Cursor cursor_bm = db.getBible(bookid, chapter, -1);
					if (cursor_bm != null && cursor_bm.moveToFirst()) {
						do {
							String BmRsv = cursor_bm.getString(cursor_bm
									.getColumnIndex("rsv"));
							bookmarkTexts.add(BmRsv);
						} while (cursor_bm.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// The pager is rebuilt only when setBookMark returns exactly "Added to Bookmark".
				// Any other message leaves the pages as they were, and only the controls are reset
				// below.
				if (contains.equalsIgnoreCase("Added to Bookmark")) {
					if (viewPager != null) {
						Cursor chapterCursor = db.getChapter(lIntBookId);
						ArrayList<String> highlightTexts = new ArrayList<String>();
						ArrayList<String> highLightPosition = new ArrayList<String>();
						int currentPosition = viewPager.getCurrentItem();
						ArrayList<ArrayList<String>> highLightData = null;
						try {
							highLightData = db.getHighLight();
						} catch (Exception e) {
							e.printStackTrace();
						}
						ArrayList<String> noteTexts = null;
						try {
							noteTexts = new ArrayList<String>();
							ArrayList<String> noteData = db.getVerseNotes();
							for (int i = 0; i < noteData.size(); i++) {
								String noteIds = noteData.get(i);
								if (noteIds != null) {
									String[] data = noteIds.split("~");
									int bookid = Integer.parseInt(data[0]);
									int chapter = Integer.parseInt(data[1]);
									int verseNo = Integer.parseInt(data[2]);
									Cursor cursor_rsv = db.getBible(bookid,
											chapter, verseNo);
									if (cursor_rsv != null
											&& cursor_rsv.moveToFirst()) {
										do {
											String BmRsv = cursor_rsv
													.getString(cursor_rsv
															.getColumnIndex("rsv"));
											noteTexts.add(BmRsv);
										} while (cursor_rsv.moveToNext());
									}
									if (cursor_rsv != null)
										cursor_rsv.close();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The two empty lists are ignored by the adapter, which builds its own
						// verse lists per page. fontMode -1 reaches RecyclerViewAdapter as its
						// BookId, position -1 clears highlightPosition, and scrollTo 0 turns off
						// the scroll-to-verse step.
						viewPagerAdapter = new BibleDetailViewpagerAdapter(
								BibleDetailActivity.this,
								chapterCursor.getCount(), highlightTexts,
								highLightPosition, bookmarkTexts, -1, -1, 0,
								highLightData, noteTexts);
						viewPager.setAdapter(viewPagerAdapter);
						viewPager.setCurrentItem(currentPosition);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			chapterSpinner.setEnabled(true);
			bookSpinner.setEnabled(true);
			drawerList2.setEnabled(true);
			bookButton.setEnabled(true);
			bottomLayout.setEnabled(true);
			toolbarLayout.setEnabled(true);
			arrowImage.setEnabled(true);
			buttonsOpen = false;
			CloseButtons();
			if (viewPager != null)
				viewPager.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void copy_layout(String text) {
		try {
			String s2 = "";
			String head = text;
			// From API 24 (N), Html.fromHtml needs a mode flag; FROM_HTML_MODE_LEGACY gives the
			// same output as the older single-argument call.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				s2 = s2 + Html.fromHtml(head, Html.FROM_HTML_MODE_LEGACY); // for 24api and more
			} else {
				s2 = s2 + Html.fromHtml(head);
			}
			
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// fromHtml has already turned the markup into text. The extra replaces clean up "~"
			// separators and tag text that reached it in literal form.
			ClipData clip = ClipData.newPlainText("text label", s2.replace(
					'~', ' ').replace("<font><strong><small>", "")
					.replace("</small></strong></font>", "")
					.replace("<br/>", "\n").replace("<b/>", "")
					.replace("<b>", "").replace("</b>", ""));
			clipboard.setPrimaryClip(clip);
			Toast.makeText(getApplicationContext(), "Copied verse(s).",
					Toast.LENGTH_LONG).show();
			chapterSpinner.setEnabled(true);
			bookSpinner.setEnabled(true);
			drawerList2.setEnabled(true);
			bookButton.setEnabled(true);
			bottomLayout.setEnabled(true);
			toolbarLayout.setEnabled(true);
			arrowImage.setEnabled(true);
			// Only an open menu is closed and the pager re-enabled; if the menu is already closed,
			// nothing more happens.
			if (buttonsOpen) {
				buttonsOpen = false;
				CloseButtons();
				if (viewPager != null)
					viewPager.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * PosValueofArray holds 1-based verse numbers from menuShare1. An empty array leaves Verse
	 * empty, and verseParts[1] then throws into the catch, so nothing is shared.
	 */
	private void fbshare(int[] PosValueofArray) {
		try {
			chapterSpinner.setEnabled(true);
			bookSpinner.setEnabled(true);
			drawerList2.setEnabled(true);
			bookButton.setEnabled(true);
			bottomLayout.setEnabled(true);
			toolbarLayout.setEnabled(true);
			arrowImage.setEnabled(true);
			String selectVerse = "";
			String Verse = "";
			String Listval = "";
			String[] VerseNumber = new String[PosValueofArray.length];
			for (int j = 0; j < PosValueofArray.length; j++) {
				// Select_verse runs before BooknameS on each pass, so lIntchapter is current when
				// BooknameS reads it.
				selectVerse += Select_verse(PosValueofArray[j]);
				selectVerse += "<br/><br/>";
				selectVerse += "<b>";
				selectVerse += Bookchap_Of_Selectverse(PosValueofArray[j]);
				selectVerse += "</b>";
				// Only the last verse's "name~chapter~verse" survives the loop. The book name and
				// chapter are taken from it, which works because every selected verse comes from
				// the same page.
				Verse = BooknameS(PosValueofArray[j]);
				VerseNumber[j] = String.valueOf(PosValueofArray[j]);
				// Verse numbers are joined with no separator. For example, [3, 12] gives "312",
				// while VerseNo below becomes "3~12".
				Listval += String.valueOf(PosValueofArray[j]);
			}
			String[] verseParts = Verse.split("~");
			String BookId, Chapter, VerseNo;
			BookId = verseParts[0];
			Chapter = verseParts[1];
			VerseNo = VerseNumber[0];
			int VnSize = VerseNumber.length;
			for (int VN = 1; VN < VnSize; VN++) {
				VerseNo += "~" + VerseNumber[VN];
			}
			// The search parameter is book^chapter^Listval. The link is wrapped in
			// ShareLinkContent and shown through the Facebook SDK's ShareDialog.
			String imPath = "https://share-host.example/appsharing.php?version=RSV&search=" + BookId + "^" + Chapter + "^" + Listval + "&content=This content is shared from RSV Bible app&downversion=RSV&link=com.soltanex.englishrsvbible&hl=en";
			ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(imPath)).build();
			ShareDialog.show(this, shareLinkContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getCrntChapter() {
		try {
			// An existing engine is shut down and a new one created with this activity as its init
			// listener, so onInit runs again for it.
			if (tts != null) {
				tts.shutdown();
			}
			tts = new TextToSpeech(getApplicationContext(),
					this);
			int selchap = viewPager.getCurrentItem() + 1;
			String sText;
			Cursor cursor_stts = db.getBible(lIntBookId, selchap, -1);
			ArrayList<String> ttsdata = new ArrayList<String>();
			if (cursor_stts.moveToFirst()) {
				do {
					sText = cursor_stts.getString(cursor_stts
							.getColumnIndex("rsv"));
					sText = sText.replace("<br>", "");
					ttsdata.add(sText);
				} while (cursor_stts.moveToNext());
			}
			// Verses are joined without any separator into one utterance, after "<br>" is removed
			// from each.
			chapterVerses = new String[ttsdata.size()];
			chapterVerses = ttsdata.toArray(chapterVerses);
			// speechText starts empty for each chapter.
			speechText = "";
			for (int i = 0; i < chapterVerses.length; i++) {
				speechText += chapterVerses[i];
			}
			// The book name is queued at once and the chapter text only after 1000 ms. Both use
			// QUEUE_ADD, so the name is spoken first. speechText is read when the delayed task
			// runs, not when it is posted.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						if (speechText != null) {
							tts.speak(speechText,
									TextToSpeech.QUEUE_ADD, null);
						}
					} catch (Exception e) {
						Log.d("execeptio", e.toString());
					}
				}

			}, 1000);
			tts.speak(bookArray[lIntBookId - 1],
					TextToSpeech.QUEUE_ADD, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getselectverse(String title) {
		try {
			title = title.replace('~', ' ');
			// The return value carries the appended share footer; on failure the input comes back
			// with only the "~" replaced, or unchanged if that replace failed.
			title += MiddlewareInterface.ShareString(BibleDetailActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return title;
	}

	private void mCloseProgressBar() {
		try {
			// Switches only from VISIBLE to GONE, so a call on a hidden bar does nothing; the open
			// method does the reverse from GONE.
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void mOpenProgressBar() {
		try {
			if (progressBar.getVisibility() == View.GONE) {
				progressBar.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setPreference() {
		try {
			// "bibleflag" is read and written back unchanged, so only the book and chapter
			// positions really change. "biblepos" is 0-based and "biblespos" is whatever
			// lIntchapter holds at the time.
			int bibleflag = PreferenceManager.getDefaultSharedPreferences(this)
					.getInt("bibleflag", 0);
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("bibleflag", bibleflag);
			editor.putInt("biblepos", lIntBookId - 1);
			editor.putInt("biblespos", lIntchapter);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupDrawerToggle() {
		try {
			drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
					toolbar, R.string.app_name, R.string.app_name);
			// The toggle's own drawer icon is turned off below and replaced with
			// menu_list_selector. Because of that, the navigation click listener opens and closes
			// the left drawer itself.
			drawerToggle.syncState();
			drawerToggle
					.setToolbarNavigationClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
								mDrawerLayout.closeDrawer(Gravity.LEFT);
							} else {
								mDrawerLayout.openDrawer(Gravity.LEFT);
							}
						}
					});
			drawerToggle.setDrawerIndicatorEnabled(false);
			drawerToggle
					.setHomeAsUpIndicator(R.drawable.menu_list_selector);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * BookId is 1-based, coming from the drawer as position + 1. Zero or negative leaves
	 * everything as it was apart from closing the menu.
	 */
	private void showBible(int BookId) {
		isBookmarked = false;
		try {
			if (buttonsOpen) {
				buttonsOpen = false;
				CloseButtons();
				if (viewPager != null)
					viewPager.setEnabled(true);
			}
			if (BookId > 0) {
				lIntBookId = BookId;
				bookButton.setText(bookNames[lIntBookId - 1] + " " + "1");
				currentChapter = 1;
				Cursor cursor_chapter = db.getChapter(BookId);
				Cursor cursor = db.getBible(BookId, 1, -1);
				currentBookId = BookId;
				selectedChapter = 1;
				selectedVerse = -1;
				gcursor = cursor;
				// gcursor_chapter has to be set before addItemsOnSpinner_chapter, which takes the
				// new book's page count from it.
				gcursor_chapter = cursor_chapter;
				setPreference();
				addItemsOnSpinner_chapter(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * crntChap is a 1-based chapter of the current book. It is used for the title, the getBible
	 * query, and as the starting value of paragraphCount_current_tts in the new adapter.
	 */
	private void ttsplaylist(int crntChap) {
		try {

			// bar title
			audioTitleButton = findViewById(R.id.audio_playing_title);
			audioTitleButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);
			audioTitleButton.setText(bookNames[lIntBookId - 1] + " " + crntChap);
			ttsPlayToggle = findViewById(R.id.ttsplay_Txt_ok_play);
			if (ttsPlayToggle != null) {
				// Checking the toggle shows that speech is active. The adapter's own listener on
				// this toggle, added when the row is bound, handles later taps.
				ttsPlayToggle.setChecked(true);
			}

			// text data 
			ArrayList<String> audio_text = new ArrayList<String>();
			audioTextList = new ArrayList<String>();
			audioVersionList = new ArrayList<String>();
			Cursor bibleTextcur;

			// Each verse adds its text to audio_text and its "Version" value to audioVersionList
			// at the same index, so the adapter can pair them by position.
			bibleTextcur = db.getBible(lIntBookId, crntChap, -1);
			if (bibleTextcur != null && bibleTextcur.moveToFirst()) {
				if (bibleTextcur.moveToFirst()) {
					do {
						String bible_text = bibleTextcur.getString(bibleTextcur
								.getColumnIndex("rsv"));
						bible_text.replace("<br>", "");
						audio_text.add(bible_text);

						String bible_version = bibleTextcur.getString(bibleTextcur
								.getColumnIndex("Version"));
						bible_version.replace("<br>", "");
						audioVersionList.add(bible_version);

					} while (bibleTextcur.moveToNext());
				}
			}


			RecyclerView recyclerView = findViewById(R.id.viewpager_audioplay);

			// The adapter, its layout manager and a swipe helper are attached in a UI-thread task.
			// RecyclerviewAudioplay reports a single row, so the whole chapter sits in one
			// TextView.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						LinearLayoutManager manager = new LinearLayoutManager(BibleDetailActivity.this, LinearLayoutManager.VERTICAL, false);
						recyclerView.setLayoutManager(manager);	
						
						RecyclerviewAudioplay audioplayadapter = new RecyclerviewAudioplay(BibleDetailActivity.this, audio_text, audioVersionList, crntChap, recyclerView, ttsPlayToggle);
						recyclerView.setAdapter(audioplayadapter);
						SwipeCallback swipeCallback = new SwipeCallback(audioplayadapter);
						new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
						audioplayadapter.notifyDataSetChanged();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});

			RefreshAds();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void CallChapterDlg() {
		try {

			// chapnum is the 0-based page. The picker answers with result code 5 and a 1-based
			// "index", which onActivityResult converts back.
			int BNoOfChapter = chapterCount2;
			String title = bookNames[lIntBookId - 1];
			Bundle bundle = new Bundle();
			bundle.putInt("BNoOfChapter", BNoOfChapter);
			bundle.putString("title", title);
			bundle.putInt("chapnum", viewPager.getCurrentItem());
			Intent intent = new Intent(BibleDetailActivity.this,
					ChapterActivity.class).putExtras(bundle);
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Closes the floating action menu. The animation object is also used as a state marker:
     * onBindViewHolder compares mActionButtonNotes.getAnimation() with closeAnim and fabOpenAnim
     * to tell whether the menu is open, so the notes button must always get the same animation
     * objects here and in OpenButtons.
     */
    public void CloseButtons() {
        buttonsOpen = false;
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

        // Hiding the rows and making the buttons unclickable keeps taps from reaching actions
        // whose buttons are animating away.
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

    /**
     * Mirror of CloseButtons: it starts fabOpenAnim on every button and label, shows the seven
     * option rows and makes them clickable, and sets buttonsOpen.
     */
    public void OpenButtons() {
        buttonsOpen = true;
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
     * chapNumber is 1-based; chapNumber1 is the matching 0-based page. contentLayout,
     * chapterRecycler and gcursor_chapter must already exist, because the page count and
     * backgrounds come from them.
     */
    public void addItemsOnSpinner_chapter(final int chapNumber) {
        int chapterNo = chapNumber;
        int chapNumber1 = chapterNo - 1;
        try {
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            int fontColor = MiddlewareInterface.Font_color;
            // Only modes 1 and 0 repaint the pager background; mode 2 keeps whatever the layout or
            // an earlier call set.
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
            // textList collects the text of every bookmarked verse plus every verse of each
            // bookmarked chapter. RecyclerViewAdapter marks a row when its text is in this list.
            List<Cursor> cursorList = db.getBookMarks();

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
                        // Each note key has the form "book~chapter~verse", for example "1~3~16". A
                        // non-numeric part throws a RuntimeException that the catch below prints,
                        // and the remaining notes are skipped.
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

                j = 0;

                // Builds the labels "1" to "n" for the chapter strip; for 50 chapters that is "1"
                // through "50".
                while (j < chapterCount2) {

                    j++;

                    list.add("" + j);

                }

                ChapterRcyVAdapter dataAdapter = new ChapterRcyVAdapter(BibleDetailActivity.this, list, chapNumber + "");

                chapterRecycler.setAdapter(dataAdapter);
                // The strip scrolls to index chapNumber - 2, the chapter just before the chosen
                // one, so the chosen one is not at the very edge. For example, chapter 10 scrolls
                // to index 8, labelled "9". Chapters 1 to 3 need no scroll.
                if (chapNumber > 3) {

                    chapterRecycler.scrollToPosition(chapNumber - 2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The adapter gets chapNumber as fontMode, which reaches each RecyclerViewAdapter as
            // BookId; lIntflag as the row to highlight; and scrollTo 0.
            viewPagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this, chapterCount2, diffList, textList3, textList, chapNumber, lIntflag, 0, highLight, verseNoteText2);

            viewPager.setAdapter(viewPagerAdapter);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrollStateChanged(int arg0) {
                    // A fresh ad request is sent whenever the pager's scroll state changes,
                    // including when a swipe starts and settles.
                    RefreshAds();
                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int arg0) {
                    int v = arg0;
                    // arg0 is the 0-based page, so the title, currentChapter and the saved
                    // "biblespos" use arg0 + 1.
                    int chapNumber1 = v + 1;
                    try {
                        currentChapter2 = chapNumber1;
                        bookButton.setText(bookNames[lIntBookId -1] + " " + chapNumber1);
                        currentChapter = chapNumber1;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this);
                        SharedPreferences.Editor ed = pref.edit();
                        ed.putInt("biblespos", chapNumber1);
                        ed.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        // CloseButtons already sets buttonsOpen to false, so the menu is closed on
                        // every page change.
                        CloseButtons();
                        if (buttonsOpen) {
                            buttonsOpen = false;
                            CloseButtons();
                            if (viewPager != null) {
                                viewPager.setEnabled(true);
                                viewPager.setAdapter(viewPagerAdapter);
                                viewPager.setCurrentItem(arg0);
                            }
                        }
                        try {
                            int pageCount = viewPagerAdapter.getCount();
                            Log.d("TotalCount", pageCount + "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            int pageCount = viewPagerAdapter.getCount();
                            Log.d("TotalCount", pageCount + "");
                            ArrayList<String> list = new ArrayList<String>();
                            int j = 0;
                            while (j < pageCount) {
                                j++;
                                list.add("" + j);
                            }

                            // The chapter strip is rebuilt so the newly selected chapter is
                            // marked, then scrolled so the chapter before it leads.
                            ChapterRcyVAdapter dataAdapter = new ChapterRcyVAdapter(BibleDetailActivity.this, list, currentChapter2 + "");

                            chapterRecycler.setAdapter(dataAdapter);
                            chapterRecycler.scrollToPosition(currentChapter2 - 2);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            // The listener is registered first, so this jump to chapNumber1 can reach
            // onPageSelected and update the title and strip.
            viewPager.setCurrentItem(chapNumber1);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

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
     * Parses a "~"-separated list and sorts it ascending with a bubble sort. String.split drops
     * the trailing empty piece, so "5~2~9~" gives [2, 5, 9]. A non-numeric piece stops parsing:
     * the array keeps its full length, with zeros after the failed piece, and is returned
     * unsorted.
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
            // Result 5 carries a 1-based "index". If the verse screen is hidden (read-aloud mode),
            // the chapter is loaded into the audio list; otherwise the pager moves to page index -
            // 1.
            if (resultCode == 5) {
                try {
                    int index = data.getIntExtra("index", -1) - 1;
                    if(index>=0){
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
            // Result 1 reads the picked book, chapter, verse and chapter count from static fields
            // of AllBooksChapterVerse. ImageOptionActivity is also started with request code 1, so
            // this branch depends on the result code only.
            if (resultCode == 1) {
                try {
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

    @Override
    public void onBackPressed() {
        try {
            // Back closes one layer at a time, in this order: settings panel, read-aloud screen,
            // "more" panel, floating menu, drawer. Only when none is open does it finish with
            // result 11.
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
                                int mCurrentItem = viewPager.getCurrentItem();

                                viewPager.setAdapter(viewPagerAdapter);
                                viewPager.setCurrentItem(mCurrentItem);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        playToggle = (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
                        if(playToggle != null){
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
                // Closing the "more" panel rebuilds the pager at the same item so rows lose their
                // selection styling. If there is no pager, it returns without closing the menu a
                // second time.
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
                setResult(11, results);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.activity_bible);
			// contentLayout must be found before OncreateItems, because addItemsOnSpinner_chapter
			// paints it while building the pager.
			contentLayout = (LinearLayout) findViewById(R.id.topLayout1);
			audioToggle2 = (ToggleButton) findViewById(R.id.audioTglBtn);
			contentFrame = (RelativeLayout) findViewById(R.id.content_frame);
			ttsPlayToggle = (ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play);
			try {
				// If initTelephoneManager throws, the rethrow reaches the outer catch,
				// OncreateItems is skipped and the screen has no pager. onRequestPermissionsResult
				// repeats the call when request 101 is granted.
				musicService.initTelephoneManager(this, ttsPlayToggle);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			OncreateItems();

		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// bookArray is the name list that getCrntChapter speaks before reading a chapter.
			bookArray = getResources().getStringArray(R.array.Book);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			progressBar = (ProgressBar) findViewById(R.id.progressBar);
			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			drawerList = (ListView) findViewById(R.id.left_drawer);
			contentView = findViewById(R.id.moreLayout);
			more_layout = (RelativeLayout) findViewById(R.id.more_layout);
			notes_layout = (RelativeLayout) findViewById(R.id.notes_layout);
			bmark_layout = (RelativeLayout) findViewById(R.id.bmark_layout);
			share_layout = (RelativeLayout) findViewById(R.id.share_layout);
			topLayout = (RelativeLayout) findViewById(R.id.topLayout);
			copy_layout = (RelativeLayout) findViewById(R.id.copy_layout);
			inflatedVerseLayout = (View) findViewById(R.id.inflatedverse_audio_textlayout);
			playToggle = (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
			coordinatorLayout = (RelativeLayout) findViewById(R.id.coordinator);
			chapter_layout_option = (RelativeLayout) findViewById(R.id.chapter_layout_option);
			audio_layout = (RelativeLayout) findViewById(R.id.audio_layout);
			chapterbk_layout = (RelativeLayout) findViewById(R.id.chapterbk_layout);
			String[] allBookNames = getResources().getStringArray(R.array.Book_All);
			ImageView settimgs = (ImageView) findViewById(R.id.setting_btn);
			DrawerItemCustomAdapter adapter;
			// The settings icon and the drawer list are painted to match colour mode 1 or 0.
			// onResume repeats the drawer colour and also covers mode 2.
			if (MiddlewareInterface.Font_color == 1) {
				settimgs.setBackgroundColor(Color.BLACK);
			}
			if (MiddlewareInterface.Font_color == 0)
				drawerList.setBackgroundColor(ContextCompat
						.getColor(this, R.color.white));
			else if (MiddlewareInterface.Font_color == 1)
				drawerList.setBackgroundColor(ContextCompat
						.getColor(this, R.color.black));
			// The drawer lists R.array.Book_All. A tap calls showBible(position + 1), so item 0
			// opens book 1.
			adapter = new DrawerItemCustomAdapter(this,
					R.layout.list_view_item_row, allBookNames);
			drawerList.setAdapter(adapter);
			// Set items onclick listener
			drawerList
					.setOnItemClickListener(new DrawerItemClickListener());
			mDrawerLayout.addDrawerListener(drawerToggle);
			setupDrawerToggle();
			arrowImage2 = (ImageView) findViewById(R.id.tick_img);
			dayNightSwitch = (Switch) findViewById(R.id.switchButton);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// The activity is the init listener; onInit sets US English and enables audioToggle
			// when that succeeds.
			tts = new TextToSpeech(this, this);

			// The whole-chapter toggle: a tap while speaking stops speech and unchecks it;
			// otherwise getCrntChapter rebuilds the engine and queues the chapter.
			audioToggle2
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
                        public void onCheckedChanged(CompoundButton buttonView,
										  boolean isChecked) {
							if (tts.isSpeaking()) {
								tts.stop();
								audioToggle2.setChecked(false);
							} else {
								getCrntChapter();
								audioToggle2.setChecked(true);
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {

		try {
			super.onDestroy();

			// Each cursor and helper is checked for null first, because early failures in setup
			// can leave them unset.
			if (gcursor_chapter != null) {
				gcursor_chapter.close();
			}
			if (gcursor != null) {
				gcursor.close();
			}
			if (db != null) {
				db.close();
			}
			if (tts != null) {
				tts.shutdown();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void onInit(int status) {
		try {
			// A missing or unsupported language is only logged; audioToggle then stays in whatever
			// state the layout gave it.
			if (status == TextToSpeech.SUCCESS) {
				int result = tts.setLanguage(Locale.US);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TTS", "This Language is not supported");
				} else {
					if (audioToggle != null) {
						audioToggle.setEnabled(true);
					}
				}
			} else {
				Log.e("TTS", "Initilization Failed!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * ClickListener for NavigationDrawer
	 */
	private class DrawerItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			try {

				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				}

				// Resetting lIntflag means the newly opened book highlights no verse.
				lIntflag = -1;
				showBible(position + 1);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// drawerToggle handles the home item. If the drawer is open, the tap closes it instead
			// of letting the toggle reopen it.
			if (drawerToggle.onOptionsItemSelected(item)) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Request code 101 with a first grant repeats the telephony setup that onCreate attempted.
		if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			musicService.initTelephoneManager(this, ttsPlayToggle);
		}
	}

	/**
	 * Besides the lifecycle call, Night, Day, Default, OnOk, OnCancel and the reset button call
	 * this directly to re-apply colours after a change, so it must stay safe to run many times.
	 */
	@Override
	public void onResume() {
		try {
			super.onResume();
			if (buttonsOpen) {
				buttonsOpen = false;
				CloseButtons();
				if (viewPager != null)
					viewPager.setEnabled(true);
			}
			try {
				if (MiddlewareInterface.Font_color == 1) {
					topLayout.setBackgroundColor(Color.BLACK);
					toolbar.setBackgroundColor(Color.BLACK);
					footerLayout.setBackgroundColor(Color.BLACK);
				} else if (MiddlewareInterface.Font_color == 0) {
					// The day look paints the top bar and toolbar with a fixed light colour. The
					// footer is only painted in mode 1.
					topLayout.setBackgroundColor(Color.parseColor("#d2e6ff"));
					toolbar.setBackgroundColor(Color.parseColor("#d2e6ff"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (MiddlewareInterface.Font_color == 1) {
					try {
						if (sdkVersion < 16) {
							bookButton
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.border_night_selector));
						} else {
							bookButton
									.setBackground(getResources()
											.getDrawable(
													R.drawable.border_night_selector));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					contentFrame.setBackgroundColor(ContextCompat.getColor(
							this, R.color.black));
					bookButton.setTextColor(ContextCompat.getColor(this,
							R.color.white));
					try {
						chapterRecycler.setBackgroundColor(ContextCompat
								.getColor(this, R.color.dark));
						XmlResourceParser xmlText = getResources().getXml(
								R.color.txtnight_selector);
						ColorStateList csl = ColorStateList.createFromXml(
								getResources(), xmlText);
						bookButton.setTextColor(csl);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (MiddlewareInterface.Font_color == 0) {
					contentFrame.setBackgroundColor(Color.WHITE);
					bookButton.setTextColor(ContextCompat.getColor(this,
							R.color.black));
					try {
						if (sdkVersion < 16) {
							bookButton
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.border_selector));
						} else {
							bookButton
									.setBackground(getResources()
											.getDrawable(
													R.drawable.border_selector));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						chapterRecycler.setBackgroundColor(ContextCompat
								.getColor(this, R.color.white));
						XmlResourceParser xmlText = getResources().getXml(
								R.color.txtcolorday_selector);
						ColorStateList csl = ColorStateList.createFromXml(
								getResources(), xmlText);
						bookButton.setTextColor(csl);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Mode 2 uses the default_bg and default_color resources and the day selectors for
				// the title button.
				if (MiddlewareInterface.Font_color == 2) {
					contentFrame.setBackgroundColor(ContextCompat.getColor(
							this, R.color.default_bg));
					bookButton.setTextColor(ContextCompat.getColor(this,
							R.color.default_color));
					try {
						if (sdkVersion < 16) {
							bookButton
									.setBackgroundResource(R.drawable.border_selector);
						} else {
							bookButton
									.setBackground(getResources()
											.getDrawable(
													R.drawable.border_selector));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						XmlResourceParser xmlText = getResources().getXml(
								R.color.txtcolorday_selector);
						ColorStateList csl = ColorStateList.createFromXml(
								getResources(), xmlText);
						bookButton.setTextColor(csl);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// The drawer background follows all three modes, with default_bg for anything other
			// than 0 and 1. invalidateViews redraws the rows that are already visible.
			if (MiddlewareInterface.Font_color == 0)
				drawerList.setBackgroundColor(ContextCompat
						.getColor(this, R.color.white));
			else if (MiddlewareInterface.Font_color == 1)
				drawerList.setBackgroundColor(ContextCompat
						.getColor(this, R.color.black));
			else
				drawerList.setBackgroundColor(ContextCompat.getColor(this,
						R.color.default_bg));
			if (null != drawerList) {
				drawerList.invalidateViews();
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		// Returning null means nothing is carried across a configuration change, so OncreateItems
		// always starts from the launch extras.
		return null;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Shows the selected book starting at chapter 1 and rebuilds the pager
	 * and chapter list.
	 */
	public void setSelectedBooks(int pPos, int cPos, int _tSize_, int chapters) {
		// pPos is the 1-based book, cPos the 1-based chapter, _tSize_ the row to highlight, and
		// chapters the page count. The title is set to chapter 1 whatever cPos is.
		try {

			lIntBookId = pPos;
			bookSelected = true;
			String s = bookNames[pPos - 1] + " 1";
			bookButton.setText(s);
			currentChapter = 1;

			ArrayList<String> bibles = new ArrayList<>();
			ArrayList<String> noteTxt = new ArrayList<>();
			ArrayList<String> BookMarkTxt = new ArrayList<>();
			List<Cursor> cursor = new ArrayList<>();
			cursor = db.getBookMarks();
			try {
				for (int i = 0; i < cursor.size(); i++) {
					Cursor cs = cursor.get(i);
					if (cs.moveToFirst()) {
						do {
							BookMarkTxt.add(cs.getString(cs.getColumnIndex("rsv")).replace("<br>", ""));
						} while (cs.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			ArrayList<ArrayList<String>> entries = db.getBookMarkChapter();
			for (int n = 0; n < entries.size(); n++) {
				int PosBookMark = Integer.parseInt(entries.get(n).get(0));
				int chapterBookMark = Integer.parseInt(entries.get(n).get(1));
				Cursor bible = db.getBible(PosBookMark, chapterBookMark, -1);
				if (bible.moveToFirst()) {
					do {
						BookMarkTxt.add(bible.getString(bible
								.getColumnIndex("rsv")));
					} while (bible.moveToNext());
				}

			}
			try {
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				// "biblespos" stores the picked 1-based chapter and "biblepos" the 0-based book.
				editor.putInt("biblespos", cPos);
				editor.putInt("biblepos", lIntBookId - 1);
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ArrayList<ArrayList<String>> colors = null;
			try {
				colors = db.getHighLight();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ArrayList<String> verseNoteTxt = null;
			try {
				verseNoteTxt = new ArrayList<String>();
				ArrayList<String> inserNotetxt = db.getVerseNotes();
				for (int m = 0; m < inserNotetxt.size(); m++) {
					if (inserNotetxt.get(m) != null) {
						String[] positionstring = inserNotetxt.get(m).split("~");
						int pos = Integer.parseInt(positionstring[0]);
						int Chapter = Integer.parseInt(positionstring[1]);
						int Verse = Integer.parseInt(positionstring[2]);
						Cursor i_bible = db.getBible(pos, Chapter, Verse);
						if (i_bible.moveToFirst()) {
							do {
								verseNoteTxt.add(i_bible.getString(i_bible
										.getColumnIndex("rsv")));
							} while (i_bible.moveToNext());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// cPos reaches each RecyclerViewAdapter as BookId, _tSize_ becomes highlightPosition,
			// and scrollTo 1 lets instantiateItem select and scroll to that row on a page whose
			// position equals the saved "pagerLastPosition".
			viewPagerAdapter = new BibleDetailViewpagerAdapter(this,
					chapters, bibles, noteTxt, BookMarkTxt, cPos, _tSize_,
					1, colors, verseNoteTxt);
			viewPager.setAdapter(viewPagerAdapter);
			viewPager.setCurrentItem(cPos - 1);
			try {
				ArrayList<String> listValue = new ArrayList<>();
				int i = 0;
				while (i < chapters) {
					i++;
					listValue.add("" + i);
				}
				ChapterRcyVAdapter chapterAdapter = new ChapterRcyVAdapter(
						this, listValue, cPos + "");
				chapterRecycler.setAdapter(chapterAdapter);
				// The strip scrolls to index cPos - 1, the picked chapter itself, unlike
				// addItemsOnSpinner_chapter, which scrolls to the one before.
				chapterRecycler.scrollToPosition(cPos - 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    @SuppressLint("SetTextI18n")
    public void showsettings() {
        // While the panel is up the navigation controls are disabled. The collapse arrow and
        // onBackPressed turn them back on.
        buttonsEnabled = false;
        confirmPending = false;
        chapterSpinner.setEnabled(false);
        bookSpinner.setEnabled(false);
        drawerList2.setEnabled(false);
        bookButton.setEnabled(false);
        bottomLayout.setEnabled(false);
        toolbarLayout.setEnabled(false);
        arrowImage.setEnabled(false);
        bottomPanel.setVisibility(View.VISIBLE);
        Animation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(200);
        rotate.setFillAfter(true);
        rotate.setInterpolator(new LinearInterpolator());
        arrowImage2.startAnimation(rotate);
        try {
            // An open floating menu is closed and the pager rebuilt at the same item before the
            // panel slides in.
            if (buttonsOpen == true) {
                buttonsOpen = false;
                CloseButtons();
                if (viewPager != null) {
                    viewPager.setEnabled(true);
                    int position = viewPager.getCurrentItem();
                    viewPager.setAdapter(viewPagerAdapter);
                    viewPager.setCurrentItem(position);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        bottomPanel.startAnimation(animShow);
        fontTextView = (TextView) this.findViewById(R.id.txt_font);
        fontTextView.setTypeface(MiddlewareInterface.tf_MyriadPro);

        fontSizeValue = (TextView) this.findViewById(R.id.txt_font_new);
        fontSizeValue.setTypeface(MiddlewareInterface.tf_MyriadPro);

        TextView fonttxt1 = (TextView) this.findViewById(R.id.fonttxt1);
        TextView Reading1 = (TextView) this.findViewById(R.id.Reading1);
        TextView Device = (TextView) this.findViewById(R.id.Device);
        fonttxt1.setTypeface(MiddlewareInterface.tf_MyriadPro);
        Reading1.setTypeface(MiddlewareInterface.tf_MyriadPro);
        Device.setTypeface(MiddlewareInterface.tf_MyriadPro);

        final TextView fontsizetext = (TextView) this.findViewById(R.id.fontsizetext);
        fontsizetext.setTypeface(MiddlewareInterface.tf_MyriadPro);

        fontSizeValue.setText(MiddlewareInterface.lIntFontSize + "");
        cancelButton = (Button) this.findViewById(R.id.btn_cancel);
        okButton = (Button) this.findViewById(R.id.btn_ok);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionCode = 11;
            }
        });

        okButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                actionCode = 11;
                OnOk();
            }
        });

        final SeekBar fontSizeBar = (SeekBar) this.findViewById(R.id.fontbar);

        // Progress is set before setMax(30). The default maximum is 100, so a stored size up to
        // 100 is accepted first, and setMax then lowers anything above 30 to 30.
        fontSizeBar.setProgress(MiddlewareInterface.lIntFontSize);
        fontSizeBar.setMax(30);
        fontsizetext.setText(MiddlewareInterface.lIntFontSize + "");
        fontsizetext.setTextSize(MiddlewareInterface.lIntFontSize);
        // The size is only recorded while dragging and applied on release, so the pager is rebuilt
        // once per drag, not once per step.
        fontSizeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                // Font size never goes below 12
                if (progress <= 12) fontsize = 12;
                else fontsize = progress;

            }

            @Override
            public void onStartTrackingTouch(SeekBar arg0) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar arg0) {
                try {
                    OnCancel(fontsize);
                    fontsizetext.setText(fontsize + "");
                    fontsizetext.setTextSize(fontsize);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The switch starts from the saved "daynight" flag. Night and Day save the flag again when
        // it changes.
        final boolean currentBoolean = prefs.getBoolean("daynight", false);
        dayNightSwitch.setChecked(currentBoolean);
        dayNightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    Night();
                } else {
                    Day();
                }
                // Repaints the pager, contentLayout and settings icon for the new mode. In mode 0
                // the two rounded boxes get the blue drawable as well. The pager is then rebuilt
                // at the same item.
                try {
                    if (MiddlewareInterface.Font_color == 1) {
                        viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
                        contentLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
                        ImageView imageVios = (ImageView) findViewById(R.id.setting_btn);
                        imageVios.setBackgroundColor(Color.BLACK);

                    } else if (MiddlewareInterface.Font_color == 0) {
                        viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
                        contentLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
                        RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relchap);
                        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.relver);
                        ImageView imageVios = (ImageView) findViewById(R.id.setting_btn);
                        imageVios.setBackgroundColor(Color.parseColor("#d2e6ff"));
                        relativeLayout1.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
                        relativeLayout2.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
                    }
                    int position = viewPager.getCurrentItem();
                    viewPager.setAdapter(viewPagerAdapter);
                    viewPager.setCurrentItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        SeekBar brightnessBar = (SeekBar) this.findViewById(R.id.brightbar);
        try {

            cResolver = getContentResolver();
            window = getWindow();
            // The slider uses the same 0..255 range as the system brightness, so the stored value
            // can be shown without conversion.
            brightnessBar.setMax(255);
            brightnessBar.setKeyProgressIncrement(1);

            try {
                // Get the current system brightness
                brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                // Log an error in case it couldn't be retrieved
                Log.e("Error", "Cannot access system brightness");
                e.printStackTrace();
            }
            // If the system value could not be read, brightness keeps its previous value (0 on
            // first use).
            brightnessBar.setProgress(brightness);
            brightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                // Writes the brightness to the system settings and applies it to this window
                public void changeBrightness() {
                    Settings.System.putInt(cResolver,
                            Settings.System.SCREEN_BRIGHTNESS, brightness);
                    WindowManager.LayoutParams layoutpars = window.getAttributes();
                    // The window takes a 0..1 fraction. For example, 128 / 255 is about 0.50, and
                    // the minimum of 20 gives about 0.08.
                    layoutpars.screenBrightness = brightness / (float) 255;
                    // Apply it
                    window.setAttributes(layoutpars);
                    Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
                }

                @Override
                public void onProgressChanged(SeekBar arg0, int progress, boolean fromUser) {
                    // Brightness never goes below 20
                    if (progress <= 20) brightness = 20;
                    else brightness = progress;

                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    try {
                        // Check whether has the write settings permission or not.
                        boolean settingsCanWrite = Settings.System.canWrite(getApplicationContext());
                        if (settingsCanWrite) {
                            changeBrightness();

                        } else {
                            // If do not have then open the Can modify system settings panel.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            Toast.makeText(BibleDetailActivity.this, "Enable App Permission to access the Mobile brightness", Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();

        }

        defaultButton = (ImageButton) this.findViewById(R.id.btn_default);
        dayButton = (ImageButton) this.findViewById(R.id.btn_day);
        nightButton = (ImageButton) this.findViewById(R.id.btn_night);
        defaultTextButton = (ImageButton) this.findViewById(R.id.btn_defaulttxts);
        SharedPreferences daynightprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        final boolean daynightList = daynightprefs.getBoolean("daynight", false);
        nightToggle = (ToggleButton) this.findViewById(R.id.Nighttglbtn);
        nightToggle.setChecked(daynightList);

        nightToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    Night();
                } else {
                    Day();
                }
                try {
                    if (MiddlewareInterface.Font_color == 1) {
                        viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
                        contentLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.black));
                        ImageView imageVios = (ImageView) findViewById(R.id.setting_btn);
                        imageVios.setBackgroundColor(Color.BLACK);

                    } else if (MiddlewareInterface.Font_color == 0) {
                        viewPager.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
                        contentLayout.setBackgroundColor(ContextCompat.getColor(BibleDetailActivity.this, R.color.white));
                        RelativeLayout relativeLayout1 = (RelativeLayout) findViewById(R.id.relchap);
                        RelativeLayout relativeLayout2 = (RelativeLayout) findViewById(R.id.relver);
                        ImageView imageVios = (ImageView) findViewById(R.id.setting_btn);
                        imageVios.setBackgroundColor(Color.parseColor("#d2e6ff"));
                        relativeLayout1.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
                        relativeLayout2.setBackground(getApplicationContext().getResources().getDrawable(R.drawable.roundedcornerblue));
                    }
                    int position = viewPager.getCurrentItem();
                    viewPager.setAdapter(viewPagerAdapter);
                    viewPager.setCurrentItem(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        defaultTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the font size to 16 on the slider, the labels, the middleware and the
                // "fontsize" preference, then rebuilds the pager at the same item.
                Animation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotate.setDuration(400);
                rotate.setFillAfter(true);
                rotate.setInterpolator(new LinearInterpolator());
                defaultTextButton.startAnimation(rotate);
                actionCode = 11;
                int defaultFontSize = 16;
                fontSizeBar.setProgress(defaultFontSize);
                fontsizetext.setText("" + defaultFontSize);
                fontsizetext.setTextSize(defaultFontSize);
                middleware.setFontsize(BibleDetailActivity.this, defaultFontSize, counter);
                fontSizeValue.setText(defaultFontSize + "");
                onResume();

                //Update Font size On Share preference
                SharedPreferences sharedPreferences = PreferenceManager
                        .getDefaultSharedPreferences(BibleDetailActivity.this);
                SharedPreferences.Editor ed = sharedPreferences.edit();
                ed.putInt("fontsize", defaultFontSize);
                ed.commit();
                if (viewPager != null) {
                    int pagerPos = viewPager.getCurrentItem();
                    viewPager.setAdapter(viewPagerAdapter);
                    viewPager.setCurrentItem(pagerPos);

                }
            }
        });

        // Marks the colour button that matches the current mode when the panel opens; Night, Day
        // and Default move the mark afterwards.
        if (MiddlewareInterface.Font_color == 0) {
            dayButton.setSelected(true);
        } else if (MiddlewareInterface.Font_color == 1) {
            nightButton.setSelected(true);
        } else if (MiddlewareInterface.Font_color == 2) {
            defaultButton.setSelected(true);
        }

        dayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Day();
            }
        });

        nightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Night();

            }
        });

        defaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Default();
            }
        });

        // The arrow collapses the panel, re-enables the controls disabled by showsettings and
        // turns itself back with a rotation.
        arrowImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    bottomPanel.setVisibility(View.GONE);
                    bottomPanel.startAnimation(animHide);
                    buttonsEnabled = true;
                    chapterSpinner.setEnabled(true);
                    bookSpinner.setEnabled(true);
                    drawerList2.setEnabled(true);
                    bookButton.setEnabled(true);
                    bottomLayout.setEnabled(true);
                    toolbarLayout.setEnabled(true);
                    arrowImage.setEnabled(true);
                    Animation rotate = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(200);
                    rotate.setFillAfter(true);
                    rotate.setInterpolator(new LinearInterpolator());
                    arrowImage2.startAnimation(rotate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Moves the pager to a 0-based position; ViewPager clamps values outside the page range.
     */
    public void tabSelViegprScroll(int position) {
        try {
            viewPager.setCurrentItem(position);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Read-aloud list for one chapter. It has a single row that holds every verse of the chapter
     * as clickable text. The current verse is coloured, spoken with QUEUE_FLUSH, and the next
     * verse follows when the engine reports it done.
     */
    private class RecyclerviewAudioplay extends RecyclerView.Adapter<RecyclerviewAudioplay.ViewHolder> {

        Context context;
        ArrayList<String> verseTexts = new ArrayList<>();
        ArrayList<String> pendingTexts = new ArrayList<>();
        ArrayList<String> verseLines = new ArrayList<>();
        ArrayList<String> verseNumbers = new ArrayList<>();
        ArrayList<String> highlightedVerses = new ArrayList<>();
        int startParagraph = Integer.valueOf(0);
        int speechIndex = 0;
        private Handler handler;
        RecyclerView playlistView;
        private int currentIndex = 0;
        ToggleButton playToggle;
        StringBuilder fullText = new StringBuilder();

        /**
         * listdata holds the verse texts and stringList the matching "Version" values. The start
         * chapter is also stored in the activity's paragraphCount_current_tts, which the next and
         * previous methods step.
         */
        public RecyclerviewAudioplay(Context context, ArrayList<String> listdata, ArrayList<String> stringList, int startParagraph, RecyclerView playlistView, ToggleButton toggleButton) {
            this.verseTexts = listdata;
            this.verseNumbers = stringList;
            this.startParagraph = Integer.valueOf(startParagraph);
            paragraphCount_current_tts = startParagraph;
            this.context = context;
            this.playlistView = playlistView;
            playToggle = toggleButton;
        }

        /**
         * Renders builder as one SpannableString with a ClickableSpan per verse and the text_blue
         * colour on verseText[speechIndex], then speaks that verse. With speechIndex -1 the verse
         * list is rebuilt by splitting the builder on newlines.
         */
        private void speakText(TextView textView, ArrayList<String> verseText, int speechIndex, StringBuilder builder) {


            if (speechIndex == -1) {
                verseText = new ArrayList<>(Arrays.asList(builder.toString().split("\n")));
            }


            try {
                SpannableString spannableString = new SpannableString(builder.toString());
                for (String verse : verseText) {
                    try {

                        ArrayList<String> finalVerse_txt = verseText;
                        ClickableSpan clickableSpan = new ClickableSpan() {

                            @Override
                            public void onClick(@NonNull View view) {
                                try {

                                    // indexOf finds the first equal entry, so with two identical
                                    // verse texts a tap on either one speaks from the first.
                                    int index = finalVerse_txt.indexOf(verse);
                                    RecyclerviewAudioplay.this.speechIndex = index;

                                    if (!playToggle.isChecked()) {

                                        playToggle.setChecked(true);
                                    }

                                    speakText(textView, finalVerse_txt, RecyclerviewAudioplay.this.speechIndex, builder);
                                } catch (Exception e) {
                                    throw new RuntimeException(e);
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);

                                if (MiddlewareInterface.Font_color == 0) {
                                    ds.setColor(Color.BLACK);
                                    ds.setUnderlineText(false);
                                } else if (MiddlewareInterface.Font_color == 1) {
                                    ds.setColor(Color.WHITE);
                                    ds.setUnderlineText(false);
                                }
                            }
                        };

                        if (MiddlewareInterface.Font_color == 1) {

                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));

                            spannableString.setSpan(foregroundSpan, 0, builder.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        } else if (MiddlewareInterface.Font_color == 0) {

                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.black));

                            spannableString.setSpan(foregroundSpan, 0, builder.toString().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        }


                        // Each span is placed at the verse's first position in the full text. The
                        // bound text puts "number text" before each verse, so the span covers the
                        // verse text and not its number.
                        spannableString.setSpan(clickableSpan, builder.toString().indexOf(verse), builder.toString().indexOf(verse) + verse.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

                        int hightStart = builder.toString().indexOf(verseText.get(speechIndex));
                        int highlightedtext_length = hightStart + verseText.get(speechIndex).length();

                        try {

                            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(getResources().getColor(R.color.text_blue));

                            spannableString.setSpan(foregroundSpan, hightStart, highlightedtext_length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }

                }


                runOnUiThread(new Runnable() {
                    public void run() {
                        textView.setText(spannableString);
                        textView.setClickable(true);
                        textView.setMovementMethod(LinkMovementMethod.getInstance());
                    }
                });

                // The utterance id is what makes the engine call the progress listener's onDone,
                // which moves on to the next verse.
                tts.speak(verseText.get(speechIndex), TextToSpeech.QUEUE_FLUSH, null, "UniqueID");


            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        @Override
        public int getItemCount() {
            // The list always has one row; the chapter's verses live inside that row's TextView.
            return 1;
        }

        /**
         * Steps to the next chapter unless the current one is the last page, in which case the
         * same chapter is reloaded. For example, with 50 chapters, 49 becomes 50, and 50 stays 50.
         */
        public void loadNextItem(int position) {
            int s = viewPagerAdapter.getCount();
            if (s >= paragraphCount_current_tts) {

                if (s != paragraphCount_current_tts) {
                    paragraphCount_current_tts++;
                }

                ttsplaylist(paragraphCount_current_tts);
            }
        }

        /**
         * Same stepping as loadNextItem; onDone calls it after the last verse of a chapter has
         * been spoken, so playback continues into the next chapter.
         */
        public void loadNextItem_play(int position) {
            int s = viewPagerAdapter.getCount();
            if (s >= paragraphCount_current_tts) {
                if (s != paragraphCount_current_tts) {
                    paragraphCount_current_tts++;
                }
                ttsplaylist(paragraphCount_current_tts);
            }
        }

        /**
         * Steps back one chapter but not below 1; on chapter 1 it reloads chapter 1.
         */
        public void loadPreviousItem(int position) {
            if (paragraphCount_current_tts != 1) {
                paragraphCount_current_tts--;
            }
            ttsplaylist(paragraphCount_current_tts);
        }


        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            // Each displayed line is "version number + space + verse text", and fullText joins the
            // lines with two spaces and two newlines.
            for (int i = 0; i < verseTexts.size(); i++) {
                verseLines.add(verseNumbers.get(i) + " " + verseTexts.get(i));
            }

            audioTitleButton.setText(bookNames[lIntBookId - 1] + " " + paragraphCount_current_tts);
            for (String verse : verseLines) {
                fullText.append(verse).append("  \n\n");
            }
            speakText(holder.verseText, verseTexts, speechIndex, fullText);

            tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                @Override
                public void onStart(String s) {
                }

                @Override
                public void onDone(String s) {

                    // onDone is called off the main thread, so the chapter change goes through
                    // runOnUiThread. For the next verse, speakText itself posts its text update to
                    // the UI thread.
                    if (speechIndex + 1 == verseTexts.size()) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                loadNextItem_play(2);
                            }
                        });
                    } else if (verseTexts.size() - 1 != speechIndex) {
                        speechIndex++;
                        speakText(holder.verseText, verseTexts, speechIndex, fullText);
                    } else {
                        speechIndex = 0;
                    }


                }

                @Override
                public void onError(String s) {
                }
            });


            // This listener replaces any earlier one on the read-aloud toggle. Checking resumes
            // from speechIndex; unchecking stops speech, unchecks the verse-screen toggle and
            // clears notification 1.
            playToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {


                    if (!tts.isSpeaking()) {

                        try {
                            if (isChecked) {

                                playToggle.setChecked(isChecked);
                                if (!tts.isSpeaking()) {

                                    int position = paragraphCount_current_tts;
                                    audioTitleButton = (Button) findViewById(R.id.audio_playing_title);

                                    speakText(holder.verseText, verseTexts, speechIndex, fullText);
                                } else {
                                    if (tts == null) {
                                        return;
                                    }

                                    try {
                                        tts.stop();
                                        BibleDetailActivity.this.playToggle.setChecked(false);

                                        try {
                                            NotificationCancel();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                            } else {
                                if (tts == null) {
                                    return;
                                }


                                try {
                                    tts.stop();
                                    BibleDetailActivity.this.playToggle.setChecked(false);

                                    try {
                                        NotificationCancel();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        tts.stop();
                        playToggle.setChecked(false);
                    }

                }
            });


        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.audioplay_viewpager_adapter, parent, false);
            return new ViewHolder(view);
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView verseText;
            RelativeLayout verseLayout;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);


                // Every verse of the chapter is shown in play_txtt_list; verseLayout is its
                // container.
                verseText = (TextView) itemView.findViewById(R.id.play_txtt_list);


                verseLayout = (RelativeLayout) itemView.findViewById(R.id.play_txtt_list_layout);

            }
        }
    }


    /**
     * Underline span with its own colour and a thickness of 10.
     */
    final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {
        private final int mColor;

        public ColoredUnderlineSpan(int color) {
            mColor = color;
        }

        @Override
        public void updateDrawState(TextPaint tp) {
            try {
                // The coloured-underline method is called through reflection. If it cannot be
                // found or invoked, a plain underline in the text colour is drawn instead.
                Method method = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
                method.invoke(tp, mColor, 10.0f);
            } catch (Exception e) {
                tp.setUnderlineText(true);
            }
        }
    }

    /**
     * Vertical layout manager whose smoothScrollToPosition uses TopSnappedSmoothScroller.
     * instantiateItem uses it to bring a highlighted verse to the top of its page.
     */
    public class LinearLayoutManagerWithSmoothScroller extends LinearLayoutManager {

        public LinearLayoutManagerWithSmoothScroller(Context context) {
            super(context, LinearLayoutManager.VERTICAL, false);
        }

        public LinearLayoutManagerWithSmoothScroller(Context context, int orientation, boolean reverseLayout) {
            super(context, orientation, reverseLayout);
        }

        @Override
        public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
            RecyclerView.SmoothScroller smoothScroller = new TopSnappedSmoothScroller(recyclerView.getContext());
            smoothScroller.setTargetPosition(position);
            startSmoothScroll(smoothScroller);
        }

        // Scrolls so that the target item lines up with the top of the list
        private class TopSnappedSmoothScroller extends LinearSmoothScroller {

            public TopSnappedSmoothScroller(Context context) {
                super(context);
            }

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return LinearLayoutManagerWithSmoothScroller.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected int getVerticalSnapPreference() {
                // SNAP_TO_START ends the scroll with the target's top edge at the top of the list,
                // not just anywhere in view.
                return SNAP_TO_START;
            }
        }
    }

    /**
     * Builds the verse rows of one chapter page. It keeps two separate selections: selectedItems
     * for the background shade set by highlightposition, and the static mSelectedItemsIds for the
     * verses the floating actions work on. It also sets the listeners of the activity's floating
     * buttons each time a row is bound.
     */
    public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {


        SparseBooleanArray selectedItems;


        Context context;

        Boolean isActionMenuOpen;

        ArrayList<String> selectedVerseTexts;
        String[] bookNames;
        public RecyclerView listView;
        ArrayList<String> items;
        int chapterNumber;
        int verseCount, bookId;
        int selectedPosition;
        ArrayList<ArrayList<String>> highlights_list;
        ArrayList<String> verseLabelList;
        ArrayList<String> notesList;
		ArrayList<ArrayList<String>> highlights;


        /**
         * Callers pass the pager adapter's fontMode as BookId, highlightPosition as verseCount and
         * scrollToVerse as selectedPosition. Rows are filtered by the activity's lIntBookId and by
         * chapterNumber, not by bookId.
         */
        public RecyclerViewAdapter(Context context, ArrayList<String> items_full, ArrayList<String> selectedVerseTexts, ArrayList<String> verseLabelList, int chapterNumber, int BookId, int verseCount, RecyclerView recyclerViewVerse, int selectedPosition, RecyclerViewAdapter adapter, ArrayList<ArrayList<String>> hightlighStatus, ArrayList<String> note) {

            this.context = context;
            this.items = items_full;
            this.selectedVerseTexts = selectedVerseTexts;
            this.verseLabelList = verseLabelList;
            this.listView = recyclerViewVerse;
            this.selectedPosition = selectedPosition;
            highlights_list = hightlighStatus;
            highlights = hightlighStatus;
            notesList = note;

            this.chapterNumber = chapterNumber;
            this.bookId = BookId;
            this.verseCount = verseCount;


            // Replacing the static selection here means building any page starts with no verses
            // selected.
            mSelectedItemsIds = new SparseBooleanArray();
            selectedItems = new SparseBooleanArray();
        }

        private void closefloating() {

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
            gotoAudiobtn.startAnimation(closeAnim);
            gotoaudio_txt.startAnimation(closeAnim);
            chapterbk_txt.startAnimation(closeAnim);
            bookmarkchpaterbtn.startAnimation(closeAnim);
        }

        /**
         * Dispatches on shareMethod: 4 bookmark, 6 highlight, 7 image-share text, 3 share sheet, 1
         * copy, 2 Facebook link. Any other value, such as 5 from the notes button, opens notes.
         * With share_selection_count 2, selectedVerseId such as "3~7~" is parsed into
         * selectedVerseIds first.
         */
        private void menuShare1(int selected_item, int share_selection_count, String selectedTextShare, String selectedVerseId, int shareMethod, String strToSetHighLight) {

            try {
                chapterSpinner.setEnabled(true);
                bookSpinner.setEnabled(true);
                drawerList2.setEnabled(true);
                bookButton.setEnabled(true);
                bottomLayout.setEnabled(true);
                toolbarLayout.setEnabled(true);
                arrowImage.setEnabled(true);

            } catch (Exception e) {
                e.printStackTrace();
            }
            String[] selectedIds;

            try {
                if (share_selection_count == 2) {
                    selectedIds = selectedVerseId.split("~");
                    int[] selectedIntVerseIds = new int[selectedIds.length];
                    for (int i = 0; i < selectedIds.length; i++) {
                        selectedIntVerseIds[i] = Integer.parseInt(selectedIds[i]);
                    }
                    selectedVerseIds = selectedIntVerseIds;

                }

                // displayMode 1 lets only the first bookmark of the batch show a message;
                // bookmark_layout increments it after each verse.
                if (shareMethod == 4) {
                    displayMode = 1;
                    if (share_selection_count == 2) {
                        for (int i = 0; i < selectedVerseIds.length; i++) {
                            bookmark_layout(selectedVerseIds[i]);
                        }
                    } else {
                        bookmark_layout(selected_item);
                    }
                }
                //set highlight
                else if (shareMethod == 6) {
                    // For method 6, strToSetHighLight holds "~"-joined verse texts, not numbers;
                    // setHighLight stores each text with highlightTag.
                    setHighLight(strToSetHighLight);
                }

                // image share
                else if (shareMethod == 7) {
                    ImageShareContent(selectedTextShare);
                } else if (shareMethod == 3) {
                    if (share_selection_count == 2) {
                        Others_share(selectedTextShare);
                    } else {
                        Others_share(selectedTextShare);
                    }
                } else if (shareMethod == 1) {
                    if (share_selection_count == 2) {
                        copy_layout(selectedTextShare);
                    } else {
                        copy_layout(selectedTextShare);
                    }


                } else if (shareMethod == 2) {
                    if (share_selection_count == 2) {
                        fbshare(selectedVerseIds);
                    } else {
                        fbshare(selectedVerseIds);
                    }
                } else {
                    if (share_selection_count == 2) {
                        Notes(selectedTextShare);
                    } else {
                        Notes(selectedTextShare);
                    }
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView verseText;
            LinearLayout rowLayout;
            RelativeLayout itemLayout;
            ImageView bookmarkIcon;

            public ViewHolder(View itemView) {
                super(itemView);


            }
        }


		@Override
		public int getItemViewType(int position) {
			// Each row gets its own view type, so RecyclerView only reuses a holder for the same
			// position and ad rows never show up under a different verse.
			return position;

		}
		
		

		@Override
		public int getItemCount() {

			if (items == null)
				return 0;
			return items.size();
		}

		/**
		 * Flips the background shade of one row: selected rows are removed, others added.
		 */
		public void highlightposition(int position) {
			try {
				selectbg(position, !selectedItems.get(position));
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		/**
		 * Bookmarks the whole chapter on screen (page + 1). If there is no pager, message stays
		 * null; the equalsIgnoreCase call in reloadBookmarkChapter then throws into its catch and
		 * the pages are not rebuilt.
		 */
		public void bookmarkChapter() {
			String message = null;

			try {
				if (viewPager != null) {
					int currentItem = viewPager.getCurrentItem();
					currentItem = currentItem + 1;


					message = db.setChpaterBookmark(lIntBookId,
							currentItem, 0);

					Toast.makeText(getApplicationContext(), message,
							Toast.LENGTH_LONG).show();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				reloadBookmarkChapter(message);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		/**
		 * Re-adds the verse and chapter bookmarks to bookmarkTexts. On "Added to Bookmark" it
		 * resets "biblespos" to -1 and rebuilds the pager at the same item with fresh highlights
		 * and notes. Any other message only re-enables the controls and closes the menu.
		 */
		private void reloadBookmarkChapter(String message) {

			try {
				List<Cursor> cursors = db.getBookMarks();

				try {
					for (int i = 0; i < cursors.size(); i++) {
						Cursor cur = cursors.get(i);
						if (cur.moveToFirst()) {
							do {
								String txt = cur
										.getString(cur.getColumnIndex("rsv"));
								String content = txt.replace("<br>", "");
								bookmarkTexts.add(content);
							} while (cur.moveToNext());
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				try {
					ArrayList<ArrayList<String>> bookMarkChapter = db
							.getBookMarkChapter();
					for (int i = 0; i < bookMarkChapter.size(); i++) {
						int book = Integer
								.parseInt(bookMarkChapter.get(i).get(0));
						int chapter = Integer.parseInt(bookMarkChapter.get(i)
								.get(1));
						Cursor bookmarkCursorChapter = db.getBible(book,
								chapter, -1);
						if (bookmarkCursorChapter.moveToFirst()) {
							do {
								String txt = bookmarkCursorChapter
										.getString(bookmarkCursorChapter
												.getColumnIndex("rsv"));

								bookmarkTexts.add(txt);
							} while (bookmarkCursorChapter.moveToNext());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (message.equalsIgnoreCase("Added to Bookmark")) {
						if (viewPager != null) {
							Cursor cursor = db.getChapter(lIntBookId);
							int index = viewPager.getCurrentItem();
							ArrayList<ArrayList<String>> highLight = null;
							ArrayList<String> versenote = new ArrayList<String>();
							try {
								SharedPreferences.Editor editor = PreferenceManager
										.getDefaultSharedPreferences(
												BibleDetailActivity.this)
										.edit();
								editor.putInt("biblespos", -1);
								editor.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								highLight = db.getHighLight();
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								versenote = new ArrayList<String>();
								ArrayList<String> verseNotes = db
										.getVerseNotes();
								for (int i = 0; i < verseNotes.size(); i++) {
									if (verseNotes.get(i) != null) {
										String str[] = verseNotes.get(i).split(
												"~");
										Cursor noteCursor = db.getBible(
												Integer.parseInt(str[0]),
												Integer.parseInt(str[1]),
												Integer.parseInt(str[2]));
										if (noteCursor.moveToFirst()) {
											do {
												String txt = noteCursor
														.getString(noteCursor
																.getColumnIndex("rsv"));
												versenote.add(txt);
											} while (noteCursor.moveToNext());
										}
									}
								}

							} catch (Exception ex) {
								ex.printStackTrace();

							}
							ArrayList<String> array = new ArrayList<String>();
							ArrayList<String> array1 = new ArrayList<String>();
							viewPagerAdapter = new BibleDetailViewpagerAdapter(
									BibleDetailActivity.this,
									cursor.getCount(), array, array1,
									bookmarkTexts, -1, -1, 0, highLight,
									versenote);
							viewPager.setAdapter(viewPagerAdapter);
							viewPager.setCurrentItem(index);

						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				chapterSpinner.setEnabled(true);
				bookSpinner.setEnabled(true);
				drawerList2.setEnabled(true);
				bookButton.setEnabled(true);
				bottomLayout.setEnabled(true);
				toolbarLayout.setEnabled(true);
				arrowImage.setEnabled(true);
				buttonsOpen = false;
				CloseButtons();
				if (viewPager != null) {
					viewPager.setEnabled(true);
				}
			} catch (Exception e2) {
				try {
					e2.printStackTrace();
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}

		}

		/**
		 * Same reload as reloadBookmarkChapter, but the pager is rebuilt only for the message
		 * "Highlighted the verse".
		 */
		private void reloadHighLight(String message) {
			try {
				List<Cursor> cursors = db.getBookMarks();

				try {
					for (int i = 0; i < cursors.size(); i++) {
						Cursor cur = cursors.get(i);
						if (cur.moveToFirst()) {
							do {
								String txt = cur
										.getString(cur.getColumnIndex("rsv"));
								String content = txt.replace("<br>", "");
								bookmarkTexts.add(content);
							} while (cur.moveToNext());
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				try {
					ArrayList<ArrayList<String>> bookMarkChapter = db
							.getBookMarkChapter();
					for (int i = 0; i < bookMarkChapter.size(); i++) {
						int book = Integer
								.parseInt(bookMarkChapter.get(i).get(0));
						int chapter = Integer.parseInt(bookMarkChapter.get(i)
								.get(1));
						Cursor bookmarkCursorChapter = db.getBible(book,
								chapter, -1);
						if (bookmarkCursorChapter != null) {
							if (bookmarkCursorChapter.moveToFirst()) {
								do {
									String txt = bookmarkCursorChapter
											.getString(bookmarkCursorChapter
													.getColumnIndex("rsv"));

									bookmarkTexts.add(txt);
								} while (bookmarkCursorChapter.moveToNext());
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (message.equalsIgnoreCase("Highlighted the verse")) {
						try {
							if (viewPager != null) {
								Cursor cursor = db.getChapter(lIntBookId);
								int index = viewPager.getCurrentItem();
								ArrayList<ArrayList<String>> highLight = null;
								ArrayList<String> versenote = new ArrayList<String>();
								try {
									SharedPreferences.Editor editor = PreferenceManager
											.getDefaultSharedPreferences(
													BibleDetailActivity.this)
											.edit();
									editor.putInt("biblespos", -1);
									editor.commit();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									highLight = db.getHighLight();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									versenote = new ArrayList<String>();
									ArrayList<String> verseNotes = db
											.getVerseNotes();
									for (int i = 0; i < verseNotes.size(); i++) {
										if (verseNotes.get(i) != null) {
											String str[] = verseNotes.get(i)
													.split("~");
											Cursor noteCursor = db.getBible(
													Integer.parseInt(str[0]),
													Integer.parseInt(str[1]),
													Integer.parseInt(str[2]));
											if (noteCursor.moveToFirst()) {
												do {
													String txt = noteCursor
															.getString(noteCursor
																	.getColumnIndex("rsv"));
													versenote.add(txt);
												} while (noteCursor
														.moveToNext());
											}
										}
									}

								} catch (Exception ex) {
									ex.printStackTrace();
								}
								ArrayList<String> array = new ArrayList<String>();
								ArrayList<String> array1 = new ArrayList<String>();

								viewPagerAdapter = new BibleDetailViewpagerAdapter(
										BibleDetailActivity.this,
										cursor.getCount(), array, array1,
										bookmarkTexts, -1, -1, 0, highLight,
										versenote);
								viewPager.setAdapter(viewPagerAdapter);
								viewPager.setCurrentItem(index);

							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				chapterSpinner.setEnabled(true);
				bookSpinner.setEnabled(true);
				drawerList2.setEnabled(true);
				bookButton.setEnabled(true);
				bottomLayout.setEnabled(true);
				toolbarLayout.setEnabled(true);
				arrowImage.setEnabled(true);
				buttonsOpen = false;
				CloseButtons();
				if (viewPager != null) {
					viewPager.setEnabled(true);
				}
			} catch (Exception e2) {
				try {
					e2.printStackTrace();
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}
		}

		/**
		 * Action 8 is ignored. For any other action, the selected rows become 1-based verse
		 * numbers, and their texts are joined in three forms for menuShare1: display markup,
		 * "~"-joined numbers and "~"-joined plain texts.
		 */
		void shareSelectedVerses(int action, SparseBooleanArray sparseBooleanArray) {
			if (action != 8) {
				try {
					int size = sparseBooleanArray.size();
					if (size != 0) {
						String versenos = "";
						for (int i = sparseBooleanArray.size() - 1; i >= 0; i--) {

							versenos = versenos
									+ sparseBooleanArray.keyAt(i) + "~";
						}
						// listsorting returns the keys in ascending order. SparseBooleanArray also
						// keeps its keys ascending, so arr[i] lines up with valueAt(i). For
						// example, rows 4 and 1 give "4~1~", then [1, 4], then verses 2 and 5.
						int arr[] = !versenos.equalsIgnoreCase("") ? listsorting(versenos)
								: null;
						String sharecontent = "";
						String selectedNos = "";
						String verses_multipe = "";
						for (int i = 0; i < sparseBooleanArray.size(); i++) {
							if (sparseBooleanArray.valueAt(i)) {
								int verse = arr[i] + 1;
								selectedVerse2 = verse;
								verses_multipe = verses_multipe
										+ Select_verse(verse)
										+ "~";

								// Each verse adds "text<br><b>Name chapter:verse</b><br><br>".
								// Notes and Others_share turn this back into plain lines.
								sharecontent = sharecontent
										+ Select_verse(verse)
										+ "<br><b>"
										+ Bookchap_Of_Selectverse(verse)
										+ "</b><br><br>";
								selectedNos = selectedNos + verse
										+ "~";
							}

						}
						// selectedVerse2 holds the last selected verse; it is used only when
						// share_selection_count is not 2.
						menuShare1(selectedVerse2, 2, sharecontent,
								selectedNos, action, verses_multipe);
					} else {
						Toast.makeText(context, "Please Select Verse",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}

		public String ImageShareContent(String sc) {
			sharedImageContent = sc;
			return sc;
		}

		/**
		 * position holds "~"-separated verse texts. setHighlight is called once per verse, and
		 * only the last returned message is shown and passed to reloadHighLight.
		 */
		private void setHighLight(String position) {
			String message = null;
			try {
				if (viewPager != null) {
					int currentItem = viewPager.getCurrentItem();
					currentItem = currentItem + 1;
					String book = lIntBookId + "";
					String chapter = (currentItem) + "";

					String verses[] = position.split("~");
					for (int i = 0; i < verses.length; i++) {
						String verse = verses[i];
						message = db.setHighlight(book, chapter, verse,
								highlightTag);
					}

					Toast.makeText(getApplicationContext(),
							message, Toast.LENGTH_LONG)
							.show();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				reloadHighLight(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * true adds the row to the background selection; false removes it instead of storing
		 * false, so the array only holds selected rows.
		 */
		private void selectbg(int position, boolean value) {
			try {
				if (value)
					selectedItems.put(position, value);
				else
					selectedItems.delete(position);

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		public int getSelectedItemCount() {
			return mSelectedItemsIds.size();
		}

		/**
		 * Binding also wires the activity's floating buttons, colour palette and scroll listener
		 * to this adapter, so the adapter bound most recently owns those listeners.
		 */
		@Override
		public void onBindViewHolder(final RecyclerViewAdapter.ViewHolder holder, int position) {

			isActionMenuOpen = Boolean.FALSE;
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// getChildLayoutPosition gives the tapped row's 0-based index, which is the
					// key in mSelectedItemsIds.
					int selectedItemPosition2 = listView.getChildLayoutPosition(v);
					try {
						setSelection(selectedItemPosition2);
						v_adapter.notifyDataSetChanged();
						getSelectedItemCount();

						// nothing more to do while the bottom panel is shown
						if (bottomPanel.getVisibility() != View.GONE) {
							return;
						}
						Log.d("SelectedItem", selectedVerse3 + "");
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}

					try {
						if (bottomPanel.getVisibility() == View.VISIBLE) {
							bottomPanel.setVisibility(View.GONE);
							bottomPanel.startAnimation(animHide);
							bottomPanel.startAnimation(animHide);
							buttonsEnabled = true;
							bookButton.setEnabled(true);
							bottomLayout.setEnabled(true);
							toolbarLayout.setEnabled(true);
							arrowImage.setEnabled(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						// The menu is opened only when this tap selected the row and the notes
						// button last ran closeAnim. instantiateItem calls CloseButtons, so after
						// any page build that is the case. The same tap also opens
						// ImageOptionActivity for this verse.
						if (mSelectedItemsIds.get(selectedItemPosition2, false)) {

							if (mActionButtonNotes.getAnimation() == closeAnim) {

								OpenButtons();
								chapter_layout_option.setVisibility(View.VISIBLE);
								mMenu_option.setClickable(true);
								mMenu_option.startAnimation(fabOpenAnim);
								mMenu_option.setVisibility(View.VISIBLE);
								Animation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								rotate.setDuration(200);
								rotate.setFillAfter(true);
								rotate.setInterpolator(new LinearInterpolator());
								mMenu_option.startAnimation(rotate);
								if (!isActionMenuOpen) {
									isActionMenuOpen = Boolean.TRUE;
								}
								if (viewPager != null) {
									viewPager.setEnabled(false);
								}
								String SelectedVerseName = Select_verse(selectedItemPosition2 + 1);
								// BooknameS gets the 0-based row, but openImgShare only keeps its
								// book and chapter parts and takes the verse from
								// SelectedChapterNo, the 1-based row.
								String SelectedBookName = BooknameS(selectedItemPosition2);
								int SelectedChapterNo = selectedItemPosition2 + 1;
								openImgShare(SelectedVerseName, SelectedBookName, SelectedChapterNo);
							}
							return;
						}

						// A tap that deselected a row closes an open menu and re-enables pager
						// swiping.
						if (mActionButtonNotes.getAnimation() == fabOpenAnim) {

							CloseButtons();
							Animation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							mMenu_option.startAnimation(rotate);
							if (isActionMenuOpen) {
								isActionMenuOpen = Boolean.FALSE;
							}
							if (viewPager != null) {
								viewPager.setEnabled(true);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			boolean listenersSet = false;
			try {
				// Clearing first keeps repeated binds from stacking scroll listeners on the same
				// list.
				listView.clearOnScrollListeners();
				listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
						super.onScrollStateChanged(recyclerView, newState);
					}

					@Override
					public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
						super.onScrolled(recyclerView, dx, dy);
						// scrolling down hides the menu button
						if (dy > 10 && mMenu_option.getVisibility() == View.VISIBLE) {
							try {
								if (mMenu_option != null) {
									chapter_layout_option.setVisibility(View.GONE);
									mMenu_option.setClickable(false);
									mMenu_option.startAnimation(fabOpenAnim);
									mMenu_option.setVisibility(View.GONE);
									CloseButtons();
									if (viewPager != null) {
										viewPager.setEnabled(true);
									}
								}
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
						}
						// scrolling up shows it again
						if (dy < -5 && mMenu_option.getVisibility() != View.VISIBLE) {
							try {
								if (mMenu_option != null) {
									chapter_layout_option.setVisibility(View.VISIBLE);
									mMenu_option.setClickable(true);
									mMenu_option.startAnimation(fabOpenAnim);
									mMenu_option.setVisibility(View.VISIBLE);
									CloseButtons();
									if (viewPager != null) {
										viewPager.setEnabled(false);
									}
								}
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
						}
						// at the top of the list the menu button is always shown
						if (!recyclerView.canScrollVertically(-1)) {
							try {
								if (mMenu_option != null) {
									if (mMenu_option.getVisibility() == View.GONE) {
										chapter_layout_option.setVisibility(View.VISIBLE);
										mMenu_option.setClickable(true);
										mMenu_option.startAnimation(fabOpenAnim);
										mMenu_option.setVisibility(View.VISIBLE);
										CloseButtons();
									} else {
										chapter_layout_option.setVisibility(View.VISIBLE);
										mMenu_option.setClickable(true);
										mMenu_option.setVisibility(View.VISIBLE);
									}
									if (viewPager != null) {
										viewPager.setEnabled(false);
									}
								}
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
						}
					}
				});
				mMenu_option.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// isActionMenuOpen is reset to false at the start of every bind, so after
						// a rebind the next tap opens the menu.
						if (!isActionMenuOpen) {
							OpenButtons();
							chapter_layout_option.setVisibility(View.VISIBLE);
							mMenu_option.setClickable(true);
							mMenu_option.startAnimation(fabOpenAnim);
							mMenu_option.setVisibility(View.VISIBLE);
							Animation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							mMenu_option.startAnimation(rotate);
							isActionMenuOpen = Boolean.TRUE;
							if (viewPager != null) {
								viewPager.setEnabled(false);
							}
						} else {
							CloseButtons();
							Animation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							mMenu_option.startAnimation(rotate);
							isActionMenuOpen = Boolean.FALSE;
							if (viewPager != null) {
								viewPager.setEnabled(true);
							}
						}
					}
				});
				mActionButtonNotes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Notes use action 5, which menuShare1 sends to Notes. Afterwards the
							// selection is cleared and the pager rebuilt at the same item so no
							// row keeps its selected style.
							if (mSelectedItemsIds.size() != 0) {
								mOpenProgressBar();
								shareSelectedVerses(5, mSelectedItemsIds);
								closeFAB();
								mSelectedItemsIds.clear();
								if (viewPager != null) {
									int currentItem = viewPager.getCurrentItem();
									viewPager.setAdapter(viewPagerAdapter);
									viewPager.setCurrentItem(currentItem);
								}
								mCloseProgressBar();
							} else {
								Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				mActionButtonMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// "More" only opens the panel with the palette and chapter actions; it
						// needs at least one selected verse.
						if (mSelectedItemsIds.size() != 0) {
							CloseButtons();
							contentView.setVisibility(View.VISIBLE);
						} else {
							Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					}
				});
				mActionButtonCopy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (mSelectedItemsIds.size() != 0) {
								mOpenProgressBar();
								// Copy, share and bookmark follow the notes pattern with actions
								// 1, 3 and 4.
								shareSelectedVerses(1, mSelectedItemsIds);
								closeFAB();
								mSelectedItemsIds.clear();
								if (viewPager != null) {
									int currentItem = viewPager.getCurrentItem();
									viewPager.setAdapter(viewPagerAdapter);
									viewPager.setCurrentItem(currentItem);
								}
								mCloseProgressBar();
							} else {
								Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				mActionButtonShare.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (mSelectedItemsIds.size() != 0) {
								mOpenProgressBar();
								shareSelectedVerses(3, mSelectedItemsIds);
								closeFAB();
								mSelectedItemsIds.clear();
								if (viewPager != null) {
									int currentItem = viewPager.getCurrentItem();
									viewPager.setAdapter(viewPagerAdapter);
									viewPager.setCurrentItem(currentItem);
								}
								mCloseProgressBar();
							} else {
								Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				mActionButtonBmark.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (mSelectedItemsIds.size() != 0) {
								mOpenProgressBar();
								shareSelectedVerses(4, mSelectedItemsIds);
								closeFAB();
								mSelectedItemsIds.clear();
								if (viewPager != null) {
									int currentItem = viewPager.getCurrentItem();
									viewPager.setAdapter(viewPagerAdapter);
									viewPager.setCurrentItem(currentItem);
								}
								mCloseProgressBar();
							} else {
								Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				listenersSet = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (listenersSet) {
				try {
					ImageView pinkImageHighlight = (ImageView) findViewById(R.id.redClr);
					ImageView highlightColor2 = (ImageView) findViewById(R.id.clr2);
					ImageView highlightColor3 = (ImageView) findViewById(R.id.clr3);
					ImageView highlightColor4 = (ImageView) findViewById(R.id.clr4);
					ImageView highlightColor5 = (ImageView) findViewById(R.id.clr5);
					ImageView highlightColor6 = (ImageView) findViewById(R.id.clr6);
					ImageView highlightColor7 = (ImageView) findViewById(R.id.clr7);
					ImageView highlightColor8 = (ImageView) findViewById(R.id.clr8);
					ImageView highlightColor9 = (ImageView) findViewById(R.id.clr9);
					ImageView highlightColor10 = (ImageView) findViewById(R.id.clr10);
					ImageView highlightColor11 = (ImageView) findViewById(R.id.clr11);
					ImageView highlightColor12 = (ImageView) findViewById(R.id.clr12);
					try {
						if (viewPager != null) {
							int chapterNo = viewPager.getCurrentItem() + 1;
							bookmarkStatus = db.getBookmarkChapterStatus(lIntBookId, chapterNo);
							// The lookup also matches books whose number contains this one (1 in 11), so
							// only an exact "book~chapter" counts as this chapter's bookmark.
							if (!(lIntBookId + "~" + chapterNo).equals(bookmarkStatus))
								bookmarkStatus = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (bookmarkStatus == null) {
						// Adding a chapter bookmark still requires a selected verse, although only
						// the chapter on screen is bookmarked.
						bookmarkchpaterbtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									if (mSelectedItemsIds.size() != 0) {
										mOpenProgressBar();
										contentView.setVisibility(View.GONE);
										bookmarkChapter();
										closeFAB();
										mSelectedItemsIds.clear();
										if (viewPager != null) {
											int currentItem = viewPager.getCurrentItem();
											viewPager.setAdapter(viewPagerAdapter);
											viewPager.setCurrentItem(currentItem);
										}
										mCloseProgressBar();
									} else {
										Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					} else {
						// the chapter is bookmarked already: the button removes it
						bookmarkchpaterbtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								contentView.setVisibility(View.GONE);
								closeFAB();
								if (viewPager != null) {
									int chapterNo = viewPager.getCurrentItem() + 1;
									String bookId = String.valueOf(lIntBookId);
									String chapterId = String.valueOf(chapterNo);
									// The third argument is the fixed value "1". The toast is
									// shown without checking the delete result.
									db.deleteBookMarkChapter(bookId, chapterId, "1");
									Toast.makeText(getApplicationContext(),
											" Chapter Removed From Bookmark ", Toast.LENGTH_LONG).show();
								}
								try {
									// bookmarkTexts is rebuilt from chapter bookmarks only.
									// reloadBookmarkChapter("error") then re-adds the verse
									// bookmarks, but it does not rebuild the pager, because
									// "error" is not "Added to Bookmark".
									bookmarkTexts.clear();
									try {
										ArrayList<ArrayList<String>> bookMarkChapter = db.getBookMarkChapter();
										for (int i = 0; i < bookMarkChapter.size(); i++) {
											int bookId = Integer.parseInt(bookMarkChapter.get(i).get(0));
											int chapterId = Integer.parseInt(bookMarkChapter.get(i).get(1));
											Cursor bible = db.getBible(bookId, chapterId, -1);
											if (bible.moveToFirst()) {
												do {
													bookmarkTexts.add(bible.getString(bible.getColumnIndex("rsv")));
												} while (bible.moveToNext());
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (viewPager != null) {
										Cursor chapter = db.getChapter(lIntBookId);
										ArrayList<String> list = new ArrayList<>();
										ArrayList<String> list1 = new ArrayList<>();
										int currentItem = viewPager.getCurrentItem();
										try {
											SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this)
													.edit();
											editor.putInt("biblespos", -1);
											editor.commit();
										} catch (Exception e) {
											e.printStackTrace();
										}
										ArrayList<String> notedVerses = null;
										ArrayList<ArrayList<String>> highLight;
										try {
											highLight = db.getHighLight();
										} catch (Exception e) {
											e.printStackTrace();
											highLight = null;
										}
										try {
											notedVerses = new ArrayList<>();
											ArrayList<String> verseNotes = db.getVerseNotes();
											for (int i = 0; i < verseNotes.size(); i++) {
												if (verseNotes.get(i) != null) {
													String[] parts = verseNotes.get(i).split("~");
													Cursor bible = db.getBible(Integer.parseInt(parts[0]),
															Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
													if (bible.moveToFirst()) {
														do {
															notedVerses.add(bible.getString(bible.getColumnIndex("rsv")));
														} while (bible.moveToNext());
													}
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										viewPagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this,
												chapter.getCount(), list, list1, bookmarkTexts, -1,
												-1, 0, highLight, notedVerses);
										viewPager.setAdapter(viewPagerAdapter);
										viewPager.setCurrentItem(currentItem);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (viewPager != null) {
									int currentItem = viewPager.getCurrentItem();
									viewPager.setAdapter(viewPagerAdapter);
									viewPager.setCurrentItem(currentItem);
								}
								reloadBookmarkChapter("error");
							}
						});
					}
					gotoAudiobtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								mOpenProgressBar();
								// AudioBibleActivity gets the 0-based page as "chapter". Both
								// selections are replaced with empty arrays, so no row stays
								// selected when the user returns.
								int bookId = lIntBookId;
								int currentItem = viewPager.getCurrentItem();
								Intent intent = new Intent(context, AudioBibleActivity.class);
								Bundle bundle = new Bundle();
								bundle.putBoolean("condition", true);
								bundle.putInt("book", bookId);
								bundle.putInt("chapter", currentItem);
								intent.putExtras(bundle);
								context.startActivity(intent);
								listView.setEnabled(true);
								bookSpinner.setEnabled(true);
								chapterSpinner.setEnabled(true);
								bookButton.setEnabled(true);
								bottomLayout.setEnabled(true);
								toolbarLayout.setEnabled(true);
								arrowImage.setEnabled(true);
								mSelectedItemsIds = new SparseBooleanArray();
								selectedItems = new SparseBooleanArray();
								v_adapter.notifyDataSetChanged();
								if (buttonsOpennn) {
									buttonsOpennn = Boolean.FALSE;
									CloseButtons();
									more_layout.setVisibility(View.GONE);
									if (viewPager != null) {
										viewPager.setEnabled(true);
										int currentItem1 = viewPager.getCurrentItem();
										viewPager.setAdapter(viewPagerAdapter);
										viewPager.setCurrentItem(currentItem1);
									}
								}
								mCloseProgressBar();
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					pinkImageHighlight.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								// Each palette button stores its colour string as highlightTag and
								// then runs action 6 on the selected verses. onBindViewHolder
								// later recognises the same strings.
								highlightTag = "#FFC1C1";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#FF8C69";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#6fb2e2";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#ffbdd4";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor5.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#EEDC82";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor6.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#c1c1ee";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor7.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#c2d0e7";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor8.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#ceb599";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor9.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#FFA54F";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor10.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#BC8F8F";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor11.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#80f032e6";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor12.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#B3C95A";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					Button underline = (Button) findViewById(R.id.underline);
					Button bold = (Button) findViewById(R.id.bold);

					underline.setPaintFlags(underline.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

					underline.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								// "U" and "B" are tags, not colours; onBindViewHolder turns them
								// into underline and bold instead of a background.
								highlightTag = "U";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					bold.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "B";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			int iteration;
			try {
				// rowCount sets the ad interval. A non-numeric value throws out of
				// onBindViewHolder uncaught; null means no ads.
				String bannerInterval = MiddlewareInterface.rowCount;
				if (bannerInterval != null) {
					iteration = Integer.parseInt(bannerInterval);
				} else {
					iteration = 0;
				}
			} catch (NumberFormatException e) {
				throw new RuntimeException(e);
			}

			if (iteration != 0) {
				// Rows are counted from 1, so with an interval of 5 the ad branch runs for
				// positions 4, 9, 14 and so on.
				int currentNumber = position + 1;

				if (currentNumber % iteration == 0 && !MiddlewareInterface.bAdFree && MiddlewareInterface.isOnline(context)) {
					if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
						// The row's ad container is hidden before the ad call; whether it appears
						// again depends on showGoogleAd or showFbAd.
						holder.rowLayout.setVisibility(View.GONE);
						middleware.showGoogleAd(context, holder.rowLayout, MiddlewareInterface.googleBannerAd, MiddlewareInterface.listAdType);
					} else if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("2")) {
						holder.rowLayout.setVisibility(View.GONE);
						middleware.showFbAd(context, holder.rowLayout, MiddlewareInterface.fbBannerAd, MiddlewareInterface.listAdType);
					} else {
						holder.rowLayout.setVisibility(View.GONE);
					}

				} else {
					holder.rowLayout.setVisibility(View.GONE);
				}
			}

			String str1[] = new String[verseLabelList.size()];
			// verseLabelList holds the "Version" values, giving the number shown in front of each
			// verse.
			String str2[] = verseLabelList.toArray(str1);
			bookNames = new String[items.size()];
			bookNames = items.toArray(bookNames);
			String verse = bookNames[position];
			try {
				holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (MiddlewareInterface.Font_color == 1) {
				holder.verseText.setTextColor(Color.parseColor("#FFFFFF"));
			} else if (MiddlewareInterface.Font_color == 0) {
				holder.verseText.setTextColor(Color.parseColor("#000000"));

			}


			try {
				if (MiddlewareInterface.Font_color == 1) {
					holder.itemLayout.setBackgroundColor(Color.parseColor("#000000"));

				} else if (MiddlewareInterface.Font_color == 0) {
					holder.itemLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));


				}

				// A verse whose text is among the bookmarked texts gets the bookmark icon and a
				// fixed pink text colour. The icon tint differs between mode 1 and the other
				// modes.
				if (selectedVerseTexts.contains(verse)) {

					holder.bookmarkIcon.setVisibility(View.VISIBLE);
					if (MiddlewareInterface.Font_color == 1) {
						holder.bookmarkIcon.setColorFilter(Color.GRAY);
						holder.verseText.setTextColor(Color.parseColor("#FC5CBF"));
					} else {
						holder.bookmarkIcon.setColorFilter(ContextCompat.getColor(context, R.color.error_message));
						holder.verseText.setTextColor(Color.parseColor("#FC5CBF"));
					}
				} else {
					holder.bookmarkIcon.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			String rowText = str2[position] + " " + verse;
			Spannable spannable = new SpannableString(rowText);

			try {
				ArrayList<String> texts = new ArrayList<>();
				ArrayList<String> label = new ArrayList<>();
				// Each highlight entry is [text, tag, book, chapter]. Only entries for lIntBookId
				// and this page's chapterNumber are kept.
				for (int i = 0; i < highlights.size(); i++) {
					// only the highlights stored for this page's book and chapter
					if (highlights.get(i).get(2).equals(lIntBookId + "") && highlights.get(i).get(3).equals(chapterNumber + "")) {
						texts.add(highlights.get(i).get(0));
						label.add(highlights.get(i).get(1));
					}
				}

				// apply the stored highlight, bold or underline of this verse
				final String currentParagraph = ((position + 1) + " " + verse).trim();

				for (int i = 0; i < texts.size(); i++) {
					String chapter2 = texts.get(i).replaceAll("\\n", "");

					String currentText = chapter2;
					String currentParagraphTxt = currentParagraph;

					currentText = currentText.trim();
					currentText = currentText.replace(" ", "");
					currentText = currentText.replace("  ", "");
					currentText = currentText.replace("   ", "");
					currentText = currentText.replace("    ", "");
					currentParagraphTxt = currentParagraphTxt.replace(" ", "");
					currentParagraphTxt = currentParagraphTxt.replace("  ", "");
					currentParagraphTxt = currentParagraphTxt.replace("   ", "");
					currentParagraphTxt = currentParagraphTxt.replace("    ", "");
					if (currentText.trim().contains(currentParagraphTxt.trim())) {
						String cd = label.get(i);

						if (cd.equalsIgnoreCase("B")) {
							holder.verseText.setTypeface(null, Typeface.BOLD);
						} else if (cd.equalsIgnoreCase("U")) {
							holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
						} else {
							int positionColor = 0;

							pinkHighlightColor = "#c15a5a";
							yellowHighlightColor = "#c7a806";
							amberHighlightColor = "#c77e38";
							orangeHighlightColor = "#bd5636";
							lavenderHighlightColor = "#676792";
							dustyRoseHighlightColor = "#855555";
							blueHighlightColor = "#2e4049";
							skyHighlightColor = "#5f78a1";
							purpleHighlightColor = "#895686";
							rosePinkHighlightColor = "#5c3333";
							tanHighlightColor = "#74583a";
							oliveHighlightColor = "#73813e";

							// In mode 0 the stored tag itself is parsed as the background colour.
							// Other modes map each light tag to its darker partner below, and an
							// unknown tag becomes 0, a transparent background.
							if (MiddlewareInterface.Font_color == 0) {
								positionColor = Color.parseColor(cd);
								spannable.setSpan(new ColoredUnderlineSpan(Color.WHITE), 0, rowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								// darker variants of the highlight colours for the dark theme
								spannable.setSpan(new ColoredUnderlineSpan(Color.BLACK), 0, rowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								switch (cd) {
									case "#FFC1C1":
										positionColor = Color.parseColor(pinkHighlightColor);
										break;
									case "#FF8C69":
										positionColor = Color.parseColor(orangeHighlightColor);
										break;
									case "#6fb2e2":
										positionColor = Color.parseColor(blueHighlightColor);
										break;
									case "#ffbdd4":
										positionColor = Color.parseColor(rosePinkHighlightColor);
										break;
									case "#EEDC82":
										positionColor = Color.parseColor(yellowHighlightColor);
										break;
									case "#c1c1ee":
										positionColor = Color.parseColor(lavenderHighlightColor);
										break;
									case "#c2d0e7":
										positionColor = Color.parseColor(skyHighlightColor);
										break;
									case "#ceb599":
										positionColor = Color.parseColor(tanHighlightColor);
										break;
									case "#FFA54F":
										positionColor = Color.parseColor(amberHighlightColor);
										break;
									case "#BC8F8F":
										positionColor = Color.parseColor(dustyRoseHighlightColor);
										break;
									case "#80f032e6":
										positionColor = Color.parseColor(purpleHighlightColor);
										break;
									case "#B3C95A":
										positionColor = Color.parseColor(oliveHighlightColor);
										break;
									default:
										positionColor = 0;
										break;
								}
							}
							spannable.setSpan(new BackgroundColorSpan(positionColor), 0, rowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);

			holder.verseText.setText(spannable);
			// Rows in the action selection are underlined and coloured orange. In mode 0 their
			// background becomes white. In other modes it becomes white only when a stored
			// highlight text equals the row text plus a newline.
			if ((selectedVerse3 != position) && (mSelectedItemsIds.get(position))) {
				holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				holder.verseText.setTextColor(Color.parseColor("#f08023"));
				if (MiddlewareInterface.Font_color == 0) {
					spannable.setSpan(new BackgroundColorSpan(Color.WHITE), 0, rowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					ArrayList<String> texts = new ArrayList<>();
					ArrayList<String> label = new ArrayList<>();
					try {
						ArrayList<ArrayList<String>> highLight = db.getHighLight();
						for (int ii = 0; ii < highLight.size(); ii++) {
							texts.add(highLight.get(ii).get(0));
							label.add(highLight.get(ii).get(1));
						}
						String highlightText = spannable + "\n";
						for (int ii = 0; ii < texts.size(); ii++) {
							if (texts.get(ii).replace("  ", " ").equalsIgnoreCase(highlightText)) {
								spannable.setSpan(new BackgroundColorSpan(Color.WHITE), 0, rowText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
			// Rows in the background selection get a fixed shaded background and black text; if
			// they are also action-selected, the underline and orange text are re-applied.
			if ((selectedVerse3 != position) && (selectedItems.get(position))) {

				holder.itemLayout.setBackgroundColor(Color.parseColor("#DED5CE"));
				holder.verseText.setTextColor(Color.parseColor("#000000"));

				if (mSelectedItemsIds.get(position)) {
					holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					holder.verseText.setTextColor(Color.parseColor("#f08023"));

				}
			}

			try {
				// Setting the text again applies spans added after the first setText, such as the
				// selection background.
				holder.verseText.setText(spannable);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            ViewHolder lobjHolder = null;
            try {
                final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.verselayout, parent, false);
                lobjHolder = new ViewHolder(view);
                lobjHolder.itemLayout = (RelativeLayout) view.findViewById(R.id.badapterlayout);
                lobjHolder.verseText = (TextView) view.findViewById(R.id.Versetxt);

                // fontstyle chooses the verse typeface; an unknown name falls back to MyriadPro.
                // When fontstyle is null, the layout's own typeface is kept.
                if (MiddlewareInterface.fontstyle != null) {
                    if (MiddlewareInterface.fontstyle.equalsIgnoreCase("defaultfont"))
                        lobjHolder.verseText.setTypeface(MiddlewareInterface.tf_MyriadPro);
                    else if (MiddlewareInterface.fontstyle.equalsIgnoreCase("Playfair"))
                        lobjHolder.verseText.setTypeface(MiddlewareInterface.PlayfairDisplay_Regular);
                    else if (MiddlewareInterface.fontstyle.equalsIgnoreCase("Lobster"))
                        lobjHolder.verseText.setTypeface(MiddlewareInterface.Lobster);
                    else if (MiddlewareInterface.fontstyle.equalsIgnoreCase("robotosans"))
                        lobjHolder.verseText.setTypeface(MiddlewareInterface.RobotoSlab);
                    else if (MiddlewareInterface.fontstyle.equalsIgnoreCase("gentium"))
                        lobjHolder.verseText.setTypeface(MiddlewareInterface.GenBasR);
                    else
                        lobjHolder.verseText.setTypeface(MiddlewareInterface.tf_MyriadPro);
                }

                lobjHolder.bookmarkIcon = (ImageView) view.findViewById(R.id.bookmarkimg);
                lobjHolder.rowLayout = (LinearLayout) view.findViewById(R.id.linear_ad);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return lobjHolder;
        }

        /**
         * shareText is the Select_verse output "Version  text\n", and bookNameChapterno is
         * BooknameS output "name~chapter~verse". The screen gets "name chapter:verse" together
         * with the verse number.
         */
        public void openImgShare(String shareText, String bookNameChapterno, int selectedVerse) {
            try {
                if (lIntVerse != -1) {
                    selectedVerse = lIntVerse;
                }
                // Drops the "<verse>  " prefix Select_verse puts before the text. An empty string
                // throws here and nothing is shared.
                String myreaplced = shareText.substring(shareText.indexOf("  ") + 2);
                String bookNameChapter[] = bookNameChapterno.split("~");
                // For example, "<name>~3~x" with selectedVerse 5 becomes "<name> 3:5"; the third
                // part of the BooknameS string is not used.
                String bookVerse = bookNameChapter[0] + " " + bookNameChapter[1] + ":" + selectedVerse;

                Intent i = new Intent(getBaseContext(), ImageOptionActivity.class);
                Bundle b = new Bundle();
                b.putString("text", myreaplced);
                b.putString("bookV", bookVerse);
                b.putInt("book", lIntBookId);
                // lIntchapter was just set by the Select_verse call made before openImgShare, so
                // it matches this page.
                b.putInt("chapter", lIntchapter);
                b.putInt("verse", selectedVerse);
                i.putExtras(b);
                startActivityForResult(i, 1);
                overridePendingTransition(R.anim.zoom_in, 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Only the background selection is reset; mSelectedItemsIds keeps the action selection.
         */
        public void removeSelectionbg() {
            try {

                // remove selection background
                selectedItems = new SparseBooleanArray();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @SuppressLint("StringFormatMatches")
        public void setSelection(int lineNumber) {
            try {

                toggleSelection(lineNumber);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Adds or removes the row in the action selection and redraws just that row.
         */
        public void toggleSelection(int lineNumber) {
            if (mSelectedItemsIds.get(lineNumber, false))
                mSelectedItemsIds.delete(lineNumber);
            else {
                mSelectedItemsIds.put(lineNumber, true);
            }
            notifyItemChanged(lineNumber);
        }
}

	/**
	 * Supplies one page per chapter. Each page queries its own verses in instantiateItem and gets
	 * a new RecyclerViewAdapter, which also becomes the static v_adapter. The lists passed to the
	 * constructor only feed bookmark, highlight and note marking.
	 */
	public class BibleDetailViewpagerAdapter extends PagerAdapter {
		ArrayList<String> verseTexts = new ArrayList<String>();
		ArrayList<String> versionTexts = new ArrayList<String>();
		private ArrayList<String> bookMarkList;
		private Context mContext;
		private LayoutInflater mLayoutInflater;
		private int totalCount;
		int scrollToVerse;
		int fontMode;
		SparseBooleanArray checkedItems = null;
		ArrayList<ArrayList<String>> highlights = null;
		ArrayList<String> verseNotes = null;

		Animation openAnimation;
		Animation closeAnimation;

		public BibleDetailViewpagerAdapter(Context context, int totalCount,
				ArrayList<?> verseTexts,
				ArrayList<?> versionTexts,
				ArrayList<String> bookMarkList, int fontMode, int position,
				int scrollTo, ArrayList<ArrayList<String>> highLightShade,
				ArrayList<String> verseNotes) {
			try {
				this.mContext = context;
				this.totalCount = totalCount;
				this.bookMarkList = bookMarkList;
				this.fontMode = fontMode;
				// The position argument goes into the activity's highlightPosition field, so
				// building any adapter changes which row pages will highlight.
				highlightPosition = position;
				this.scrollToVerse = scrollTo;
				this.highlights = highLightShade;
				this.verseNotes = verseNotes;
				this.mLayoutInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				openAnimation = AnimationUtils.loadAnimation(mContext,
						R.anim.fab_open);
				closeAnimation = AnimationUtils.loadAnimation(mContext,
						R.anim.fab_close);
				// The verse lists passed in are dropped; instantiateItem reloads both lists for
				// each page.
				this.verseTexts = new ArrayList<>();
				this.versionTexts = new ArrayList<>();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		class ViewHolder {
			RecyclerView recyclerView;
		}

		/**
		 * Converts dp to pixels and rounds to nearest. For example, 10 dp at density 2.0 gives
		 * 20.5, cast to 20.
		 */
		public int Dp(int dp) {
			float density = getResources().getDisplayMetrics().density;
			return (int) (dp * density + 0.5f);
		}

		@Override
		public int getCount() {
			try {
				return this.totalCount;
			} catch (Exception e) {
				return 0;
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page. Setting the
			// same adapter again likewise rebuilds them, which the many rebuild calls rely on.
			return POSITION_NONE;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {

				View itemView = this.mLayoutInflater.inflate(
						R.layout.bibledetail_viewpager_adapter, container,
						false);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.recyclerView = (RecyclerView) itemView
						.findViewById(R.id.listView);
				itemView.setTag(viewHolder);
				checkedItems = null;
				int indexPosition = position + 1;
				// Page position 0 is chapter 1. The cursor is closed once both lists are filled.
				Cursor cursor = db.getBible(lIntBookId, indexPosition, -1);
				this.verseTexts = new ArrayList<String>();
				this.versionTexts = new ArrayList<String>();
				if (cursor.moveToFirst()) {
					do {
						String verseText = cursor.getString(cursor
								.getColumnIndex("rsv")).replace("<br>", "");
						this.verseTexts.add(verseText);
						String versionText = cursor.getString(cursor
								.getColumnIndex("Version")).replace("<br>", "");
						this.versionTexts.add(versionText);
					} while (cursor.moveToNext());
				}
				cursor.close();

				// Building a page shows the menu button and closes the floating menu. This also
				// leaves closeAnim on the notes button, which row taps check.
				mMenu_option.setVisibility(View.VISIBLE);
				mMenu_option.startAnimation(openAnimation);
				mMenu_option.setClickable(true);

				CloseButtons();

				if (viewPager != null)
					viewPager.setEnabled(false);
				if (MiddlewareInterface.Font_color == 1)
					viewHolder.recyclerView.setBackgroundColor(Color
							.parseColor("#000000"));
				else if (MiddlewareInterface.Font_color == 0)
					viewHolder.recyclerView.setBackgroundColor(Color
							.parseColor("#FFFFFF"));

				viewHolder.recyclerView
						.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(
								BibleDetailActivity.this
										.getApplicationContext()));

				v_adapter = new RecyclerViewAdapter(
						mContext, this.verseTexts, this.bookMarkList,
						this.versionTexts, indexPosition, this.fontMode,
						BibleDetailActivity.this.highlightPosition,
						viewHolder.recyclerView, this.scrollToVerse,
						v_adapter, this.highlights, this.verseNotes);
				viewHolder.recyclerView.setAdapter(v_adapter);
				SharedPreferences sharedPref;
				sharedPref = PreferenceManager
						.getDefaultSharedPreferences(BibleDetailActivity.this);
				// The scroll-to-verse step runs once per adapter, and only on the page whose
				// position equals the saved "pagerLastPosition". scrollToVerse is then set to 0.
				if (sharedPref.getInt("pagerLastPosition", 0) == position) {
					try {
						if (this.scrollToVerse == 1) {
							v_adapter
									.highlightposition(highlightPosition);

							viewHolder.recyclerView
							.smoothScrollToPosition(highlightPosition);
							this.scrollToVerse = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// In verse-of-the-day mode the first page built selects and scrolls to
				// highlightPosition, then clears scrollPending so later pages skip this.
				if (!scrollPending)
					;
				else
					try {
						v_adapter.removeSelectionbg();
						v_adapter.highlightposition(highlightPosition);
						v_adapter.notifyDataSetChanged();
						viewHolder.recyclerView
								.smoothScrollToPosition(highlightPosition);
						scrollPending = false;
					} catch (Exception e) {
						e.printStackTrace();
					}

				container.addView(itemView);
				return itemView;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return container;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		/**
		 * Same closing work as CloseButtons, using this adapter's own close animation, and it also
		 * hides audioToggle2. It does not change buttonsOpen.
		 */
		private void closeexpanded() {
			try {

				mActionButtonNotes.startAnimation(closeAnimation);
				mActionButtonNotesn.startAnimation(closeAnimation);
				mActionButtonCopy.startAnimation(closeAnimation);
				mActionButtonCopyn.startAnimation(closeAnimation);
				mActionButtonShare.startAnimation(closeAnimation);
				mActionButtonSharen.startAnimation(closeAnimation);

				mActionButtonBmark.startAnimation(closeAnimation);
				mActionButtonBmarkn.startAnimation(closeAnimation);
				mActionButtonMore.startAnimation(closeAnimation);
				mActionButtonMoren.startAnimation(closeAnimation);
				gotoAudiobtn.startAnimation(closeAnimation);
				gotoaudio_txt.startAnimation(closeAnimation);
				chapterbk_txt.startAnimation(closeAnimation);
				bookmarkchpaterbtn.startAnimation(closeAnimation);
				audioToggle2.startAnimation(closeAnimation);
				audio_layout.setVisibility(View.GONE);
				chapterbk_layout.setVisibility(View.GONE);
				notes_layout.setVisibility(View.GONE);
				bmark_layout.setVisibility(View.GONE);
				share_layout.setVisibility(View.GONE);
				copy_layout.setVisibility(View.GONE);
				more_layout.setVisibility(View.GONE);
				mActionButtonNotes.setClickable(false);
				mActionButtonNotesn.setClickable(false);
				mActionButtonCopy.setClickable(false);
				mActionButtonCopyn.setClickable(false);
				mActionButtonShare.setClickable(false);
				mActionButtonSharen.setClickable(false);

				mActionButtonBmark.setClickable(false);
				mActionButtonBmarkn.setClickable(false);
				mActionButtonMoren.setClickable(false);
				mActionButtonMore.setClickable(false);
				gotoAudiobtn.setClickable(false);
				gotoaudio_txt.setClickable(false);
				chapterbk_txt.setClickable(false);
				bookmarkchpaterbtn.setClickable(false);
				audioToggle2.setClickable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * On "Added to Bookmark" or "Error" the pager is rebuilt at the same item. The "Error"
		 * branch ends by calling itself with "null", which matches neither test, so the recursion
		 * stops after that call, which re-enables the controls and closes the menu.
		 */
		private void reloadBookmarkChapter(String res) {
			try {

				Cursor cursorTable = null;
				Cursor cursor = null;
				List<Cursor> bookMarkSAllChapters = db.getBookMarks();
				try {
					for (int p = 0; p < bookMarkSAllChapters.size(); p++) {
						cursor = bookMarkSAllChapters.get(p);
						if (cursor.moveToFirst()) {
							do {
								String verse = cursor.getString(cursor
										.getColumnIndex("rsv")).replace("<br>",
										"");
								bookmarkTexts.add(verse);
							} while (cursor.moveToNext());
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					/* loading chapter bookmarks */

					ArrayList<ArrayList<String>> getAll = db
							.getBookMarkChapter();
					for (int k = 0; k < getAll.size(); k++) {

						int iBookId = Integer
								.parseInt(getAll.get(k).get(0));
						int iChapterId = Integer.parseInt(getAll.get(k).get(1));

						cursorTable = db.getBible(iBookId, iChapterId, -1);
						if (cursorTable.moveToFirst()) {

							do {
								String verse = cursorTable
										.getString(cursorTable
												.getColumnIndex("rsv"));
								bookmarkTexts.add(verse);

							} while (cursorTable.moveToNext());
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (res.equalsIgnoreCase("Added to Bookmark")
							&& viewPager != null) {
						int currentPage;

						Cursor cursor1 = db.getChapter(lIntBookId);

						int count = cursor1.getCount();

						ArrayList<ArrayList<String>> verseTexts = new ArrayList<ArrayList<String>>();
						ArrayList<ArrayList<String>> versionTexts = new ArrayList<ArrayList<String>>();
						currentPage = viewPager.getCurrentItem();
						try {
							SharedPreferences sharedPref;
							sharedPref = PreferenceManager
									.getDefaultSharedPreferences(BibleDetailActivity.this);
							SharedPreferences.Editor editor = sharedPref.edit();
							editor.putInt("biblespos", -1);
							editor.commit();
						} catch (Exception e) {
							e.printStackTrace();
						}
						ArrayList<ArrayList<String>> highLight = null;
						try {
							highLight = db.getHighLight();
						} catch (Exception e) {
							e.printStackTrace();
						}

						ArrayList<String> verseNotes = null;
						try {
							verseNotes = new ArrayList<String>();
							ArrayList<String> notes = db.getVerseNotes();
							for (int k = 0; k < notes.size(); k++) {
								if (notes.get(k) != null) {
									String arrNotes[] = notes.get(k)
											.split("~");
									cursorTable = db.getBible(
											Integer.parseInt(arrNotes[0]),
											Integer.parseInt(arrNotes[1]),
											Integer.parseInt(arrNotes[2]));
									if (cursorTable.moveToFirst())
										do {
											String verse = cursorTable
													.getString(cursorTable
															.getColumnIndex("rsv"));
											verseNotes.add(verse);
										} while (cursorTable.moveToNext());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						viewPagerAdapter = new BibleDetailViewpagerAdapter(
								BibleDetailActivity.this, count, verseTexts,
								versionTexts, bookmarkTexts, -1, -1, 0,
								highLight, verseNotes);
						viewPager.setAdapter(viewPagerAdapter);
						viewPager.setCurrentItem(currentPage);
					} else if (res.equalsIgnoreCase("Error")) {
						try {
							if (viewPager != null) {
								int currentPage;

								Cursor cursor1 = db.getChapter(lIntBookId);

								int count = cursor1.getCount();

								ArrayList<ArrayList<String>> verseTexts = new ArrayList<ArrayList<String>>();
								ArrayList<ArrayList<String>> versionTexts = new ArrayList<ArrayList<String>>();
								currentPage = viewPager.getCurrentItem();
								try {
									SharedPreferences sharedPref;
									sharedPref = PreferenceManager
											.getDefaultSharedPreferences(BibleDetailActivity.this);
									SharedPreferences.Editor editor = sharedPref
											.edit();
									editor.putInt("biblespos", -1);
									editor.commit();
								} catch (Exception e) {
									e.printStackTrace();
								}
								ArrayList<ArrayList<String>> highLight = null;
								try {
									highLight = db.getHighLight();
								} catch (Exception e) {
									e.printStackTrace();
								}

								ArrayList<String> verseNotes = null;
								try {
									verseNotes = new ArrayList<String>();
									ArrayList<String> notes = db.getVerseNotes();
									for (int k = 0; k < notes.size(); k++) {
										if (notes.get(k) != null) {
											String arrNotes[] = notes.get(k)
													.split("~");
											cursorTable = db.getBible(
													Integer.parseInt(arrNotes[0]),
													Integer.parseInt(arrNotes[1]),
													Integer.parseInt(arrNotes[2]));
											if (cursorTable != null
													&& cursorTable.moveToFirst())
												do {
													String verse = cursorTable
															.getString(cursorTable
																	.getColumnIndex("rsv"));
													verseNotes.add(verse);
												} while (cursorTable
														.moveToNext());
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								viewPagerAdapter = new BibleDetailViewpagerAdapter(
										BibleDetailActivity.this, count,
										verseTexts, versionTexts,
										bookmarkTexts, -1, -1, 0, highLight,
										verseNotes);
								viewPager.setAdapter(viewPagerAdapter);
								viewPager.setCurrentItem(currentPage);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (viewPager != null) {
							int currentPage;
							currentPage = viewPager.getCurrentItem();
							viewPager.setAdapter(viewPagerAdapter);
							viewPager.setCurrentItem(currentPage);
						}
						reloadBookmarkChapter("null");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					chapterSpinner.setEnabled(true);
					bookSpinner.setEnabled(true);
					drawerList2.setEnabled(true);
					bookButton.setEnabled(true);
					bottomLayout.setEnabled(true);
					toolbarLayout.setEnabled(true);
					arrowImage.setEnabled(true);
					buttonsOpen = false;
					CloseButtons();
					if (viewPager != null)
						viewPager.setEnabled(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Shows the ad container when a banner loads or opens its screen, and hides it on failure,
	 * interaction, dismissal or leaving the app.
	 */
	class AdBannerListener implements IMBannerListener {
		BibleDetailActivity activity;

		@Override
		public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
			activity.adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
			activity.adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onBannerRequestSucceeded(IMBanner arg0) {
			activity.adContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onDismissBannerScreen(IMBanner arg0) {
			activity.adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onLeaveApplication(IMBanner arg0) {
			activity.adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onShowBannerScreen(IMBanner arg0) {
			activity.adContainer.setVisibility(View.VISIBLE);
		}
	}
}
