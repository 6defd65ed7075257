/*
 * Shows the list of reading plans, marks the one that has been started, and opens the start screen
 * for whichever plan the user taps. onCreate builds everything: it looks up the views, sets fonts,
 * switches colors to night mode when asked, loads a banner ad, and reads saved preferences to show
 * one tick. Each plan row, and for the single-book plans also its description text, calls
 * showProgressBar at once and gotoReadingPlanStartpage after a delay. That method saves the plan
 * string and starts ReadingPlanStart for a result. onActivityResult closes this screen when that
 * child returns result code 1.
 */
package com.soltanex.ReadingPlans;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.Map;

/**
 * Activity that lists the available reading plans; apart from the progress bar and the ad
 * container, its state lives in local views inside onCreate and in the default SharedPreferences.
 */
public class ReadingPlan extends AppCompatActivity {

    /**
     * Holds the banner ad view group. It is package-private so the nested AdBannerListener can
     * reach it through an activity reference. It stays null until onCreate looks it up.
     */
    LinearLayout adContainer = null;
    /**
     * Instance returned by MiddlewareInterface.GetInstance() when the activity object is built;
     * the fonts, night-mode flag and ad settings used below are read from MiddlewareInterface's
     * static members instead.
     */
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    /**
     * Spinner shown from the moment a plan is tapped until the start screen has been launched;
     * found in onCreate, so it is null before then.
     */
    private ProgressBar progressBar;

