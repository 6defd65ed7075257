/*
 * Quiz start screen that shows 100 levels in a grid, lets the player pick or add a name, shows a
 * help pager and sells level sets through an in-app billing connector. onCreate wires the buttons
 * and builds the billing connector. It then reads the purchase counts and the last level from
 * default shared preferences, builds the grid through buttonSetup and may offer to resume. A level
 * tap goes through itemClicked, which checks the purchased set count, then through game_play and
 * play, which load questions from the database and start QuestionActivity. Purchase callbacks end
 * in afterPurchase, which updates the stored counts and rebuilds the grid, so the preference keys
 * quizlevels, allLevels, last_level and last_name are the state all these paths share.
 */
package com.soltanex.quiz;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.SQLException;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.google.android.gms.ads.AdRequest;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.englishrsvbible.BibleApplication;
import com.soltanex.englishrsvbible.R;
import com.soltanex.iab.DataWrappers;
import com.soltanex.iab.IBillingService;
import com.soltanex.iab.IapConnector;
import com.soltanex.iab.PurchaseServiceListener;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Every overlay here (name popup, help pager, purchase panel) is modal by hand: opening it
 * disables the same seven controls, and each close path must enable all seven again, or the screen
 * stays partly dead.
 */
@SuppressLint("ResourceAsColor")
public class QuizSplashActivity extends AppCompatActivity {
    /**
     * Highest completed level, loaded from the last_level preference in buttonSetup; static, so it
     * is shared by every instance of this screen.
     */
    public static int nLastLevel;
    /**
     * Count of level sets bought one at a time, from 0 to 4; each set opens 20 more levels on top
     * of the 20 free ones.
     */
    public static int nQuizSetsPurchased;
    /**
     * Holds 999 once the full-quiz product is bought and 0 otherwise; 999 is the only value the
     * checks test for.
     */
    public static int nQuizAllSetsPurchased;
    public static int nQuizSetsPurchased_Levels;
    /**
     * One-based level number of the last tapped grid cell, derived from the zero-based grid
     * position plus one.
     */
    public static int nIndex;

    /**
     * Billing connector built in initPurchase; purchaseFullQuiz, purchaseQuizSet, afterPurchase
     * and consumeQuizPurchase all go through it.
     */
    public IapConnector iapConnector;
    /**
     * Current player name; buttonSetup sets it from last_name, which defaults to "Guest", and the
     * name popup replaces it.
     */
    String playerName;
    QuizUserNameAdapter userNameAdapter;

    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();

    TextView lastPlayerNameView;
    TextView titleView;
    ImageView backButton;
    ImageView dashboardButton;
    ImageView addUserButton;
    ImageView purchaseButton;
    ImageView helpButton;
    ImageView scoreboardButton;

    Button[] levelButtons;
    Button buyAllButton;
    private String strPurchaseToken;
    private PopupWindow window;
    GridViewAdapter levelAdapter = null;
    ListView userListView;
    public View inflatedquizpurchase;

    GridView levelGrid;
    LinearLayout purchaseLayout;
    LinearLayout addUserLayout;
    View deleteView;
    Button buySetButton;
    LinearLayout adContainer;
    public View inflatequizpopup;
    View helpView;
    ProgressDialog progressDialog;
    Animation share_hide;
    private Animation share_show;
    List<String> inAppSkus;
    List<String> consumableSkus;
    List<String> subscriptionSkus;
    boolean initialized = false;
    /**
     * Shared guard for the purchase listeners, so that afterPurchase runs once per purchase
     * request even when both the purchased and the restored callback fire; each purchase method
     * resets it before it starts.
     */
    private boolean purchaseAlreadyCalled = false;

    ArrayList<String> userNames;
    ArrayList<String> userDisplayNames;
    String lastLoadedName;

    /**
     * Handles the buy-all and buy-set buttons of the purchase panel. It closes the panel and
     * enables the controls again, but does not start a billing flow itself.
     */
    View.OnClickListener purchaseClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                // The progress dialog is not dismissed in this listener; onStop dismisses it and
                // clears the field.
                progressDialog = new ProgressDialog(QuizSplashActivity.this);
                progressDialog.setTitle("Please wait..");
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(true);
                progressDialog.show();
                if (v.getId() == R.id.buy_all) {
                    inflatedquizpurchase.setVisibility(View.GONE);
                    inflatedquizpurchase.startAnimation(share_hide);
                    backButton.setEnabled(true);
                    dashboardButton.setEnabled(true);
                    addUserButton.setEnabled(true);
                    levelGrid.setEnabled(true);
                    scoreboardButton.setEnabled(true);
                    helpButton.setEnabled(true);
                    purchaseButton.setEnabled(true);
                    levelGrid.invalidateViews();
                }

