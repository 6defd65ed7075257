/*
 * Shows the result screen after a quiz level. It reads the score, level, user name and answer
 * lists from the launching Intent, records progress in the default SharedPreferences and shows the
 * score with an ad banner. A perfect 10/10 adds a falling-flower overlay and an animated GIF, and
 * the action buttons stay disabled until the overlay is tapped or Back is pressed. Play again and
 * next level load questions through DBHelper, put a new GamePlay into BibleApplication, start
 * QuestionActivity and finish this screen. Level gating reads static counters on
 * QuizSplashActivity and MiddlewareInterface, which other screens share.
 */
package com.soltanex.quiz;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.SQLException;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.englishrsvbible.BibleApplication;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
@SuppressLint("ResourceAsColor")
public class EndGameActivity extends AppCompatActivity implements OnClickListener{

	String userName;
	/**
	 * Correct answers out of 10, taken from the "score" extra. It decides whether the celebration
	 * overlay appears and is passed on to Statistics.
	 */
	int score;
	/**
	 * These lists arrive as serializable Intent extras and are only forwarded to AnswersActivity,
	 * some under different keys.
	 */
	ArrayList<String> answers;
	ArrayList<String> questions;
	ArrayList<String> selectedAnswers;
	ArrayList<String> correctAnswers;
	ArrayList<String> questionNumbers;
	/**
	 * Overlay created in onCreate for every score, but it is added to the layout and made visible
	 * only when the score is 10.
	 */
	SnowFallView snowFallView;
	ImageView congr;
	Button finishButton, playAgainButton, viewAnswersButton, statisticsButton,
			nextLevelButton;
	MiddlewareInterface middleware = MiddlewareInterface.GetInstance();

	/**
	 * Static, so the last level number shown stays in place for later instances of this activity.
	 * It is forwarded to AnswersActivity as "level2ans".
	 */
	static int levelNumber;
	/**
	 * Holds the comma-separated per-level score string most recently written by save(int, int,
	 * String).
	 */
	String levelResults;
	
	LinearLayout adLayout;
	private AdBannerListener adBannerListener;
	
	/**
	 * Full-screen view that draws many copies of one flower drawable, each wrapped with its own
	 * endless falling TranslateAnimation.
	 */
	private class SnowFallView extends View {
		/**
		 * One {x, y} start position per flake, index-aligned with drawables. Both are rebuilt
		 * together in onSizeChanged.
		 */
		private int[][] coords;
		private final List<Drawable> drawables;
		private final Drawable snow_flake;
		/**
		 * Starts at 1 and is replaced in onSizeChanged by the real count derived from the view
		 * size.
		 */
		private int snow_flake_count = 1;

		public SnowFallView(Context context) {
			super(context);
			this.drawables = new ArrayList<Drawable>();
			setFocusable(true);
			setFocusableInTouchMode(true);
			this.snow_flake = context.getResources().getDrawable(R.drawable.flwr);
			this.snow_flake.setBounds(0, 0,
					this.snow_flake.getIntrinsicWidth(),
					this.snow_flake.getIntrinsicHeight());
		}

		/**
		 * Translates the canvas to each flake's start point and draws its animating drawable
		 * there, with save/restore so offsets don't accumulate.
		 */
		@Override
		protected void onDraw(Canvas canvas) 
		{	
			try
			{
				int i = 0;
				while (i < this.snow_flake_count) {
					Drawable drawable = (Drawable) this.drawables.get(i);
					canvas.save();
					int[] position = this.coords[i];
					canvas.translate(position[0], position[1]);
					drawable.draw(canvas);
					canvas.restore();
					++i;
				}
				// Invalidating inside onDraw asks for another frame right away, so the animations
				// keep moving while the view is shown.
				invalidate();
			}catch(Exception e){
				e.printStackTrace();
			}
		}

