/*
 * Lets the user change reading settings (font size, font style, text colour scheme, screen
 * brightness, and the daily verse notification's time and on/off state) and back up or restore
 * bookmarks, notes and chapter data through a server. onCreate wires each control to a small
 * helper that commits a SharedPreferences key and passes the change to the MiddlewareInterface
 * instance returned by GetInstance(). Backup and restore run as AsyncTasks that share this
 * activity's string fields. Backup collects database strings on the main thread in onPreExecute
 * and then form-posts them with post(). Restore posts the device details, keeps the JSON reply's
 * fields, and writes them to the database in onPostExecute. Both tasks need the "login" preference
 * and a network connection; without a login they set a MiddlewareInterface flag and open
 * ViewProfile instead.
 */
package com.soltanex.activity;

import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.provider.Settings.Secure;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.LoginAndBackup.ViewProfile;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;
import com.soltanex.versenotification.VerseNotificationHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONObject;

public class SettingsActivity extends AppCompatActivity {

	/**
	 * Static, so it is shared by every instance of this activity; only the notification switch
	 * listener assigns it here. It starts true, which matches the default of true used when
	 * onCreate reads the "notify" preference.
	 */
	static boolean notifyEnabled = true;
	public static int smallStep = 5;
	public static int mediumStep = 6;
	public static int largeStep = 7;
	public static int count = 5;
	/**
	 * Passed as the last argument of every middleware.setFontsize call in this class; onCreate
	 * sets it to 5 before any of those calls can run.
	 */
	public static int counter = 0;
	public static int extraStep = 8;
	public static int maxStep = 9;
	public static int flag = 0;
	/**
	 * Static label showing the applied font size as a number; onCreate, OnOk, OnCancel and the
	 * reset button each update it after changing the size.
	 */
	public static TextView font_txt;

	TextView defaultFontView, playfairView, lobsterView, robotoSansView, gentiumView;

	/**
	 * deviceType, deviceId, deviceOs and osVersion are filled once in onCreate and sent by both
	 * tasks. The three *Backup strings are built by getBookMarkAndNotes before a backup. The
	 * restored* strings are filled from the restore reply; each stays null, or keeps an earlier
	 * value, when its key is missing.
	 */
	String blankText, deviceType, deviceId, deviceOs, osVersion, bookmarkBackup, chapterBackup,
			notesBackup, restoredBookmarks, restoredChapters, restoredNotes, restoredBackupDate,
			restoredBackupId;
	ImageButton defaultTextButton, defaultButton, dayButton, nightButton;
	Button timeButton;
	Button okButton;
	Button cancelButton;
	Button restoreButton, backupButton;
	ToggleButton notifyToggle;
	ToggleButton nightToggle;
	/**
	 * Shared helper that applies font size, style and colour changes; every setting change below
	 * goes through this one reference.
	 */
	MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
	/**
	 * Hour and minute of the moment onCreate ran; they are the picker's starting time, not the
	 * saved notification time.
	 */
	private int mHour, mMinute;
	/**
	 * Starts as the system brightness read in onCreate; after any slider movement it holds the
	 * slider value raised to at least 20, within 20 to 255.
	 */
	private int brightness;
	/**
	 * Last font slider value raised to at least 12; it stays 0 until the slider first reports a
	 * change.
	 */
	private int fontsize;
	public ProgressBar progressBar;
	private DataBaseHelper db;
	private SeekBar brightbar;
	private ContentResolver cResolver;
	private Window window;
	private AdView bannerAdview;
	LinearLayout adLayout;
	private LinearLayout bannerLinearad;
	private AdBannerListener adBannerListener;
	Switch nightSwitch, notifySwitch;

