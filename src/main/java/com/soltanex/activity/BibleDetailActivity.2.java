package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Reading screen for one book: chapters are pages of the ViewPager, with a text-to-speech toggle,
 * verse action buttons and an ad banner. It implements TextToSpeech.OnInitListener so it can
 * receive the engine's init callback.
 */
@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

    CustomSpinner bookSpinner;

    CustomSpinner chapterSpinner;

    ImageView arrowImage;

    RelativeLayout footerLayout;


    View bottomPanel;

    RelativeLayout toolbarLayout;

    int sdkVersion;


    /**
     * Static, so it is shared by every instance of this screen. The page-turn handlers call it to
     * clear the verse highlight.
     */
    public static RecyclerViewAdapter v_adapter;

    RelativeLayout bottomLayout;


    private RelativeLayout bmark_layout;
    private RelativeLayout copy_layout;
    private RelativeLayout share_layout;
    private RelativeLayout more_layout;
    private RelativeLayout notes_layout;
    private RelativeLayout audio_layout;
    private RelativeLayout chapter_layout_option;
    private RelativeLayout chapterbk_layout;

    Button bookButton;

    RecyclerView chapterRecycler;

    /**
     * Book id is 1-based, matching the Book string array plus one. All three ids hold -1 until the
     * intent supplies a book.
     */
    private int lIntBookId, lIntchapter, lIntVerse;

    LinearLayout adContainer;
    Toolbar toolbar;

    RelativeLayout coordinatorLayout;
    View inflatedVerseLayout;

    public int count;

    Button extraButton;

    AdView adView;

    ViewPager viewPager;
    Animation fabOpenAnim;
    Animation closeAnim;

    String[] bookNames;

    int bookspinnerPos;

    private DataBaseHelper db;
    private Cursor gcursor_chapter;

    /**
     * Static, so it keeps the last chapter shown across instances. It is 1-based, like intBpos.
     */
    static int currentChapter;
    ArrayList<String> chapterNames;
    int verseOfDayMode;

    /**
     * A boxed Boolean that is unboxed in the if at 284, so it must be set before that line runs.
     */
    Boolean scrollPending;

    public int chapterEnd;
    ArrayList<String> verseTexts;
    ArrayList<String> bookmarkTexts;

    BibleDetailViewpagerAdapter viewPagerAdapter;

    int layoutMode;
    public int lIntflag;
    TextToSpeech tts;
    ToggleButton playToggle;
    ToggleButton ttsPlayToggle;
    ToggleButton audioToggle;

    ImageView audioCloseButton;
    ImageView audioHomeBackButton;
    ImageView audioBackButton;
    Button audioTitleButton;
    ListView drawerList2;
    ImageView nextButton;
    ImageView prevButton;

    private Animation animShow, animHide;

    private FloatingActionButton mActionButtonNotes, mActionButtonCopy, mActionButtonMore, mActionButtonShare, mActionButtonBmark;
    private FloatingActionButton mMenu_option;
    private FloatingActionButton gotoAudiobtn;
    private TextView gotoaudio_txt, chapterbk_txt;
    private FloatingActionButton bookmarkchpaterbtn;
    private TextView mActionButtonNotesn, mActionButtonCopyn, mActionButtonMoren, mActionButtonSharen, mActionButtonBmarkn;

    // Sets up the ad banner, views, colours, spinners and listeners of the reading screen.
    private void OncreateItems() {
        // This try is separate so that a failing ad network call does not skip the rest of the
        // screen setup.
        try {
            adContainer = (LinearLayout) findViewById(R.id.linear_ad);


            // A provider code of "1" selects the Google banner. Any other value, including an
            // unexpected one, falls through to the Facebook banner.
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

            bookTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent bibleIntent = new Intent(BibleDetailActivity.this,
                                AllBooksChapterVerse.class);
                        Bundle b = new Bundle();
                        // The pager index is 0-based, so "chap" and "pagerLastPosition" carry the
                        // same 0-based value. For example, page 0 is chapter 1.
                        int chapterNumber = viewPager.getCurrentItem();
                        int bookId = lIntBookId;
                        // Flag 1 marks a tap on the book label; the chapter label at 198 sends 2.
                        // Both use request code 1, so the flag is the only thing that tells the
                        // two taps apart.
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
            toolbar = (Toolbar) findViewById(com.firebase.ui.auth.R.id.toolbar);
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

            // A horizontal strip, so chapters scroll sideways.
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
            lIntBookId = -1;
            lIntchapter = -1;
            lIntVerse = -1;

            // If the helper throws, db stays null. The getChapter call at 306 then fails inside
            // its own try, and gcursor_chapter stays null.
            try {
                db = new DataBaseHelper(this);
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Intent extras are read only when no instance was retained across a configuration
            // change. Otherwise intbookh stays -1 and the book block at 300 is skipped.
            final Object data = getLastCustomNonConfigurationInstance();

            try {
                // Defaults to false when the extra is absent.
                scrollPending = getIntent().getBooleanExtra("verseofday_check", false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            int intbookh = -1;
            int intBpos = 0;
            if (data == null) {
                String strbid = "0";
                try {
                    // "Bindex" arrives as a string. A missing or non-numeric value makes parseInt
                    // throw, and intbookh then stays -1.
                    strbid = getIntent().getExtras().getString("Bindex");
                    intbookh = Integer.parseInt(strbid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (scrollPending) {
                    // "flag_verse" is 1-based and lIntflag is 0-based. For example, flag_verse 5
                    // gives lIntflag 4.
                    int lIntBookIDINT = getIntent().getExtras().getInt("flag_verse");
                    this.lIntflag = (lIntBookIDINT - 1);
                    verseOfDayMode = 1;
                } else {
                    lIntflag = getIntent().getExtras().getInt("flag", -1);
                }

                // Defaults to chapter 1 when "Bspos" is absent.
                intBpos = getIntent().getExtras().getInt("Bspos", 1);
            }
            this.bookNames = getResources().getStringArray(
                    R.array.Book);

            // Chapters are 1-based, so 0 or a negative value is raised to 1.
            if (intBpos < 1)
                intBpos = 1;

            // Only a positive book id loads that book's chapters and creates the text lists.
            if (intbookh > 0) {

                this.bookspinnerPos = intBpos;
                this.lIntBookId = intbookh;

                try {
                    gcursor_chapter = db.getChapter(intbookh);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Runs after lIntBookId and bookspinnerPos are set, and before the lists are
                // created.
                setPreference();
                this.verseTexts = new ArrayList<>();
                this.chapterNames = new ArrayList<>();
                this.bookmarkTexts = new ArrayList<>();

            }


            try {
                // 1 applies the night colours and 0 the day colours. Any other value leaves the
                // button and strip with their layout defaults.
                if (MiddlewareInterface.Font_color == 1) {
                    // This is a fallback colour. It is replaced by the state list below when that
                    // list parses.
                    bookButton.setTextColor(ContextCompat.getColor(this, R.color.white));
                    try {
                        // setBackground exists only from API 16 (Jelly Bean). Older devices need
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
                        xrp = getResources().getXml(R.color.txtnight_selector);
                        final ColorStateList csl = ColorStateList.createFromXml(getResources(), xrp);
                        bookButton.setTextColor(csl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // In night mode the chapter strip is white. The day branch at 352 uses the
                    // dark colour.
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

            coverImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    try {
                        Intent intent = new Intent();

                        // Finishes with result code 111 and an empty intent. The caller can tell
                        // this close apart from a normal back press by that code.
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
            if (playToggle != null) {
                playToggle
                        .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                            private void NotificationCancel() {
                                try {
                                    NotificationManager notifManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    // Cancels only the notification posted with id 1.
                                    notifManager.cancel(1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onCheckedChanged(
                                    CompoundButton buttonView,
                                    boolean isChecked) {
                                // While speech is playing, any change to the toggle is pushed back
                                // to unchecked. tts.stop is not called on this path. Re-entering
                                // the listener stops after one pass, because setChecked(false) on
                                // an unchecked button does not fire it again.
                                if (tts.isSpeaking()) {
                                    playToggle.setChecked(false);
                                } else {
                                    try {
                                        if (isChecked) {

                                            // Before playback starts, an open verse action panel
                                            // is closed and the normal verse layout is shown
                                            // again.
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
                                                    // ttsplaylist takes a 1-based chapter. Pager item 0
                                                    // is chapter 1.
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

                                            // There is nothing to stop if the engine was never
                                            // created.
                                            if (tts == null)
                                                return;

                                            try {

                                                tts.stop();
                                                // The button is already unchecked here, so this call
                                                // does not fire the listener again.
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
            // This requires lIntBookId of 1 or more. bookNames is 0-based, so book 1 is entry 0.
            // For example, book 3 at chapter 2 shows as bookNames[2] + " 2". A book id of -1
            // throws, and the outer catch then skips every step below.
            bookButton.setText(bookNames[lIntBookId - 1] + " " + intBpos);


            // Set before the chapter spinner is filled, which reads it.
            currentChapter = intBpos;
            addItemsOnSpinner_chapter(intBpos);
            nextButton = (ImageView) findViewById(R.id.next);
            prevButton = (ImageView) findViewById(R.id.prev);

            bottomLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {

                        if (viewPagerAdapter != null) {
                            if (viewPager != null) {
                                int chapter = viewPager.getCurrentItem();

                                // On page 0 this asks for page -1. ViewPager clamps out-of-range
                                // items, so the first page simply stays.
                                if (chapter >= 0) {
                                    viewPager.setCurrentItem(chapter - 1);
                                    // Turning the page drops any verse selection highlight.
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

            toolbarLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (viewPagerAdapter != null) {
                            int chapterEnds = viewPagerAdapter.getCount();
                            if (viewPager != null) {
                                int chapter = viewPager.getCurrentItem();

                                // ViewPager clamps a request past the last page to the last page.
                                // Requesting the page after the last one therefore stays on it.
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
                    // Opening the chapter dialog also requests a fresh banner ad.
                    RefreshAds();

                }

                private void RefreshAds() {
                    try {
                        // Ad-free users never trigger a new ad request.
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

}