                if (v.getId() == R.id.buy_setofLevel) {
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor editor = prefs.edit();
                    // Re-reads the stored set count so the hidden button matches what was really
                    // bought. The same value is written straight back, so the stored count does
                    // not change here.
                    nQuizSetsPurchased = prefs.getInt("quizlevels", 0);

                    // With all 4 sets bought there is nothing left to sell, so the purchase icon
                    // goes; otherwise only the buy-all button is hidden.
                    if (nQuizSetsPurchased == 4) {
                        purchaseButton.setVisibility(View.GONE);
                    } else {
                        buyAllButton.setVisibility(View.GONE);
                    }
                    editor.putInt("quizlevels", nQuizSetsPurchased);
                    editor.commit();

                    inflatedquizpurchase.setVisibility(View.GONE);
                    inflatedquizpurchase.startAnimation(share_hide);
                    backButton.setEnabled(true);
                    dashboardButton.setEnabled(true);
                    addUserButton.setEnabled(true);
                    levelGrid.setEnabled(true);
                    scoreboardButton.setEnabled(true);
                    helpButton.setEnabled(true);
                    purchaseButton.setEnabled(true);
                    if (middleware.arrNotPurchasedQuizSets.size() > 0) {
                        String firstSku = middleware.arrNotPurchasedQuizSets.get(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Opens the help overlay as a modal pager over four help images and disables the other
     * controls until its close icon is tapped.
     */
    private void Help() {
        helpView.setVisibility(View.VISIBLE);
        helpView.startAnimation(share_show);
        backButton.setEnabled(false);
        dashboardButton.setEnabled(false);
        addUserButton.setEnabled(false);
        levelGrid.setEnabled(false);
        purchaseButton.setEnabled(false);
        helpButton.setEnabled(false);
        scoreboardButton.setEnabled(false);

        int[] IMAGES = {R.drawable.help1, R.drawable.help2, R.drawable.help3, R.drawable.help4};
        ViewPager mPager;
        ImageView close;

        mPager = findViewById(R.id.pager);
        close = findViewById(R.id.closepager);
        // A new adapter is set on each call, so the pager always starts again at the first image.
        mPager.setAdapter(new HelpViewPagerAdapter(QuizSplashActivity.this, IMAGES));
        mPager.setCurrentItem(0);

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (helpView.getVisibility() == View.VISIBLE) {
                    helpView.setVisibility(View.GONE);
                    helpView.startAnimation(share_hide);
                    backButton.setEnabled(true);
                    dashboardButton.setEnabled(true);
                    addUserButton.setEnabled(true);
                    levelGrid.setEnabled(true);
                    scoreboardButton.setEnabled(true);
                    helpButton.setEnabled(true);
                    purchaseButton.setEnabled(true);
                }
            }
        });

        // The page indicator must be bound after the adapter is set, so it knows how many pages to
        // draw.
        CirclePageIndicator indicator = findViewById(R.id.indicator);
        indicator.setViewPager(mPager);
    }

    /**
     * Every locked-level tap and the purchase icon end up in the same two-choice purchase dialog.
     */
    private void Purchase_Quiz() {
        showpurchaseDialog();
    }

