/*
 * Lets the user pick a book, chapter and verse across three swipeable tabs, then hands the choice
 * back to the calling activity through a result. onCreate reads the caller's book, chapter, tab
 * flag and pager position from the intent extras and converts them to the indexing this screen
 * uses. It then fills shared static fields (current book, chapter, chapter count, verse labels and
 * header views) and builds the pager, tabs and banner ad. The pager position is kept in default
 * SharedPreferences under pagerLastPosition: the exits that set result 1 leave it there for the
 * caller, while the cancel and toolbar buttons finish with no result.
 */
package com.soltanex.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.Fragment.BookFragment;
import com.soltanex.Fragment.ChapterFragment;
import com.soltanex.Fragment.VerseFragment;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AllBooksChapterVerse extends AppCompatActivity {

    private Toolbar toolbar;
    /**
     * Static fields hold one value per process, shared by every instance and readable from other
     * classes without a reference to the activity. bookNo is the one-based book number passed to
     * database queries, bookCrntPos the zero-based index into the Book name array, and chapNo the
     * one-based chapter. Only verseNo has an initializer, -1 meaning no verse chosen; the others
     * start at 0.
     */
    public static int bookNo, bookCrntPos, chapNo, verseNo = -1;
    private TabLayout tabLayout;
    /**
     * Static so the header text can be changed outside onCreate; bookTV is bound in onCreate and
     * reworded in onPageSelected as tabs change.
     */
    public static TextView level_tv, bookTV, chapTV;
    String[] bookNames;
    private ViewPager viewPager;
    ViewPagerAdapter viewPagerAdapter;
    /**
     * chapCount is the row count of the chapter query for bookNo. listVerse holds the labels "1"
     * to n, one per row the verse query returned for the current chapter, and is empty when that
     * query returns no rows.
     */
    public static int chapCount;
    public static ArrayList<String> listVerse;
    private AdBannerListener adBannerListener;
    LinearLayout adContainer;
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    DataBaseHelper dataBaseHelper;
    RelativeLayout cancelLayout,actionBarLayout;

    /**
     * Returns at once for ad-free users; any exception while reading the banner settings is
     * swallowed, so a tab change never fails here.
     */
    private void RefreshAds() {

        try {
            if (MiddlewareInterface.bAdFree)
                return;

            if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
                new AdRequest.Builder();
            } else {
                new AdRequest.Builder();
            }
        } catch (Exception c) {
        }
    }

    /**
     * Tabs appear in the order added, so BOOK is index 0, CHAPTER 1 and VERSE 2; onCreate's flag -
     * 1 and the positions tested in onPageSelected rely on this order.
     */
    private void setupViewPager(ViewPager viewPager) {
        try {
            viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
            viewPagerAdapter.addFragment(new BookFragment(), "BOOK");
            viewPagerAdapter.addFragment(new ChapterFragment(), "CHAPTER");
            viewPagerAdapter.addFragment(new VerseFragment(), "VERSE");

            viewPager.setAdapter(viewPagerAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Give code that holds this activity access to the pager adapter and the pager built in
     * onCreate.
     */
    public ViewPagerAdapter getAdapter() {
        return viewPagerAdapter;
    }

    public ViewPager getViewpager() {
        return viewPager;
    }

    /**
     * Returns result code 1 with an empty intent, the same as the select label and back press.
     * The reader scrolls to the chosen verse on the page stored as pagerLastPosition, so the
     * chosen chapter's page is stored first.
     */
    public void gotoDetailpage() {

        try {

            // chapNo - 1 turns the one-based chapter back into a zero-based page, so chapter 5
            // stores 4; commit writes synchronously, so the value is stored before finish runs.
            PreferenceManager.getDefaultSharedPreferences(this).edit()
                    .putInt("pagerLastPosition", chapNo - 1).commit();
            Intent intent = new Intent();
            setResult(1, intent);
            finish();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * setResult must run before super.onBackPressed finishes the activity, otherwise the caller
     * would not receive code 1.
     */
    public void onBackPressed() {

        try {

            Intent intent = new Intent();
            setResult(1, intent);
            super.onBackPressed();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allbookschapter_layout);
        try {

            try {
                dataBaseHelper = new DataBaseHelper(this);
            } catch (IOException e) {
                e.printStackTrace();
            }

            //set custom toolbar
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            setSupportActionBar(toolbar);

            final ImageView qs_btn = (ImageView)findViewById(R.id.qsback_btn);
            final ImageView dash_btn = (ImageView)findViewById(R.id.dash_board);

            cancelLayout = (RelativeLayout)findViewById(R.id.cancelLayout) ;
            actionBarLayout = (RelativeLayout)findViewById(R.id.ActionbarRelativeLayout);

            // When Font_color is 1 the cancel bar and action bar are painted black; other values
            // keep the layout's colours.
            if(MiddlewareInterface.Font_color==1){
                cancelLayout.setBackgroundColor(Color.BLACK);
                actionBarLayout.setBackgroundColor(Color.BLACK);

            }

            final TextView selectTV = (TextView) findViewById(R.id.selectTV);
            final TextView cancelTV=(TextView)findViewById(R.id.cancelTV);
            final TextView cancelBtn= (TextView)findViewById(R.id.cancelBtn);
            bookTV = (TextView) findViewById(R.id.level_tv);
            chapTV = (TextView) findViewById(R.id.chapTV11);

            selectTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same result as the back press: code 1 with an empty intent and no write to
                    // pagerLastPosition, so the caller gets back the page stored on entry.
                    Intent intent = new Intent();
                    setResult(1,intent);
                    AllBooksChapterVerse.this.finish();
                }
            });

            // Finishing without setResult leaves the default RESULT_CANCELED, so the caller can
            // tell cancel apart from select (code 1).
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        AllBooksChapterVerse.this.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // bookNo and bookCrntPos both start from the same book extra; bookCrntPos is
            // decremented below to index the name array, while bookNo stays as passed for the
            // database. A missing extra yields -1.
            bookNo = getIntent().getExtras().getInt("book", -1);
            bookCrntPos = getIntent().getExtras().getInt("book", -1);
            chapNo = getIntent().getExtras().getInt("chap", -1);
            // flag 1 (book label) opens the BOOK tab and 2 (chapter label) the CHAPTER tab: the
            // tab index is flag - 1 (see setupViewPager).
            int flag = getIntent().getExtras().getInt("flag", -1);
            // No verse is chosen yet on this visit.
            verseNo = -1;
            // The caller's pager position is copied into preferences on entry, so the exits that
            // do not write it (back, select label) hand back the same page, while gotoDetailpage
            // replaces it. A missing extra stores -1.
            int pagerLastPosition = getIntent().getExtras().getInt("pagerLastPosition", -1);
            try {
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor editor = pref.edit();
                editor.putInt("pagerLastPosition", pagerLastPosition);
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The chap extra is zero-based: chap 0 becomes chapter 1, which is shown in the header
            // and used in the verse query.
            chapNo++;

            // The book extra is one-based: book 1 becomes index 0, the first entry of the Book
            // array.
            bookCrntPos--;

            bookNames = getResources().getStringArray(R.array.Book);
            String s = bookNames[bookCrntPos];
            bookTV.setText(s + " " + chapNo);
            chapTV.setText("Chapter" + " " + chapNo);
            chapTV.setVisibility(View.GONE);

            // Only the row count is kept; the cursor itself is not stored.
            chapCount = dataBaseHelper.getChapter(bookNo).getCount();


            // One label is added per returned row, so a chapter whose query yields 25 rows gives
            // the labels "1" to "25".
            Cursor dataVerse = dataBaseHelper.getBible(bookNo, chapNo, -1);
            listVerse = new ArrayList<String>();
            for (int i = 1; i <= dataVerse.getCount(); i++)
                listVerse.add(i + "");


            // Both toolbar buttons finish without a result, like the cancel label.
            qs_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllBooksChapterVerse.this.finish();
                }
            });

            //on dash board click
            dash_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AllBooksChapterVerse.this.finish();
                }
            });
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            //to fill and setup tabs
            viewPager = (ViewPager) findViewById(R.id.viewpager);

            if (MiddlewareInterface.Font_color == 1) {
                viewPager.setBackgroundColor(Color.BLACK);
            }

            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
            viewPager.setCurrentItem(flag - 1);

            // Registered after setCurrentItem, so selecting the initial tab does not run it, and
            // the header keeps the book-and-chapter text set above.
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrollStateChanged(int arg0) {

                }

                @Override
                public void onPageScrolled(int arg0, float arg1, int arg2) {

                }

                @Override
                public void onPageSelected(int position) {

                    try {
                        // Header per tab: hidden on BOOK, the book name on CHAPTER, and the name
                        // plus chapter on VERSE; for example, bookCrntPos 0 and chapNo 3 shows the
                        // first name followed by " 3".
                        if (position == 0) {
                            bookTV.setVisibility(View.GONE);
                        } else if (position == 1) {
                            bookTV.setVisibility(View.VISIBLE);
                            bookTV.setText(bookNames[bookCrntPos]);

                        } else if (position == 2) {
                            bookTV.setVisibility(View.VISIBLE);
                            bookTV.setText(bookNames[bookCrntPos] + " " + chapNo);

                        }

                        RefreshAds();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            adContainer = (LinearLayout) findViewById(R.id.linear_ad);


            // The container starts 2 pixels tall, set in raw pixels through its LayoutParams,
            // before it is handed to the ad call below.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) adContainer.getLayoutParams();
            params.height = 2;
            adContainer.setLayoutParams(params);

            try {

                // serviceProvider "1" selects the Google banner, and any other value goes to the
                // other network; a failure in either is only logged and leaves the screen set up
                // above in place.
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) { // google
                    MiddlewareInterface.showGoogleAd(this, adContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);

                } else {
                    MiddlewareInterface.showFbAd(this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);//FB
                }

            } catch (Exception er) {
                er.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fragments and titles sit in two parallel lists filled together by addFragment, so index i
     * gives both the page and its tab label; getItem and getPageTitle throw for an index that was
     * never added.
     */
    public class ViewPagerAdapter extends FragmentPagerAdapter {
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        public ViewPagerAdapter(FragmentManager manager) {
            super(manager);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mFragmentTitleList.get(position);
        }
    }

    /**
     * Every callback reads this.activity, which must be assigned before the banner reports
     * anything. Success and showing the banner screen make adContainer visible, while failure,
     * interaction, dismissal and leaving the app hide it.
     */
    class AdBannerListener implements IMBannerListener {

        AllBooksChapterVerse activity;

        public void onBannerInteraction(IMBanner paramIMBanner,
                                        Map<String, String> paramMap) {

            this.activity.adContainer.setVisibility(View.GONE);
        }

        public void onBannerRequestFailed(IMBanner paramIMBanner,
                                          IMErrorCode paramIMErrorCode) {

            this.activity.adContainer.setVisibility(View.GONE);
        }

        public void onBannerRequestSucceeded(IMBanner paramIMBanner) {

            this.activity.adContainer.setVisibility(View.VISIBLE);
        }

        public void onDismissBannerScreen(IMBanner paramIMBanner) {

            this.activity.adContainer.setVisibility(View.GONE);
        }

        public void onLeaveApplication(IMBanner paramIMBanner) {

            this.activity.adContainer.setVisibility(View.GONE);
        }

        public void onShowBannerScreen(IMBanner paramIMBanner) {

            this.activity.adContainer.setVisibility(View.VISIBLE);
        }
    }


}
