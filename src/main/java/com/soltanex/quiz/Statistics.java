/*
 * Shows each quiz user's scores level by level in a fully expanded list. onCreate reads the
 * serialized "all_names" list from its intent, and setChildData looks up each name in the default
 * SharedPreferences, where the value is a comma-separated string whose first field is skipped and
 * whose remaining fields are per-level scores out of 10. For each name it builds level labels,
 * score strings and a "correct/attempted" summary in three lists parallel to allNames, which
 * ScoreExpandableAdapter then reads by group position. setChildData has to run after the names are
 * read and before the adapter is built. A banner ad is picked by service provider, and both the
 * title and the back image close the screen.
 */
package com.soltanex.quiz;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class Statistics extends AppCompatActivity {

	ArrayList<String> allNames;
	/**
	 * One ArrayList<String> of level labels per name, in allNames order; childItems_score holds
	 * the matching score strings.
	 */
	private ArrayList<Object> childItems = new ArrayList<Object>();
	private ArrayList<Object> childItems_score = new ArrayList<Object>();
	MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
	private AdBannerListener adBannerListener;

	LinearLayout adLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.statistics);

			ExpandableListView listView = (ExpandableListView) findViewById(R.id.list);
			listView.setDividerHeight(2);
			listView.setGroupIndicator(null);
			listView.setClickable(true);

			RelativeLayout rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
			RelativeLayout expandable_layout = (RelativeLayout) findViewById(R.id.expandable_layout);
			TextView txt_level = (TextView) findViewById(R.id.level_tv);

			if (MiddlewareInterface.Font_color == 1) {
				rl_bottom.setBackgroundColor(Color.BLACK);
				expandable_layout.setBackgroundColor(Color.BLACK);
				txt_level.setTextColor(ContextCompat.getColor(this, R.color.text_blue));
			}

			try {
				adLayout = (LinearLayout) findViewById(R.id.linear_ad);
				// "1" selects the Google banner and any other value the Facebook banner; a failure
				// here is caught so the statistics still load.
				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
					MiddlewareInterface.showGoogleAd(this, adLayout, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
				} else {
					MiddlewareInterface.showFbAd(this, adLayout,
							MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Null when the extra is missing; setChildData then fails inside its own try, and the
			// adapter is skipped.
			allNames = (ArrayList<String>) getIntent().getSerializableExtra("all_names");
			// Must come before the adapter is built, because the adapter keeps references to the
			// lists filled here.
			setChildData();

			try {
				if (allNames != null) {
					ScoreExpandableAdapter adapter = new ScoreExpandableAdapter(allNames, childItems,
							childItems_score, presentages);
					adapter.setInflater((LayoutInflater) getSystemService(
							Context.LAYOUT_INFLATER_SERVICE), this);
					listView.setAdapter(adapter);
					// Every group is expanded so the level rows show without a tap.
					for (int i = 0; i < allNames.size(); i++) {
						listView.expandGroup(i);
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			TextView title = (TextView) findViewById(R.id.scoreback_tv);
			ImageView back_btn = (ImageView) findViewById(R.id.back_btn);
			title.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Statistics.this.finish();
				}
			});

			back_btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Statistics.this.finish();
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the ad container when a request succeeds or the banner screen opens, and hides it on
	 * failure, interaction, dismissal or leaving the app.
	 */
	class AdBannerListener implements IMBannerListener {

		@Override
		public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
			adLayout.setVisibility(View.GONE);
		}

		@Override
		public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
			adLayout.setVisibility(View.GONE);
		}

		@Override
		public void onBannerRequestSucceeded(IMBanner arg0) {
			adLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onDismissBannerScreen(IMBanner arg0) {
			adLayout.setVisibility(View.GONE);
		}

		@Override
		public void onLeaveApplication(IMBanner arg0) {
			adLayout.setVisibility(View.GONE);
		}

		@Override
		public void onShowBannerScreen(IMBanner arg0) {
			adLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * One summary per name, such as "1/2 (Levels cleared)", counting scores of 5 or more against
	 * scored levels.
	 */
	private ArrayList<String> presentages = new ArrayList<String>();

	/**
	 * Worked example for a stored value whose fields after the first are "7", "" and "4": rows
	 * "Level 1" with 7/10 and "Level 3" with 4/10, summary "1/2 (Levels cleared)", and a logged
	 * percentage of round(11 / 20 * 100) = 55.
	 */
	private void setChildData() {
		try {

			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(Statistics.this);
			String current_quiz_account;
			for (int k = 0; k < allNames.size(); k++) {
				String name = allNames.get(k);
				ArrayList<String> child = new ArrayList<String>();
				ArrayList<String> child_score = new ArrayList<String>();
				int correct_words = 0;
				int attempted_words = 0;
				String one_presentages = "0/0";
				float myTotal = 0, myCount = 0;
				float presentage_score = 0;
				// A name with no stored entry has played no level and gets no rows.
				current_quiz_account = sharedPreferences.getString(name, "");
				int level_position = 0;
				// The limit of -1 keeps trailing empty fields, so each field keeps its level
				// position.
				String[] score_array = current_quiz_account.split("\\,", -1);
				String[] range = Arrays.copyOfRange(score_array, 1, score_array.length);
				for (String score : range) {
					level_position++;
					float score_float;
					// An empty field adds no row but still advances level_position, so later
					// levels keep their numbers.
					if (!score.equals("")) {
						child.add("Level " + level_position);
						child_score.add(score + "/10");
						// A non-integer score throws and is caught by the outer catch, which ends
						// the loop for all remaining names, leaving the lists shorter than
						// allNames.
						myTotal = myTotal + Integer.parseInt(score);
						score_float = Float.parseFloat(score);
						myCount++;
						if (5 <= score_float) {
							correct_words++;
						}
						attempted_words++;

						one_presentages = correct_words + "/" + attempted_words;

						// The percentage is the total score divided by 10 per scored level, times
						// 100, rounded; it is only logged.
						presentage_score = 10 * myCount;

						presentage_score = (float) Math.round(((myTotal / presentage_score) * 100));
					}
				}
				Log.d("Presentage Test", "" + presentage_score);
				childItems_score.add(child_score);
				childItems.add(child);
				// A name with no scores still gets empty lists and "0/0 (Levels cleared)", keeping
				// every list aligned with allNames.
				presentages.add(one_presentages + " (Levels cleared)");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
