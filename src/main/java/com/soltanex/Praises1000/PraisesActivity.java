/*
 * Shows up to a thousand praise lines, each with a verse reference and a running number, as 100
 * swipeable pages of ten entries that onCreate loads once from the database. The page lists built
 * there go to the inner pager adapter, which builds one list view per page, while a grid overlay
 * lets the user jump straight to a page. A toggle reads the current page aloud through
 * text-to-speech and, through a delayed handler loop, turns to the next page once the queued lines
 * finish. Page changes, grid jumps and the toggle all go through stopTxtSpeech, which clears the
 * queue and unchecks the toggle. Banner ads are set up at start and refreshed on each page change
 * unless the ad-free flag is set.
 */
package com.soltanex.Praises1000;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.adapter.PraisesListviewAdapter;
import com.soltanex.adapter.PraisesPageAdapter;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.quiz.DBHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;

/**
 * Implements the text-to-speech init listener so onInit can enable the speak toggle once the
 * engine is ready.
 */
public class PraisesActivity extends Activity implements TextToSpeech.OnInitListener {
    LinearLayout adContainer;
    View gridContainer;
    ViewPager pager;
    PraisesViewpagerAdapter pagerAdapter;
    GridView gridView;
    /**
     * Static and public; onActivityResult hides it whenever a launched screen returns, whatever
     * the result code.
     */
    public static ProgressBar progressBar;
    /**
     * Set to the zero-based index of each newly selected page by the page change listener.
     */
    public static int praisesCount;
    ToggleButton speakToggle;
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    /**
     * Holds the ten lines last queued for speech, rebuilt on every call to mSpeakOutList.
     */
    String[] speechLines;
    LinearLayout gridViewLayout;
    AdView adView;

