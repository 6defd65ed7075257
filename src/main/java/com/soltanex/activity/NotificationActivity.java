/*
 * Lets the user switch daily verse notifications on or off and choose when they fire. The toggle
 * and the time button read and write two default shared-preference keys, "notify" and
 * "notificationtime", which onCreate loads before showing the widgets. Picking a time saves the
 * zero-padded value to preferences and the database, reschedules the repeating notification and
 * updates the button label.
 */
package com.soltanex.activity;

import android.app.TimePickerDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;

import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.versenotification.VerseNotificationHelper;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NotificationActivity extends AppCompatActivity {
	ToggleButton notifyToggle;
	Button timeButton;
	private int mHour, mMinute;
	DataBaseHelper dbHelper;
	/**
	 * Stores the toggle's new checked state under "notify". commit writes synchronously, so the
	 * value is saved before the click returns. Only the toggle's id is handled.
	 */
	View.OnClickListener toggleListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.toggleButton1:

				// Is the toggle on?
				SharedPreferences prefs;
				boolean on = ((ToggleButton) v).isChecked();

				if (on) {
					prefs = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean("notify", true);
					edit.commit();
				} else {
					prefs = PreferenceManager
							.getDefaultSharedPreferences(getApplicationContext());
					SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean("notify", false);
					edit.commit();

				}
			}

		}

	};

	/**
	 * Zero-pads both fields into the 24-hour "HH:mm" form kept in preferences, e.g. 9 and 5 give
	 * "09:05".
	 */
	private String hourformat(int hourOfDay, int minute) {
		String hour = String.format("%02d", hourOfDay);
		String min = String.format("%02d", minute);
		hour = String.format(hour, hourOfDay);
		min = String.format(min, minute);

		return hour + ":" + min;
	}
	
	
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notification);
		try {
		
			dbHelper = new DataBaseHelper(this);
		} catch (Exception e2) {
			e2.printStackTrace();
		}
		
		try {
			ImageView img1 =(ImageView)findViewById(R.id.back_img);
			img1.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					finish();
					
				}
			});
			ImageView dashImg=(ImageView)findViewById(R.id.dashboard_img);
			dashImg.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					finish();
					
				}
			});
		                 
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			// A missing "notify" key counts as on, so a fresh install starts with the toggle
			// checked.
			boolean on = prefs.getBoolean("notify", true);

			notifyToggle = (ToggleButton) findViewById(R.id.toggleButton1);
			notifyToggle.setOnClickListener(toggleListener);
			notifyToggle.setChecked(on);

			timeButton = (Button) findViewById(R.id.time);
			// get the current time
			final Calendar c = Calendar.getInstance();
			// The current hour and minute only set where the picker starts; the label comes from
			// the saved preference.
			mHour = c.get(Calendar.HOUR_OF_DAY);
			mMinute = c.get(Calendar.MINUTE);
			// Falls back to "06:00" and writes the value straight back, so after the first visit
			// the key always exists for other readers.
			String time = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext())
					.getString("notificationtime", "06:00");
			prefs = PreferenceManager
					.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor edit = prefs.edit();
			edit.putString("notificationtime", time);
			edit.commit();

			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
			Date datewf = null;
			try {
				// The stored 24-hour string is parsed, then shown in 12-hour form with an AM/PM
				// marker, e.g. "18:30" becomes "06:30 PM".
				datewf = sdf1.parse(time);
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			SimpleDateFormat sdf = new SimpleDateFormat("hh:mm aa");
			time = sdf.format(datewf);
			timeButton.setText(time);
			timeButton.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// Passing false opens the picker in 12-hour mode, starting at the time
					// captured when the screen was created, not at the saved time.
					TimePickerDialog tpd = new TimePickerDialog(
							NotificationActivity.this,
							new TimePickerDialog.OnTimeSetListener() {

								public void onTimeSet(TimePicker view,
										int hourOfDay, int minute) {
									String minuteString = hourformat(
											hourOfDay, minute);
									// Built without padding, e.g. "9:5"; the HH:mm parser still
									// reads single-digit fields, so the label shows "09:05 AM".
									String timeString = hourOfDay + ":"
											+ minute;
									SimpleDateFormat sdf2 = new SimpleDateFormat(
											"HH:mm");
									Date datef = null;
									try {
										datef = sdf2.parse(timeString);
									} catch (ParseException e) {
										e.printStackTrace();
									}
									SimpleDateFormat sdf = new SimpleDateFormat(
											"hh:mm aa");
									SimpleDateFormat s = new SimpleDateFormat(
											"hh:mm");

									String formatteddate = sdf.format(datef);

									SharedPreferences prefs = PreferenceManager
											.getDefaultSharedPreferences(getApplicationContext());
									SharedPreferences.Editor edit = prefs
											.edit();
									edit.putString("notificationtime",
											minuteString);
									edit.commit();
									// Each database step has its own try, so a failure to open the
									// helper or create the table doesn't stop the later steps; an
									// error while storing the time is dropped without logging.
									try {
										dbHelper = new DataBaseHelper(
												NotificationActivity.this);
									} catch (IOException e1) {
										e1.printStackTrace();
									}
									try {
										dbHelper.Createnotifytable();
									} catch (Exception e1) {
										e1.printStackTrace();
									}
									try {
										dbHelper.addTimetoupdatenotify(minuteString);
									} catch (Exception e) {
								
									}
									// The daily alarm moves to the picked time, as in Settings.
									VerseNotificationHelper.scheduleRepeatingRTCNotificationVerse(
											getApplicationContext(), "" + hourOfDay, "" + minute);
									// The label uses the same 12-hour rendering as onCreate, so it
									// matches what the screen shows when it is next opened.
									timeButton.setText(formatteddate);
								}
							}, mHour, mMinute, false);
					tpd.show();
				}
			});
		
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
