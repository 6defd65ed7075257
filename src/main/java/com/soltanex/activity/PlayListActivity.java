/*
 * Shows the user's playlists from the database, lets the user create or delete them, opens one in
 * DetailPlaylistActivity, and reads verses aloud with the platform text-to-speech engine. onCreate
 * wires up the list, the dialogs, the colour theme and the ad banner. After each create or delete,
 * the list adapter is rebuilt from db.getplaylist(). The database helper, verse list and speech
 * timer are static, so all instances share them. The speech methods split a fetched passage on "~"
 * and queue each piece, which needs the engine that onInit reports as ready.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.adapter.PlayListShowAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Timer;

public class PlayListActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
	RelativeLayout newPlaylistButton;
	TextView titleText;
	RelativeLayout titleLayout;
	LinearLayout playLayout;
	private TextToSpeech tts;
	private AdBannerListener adBannerListener;
	int ttsStatus;
	/**
	 * Static, so one timer is shared across instances. The speech methods cancel and null it
	 * before starting, and the stop button cancels it.
	 */
	static Timer speechTimer;
	MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
	private Animation animShow, animHide, share_hide, share_show;
	private PlayListShowAdapter m_adapter;
	private static DataBaseHelper db;
	View settingsNotesLayout;
	View createNameLayout;
	ListView playListView;
	String[] playListNames, chapterItems;
	LinearLayout adContainer;
	static ArrayList<String> verseList;
	String playName;

	/**
	 * Maps banner callbacks to the ad container's visibility: a successful request or a shown
	 * banner reveals it, while failure, interaction, dismissal or leaving the app hides it. It
	 * reaches the container through its activity field.
	 */
	class AdBannerListener implements IMBannerListener {

		PlayListActivity activity;

		@Override
		public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
			activity.adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onBannerRequestFailed(IMBanner banner, IMErrorCode error) {
			activity.adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onBannerRequestSucceeded(IMBanner arg1) {
			activity.adContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onDismissBannerScreen(IMBanner arg0) {
			activity.adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onLeaveApplication(IMBanner arg0) {
			activity.adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onShowBannerScreen(IMBanner arg0) {
			activity.adContainer.setVisibility(View.VISIBLE);

		}

	}

	public PlayListActivity() {
		super();
	}

	/**
	 * Only stores the name that getName returns. Android creates activities through the
	 * no-argument constructor, so playName is null there.
	 */
	public PlayListActivity(String name) {
		this.playName = name;

	}

	/**
	 * Calls DeletePlayListTag with the value it receives, then rebuilds the adapter from a fresh
	 * playlist query so the list matches the database.
	 */
	private void delete(int position) {

		db.DeletePlayListTag(position);
		List<String> playListDetails = db.getplaylist();
		String[] playList = playListDetails.toArray(new String[playListDetails
				.size()]);

		m_adapter = new PlayListShowAdapter(getApplicationContext(),
				playList, 1, 3);
		playListView.setAdapter(m_adapter);

	}

	/**
	 * Collects the rsv column of every row returned for the book, chapter and verse, strips <br>
	 * markers, and appends "~" after each piece, e.g. two rows give "A~B~". Query errors leave a
	 * partial or empty list, and the method returns that text rather than throwing.
	 */
	private static StringBuilder getCurrent_Chapter(int bookNum, int Chapter,
			int versenum) {
		Cursor verse = db.getBible(bookNum, Chapter, versenum);
		verseList = new ArrayList<String>();
		try {
			if (verse.moveToFirst()) {
				do {
					String str = verse.getString(verse
							.getColumnIndex("rsv"));
					str = str.replace("<br>", "");
					verseList.add(str);

				} while (verse.moveToNext());

			}
		} catch (Exception localException) {
		}
		StringBuilder stringBuilder = new StringBuilder();
		int size = verseList.size();
		for (int i = 0; i < size; i++) {
			stringBuilder.append(verseList.get(i) + "~");
		}
		Log.d("Verse", stringBuilder + "");
		return stringBuilder;

	}

	/**
	 * Same collection as getCurrent_Chapter, as an instance method; speak_Verse uses this one.
	 */
	private StringBuilder getCurrent_Chapter1(int bookNum, int Chapter,
			int versenum) {
		Cursor verse = db.getBible(bookNum, Chapter, versenum);
		verseList = new ArrayList<String>();
		try {
			if (verse.moveToFirst()) {
				do {
					String str = verse.getString(verse
							.getColumnIndex("rsv"));
					str = str.replace("<br>", "");
					verseList.add(str);

				} while (verse.moveToNext());

			}
		} catch (Exception localException) {
		}
		StringBuilder stringBuilder = new StringBuilder();
		int size = verseList.size();
		for (int i = 0; i < size; i++) {
			stringBuilder.append(verseList.get(i) + "~");
		}
		Log.d("Verse", stringBuilder + "");
		return stringBuilder;

	}

	/**
	 * Hides the name panel, then saves only names longer than one character, so "A" is dropped
	 * without a message. A negative return from addplaylist is reported as cancelled.
	 */
	private void saveName(Context argContext, String argName) {

		try {
			createNameLayout.setVisibility(View.GONE);
			createNameLayout.startAnimation(share_hide);
			if (argName.length() > 1) {
				long returnVal = db.addplaylist(argName, 3, 2, 0);
				if (returnVal >= 0)
					Toast.makeText(getApplicationContext(),
							" New Playlist Created", Toast.LENGTH_LONG).show();
				else
					Toast.makeText(getApplicationContext(), "Cancelled",
							Toast.LENGTH_LONG).show();

			}
		} catch (Exception e) {

		}
	}

	/**
	 * Queues each "~"-separated piece, so speech already playing finishes and the pieces follow in
	 * order. Unlike speak_Chapter, it sets no pitch or rate and starts no new timer.
	 */
	private void speak_Verse(int bookNum, int Chapter, int versenum) {
		try {
			HashMap<String, String> params = new HashMap<String, String>();
			StringBuilder verse = getCurrent_Chapter1(bookNum, Chapter,
					versenum);
			
			StringTokenizer tok = new StringTokenizer(verse.toString(), "~");
			while (tok.hasMoreTokens()) {
				tts.speak(tok.nextToken(), TextToSpeech.QUEUE_ADD, null);
			}
			if (speechTimer != null) {
				speechTimer.cancel();
				speechTimer = null;
			}
		} catch (Exception e) {

		}

	}

	/**
	 * The parameter reaches delete unchanged. The long-click handler passes the numeric value from
	 * getSelectedItems at that row, not the row index.
	 */
	public void delete_popup(final int position) {
		try {
			AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);

			dialogBuilder.setMessage("Delete Playlist?");
			dialogBuilder.setCancelable(true);

			dialogBuilder.setPositiveButton("Yes",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							try {
								delete(position);
							} catch (Exception e) {

							}
						}
					});

			dialogBuilder.setNegativeButton("No",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			AlertDialog alert11 = dialogBuilder.create();
			alert11.show();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public String getName() {
		return playName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_list);
	
		try {

			db = new DataBaseHelper(this);
			// The string-array extra "some chapter" fills the first adapter. If there are no
			// extras the call throws, and the outer catch silently skips the rest of the set-up.
			chapterItems = getIntent().getExtras().getStringArray(
					"some chapter");
			animShow = AnimationUtils.loadAnimation(this, R.anim.popup_show);
			animHide = AnimationUtils.loadAnimation(this, R.anim.popup_hide);
			share_show = AnimationUtils.loadAnimation(this, R.anim.popup_open);
			share_hide = AnimationUtils.loadAnimation(this, R.anim.popup_close);

			createNameLayout = (View) findViewById(R.id.inflatedcreateplaynamelayout);
			settingsNotesLayout = (View) findViewById(R.id.inflatedsettingsNotes);
			playListView = (ListView) findViewById(R.id.defaulte);
			playLayout = (LinearLayout) findViewById(R.id.playlayout);
			TextView dashboardLogoText = (TextView) findViewById(R.id.l_title);
			dashboardLogoText.setTypeface(MiddlewareInterface.tf_MyriadPro,
					Typeface.BOLD);
			titleText = (TextView) findViewById(R.id.txtcreate);
			titleText.setTypeface(MiddlewareInterface.tf_MyriadPro);
			ImageView btnBack = (ImageView) findViewById(R.id.title_icon);
			ImageView dashBoard = (ImageView) findViewById(R.id.dash_board);
			titleLayout = (RelativeLayout) findViewById(R.id.playlisttitle);
			ImageView listverse = (ImageView) findViewById(R.id.list_verse);
			newPlaylistButton = (RelativeLayout) findViewById(R.id.newplaylist);
			newPlaylistButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						AlertDialog.Builder alert = new AlertDialog.Builder(
								PlayListActivity.this);

						alert.setTitle("Create Playlist");
						alert.setMessage("Enter Playlist name");

						// Set an EditText view to get user input
						final EditText input = new EditText(
								PlayListActivity.this);
						input.setLayoutParams(new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT,
								LinearLayout.LayoutParams.MATCH_PARENT));
						alert.setView(input);

						alert.setPositiveButton("Create",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int whichButton) {
										String value = input.getText()
												.toString().trim();
										// An empty name shows a toast but still reaches saveName,
										// whose length check keeps it out of the database. The
										// list is reloaded either way.
										if (value == null
												|| value.length() == 0) {
											Toast.makeText(
													getApplicationContext(),
													"Name Empty",
													Toast.LENGTH_LONG).show();
										}
										saveName(PlayListActivity.this, value);
										input.getText().clear();
										List<String> playListDetails = db
												.getplaylist();
										String[] playList = playListDetails
												.toArray(new String[playListDetails
														.size()]);

										m_adapter = new PlayListShowAdapter(
												getApplicationContext(),
												playList, 1, 0);
										playListView.setAdapter(m_adapter);
										playListView.invalidateViews();
										dialog.cancel();
									}
								});

						alert.setNegativeButton("cancel",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int whichButton) {
										dialog.cancel();
									}
								});
						alert.show();
						
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			// The first adapter shows the passed chapter items. Creating or deleting a playlist
			// replaces it with playlist names.
			m_adapter = new PlayListShowAdapter(getApplicationContext(),
					chapterItems, 2, 1);
			playListView.setAdapter(m_adapter);

			// Font_color picks the theme: 0 gives a white background with black text, 1 a black
			// background with white text, and any other value the default background.
			int color = MiddlewareInterface.Font_color;
			if (color == 0) {
				titleLayout.setBackgroundColor(Color.parseColor("#d2e6ff"));
				playLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
				newPlaylistButton.setBackgroundColor(ContextCompat.getColor(this,R.color.white));
				titleText.setTextColor(ContextCompat.getColor(this,R.color.black));
			} else if (color == 1) {
				titleLayout.setBackgroundColor(Color.parseColor("#000000"));
				playLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.black));
				newPlaylistButton.setBackgroundColor(ContextCompat.getColor(this,R.color.black));
				titleText.setTextColor(ContextCompat.getColor(this,R.color.white));
			}

			else {
				titleLayout.setBackgroundColor(Color.parseColor("#d2e6ff"));
				playLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.default_bg));
				newPlaylistButton.setBackgroundColor(ContextCompat.getColor(this,R.color.default_bg));
				titleText.setTextColor(ContextCompat.getColor(this,R.color.black));
			}

			try
			{
				adContainer = (LinearLayout) findViewById(R.id.linear_ad);
				// Provider "1" shows a Google banner and any other value a Facebook banner.
				// Failures here are logged and don't stop the rest of onCreate.
				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
					
					MiddlewareInterface
					.showGoogleAd(this,adContainer,MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
					
				}
				else
				{
					MiddlewareInterface.showFbAd(this, adContainer, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
				}
			} catch (Exception e3) {
				e3.printStackTrace();
			}
			
			btnBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PlayListActivity.this.finish();
				}
			});
			dashBoard.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					PlayListActivity.this.finish();

				}
			});

			// The activity is its own init listener, so onInit runs once the engine is ready.
			tts = new TextToSpeech(this, this);
			List<String> check = db.getSelectedItems();
			String[] defaultCheck = check.toArray(new String[check.size()]);

			List<String> playListDetails = db.getplaylist();
			playListNames = playListDetails
					.toArray(new String[playListDetails.size()]);

			playListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long id) {
					try {
						
						// Re-queries the playlist names so the clicked position maps to the
						// current database order. showStatus, parsed as an int, chooses between
						// two ways of opening the detail screen.
						String selectedItem = db.getplaylist().get(position);
						String showStatus = db.showStatus(selectedItem);
						int playStatus = Integer.parseInt(db
								.getPlayId(selectedItem));

						// Status 1: a single book and chapter are looked up by play id and passed
						// on with Verse -1 and flag false.
						if (Integer.parseInt(showStatus) == 1) {

							String book = db.showList(playStatus);
							int bookNum = Integer.parseInt(book);
							String chapter = db.showitemsS(playStatus);

							int chaptN = Integer.parseInt(chapter);
							Bundle b = new Bundle();
							b.putInt("Book", bookNum);
							b.putInt("Chapter", chaptN);
							b.putInt("Verse", -1);
							b.putString("name", selectedItem);
							b.putBoolean("flag", false);
							b.putInt("position", position);
							startActivity(new Intent(PlayListActivity.this,
									DetailPlaylistActivity.class)
									.putExtras(b));

						}

						else {

							// Otherwise the row's id from getSelectedItems selects saved Book,
							// chapter and verse rows. Each is parsed to an int into three parallel
							// lists in cursor order and passed on with flag true. A non-numeric
							// value throws and is only logged.
							ArrayList<ArrayList<String>> arr = new ArrayList<ArrayList<String>>();
							List<String> itemName = db.getSelectedItems();
							int itemNam = Integer.parseInt(itemName
									.get(position));
							Cursor result = db.getUserpoit(itemNam);

							if (result.moveToFirst()) {
								do {
									ArrayList<String> arr1 = new ArrayList<String>();
									String book = result.getString(result
											.getColumnIndex("Book"));
									String chapter = result
											.getString(result
													.getColumnIndex("chapter"));
									String verse = result
											.getString(result
													.getColumnIndex("verse"));
									arr1.add(book);
									arr1.add(chapter);
									arr1.add(verse);
									arr.add(arr1);

								} while (result.moveToNext());

							}

							ArrayList<String> book = new ArrayList<String>();
							ArrayList<Integer> num = new ArrayList<Integer>();
							ArrayList<Integer> chapterList = new ArrayList<Integer>();
							ArrayList<Integer> verseList = new ArrayList<Integer>();
							for (int i = 0; i < arr.size(); i++) {
								ArrayList<String> userList = arr.get(i);
								String booklocal = userList.get(0);
								String chapterlocal = userList.get(1);
								String versensum = userList.get(2);
								num.add(Integer.parseInt(booklocal));
								chapterList.add(Integer.parseInt(chapterlocal));
								verseList.add(Integer.parseInt(versensum));

							}
							Bundle b = new Bundle();
							b.putIntegerArrayList("Booknum",
									num);
							b.putIntegerArrayList("Chapternum",
									chapterList);
							b.putIntegerArrayList("Versenum",
									verseList);
							b.putBoolean("flag", true);
							b.putString("name", selectedItem);
							b.putInt("position", position);
							startActivity(new Intent(PlayListActivity.this,
									DetailPlaylistActivity.class).putExtras(b));
						}

					} catch (Exception e) {

						e.printStackTrace();
					}

				}
			});
			ImageView dash_board1 = (ImageView) findViewById(R.id.dash_board1);
			dash_board1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						// Stops the engine only while it is speaking, and cancels the shared timer
						// at the same time.
						if (tts.isSpeaking()) {
							tts.stop();
							speechTimer.cancel();
							speechTimer = null;

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			// Returning true consumes the long press, so no item click follows it.
			playListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

				public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					List<String> check = db.getSelectedItems();
					String[] defaultCheck = check
							.toArray(new String[check.size()]);
					String selectedItem = check.get(position);
					int idVal = Integer.parseInt(selectedItem);

					delete_popup(idVal);
					return true;
				}

			});
		} catch (Exception e1) {

		}

	}

	/**
	 * Stores the status and sets the device's default locale only on success. If that language
	 * lacks data or support, a toast tells the user and the error is logged.
	 */
	@Override
	public void onInit(int status) {

		if (status == TextToSpeech.SUCCESS) {
			ttsStatus = status;
			int result = tts.setLanguage(Locale.getDefault());

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
				Toast.makeText(this, "Language not supported",
						Toast.LENGTH_LONG).show();

				Log.e("TTS", "Language is not supported");
			}

		} else {
			Log.e("TTS", "Initilization Failed");
		}

	}

	/**
	 * Reapplies the Font_color theme each time the screen returns, so a change made while it was
	 * hidden shows. Unlike onCreate, it leaves the title bar colour as it was.
	 */
	@Override
	protected void onResume() {

		super.onResume();
		try {
			int color = MiddlewareInterface.Font_color;
			if (color == 0) {

				playLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.white));

				newPlaylistButton.setBackgroundColor(ContextCompat.getColor(this,R.color.white));

				titleText.setTextColor(ContextCompat.getColor(this,R.color.black));
			} else if (color == 1) {

				playLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.black));

				newPlaylistButton.setBackgroundColor(ContextCompat.getColor(this,R.color.black));

				titleText.setTextColor(ContextCompat.getColor(this,R.color.white));

			}

			else {

				playLayout.setBackgroundColor(ContextCompat.getColor(this,R.color.default_bg));
				newPlaylistButton.setBackgroundColor(ContextCompat.getColor(this,
						R.color.default_bg));
				titleText.setTextColor(ContextCompat.getColor(this,R.color.black));

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stopping and then shutting down releases the engine before the activity goes away.
	 */
	@Override
	protected void onDestroy() {
		if (tts != null) {
			tts.stop();
			tts.shutdown();
		}
		super.onDestroy();
	}

	/**
	 * Verse 0 is sent to the query as -1, the same value the list click sends for Verse; any other
	 * number passes through. Pitch and rate from MiddlewareInterface are set before queuing, so
	 * they apply to these pieces.
	 */
	public void speak_Chapter(int bookNum, int Chapter, int versenum) {

		try {

			int i = 0;
			if (versenum == 0)
				i = -1;
			else
				i = versenum;

			tts.setPitch((float) MiddlewareInterface.pitch);
			tts.setSpeechRate((float) MiddlewareInterface.speechRate);
			int verseNum = i;
			
			StringBuilder verse = getCurrent_Chapter(bookNum, Chapter, verseNum);
			StringTokenizer tok = new StringTokenizer(verse.toString(), "~");
			while (tok.hasMoreTokens()) {
				tts.speak(tok.nextToken(), TextToSpeech.QUEUE_ADD, null);
			}

			if (speechTimer != null) {

				speechTimer.cancel();
				speechTimer = null;
			}
			// A fresh timer replaces any earlier one, so the stop button always has one to cancel
			// after a chapter is queued.
			speechTimer = new Timer();
			speechTimer.purge();

		} catch (Exception e) {

		}

	}

}