    /**
     * For banner type "1" only a request builder is created and nothing is loaded; any other type
     * loads a fresh request into adView. Exceptions are printed rather than thrown, so ad errors
     * never break the page change that calls this.
     */
    private void RefreshAds() {
        AdRequest.Builder adRequestBuilder;
        try {
            if (MiddlewareInterface.bAdFree)
                return;
            if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {

                adRequestBuilder = new AdRequest.Builder();

            } else {
                adRequestBuilder = new AdRequest.Builder();
                adView.loadAd(adRequestBuilder.build());
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Asks the helper to create the database, opens it, takes the praises cursor and closes the
     * helper before returning the cursor. A failed create is rethrown as an Error, which the
     * Exception catch below does not intercept, so it reaches the caller; other failures are
     * printed and null is returned.
     */
    private Cursor getPraisesFromDb() throws Error {
        Cursor cursor = null;
        try {
            DBHelper myDbHelper = new DBHelper(this);

            try {
                myDbHelper.createDataBase();
            } catch (IOException ioe) {
                throw new Error("Unable to create database");
            }

            try {
                myDbHelper.openDataBase();
            } catch (SQLException sqle) {
                throw sqle;
            }
            cursor = myDbHelper.getPraisesList();
            myDbHelper.close();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return cursor;
    }

    /**
     * Page-by-page praise texts: once onCreate finishes, 100 inner lists of ten strings each, read
     * by both the pager adapter and mSpeakOutList.
     */
    ArrayList<ArrayList<String>> praisesTexts = new ArrayList<>();

    /**
     * The grid adapter gets 100 and the one-based page number, so pager item 4 is passed as 5. A
     * new adapter is built each time the overlay opens, so it reflects the page shown at that
     * moment.
     */
    private void gridViewAdapter() {
        try {
            int current_Page = pager.getCurrentItem() + 1;
            PraisesPageAdapter mAdapter = new PraisesPageAdapter(this, 100, current_Page);
            gridView.setAdapter(mAdapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Copies the ten texts of the current page and queues each with QUEUE_ADD, so they play one
     * after another behind anything already queued. After queueing the tenth it starts the
     * playNext polling loop once. The fixed count of ten relies on onCreate giving every page
     * exactly ten entries.
     */
    private void mSpeakOutList() {
        int current_page = pager.getCurrentItem();
        ArrayList<String> praisesTextList = new ArrayList<>();
        for (int i = 0; i < 10;
             i++) {
            praisesTextList.add(praisesTexts.get(current_page).get(i));
        }
        speechLines = praisesTextList
                .toArray(speechLines = new String[praisesTextList.size()]);


        try {
            for (int i = 0; i < speechLines.length; i++) {
                txtSpeech.speak(speechLines[i], TextToSpeech.QUEUE_ADD, null);
                if (i == 9)
                    playNext();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Five seconds after each post, the runnable checks the toggle. If unchecked, the loop ends.
     * If speech is still playing, it reschedules the check, except on the last page, index 99. If
     * speech has finished, it turns to the next page and queues that page's lines, which posts a
     * new check. Turning the page fires onPageSelected, whose stopTxtSpeech does nothing here
     * because the engine is idle at that point.
     */
    private void playNext() {
        try {
            speechHandler.postDelayed(new Runnable() {

                // Using handler with postDelayed called runnable run method

                @Override
                public void run() {
                    if (speakToggle.isChecked()) {
                        if (txtSpeech.isSpeaking()) {
                            if (pager.getCurrentItem() != 99)
                                playNext();
                        } else {
                            int currentItem = pager.getCurrentItem();
                            pager.setCurrentItem(currentItem + 1);
                            mSpeakOutList();
                        }
                    }
                }
            }, 5 * 1000);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    private TextToSpeech txtSpeech;
    /**
     * Created on the main thread, so posted runnables run on the UI thread and can touch the pager
     * and toggle.
     */
    private final Handler speechHandler = new Handler();

    /**
     * Result code 11 reattaches the same adapter, making the pager rebuild its page views, then
     * restores the saved page index. Codes 12 and 111 close this screen. The progress bar is
     * hidden for every code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (resultCode == 11) {
                if (pager != null) {
                    int currentPage = pager.getCurrentItem();
                    pager.setAdapter(pagerAdapter);
                    pager.setCurrentItem(currentPage);
                }
            } else if (resultCode == 12) {
                this.finish();
            }
            if (progressBar != null)
                progressBar.setVisibility(View.GONE);
            if (resultCode == 111) {
                this.finish();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Back first closes the page grid if it is open. Only otherwise does it show the shared
     * interstitial, when one exists and the app is not in the background, and then leave the
     * activity.
     */
    @Override
    public void onBackPressed() {
        try {
            if (gridContainer.getVisibility() == View.VISIBLE)
                gridContainer.setVisibility(View.GONE);
            else {
                if (MiddlewareInterface.googleInterstitialAdView != null) {
                    if (!MiddlewareInterface.isBackgroundRunning(getApplicationContext()))
                        MiddlewareInterface.googleInterstitialAdView.show(this);
                }

                super.onBackPressed();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Wires views and listeners, starts the speech engine, loads the ads, then builds the pages
     * from the database. Everything runs in one try block, so an error such as a null cursor stops
     * the rest of the setup and is only printed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.praises_layout);
            progressBar = findViewById(R.id.progressBar);
            ImageView back_btn = (ImageView) findViewById(R.id.qsback_btn);
            ImageView dashBoard = (ImageView) findViewById(R.id.dash_board);
            pager = (ViewPager) findViewById(R.id.praises_pager);
            speakToggle = findViewById(R.id.spkToggle);
            RelativeLayout pagesLayout = findViewById(R.id.pagesLayout);
            gridView = findViewById(R.id.grid_view);
            gridViewLayout = findViewById(R.id.GridviewLlyout);
            gridContainer = findViewById(R.id.inflateGrid);
            adContainer = findViewById(R.id.linear_ad);
            TextView levelTV = findViewById(R.id.level_tv);
            levelTV.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            View views = findViewById(R.id.views);
            // Font_color 1 selects the dark look: black backgrounds and a blue heading. Any other
            // value only sets the grid area white.
            if (MiddlewareInterface.Font_color == 1) {
                views.setBackgroundColor(Color.WHITE);
                gridView.setBackgroundColor(Color.BLACK);
                gridViewLayout.setBackgroundColor(Color.BLACK);
                levelTV.setTextColor(ContextCompat
                        .getColor(this, R.color.text_blue));
            } else {
                gridViewLayout.setBackgroundColor(Color.WHITE);
            }

            adContainer = (LinearLayout) findViewById(R.id.linear_ad);

            RelativeLayout bottomLayout = findViewById(R.id.rl_bottom);
            if (MiddlewareInterface.Font_color == 1)
                bottomLayout.setBackgroundColor(Color.BLACK);
            TextView pageTV = findViewById(R.id.pageTV);
            pageTV.setTypeface(MiddlewareInterface.tf_MyriadPro);
            if (MiddlewareInterface.Font_color == 1)
                pageTV.setBackgroundColor(Color.BLACK);
            // The pages bar toggles the grid overlay and refreshes its adapter each time it is
            // shown.
            pagesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (gridContainer.getVisibility() == View.VISIBLE)
                            gridContainer.setVisibility(View.GONE);
                        else {
                            gridContainer.setVisibility(View.VISIBLE);
                            gridViewAdapter();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // A grid cell position maps directly to a pager index, so cell 0 opens the first page.
            // stopTxtSpeech is called here too because selecting the page already shown fires no
            // page change.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        gridContainer.setVisibility(View.GONE);
                        pager.setCurrentItem(position);
                        stopTxtSpeech();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            try {
                // The toggle is enabled only from onInit, once this engine reports success with US
                // English available.
                txtSpeech = new TextToSpeech(getApplicationContext(), this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            speakToggle.setOnCheckedChangeListener(
                    new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            // While speech is still playing, any toggle change stops the queued
                            // lines and ends with the toggle unchecked. Calling setChecked there
                            // re-enters this listener.
                            if (txtSpeech.isSpeaking()) {
                                stopTxtSpeech();
                            } else {
                                if (isChecked) {
                                    if (!txtSpeech.isSpeaking()) {
                                        try {
                                            mSpeakOutList();
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                    } else {
                                        if (txtSpeech == null) {
                                            return;
                                        }
                                        stopTxtSpeech();
                                    }
                                } else {
                                    if (txtSpeech == null) {
                                        return;
                                    }
                                    stopTxtSpeech();
                                }
                            }
                        }
                    });
            try {
                adContainer = (LinearLayout) findViewById(R.id.linear_ad);
                // Provider "1" uses showGoogleAd; any other value uses showFbAd, both given the
                // same container and banner type.
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(this, adContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            Cursor cursor = getPraisesFromDb();
            ArrayList<ArrayList<String>> pagesNumberArrayList = new ArrayList<>();
            ArrayList<ArrayList<String>> pagesVersesArraylist = new ArrayList<>();
            ArrayList<String> pageNumberList = new ArrayList<>();
            ArrayList<String> pageVersesList = new ArrayList<>();
            ArrayList<String> arrayListVerses = new ArrayList<>();
            ArrayList<String> arrayListPraisesText = new ArrayList<>();
            ArrayList<String> pageTextList = new ArrayList<>();
            Log.d("Praises Count", "" + cursor.getCount());
            int position = 0;
            // Reads every row into two parallel lists, so index i in the texts matches index i in
            // the verses.
            if (cursor.moveToFirst()) {
                do {
                    arrayListPraisesText.add(cursor.getString(cursor.getColumnIndex("praises")));
                    arrayListVerses.add(cursor.getString(cursor.getColumnIndex("verses")));
                } while (cursor.moveToNext());
            }
            // Lays out exactly 100 pages of ten with running numbers 1 to 1000; for example, page
            // 2, slot 4 gets position 25 and row index 24. Positions beyond the row count get a
            // fixed default text and verse, so with 950 rows, numbers 951 to 1000 show that
            // default.
            for (int page = 0; page < 100; page++) {
                for (int listV = 0; listV < 10; listV++) {
                    position++;
                    pageNumberList.add("" + position);
                    if (arrayListPraisesText.size() >= position) {
                        pageTextList.add(arrayListPraisesText.get(position - 1));
                        pageVersesList.add(arrayListVerses.get(position - 1));
                    } else {
                        pageTextList.add("God who is with the generations of the righteous");
                        pageVersesList.add("Psalms 14:5");
                    }

                }
                pagesNumberArrayList.add(pageNumberList);
                praisesTexts.add(pageTextList);
                pagesVersesArraylist.add(pageVersesList);
                // Fresh lists are started after each page is stored, since the stored lists are
                // kept by reference; reusing them would put every entry on one shared page.
                pageNumberList = new ArrayList<>();
                pageVersesList = new ArrayList<>();
                pageTextList = new ArrayList<>();
            }
            pagerAdapter = new PraisesViewpagerAdapter(this, praisesTexts, pagesVersesArraylist, pagesNumberArrayList);
            pager.setAdapter(pagerAdapter);
            // Each page change refreshes the ad, stops any reading and records the new index in
            // praisesCount.
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    try {
                        RefreshAds();
                        stopTxtSpeech();
                        praisesCount = position;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            Log.d("Count",""+praisesTexts.size());
            // The back arrow and the dashboard icon both run the same back handling, including
            // closing the grid first.
            back_btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    onBackPressed();
                }
            });
            dashBoard.setOnClickListener(new View.OnClickListener() {
                public void onClick(View arg0) {
                    onBackPressed();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Mirrors the banner's state on adContainer: shown when a banner loads or opens its screen,
     * hidden on interaction, failure, dismissal or leaving the app. Each callback skips the change
     * when the container is null.
     */
    class AdBannerListener implements IMBannerListener {

        PraisesActivity activity;

        @Override
        public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
            if (activity.adContainer != null) {
                activity.adContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
            if (activity.adContainer != null) {
                activity.adContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner arg0) {
            if (activity.adContainer != null) {
                activity.adContainer.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onDismissBannerScreen(IMBanner arg0) {
            if (activity.adContainer != null) {
                activity.adContainer.setVisibility(View.GONE);
            }
        }

        @Override
        public void onLeaveApplication(IMBanner arg0) {

            if (activity.adContainer != null) {
                activity.adContainer.setVisibility(View.GONE);
            }

        }

        @Override
        public void onShowBannerScreen(IMBanner arg0) {
            if (activity.adContainer != null) {
                activity.adContainer.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void onDestroy() {
        // Drops any pending playNext check so it cannot touch the pager or engine after shutdown,
        // then stops and releases the engine.
        speechHandler.removeCallbacksAndMessages(null);
        if (txtSpeech != null) {
            txtSpeech.stop();
            txtSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Success with US English available enables the toggle and returns. A failed init, missing
     * language data or an unsupported language leaves the toggle as it is and logs the reason.
     */
    @Override
    public void onInit(int status) {

        String myText1 = "Initilization Failed!";
        if (status == TextToSpeech.SUCCESS) {
            int result = txtSpeech.setLanguage(Locale.US);

            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                myText1 = "This Language is not supported";
            } else {
                speakToggle.setEnabled(true);
                return;
            }

        }

        Log.e("TTS", myText1);
    }

    /**
     * Acts only while the engine is speaking. The re-entry caused by unchecking the toggle ends
     * after at most one more call here, with no further change because the toggle is already
     * unchecked.
     */
    public void stopTxtSpeech() {
        if (txtSpeech.isSpeaking()) {
            txtSpeech.stop();
            speakToggle.setChecked(false);
        }
    }


    /**
     * Serves one page per pager item from three parallel lists of lists indexed by page, and
     * reports their size as the page count.
     */
    public class PraisesViewpagerAdapter extends PagerAdapter {
        private LayoutInflater mLayoutInflater;
        private Context mContext;
        /**
         * One holder is shared by all pages and overwritten on each instantiateItem, so it only
         * ever points at the last list built.
         */
        final ViewHolder holder = new ViewHolder();
        ArrayList<ArrayList<String>> praises;
        ArrayList<ArrayList<String>> verses;
        ArrayList<ArrayList<String>> numbers;

        PraisesViewpagerAdapter(Context mContext, ArrayList<ArrayList<String>> praises, ArrayList<ArrayList<String>> verses, ArrayList<ArrayList<String>> numbers) {
            try {
                this.mContext = mContext;
                this.praises = praises;
                this.verses = verses;
                this.numbers = numbers;
                mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            } catch (Exception ex) {
            }
        }

        /**
         * Removes the page view the pager no longer keeps.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * If the list is missing, the catch turns the null access into an empty pager with zero
         * pages.
         */
        @Override
        public int getCount() {
            try {
                return praises.size();
            } catch (Exception ex) {
                return 0;
            }

        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager to drop and rebuild every page whenever the data set
            // changes.
            return POSITION_NONE;
        }

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        /**
         * Inflates the page layout and gives its list an adapter built from this page's texts,
         * verses and numbers plus the page index. The returned view is the key later checked by
         * isViewFromObject and removed by destroyItem.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            try {
                View itemView = mLayoutInflater.inflate(R.layout.praises_viewpager_adapter, container, false);
                holder.listView = itemView.findViewById(R.id.listView);
                ArrayList<String> versesTextList = this.verses.get(position);
                ArrayList<String> praisesTextList = this.praises.get(position);
                ArrayList<String> numberList = this.numbers.get(position);
                PraisesListviewAdapter adapter = new PraisesListviewAdapter(mContext, praisesTextList, versesTextList, numberList, position);
                holder.listView.setAdapter(adapter);
                container.addView(itemView);
                return itemView;
            } catch (Exception ex) {
                ex.printStackTrace();
                return container;
            }

        }

        private class ViewHolder {
            ListView listView;
        }
    }


}
