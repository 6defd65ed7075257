/*
 * Runs one ten-question multiple-choice round on a single screen, taking questions one at a time
 * from the GamePlay object held by BibleApplication. onCreate binds the views, applies the dark
 * palette when MiddlewareInterface.Font_color is 1, loads the first question and draws it with
 * setQuestions. Tapping an option colors it green or red against the question's answer and locks
 * the options. One second later it calls nextQuestion, which logs and scores the answer, then
 * either draws the next question or, after the tenth, hands the logs and score to EndGameActivity.
 * The remaining methods share the current question as plain text, by mail or by SMS, and handle
 * the back key.
 */
package com.soltanex.quiz;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.englishrsvbible.BibleApplication;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The tap handlers, nextQuestion and setQuestions share this activity's fields: currentQ is the
 * question on screen, questionNumber is its 1-based position, and the option text fields hold what
 * the share methods send. The delayed work is posted through a Handler created inside a click
 * callback, so it runs on the main thread like the rest of the code.
 */
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressWarnings({"SpellCheckingInspection", "WeakerAccess"})
public class QuestionActivity extends AppCompatActivity {
    // Option number, 1 to 4, of the last tap. It stays 0 until the first delayed tap runnable sets
    // it, and nextQuestion compares it with the optionIndex fields and with currentQ.getAnswer().
    int selectedOption = 0;
    // 1-based position within the round. nextQuestion raises it up to 10 and ends the round on the
    // call made while it is already 10.
    int questionNumber = 1;
    // Option numbers matched against both selectedOption and the numeric currentQ.getAnswer().
    // Option N must keep index N for the tap handlers' "1" to "4" string checks to agree with the
    // scoring in nextQuestion.
    int optionIndex1 = 1;
    int optionIndex2 = 2;
    int optionIndex3 = 3;
    int optionIndex4 = 4;
    // Option texts last stored either by setQuestions, title-cased, or by a tap handler, exactly
    // as currentQ returns them. others_share and mail build their messages from these.
    String option1Text;
    String option2Text;
    String option3Text;
    String option4Text;

    // Game that supplies the questions. It is read from BibleApplication in onCreate and read
    // again before each later question.
    private GamePlay currentGame;
    private Question currentQ;
    TextView quizText;
    // Taken from the "name" extra in onCreate and passed on to EndGameActivity under both
    // "name_str" and "name".
    String playerName;
    ImageView shareImage, menuImage, backButton;
    AdView adView;
    LinearLayout adLayout;
    // Starts true, and nextQuestion sets it true again. onCreate calls setPreviousQuestions only
    // when it is false.
    private boolean nextPrev = true;
    String questionText;
    String correctAnswer;
    // Plain text produced by others_share. sms reuses it, so sms depends on a share having run
    // first.
    private String messageToPost;
    TextView answerText1;
    TextView answerText2;
    TextView answerText3;
    TextView answerText4;
    TextView questionNumText;
    // Share panel. While it is visible, onBackPressed hides it instead of leaving the screen.
    View shareLayout;
    RelativeLayout backgroundLayout;
    CardView questionCard;
    RelativeLayout optionsLayout;
    private static final String KEY = "facebook-credentials";
    private static final String TOKEN = "access_token";
    private static final String EXPIRES = "expires_in";
    private static final String[] PERMISSIONS = new String[]{"publish_stream"};
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    // Round logs filled by nextQuestion. Each question adds one entry to every list except
    // answerLog, which gets four per question. resultLog is trimmed at the end so that its size is
    // the score. All except resultLog are sent to EndGameActivity as extras.
    final ArrayList<String> answerLog = new ArrayList<>();
    final ArrayList<String> questionLog = new ArrayList<>();
    final ArrayList<String> questionNumberLog = new ArrayList<>();
    final ArrayList<String> selectedAnswerLog = new ArrayList<>();
    final ArrayList<String> correctAnswerLog = new ArrayList<>();
    final ArrayList<String> resultLog = new ArrayList<>();


    // Loaded in onCreate and played when onBackPressed hides the share panel.
    private Animation shareHideAnim;
    // Tappable option rows. Their clickable and enabled flags form the lock that allows one answer
    // per question, and getSelectedAnswer reads the clickable flags.
    RelativeLayout answerLayout1, answerLayout2, answerLayout3, answerLayout4;