    /**
     * Saves the plan string and opens ReadingPlanStart after a further 500 ms delay. The argument
     * is always one of the plan type strings the click listeners pass, for example "Genesis" or
     * "CanonicalOneYear", even though it is stored under the key "planduration". Callers show the
     * progress bar first; this method hides it again once the intent has been sent.
     */
    private void gotoReadingPlanStartpage(final String planDuration) {
        try {
            // A Handler built with no arguments posts to the looper of the thread that calls this
            // method, which is the main thread for every caller in this class, so the runnable
            // below runs on the UI thread.
            Handler handler = new Handler();
            // The try/catch around this call only guards the scheduling itself. Anything thrown
            // later inside run() happens after this method has returned and is not caught here.
            handler.postDelayed(new Runnable() {
                public void run() {
                    ////save the plan duration
                    SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                    // Writes to the app-wide default preferences, the same file onCreate reads
                    // "planstart" and "plantypes" from.
                    SharedPreferences.Editor editor = settings.edit();
                    // The same string is also put on the intent below, so the next screen can get
                    // it either from the extras or from preferences.
                    editor.putString("planduration", planDuration);
                    // commit() writes synchronously on the main thread, so the value is stored
                    // before startActivityForResult runs. Its boolean success result is ignored.
                    editor.commit();
                    ////go to Reading start page
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The application context is enough to build an explicit intent for
                            // ReadingPlanStart. The launch itself goes through this activity so
                            // that a result can come back.
                            Intent intent = new Intent(getApplicationContext(), ReadingPlanStart.class);
                            // Key "planduration", value for example "Psalms" when the Psalms row
                            // was tapped.
                            intent.putExtra("planduration", planDuration);
                            // Request code 1. onActivityResult does not check the request code,
                            // only the result code the child sets.
                            startActivityForResult(intent, 1);

                        }
                    });
                    // Runs after the launch has been sent, because runOnUiThread runs its action
                    // at once when already on the UI thread. The spinner therefore stays up until
                    // the start screen has been requested, and is hidden only if it is still
                    // showing.
                    if (progressBar != null) {
                        if (progressBar.getVisibility() == View.VISIBLE) {
                            progressBar.setVisibility(View.GONE);
                        }
                    }
                }
            }, 500);
        } catch (Exception e) {
            // Only exceptions thrown while creating the Handler or posting the runnable end up
            // here.
            e.printStackTrace();
        }
    }

    /**
     * Makes the spinner visible right away, before the delayed launch; gotoReadingPlanStartpage
     * hides it again.
     */
    private void showProgressBar() {
        try {
            if (progressBar != null) {
                // Visibility is set without checking the current state, so a second tap while the
                // spinner is showing leaves it unchanged.
                progressBar.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes the plan list when the child screen finishes with result code 1. Activity.RESULT_OK
     * is -1 and RESULT_CANCELED is 0, so a child that returns either of these, for example after
     * the back key, leaves this list open. Only a child that sets 1 (RESULT_FIRST_USER) closes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            // The superclass gets the result first so that fragment and library result handling
            // still runs before this screen may close.
            super.onActivityResult(requestCode, resultCode, data);
            ////read the result code
            switch (resultCode) {
                // The result code is the only thing checked. Any other value falls through the
                // switch and does nothing.
                case 1:
                    try {
                        // Closes this list as well, so the user returns to whatever screen opened
                        // the plan list instead of coming back here.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the screen in a fixed order: content view, view lookups, fonts, optional night-mode
     * colors, the banner ad, the tick for a started plan, and then every click listener. Day-mode
     * colors come from the layout itself; this method only overrides them when
     * MiddlewareInterface.Font_color is 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before any findViewById call, or every lookup below would return null.
        setContentView(R.layout.activity_reading_plan);


        // Stored in the field rather than in a local so that the ad code below and
        // AdBannerListener can reach the same container.
        adContainer = findViewById(R.id.linear_ad);
        // The btn_* texts are labels inside the clickable rows; they get a bold font and, in night
        // mode, black text, but no listeners of their own.
        final TextView btnTwoYear = findViewById(R.id.btn_two_year);
        final TextView btnOneYear = findViewById(R.id.btn_one_year);
        final TextView btnFiveDaysWeeklyPlan = findViewById(R.id.btn_five_days_weekly_plan);
        final TextView btnChronologicalPlan = findViewById(R.id.btn_chronological_plan);
        final TextView btnHistoricalPlan = findViewById(R.id.btn_historical_plan);
        final TextView tvPsalms = findViewById(R.id.tv_psalms);
        final TextView tvMatthewPlan = findViewById(R.id.tv_matthew_plan);
        final TextView tvJohnPlan = findViewById(R.id.tv_john_plan);
        final TextView tvRomans = findViewById(R.id.tv_romans);
        final TextView tvProverbsPlan = findViewById(R.id.tv_proverbs_plan);
        final TextView tvGenesisPlan = findViewById(R.id.tv_genesis_plan);
        final TextView tvLuke = findViewById(R.id.tv_luke);
        final TextView tvCorinthiansPlan = findViewById(R.id.tv_corinthians_plan);
        final TextView tvIsaiahPlan = findViewById(R.id.tv_isaiah_plan);
        final TextView tvActs = findViewById(R.id.tv_acts);

        // For the single-book plans, the abt_* description text also gets a click listener that
        // opens the same plan as its row, so a tap on the description does not need to land on the
        // row.
        final TextView abtPsalms = findViewById(R.id.abt_psalms);
        // Root and toolbar are recolored only in night mode; supportActionbar is not used in a
        // listener, which is why it need not be final.
        final RelativeLayout rlRoot = findViewById(R.id.rlRoot);
        final RelativeLayout tvCanonicalLayout = findViewById(R.id.tv_canonical_layout);
        final RelativeLayout layoutCanonical = findViewById(R.id.layout_canonical);
        final RelativeLayout layoutChronologicalPlan = findViewById(R.id.layout_chronological_plan);
        final RelativeLayout tvChronologicalPlanLayout = findViewById(R.id.tv_chronological_plan_layout);
        final RelativeLayout layoutHistoricalPlan = findViewById(R.id.layout_historical_plan);
        RelativeLayout supportActionbar = findViewById(R.id.support_actionbar);
        // These rl_* rows are the main tap targets. Each listener passes a fixed plan string to
        // gotoReadingPlanStartpage after a delay.
        final RelativeLayout rlTwoYear = findViewById(R.id.rl_two_year);
        final RelativeLayout rlOneYear = findViewById(R.id.rl_one_year);
        final RelativeLayout rlFiveDaysWeeklyPlan = findViewById(R.id.rl_five_days_weekly_plan);
        final RelativeLayout rlChronologicalPlan = findViewById(R.id.rl_chronological_plan);
        final RelativeLayout rlHistoricalPlan = findViewById(R.id.rl_historical_plan);
        final RelativeLayout rlPsalms = findViewById(R.id.rl_psalms);
        final RelativeLayout rlMatthewPlan = findViewById(R.id.rl_matthew_plan);
        final RelativeLayout rlJohnPlan = findViewById(R.id.rl_john_plan);
        final RelativeLayout rlRomans = findViewById(R.id.rl_romans);
        final RelativeLayout rlProverbsPlan = findViewById(R.id.rl_proverbs_plan);
        final RelativeLayout rlGenesisPlan = findViewById(R.id.rl_genesis_plan);
        final RelativeLayout rlLuke = findViewById(R.id.rl_luke);
        final RelativeLayout rlCorinthiansPlan = findViewById(R.id.rl_corinthians_plan);
        final RelativeLayout rlIsaiahPlan = findViewById(R.id.rl_isaiah_plan);
        final RelativeLayout rlActs = findViewById(R.id.rl_acts);
        final RelativeLayout layoutPsalms = findViewById(R.id.layout_psalms);
        final RelativeLayout tvPsalmsLayout = findViewById(R.id.tv_psalms_layout);

        // One tick image per plan. At most one is made visible below, based on the saved
        // "plantypes" value; if no plan is started they keep the visibility set in the layout.
        final ImageView imgTwoYear = findViewById(R.id.img_two_year);
        final ImageView imgOneYear = findViewById(R.id.img_one_year);
        final ImageView imgFiveDaysWeeklyPlan = findViewById(R.id.img_five_days_weekly_plan);
        final ImageView imgChronologicalPlan = findViewById(R.id.img_chronological_plan);
        final ImageView imgHistoricalPlan = findViewById(R.id.img_historical_plan);
        final ImageView imgPsalms = findViewById(R.id.img_psalms);
        final ImageView imgMatthewPlan = findViewById(R.id.img_matthew_plan);
        final ImageView imgJohnPlan = findViewById(R.id.img_john_plan);
        final ImageView imgRomans = findViewById(R.id.img_romans);
        final ImageView imgProverbsPlan = findViewById(R.id.img_proverbs_plan);
        final ImageView imgGenesisPlan = findViewById(R.id.img_genesis_plan);
        final ImageView imgLuke = findViewById(R.id.img_luke);
        final ImageView imgCorinthiansPlan = findViewById(R.id.img_corinthians_plan);
        final ImageView imgIsaiahPlan = findViewById(R.id.img_isaiah_plan);
        final ImageView imgActs = findViewById(R.id.img_acts);

        // Every use of progressBar in this class checks for null first.
        progressBar = findViewById(R.id.progressBar);

        // Section headers (tv_*) and their descriptions (abt_*) for the canonical, chronological
        // and historical groups.
        final TextView tvCanonical = findViewById(R.id.tv_canonical);
        final TextView mlTitle1 = findViewById(R.id.ml_title1);
        final TextView abtCanonical = findViewById(R.id.abt_canonical);
        final TextView tvChronologicalPlan = findViewById(R.id.tv_chronological_plan);
        final TextView abtChronologicalPlan = findViewById(R.id.abt_chronological_plan);
        final TextView tvHistoricalPlan = findViewById(R.id.tv_historical_plan);
        final TextView abtHistoricalPlan = findViewById(R.id.abt_historical_plan);

        // Each book plan has a description (abt_*) and a label (btn_*). They get regular and bold
        // faces below.
        final TextView btnPsalms = findViewById(R.id.btn_psalms);

        final TextView abtMatthewPlan = findViewById(R.id.abt_matthew_plan);
        final TextView btnMatthewPlan = findViewById(R.id.btn_matthew_plan);

        final TextView abtJohnPlan = findViewById(R.id.abt_john_plan);
        final TextView btnJohnPlan = findViewById(R.id.btn_john_plan);

        final TextView abtLuke = findViewById(R.id.abt_luke);
        final TextView btnLuke = findViewById(R.id.btn_luke);

        final TextView abtProverbsPlan = findViewById(R.id.abt_proverbs_plan);
        final TextView btnProverbsPlan = findViewById(R.id.btn_proverbs_plan);

        final TextView abtGenesisPlan = findViewById(R.id.abt_genesis_plan);
        final TextView btnGenesisPlan = findViewById(R.id.btn_genesis_plan);

        final TextView abtRomans = findViewById(R.id.abt_romans);
        final TextView btnRomans = findViewById(R.id.btn_romans);

        final TextView abtCorinthiansPlan = findViewById(R.id.abt_corinthians_plan);
        final TextView btnCorinthiansPlan = findViewById(R.id.btn_corinthians_plan);

        final TextView abtIsaiahPlan = findViewById(R.id.abt_isaiah_plan);
        final TextView btnIsaiahPlan = findViewById(R.id.btn_isaiah_plan);

        final TextView abtActs = findViewById(R.id.abt_acts);
        final TextView btnActs = findViewById(R.id.btn_acts);

        final ImageView tvCanonicalTickImg = findViewById(R.id.tv_canonical_tick_img);
        final ImageView tvChronologicalPlanTickImg = findViewById(R.id.tv_chronological_plan_tick_img);
        final ImageView tvHistoricalPlanTickImg = findViewById(R.id.tv_historical_plan_tick_img);

        // Every text view uses the shared MiddlewareInterface.tf_MyriadPro typeface. Titles and
        // labels use the bold style and descriptions the plain style.
        mlTitle1.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        tvCanonical.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        abtCanonical.setTypeface(MiddlewareInterface.tf_MyriadPro);
        tvChronologicalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        abtChronologicalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro);
        tvHistoricalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        abtHistoricalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro);
        // Psalms and the book plans follow the same pattern: a plain description and a bold label.
        abtPsalms.setTypeface(MiddlewareInterface.tf_MyriadPro);
        btnPsalms.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        abtMatthewPlan.setTypeface(MiddlewareInterface.tf_MyriadPro);
        btnMatthewPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        abtJohnPlan.setTypeface(MiddlewareInterface.tf_MyriadPro);
        btnJohnPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        abtLuke.setTypeface(MiddlewareInterface.tf_MyriadPro);
        btnLuke.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        abtProverbsPlan.setTypeface(MiddlewareInterface.tf_MyriadPro);
        btnProverbsPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        abtGenesisPlan.setTypeface(MiddlewareInterface.tf_MyriadPro);
        btnGenesisPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        abtRomans.setTypeface(MiddlewareInterface.tf_MyriadPro);
        btnRomans.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        abtCorinthiansPlan.setTypeface(MiddlewareInterface.tf_MyriadPro);
        btnCorinthiansPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        abtIsaiahPlan.setTypeface(MiddlewareInterface.tf_MyriadPro);
        btnIsaiahPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        abtActs.setTypeface(MiddlewareInterface.tf_MyriadPro);
        btnActs.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);


        // Labels of the three canonical plan rows and the two other full-Bible rows.
        btnTwoYear.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        btnOneYear.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        btnFiveDaysWeeklyPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

        btnChronologicalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
        btnHistoricalPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);


        // Book plan titles shown above each description, all bold.
        tvPsalms.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

        tvMatthewPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

        tvJohnPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

        tvRomans.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

        tvProverbsPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

        tvGenesisPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

        tvLuke.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

        tvCorinthiansPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

        tvIsaiahPlan.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

        tvActs.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);


        // Each book plan has a surrounding layout that gets a line drawable in night mode and a
        // title strip (tv_*_layout) that gets the darker night color.
        final RelativeLayout layoutMatthewPlan = findViewById(R.id.layout_matthew_plan);
        final RelativeLayout tvMatthewPlanLayout = findViewById(R.id.tv_matthew_plan_layout);
        final RelativeLayout tvHistoricalPlanLayout = findViewById(R.id.tv_historical_plan_layout);

        final RelativeLayout layoutJohnPlan = findViewById(R.id.layout_john_plan);
        final RelativeLayout tvJohnPlanLayout = findViewById(R.id.tv_john_plan_layout);

        final RelativeLayout layoutLuke = findViewById(R.id.layout_luke);
        final RelativeLayout tvLukeLayout = findViewById(R.id.tv_luke_layout);

        final RelativeLayout layoutProverbsPlan = findViewById(R.id.layout_proverbs_plan);
        final RelativeLayout tvProverbsPlanLayout = findViewById(R.id.tv_proverbs_plan_layout);

        final RelativeLayout layoutGenesisPlan = findViewById(R.id.layout_genesis_plan);
        final RelativeLayout tvGenesisPlanLayout = findViewById(R.id.tv_genesis_plan_layout);

        final RelativeLayout layoutRomans = findViewById(R.id.layout_romans);
        final RelativeLayout tvRomansLayout = findViewById(R.id.tv_romans_layout);

        final RelativeLayout layoutCorinthiansPlan = findViewById(R.id.layout_corinthians_plan);
        final RelativeLayout tvCorinthiansPlanLayout = findViewById(R.id.tv_corinthians_plan_layout);

        final RelativeLayout layoutIsaiahPlan = findViewById(R.id.layout_isaiah_plan);
        final RelativeLayout tvIsaiahPlanLayout = findViewById(R.id.tv_isaiah_plan_layout);

        final RelativeLayout layoutActs = findViewById(R.id.layout_acts);
        final RelativeLayout tvActsLayout = findViewById(R.id.tv_acts_layout);


        // Night mode is on only when Font_color equals exactly 1. Any other value keeps the
        // layout's own colors. The checks are spread over text colors, strip backgrounds, row
        // label colors and drawables, so a new plan row needs an entry in each group below.
        if (MiddlewareInterface.Font_color == 1) {
            // The root gets night_mode while the toolbar and title strips get night_mode2, which
            // sets the bars apart from the page.
            rlRoot.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode));
            supportActionbar.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));
            // The main title is the one text made blue instead of white.
            mlTitle1.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.text_blue));
            // Headers and descriptions switch to night_mode_white so they stay readable on the
            // dark background.
            tvCanonical.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            abtCanonical.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            abtChronologicalPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            abtHistoricalPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            tvPsalms.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            abtPsalms.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            tvMatthewPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            tvJohnPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            abtJohnPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            tvLuke.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            abtLuke.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            tvProverbsPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            abtProverbsPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            tvGenesisPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            abtGenesisPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            tvRomans.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            abtRomans.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            tvCorinthiansPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            abtCorinthiansPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            tvIsaiahPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            abtIsaiahPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            tvActs.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            abtActs.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));

            tvHistoricalPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            tvChronologicalPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));
            abtMatthewPlan.setTextColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode_white));


            // Title strips for the sections and each book plan get the darker night_mode2
            // background.
            tvCanonicalLayout.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));
            tvHistoricalPlanLayout.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));
            tvPsalmsLayout.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));
            tvMatthewPlanLayout.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));
            tvJohnPlanLayout.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));
            tvLukeLayout.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));
            tvProverbsPlanLayout.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));
            tvGenesisPlanLayout.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));
            tvRomansLayout.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));
            tvCorinthiansPlanLayout.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));
            tvIsaiahPlanLayout.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));
            tvActsLayout.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));
            tvChronologicalPlanLayout.setBackgroundColor(ContextCompat.getColor(ReadingPlan.this, R.color.night_mode2));

            // The row labels are set to plain black, not a night color, because they sit on the
            // nightmode_readingplan_btn_background drawable applied to the rows below.
            btnFiveDaysWeeklyPlan.setTextColor(Color.BLACK);
            btnOneYear.setTextColor(Color.BLACK);
            btnTwoYear.setTextColor(Color.BLACK);
            btnChronologicalPlan.setTextColor(Color.BLACK);
            btnHistoricalPlan.setTextColor(Color.BLACK);
            btnPsalms.setTextColor(Color.BLACK);
            btnMatthewPlan.setTextColor(Color.BLACK);
            btnJohnPlan.setTextColor(Color.BLACK);
            btnLuke.setTextColor(Color.BLACK);
            btnProverbsPlan.setTextColor(Color.BLACK);
            btnGenesisPlan.setTextColor(Color.BLACK);
            btnRomans.setTextColor(Color.BLACK);
            btnCorinthiansPlan.setTextColor(Color.BLACK);
            btnIsaiahPlan.setTextColor(Color.BLACK);
            btnActs.setTextColor(Color.BLACK);

            // Each section's outer layout swaps to the night-mode line drawable.
            layoutCanonical.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_line_readingplan));
            layoutChronologicalPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_line_readingplan));
            layoutHistoricalPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_line_readingplan));
            layoutPsalms.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_line_readingplan));
            layoutMatthewPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_line_readingplan));
            layoutJohnPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_line_readingplan));
            layoutLuke.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_line_readingplan));
            layoutProverbsPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_line_readingplan));
            layoutGenesisPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_line_readingplan));
            layoutRomans.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_line_readingplan));
            layoutCorinthiansPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_line_readingplan));
            layoutIsaiahPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_line_readingplan));
            layoutActs.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_line_readingplan));

            // Night background for every clickable row, giving the black labels set above their
            // backing.
            rlFiveDaysWeeklyPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlOneYear.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlTwoYear.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlChronologicalPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlHistoricalPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlPsalms.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlMatthewPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlJohnPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlLuke.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlProverbsPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlGenesisPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlRomans.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlCorinthiansPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlIsaiahPlan.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));
            rlActs.setBackground(ContextCompat.getDrawable(ReadingPlan.this, R.drawable.nightmode_readingplan_btn_background));


        }
        ////show the ads
        try {
            // Provider "1", compared without case, picks the Google banner; every other value
            // picks the Facebook banner. If serviceProvider is null, calling equalsIgnoreCase on
            // it throws and the catch below swallows it, so the screen loads without an ad.
            if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                // Passes the ad container found above, so the banner is placed in R.id.linear_ad
                // together with the shared ad unit and banner type settings.
                MiddlewareInterface.showGoogleAd(ReadingPlan.this, adContainer, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
            } else {
                // Same container and banner type, with the Facebook ad unit instead.
                MiddlewareInterface.showFbAd(ReadingPlan.this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //// read reading plan is started or not
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // Defaults to false when the key was never written, and then no tick is changed.
        Boolean planStarted = settings.getBoolean("planstart", false);
        // Read from the same default preferences file that gotoReadingPlanStartpage writes
        // "planduration" to. This class only reads "planstart" and "plantypes" and never writes
        // them.
        String readingPlanTypes = settings.getString("plantypes", null);
        // Exactly one tick is shown and the other fourteen are hidden, chosen by comparing the
        // saved type without case against the same strings the click listeners pass. For example a
        // saved "matthew" matches "Matthew", so only imgMatthewPlan stays visible. A value that
        // matches no branch leaves every tick as the layout set it.
        if (planStarted) {////show the tick to that plan type
            // Two-year canonical plan, started from rlTwoYear with "CanonicalTwoYear".
            if (readingPlanTypes.equalsIgnoreCase("CanonicalTwoYear")) {
                imgTwoYear.setVisibility(View.VISIBLE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);
            } else if (readingPlanTypes.equalsIgnoreCase("CanonicalOneYear")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.VISIBLE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);
            } else if (readingPlanTypes.equalsIgnoreCase("CanonicalDays")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.VISIBLE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);
            } else if (readingPlanTypes.equalsIgnoreCase("Chronological")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.VISIBLE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);
            } else if (readingPlanTypes.equalsIgnoreCase("Historical")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.VISIBLE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);

            } else if (readingPlanTypes.equalsIgnoreCase("Psalms")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                // Psalms is the first of the book plans and can be started from either its row or
                // its description text.
                imgPsalms.setVisibility(View.VISIBLE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);
            } else if (readingPlanTypes.equalsIgnoreCase("Matthew")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.VISIBLE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);
            } else if (readingPlanTypes.equalsIgnoreCase("John")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.VISIBLE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);
            } else if (readingPlanTypes.equalsIgnoreCase("Romans")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.VISIBLE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);
            } else if (readingPlanTypes.equalsIgnoreCase("Proverbs")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.VISIBLE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);
            } else if (readingPlanTypes.equalsIgnoreCase("Genesis")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.VISIBLE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);
            } else if (readingPlanTypes.equalsIgnoreCase("Luke")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                // Luke's tick is shown here.
                imgLuke.setVisibility(View.VISIBLE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);
            } else if (readingPlanTypes.equalsIgnoreCase("1 Corinthians")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                // The saved value for Corinthians is "1 Corinthians", with the leading digit and
                // space, matching the string its listeners pass.
                imgCorinthiansPlan.setVisibility(View.VISIBLE);
                imgIsaiahPlan.setVisibility(View.GONE);
                imgActs.setVisibility(View.GONE);
            } else if (readingPlanTypes.equalsIgnoreCase("Isaiah")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.VISIBLE);
                imgActs.setVisibility(View.GONE);
            } else if (readingPlanTypes.equalsIgnoreCase("Acts")) {
                imgTwoYear.setVisibility(View.GONE);
                imgOneYear.setVisibility(View.GONE);
                imgFiveDaysWeeklyPlan.setVisibility(View.GONE);
                imgChronologicalPlan.setVisibility(View.GONE);
                imgHistoricalPlan.setVisibility(View.GONE);
                imgPsalms.setVisibility(View.GONE);
                imgMatthewPlan.setVisibility(View.GONE);
                imgJohnPlan.setVisibility(View.GONE);
                imgRomans.setVisibility(View.GONE);
                imgProverbsPlan.setVisibility(View.GONE);
                imgGenesisPlan.setVisibility(View.GONE);
                imgLuke.setVisibility(View.GONE);
                imgCorinthiansPlan.setVisibility(View.GONE);
                imgIsaiahPlan.setVisibility(View.GONE);
                // Acts is the last branch. A plan type added later needs its own branch here and
                // an extra GONE line in every other branch.
                imgActs.setVisibility(View.VISIBLE);
            }
        }
        // Wraps all listener setup, so a missing view in the layout stops the remaining listeners
        // from being set but does not crash onCreate.
        try {
            ////reading plan click cases
            rlTwoYear.setOnClickListener(new View.OnClickListener() {
                // Row listener pattern used for every plan: the spinner appears at once, then
                // after 500 ms gotoReadingPlanStartpage runs, which waits another 500 ms before
                // launching. A tap therefore reaches ReadingPlanStart about 1000 ms later.
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    // Created on the main thread inside onClick, so the delayed runnable also runs
                    // on the main thread, which gotoReadingPlanStartpage depends on.
                    Handler handler = new Handler();
                    // The delay leaves time for the spinner to be drawn before the work of
                    // starting the next screen begins.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                // The string passed here must match the "CanonicalTwoYear" branch
                                // of the tick check above for the tick to line up with this row.
                                gotoReadingPlanStartpage("CanonicalTwoYear");
                            } catch (Exception e) {
                                // Only exceptions thrown while scheduling the second delay land
                                // here, and they are logged at debug level instead of crashing.
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });
            // Same pattern as the two-year row, with "CanonicalOneYear".
            rlOneYear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("CanonicalOneYear");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });
            // The five-days-weekly row passes "CanonicalDays", the same string its tick branch
            // compares against.
            rlFiveDaysWeeklyPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("CanonicalDays");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });
            // Chronological row. Unlike the book plans, its description text has no listener.
            rlChronologicalPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Chronological");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });
            // Historical row, again with no listener on its description.
            rlHistoricalPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Historical");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });

            // Psalms row. From here on, each book plan has two listeners with the same body, one
            // on the row and one on its abt_* description.
            rlPsalms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Psalms");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });
            // Description text for Psalms. It opens the same plan as rlPsalms so that either tap
            // target behaves the same way.
            abtPsalms.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Psalms");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });

            // Matthew row, passing "Matthew".
            rlMatthewPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Matthew");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });
            // Matthew description, opening the same plan as its row.
            abtMatthewPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Matthew");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });


            // John row, passing "John".
            rlJohnPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("John");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });
            // John description, duplicating the row listener.
            abtJohnPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("John");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });

            // Romans uses a 200 ms first delay instead of 500 ms. With the 500 ms inside
            // gotoReadingPlanStartpage, the start screen opens about 700 ms after the tap instead
            // of about 1000 ms.
            rlRomans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    // The 200 ms value applies only to the Romans and 1 Corinthians listeners.
                    // Changing the delay for one row does not affect the others.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Romans");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 200);
                }
            });
            // Romans description, using the same 200 ms delay as its row.
            abtRomans.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Romans");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 200);
                }
            });


            // Proverbs row, back to the usual 500 ms delay.
            rlProverbsPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Proverbs");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });
            // Proverbs description, same plan as the row.
            abtProverbsPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Proverbs");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });

            // Genesis row: spinner at once, then "Genesis" is saved and launched about 1000 ms
            // after the tap.
            rlGenesisPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Genesis");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });
            // Genesis description, duplicating the row listener.
            abtGenesisPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Genesis");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });

            // Luke row, passing "Luke".
            rlLuke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Luke");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });
            // Luke description, same plan string as the row.
            abtLuke.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Luke");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });

            // Passes "1 Corinthians" with a space, the exact text the tick branch compares. Like
            // Romans, it uses the shorter 200 ms first delay.
            rlCorinthiansPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    // 200 ms here plus 500 ms in gotoReadingPlanStartpage gives about 700 ms from
                    // tap to launch.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("1 Corinthians");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 200);
                }
            });
            // Corinthians description, with the same string and the same 200 ms delay as its row.
            abtCorinthiansPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("1 Corinthians");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 200);
                }
            });


            // Isaiah row, passing "Isaiah".
            rlIsaiahPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Isaiah");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });
            // Isaiah description, duplicating the row listener.
            abtIsaiahPlan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Isaiah");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });

            // Acts row, the last plan. It passes "Acts", which matches the final branch of the
            // tick check.
            rlActs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Acts");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });
            // Acts description, same plan as its row.
            abtActs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ////show progressbar
                    showProgressBar();
                    Handler handler = new Handler();
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            ////move to reading plan lession page
                            try {
                                gotoReadingPlanStartpage("Acts");
                            } catch (Exception e) {
                                Log.d("execeptio", e.toString());
                            }
                        }
                    }, 500);
                }
            });
            ////toolbar
            ImageView forumBackimg = findViewById(R.id.forum_backimg);
            // Both toolbar icons are looked up inside the try, so if one is missing from the
            // layout the listeners after it are skipped and the error is only printed.
            ImageView forumDashboard = findViewById(R.id.forum_dashboard);

            // Back icon: closes this screen without a result, returning to whatever opened it.
            forumBackimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Qualified with ReadingPlan.this because inside the anonymous listener a
                    // plain this would be the listener, not the activity.
                    ReadingPlan.this.finish();

                }
            });
            // The dashboard icon does exactly what the back icon does: it only finishes this
            // activity.
            forumDashboard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No separate navigation happens here. Leaving this activity is the whole
                    // effect of the dashboard icon.
                    ReadingPlan.this.finish();
                }
            });
        } catch (Exception e) {
            // Catches failures from any listener setup above and prints them; the screen stays
            // open with whatever listeners were already set.
            e.printStackTrace();
        }
    }


    //showing and hiding the banner when no ad
    class AdBannerListener implements IMBannerListener {
        /**
         * Ad banner callbacks that toggle adContainer: it is hidden after an interaction, a failed
         * request, a dismissed or left screen, and shown after a successful request or an opened
         * banner screen. Each callback reads the container through this activity field, so the
         * field must point to the owning ReadingPlan before the first callback arrives.
         */
        ReadingPlan activity = null;

        /**
         * Hides the banner as soon as the user interacts with it.
         */
        @Override
        public void onBannerInteraction(IMBanner inMobiBanner, Map<String, String> params) {
            // Looks the container up on each call instead of caching it, so it uses whatever the
            // activity holds when the callback fires.
            View adContainer = activity.adContainer;
            // The container is null before onCreate has run or when the layout lacks
            // R.id.linear_ad, and then the callback changes nothing.
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        }

        /**
         * A failed request hides the container, so an empty ad slot takes no space (GONE, not
         * INVISIBLE). The error code is not looked at.
         */
        @Override
        public void onBannerRequestFailed(IMBanner inMobiBanner, IMErrorCode errorCode) {
            View adContainer = activity.adContainer;
            if (adContainer != null)
                adContainer.setVisibility(View.GONE);
        }

        /**
         * The container is shown only once a banner has actually loaded.
         */
        @Override
        public void onBannerRequestSucceeded(IMBanner inMobiBanner) {
            View adContainer = activity.adContainer;
            if (adContainer != null)
                adContainer.setVisibility(View.VISIBLE);


        }

        /**
         * Closing the full-screen banner view hides the container as well, rather than restoring
         * it.
         */
        @Override
        public void onDismissBannerScreen(IMBanner inMobiBanner) {
            View adContainer = activity.adContainer;
            if (adContainer != null)
                adContainer.setVisibility(View.GONE);

        }

        /**
         * Leaving the app through the banner hides the container too.
         */
        @Override
        public void onLeaveApplication(IMBanner inMobiBanner) {
            View adContainer = activity.adContainer;
            if (adContainer != null) {
                adContainer.setVisibility(View.GONE);
            }
        }

        /**
         * Opening the banner's full screen makes the container visible.
         */
        @Override
        public void onShowBannerScreen(IMBanner inMobiBanner) {
            View adContainer = activity.adContainer;
            if (adContainer != null)
                adContainer.setVisibility(View.VISIBLE);

        }
    }


}