	/**
	 * Acts only on views whose id is toggleButton1_setting: it commits the checked state to
	 * "notify" and then calls onResume directly. Clicks from any other view do nothing.
	 */
	View.OnClickListener notifyClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			if (v.getId() == R.id.toggleButton1_setting) {
				if (((ToggleButton) v).isChecked()) {

					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					editor.putBoolean("notify", true);
					editor.commit();
					onResume();

				}else {

					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					editor.putBoolean("notify", false);
					editor.commit();
					onResume();

				}
			}
		}
	};

	/**
	 * Commits "notify" with commit(), which writes synchronously, so the value is stored before
	 * onResume is called. It then mirrors the state onto notifyToggle. Any exception is printed
	 * and the remaining steps are skipped.
	 */
	public void NotificationChangedTrue(boolean checkedState) {

		try {

			if (checkedState) {

				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext())
						.edit();
				editor.putBoolean("notify", true);
				editor.commit();

			} else {

				SharedPreferences.Editor editor = PreferenceManager
						.getDefaultSharedPreferences(getApplicationContext())
						.edit();
				editor.putBoolean("notify", false);
				editor.commit();

			}

			onResume();

			notifyToggle.setChecked(checkedState);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		try {

			InterstitialAd googleInterstitialAdView = MiddlewareInterface.googleInterstitialAdView;

		} catch (Exception e) {
		}

		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The layout must be set before any findViewById call below, or every lookup would return
		// null.
		setContentView(R.layout.activity_settings);

		// Everything in onCreate sits in one try block: an exception at any step is printed and
		// all later setup is skipped, so controls wired after that point get no listeners.
		try {

			LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The title view is inflated without a parent and later installed as the action bar's
			// custom view; its two icons both route to onBackPressed.
			final View v = li.inflate(R.layout.titleview_fav, null);
			TextView title = (TextView) v.findViewById(R.id.title);
			title.setTypeface(MiddlewareInterface.tf_MyriadPro, Typeface.BOLD);

			ImageView search_BackBtn = (ImageView) v.findViewById(R.id.search_backimg);
			search_BackBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					onBackPressed();

				}
			});

			ImageView dashboard_Img=(ImageView)v.findViewById(R.id.search_dashboard);
			dashboard_Img.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});

			title.setTextSize(18);
			title.setText("Mga Setting");
			getSupportActionBar().setCustomView(v);
			getSupportActionBar().setTitle("");
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			// setDisplayOptions(int) replaces every display flag at once. The next call then
			// clears SHOW_HOME, so the bar shows only the custom title view.
			getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_USE_LOGO);

			ActionBar actionBar = getSupportActionBar();
			actionBar.setDisplayShowHomeEnabled(false);

			// The hex colour string is parsed each time onCreate runs; parseColor throws on a
			// malformed string, which would end the setup here.
			getSupportActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#d2e6ff")));

			cancelButton = (Button) findViewById(R.id.btn_cancel);
			defaultTextButton = (ImageButton) findViewById(R.id.btn_defaulttxts);
			font_txt = (TextView) findViewById(R.id.txt_font_new);

			// The size label starts from the size MiddlewareInterface currently holds, not from
			// the "fontsize" preference.
			int fontSize = MiddlewareInterface.lIntFontSize;
			font_txt.setText(fontSize + "");

			final TextView fontsize_Text = (TextView) findViewById(R.id.fontsizetext);
			fontsize_Text.setTypeface(MiddlewareInterface.tf_MyriadPro);

			TextView reading_chap = (TextView) findViewById(R.id.Reading1);
			TextView fontsize_tx = (TextView) findViewById(R.id.fonttxt1);
			TextView device = (TextView) findViewById(R.id.Device);
			TextView reading = (TextView) findViewById(R.id.Reading);
			TextView timer = (TextView) findViewById(R.id.timing);
			TextView restoreText = (TextView) findViewById(R.id.restore_text);

			reading_chap.setTypeface(MiddlewareInterface.tf_MyriadPro);
			fontsize_tx.setTypeface(MiddlewareInterface.tf_MyriadPro);
			device.setTypeface(MiddlewareInterface.tf_MyriadPro);
			reading.setTypeface(MiddlewareInterface.tf_MyriadPro);
			restoreText.setTypeface(MiddlewareInterface.tf_MyriadPro);
			timer.setTypeface(MiddlewareInterface.tf_MyriadPro);

			//font style
			defaultFontView = (TextView) findViewById(R.id.defaultfont);
			defaultFontView.setTypeface(MiddlewareInterface.tf_MyriadPro);

			playfairView = (TextView) findViewById(R.id.Playfair);
			playfairView.setTypeface(MiddlewareInterface.PlayfairDisplay_Regular);

			lobsterView = (TextView) findViewById(R.id.Lobster);
			lobsterView.setTypeface(MiddlewareInterface.Lobster);

			robotoSansView = (TextView) findViewById(R.id.robotosans);
			robotoSansView.setTypeface(MiddlewareInterface.RobotoSlab);

			gentiumView = (TextView) findViewById(R.id.gentium);
			gentiumView.setTypeface(MiddlewareInterface.GenBasR);

			// If no style has been saved, the default is the text "null". fontstylebutton matches
			// no name for it, so all five labels stay grey.
			String fontstyle = PreferenceManager.getDefaultSharedPreferences(this).getString("fontstyle", "null");
			fontstylebutton(fontstyle);

			// Each label passes the same key to fontchange, which saves and applies it, and to
			// fontstylebutton, which highlights it. The keys must match the names tested in
			// fontstylebutton, or the style is saved but no label is highlighted.
			defaultFontView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					fontchange("defaultfont");
					fontstylebutton("defaultfont");

				}
			});

			playfairView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					fontchange("Playfair");
					fontstylebutton("Playfair");
				}
			});

			lobsterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fontchange("Lobster");
					fontstylebutton("Lobster");
				}
			});

			robotoSansView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fontchange("robotosans");
					fontstylebutton("robotosans");
				}
			});

			gentiumView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fontchange("gentium");
					fontstylebutton("gentium");
				}
			});

			nightToggle = (ToggleButton) findViewById(R.id.nighticon);
			notifyToggle = (ToggleButton) findViewById(R.id.notifyicon);

			// The slider runs from 0 to 30, but onProgressChanged treats anything below 12 as 12.
			// The effective range is therefore 12 to 30, starting at the current size.
			final SeekBar fontbar = (SeekBar) findViewById(R.id.fontbar_setting);
			fontbar.setMax(30);
			fontbar.setProgress(MiddlewareInterface.lIntFontSize);
			fontsize_Text.setText(MiddlewareInterface.lIntFontSize + "");
			fontsize_Text.setTextSize(MiddlewareInterface.lIntFontSize);

			fontbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

					// Clamps the value, for example progress 8 gives fontsize 12 and progress 20
					// gives 20. Nothing is applied here; the stored value waits for the thumb to
					// be released.
					if (progress <= 12) {

						fontsize = 12;

					} else {

						fontsize = progress;

					}

				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				// The size is applied only when the thumb is released, so a drag causes one
				// setFontsize call rather than one per step. For example, releasing at 22 calls
				// OnCancel(22), then shows "22" at text size 22. If the thumb is released without
				// any change, fontsize keeps its earlier value, and OnCancel ignores values under
				// 12.
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {

					try {

						OnCancel(fontsize);
						fontsize_Text.setText(fontsize + "");
						fontsize_Text.setTextSize(fontsize);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Resets the font size to 16. It spins the icon, applies the size through middleware,
			// updates both labels and commits "fontsize" = 16.
			defaultTextButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// Rotates the icon from 0 to 180 degrees about its centre over 400 ms;
					// setFillAfter keeps it at 180 degrees once the animation ends.
					final Animation rotation = new RotateAnimation(0, 180,
							RotateAnimation.RELATIVE_TO_SELF, 0.5f,
							RotateAnimation.RELATIVE_TO_SELF, 0.5f);
					rotation.setDuration(400);
					rotation.setFillAfter(true);
					rotation.setInterpolator(new LinearInterpolator());

					defaultTextButton.startAnimation(rotation);
					RefreshAds();
					// setProgress with a new value also fires the slider's onProgressChanged,
					// which sets fontsize to 16 as well. The next release therefore starts from
					// 16.
					fontbar.setProgress(16);
					fontsize_Text.setText("16");
					fontsize_Text.setTextSize(16);

					middleware.setFontsize(SettingsActivity.this, 16, SettingsActivity.counter);
					font_txt.setText("" + 16);
					onResume();

					SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
					e.putInt("fontsize", 16);
					e.commit();
				}
			});

			okButton = (Button) findViewById(R.id.btn_ok);
			progressBar = (ProgressBar) findViewById(R.id.progressBar);
			restoreButton = (Button) findViewById(R.id.restore_btn);
			backupButton = (Button) findViewById(R.id.backup_btn);

			try {

				// The DataBaseHelper constructor can throw IOException. db then stays null:
				// getBookMarkAndNotes skips notes and chapters, and the restore methods throw into
				// their own catch blocks.
				db = new DataBaseHelper(this);

			} catch (IOException e) {
				e.printStackTrace();
			}

			// The device fields are computed once here and reused by every backup and restore
			// request from this activity.
			deviceType = MiddlewareInterface.isTablet(getApplicationContext()) ? "Tablet" : "Mobile";
			deviceId = getDeviceID();
			deviceOs = "Android";
			osVersion = HomePageActivity.getAndroidVersion();
			blankText = "";

			// If the "login" preference is true and the device is online, the backup task starts;
			// offline, a toast is shown. Without a login, the backupClick flag is set before
			// ViewProfile opens.
			backupButton.setOnClickListener(new OnClickListener() {

				@SuppressWarnings("unused")
				@Override
				public void onClick(View v) {
					try {

						// "login" defaults to false, so a device that never stored it always takes
						// the ViewProfile branch.
						Boolean loginsave = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false));

						if (loginsave) {

							boolean networkConnectivity = MiddlewareInterface.isOnline(getApplicationContext());
							if (networkConnectivity) {

								new postBookmarkBackup().execute(blankText);

							} else {

								Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();

							}

						} else {

							// The flag is set before startActivity, so it is already in place when
							// ViewProfile starts.
							MiddlewareInterface.backupClick = true;
							Intent i = new Intent(getApplicationContext(), ViewProfile.class);
							startActivity(i);
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// Same gate as the backup button, but it starts postRestoreValues, or sets
			// restoreClick when there is no login.
			restoreButton.setOnClickListener(new OnClickListener() {

				@SuppressWarnings("unused")
				@Override
				public void onClick(View v) {

					try {

						Boolean loginsave = Boolean.valueOf(PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("login", false));
						if (loginsave) {

							boolean networkConnectivity = MiddlewareInterface.isOnline(getApplicationContext());
							if (networkConnectivity) {

								new postRestoreValues().execute(blankText);

							} else {

								Toast.makeText(getApplicationContext(), "No internet connection...", Toast.LENGTH_LONG).show();

							}
						} else {

							MiddlewareInterface.restoreClick = true;
							Intent i = new Intent(getApplicationContext(), ViewProfile.class);
							startActivity(i);

						}

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// Sets the shared counter that every later setFontsize call in this activity passes
			// along.
			counter = 5;
			defaultButton = (ImageButton) findViewById(R.id.btn_default);
			dayButton = (ImageButton) findViewById(R.id.btn_day);
			nightButton = (ImageButton) findViewById(R.id.btn_night);
			timeButton = (Button) findViewById(R.id.time_setting);

			Calendar calendar = Calendar.getInstance();

			// Captured only as the time picker's starting position; the saved notification time is
			// read separately below.
			mHour = calendar.get(Calendar.HOUR_OF_DAY);
			mMinute = calendar.get(Calendar.MINUTE);

			// "06:00" is the default when nothing is saved. Writing the value straight back
			// guarantees the key exists from then on.
			String notificationTime = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("notificationtime", "06:00");

			SharedPreferences.Editor editordd = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
			editordd.putString("notificationtime", notificationTime);
			editordd.commit();

			// Converts the stored 24-hour text to 12-hour text for the button, for example "06:00"
			// becomes "06:00 AM" and "18:30" becomes "06:30 PM". If the stored text fails to
			// parse, date stays null and format throws, which ends onCreate through the outer
			// catch.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			Date date = null;
			try {
				date = sdf.parse(notificationTime);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}

			SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm aa");
			String InTime = sdfs.format(date);

			timeButton.setText(InTime);

			timeButton.setOnClickListener(new OnClickListener() {
				@SuppressWarnings("deprecation")
				@Override
				public void onClick(View v) {

					try {

						// The false argument makes the picker use 12-hour mode. The listener saves
						// the time, reschedules the notification and updates the button text, in
						// that order.
						TimePickerDialog timePickerDialog = new TimePickerDialog(SettingsActivity.this, new TimePickerDialog.OnTimeSetListener() {

							@Override
							public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

								// textTime is zero-padded, for example 7 and 5 give "07:05", the
								// same "HH:mm" form read back at startup. input is unpadded, for
								// example "7:5", and is used only to build the 12-hour button
								// text.
								String textTime = hourformat(hourOfDay, minute);
								String input = hourOfDay + ":" + minute;

								SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
								Date date = null;
								try {
									date = sdf.parse(input);
								} catch (ParseException e1) {
									e1.printStackTrace();
								}

								SimpleDateFormat sdfs = new SimpleDateFormat("hh:mm aa");
								String inTime = sdfs.format(date);

								SharedPreferences.Editor e = PreferenceManager
										.getDefaultSharedPreferences(getApplicationContext())
										.edit();
								e.putString("notificationtime", textTime);
								e.commit();

								// Hour and minute go to the scheduler as unpadded decimal strings,
								// for example "7" and "5".
								String hour_s = String.valueOf(hourOfDay);
								String min_s = String.valueOf(minute);

								// Reschedules the repeating verse notification for the picked hour and
								// minute, and enables the boot receiver. The alarm's receiver posts
								// nothing while notifications are off.
								VerseNotificationHelper.scheduleRepeatingRTCNotificationVerse(getApplicationContext(), hour_s, min_s);
								VerseNotificationHelper.enableBootReceiverVerse(getApplicationContext());

								timeButton.setText(inTime);

							}
						}, mHour, mMinute, false);
						timePickerDialog.show();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// "notify" defaults to true and "daynight" to false, so a fresh install shows
			// notifications on and the day scheme.
			SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			boolean notificationChecked = sp.getBoolean("notify", true);
			boolean dayNightChecked = sp.getBoolean("daynight", false);

			nightSwitch = (Switch) findViewById(R.id.Nighttglbtn_setting);
			// The checked state is set before the listener is attached, so restoring it does not
			// run Night() or Day() or rewrite the preferences.
			nightSwitch.setChecked(dayNightChecked);

			nightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					// Applies the scheme and mirrors the switch onto nightToggle, so both controls
					// show the same state.
					if (isChecked) {
						Night();
						nightToggle.setChecked(true);

					} else {
						Day();
						nightToggle.setChecked(false);

					}
				}
			});

			// The colour buttons: Default() gives the default colours; Day and Night set them as the
			// switch does and keep the switch in step.
			defaultButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Default();
				}
			});
			dayButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// setChecked fires the switch listener only when the state actually changes.
					// If the switch was on, Day() runs a second time through the listener, which
					// also updates nightToggle.
					Day();
					nightSwitch.setChecked(false);
				}
			});
			nightButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Night();
					nightSwitch.setChecked(true);
				}
			});

			notifySwitch = (Switch) findViewById(R.id.toggleButton1_setting);
			// As with the night switch, both controls are set before the listener is attached, so
			// loading the saved state does not call NotificationChangedTrue.
			notifySwitch.setChecked(notificationChecked);
			notifyToggle.setChecked(notificationChecked);

			// The preference is saved first, and the static notifyEnabled is updated afterwards.
			notifySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

					NotificationChangedTrue(isChecked);

					notifyEnabled = isChecked;
				}
			});

			//BRIGHTNESS
			SeekBar brightbar = (SeekBar) findViewById(R.id.brightbar);

			try {
				cResolver = getContentResolver();
				window = getWindow();
				// 0 to 255 matches the scale of the system SCREEN_BRIGHTNESS value, and each key
				// press moves the slider by 1.
				brightbar.setMax(255);
				brightbar.setKeyProgressIncrement(1);

				try {
					// If the system value is missing, brightness keeps its earlier value and the
					// slider starts there.
					brightness = Settings.System.getInt(cResolver, Settings.System.SCREEN_BRIGHTNESS);
				} catch (Settings.SettingNotFoundException e) {
					Log.e("Error", "Cannot access system brightness");
					e.printStackTrace();
				}

				brightbar.setProgress(brightness);

				brightbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress,
					                              boolean fromUser) {

						// Values under 20 are raised to 20, for example progress 5 gives
						// brightness 20, so the slider cannot set a nearly black screen.
						if (progress <= 20) {

							brightness = 20;

						} else {

							brightness = progress;

						}

						int variable = brightness;

					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
					}

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						try {
							// Writing system settings needs the WRITE_SETTINGS grant. Without it,
							// the system screen for this package opens and nothing is applied; the
							// slider must be released again after access is granted.
							if (Settings.System.canWrite(getApplicationContext())) {

								changeBrightness();

							} else {

								Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
								intent.setData(Uri.parse("package:" + getPackageName()));
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent);

							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// Writes the system setting and also sets this window's brightness so the
					// change shows at once. The window value is a fraction: 128 / 255 is about
					// 0.50, and 20 / 255 is about 0.078.
					public void changeBrightness() {
						Settings.System.putInt(cResolver, Settings.System.SCREEN_BRIGHTNESS, brightness);
						WindowManager.LayoutParams layoutpars = window.getAttributes();
						layoutpars.screenBrightness = brightness / (float) 255;
						window.setAttributes(layoutpars);
						Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);

					}
				});

			} catch (Exception e) {
				e.printStackTrace();
			}

			cancelButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

				}
			});

			// Each press calls OnOk, which raises the font size by 2 steps.
			okButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					OnOk();

				}
			});

			try {

				// If serviceProvider equals "1", ignoring case, showGoogleAd fills adLayout; any
				// other value goes to showFbAd. A failure only skips the ad.
				adLayout = (LinearLayout) findViewById(R.id.linear_ad);

				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {

					MiddlewareInterface.showGoogleAd(SettingsActivity.this, adLayout, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);

				} else {

					MiddlewareInterface.showFbAd(SettingsActivity.this, adLayout, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * commit() stores "fontstyle" synchronously, so the value is saved before fontstylecheck is
	 * called.
	 */
	private void fontchange(String fontstylename) {

		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(SettingsActivity.this).edit();
		e.putString("fontstyle", fontstylename);
		e.commit();

		middleware.fontstylecheck(getApplicationContext());
	}

	/**
	 * All five labels are first set to grey, then the chosen one gets the dark colour, so exactly
	 * one label is highlighted for a known name.
	 */
	private void fontstylebutton(String fontstylename) {

		defaultFontView.setTextColor(Color.parseColor("#a4b0be"));
		playfairView.setTextColor(Color.parseColor("#a4b0be"));
		lobsterView.setTextColor(Color.parseColor("#a4b0be"));
		robotoSansView.setTextColor(Color.parseColor("#a4b0be"));
		gentiumView.setTextColor(Color.parseColor("#a4b0be"));

		TextView selected_button = null;

		// Names are matched ignoring case, so "lobster" and "Lobster" pick the same label.
		if (fontstylename.equalsIgnoreCase("defaultfont")) {
			selected_button = defaultFontView;

		} else if (fontstylename.equalsIgnoreCase("Playfair")) {

			selected_button = playfairView;

		} else if (fontstylename.equalsIgnoreCase("Lobster")) {

			selected_button = lobsterView;

		} else if (fontstylename.equalsIgnoreCase("robotosans")) {

			selected_button = robotoSansView;

		} else if (fontstylename.equalsIgnoreCase("gentium")) {

			selected_button = gentiumView;

		}else {

			// An unknown name, such as the "null" default, returns with all five labels left grey.
			return;
		}

		selected_button.setTextColor(Color.parseColor("#293343"));
	}

	/**
	 * Colour code 1 together with "daynight" = true. The code is passed to middleware and saved
	 * under "fontcolor"; exceptions are dropped without logging.
	 */
	private void Night() {

		try {
			middleware.setFontColor(SettingsActivity.this, 1);
			SharedPreferences.Editor e = PreferenceManager
					.getDefaultSharedPreferences(SettingsActivity.this)
					.edit();
			e.putInt("fontcolor", 1);
			e.putBoolean("daynight", true);
			e.commit();

		} catch (Exception e1) {
		}
	}

	/**
	 * Colour code 0 together with "daynight" = false, so the next onCreate starts with the night
	 * switch off.
	 */
	private void Day() {

		try {

			middleware.setFontColor(SettingsActivity.this, 0);

			SharedPreferences.Editor e = PreferenceManager
					.getDefaultSharedPreferences(SettingsActivity.this)
					.edit();
			e.putInt("fontcolor", 0);
			e.putBoolean("daynight", false);
			e.commit();

		} catch (Exception e1) {
		}
	}

	/**
	 * Colour code 2. "daynight" is left unchanged, so the night switch keeps its saved position.
	 */
	private void Default() {

		try {

			middleware.setFontColor(SettingsActivity.this, 2);

			SharedPreferences.Editor e = PreferenceManager
					.getDefaultSharedPreferences(SettingsActivity.this)
					.edit();
			e.putInt("fontcolor", 2);
			e.commit();

		} catch (Exception e1) {
		}
	}

	private void RefreshAds() {
		try {

			int lang_id = MiddlewareInterface.lIntlanguage;

		} catch (Exception e) {

		}
	}

	/**
	 * Steps the size up by 2 from the value MiddlewareInterface holds, and only while the result
	 * is at most 30. For example, 28 becomes 30 and is applied and saved, while 30 would give 32
	 * and nothing happens.
	 */
	private void OnOk() {

		try {

			int lIntFontSize = MiddlewareInterface.lIntFontSize;
			int fontsize = lIntFontSize + 2;
			if (fontsize <= 30) {
				middleware.setFontsize(SettingsActivity.this, fontsize,
						counter);
				onResume();

				font_txt.setText(fontsize + "");

				SharedPreferences.Editor e = PreferenceManager
						.getDefaultSharedPreferences(SettingsActivity.this).edit();
				e.putInt("fontsize", fontsize);
				e.commit();

			}

		} catch (Exception e1) {
		}
	}

	/**
	 * Applies and saves the given size only when it is at least 12, which the slider clamp
	 * guarantees after any movement. For example, OnCancel(22) calls setFontsize(22), commits
	 * "fontsize" = 22 and shows "22".
	 */
	private void OnCancel(int fontsbar_size) {

		try {

			int lang_id = MiddlewareInterface.lIntlanguage;

			if (fontsbar_size >= 12) {

				middleware.setFontsize(SettingsActivity.this, fontsbar_size,
						counter);
				onResume();

				SharedPreferences.Editor e = PreferenceManager
						.getDefaultSharedPreferences(SettingsActivity.this)
						.edit();
				e.putInt("fontsize", fontsbar_size);
				e.commit();

				font_txt.setText(fontsbar_size + "");

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Writes restored bookmarks to the database. restoredBookmarks holds "book:chapter:version"
	 * entries separated by carets; the inner loop below does the splitting.
	 */
	private void restoreBookmark() {
		try {

			String[] bookmarkDataArray = null;

			try {

				bookmarkDataArray = restoredBookmarks.split("^");

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Empty pieces are dropped before parsing. A null restoredBookmarks leaves the array
			// null, and the loop's exception is caught by the outer handler.
			ArrayList<String> dateTimeString = new ArrayList<String>();

			for (int i = 0; i < bookmarkDataArray.length; i++) {

				try {

					String pagedata = bookmarkDataArray[i];

					if (!pagedata.equalsIgnoreCase("")) {

						dateTimeString.add(pagedata);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			int dateString_size = dateTimeString.size();
			String[] data_date = new String[dateString_size];

			for (int i = 0; i < dateTimeString.size(); i++) {

				data_date[i] = dateTimeString.get(i);

			}

			try {

				for (int i = 0; i < dateString_size; i++) {

					String datetime_string = data_date[i];

					if (!datetime_string.equalsIgnoreCase("")) {

						// The caret is escaped, so it is split as a literal character, for example
						// "1:2:3^4:5:6" gives "1:2:3" and "4:5:6".
						String[] datetime_array = datetime_string.split("\\^");

						for (int j = 0; j < datetime_array.length; j++) {

							String datetime_array_value = datetime_array[j];

							if (!datetime_array_value.equalsIgnoreCase("")) {

								// Each entry needs three integer fields, for example "4:5:6"
								// becomes setBookMark(4, 5, 6, 0). A non-numeric or short entry
								// throws, and the catch below stops the remaining entries.
								String[] datetime_splitDateTimeArray = datetime_array_value.split(":");

								int bookid = Integer.parseInt(datetime_splitDateTimeArray[0]);
								int chapterid = Integer.parseInt(datetime_splitDateTimeArray[1]);
								int versionid = Integer.parseInt(datetime_splitDateTimeArray[2]);

								db.setBookMark(bookid, chapterid, versionid, 0);

							}

						}

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Restores notes from caret-separated "pageid~text" entries. An entry is inserted only when
	 * db.getNotestStatus returns -1; any other result skips it.
	 */
	private void restoreNotes() {

		try {

			String[] restoreNotesArray = null;

			try {

				restoreNotesArray = restoredNotes.split("\\^");

			} catch (Exception e) {
				e.printStackTrace();
			}

			for (int j = 0; j < restoreNotesArray.length; j++) {

				String restore_notes = restoreNotesArray[j];

				String[] notesSplit = restore_notes.split("~");

				String pageid = notesSplit[0];
				String notestext = notesSplit[1];

				// Each entry needs a tilde. One without a tilde throws, the outer catch ends the
				// loop, and the entries after it are not restored.
				int count = db.getNotestStatus(notestext, pageid);

				if (count == -1) {

					db.setResoreNotes(pageid, notestext);

				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Passes each caret-separated "first~second" entry to db.setChapter. As with notes, an entry
	 * without a tilde ends the loop through the catch.
	 */
	private void restoreChapter() {

		try {

			String[] chaptersSplit = null;

			try {

				chaptersSplit = restoredChapters.split("\\^");

			} catch (Exception e) {
				e.printStackTrace();
			}

			for (int j = 0; j < chaptersSplit.length; j++) {

				String restore_chapters = chaptersSplit[j];

				String[] chapter_split = restore_chapters.split("~");

				String userid = chapter_split[0];
				String chapter_data = chapter_split[1];

				db.setChapter(userid, chapter_data);

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Builds bookmarkBackup from the DataBaseHelper bookmark cursors as "Book:Chapter:Version"
	 * entries joined by carets, the same form restoreBookmark parses.
	 */
	private void getBookmark() {

		try {

			List<Cursor> bookcursor = null;
			// Reset to null on each call. The first += turns null into the text "null", which the
			// replace below removes: "null1:2:3^" becomes "1:2:3^". bookmarkBackup stays null if
			// no cursor has a row.
			bookmarkBackup = null;
			int bookmarksSize = 0;

			try {

				bookcursor = db.getBookMarks();
				bookmarksSize = bookcursor.size();

			} catch (Exception e) {
				e.printStackTrace();
			}

			ArrayList<String> dateTimeString = new ArrayList<String>();
			ArrayList<String> dateString = new ArrayList<String>();
			ArrayList<String> versionString = new ArrayList<String>();


			for (int i = 0; i < bookmarksSize; i++) {

				Cursor pagecursor = bookcursor.get(i);

				try {

					if (pagecursor.moveToFirst()) {
						do {

							String pagedata = pagecursor.getString(pagecursor.getColumnIndex("rsv"));

							pagedata = pagedata.replace("<br>", "");

							dateTimeString.add(pagedata);

							String versiontext = pagecursor.getString(pagecursor.getColumnIndex("Version"));

							versiontext = versiontext.replace("<br>", "");

							versionString.add(versiontext);

							// The id is read with getShort from the Book, Chapter and Version
							// columns, for example "4:5:6".
							String bookmarkId = pagecursor.getShort(pagecursor.getColumnIndex("Book")) + ":" + pagecursor.getShort(pagecursor.getColumnIndex("Chapter")) + ":" + pagecursor.getShort(pagecursor.getColumnIndex("Version"));

							// The test compares the cursor's position in the list, not the row.
							// Rows from every cursor except the last one in the list get a
							// trailing caret.
							if (bookmarksSize == i + 1) {

								bookmarkBackup += bookmarkId;

							} else {

								bookmarkBackup += bookmarkId + "^";

							}

							bookmarkBackup = bookmarkBackup.replace("null", "");

						} while (pagecursor.moveToNext());
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			// The Date column is collected into dateString. If getdate fails, the outer catch logs
			// it, but bookmarkBackup is already built.
			Cursor datecursor = db.getdate();
			if (datecursor.moveToFirst()) {
				do {

					String pagedata = datecursor.getString(datecursor.getColumnIndex("Date"));
					dateString.add(pagedata);

				} while (datecursor.moveToNext());
			}

		} catch (Exception e) {
			Log.d("SSSSS", "111=" + e.toString());
		}

	}

	/**
	 * Fills all three backup strings. The db null check guards only the notes and chapter calls;
	 * getBookmark relies on its own catch blocks.
	 */
	private void getBookMarkAndNotes() {

		try {

			getBookmark();

			if (db != null) {
				notesBackup = db.getNotesForBackup();
				chapterBackup = db.getChapterForBackup();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Restore task: onPreExecute shows the progress bar, doInBackground posts and parses the
	 * reply, and onPostExecute writes the data on the main thread.
	 */
	private class postRestoreValues extends AsyncTask<String, Void, String> {

		protected void onPreExecute() {

			try {

				progressBar.setVisibility(View.VISIBLE);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		protected String doInBackground(String... params) {

			try {

				// Connectivity is checked again on the worker thread, because it may have changed
				// since the button was pressed; offline, nothing is fetched and the restore
				// methods use the earlier field values.
				boolean isNetworkAvailable = MiddlewareInterface.isOnline(getApplicationContext());
				if (isNetworkAvailable) {

					String restoreApiResponse = null;
					Map<String, String> restoreDataParamMap = new HashMap<String, String>();

					restoreDataParamMap.put("userid", MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString(MiddlewareInterface.responseUserid));
					restoreDataParamMap.put("devicetype", deviceType);
					restoreDataParamMap.put("deviceid", deviceId);
					restoreDataParamMap.put("deviceos", deviceOs);
					restoreDataParamMap.put("osversion", osVersion);

					try {

						// post returns the empty string on any failure, and the blankText test
						// below then skips parsing.
						restoreApiResponse = post(MiddlewareInterface.restorebackupdata, restoreDataParamMap);

					} catch (IOException e) {
						e.printStackTrace();
						restoreApiResponse = blankText;
					}

					Log.d("responseRestore", restoreApiResponse);

					if (!restoreApiResponse.equalsIgnoreCase(blankText)) {

						// The reply is committed under "responseRestore" and read back before
						// parsing, so the last reply stays stored even if JSON parsing throws.
						SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
						editor.putString("responseRestore", restoreApiResponse);
						editor.commit();

						String apiResponse = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("responseRestore", restoreApiResponse);

						JSONObject jsonObject = new JSONObject(apiResponse);

						// Every key is optional. A missing key leaves its field unchanged, and a
						// missing data key leaves nothing new for that category to restore.
						if (jsonObject.has("backupid")) {

							restoredBackupId = jsonObject.getString("backupid");

						}

						if (jsonObject.has("userid")) {

							String userid = jsonObject.getString("userid");

							MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext())
									.putString(MiddlewareInterface.responseUserid, userid);

						}

						if (jsonObject.has("bookmarkdata")) {

							restoredBookmarks = jsonObject.getString("bookmarkdata");

						}

						if (jsonObject.has("chapterdata")) {

							restoredChapters = jsonObject.getString("chapterdata");

						}

						if (jsonObject.has("notesdata")) {

							restoredNotes = jsonObject.getString("notesdata");

						}

						if (jsonObject.has("backupdate")) {

							restoredBackupDate = jsonObject.getString("backupdate");

						}

						if (jsonObject.has("status")) {

							int statusCode = Integer.parseInt(jsonObject.getString("status"));

						}

						if (jsonObject.has("info")) {

							final String info = jsonObject.getString("info");

							// doInBackground runs off the main thread, so the server's info text
							// is posted to the UI thread before the Toast is shown.
							runOnUiThread(new Runnable() {
								public void run() {
									Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
								}
							});

						}

					}

				}

			} catch (Exception e) {

				e.printStackTrace();

			}

			return null;
		}

		/**
		 * Runs on the main thread after doInBackground returns. Bookmarks, notes and chapters are
		 * written in that order; each method catches its own errors, so a failure in one does not
		 * stop the next.
		 */
		@Override
		protected void onPostExecute(String result) {

			try {

				restoreBookmark();
				restoreNotes();
				restoreChapter();

				progressBar.setVisibility(View.GONE);

			} catch (Exception e) {

				e.printStackTrace();

			}

		}
	}

	/**
	 * Backup task: onPreExecute collects the data, doInBackground posts it to userbackupdata, and
	 * onPostExecute hides the progress bar.
	 */
	private class postBookmarkBackup extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {

			try {

				if (progressBar != null) {
					progressBar.setVisibility(View.VISIBLE);
				}

				// Collecting here, on the main thread before doInBackground starts, guarantees the
				// three backup strings are set when the worker thread reads them.
				getBookMarkAndNotes();

			} catch (Exception e) {

				e.printStackTrace();

			}

		}

		@Override
		protected String doInBackground(String... params) {

			try {

				Map<String, String> bookmarkBackupMap = new HashMap<String, String>();

				try {

					// With no bookmarks, bookmarkBackup is null. The replace throws into the
					// catch, the map holds null, and post sends it as the text "null" through
					// String.valueOf.
					bookmarkBackup = bookmarkBackup.replace("null", "");


				} catch (Exception e) {
					e.printStackTrace();
				}


				// The user id comes from SharedPreferenceUtility and is replaced below if the
				// reply contains a "userid" key.
				bookmarkBackupMap.put("userid", MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext()).getString(MiddlewareInterface.responseUserid));
				bookmarkBackupMap.put("bookmarkdata", bookmarkBackup);
				bookmarkBackupMap.put("chapterdata", chapterBackup);
				bookmarkBackupMap.put("notesdata", notesBackup);

				bookmarkBackupMap.put("devicetype", deviceType);
				bookmarkBackupMap.put("deviceid", deviceId);
				bookmarkBackupMap.put("deviceos", deviceOs);
				bookmarkBackupMap.put("osversion", osVersion);

				String bookmarkResponse = null;
				try {

					bookmarkResponse = post(MiddlewareInterface.userbackupdata, bookmarkBackupMap);

				} catch (IOException e) {
					e.printStackTrace();
					bookmarkResponse = blankText;
				}

				Log.d("responseUserbackup", bookmarkResponse);
				// An empty reply means post failed or got a status other than 200; the preference
				// and the toast are then skipped.
				if (!bookmarkResponse.equalsIgnoreCase("")) {

					SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
					editor.putString("responseUserbackup", bookmarkResponse);
					editor.commit();

					String apiResponse = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("responseUserbackup", bookmarkResponse);

					JSONObject jsonObject = new JSONObject(apiResponse);

					if (jsonObject.has("userid")) {

						String userid = jsonObject.getString("userid");

						MiddlewareInterface.SharedPreferenceUtility.getInstance(getApplicationContext())
								.putString(MiddlewareInterface.responseUserid, userid);

					}

					if (jsonObject.has("status")) {

						int statusCode = Integer.parseInt(jsonObject.getString("status"));

					}

					if (jsonObject.has("info")) {

						final String info = jsonObject.getString("info");

						runOnUiThread(new Runnable() {
							public void run() {
								Toast.makeText(getApplicationContext(), info, Toast.LENGTH_SHORT).show();
							}
						});

					}

				}

			} catch (Exception e) {

				e.printStackTrace();

			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			try {

				if (progressBar != null) {
					progressBar.setVisibility(View.GONE);
				}

			} catch (Exception e) {

				e.printStackTrace();

			}
		}

	}

	/**
	 * Sends params as an x-www-form-urlencoded POST and returns the reply body when the status is
	 * 200. Any failure, including a malformed URL, is caught here and returns the empty string.
	 */
	public String post(String endpoint, Map<String, String> params) throws IOException {

		String response_data = "";

		try {

			URL url;

			try {
				url = new URL(endpoint);
			} catch (MalformedURLException e) {
				throw new IllegalArgumentException("invalid url: " + endpoint);
			}

			StringBuilder bodyBuilder = new StringBuilder();
			Iterator<Entry<String, String>> iterator = params.entrySet().iterator();

			while (iterator.hasNext()) {

				Entry<String, String> param = iterator.next();
				// Keys are appended as they are and only values are URL-encoded, for example
				// {"deviceos": "Android 10"} gives "deviceos=Android+10". HashMap iteration order
				// decides the order of the pairs.
				bodyBuilder.append(param.getKey()).append('=').append(URLEncoder.encode(String.valueOf(param.getValue()), "UTF-8"));
				if (iterator.hasNext()) {
					bodyBuilder.append('&');
				}
			}

			String body = bodyBuilder.toString();
			Log.v("ServerUtillis", "Posting '" + body + "' to " + url);

			byte[] bytes = body.getBytes();
			HttpURLConnection conn = null;

			try {

				Log.e("URL", "> " + url);

				conn = (HttpURLConnection) url.openConnection();
				conn.setDoOutput(true);
				conn.setUseCaches(false);
				// The byte count is set before writing, so the body goes out with a Content-Length
				// header instead of chunked encoding.
				conn.setFixedLengthStreamingMode(bytes.length);
				conn.setRequestMethod("POST");
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");

				OutputStream out = conn.getOutputStream();
				out.write(bytes);
				out.close();

				int status = conn.getResponseCode();
				if (status == 200) {

					BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
					String line;
					StringBuffer content = new StringBuffer();

					// readLine removes line breaks, so a reply spread over several lines comes
					// back joined into one string, which still parses as JSON.
					while ((line = rd.readLine()) != null) {
						content.append(line);
					}

					rd.close();
					response_data = content.toString();
				}

				Log.d("statusss", status + "");

				if (status != 200) {

					conn.disconnect();

				} else {

					conn.disconnect();

				}

			} finally {
				// The finally block disconnects on every path, including when writing or reading
				// throws.
				if (conn != null) {
					conn.disconnect();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return response_data;
	}

	/**
	 * Zero-pads both parts to two digits, for example 7 and 5 give "07:05" and 18 and 30 give
	 * "18:30". The second format call returns the padded text unchanged because it contains no
	 * format specifier.
	 */
	private String hourformat(int selectedHour, int selectedMinute) {

		String hours = null;
		String minute = null;

		hours = String.format("%02d", selectedHour);
		minute = String.format("%02d", selectedMinute);

		String textTime = String.format(hours, selectedHour) + ":"
				+ String.format(minute, selectedMinute);

		return textTime;

	}

	/**
	 * Returns the Settings.Secure ANDROID_ID, which is sent as "deviceid" with both requests.
	 */
	private String getDeviceID() {

		return Secure.getString(this.getContentResolver(), Secure.ANDROID_ID);

	}

	/**
	 * Listener for the banner events declared by IMBannerListener: adLayout is shown when a banner
	 * request succeeds or its screen is shown, and hidden on every other event. Its activity field
	 * must be set before any callback arrives.
	 */
	class AdBannerListener implements IMBannerListener {

		SettingsActivity activity;

		@Override
		public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
			activity.adLayout.setVisibility(View.GONE);
		}

		@Override
		public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
			activity.adLayout.setVisibility(View.GONE);
		}

		@Override
		public void onBannerRequestSucceeded(IMBanner arg0) {
			activity.adLayout.setVisibility(View.VISIBLE);
		}

		@Override
		public void onDismissBannerScreen(IMBanner arg0) {
			activity.adLayout.setVisibility(View.GONE);
		}

		@Override
		public void onLeaveApplication(IMBanner arg0) {
			activity.adLayout.setVisibility(View.GONE);
		}

		@Override
		public void onShowBannerScreen(IMBanner arg0) {
			activity.adLayout.setVisibility(View.VISIBLE);
		}
	}
}