    // Builds the screen in a fixed order: view lookups and theming, the banner ad, the four option
    // tap handlers, then the player name, the game and the first question, and last the share and
    // exit controls. Everything sits in one try block, so an exception at any step skips every
    // later step while the activity stays open.
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question);

        try {
            adLayout = (LinearLayout) findViewById(R.id.linear_ad);
            answerText1 = (TextView) findViewById(R.id.answer1);
            answerText2 = (TextView) findViewById(R.id.answer2);
            answerText3 = (TextView) findViewById(R.id.answer3);
            answerText4 = (TextView) findViewById(R.id.answer4);
            // Analytics collection is switched on, and the screen is reported as
            // "QuestionActivity" each time the activity is created.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
            mFirebaseAnalytics.setAnalyticsCollectionEnabled(true);
            mFirebaseAnalytics.setCurrentScreen(this, "QuestionActivity", null);
            optionsLayout = (RelativeLayout) findViewById(R.id.question_option_layout);
            TextView txLevel = (TextView) findViewById(R.id.level_tv);
            txLevel.setTypeface(MiddlewareInterface.tf_MyriadPro);
            answerLayout1 = (RelativeLayout) findViewById(R.id.ans1);
            answerLayout2 = (RelativeLayout) findViewById(R.id.ans2);
            answerLayout3 = (RelativeLayout) findViewById(R.id.ans3);
            answerLayout4 = (RelativeLayout) findViewById(R.id.ans4);
            TextView txName = (TextView) findViewById(R.id.name_tv);
            txName.setTypeface(MiddlewareInterface.tf_MyriadPro);
            // Kept as a field because nextQuestion rewrites the "Question n/10" counter for every
            // new question.
            questionNumText = (TextView) findViewById(R.id.question_num);
            ((TextView) findViewById(R.id.question_num)).setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            ((TextView) findViewById(R.id.question)).setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);
            shareLayout = findViewById(R.id.inflatedsharequiz_layout);
            backgroundLayout = (RelativeLayout) findViewById(R.id.background_designLay);
            questionCard = (CardView) findViewById(R.id.quesLay);


            shareHideAnim = AnimationUtils.loadAnimation(QuestionActivity.this, R.anim.popup_close);


            View v_line = findViewById(R.id.view);
            final RelativeLayout ll_bottom_cl = (RelativeLayout) findViewById(R.id.rl_bottom);
            RelativeLayout actionBarLayout = (RelativeLayout) findViewById(R.id.quslayout);

            // A Font_color of 1 applies the dark drawables and night_mode colors to the bottom
            // bar, the header, the options area, the background and the question card. Any other
            // value keeps the layout's own backgrounds.
            if (MiddlewareInterface.Font_color == 1) {
                ll_bottom_cl.setBackgroundColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode2));
                actionBarLayout.setBackgroundColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode));
                optionsLayout.setBackgroundColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode));
                backgroundLayout.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_lay));
                questionCard.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                v_line.setBackgroundColor(Color.WHITE);
                txLevel.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
            }
            final ArrayList<String> answers = new ArrayList<>();
            final ArrayList<String> selectedAnswer = new ArrayList<>();
            final ArrayList<String> questions = new ArrayList<>();
            final ArrayList<String> correctAnswers = new ArrayList<>();
            final ArrayList<String> result = new ArrayList<>();
            final ArrayList<String> questionNumbers = new ArrayList<>();
            shareImage = (ImageView) findViewById(R.id.share_img);

            // The banner network is chosen by MiddlewareInterface.serviceProvider: "1" shows a
            // Google banner, and any other value shows a Facebook one, both placed in adLayout.
            // The inner catch keeps an ad failure from ending the rest of onCreate.
            try {
                adLayout = (LinearLayout) findViewById(R.id.linear_ad);
                if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
                    MiddlewareInterface.showGoogleAd(this, adLayout, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
                } else {
                    MiddlewareInterface.showFbAd(this, adLayout, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Handler for option 1; the other three repeat it with their own index. It refreshes
            // questionText, correctAnswer and the four option fields from currentQ. It then paints
            // option 1 green when the answer is "1" and red otherwise, and resets the other three
            // to the neutral style of the current theme.
            answerLayout1.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(final View v) {

                    try {

                        Utility.capitalise(questionNumber + ". " + currentQ.getAnswer());
                        Utility.capitalise(questionNumber + ". " + currentQ.getQuestion());
                        questionText = currentQ.getQuestion();
                        correctAnswer = getTitleCaseString(String.valueOf(currentQ.getAnswer()));
                        // correctAnswer holds the answer as a digit string; an answer of 3 becomes
                        // "3", which is what the equals checks below compare against.
                        correctAnswer = String.valueOf(currentQ.getAnswer());

                        option1Text = currentQ.getOption1();
                        option2Text = currentQ.getOption2();
                        option3Text = currentQ.getOption3();
                        option4Text = currentQ.getOption4();

                        // The dark theme uses the green_quiz_view, red_quiz_view and
                        // dark_modebackground drawables with night_mode_white text. The light
                        // branch uses green_clr_view, red_clr_view and quiz_view with black_color
                        // text.
                        if (MiddlewareInterface.Font_color == 1) {
                            try {
                                if (correctAnswer.equals("1")) {
                                    answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_quiz_view));
                                    answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                    answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));

                                } else {
                                    answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_quiz_view));
                                    answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                                    answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                if (correctAnswer.equals("1")) {
                                    answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_clr_view));
                                    answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                    answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));


                                } else {
                                    answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_clr_view));
                                    answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                                    answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Locks the three other options and disables the tapped one until
                        // nextQuestion re-enables all four. Both the clickable and enabled flags
                        // are cleared for the other three, and nextQuestion restores both.
                        answerLayout2.setClickable(false);
                        answerLayout3.setClickable(false);
                        answerLayout4.setClickable(false);
                        answerLayout2.setEnabled(false);
                        answerLayout3.setEnabled(false);
                        answerLayout4.setEnabled(false);
                        answerLayout1.setEnabled(false);
                        // A Handler created here uses the main thread's looper, so the runnable
                        // runs on the UI thread after about 1000 ms. The green or red marking
                        // stays visible for that second before setQuestions resets it.
                        // selectedOption is set inside the runnable, just before nextQuestion
                        // reads it.
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            public void run() {
                                selectedOption = optionIndex1;
                                nextQuestion();
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


            // Same flow as option 1, with index 2: correctAnswer is checked against "2", and
            // optionIndex2 is recorded when the delay ends.
            answerLayout2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {

                        Utility.capitalise(questionNumber + ". " + currentQ.getAnswer());
                        Utility.capitalise(questionNumber + ". " + currentQ.getQuestion());
                        questionText = currentQ.getQuestion();

                        correctAnswer = String.valueOf(currentQ.getAnswer());

                        option1Text = currentQ.getOption1();
                        option2Text = currentQ.getOption2();
                        option3Text = currentQ.getOption3();
                        option4Text = currentQ.getOption4();

                        if (MiddlewareInterface.Font_color == 1) {
                            try {
                                if (correctAnswer.equals("2")) {
                                    answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_quiz_view));
                                    answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                    answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                } else {
                                    answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_quiz_view));
                                    answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                                    answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            try {
                                if (correctAnswer.equals("2")) {
                                    answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_clr_view));
                                    answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                    answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                } else {
                                    answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_clr_view));
                                    answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                                    answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Disabled rows do not fire their click listeners, so a second tap during
                        // the one-second delay schedules no second nextQuestion for the same
                        // question.
                        answerLayout1.setClickable(false);
                        answerLayout3.setClickable(false);
                        answerLayout4.setClickable(false);
                        answerLayout1.setEnabled(false);
                        answerLayout3.setEnabled(false);
                        answerLayout4.setEnabled(false);
                        answerLayout2.setEnabled(false);
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            public void run() {
                                selectedOption = optionIndex2;
                                nextQuestion();
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // Same flow as option 1, with index 3: correctAnswer is checked against "3", and
            // optionIndex3 is recorded when the delay ends.
            answerLayout3.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {

                        Utility.capitalise(questionNumber + ". " + currentQ.getAnswer());
                        Utility.capitalise(questionNumber + ". " + currentQ.getQuestion());
                        questionText = currentQ.getQuestion();

                        correctAnswer = String.valueOf(currentQ.getAnswer());

                        option1Text = currentQ.getOption1();
                        option2Text = currentQ.getOption2();
                        option3Text = currentQ.getOption3();
                        option4Text = currentQ.getOption4();

                        if (MiddlewareInterface.Font_color == 1) {

                            try {
                                if (correctAnswer.equals("3")) {
                                    answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_quiz_view));
                                    answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                    answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                } else {
                                    answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_quiz_view));
                                    answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                    answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                                    answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                    answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        } else {
                            try {
                                if (correctAnswer.equals("3")) {
                                    answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_clr_view));
                                    answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                    answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                } else {
                                    answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_clr_view));
                                    answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                    answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                                    answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                    answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        answerLayout2.setClickable(false);
                        answerLayout1.setClickable(false);
                        answerLayout4.setClickable(false);
                        answerLayout2.setEnabled(false);
                        answerLayout1.setEnabled(false);
                        answerLayout4.setEnabled(false);
                        answerLayout3.setEnabled(false);
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable() {
                            public void run() {
                                selectedOption = optionIndex3;
                                nextQuestion();
                            }
                        };
                        handler.postDelayed(runnable, 1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Same flow as option 1, with index 4: correctAnswer is checked against "4", and
            // optionIndex4 is recorded when the delay ends.
            answerLayout4.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Utility.capitalise(questionNumber + ". " + currentQ.getAnswer());
                    Utility.capitalise(questionNumber + ". " + currentQ.getQuestion());
                    questionText = currentQ.getQuestion();

                    correctAnswer = String.valueOf(currentQ.getAnswer());

                    option1Text = currentQ.getOption1();
                    option2Text = currentQ.getOption2();
                    option3Text = currentQ.getOption3();
                    option4Text = currentQ.getOption4();

                    if (MiddlewareInterface.Font_color == 1) {

                        if (correctAnswer.equals("4")) {
                            try {
                                answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_quiz_view));
                                answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                                answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                                answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_quiz_view));
                            answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                            answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                            answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                            answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                            answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                            answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                            answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));

                        }
                    } else {
                        if (correctAnswer.equals("4")) {
                            try {
                                answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.green_clr_view));
                                answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                                answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.green));
                                answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                                answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.red_clr_view));
                            answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                            answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                            answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                            answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.red));
                            answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                            answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                            answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                        }
                    }
                    answerLayout1.setClickable(false);
                    answerLayout3.setClickable(false);
                    answerLayout2.setClickable(false);
                    answerLayout1.setEnabled(false);
                    answerLayout3.setEnabled(false);
                    answerLayout2.setEnabled(false);
                    answerLayout4.setEnabled(false);


                    // As in the other handlers, selectedOption becomes 4 only when the runnable
                    // runs, one second after the tap.
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable() {
                        public void run() {
                            selectedOption = optionIndex4;
                            nextQuestion();
                        }
                    };
                    handler.postDelayed(runnable, 1000);

                }
            });

            // The level label shows QuizSplashActivity.nIndex, which nextQuestion also sends to
            // EndGameActivity as "level".
            txLevel.setText("Level " + QuizSplashActivity.nIndex);
            // The launching intent must carry extras. If getExtras returns null, the next line
            // throws and the outer catch ends setup before the game and the first question load.
            Bundle bundle = getIntent().getExtras();

            playerName = bundle.getString("name");
            txName.setText(playerName);
            currentGame = ((BibleApplication) this.getApplication()).getCurrentGame();
            // getNextQuestion is called once per question: here for question 1, and in
            // nextQuestion for questions 2 to 10.
            currentQ = currentGame.getNextQuestion();

            txName.setText(playerName);
            // The total is fixed at 10, matching the limit nextQuestion uses to end the round.
            questionNumText.setText("Question " + questionNumber + "/" + "10");


            // setQuestions needs currentQ set and the option views bound, which the lines above
            // provide.
            try {
                setQuestions();
                if (!nextPrev)
                    setPreviousQuestions();
            } catch (Exception e) {
                e.printStackTrace();
            }


            try {
                // The share icon sends the question on screen as plain text through others_share.
                shareImage.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {

                            others_share();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }


            quizText = (TextView) findViewById(R.id.quiz_tv);
            quizText.setTypeface(MiddlewareInterface.tf_MyriadPro);
            backButton = (ImageView) findViewById(R.id.qsback_btn);

            // The title text and the back icon both close the activity, and neither records the
            // round.
            quizText.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            backButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            answers.clear();
            correctAnswers.clear();
            selectedAnswer.clear();
            questions.clear();
            result.clear();
            questionNumbers.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Returns at once when MiddlewareInterface.bAdFree is true. Both setQuestions and nextQuestion
    // call it for each question.
    private void RefreshAds() {
        try {
            if (MiddlewareInterface.bAdFree)
                return;
            if (MiddlewareInterface.bannerType.equalsIgnoreCase("1")) {
                new AdRequest.Builder();
            } else {
                if (adView != null) {
                    new AdRequest.Builder();
                }

            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    // Returns false only when getSelectedAnswer returns null. An exception raised here is printed,
    // and the result is then true.
    private boolean checkAnswer() {
        try {
            String answer = getSelectedAnswer();

            if (answer == null) {

                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    // Keeps the text before the first '~', then appends "<br/>" and
    // MiddlewareInterface.ShareString(this). For example, "Q?<br/>1.a~b" becomes "Q?<br/>1.a<br/>"
    // followed by that string. If anything throws, including on a null argument, str comes back
    // unchanged, because it is reassigned only after ShareString returns.
    private String getData(String str) {
        try {
            String[] firstTokens = str.split("[~]");
            String first = firstTokens[0];
            String strSession = MiddlewareInterface.ShareString(this);
            str = first + "<br/>";
            str += strSession;
        } catch (Exception e) {
        }
        return str;
    }

    // Binds the option views again, then returns the text of the first option row whose clickable
    // flag is set, checking rows 1 to 3 in order. Row 4 is chosen through isInTouchMode instead.
    // It returns null when none matches or when an exception is printed. With a Font_color of 1,
    // all four option texts are colored green first.
    private String getSelectedAnswer() {
        String selectedAnswer = null;

        try {

            answerText1 = (TextView) findViewById(R.id.answer1);
            answerText2 = (TextView) findViewById(R.id.answer2);
            answerText3 = (TextView) findViewById(R.id.answer3);
            answerText4 = (TextView) findViewById(R.id.answer4);
            answerLayout1 = (RelativeLayout) findViewById(R.id.ans1);
            answerLayout2 = (RelativeLayout) findViewById(R.id.ans2);
            answerLayout3 = (RelativeLayout) findViewById(R.id.ans3);
            answerLayout4 = (RelativeLayout) findViewById(R.id.ans4);

            if (MiddlewareInterface.Font_color == 1) {
                answerText1.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(QuestionActivity.this, R.color.green)));
                answerText2.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(QuestionActivity.this, R.color.green)));
                answerText3.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(QuestionActivity.this, R.color.green)));
                answerText4.setTextColor(ColorStateList.valueOf(ContextCompat.getColor(QuestionActivity.this, R.color.green)));
            }
            if (answerLayout1.isClickable()) {
                TextView txTitle = (TextView) findViewById(R.id.answer1);
                txTitle.setPressed(true);
                selectedAnswer = answerText1.getText().toString();
                return selectedAnswer;

            }
            if (answerLayout2.isClickable()) {
                TextView txTitle = (TextView) findViewById(R.id.answer2);
                txTitle.setPressed(true);
                selectedAnswer = answerText2.getText().toString();
                return selectedAnswer;

            }

            if (answerLayout3.isClickable()) {
                TextView txTitle = (TextView) findViewById(R.id.answer3);
                txTitle.setPressed(true);
                selectedAnswer = answerText3.getText().toString();
                return selectedAnswer;

            }

            if (answerLayout4.isInTouchMode()) {
                TextView txTitle = (TextView) findViewById(R.id.answer4);
                txTitle.setPressed(true);
                selectedAnswer = answerText4.getText().toString();
                return selectedAnswer;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }

    // Capitalises the first letter of each space-separated word and adds one space after every
    // word. For example, "the good shepherd" gives "The Good Shepherd " with a trailing space. "a
    // b" gives "A B ", because the empty piece between the two spaces is skipped. Only the first
    // letter changes. On a null argument the builder is never created, and the return line throws
    // NullPointerException to the caller.
    private String getTitleCaseString(String answer) {
        StringBuilder answertext2 = null;
        try {
            String[] words = (answer.toString()).split(" ");
            answertext2 = new StringBuilder();
            if (words.length > 0) {
                for (int i = 0; i < words.length; i++) {
                    if (words[i].length() > 0) {
                        answertext2.append(Character.toUpperCase(words[i].charAt(0)) + words[i].substring(1, words[i].length()) + " ");

                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return answertext2.toString();
    }

    // Runs one second after a tap. It unlocks the four rows, logs the question, the player's
    // option and the correct option, and scores the tap. It then either moves to the next question
    // or, on the tenth, starts EndGameActivity and finishes this activity.
    private void nextQuestion() {
        try {
            answerLayout1.setClickable(true);
            answerLayout3.setClickable(true);
            answerLayout2.setClickable(true);
            answerLayout4.setClickable(true);
            answerLayout1.setEnabled(true);
            answerLayout3.setEnabled(true);
            answerLayout2.setEnabled(true);
            answerLayout4.setEnabled(true);
            RefreshAds();
            // Reset to true on every call, so setPreviousQuestions stays skipped.
            nextPrev = true;
            String question;
            String playerAnswer;
            String correctAns;
            int result;

            // All four rows were just made clickable, so getSelectedAnswer returns option 1's text
            // here, and check is true unless that method hits an exception. Which option was
            // picked comes from selectedOption, not from that text.
            boolean check = checkAnswer();

            if (!check) {
                // A duration of 0 is the value of Toast.LENGTH_SHORT.
                Toast.makeText(getApplicationContext(), "Select an Answer", 0).show();
            }
            if (check) {
                // incrementWrongAnswers is called for every logged question, before the comparison
                // below, which adds incrementRightAnswers only for a correct tap.
                currentGame.incrementWrongAnswers();
                question = currentQ.getQuestion();
                // Each question adds four answerLog lines. For example, question 3 "Who?", with
                // option 2 tapped and option 4 correct, adds "Q. 3: Who?", "[Your Ans: " plus
                // option 2's text and "]", "[Ans: " plus option 4's text and "]", and an empty
                // separator line.
                answerLog.add("Q. " + questionNumber + ": " + question);
                questionLog.add("Q. " + questionNumber + ": " + question);
                questionNumberLog.add("Question " + questionNumber);

                // Any selectedOption value other than 1, 2 or 3 falls through to option 4.
                if (selectedOption == optionIndex1) {
                    playerAnswer = currentQ.getOption1();
                    answerLog.add("[Your Ans: " + playerAnswer + "]");
                    selectedAnswerLog.add("[Your Ans: " + playerAnswer + "]");
                } else if (selectedOption == optionIndex2) {
                    playerAnswer = currentQ.getOption2();
                    answerLog.add("[Your Ans: " + playerAnswer + "]");
                    selectedAnswerLog.add("[Your Ans: " + playerAnswer + "]");
                } else if (selectedOption == optionIndex3) {
                    playerAnswer = currentQ.getOption3();
                    answerLog.add("[Your Ans: " + playerAnswer + "]");
                    selectedAnswerLog.add("[Your Ans: " + playerAnswer + "]");
                } else {
                    playerAnswer = currentQ.getOption4();
                    answerLog.add("[Your Ans: " + playerAnswer + "]");
                    selectedAnswerLog.add("[Your Ans: " + playerAnswer + "]");
                }

                // Likewise, any answer value other than 1, 2 or 3 is logged as option 4. These
                // strings come straight from currentQ, not from the title-cased screen texts.
                if (currentQ.getAnswer() == optionIndex1) {

                    correctAns = currentQ.getOption1();
                    answerLog.add("[Ans: " + correctAns + "]");
                    answerLog.add("");
                    correctAnswerLog.add("[Ans: " + correctAns + "]");
                } else if (currentQ.getAnswer() == optionIndex2) {


                    correctAns = currentQ.getOption2();
                    answerLog.add("[Ans: " + correctAns + "]");
                    answerLog.add("");
                    correctAnswerLog.add("[Ans: " + correctAns + "]");
                } else if (currentQ.getAnswer() == optionIndex3) {


                    correctAns = currentQ.getOption3();
                    answerLog.add("[Ans: " + correctAns + "]");
                    answerLog.add("");
                    correctAnswerLog.add("[Ans: " + correctAns + "]");
                } else {


                    correctAns = currentQ.getOption4();
                    answerLog.add("[Ans: " + correctAns + "]");
                    answerLog.add("");
                    correctAnswerLog.add("[Ans: " + correctAns + "]");
                }


                // The tap is scored by comparing the numeric answer with selectedOption. resultLog
                // gets "1" for a match and "0" otherwise, in question order.
                if (currentQ.getAnswer() == selectedOption) {
                    currentGame.incrementRightAnswers();
                    result = 1;
                    resultLog.add(result + "");
                } else {
                    result = 0;
                    resultLog.add(result + "");
                }

                // Questions 1 to 9 move on here. The call made while questionNumber is 10 ends the
                // round, so a full round logs ten answers.
                if (questionNumber < 10) {
                    questionNumber++;
                    questionNumText.setText("Question " + questionNumber + "/10");
                    // The game is read from BibleApplication again before fetching. setQuestions
                    // then repaints the options in the neutral style and slides the new question
                    // in.
                    currentGame = ((BibleApplication) this.getApplication()).getCurrentGame();
                    currentQ = currentGame.getNextQuestion();
                    setQuestions();
                } else {

                    int[] result1;
                    String[] result2;


                    // Copies resultLog into ints so the loop below can walk all ten original
                    // results while entries are removed from the list itself.
                    result2 = new String[resultLog.size()];
                    result1 = new int[resultLog.size()];

                    for (int i = 0; i < resultLog.size(); i++) {
                        result2[i] = resultLog.get(i);
                        result1[i] = Integer.parseInt(result2[i]);
                    }

                    // drop one entry per wrong answer so the list size equals the score
                    for (int i = 0; i < result1.length; i++) {
                        if (result1[i] == 1) {

                        } else {
                            resultLog.remove(resultLog.size() - 1);
                        }
                    }

                    // Worked example: the results 1,0,1,1,0,1,1,1,0,1 hold three zeros, so three
                    // entries are removed and resultLog.size() is 7. resultTemp is sized from
                    // that, and its length is sent as "score".
                    int[] resultTemp;
                    String[] resultString;
                    resultString = new String[resultLog.size()];
                    resultTemp = new int[resultLog.size()];
                    // Player names come from shared preferences and are sent as "all_names".
                    final ArrayList<String> all_names = getSavedNames();
                    Intent intent = new Intent(this, EndGameActivity.class);
                    Bundle b = new Bundle();
                    b.putInt("score", resultTemp.length);
                    b.putString("name_str", playerName);
                    // question, playerAnswer and correctAns hold only the tenth question's values.
                    // The whole round is sent in the list extras below.
                    b.putString("your_question", question);
                    b.putString("your_answers", playerAnswer);
                    b.putString("correct_answers", correctAns);
                    b.putString("name", playerName);
                    b.putInt("level", QuizSplashActivity.nIndex);
                    intent.putExtras(b);
                    // Each ArrayList<String> goes through the Serializable overload of putExtra
                    // under its own key.
                    intent.putExtra("ANS", answerLog);
                    intent.putExtra("qs_list", questionLog);
                    intent.putExtra("qs_num", questionNumberLog);
                    intent.putExtra("select_ans", selectedAnswerLog);
                    intent.putExtra("correct_ans", correctAnswerLog);
                    ArrayList<String> allNames = (ArrayList) this.getIntent().getSerializableExtra("all_names");
                    intent.putExtra("all_names", all_names);
                    // Only resultLog is emptied before the next activity starts; the other logs
                    // keep their entries.
                    resultLog.clear();
                    intent.putExtras(b);
                    startActivity(intent);
                    // finish removes this round from the back stack, so pressing back in
                    // EndGameActivity does not return to it.
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds "question<br/>1.opt1<br/>2.opt2<br/>3.opt3<br/>4.opt4", passes it through getData and
    // stores the result in messageToPost. It then strips the listed tags, turns "<br/>" into
    // newlines and launches a text/plain ACTION_SEND chooser. For example, question "Who?" with
    // options a to d is sent as "Who?\n1.a\n2.b\n3.c\n4.d\n" followed by the ShareString text.
    private void others_share() {
        try {
            String str = "";
            // The option fields hold title-cased texts after setQuestions, or currentQ's own
            // strings once a tap handler has run for the current question.
            messageToPost = getData(questionText + "<br/>1." + option1Text + "<br/>2." + option2Text + "<br/>3." + option3Text + "<br/>4." + option4Text);
            str = messageToPost.replace('~', ' ').replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace("<br/>", "\n").replace("<b/>", "").replace("<b>", "").replace("</b>", "");

            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, str);
            sendIntent.setType("text/plain");
            // The chooser title is the app name from resources followed by a fixed suffix.
            startActivity(Intent.createChooser(sendIntent, "Share Application " + getResources().getString(R.string.app_name) + " " + 3.8));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Draws currentQ the same way as setQuestions, except that the views slide in from 200 px to
    // the left. The option texts are stored and shown as currentQ returns them, without
    // title-casing.
    private void setPreviousQuestions() {
        try {
            TextView txQuestion;
            TextView txAnswer;
            Animation right_in = new TranslateAnimation(500, 0, 0, 0);
            Animation left_in = new TranslateAnimation(-200, 0, 0, 0);
            right_in.setDuration(300);
            right_in.setFillAfter(true);

            left_in.setDuration(300);
            left_in.setFillAfter(true);

            // The question line gets its number prefix, for example "2. ", before capitalisation.
            String question = Utility.capitalise(questionNumber + ". " + currentQ.getQuestion());
            txQuestion = (TextView) findViewById(R.id.question);
            txQuestion.startAnimation(left_in);
            txQuestion.setText(question);
            questionText = currentQ.getQuestion();

            txAnswer = (TextView) findViewById(R.id.answer1);
            txAnswer.startAnimation(left_in);
            txAnswer.setText(currentQ.getOption1());
            option1Text = currentQ.getOption1();

            txAnswer = (TextView) findViewById(R.id.answer2);
            txAnswer.startAnimation(left_in);
            txAnswer.setText(currentQ.getOption2());
            option2Text = currentQ.getOption2();

            txAnswer = (TextView) findViewById(R.id.answer3);
            txAnswer.startAnimation(left_in);
            txAnswer.setText(currentQ.getOption3());
            option3Text = currentQ.getOption3();

            txAnswer = (TextView) findViewById(R.id.answer4);
            txAnswer.startAnimation(left_in);
            txAnswer.setText(currentQ.getOption4());
            option4Text = currentQ.getOption4();

            // Only Font_color values 0 and 1 recolor the option texts here; any other value leaves
            // them as they were.
            if (MiddlewareInterface.Font_color == 0) {
                answerText1.setTextColor(Color.parseColor("#000000"));
                answerText2.setTextColor(Color.parseColor("#000000"));
                answerText3.setTextColor(Color.parseColor("#000000"));
                answerText4.setTextColor(Color.parseColor("#000000"));
            } else if (MiddlewareInterface.Font_color == 1) {
                answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Resets the option rows and texts to the neutral style of the current theme, which clears the
    // green or red marking from the previous tap. It then slides in the numbered question and the
    // four title-cased options from the right and stores those texts in the option fields for
    // sharing.
    private void setQuestions() {
        try {
            if (MiddlewareInterface.Font_color == 1) {
                try {
                    answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                    answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                    answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                    answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.dark_modebackground));
                    answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                    answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                    answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                    answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                answerLayout1.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                answerLayout2.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                answerLayout3.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                answerLayout4.setBackground(ContextCompat.getDrawable(QuestionActivity.this, R.drawable.quiz_view));
                answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
                answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.black_color));
            }
            RefreshAds();
            TextView txQuestion;
            TextView txAnswer;
            // TranslateAnimation(1000, 0, 0, 0) moves each view from 1000 px right of its place
            // back to its place over 300 ms, and setFillAfter keeps the end position. The same
            // Animation instance is started on all five views, so they move together.
            Animation right_in = new TranslateAnimation(1000, 0, 0, 0);
            Animation left_in = new TranslateAnimation(-200, 0, 0, 0);
            right_in.setDuration(300);
            right_in.setFillAfter(true);
            left_in.setDuration(300);
            left_in.setFillAfter(true);
            // For the third question the line reads "3. " plus the question text, passed through
            // Utility.capitalise.
            String question = Utility.capitalise(questionNumber + ". " + currentQ.getQuestion());
            txQuestion = (TextView) findViewById(R.id.question);

            // Only the dark theme recolors the question and the counter; the light theme keeps
            // their layout colors.
            if (MiddlewareInterface.Font_color == 1) {
                txQuestion.setTextColor(Color.parseColor("#007eff"));
                questionNumText.setTextColor(Color.parseColor("#ffffff"));

            }
            txQuestion.startAnimation(right_in);
            txQuestion.setText(question);
            questionText = currentQ.getQuestion();

            txAnswer = (TextView) findViewById(R.id.answer1);
            String answertext;
            answertext = currentQ.getOption1();
            // The title-cased text, trailing space included, is both shown and stored in
            // option1Text, and the other three options follow the same pattern.
            option1Text = getTitleCaseString(answertext);
            txAnswer.setTypeface(MiddlewareInterface.tf_MyriadPro);
            txAnswer.startAnimation(right_in);
            txAnswer.setText(option1Text);


            txAnswer = (TextView) findViewById(R.id.answer2);
            txAnswer.setTypeface(MiddlewareInterface.tf_MyriadPro);
            txAnswer.startAnimation(right_in);
            option2Text = currentQ.getOption2();
            answertext = option2Text;
            option2Text = getTitleCaseString(answertext);
            txAnswer.setText(option2Text);


            txAnswer = (TextView) findViewById(R.id.answer3);
            txAnswer.setTypeface(MiddlewareInterface.tf_MyriadPro);
            txAnswer.startAnimation(right_in);
            option3Text = currentQ.getOption3();
            answertext = option3Text;
            option3Text = getTitleCaseString(answertext);
            txAnswer.setText(option3Text);

            txAnswer = (TextView) findViewById(R.id.answer4);
            txAnswer.setTypeface(MiddlewareInterface.tf_MyriadPro);
            txAnswer.startAnimation(right_in);
            option4Text = getTitleCaseString(currentQ.getOption4());
            txAnswer.setText(option4Text);

            // Text colors are set again for Font_color values 0 and 1. Any other value keeps the
            // black_color applied at the top of this method.
            if (MiddlewareInterface.Font_color == 0) {
                answerText1.setTextColor(Color.parseColor("#000000"));
                answerText2.setTextColor(Color.parseColor("#000000"));
                answerText3.setTextColor(Color.parseColor("#000000"));
                answerText4.setTextColor(Color.parseColor("#000000"));
            } else if (MiddlewareInterface.Font_color == 1) {
                answerText1.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                answerText2.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                answerText3.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
                answerText4.setTextColor(ContextCompat.getColor(QuestionActivity.this, R.color.night_mode_white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Closes the activity. It is public with a single View parameter, the signature a layout
    // android:onClick attribute requires.
    public void doNotShare(View v) {
        try {
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Builds an HTML message from the question and options and runs it through getData.
    // Html.fromHtml in legacy mode renders it to styled text. That text goes to an ACTION_SENDTO
    // "mailto:" chooser, with the app name and " -Quiz " as the subject.
    public void mail() {
        try {
            // The question is wrapped in bold and the options follow as "1." to "4." lines
            // separated by "<br/>", so the shape matches the text others_share builds.
            String message = "<b> <font color=\"#000000\">" + questionText + "</b> <br/><br/><font color=\"#0900FF\">1." + option1Text + "<br/>2." + option2Text
                    + "<br/>3." + option3Text + "<br/>4." + option4Text + "</font>";

            Spanned spanned = Html.fromHtml(getData(message), Html.FROM_HTML_MODE_LEGACY);
            getData(message).replace("<html>", "").replace("<br/>", "\n").replace("</html>", "").replace("<b>", "").replace("</b>", "");

            Intent i;
            String[] to = {""};
            i = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
            i.putExtra(Intent.EXTRA_EMAIL, to);
            // The subject and the chooser title both start with the app name taken from resources.
            i.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " -Quiz ");
            i.putExtra(Intent.EXTRA_TEXT, spanned);
            startActivity(Intent.createChooser(i, getResources().getString(R.string.app_name) + " " + 3.8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reuses messageToPost from the last others_share call and passes it through getData again. It
    // strips the listed tags, turns "<br/>" into newlines and opens the SMS app through
    // ACTION_VIEW on "sms:". If no share has run, messageToPost is null, getData returns null, and
    // the replace call throws into the catch, so nothing opens.
    public void sms() {
        try {
            String str = getData(messageToPost);
            str = str.replace("<font><strong><small>", "").replace("</small></strong></font>", "").replace('~', ' ').replace("<br/>", "\n").replace("<b/>", "");
            str = new String(str.getBytes(), "UTF-8");

            Intent sendIntent = new Intent(Intent.ACTION_VIEW);
            sendIntent.setData(Uri.parse("sms:"));
            // "sms_body" is the extra key that SMS apps read for the prefilled message text.
            sendIntent.putExtra("sms_body", str);
            startActivity(sendIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Back first closes the share panel when it is showing, playing shareHideAnim and enabling the
    // header controls and option views again. Only when the panel is not visible does back leave
    // the screen through the default handling.
    @Override
    public void onBackPressed() {

        try {
            // The panel is set to GONE before the close animation starts, so it no longer takes
            // layout space while the animation plays.
            if (shareLayout.getVisibility() == View.VISIBLE) {

                shareLayout.setVisibility(View.GONE);
                shareLayout.startAnimation(shareHideAnim);

                shareImage.setEnabled(true);
                menuImage.setEnabled(true);
                quizText.setEnabled(true);
                backButton.setEnabled(true);
                answerText1.setEnabled(true);
                answerText2.setEnabled(true);
                answerText3.setEnabled(true);
                answerText4.setEnabled(true);
                answerLayout1.setEnabled(true);
                answerLayout2.setEnabled(true);
                answerLayout3.setEnabled(true);
                answerLayout4.setEnabled(true);


            } else {
                // The default handling finishes the activity, and the round so far is not
                // recorded.
                super.onBackPressed();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Reads the comma-separated "names" preference. When it is unset, the default "Guest" gives a
    // one-element list. For example, "x,y" gives [x, y], and an empty stored string gives one
    // empty entry. The result is a new ArrayList, which putExtra accepts as Serializable.
    protected ArrayList<String> getSavedNames() {
        SharedPreferences sharedPrefs = PreferenceManager
                .getDefaultSharedPreferences(this);
        String names = sharedPrefs.getString("names", "Guest");
        List<String> nameList = Arrays.asList(names.split(","));
        ArrayList<String> allNames = new ArrayList<String>();
        for (int i = 0; i < nameList.size(); i++)
            allNames.add(i, nameList.get(i));
        return allNames;
    }

    // InMobi banner callbacks that show adLayout when a banner loads or its screen opens. They
    // hide it on a failed request, an interaction, a dismissal or when the user leaves the app.
    class AdBannerListener implements IMBannerListener {

        @Override
        public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
            adLayout.setVisibility(View.GONE);
        }


        @Override
        public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
            // GONE also removes the container's space from the layout, so a failed request leaves
            // no blank area.
            adLayout.setVisibility(View.GONE);
        }

        @Override
        public void onBannerRequestSucceeded(IMBanner arg0) {
            // A successful load makes the container visible again after an earlier hide.
            adLayout.setVisibility(View.VISIBLE);
        }


        @Override
        public void onDismissBannerScreen(IMBanner arg0) {
            adLayout.setVisibility(View.GONE);
        }


        @Override
        public void onLeaveApplication(IMBanner arg0) {
            // Leaving the app through the banner hides the container, as an interaction does.
            adLayout.setVisibility(View.GONE);
        }


        @Override
        public void onShowBannerScreen(IMBanner arg0) {
            adLayout.setVisibility(View.VISIBLE);
        }

    }
}