		/**
		 * Rebuilds every flake whenever the view size changes, because the flake count, drift,
		 * fall distance and timing all scale with the dimensions.
		 */
		@Override
		protected void onSizeChanged(int width, int height,
				int oldWidth, int oldHeight) {
			super.onSizeChanged(width, height, oldWidth, oldHeight);

			try
			{
				Random random = new Random();
				LinearInterpolator interpolator = new LinearInterpolator();
				int i = Math.max(width, height);
				// One flake per 20 pixels of the longer side. For example, a 1080x1920 view gives
				// 1920 / 20 = 96 flakes.
				this.snow_flake_count = (i / 20);
				this.coords = new int[this.snow_flake_count][];
				this.drawables.clear();
				int j = 0;
				while (j < this.snow_flake_count) {
					// Falls from y 0 to height + 30 so each flake clears the bottom edge. The
					// horizontal drift end is height/10 minus a random value below height/5: with
					// height 1920, that is 192 minus 0..383, somewhere from -191 to 192.
					TranslateAnimation animation = new TranslateAnimation(
							0.0F, height / 10
									- random.nextInt(height / 5), 0.0F,
							30 + height);
					int k = height * 3;
					// Duration is 3*height plus up to 3*height more milliseconds. For height 1920,
					// each fall takes 5760 to 11519 ms, so flakes move at different speeds.
					animation.setDuration(k
							+ random.nextInt(k));
					// A repeat count of -1 is Animation.INFINITE, so each flake keeps falling
					// again after it finishes.
					animation.setRepeatCount(-1);
					animation.initialize(10, 50, 10, 50);
					animation
							.setInterpolator(interpolator);
					// Each flake starts at a random x in [0, width - 30) and 30 pixels above the
					// top edge, so it enters from off screen.
					int[] position = { random.nextInt(-30
							+ width), -30 };
					this.coords[j] = position;
					AnimateDrawable animateDrawable = new AnimateDrawable(
							this.snow_flake, animation);
					this.drawables.add(animateDrawable);
					// Random start offsets of up to 20*height milliseconds spread the flakes out
					// in time instead of dropping them all at once.
					animation.setStartOffset(random
							.nextInt(20 * height));
					animation.startNow();
					++j;
				}
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Stores this user's per-level scores as one comma-separated string under the user name, with
	 * each level in its own slot. It also records last-level markers used elsewhere.
	 */
	public void save(int levelScore, int levelIndex, String userName)
	{
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			Editor editor = prefs.edit();
			String results = prefs.getString(userName, null);
			// No stored string for this user yet: a string is built with nTotalLevels slots
			// separated by commas, and the score goes in slot levelIndex.
			if (results == null) 
			{
				for (int k = 0;k < MiddlewareInterface.nTotalLevels; ++k)
				{
					if (k == levelIndex) results = results + levelScore;
					if (k < -1 + MiddlewareInterface.nTotalLevels) results = results + ",";
				}
			} else 
			{	
				try
				{
					// A limit of -1 keeps empty trailing slots, so the slot count is preserved.
					// For example, "3,,7" with levelIndex 1 and score 8 splits to ["3","","7"] and
					// is rebuilt as "3,8,7". An out-of-range levelIndex throws and is caught,
					// leaving results unchanged.
					String[] levelScores = results.split("\\,", -1);
					levelScores[levelIndex] = ("" + levelScore);

					String rebuilt = "";
					for (int i = 0;i < levelScores.length; ++i)
					{
						String entry = rebuilt + levelScores[i];
						if (i < -1 + levelScores.length) entry = entry + ",";
						rebuilt = entry;
					}
					results = rebuilt;
				}catch(Exception e)
				{
					e.printStackTrace();
				}
			}
			
			try
			{
				levelResults = results; 
				editor.putString(userName, results);
				// "last_level" is advanced here only for a passing score of 5 or more, and only
				// while the unlocked level is still ahead of the played index.
				if ((levelScore >= 5) && (MiddlewareInterface.nCurrentLevel > QuizSplashActivity.nIndex))
				{
					editor.putInt("last_level", QuizSplashActivity.nIndex);
					editor.commit();
				}
				// A per-index key such as "last_level12" is always written with the played index,
				// whatever the score.
				editor.putInt("last_level"+QuizSplashActivity.nIndex, QuizSplashActivity.nIndex);
				editor.commit();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Every step runs in one broad try block. If an early step throws, such as a missing extras
	 * Bundle, the rest of the setup is skipped and the exception is only printed.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		try
		{
			super.onCreate(savedInstanceState);
			snowFallView = new SnowFallView(this);
			setContentView(R.layout.newlayout);
	
			// The extras Bundle must carry "score", "level" and "name". The answer lists are read
			// separately as serializable extras.
			Bundle b = getIntent().getExtras();
			score = b.getInt("score");
			levelNumber = b.getInt("level");
			
			// The no-argument save() updates the last-level keys before the score string is
			// written further down.
			save();
			
	        snowFallView.setVisibility(View.GONE);
			
	        try
			{
		        adLayout = (LinearLayout)findViewById(R.id.linear_ad);
		         
		        // Provider "1" loads a Google banner. Any other value loads a Facebook banner into
		        // the same layout.
		        if(MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
		        {
		        	MiddlewareInterface.showGoogleAd(this, adLayout, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
		        }else
		        {
		        	MiddlewareInterface.showFbAd(this, adLayout, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
		        }
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			
			ImageView backButton = (ImageView) findViewById(R.id.forum_backimg);
			ImageView dashboardButton = (ImageView) findViewById(R.id.forum_dashboard);
			
			backButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			
			dashboardButton.setOnClickListener(new OnClickListener() {		
				@Override
				public void onClick(View v) 
				{
					finish();
				}
			});
			userName = b.getString("name");
			String scoreText = "" + score;
			
			answers = (ArrayList<String>) getIntent().getSerializableExtra("ANS");
			questions = (ArrayList<String>) getIntent().getSerializableExtra("qs_list");
			selectedAnswers = (ArrayList<String>) getIntent().getSerializableExtra("select_ans");
			correctAnswers = (ArrayList<String>) getIntent().getSerializableExtra("correct_ans");
			questionNumbers = (ArrayList<String>) getIntent().getSerializableExtra("qs_num");
			TextView result = (TextView) findViewById(R.id.endgameResult);
			TextView levelText = (TextView) findViewById(R.id.level_score);
			TextView userNameView = (TextView) findViewById(R.id.userName);
			TextView title = (TextView) findViewById(R.id.title);
			RelativeLayout scoreLayout = (RelativeLayout) findViewById(R.id.score_tv_layout);
			RelativeLayout endGameLayout = (RelativeLayout) findViewById(R.id.endgame_Rlayout);
			
		    // Font_color 1 switches the title to the blue text colour and the result, level text
		    // and layout backgrounds to black.
		    if(MiddlewareInterface.Font_color ==1)
		    {			
		    	title.setTextColor(ContextCompat.getColor(this,R.color.text_blue));
		    	result.setTextColor(Color.parseColor("#000000"));
		    	endGameLayout.setBackgroundColor(Color.parseColor("#000000"));
		    	scoreLayout.setBackgroundColor(Color.parseColor("#000000"));
		    	levelText.setTextColor(Color.parseColor("#000000"));
		    }
			
			levelText.setText("Level " + levelNumber);
			userNameView.setText(userName);
			
			// Saves under QuizSplashActivity.nIndex, not the "level" extra, so the score slot
			// follows the shared index.
			save(score,QuizSplashActivity.nIndex,userName);
			
			// Also records the played index as this user's current level.
			Username_CurntLevel(QuizSplashActivity.nIndex,userName);
			
			try{
				result.setText(scoreText + "/10");
			}catch(Exception e)
			{
				
			}
			
			finishButton = (Button) findViewById(R.id.finishBtn);
			finishButton.setOnClickListener(this);
	
			playAgainButton = (Button) findViewById(R.id.playagain_btn);
			playAgainButton.setOnClickListener(this);
	
			viewAnswersButton = (Button) findViewById(R.id.view_ans_btn);
			viewAnswersButton.setOnClickListener(this);
	
			nextLevelButton = (Button) findViewById(R.id.next_level);
			nextLevelButton.setOnClickListener(this);
	
			statisticsButton = (Button) findViewById(R.id.statistics_btn);
			statisticsButton.setOnClickListener(this);
	
			// Only a perfect 10/10 builds the celebration. It uses a one-shot GIF on a throwaway
			// ImageButton and a looping copy on congr, which is placed in the centre with a fly-in
			// animation.
			if (score == 10) {
				int w = ViewGroup.LayoutParams.WRAP_CONTENT;
				int h = ViewGroup.LayoutParams.WRAP_CONTENT;
	
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(w,
						h);
				lp.setMargins(25, 0, 0, 0);
				lp.addRule(RelativeLayout.CENTER_IN_PARENT);
	
				congr = new ImageView(this);
				ImageView instructnumg = new ImageButton(this);
				congr.setBackgroundColor(android.R.color.transparent);
				congr.setVisibility(ImageView.GONE);
				try {
	
					Log.v("GifAnimationDrawable", "===>One");
					final GifAnimationDrawable dr = new GifAnimationDrawable(
							getResources().openRawResource(R.raw.congraz));
					dr.setOneShot(true); // play only once
					Log.v("GifAnimationDrawable", "===>Two");
					instructnumg.setImageDrawable(dr);
					Log.v("GifAnimationDrawable", "===>Three");
					GifAnimationDrawable drLoop = new GifAnimationDrawable(getResources().openRawResource(
							R.raw.congraz));
					drLoop.setOneShot(false);
					Log.v("GifAnimationDrawable", "===>Four");
	
					((GifAnimationDrawable) instructnumg.getDrawable())
							.setVisible(true, true);
	
					if (congr.getDrawable() == null) {
						congr.setImageDrawable(drLoop);
					}
					drLoop.setVisible(true, true);
	
				} catch (IOException e) {
				}
	
				ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				congr.setLayoutParams(layoutParams);
	
				congr.setLayoutParams(lp);
	
				Animation flyinAnim = AnimationUtils.loadAnimation(this,
						R.anim.fly_in_from_top_corner);
				congr.setAnimation(flyinAnim);
				flyinAnim.start();
				snowFallView.setVisibility(View.VISIBLE);
				congr.setVisibility(View.VISIBLE);
	
				snowFallView
						.setBackgroundColor(ContextCompat.getColor(this,R.color.semi_transparent));
				endGameLayout.addView(snowFallView);
				endGameLayout.addView((View) congr);
	
				// All five actions stay disabled while the overlay is up. Tapping the overlay or
				// pressing Back enables them again.
				finishButton.setEnabled(false);
				playAgainButton.setEnabled(false);
				viewAnswersButton.setEnabled(false);
				nextLevelButton.setEnabled(false);
				statisticsButton.setEnabled(false);
			}
			// Tapping the overlay hides it and the GIF and enables every button again, so the
			// result screen becomes usable.
			snowFallView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					snowFallView.setVisibility(View.GONE);
					congr.setVisibility(View.GONE);
					finishButton.setEnabled(true);
					playAgainButton.setEnabled(true);
					viewAnswersButton.setEnabled(true);
					nextLevelButton.setEnabled(true);
					statisticsButton.setEnabled(true);
				}
			});
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{ 
			if(MiddlewareInterface.Font_color == 1){
				playAgainButton.setTextColor(Color.parseColor("#000000"));
				nextLevelButton.setTextColor(Color.parseColor("#000000"));
				viewAnswersButton.setTextColor(Color.parseColor("#000000"));
				finishButton.setTextColor(Color.parseColor("#000000"));
				statisticsButton.setTextColor(Color.parseColor("#000000"));
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Listener for InMobi banner events. It shows the ad container when a banner is shown or
	 * loads, and hides it on dismissal, failure, interaction or leaving the app.
	 */
	class AdBannerListener implements IMBannerListener {

        @Override
        public void onShowBannerScreen(IMBanner banner) {
            if(adLayout != null)
            {
           	 adLayout.setVisibility(View.VISIBLE);
            }
        }
        
        @Override
        public void onDismissBannerScreen(IMBanner banner) {
            if(adLayout != null)
            {
           	 adLayout.setVisibility(View.GONE);
            }
        }
        
        @Override
        public void onLeaveApplication(IMBanner banner) {
            if(adLayout != null)
            {
           	 adLayout.setVisibility(View.GONE);
            }
        }

        @Override
        public void onBannerRequestFailed(IMBanner banner, IMErrorCode errorCode) {
            if(adLayout != null)
            {
           	 adLayout.setVisibility(View.GONE);
            }
        }

		@Override
		public void onBannerInteraction(IMBanner banner, Map<String, String> params) {
		       if(adLayout != null)
	            {
	           	 adLayout.setVisibility(View.GONE);
	            }
		}

		@Override
		public void onBannerRequestSucceeded(IMBanner banner) {
		       if(adLayout != null)
	            {
	           	 adLayout.setVisibility(View.VISIBLE);
	            }
		}
	 }
	
	/**
	 * While the overlay is visible, the first Back press only dismisses it and enables the
	 * buttons. The next Back press closes the activity.
	 */
	@Override
	public void onBackPressed() 
	{	
		try{
			if(snowFallView.getVisibility() == View.VISIBLE)
			{
				snowFallView.setVisibility(View.GONE);
				congr.setVisibility(View.GONE);
				finishButton.setEnabled(true);
				playAgainButton.setEnabled(true);
				viewAnswersButton.setEnabled(true);
				nextLevelButton.setEnabled(true);
				statisticsButton.setEnabled(true);
			}
			else
				super.onBackPressed();
		}catch(Exception e)
		{
			 e.printStackTrace();
		}
	}

	/**
	 * Dispatches all five action buttons by view id. Each case catches its own exceptions so a
	 * failure only prints a stack trace.
	 */
	@Override
	public void onClick(View v) 
	{
		int id = v.getId();

		switch (id) 
		{
		case R.id.finishBtn:
			
			try{
				save();
				finish(); // Terminates this Activity
			}catch(Exception e)
			{
				e.printStackTrace();	
			}

			break;
		// Replays the same index: nIndex is left unchanged, so QuestionActivity uses the level
		// that was just played.
		case R.id.playagain_btn:
			try {
				// retrieve a set of question
				final List<Question> questions = getQuestionSetFromDb();
	
				// create a new game instance
				GamePlay gamePlay = new GamePlay();
				gamePlay.setQuestions(questions);
				gamePlay.setNumRounds(getNumQuestions());
	
				// store reference to game in application
				BibleApplication app = (BibleApplication) getApplication();
				app.setCurrentGame(gamePlay);
	
				Intent myIntent = new Intent(EndGameActivity.this, 
						QuestionActivity.class);
				Bundle b = new Bundle();
				b.putString("name", userName);
				myIntent.putExtras(b);
				startActivityForResult(myIntent, 1);

				finish(); // Terminates this Activity
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
			
		case R.id.next_level:
			
			try
			{
				save();

				// The unlocked level moves up only when the player is at or past it, and stops at
				// 100.
				if ((QuizSplashActivity.nIndex >= (MiddlewareInterface.nCurrentLevel)) && (MiddlewareInterface.nCurrentLevel != 100))
				{
					MiddlewareInterface.nCurrentLevel++;
				}
				// A value of 999 means every set is owned, so the index can advance freely up to
				// 100.
				if(QuizSplashActivity.nQuizAllSetsPurchased == 999)
				{
					if(QuizSplashActivity.nIndex != 100){
						QuizSplashActivity.nIndex++;
					}
				}else if(QuizSplashActivity.nQuizSetsPurchased == 0)
				{
					// With no sets bought, only indexes 1 to 19 may advance. For example, 19
					// becomes 20, but at 20 the purchase toast shows and the method returns
					// without starting a game. The later tiers allow up to 40, 60 and 80 the same
					// way.
					if(QuizSplashActivity.nIndex > 0 && QuizSplashActivity.nIndex < 20)
					{
						++QuizSplashActivity.nIndex;

					}else {
						Toast tstMessage = Toast.makeText(getApplicationContext(), "Purchase set 1", Toast.LENGTH_LONG);
						tstMessage.show();
						return;
					}				
					
				}else if(QuizSplashActivity.nQuizSetsPurchased == 1)
				{
					if(QuizSplashActivity.nIndex > 0 && QuizSplashActivity.nIndex < 40)
					{
						++QuizSplashActivity.nIndex;

					}else {
						Toast tstMessage = Toast.makeText(getApplicationContext(), "Purchase set 2", Toast.LENGTH_LONG);
						tstMessage.show();
						return;
					}	
			
				}else if(QuizSplashActivity.nQuizSetsPurchased == 2)
				{
					if(QuizSplashActivity.nIndex > 0 && QuizSplashActivity.nIndex < 60)
					{
						++QuizSplashActivity.nIndex;

					}else {
						Toast tstMessage = Toast.makeText(getApplicationContext(), "Purchase set 3", Toast.LENGTH_LONG);
						tstMessage.show();
						return;	
					}
				
				}else if(QuizSplashActivity.nQuizSetsPurchased == 3)
				{
					if(QuizSplashActivity.nIndex > 0 && QuizSplashActivity.nIndex < 80)
					{
						++QuizSplashActivity.nIndex;

					}else {
						Toast tstMessage = Toast.makeText(getApplicationContext(), "Purchase set 4", Toast.LENGTH_LONG);
						tstMessage.show();
						return;			
					}
				
				}else if(QuizSplashActivity.nQuizSetsPurchased == 4)
				{
					// Four purchased sets advance the index with no upper check. Any other
					// purchase count falls through to a silent return.
					++QuizSplashActivity.nIndex;
				}else
				{
					return;
				}
				// Only reached after nIndex was advanced, so the new game is built for the next
				// level.
				try {
					// retrieve a set of question
					final List<Question> questions = getQuestionSetFromDb();

					// create a new game instance
					GamePlay gamePlay = new GamePlay();
					gamePlay.setQuestions(questions);
					gamePlay.setNumRounds(getNumQuestions());

					// store reference to game in application
					BibleApplication app = (BibleApplication) getApplication();
					app.setCurrentGame(gamePlay);

					Intent myIntent = new Intent(EndGameActivity.this,
							QuestionActivity.class);
					Bundle b = new Bundle();
					b.putString("name", userName);
					myIntent.putExtras(b);
					startActivityForResult(myIntent, 1);

					finish(); // Terminates this Activity

				} catch (Exception e) {
					e.printStackTrace();	
				}
				
			}catch(Exception e)
			{
				e.printStackTrace();
			}
			break;
		// The extras are re-sent under AnswersActivity's keys: "ANS" becomes "ANS_NEW" and
		// "correct_ans" becomes "ans_list". The level and user name go in a separate Bundle.
		case R.id.view_ans_btn:
			
			try{
				Intent intent = new Intent(EndGameActivity.this,
						AnswersActivity.class);
				Bundle b1 = new Bundle();
				intent.putExtra("ANS_NEW", answers);
				intent.putExtra("qs_list", questions);
				intent.putExtra("select_ans", selectedAnswers);
				intent.putExtra("ans_list", correctAnswers);
				intent.putExtra("qs_num", questionNumbers);
				b1.putInt("level2ans", levelNumber);
				b1.putString("username2ans", userName);
				intent.putExtras(b1);
				startActivity(intent);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		
			break;
		case R.id.statistics_btn:
			try{
					Intent intent = new Intent(EndGameActivity.this, Statistics.class);
					Bundle b1 = new Bundle();
					b1.putInt("score", score);

					// The list of all user names is passed straight through from the Intent that
					// started this screen.
					ArrayList<String> userNames = (ArrayList<String>) getIntent().getSerializableExtra("all_names");
					b1.putString("name", userName);
					intent.putExtra("all_names", userNames);
					intent.putExtras(b1);
					startActivity(intent);
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		
			break;
			
		default:
		}
	}
	
	/**
	 * Retrieves a set of questions from the database
	 * 
	 * @return the questions, or null on failure
	 */
	private List<Question> getQuestionSetFromDb() {
		// Returns null if any step fails, because every exception is caught and only printed.
		List<Question> questions = null;
		try {
			int numQuestions = getNumQuestions();

			// open a connection to db and retrieve a set of questions
			DBHelper db = new DBHelper(this);
			try {
				// Copies the bundled database from assets the first time, when the file is not yet
				// in the app's database folder.
				db.createDataBase();
			} catch (IOException ioe) {
				throw new Error("Unable to create database");
			}

			try {
				db.openDataBase();
			} catch (SQLException sqle) {
				throw sqle;
			}
			// DBHelper.getQuestionSet reads every row of the BibleQuiz table in its read-only
			// connection. The count argument does not limit the rows.
			questions = db.getQuestionSet(numQuestions);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return questions;
	}
	
	/**
	 * Get number of rounds/ questions per game
	 * 
	 * @return the number of rounds, 15 by default
	 */
	private int getNumQuestions() {
		// Stays 0 if reading the "SETTINGS" preferences throws. Otherwise it falls back to 15 when
		// NUM_ROUNDS has never been set.
		int numQuestions = 0;
		try {
			SharedPreferences settings = getSharedPreferences("SETTINGS", MODE_PRIVATE);
			numQuestions = settings.getInt("NUM_ROUNDS", 15);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return numQuestions;
	}
	
	/**
	 * Builds a new game for the current nIndex and moves to QuestionActivity, in the same way as
	 * the next-level case in onClick.
	 */
	private void NextLevel()
	{
		try
		{
			final List<Question> questions = getQuestionSetFromDb();

			// create a new game instance
			GamePlay gamePlay = new GamePlay();
			gamePlay.setQuestions(questions);
			gamePlay.setNumRounds(getNumQuestions());

			// store reference to game in application
			BibleApplication app = (BibleApplication) getApplication();
			app.setCurrentGame(gamePlay);

			Intent myIntent = new Intent(EndGameActivity.this,
					QuestionActivity.class);
			Bundle b = new Bundle();
			b.putString("name", userName);
			myIntent.putExtras(b);
			startActivityForResult(myIntent, 1);

			finish(); // Terminates this Activity
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	private void Username_CurntLevel(int level,String name)
	{
		try
		{
			String key = name + "Name";
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			Editor editor = prefs.edit();
	
			prefs.getString(key, null);
	
			try
			{
				// Stores the level as a string under the user name plus "Name", overwriting any
				// earlier value.
				editor.putString(key, "" + level);
				editor.commit();
			}catch(Exception e)
			{
				e.printStackTrace();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes the level markers without a score. "last_level" is set when the unlocked level is at
	 * or ahead of the played index.
	 */
	private void save()
	{
		try
		{
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			Editor editor = prefs.edit();

			int nLevelIndex = QuizSplashActivity.nIndex;

			if ((MiddlewareInterface.nCurrentLevel >= QuizSplashActivity.nIndex)) 
			{
				editor.putInt("last_level", nLevelIndex);
				editor.commit();
			}
	
			editor.commit();
			// Always records the per-index key, for example "last_level7" = 7 for index 7.
			editor.putInt("last_level"+QuizSplashActivity.nIndex, QuizSplashActivity.nIndex);
			editor.commit();
		}catch(Exception e)
		{
			e.printStackTrace();
		}		
	}
}