    private void RefreshAds() {
        try {
            // Ad-free users skip any ad refresh.
            if (MiddlewareInterface.bAdFree) {
                return;
            }

            if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
                AdRequest.Builder builder = new AdRequest.Builder();
            } else {
                AdRequest.Builder builder = new AdRequest.Builder();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Keeps the ad container shown only while a banner has loaded or its full screen is open;
     * every failure, dismissal, interaction or leave event hides it.
     */
    class AdBannerListener implements IMBannerListener {
        QuizSplashActivity activity;

        @Override
        public void onBannerInteraction(IMBanner banner, Map<String, String> params) {
            activity.adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {
            activity.adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner banner) {
            activity.adContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onDismissBannerScreen(IMBanner banner) {
            activity.adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onLeaveApplication(IMBanner banner) {
            activity.adContainer.setVisibility(View.GONE);
        }

        @Override
        public void onShowBannerScreen(IMBanner banner) {
            activity.adContainer.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        // super.onResume() is called here straight after setContentView, ahead of the normal
        // lifecycle call.
        super.onResume();

        // An intent without extras gives null from getExtras, and the empty catch absorbs the
        // resulting exception, so this block never stops startup.
        try {
            Bundle extras = getIntent().getExtras();
            String extraData = extras.getString("name");
            int nBtnCnt = 40 + 1;
            Log.d("nBtnCnt", "" + nBtnCnt + "-");
        } catch (Exception e) {
        }

        // 谷歌的商品ID list
        inAppSkus = Arrays.asList("quiz_set_all", "quiz_set_1", "quiz_set_2", "quiz_set_3", "quiz_set_4");
        //一次性消耗品List
        consumableSkus = Arrays.asList("consume");
        //订阅类型List
        subscriptionSkus = Collections.singletonList("subscription");
        // Fixes the level total at 100, which matches the 100 labels built in buttonSetup and the
        // upper bound of 100 checked in itemClicked.
        MiddlewareInterface.nTotalLevels = 100;
        levelGrid = findViewById(R.id.gridView_levels);
        lastPlayerNameView = findViewById(R.id.lastplayerName_tv);
        //返回
        backButton = findViewById(R.id.quizhome_backimg);
        //首页
        dashboardButton = findViewById(R.id.quizhome_dashboard);

        scoreboardButton = findViewById(R.id.scoreboard_img);
        //添加用户
        addUserButton = findViewById(R.id.adname_btn);
        //帮助按钮
        helpButton = findViewById(R.id.help);
        //purchaseButton
        purchaseButton = findViewById(R.id.purchase_img);
        buyAllButton = findViewById(R.id.buy_all);
        //广告
        adContainer = findViewById(R.id.linear_ad);
        purchaseLayout = findViewById(R.id.purchaselayout);
        addUserLayout = findViewById(R.id.adduser);
        buySetButton = findViewById(R.id.buy_setofLevel);
        deleteView = findViewById(R.id.inflatedquizpopupdelete);
        RelativeLayout fullLayout = findViewById(R.id.fulllayoutQuiz);
        RelativeLayout relative_actionbar_layout = findViewById(R.id.actionbar_layoutQuiz);

        titleView = findViewById(R.id.ml_title1);


        // Font_color 1 selects a dark theme: black background, white player name and a blue title.
        if (MiddlewareInterface.Font_color == 1) {
            fullLayout.setBackgroundColor(Color.BLACK);
            lastPlayerNameView.setTextColor(ContextCompat.getColor(this, R.color.white));
            titleView.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
        }
        purchaseButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Purchase_Quiz();
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Help();
            }
        });

        // Runs after the SKU lists above are set; moving it earlier would hand null lists to the
        // connector.
        initPurchase();

        addUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Show_Popup();
            }
        });

        scoreboardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                scoreBoard();
            }
        });

        // The animations and overlay views are looked up before the preference block below,
        // because CheckHelpView uses helpView and share_show at once.
        share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
        share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);
        inflatequizpopup = findViewById(R.id.inflatedquizpopup);

        inflatedquizpurchase = findViewById(R.id.inflatedquizpurchase1);
        helpView = findViewById(R.id.inflatedhelp);

        // Both the back and the dashboard icons go through onBackPressed, so an open overlay is
        // closed before the screen itself is left.
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QuizSplashActivity.this.onBackPressed();
            }
        });

        dashboardButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                QuizSplashActivity.this.onBackPressed();
            }
        });

        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            nQuizSetsPurchased = prefs.getInt("quizlevels", 0);
            nQuizAllSetsPurchased = prefs.getInt("allLevels", 0);
            // The full-quiz flag wins over the set count: with 999 stored, the purchase icon is
            // hidden whatever quizlevels holds.
            if (nQuizAllSetsPurchased == 999) {
                purchaseButton.setVisibility(View.GONE);
            } else {
                // 4 sets bought separately also means everything is open, so both the set button
                // and the purchase icon are hidden.
                if (nQuizSetsPurchased == 4) {
                    buySetButton.setVisibility(View.GONE);
                    purchaseButton.setVisibility(View.GONE);
                } else {
                    purchaseButton.setVisibility(View.VISIBLE);
                }
            }
            // buttonSetup must run before the name check below, because it is what fills
            // playerName from the last_name preference.
            buttonSetup();


            // The resume offer only appears when a player name is known; with the "Guest" default
            // this is usually true.
            if (playerName.length() != 0 && !(playerName.trim().equalsIgnoreCase("")) && playerName != null) {

                SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                // qnLastLevel is written on every launch (just below), so the resume question
                // first appears on the second launch. For example, with last_level 0 the first
                // launch stores 1 and the next launch asks.
                if (prefs2.getInt("qnLastLevel", 0) != 0) {
                    try {
                        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(QuizSplashActivity.this);
                        alertbBuilder
                                .setMessage("Do you want to proceed to the last played level?");
                        alertbBuilder.setCancelable(true);
                        alertbBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Passing nLastLevel makes itemClicked play the next level,
                                // because it adds one. For example, last_level 7 gives nIndex 8.
                                itemClicked(nLastLevel);
                                dialog.cancel();
                            }
                        });
                        alertbBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = alertbBuilder.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                SharedPreferences.Editor edit = prefs2.edit();
                // Written whether or not the dialog is answered, and before the user can answer
                // it, because the dialog does not block.
                edit.putInt("qnLastLevel", nLastLevel + 1);
                edit.commit();
            }
            // Runs last, so the first-launch help overlay opens over a grid that is already built.
            CheckHelpView();
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // An empty string is the default when no token has been stored.
            strPurchaseToken = PreferenceManager.getDefaultSharedPreferences(this).getString(MiddlewareInterface.KEY_PURCHASE_TOKEN, "");
        } catch (Exception e) {
        }


        try {

            // serviceProvider "1" selects the Google banner; any other value falls back to the
            // Facebook banner, both shown inside adContainer.
            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                MiddlewareInterface.showGoogleAd(QuizSplashActivity.this, adContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
            } else {
                MiddlewareInterface.showFbAd(QuizSplashActivity.this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Redraws the grid first, so lock states changed while an overlay was open are shown.
        levelGrid.invalidateViews();
        if (this.inflatequizpopup.getVisibility() == View.VISIBLE) {
            inflatequizpopup.setVisibility(View.GONE);
            inflatequizpopup.startAnimation(share_hide);
            backButton.setEnabled(true);
            dashboardButton.setEnabled(true);
            addUserButton.setEnabled(true);
            levelGrid.setEnabled(true);
            scoreboardButton.setEnabled(true);
            helpButton.setEnabled(true);
            purchaseButton.setEnabled(true);
        } else if (helpView.getVisibility() == View.VISIBLE) {
            helpView.setVisibility(View.GONE);
            helpView.startAnimation(share_hide);
            backButton.setEnabled(true);
            dashboardButton.setEnabled(true);
            addUserButton.setEnabled(true);
            levelGrid.setEnabled(true);
            scoreboardButton.setEnabled(true);
            helpButton.setEnabled(true);
            purchaseButton.setEnabled(true);
        } else if (inflatedquizpurchase.getVisibility() == View.VISIBLE) {
            inflatedquizpurchase.setVisibility(View.GONE);
            inflatedquizpurchase.startAnimation(share_hide);
            backButton.setEnabled(true);
            dashboardButton.setEnabled(true);
            addUserButton.setEnabled(true);
            levelGrid.setEnabled(true);
            scoreboardButton.setEnabled(true);
            helpButton.setEnabled(true);
            purchaseButton.setEnabled(true);
        } else {
            if (MiddlewareInterface.googleInterstitialAdView != null && !MiddlewareInterface.isBackgroundRunning(getApplicationContext()))
                MiddlewareInterface.googleInterstitialAdView.show(QuizSplashActivity.this);
            super.onBackPressed();
        }
    }


    /**
     * Reads the difficulty from the private SETTINGS file, defaulting to 2 when it was never set.
     */
    private int getDifficultySettings() {
        SharedPreferences prefs = getSharedPreferences(
                "SETTINGS",
                Context.MODE_PRIVATE);
        return prefs.getInt("DIFFICULTY", 2);
    }

    /**
     * Number of rounds per game from the SETTINGS file, 15 by default; it sets both the number of
     * questions fetched and the round count in play.
     */
    private int getNumQuestions() {
        SharedPreferences prefs = getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        return prefs.getInt("NUM_ROUNDS", 15);
    }

    /**
     * Copies or creates the database first, then opens it and fetches a question set sized by
     * getNumQuestions, closing the helper before it returns.
     */
    private List<Question> getQuestionSetFromDb() throws Error {
        int diff = getDifficultySettings();
        int numQuestions = getNumQuestions();
        DBHelper dbHelper = new DBHelper(this);
        try {
            dbHelper.createDataBase();
        } catch (IOException ioe) {
            // The IOException is wrapped in an Error. An Error is not an Exception, so the catch
            // blocks in play and game_play do not handle it and it travels further up.
            throw new Error("Unable to create database");
        }
        try {
            dbHelper.openDataBase();
        } catch (SQLException sqle) {
            throw sqle;
        }
        // dbHelper.close() is only reached when the fetch returns normally.
        List<Question> questions = dbHelper.getQuestionSet(numQuestions);
        dbHelper.close();
        return questions;
    }

    /**
     * Sets the shared current level to the larger of the stored last_level and the requested
     * level. For example, stored 7 with request 3 stays 7, while request 10 gives 10. It then
     * starts the game for the given player.
     */
    public void game_play(int nCurrentLevel, String strPlayerName) {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
            MiddlewareInterface.nCurrentLevel = prefs.getInt("last_level", 0);
            // Equal values also take the requested level, which gives the same result.
            if (nCurrentLevel >= MiddlewareInterface.nCurrentLevel) {
                MiddlewareInterface.nCurrentLevel = nCurrentLevel;
            }
            play(strPlayerName);
        } catch (Exception e) {
        }

    }

    /**
     * Unlocks levels by purchase tier: 20 levels are free and each bought set adds 20, so 0 sets
     * open 1–20, 1 set opens 1–40, 2 open 1–60, 3 open 1–80 and 4 open all 100. A tap on a locked
     * level opens the purchase dialog. For example, position 45 with 1 set gives nIndex 46, which
     * lies in 41–60, so the dialog opens.
     */
    public void itemClicked(int id) {
        RefreshAds();
        // Grid positions are zero-based, while level numbers start at 1.
        nIndex = id + 1;
        // The 999 full-quiz flag opens every level regardless of the set count.
        if (nQuizAllSetsPurchased == 999) {
            //level当前等级=id
            int level_id = nIndex;
            game_play(level_id, playerName);
        } else {
            // These are separate ifs rather than else-ifs; only one can match because the count
            // does not change in between. A stored count outside 0–4 matches none, and then the
            // tap does nothing.
            if (nQuizSetsPurchased == 1) {
                if (nIndex > 0 && nIndex <= 40) {
                    game_play(nIndex, playerName);
                } else if ((nIndex > 40 && nIndex <= 60)) {
                    Purchase_Quiz();
                } else if ((nIndex > 60 && nIndex <= 80)) {
                    Purchase_Quiz();
                } else if ((nIndex > 80 && nIndex <= 100)) {
                    Purchase_Quiz();
                }
            }

            if (nQuizSetsPurchased == 2) {
                if (nIndex > 0 && nIndex <= 60) {
                    game_play(nIndex, playerName);
                } else if ((nIndex > 60 && nIndex <= 80)) {
                    Purchase_Quiz();
                } else if ((nIndex > 80 && nIndex <= 100)) {
                    Purchase_Quiz();
                }
            }

            if (nQuizSetsPurchased == 3) {
                if (nIndex > 0 && nIndex <= 80) {
                    game_play(nIndex, playerName);
                } else if ((nIndex > 80 && nIndex <= 100)) {
                    Purchase_Quiz();
                }
            }

            if (nQuizSetsPurchased == 4) {
                game_play(nIndex, playerName);
            }

            if (nQuizSetsPurchased == 0) {
                if (nIndex > 0 && nIndex <= 20) {
                    game_play(nIndex, playerName);
                    // Only the free tier records the tapped level under Current_Level.
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                    SharedPreferences.Editor edit = prefs.edit();
                    edit.putInt("Current_Level", nIndex);
                    edit.commit();
                } else if ((nIndex > 20 && nIndex <= 40)) {
                    Purchase_Quiz();
                } else if ((nIndex > 40 && nIndex <= 60)) {
                    Purchase_Quiz();
                } else if ((nIndex > 60 && nIndex <= 80)) {
                    Purchase_Quiz();
                } else if ((nIndex > 80 && nIndex <= 100)) {
                    Purchase_Quiz();
                }
            }
        }
    }

    /**
     * Starts the full-quiz purchase; whichever callback, purchased or restored, fires first hands
     * the result to afterPurchase.
     */
    public void purchaseFullQuiz() {
        // Reset before the purchase so a new buy is not blocked by a guard left set by an earlier
        // one.
        purchaseAlreadyCalled = false;
        iapConnector.addPurchaseListener(new PurchaseServiceListener() {

            @Override
            public void onPricesUpdated(@NonNull Map iapKeyPrices) {

            }

            @Override
            public void onProductPurchased(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
                if (!purchaseAlreadyCalled) {
                    purchaseAlreadyCalled = true;
                    afterPurchase(purchaseInfo);
                }
            }

            @Override
            public void onProductRestored(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
                if (!purchaseAlreadyCalled) {
                    purchaseAlreadyCalled = true;
                    afterPurchase(purchaseInfo);
                }
            }

        });
        iapConnector.purchase(this, "quiz_set_all");
    }

    /**
     * Buys the next set in order, chosen from the stored count: 0 buys quiz_set_1, 1 buys
     * quiz_set_2, 2 buys quiz_set_3, and any higher count buys quiz_set_4.
     */
    public void purchaseQuizSet() {
        try {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            // The count is read fresh from preferences rather than from the static field, so it
            // reflects any purchase recorded since the screen opened.
            nQuizSetsPurchased = prefs.getInt("quizlevels", 0);
            purchaseAlreadyCalled = false;
            iapConnector.addPurchaseListener(new PurchaseServiceListener() {

                @Override
                public void onPricesUpdated(@NonNull Map iapKeyPrices) {

                }

                @Override
                public void onProductPurchased(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
                    if (!purchaseAlreadyCalled) {
                        purchaseAlreadyCalled = true;
                        afterPurchase(purchaseInfo);
                    }
                }

                @Override
                public void onProductRestored(@NonNull DataWrappers.PurchaseInfo purchaseInfo) {
                    if (!purchaseAlreadyCalled) {
                        purchaseAlreadyCalled = true;
                        afterPurchase(purchaseInfo);
                    }
                }

            });
            if (nQuizSetsPurchased == 0) {
                iapConnector.purchase(this, "quiz_set_1");
            } else if (nQuizSetsPurchased == 1) {
                iapConnector.purchase(this, "quiz_set_2");
            } else if (nQuizSetsPurchased == 2) {
                iapConnector.purchase(this, "quiz_set_3");
            } else {
                iapConnector.purchase(this, "quiz_set_4");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "onActivityResult(" + requestCode + "," + resultCode + "," + data);
    }


    //购买的方法
    public void initPurchase() {
        //初始化
        iapConnector = new IapConnector(
                QuizSplashActivity.this,
                //商品的ID可以知道，放在一个list里。
                inAppSkus,
                //商品中一次性购买的list
                consumableSkus,
                //订阅的list
                subscriptionSkus,

                //我的密钥
                "YOUR_BASE64_ENCODED_PUBLIC_KEY",
                true
        );

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dismiss the progress dialog if it's open to prevent window leaks
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Parses the level number from the view tag and allows play only up to one level past the last
     * completed. For example, with nLastLevel 5, levels 1–6 play and 7 or higher shows the toast.
     * A missing or non-numeric tag ends up in the empty catch.
     */
    View.OnClickListener levelClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            try {
                int nId = v.getId();
                nIndex = Integer.parseInt(v.getTag().toString());
                if (nLastLevel + 1 >= nIndex) {
                    game_play(nIndex, playerName);
                } else {
                    Toast.makeText(getApplicationContext(),
                            "You Can't play this Level", Toast.LENGTH_LONG)
                            .show();
                }
            } catch (Exception e) {

            }

        }
    };

    /**
     * Reloads the progress and player name from preferences and rebuilds the grid adapter. It is
     * called at startup and again after each purchase, so the lock states follow the stored
     * counts.
     */
    public void buttonSetup() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        nLastLevel = prefs.getInt("last_level", 0);
        // With no saved name, "Guest" becomes the current player, which keeps playerName non-null
        // for the checks that follow.
        String playerName1 = PreferenceManager.getDefaultSharedPreferences(this).getString("last_name", "Guest");
        playerName = playerName1;
        lastPlayerNameView.setText(playerName);

        String LEVEL = "Level ";

        XmlResourceParser xrp = null;
        try {
            xrp = getResources().getXml(R.color.quiz_level_selector);
            ColorStateList csl = ColorStateList.createFromXml(getResources(),
                    xrp);
        } catch (Exception e) {
            e.printStackTrace();

        }

        ArrayList<String> texts = new ArrayList<String>();
        ArrayList<String> levels = new ArrayList<String>();
        ArrayList<Integer> lastlLevel = new ArrayList<Integer>();

        SharedPreferences prefs1 = PreferenceManager
                .getDefaultSharedPreferences(getApplicationContext());
        // Builds 100 labels, zero-padded below 10: index 0 gives "Level 01", index 9 gives "Level
        // 10", index 99 gives "Level 100".
        for (int i1 = 0, i = 0; i1 < 100; i1++, i++) {
            try {
                // Per-level values stored under last_level1 to last_level100; levels with no
                // stored value (-1) are skipped. The list is therefore compacted, and its
                // positions line up with level numbers only when no level is missing.
                int lastlevel1 = prefs1.getInt("last_level" + (i + 1), -1);
                if (lastlevel1 != -1)
                    lastlLevel.add(lastlevel1);

            } catch (Exception e) {
                e.printStackTrace();

            }
            String text = "";
            if (i1 + 1 > 9)
                text = LEVEL + (i1 + 1) + "";
            else
                text = LEVEL + "0" + (i1 + 1) + "";

            texts.add(text);
            levels.add(text);
        }
        // The adapter gets the purchase counts directly from preferences, not from the static
        // fields.
        int quizLevels = prefs.getInt("quizlevels", 0);
        int allLevels = prefs.getInt("allLevels", 0);
        levelAdapter = new GridViewAdapter(this, texts, levels, lastlLevel, quizLevels, allLevels);
        levelGrid.setAdapter(levelAdapter);
    }


    /**
     * Records a finished purchase and acknowledges it. The full-quiz SKU sets allLevels to 999.
     * Any SKU found in SKU_QUIZ_SET adds one to quizlevels and drops out of the not-purchased
     * list. The grid is then rebuilt through buttonSetup. For example, a stored count of 1 plus
     * quiz_set_2 gives 2, which opens levels 1–60.
     */
    private void afterPurchase(DataWrappers.PurchaseInfo purchaseInfo) {
        try {
            IBillingService objService = null;
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            int nQuizSetPurchasedLoc = prefs.getInt("quizlevels", 0);
            if (purchaseInfo.getSku().equals("quiz_set_all")) {
                levelGrid.invalidateViews();
                SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor edit = prefs1.edit();
                edit.putInt("allLevels", 999);
                // apply() updates the in-memory preferences at once, so the getInt just below
                // already sees 999, even before the disk write ends.
                edit.apply();
                nQuizAllSetsPurchased = prefs1.getInt("allLevels", 0);
                objService = iapConnector.getBillingService();
            } else {
                for (int i = 0; i < middleware.SKU_QUIZ_SET.length; i++) {
                    if (purchaseInfo.getSku().equals(middleware.SKU_QUIZ_SET[i])) {
                        // A SKU that matches no entry leaves the count unchanged, but the purchase
                        // is still acknowledged below.
                        nQuizSetPurchasedLoc = nQuizSetPurchasedLoc + 1;
                        middleware.arrNotPurchasedQuizSets.remove(middleware.SKU_QUIZ_SET[i]);
                        levelGrid.invalidateViews();
                    }
                }
                SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getBaseContext());
                SharedPreferences.Editor edit = prefs1.edit();
                edit.putInt("quizlevels", nQuizSetPurchasedLoc);
                edit.apply();
                nQuizSetsPurchased = prefs1.getInt("quizlevels", 0);
                objService = iapConnector.getBillingService();
            }
            // Reached on both branches, so both kinds of purchase are acknowledged with the
            // billing service before the grid is rebuilt.
            objService.purchaseAcknowledgement(purchaseInfo);
            buttonSetup();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Consumes the purchase whose token is kept under KEY_PURCHASE_TOKEN and shows a toast when
     * the billing response arrives, whatever the result code.
     */
    private void consumeQuizPurchase() {

        try {
            strPurchaseToken = PreferenceManager.getDefaultSharedPreferences(this).getString(MiddlewareInterface.KEY_PURCHASE_TOKEN, "");

            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(strPurchaseToken)
                            .build();

            ConsumeResponseListener listener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    Toast.makeText(getApplicationContext(), "consumeFinished", Toast.LENGTH_SHORT).show();
                }
            };

            iapConnector.consumePurchase(consumeParams, listener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no name it shows the name popup instead of starting. Otherwise it loads a question set,
     * stores the game in the application object for QuestionActivity to read, starts that activity
     * and saves this player as last_name.
     */
    private void play(String strPlayerName) {
        if (strPlayerName == null || strPlayerName.length() == 0) {
            Toast.makeText(getApplicationContext(), "Enter Your Name", Toast.LENGTH_LONG).show();

            Show_Popup();
        } else {
            try {
                List<Question> questions = getQuestionSetFromDb();
                GamePlay game = new GamePlay();
                game.setQuestions(questions);
                int numRounds = getNumQuestions();
                game.setNumRounds(numRounds);
                ((BibleApplication)getApplication()).setCurrentGame(game);

                Intent question = new Intent(QuizSplashActivity.this, QuestionActivity.class);
                Bundle extras = new Bundle();
                extras.putString("name", strPlayerName);
                // QuestionActivity receives both the chosen name and the full saved name list.
                question.putExtra("all_names", loadUserNames());
                question.putExtras(extras);
                startActivityForResult(question, 1);

                SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(this);
                SharedPreferences.Editor edit = prefs2.edit();
                edit.putString("last_name", strPlayerName);
                edit.commit();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the statistics screen with the saved player list; the empty bundle adds no further
     * extras.
     */
    private void scoreBoard() {
        Intent it = new Intent(QuizSplashActivity.this, Statistics.class);

        ArrayList<String> strAllPlayers = loadUserNames();

        Bundle extras = new Bundle();
        it.putExtra("all_names", strAllPlayers);
        it.putExtras(extras);
        startActivity(it);
    }

    /**
     * Hides purchase buttons to match the stored counts, then asks whether to buy the full quiz or
     * the next single set. Buy-all is hidden once any set is bought, so mixed purchases go on set
     * by set.
     */
    public void showpurchaseDialog() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        nQuizSetsPurchased = prefs.getInt("quizlevels", 0);
        nQuizAllSetsPurchased = prefs.getInt("allLevels", 0);
        if (nQuizSetsPurchased > 0) {
            buyAllButton.setVisibility(View.GONE);
            if (nQuizAllSetsPurchased == 999)
                purchaseButton.setVisibility(View.GONE);
        }

        if (nQuizSetsPurchased == 4) {
            buySetButton.setVisibility(View.GONE);
            purchaseButton.setVisibility(View.GONE);
        }
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(QuizSplashActivity.this);

        alertbBuilder.setTitle("Quiz Pro Level");
        alertbBuilder.setMessage("Do you want to buy a set of Quiz Pro levels?");
        // The positive button buys the full quiz and the negative button buys one set; both enable
        // the controls again before the billing flow starts.
        alertbBuilder.setPositiveButton("Buy Full Quiz",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                            backButton.setEnabled(true);
                            dashboardButton.setEnabled(true);
                            addUserButton.setEnabled(true);
                            levelGrid.setEnabled(true);
                            scoreboardButton.setEnabled(true);
                            helpButton.setEnabled(true);
                            purchaseButton.setEnabled(true);
                            levelGrid.invalidateViews();
                            purchaseFullQuiz();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

        alertbBuilder.setNegativeButton("Buy One Set", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    SharedPreferences prefs1 = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    SharedPreferences.Editor edit1 = prefs1.edit();
                    nQuizSetsPurchased = prefs1.getInt("quizlevels", 0);
                    if (nQuizSetsPurchased == 4) {
                        purchaseButton.setVisibility(View.GONE);
                    } else {
                        buyAllButton.setVisibility(View.GONE);
                    }
                    // Writes back the same count it just read, so the stored value does not change
                    // here; the increment happens in afterPurchase once billing reports success.
                    edit1.putInt("quizlevels", nQuizSetsPurchased);
                    edit1.commit();
                    backButton.setEnabled(true);
                    dashboardButton.setEnabled(true);
                    addUserButton.setEnabled(true);
                    levelGrid.setEnabled(true);
                    scoreboardButton.setEnabled(true);
                    helpButton.setEnabled(true);
                    purchaseButton.setEnabled(true);

                    if (middleware.arrNotPurchasedQuizSets.size() > 0) {
                        String firstSku = middleware.arrNotPurchasedQuizSets.get(0);
                    }
                    purchaseQuizSet();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        alertbBuilder.show();
    }

    /**
     * Appends each name with a trailing comma to strName and stores the result under filename; for
     * example, [Ann, Bob] becomes "Ann,Bob,". Because of the empty catch, whatever was appended
     * before an exception is still saved, and an empty or null list saves strName unchanged.
     */
    protected void saveUserNames(String filename, String strName, ArrayList<String> arrNamesList) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (arrNamesList != null)
            try {

                for (int i = 0; i <= arrNamesList.size(); i++)
                    strName = strName + arrNamesList.get(i) + ",";
            } catch (Exception e) {
            }
        try {
            SharedPreferences.Editor edit = prefs.edit();
            edit.putString(filename, strName);
            edit.commit();
        } catch (Exception e) {
        }

    }

    /**
     * Splits the stored string on commas; String.split drops trailing empty pieces, so "Ann,Bob,"
     * loads as [Ann, Bob]. With no saved value the list is [Guest], and an empty stored string
     * loads as a single empty entry, [""].
     */
    protected ArrayList<String> loadUserNames() {
        String strName = PreferenceManager.getDefaultSharedPreferences(this).getString(
                "names", "Guest");

        List<String> strSplitName = Arrays.asList(strName.split(","));
        int size = strSplitName.size();
        ArrayList<String> arrSplitName = new ArrayList<String>();
        for (int i = 0; i < size; i++)
            arrSplitName.add(i, strSplitName.get(i));
        return arrSplitName;
    }

    private void CheckHelpView() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = prefs.edit();

        // A launch counter kept in preferences: the help overlay opens automatically while the
        // counter is at most 2, that is, on the first two launches. For example, stored 0 gives 1
        // and shows help, 1 gives 2 and shows help, 2 gives 3 and does not.
        int AdimageDetailCount = prefs.getInt("AdimagedetailCount", 0) + 1;
        if (AdimageDetailCount <= 2) {
            try {
                helpView.setVisibility(View.VISIBLE);
                helpView.startAnimation(share_show);
                backButton.setEnabled(false);
                dashboardButton.setEnabled(false);
                addUserButton.setEnabled(false);
                levelGrid.setEnabled(false);
                purchaseButton.setEnabled(false);
                helpButton.setEnabled(false);
                scoreboardButton.setEnabled(false);

                int[] IMAGES = {R.drawable.help1, R.drawable.help2, R.drawable.help3, R.drawable.help4};
                ViewPager mPager;
                ImageView close;

                mPager = findViewById(R.id.pager);
                close = findViewById(R.id.closepager);
                mPager.setAdapter(new HelpViewPagerAdapter(QuizSplashActivity.this, IMAGES));
                mPager.setCurrentItem(0);

                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (helpView.getVisibility() == View.VISIBLE) {
                            helpView.setVisibility(View.GONE);
                            helpView.startAnimation(share_hide);
                            backButton.setEnabled(true);
                            dashboardButton.setEnabled(true);
                            addUserButton.setEnabled(true);
                            levelGrid.setEnabled(true);
                            scoreboardButton.setEnabled(true);
                            helpButton.setEnabled(true);
                            purchaseButton.setEnabled(true);
                        }
                    }
                });

                CirclePageIndicator indicator = findViewById(R.id.indicator);
                indicator.setViewPager(mPager);

            } catch (Exception e) {
            }
        }
        // The counter is saved on every launch, also after the overlay has stopped showing, so it
        // keeps growing.
        edit.putInt("AdimagedetailCount", AdimageDetailCount);
        edit.commit();
    }

//弹框的Layout

    private void Show_Popup() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        int lastLevel = prefs.getInt("last_level", 0);
        // Sets the shared current level back to the stored last_level whenever the popup opens.
        MiddlewareInterface.nCurrentLevel = lastLevel;
        //inflatequizpopup
        inflatequizpopup.setVisibility(View.VISIBLE);
        inflatequizpopup.startAnimation(share_show);

        backButton.setEnabled(false);
        dashboardButton.setEnabled(false);
        addUserButton.setEnabled(false);
        levelGrid.setEnabled(false);
        purchaseButton.setEnabled(false);
        helpButton.setEnabled(false);
        scoreboardButton.setEnabled(false);

        final EditText nameInput = findViewById(R.id.editText);
        TextView add = findViewById(R.id.bAdd);
        userListView = findViewById(R.id.listView_popup);
        TextView cancel = findViewById(R.id.cancel_btn);
        //close
        Button close = findViewById(R.id.close_btn);

        userNames = loadUserNames();

        userDisplayNames = new ArrayList<String>();

        lastLoadedName = null;
        SharedPreferences prefs5 = PreferenceManager.getDefaultSharedPreferences(this);

        for (int i = 0; i < userNames.size(); i++) {
            // The display name of each player is read from the key made of the name plus "Name";
            // when the key is absent, null is added, which keeps both lists the same length.
            lastLoadedName = prefs5.getString(userNames.get(i) + "Name", null);
            userDisplayNames.add(lastLoadedName);
        }



        ArrayList<String> str = loadUserNames();

        // The list is hidden when the saved names contain an empty or null entry. For example,
        // after the last user is removed the stored string is empty and loads as [""], so the list
        // goes invisible.
        if ((str.contains("") != true) && (str.contains(null) != true))
            userListView.setVisibility(View.VISIBLE);
        else
            userListView.setVisibility(View.INVISIBLE);

        userNameAdapter = new QuizUserNameAdapter(QuizSplashActivity.this, userNames, userDisplayNames);
        //设置所有的用户进去
        userListView.setAdapter(userNameAdapter);
        userNameAdapter.notifyDataSetChanged();


        //点击Add
        add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                ArrayList<String> list = loadUserNames();

                playerName = nameInput.getText().toString();
                nameInput.setText("");
                // Input made only of spaces is rejected like empty input.
                if (playerName.length() == 0 || playerName == null || playerName.trim().equalsIgnoreCase("")) {
                    Toast.makeText(getApplicationContext(), "Enter Name", Toast.LENGTH_LONG).show();
                } else {
                    // A new name goes to the front of the list and becomes last_name. A name that
                    // already exists is not added again, but it still becomes the current player
                    // and the list is saved as it is.
                    if (list.contains(playerName) != true) {
                        list.add(0, playerName);

                        SharedPreferences prefs2 = PreferenceManager.getDefaultSharedPreferences(QuizSplashActivity.this);
                        SharedPreferences.Editor edit = prefs2.edit();
                        edit.putString("last_name", playerName);
                        edit.commit();
                    }

                    saveUserNames("names", "", list);

                    nameInput.setText("");
                    inflatequizpopup.setVisibility(View.GONE);
                    inflatequizpopup.startAnimation(share_hide);
                    // levelButtons is never filled; the levels are shown in the grid
                    if (levelButtons != null) {
                        for (int i = 0; i < 40; i++) {
                            levelButtons[i].setEnabled(true);
                        }
                    }
                    backButton.setEnabled(true);
                    dashboardButton.setEnabled(true);
                    addUserButton.setEnabled(true);
                    levelGrid.setEnabled(true);
                    purchaseButton.setEnabled(true);
                    scoreboardButton.setEnabled(true);
                    helpButton.setEnabled(true);

                    lastPlayerNameView.setText(playerName);
                    InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputmanager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
                }
            }
        });

        //取消点击
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nameInput.setText("");
                inflatequizpopup.setVisibility(View.GONE);
                inflatequizpopup.startAnimation(share_hide);
                backButton.setEnabled(true);
                dashboardButton.setEnabled(true);
                addUserButton.setEnabled(true);
                levelGrid.setEnabled(true);
                purchaseButton.setEnabled(true);
                scoreboardButton.setEnabled(true);
                helpButton.setEnabled(true);

                InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            }
        });

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                nameInput.setText("");
                inflatequizpopup.setVisibility(View.GONE);
                inflatequizpopup.startAnimation(share_hide);
                backButton.setEnabled(true);
                dashboardButton.setEnabled(true);
                addUserButton.setEnabled(true);
                levelGrid.setEnabled(true);
                purchaseButton.setEnabled(true);
                scoreboardButton.setEnabled(true);
                helpButton.setEnabled(true);

                InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
            }
        });

        userListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list is re-read from preferences, so position indexes the same stored order
                // the adapter was built from.
                ArrayList<String> mylist = loadUserNames();

                InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);

                String[] playername = mylist.toArray(new String[mylist.size()]);
                Log.d("Select String", playername[position]);
                // The chosen player moves to the front of the saved list. For example, [Ann, Bob,
                // Cy] with Bob tapped becomes [Bob, Ann, Cy].
                playerName = playername[position];
                lastPlayerNameView.setText(playerName);
                String str = mylist.get(position);
                mylist.remove(position);
                mylist.add(0, str);
                saveUserNames("names", "", mylist);
                inflatequizpopup.setVisibility(View.GONE);
                inflatequizpopup.startAnimation(share_hide);
                backButton.setEnabled(true);
                dashboardButton.setEnabled(true);
                addUserButton.setEnabled(true);
                levelGrid.setEnabled(true);
                purchaseButton.setEnabled(true);
                scoreboardButton.setEnabled(true);
                helpButton.setEnabled(true);


            }
        });

        userListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(QuizSplashActivity.this);
                alertbBuilder.setCancelable(true);
                alertbBuilder.setTitle("Are you want to sure remove the user ");
                alertbBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes by position from the list held by the adapter and saves that
                        // list. If the removed name was the current player, both playerName and
                        // the stored last_name are cleared.
                        String removed = userNames.remove(position);
                        userListView.invalidateViews();
                        userListView.setAdapter(userNameAdapter);
                        userNameAdapter.notifyDataSetChanged();
                        userNameAdapter.notifyDataSetInvalidated();
                        Toast.makeText(getApplicationContext(), "User Removed", Toast.LENGTH_SHORT).show();
                        if (removed.equals(playerName)) {
                            playerName = "";
                            PreferenceManager.getDefaultSharedPreferences(QuizSplashActivity.this).edit().remove("last_name").commit();
                        }
                        nameInput.setText("");

                        saveUserNames("names", "", userNames);

                        inflatequizpopup.setVisibility(View.GONE);
                        inflatequizpopup.startAnimation(share_hide);
                        backButton.setEnabled(true);
                        dashboardButton.setEnabled(true);
                        addUserButton.setEnabled(true);
                        levelGrid.setEnabled(true);
                        purchaseButton.setEnabled(true);
                        scoreboardButton.setEnabled(true);
                        helpButton.setEnabled(true);


                        lastPlayerNameView.setText(playerName);
                        InputMethodManager inputmanager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanager.hideSoftInputFromWindow(nameInput.getWindowToken(), 0);
                        // The adapter is rebuilt from the freshly saved list, so later positions
                        // match the stored order again.
                        userNames = loadUserNames();
                        userNameAdapter = new QuizUserNameAdapter(QuizSplashActivity.this, userNames, userDisplayNames);
                        //设置所有的用户进去
                        userListView.setAdapter(userNameAdapter);
                        userNameAdapter.notifyDataSetChanged();
                        userNameAdapter.notifyDataSetInvalidated();
                    }
                });
                alertbBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // The popup is closed and the controls enabled before the confirmation dialog
                // shows, so choosing No also leaves the popup closed.
                inflatequizpopup.setVisibility(View.GONE);
                inflatequizpopup.startAnimation(share_hide);
                backButton.setEnabled(true);
                dashboardButton.setEnabled(true);
                addUserButton.setEnabled(true);
                levelGrid.setEnabled(true);
                purchaseButton.setEnabled(true);
                scoreboardButton.setEnabled(true);
                helpButton.setEnabled(true);

                AlertDialog alert = alertbBuilder.create();
                alert.show();
                userNameAdapter.notifyDataSetChanged();
                // Returning true consumes the long press, so no ordinary item click fires after
                // it.
                return true;
            }
        });
    }
}
