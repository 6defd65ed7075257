/*
 * Lets the user pick a book, chapter and verse, lists that chapter's verse text from the rows
 * db.getBible returns, and reads it aloud with the TextToSpeech engine held in MusicService.
 * Choosing a book fills the chapter spinner in showChapter. Choosing a chapter runs showVerse,
 * which fills the verse spinner and calls currentSpeakingChapter to load the verse texts into a
 * new AudioBibleAdapter. Playback goes either through the music service's speak_Verse_settings or
 * through speak_Verse here, which queues one utterance per verse and starts a 20-second Timer
 * whose Updater moves to the next chapter once the engine is idle. Position is kept in public
 * static fields (getcurrent_book, getcurrent_chapter, getcurrent_verse, playfrom, pitch,
 * speechRate) that these steps read and write. A long press starts a selection mode with floating
 * buttons for adding verses or the chapter to playlists, and each overlay panel disables the main
 * controls until it is closed.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.soltanex.adapter.AudioBibleAdapter;
import com.soltanex.adapter.AudioPlaylistAdapter;
import com.soltanex.adapter.SpinnerAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

/**
 * Besides being the screen, the class is the engine's init listener (onInit), its utterance
 * listener (onUtteranceCompleted) and the adapter's callback target (setData).
 */
public class AudioBibleActivity extends AppCompatActivity implements TextToSpeech.OnInitListener,
		AudioBibleAdapter.IMethodCaller, TextToSpeech.OnUtteranceCompletedListener {

	/**
	 * Main play/pause toggle. Checking it starts reading through the music service and unchecking
	 * it stops the engine. It is also handed to initTelephoneManager.
	 */
	private ToggleButton playPauseToggle;

	/**
	 * Set only by onInit: true when the engine started and the default locale's language is
	 * available. While false, speak_Verse queues nothing and only calls enableHelp.
	 */
	public static boolean suppotDevices = false;

	/**
	 * Static, so one chapter-advance timer exists across instances. Every path that stops or
	 * restarts reading cancels it and sets it to null before a new one is made, so two Updaters
	 * never poll at once.
	 */
	public static Timer timing;
	/**
	 * Book and chapter captured when the add-to-playlist panel opens, so a later tap on a playlist
	 * adds verses from the chapter shown at that moment. The chapter is a 0-based spinner position
	 * and gets +1 when written.
	 */
	int playlistBook;
	int playlistChapter;
	/**
	 * Rate as a multiplier, either the stored value divided by 100 or a seek bar position p mapped
	 * to (p+1)/10. speak_Verse applies it to the engine before queuing.
	 */
	public static double speechRate;

	/**
	 * Pitch multiplier, loaded and mapped the same way as speechRate. The voice radio buttons also
	 * set it to 0.5 or 1.1.
	 */
	public static double pitch;

	List<String> verseNames = new Vector<String>();

	ListView searchList;
	RadioButton maleRadio, femaleRadio;
	/**
	 * Four floating buttons, each with a TextView label. OpenButtons and CloseButtons animate all
	 * eight views together and switch their clickability.
	 */
	private FloatingActionButton mActionButtonVerse, mActionButtonPlaylist, mActionButtonChapter, mActionButtonSettings;
	private TextView mActionButtonVersen, mActionButtonPlaylistn, mActionButtonChaptern, mActionButtonSettingsn;
	/**
	 * Read from the launching intent's extras, each with a -1 default.
	 */
	int bookIndex, bookPosition, flag;
	Animation openAnimation, closeAnimation;
	ImageView searchBackImage, dashboardImage, menuImage;
	RelativeLayout actionBarLayout, helpLayout;
	TextView titleText;
	/**
	 * True while the long-press selection holds at least one row and the floating buttons are
	 * open. Every path that clears it also plays closeAnimation on the buttons.
	 */
	Boolean selectionMode = false;
	int selectedPosition;
	int chapterCount;
	LinearLayout adLayout;
	boolean fromCondition;
	Spinner bookSpinner, chapterSpinner, verseSpinner;
	Button backwardButton, forwardButton;
	private Animation share_show, share_hide;
	ProgressDialog progressDialog;
	View pitchSettingsView, audioBarView, addPlaylistView, createPlaylistView;
	Button openSettingsButton;
	ImageView tickImage;
	/**
	 * Starting book and chapter from the intent. initialChapter is set to 0 when the user touches
	 * the book spinner, so a book picked by hand opens at its first chapter.
	 */
	int initialBook, initialChapter;
	/**
	 * Book behind the current chapter spinner. The chapter listener reads it to load verses and
	 * the book name.
	 */
	private int lIntChapter, lIntBook;
	RelativeLayout addChapterLayout, addVerseLayout, goToPlaylistLayout;
	SeekBar speechRateSeekBar, pitchSeekBar;
	private DataBaseHelper db;
	LinearLayout numbersLayout;
	private Cursor gcursor;
	/**
	 * Book number as a string, set by currentSpeakingChapter. It stays null until a book of 1 or
	 * more has been loaded, and several handlers read null as "no book selected".
	 */
	String selectedBookId, selectedBookKey;
	/**
	 * Playlist ids in the same order as the names shown in playlistListView, so a tapped list
	 * position indexes this list.
	 */
	List<String> statusIds;
	/**
	 * Current reading position. A verse of -1 means the whole chapter; the forward and backward
	 * buttons step it through verse spinner positions.
	 */
	public static int getcurrent_book,getcurrent_chapter, getcurrent_verse;
	/**
	 * Verse texts with "<br>" removed, filled by the last getCurrent_Chapter or
	 * getsequenceCurrent_Chapter call.
	 */
	public static ArrayList<String> currentVerse_speak;
	/**
	 * Static toggle; speak_Verse hands it to Updater as the view whose post() moves the timer's
	 * work onto the UI thread.
	 */
	public static ToggleButton play;
	public ToggleButton playpauseSettings;
	MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
	/**
	 * Maps a verse's 0-based index, as a string, to its spoken text. speak_Verse replaces it with
	 * an empty map before the chapter text is built.
	 */
	static HashMap<String, String> verseMap;
	ImageView helpCloseImage;
	TextView helpContent;
	int ttsInitStatus;
	private AudioBibleAdapter m_adapter;
	/**
	 * Raw verse texts (markup kept) for the list adapter, rebuilt by each currentSpeakingChapter
	 * call.
	 */
	public static ArrayList<String> verseList;
	/**
	 * 0-based row from which reading starts. Tapping a row sets it; chapter and verse navigation
	 * and a play with no selection reset it to 0.
	 */
	public static int playfrom;
	public boolean textToSpeechIsInitialized = true;

	public Button play_next;
	public Button play_previous;
	private SeekBar seekBar;
	private TextView tvCurrentTime, tvTotalTime;
	ListView playlistListView;
	String[] statusIdArray;
	public boolean selected=false;
	/**
	 * Asks the music service to start its notification; the play/pause toggle calls it after
	 * stopping the engine and clearing audioPlaying.
	 */
	private void NotificationCall() {
		HomePageActivity.musicService.startNotification();

	}


	public static PendingIntent getDismissIntent(int notificationId,
												 Context context) {

		return null;
	}

	private void RefreshAds() {
		try {
			if (MiddlewareInterface.lIntlanguage == 0) {

			} else if (MiddlewareInterface.lIntlanguage == 1) {
			}
		} catch (Exception ex) {

			ex.printStackTrace();
		}

	}

	// Moves on to the next chapter once the current one has been spoken.
	private class Updater extends TimerTask {
		/**
		 * Used only for post(), because TimerTask.run executes on the Timer's own thread while
		 * spinners and the engine must be driven from the UI thread.
		 */
		private final ToggleButton subject;

		public Updater(Context context, ToggleButton subject, String pstrMessage) {
			this.subject = subject;
		}

		/**
		 * Runs every 20 seconds after a first 20-second delay, as scheduled by speak_Verse, until
		 * the timer is cancelled.
		 */
		@Override
		public void run() {
			subject.post(new Runnable() {
				@Override
				public void run() {
					try {
						// Acts only once the engine's queue has drained. For example, with chapter
						// 3 at position 2, the spinner moves to position 3 and getcurrent_chapter
						// goes from 3 to 4, so the speak_Verse call right after reads chapter 4.
						if (!MusicService.tts.isSpeaking()) {
							chapterSpinner.setSelection(chapterSpinner.getSelectedItemPosition() + 1);
							getcurrent_chapter++;
							speak_Verse();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
		}

	}

	/**
	 * Request 0 carries the result of the voice-data check. On a pass the engine is created only
	 * if none exists, with this activity as init listener so onInit runs; otherwise the system
	 * screen for installing voice data opens.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == 0) {

				if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
					if (MusicService.tts == null) {
						MusicService.tts = new TextToSpeech(AudioBibleActivity.this, this);
					}

				} else {
					Intent installIntent = new Intent();
					installIntent
							.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
					startActivity(installIntent);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();
		return super.onOptionsItemSelected(item);
	}


	@Override
	protected void onDestroy() {
		// Back and dashboard only finish, so the chapter timer is cancelled here as the back key
		// does.
		if (timing != null) {
			timing.cancel();
			timing = null;
		}
		super.onDestroy();
	}


	/**
	 * Called from the book spinner listener with the spinner position, where position 0 is the
	 * "Select the Book" header and position n is book n.
	 */
	private void showChapter(int lIntBook2) {

		try {

			// On the first call after launch, the intent's book replaces the given position; the
			// flag is cleared so later selections by the user are used as given.
			if (fromCondition) {
				bookSpinner.setSelection(initialBook);
				lIntBook = initialBook;
				fromCondition = false;
			} else {
				// Position 0 is the header, so the spinner is moved to the first book; that
				// selection calls back into this method with 1.
				if (lIntBook2 == 0) {
					bookSpinner.setSelection(1);
				}
				lIntBook = lIntBook2;
			}

			// One chapter label per row of the returned cursor, e.g. 3 rows give the chapter
			// string followed by 1, 2 and 3. chapterCount bounds the next-chapter button.
			Cursor cursor = db.getChapter(lIntBook);
			final List<String> bookNames = new Vector<String>();
			String string = getString(R.string.chapter_english);
			if (cursor != null) {
				for (int i = 1; i <= cursor.getCount(); i++) {
					bookNames.add(string + " " + i);
				}
			}

			chapterCount = bookNames.size();
			ArrayAdapter<String> adapter = new SpinnerAdapter(AudioBibleActivity
					.this, R.layout.support_simple_spinner_dropdown_item,
					android.R.id.text1, bookNames);
			adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
			chapterSpinner.setAdapter(adapter);

			chapterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				// arg2 is the 0-based chapter position. showVerse adds 1 for the query, and the
				// verse argument -1 asks for the whole chapter.
				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
										   int arg2, long arg3) {

					try {
						// A new chapter is read from its first verse, as next and previous do.
						playfrom = 0;
						showVerse(lIntBook, arg2, -1);
					} catch (Exception ex) {
						ex.printStackTrace();
					}

					HomePageActivity.musicService.speak_Verse_settings();
					try {
						// Book array index is the book number less 1, because the book spinner's
						// position 0 is the header: book 1 maps to index 0.
						MusicService.selectedBookName = getResources().getStringArray(R.array.Book)[lIntBook - 1];
					} catch (Resources.NotFoundException e) {
						e.printStackTrace();
					}
					if (!MusicService.audioPlaying) {
						HomePageActivity.musicService.speak_Verse_settings();
					}

					try {
						// A chapter change closes any open selection buttons, since the list rows
						// they refer to have just been replaced.
						if(selectionMode)
						{
							selectionMode = false;
							mActionButtonSettings.startAnimation(closeAnimation);
							mActionButtonSettingsn.startAnimation(closeAnimation);
							mActionButtonPlaylist.startAnimation(closeAnimation);
							mActionButtonPlaylistn.startAnimation(closeAnimation);
							mActionButtonVerse.startAnimation(closeAnimation);
							mActionButtonVersen.startAnimation(closeAnimation);
							mActionButtonChapter.startAnimation(closeAnimation);
							mActionButtonChaptern.startAnimation(closeAnimation);
							mActionButtonVerse.setClickable(false);
							mActionButtonVersen.setClickable(false);
							mActionButtonChapter.setClickable(false);
							mActionButtonChaptern.setClickable(false);
							mActionButtonSettings.setClickable(false);
							mActionButtonSettingsn.setClickable(false);
							mActionButtonPlaylist.setClickable(false);
							mActionButtonPlaylistn.setClickable(false);
						}

						RefreshAds();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {

				}

			});
			// initialChapter is 0 after the user touches the book spinner, so that case opens
			// chapter 1.
			if (fromCondition) {
				chapterSpinner.setSelection(initialChapter);
			} else {
				chapterSpinner.setSelection(initialChapter);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}


	/**
	 * Book is a book number and lIntChapter a 0-based chapter position. The query and
	 * getcurrent_chapter both use position + 1.
	 */
	private void showVerse(int Book, int lIntChapter, final int lIntVerse) {
		List<String> verseNames = new Vector<String>();
		try {
			Cursor cursorsearch = db.getBible(Book, lIntChapter + 1, lIntVerse);
			getcurrent_book=Book;
			getcurrent_chapter=lIntChapter+1;
			gcursor = cursorsearch;

			try {
				verseNames = new Vector<String>();

				// Position 0 is a "Verse" header, so verse spinner position n stands for verse n,
				// e.g. 20 rows give 21 entries.
				verseNames.add("Verse");

				for (int i = 1; i <= cursorsearch.getCount(); i++) {
					verseNames.add(" " + i);
				}

				Log.d("allVetrse", String.valueOf(verseNames));

			} catch (Exception e) {
				e.printStackTrace();
			}

			ArrayAdapter<String> adapter = new SpinnerAdapter(AudioBibleActivity.this,
					R.layout.support_simple_spinner_dropdown_item, android.R.id.text1,
					verseNames);
			adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
			verseSpinner.setAdapter(adapter);
			verseSpinner.setSelection(lIntVerse);

			// Rebuilds m_adapter for the new chapter before the verse listener is attached, so
			// that listener highlights rows of the new list.
			currentSpeakingChapter(getcurrent_book, getcurrent_chapter,-1);
			verseSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
					try {

						m_adapter.removeSelectionbg();

						m_adapter.highlightposition(position-1);

						m_adapter.notifyDataSetChanged();

						int index = position-1;
						searchList.smoothScrollToPosition(index);
						searchList.setSelection(index);

					} catch (Exception e) {
						e.printStackTrace();
					}

					RefreshAds();

				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {

				}

			});
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}


	/**
	 * Shows the selection actions: all eight buttons and labels animate open and become clickable.
	 */
	public void OpenButtons()
	{
		mActionButtonSettings.startAnimation(openAnimation);
		mActionButtonSettingsn.startAnimation(openAnimation);
		mActionButtonPlaylist.startAnimation(openAnimation);
		mActionButtonPlaylistn.startAnimation(openAnimation);
		mActionButtonVerse.startAnimation(openAnimation);
		mActionButtonVersen.startAnimation(openAnimation);
		mActionButtonChapter.startAnimation(openAnimation);
		mActionButtonChaptern.startAnimation(openAnimation);
		mActionButtonVerse.setClickable(true);
		mActionButtonVersen.setClickable(true);
		mActionButtonChapter.setClickable(true);
		mActionButtonChaptern.setClickable(true);
		mActionButtonSettings.setClickable(true);
		mActionButtonSettingsn.setClickable(true);
		mActionButtonPlaylist.setClickable(true);
		mActionButtonPlaylistn.setClickable(true);
	}
	/**
	 * Hides the selection actions and makes all eight views unclickable, so the hidden buttons
	 * ignore taps.
	 */
	public void CloseButtons()
	{
		mActionButtonSettings.startAnimation(closeAnimation);
		mActionButtonSettingsn.startAnimation(closeAnimation);
		mActionButtonPlaylist.startAnimation(closeAnimation);
		mActionButtonPlaylistn.startAnimation(closeAnimation);
		mActionButtonVerse.startAnimation(closeAnimation);
		mActionButtonVersen.startAnimation(closeAnimation);
		mActionButtonChapter.startAnimation(closeAnimation);
		mActionButtonChaptern.startAnimation(closeAnimation);
		mActionButtonVerse.setClickable(false);
		mActionButtonVersen.setClickable(false);
		mActionButtonChapter.setClickable(false);
		mActionButtonChaptern.setClickable(false);
		mActionButtonSettings.setClickable(false);
		mActionButtonSettingsn.setClickable(false);
		mActionButtonPlaylist.setClickable(false);
		mActionButtonPlaylistn.setClickable(false);
	}
	@Override
	public void onInit(int status) {
		try {
			if (status == TextToSpeech.SUCCESS) {

				textToSpeechIsInitialized = true;
				MusicService.tts.setOnUtteranceCompletedListener(this);
				ttsInitStatus = status;
				int result = MusicService.tts.setLanguage(Locale.getDefault());


				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Toast.makeText(this, "Language not supported", Toast.LENGTH_LONG)
							.show();

					Log.e("TTS", "Language is not supported");
					suppotDevices = false;

				} else {
					suppotDevices = true;
				}
			} else {
				suppotDevices = false;
				Log.e("TTS", "Initilization Failed!");

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onUtteranceCompleted(String utteranceId) {

		try {
			// Called on the engine's thread once per utterance. The toggle is reset on the UI
			// thread, and only when the whole queue has finished.
			if (!MusicService.tts.isSpeaking()) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						playPauseToggle.setChecked(false);
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Loads every row for book, chapter and verse, strips "<br>" from the rsv column, and joins
	 * the verses from playfrom onward with "~" after each. With verses A, B, C and playfrom 1 it
	 * returns "B~C~" and puts "1"→B and "2"→C into verseMap. verseMap must exist before the call.
	 */
	private StringBuilder getsequenceCurrent_Chapter(int book, int chap, int verse) {

		StringBuilder builder = null;
		Cursor cursorsearch=null;
		try {
			cursorsearch = db.getBible(book, chap, verse);
			currentVerse_speak=new ArrayList<>();
			try {

				if (cursorsearch.moveToFirst()) {

					do {

						String str1 = cursorsearch.getString(cursorsearch
								.getColumnIndex("rsv"));
						String str = str1.replace("<br>", "");
						currentVerse_speak.add(str);
					} while (cursorsearch.moveToNext());

				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				// The cursor is closed even when reading a row fails.
				if (cursorsearch != null) {
					cursorsearch.close();
				}
			}
			builder = new StringBuilder();
			final int TotalCount = currentVerse_speak.size();
			for (int i = playfrom; i < TotalCount; i++) {
				builder.append(currentVerse_speak.get(i)+"~");
				verseMap.put(String.valueOf(i), currentVerse_speak.get(i));
			}
			Log.d("Verse",""+builder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Null only if the query or list setup throws before the builder is created.
		return builder;
	}


	/**
	 * Same as getsequenceCurrent_Chapter but always starts at index 0, so the whole result is
	 * read; speak_Verse uses this form.
	 */
	private StringBuilder getCurrent_Chapter(int book, int chap, int verse) {
		StringBuilder builder = null;
		Cursor cursorsearch=null;

		try {
			cursorsearch = db.getBible(book, chap, verse);
			currentVerse_speak=new ArrayList<>();
			try {

				if (cursorsearch.moveToFirst()) {

					do {

						String str1 = cursorsearch.getString(cursorsearch
								.getColumnIndex("rsv"));
						String str = str1.replace("<br>", "");
						currentVerse_speak.add(str);
					} while (cursorsearch.moveToNext());

				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				if (cursorsearch != null) {
					cursorsearch.close();
				}
			}
			builder = new StringBuilder();
			final int TotalCount = currentVerse_speak.size();
			for (int i = 0; i < TotalCount; i++) {
				builder.append(currentVerse_speak.get(i)+"~");
				verseMap.put(String.valueOf(i), currentVerse_speak.get(i));
			}
			Log.d("Verse",""+builder);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return builder;
	}

	private void enableHelp() {
	}

	/**
	 * Turns the selected list rows into 1-based verse numbers and opens the add-to-playlist panel
	 * for them. If nothing is selected a toast is shown, and the loop below does not run because
	 * the selection is empty.
	 */
	public void menushareUsage() {
		try {
			SparseBooleanArray selectedItems = m_adapter.getSelectedIds();
			String idsToBeSorted="";
			// Keys are read from last to first into a "~" string, e.g. rows 1 and 4 give "4~1~",
			// which listsorting returns as [1, 4].
			for (int i = (selectedItems.size() - 1); i >= 0; i--) {
				idsToBeSorted += selectedItems.keyAt(i)+"~";
			}
			int[] sortedOrderInt=null;
			if(!idsToBeSorted.equalsIgnoreCase(""))
			{
				sortedOrderInt = listsorting(idsToBeSorted);
			}
			else
			{
				Toast.makeText(getApplicationContext(), "Please Select The Verse",Toast.LENGTH_SHORT).show();
			}
			ArrayList<Integer> verseNumbers = new ArrayList<>();
			for(int i=0;i<selectedItems.size();i++)
			{
				if(selectedItems.valueAt(i)){
					// Rows are 0-based, so row 4 becomes verse 5. The same list object goes to
					// every addPlaylist call, so the listeners it sets see every number added.
					verseNumbers.add(sortedOrderInt[i]+1);
					addPlaylist(verseNumbers);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Disables the main controls and shows the playlist panel. Its cancel and list-tap handlers
	 * enable them again; the new-playlist dialog reopens the panel after Create.
	 */
	private void addPlaylist(final ArrayList<Integer> verseNumbers) {
		try {
			bookSpinner.setEnabled(false);
			chapterSpinner.setEnabled(false);
			verseSpinner.setEnabled(false);
			searchList.setEnabled(false);
			searchBackImage.setEnabled(false);
			dashboardImage.setEnabled(false);
			play.setEnabled(false);
			menuImage.setEnabled(false);
			addPlaylistView.setVisibility(View.VISIBLE);
			addPlaylistView.startAnimation(share_show);
			playlistListView = (ListView) addPlaylistView.findViewById(R.id.listplay);
			RelativeLayout newPlaylist = (RelativeLayout) addPlaylistView.findViewById(R.id.newplaylist);
			// A book below 1 is taken as book 1, e.g. 0 becomes 1.
			playlistBook=getcurrent_book<1? getcurrent_book + 1: getcurrent_book;
			playlistChapter=chapterSpinner.getSelectedItemPosition();
			Button cancel=(Button)addPlaylistView.findViewById(R.id.cancelPLay);
			cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					bookSpinner.setEnabled(true);
					chapterSpinner.setEnabled(true);
					verseSpinner.setEnabled(true);
					searchList.setEnabled(true);
					searchBackImage.setEnabled(true);
					dashboardImage.setEnabled(true);
					addPlaylistView.setVisibility(View.GONE);
					addPlaylistView.startAnimation(share_hide);
					play.setEnabled(true);
					menuImage.setEnabled(true);
				}
			});
			newPlaylist.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					addPlaylistView.setVisibility(View.GONE);
					addPlaylistView.startAnimation(share_hide);
					bookSpinner.setEnabled(false);
					chapterSpinner.setEnabled(false);
					verseSpinner.setEnabled(false);
					searchList.setEnabled(false);
					searchBackImage.setEnabled(false);
					dashboardImage.setEnabled(false);
					play.setEnabled(false);
					menuImage.setEnabled(false);
					AlertDialog.Builder builder;
					final EditText text;
					try {
						builder = new AlertDialog.Builder(AudioBibleActivity.this);
						builder.setTitle("Create Playlist");
						builder.setMessage("Enter Playlist name");
						text = new EditText(AudioBibleActivity.this);
						text.setLayoutParams(new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.FILL_PARENT,
								RelativeLayout.LayoutParams.FILL_PARENT));
						builder.setView(text);
						builder.setCancelable(false);
						builder.setPositiveButton("Create",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface argO1, int argO2) {
										String valu = text.getText().toString().trim();
										// saveName ignores names shorter than two characters, so
										// an empty name gets only this toast and no playlist.
										if (valu.length() == 0) {
											Toast.makeText(AudioBibleActivity.this, "Name Empty",
													Toast.LENGTH_LONG).show();
										}
										saveName(valu);
										text.getText().clear();
										searchList.setAdapter(m_adapter);
										// Names and ids are reloaded together so a new playlist's
										// position in the list still matches its id in statusIds.
										List<String> playlistVector = db.getStatusName();
										String[] some_array = playlistVector.toArray(new String[playlistVector
												.size()]);
										AudioPlaylistAdapter adapter = new AudioPlaylistAdapter(AudioBibleActivity.this, some_array);
										playlistListView.setAdapter(adapter);
										statusIds = db.getStatusId();
										addPlaylistView.setVisibility(View.VISIBLE);
										addPlaylistView.startAnimation(share_show);
										argO1.cancel();
									}
								});
						builder.setNegativeButton("cancel",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface argO1, int argO2) {

										argO1.cancel();
										bookSpinner.setEnabled(true);
										chapterSpinner.setEnabled(true);
										verseSpinner.setEnabled(true);
										searchList.setEnabled(true);
										play.setEnabled(true);
										searchBackImage.setEnabled(true);
										menuImage.setEnabled(true);
										dashboardImage.setEnabled(true);
									}
								});
						builder.show();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// Names and ids come from two calls; the tap handler relies on both lists being in the
			// same order.
			List<String> playlistVector = db.getStatusName();
			String[] some_array = playlistVector.toArray(new String[playlistVector
					.size()]);
			AudioPlaylistAdapter adapter = new AudioPlaylistAdapter(this, some_array);
			playlistListView.setAdapter(adapter);
			List<String> stausIdVector = db.getStatusId();
			statusIdArray = new String[stausIdVector.size()];
			statusIdArray = stausIdVector.toArray(statusIdArray);
			statusIds = stausIdVector;
			playlistListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					try {
						String pstrScriptureVersename1 = null;
						// Each verse is queried first; status_id is set only when the query
						// returns a row, so a verse number with no row is not added.
						for (int i = 0; i < verseNumbers.size(); i++) {
							Cursor cursor = db.getBible(
									playlistBook,
									playlistChapter + 1,
									verseNumbers.get(i));
							String status_id = null;
							try {
								if (cursor.moveToFirst()) {
									do {
										status_id = statusIds
												.get(position);
									} while (cursor.moveToNext());
								}
								if (status_id != null && status_id.length() != 0) {
									pstrScriptureVersename1 = db.addVerseToPlay(status_id,
											playlistBook,
											playlistChapter + 1,
											verseNumbers.get(i));
								}
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								if (cursor != null) {
									cursor.close();
								}
							}
						}
						// Shows the string returned by the last addVerseToPlay call, or null if no
						// verse was added.
						Toast.makeText(AudioBibleActivity.this, pstrScriptureVersename1, Toast.LENGTH_LONG).show();
						addPlaylistView.setVisibility(View.GONE);
						addPlaylistView.startAnimation(share_hide);
						bookSpinner.setEnabled(true);
						chapterSpinner.setEnabled(true);
						verseSpinner.setEnabled(true);
						searchList.setEnabled(true);
						searchBackImage.setEnabled(true);
						dashboardImage.setEnabled(true);
						play.setEnabled(true);
						menuImage.setEnabled(true);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			// The create-playlist view's cancel button swaps back to the add-to-playlist panel.
			Button okBtn = (Button) createPlaylistView.findViewById(R.id.txt_cancels);
			okBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						createPlaylistView.setVisibility(View.GONE);
						createPlaylistView.startAnimation(share_hide);
						addPlaylistView.setVisibility(View.VISIBLE);
						addPlaylistView.startAnimation(share_show);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Parses a "~"-separated list of integers and bubble-sorts it ascending in place. Since split
	 * drops the trailing empty entry, "4~1~" gives [4, 1] and then [1, 4]. If parsing throws, the
	 * partly filled array is returned, e.g. "" gives [0].
	 */
	public int[] listsorting(String ids) {
		int[] output = new int[0],splitUsing_P = new int[0];
		try {
			String[] parts = ids.split("~");
			splitUsing_P = new int [parts.length];
			output=splitUsing_P;
			for (int i = 0; i < splitUsing_P.length; i++) {
				splitUsing_P[i] = Integer.parseInt(parts[i]);
			}
			for(int i=0; i<splitUsing_P.length;i++)
			{
				for(int j=1;j<splitUsing_P.length-i;j++)
				{
					if(splitUsing_P[j-1]>splitUsing_P[j]){
						int olderPosition = splitUsing_P[j-1];
						splitUsing_P[j-1] = splitUsing_P[j];
						splitUsing_P[j] = olderPosition;
					}
					output = splitUsing_P;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return output;
	}

	/**
	 * Only names of two or more characters reach db.addplaylist; a result of 0 or more counts as
	 * created. Toast duration 1 equals Toast.LENGTH_LONG.
	 */
	private void saveName(String value) {
		try {
			if (value.length() > 1) {
				long i = db.addplaylist( value, 3, 2, 0);
				if (i >= 0)
					Toast.makeText(getApplicationContext(), "Created New Play List",1).show();
				else
					Toast.makeText(getApplicationContext(), "No New Play List Created",1).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	@Override
	public void onBackPressed() {

		if(helpLayout.getVisibility() == View.VISIBLE)
		{
			helpLayout.setVisibility(View.GONE);
		}
		else if (pitchSettingsView.getVisibility() == View.VISIBLE)
		{
			bookSpinner.setEnabled(true);
			chapterSpinner.setEnabled(true);
			verseSpinner.setEnabled(true);
			searchList.setEnabled(true);
			searchBackImage.setEnabled(true);
			dashboardImage.setEnabled(true);
			pitchSettingsView.setVisibility(View.GONE);
			pitchSettingsView.startAnimation(share_hide);
			play.setEnabled(true);
			menuImage.setEnabled(true);
			return;
		}
		else if(addPlaylistView.getVisibility()==View.VISIBLE)
		{
			bookSpinner.setEnabled(true);
			chapterSpinner.setEnabled(true);
			verseSpinner.setEnabled(true);
			searchList.setEnabled(true);
			searchBackImage.setEnabled(true);
			dashboardImage.setEnabled(true);
			play.setEnabled(true);
			menuImage.setEnabled(true);
			addPlaylistView.setVisibility(View.GONE);
			addPlaylistView.startAnimation(share_hide);
			play.setEnabled(true);
			menuImage.setEnabled(true);
		}
		else
		{

			if(selectionMode)
			{
				m_adapter.removeSelection();
				selectionMode = false;
				mActionButtonSettings.startAnimation(closeAnimation);
				mActionButtonSettingsn.startAnimation(closeAnimation);
				mActionButtonPlaylist.startAnimation(closeAnimation);
				mActionButtonPlaylistn.startAnimation(closeAnimation);
				mActionButtonVerse.startAnimation(closeAnimation);
				mActionButtonVersen.startAnimation(closeAnimation);
				mActionButtonChapter.startAnimation(closeAnimation);
				mActionButtonChaptern.startAnimation(closeAnimation);
				mActionButtonVerse.setClickable(false);
				mActionButtonVersen.setClickable(false);
				mActionButtonChapter.setClickable(false);
				mActionButtonChaptern.setClickable(false);
				mActionButtonSettings.setClickable(false);
				mActionButtonSettingsn.setClickable(false);
				mActionButtonPlaylist.setClickable(false);
				mActionButtonPlaylistn.setClickable(false);
				return;
			}
			else if (MusicService.tts != null)
			{
				try {
					super.onBackPressed();
					if (timing != null) {
						timing.cancel();
						timing = null;
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
			else {
				super.onBackPressed();
				// Reached only when no engine exists.
				finish();	}


		}

	}





	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.audiobible_layout);
			try {
				adLayout = (LinearLayout) findViewById(R.id.linear_ad);
				// If the intent has no extras, getExtras returns null, the exception is caught and
				// these fields keep their Java defaults (false and 0), not the -1 defaults.
				fromCondition = getIntent().getExtras().getBoolean("condition", false);
				initialBook = getIntent().getExtras().getInt("book", -1);
				initialChapter = getIntent().getExtras().getInt("chapter", -1);
				bookIndex = getIntent().getExtras().getInt("Bindex", -1);
				bookPosition = getIntent().getExtras().getInt("Bspos", -1);
				flag = getIntent().getExtras().getInt("flag", -1);
			} catch (Exception ex) {
				ex.printStackTrace();
			}

			titleText = (TextView) findViewById(R.id.title);
			titleText.setTypeface(MiddlewareInterface.tf_MyriadPro,Typeface.BOLD);
			searchBackImage = (ImageView) findViewById(R.id.search_backimg);
			dashboardImage = (ImageView) findViewById(R.id.search_dashboard);
			play = (ToggleButton) findViewById(R.id.Txt_ok);
			menuImage = (ImageView) findViewById(R.id.menu);
			titleText.setText(getString(R.string.Audio));

			helpLayout = (RelativeLayout)findViewById(R.id.helpLayout);
			helpContent = (TextView)findViewById(R.id.helpcontent);
			helpCloseImage = (ImageView)findViewById(R.id.helpclose);
			actionBarLayout = (RelativeLayout)findViewById(R.id.actionBarLyoaut);
			searchList = (ListView) findViewById(R.id.searchlist);

			openAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
			closeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);

			db = new DataBaseHelper(this);
			bookSpinner = (Spinner) findViewById(R.id.spinner_book);
			chapterSpinner = (Spinner) findViewById(R.id.spinner_chapter);
			verseSpinner = (Spinner) findViewById(R.id.spinner_verse);
			getcurrent_book = 0;
			getcurrent_chapter = 0;
			getcurrent_verse = 0;
			numbersLayout = (LinearLayout) findViewById(R.id.linear_numbers);
			// Static flag on the service, set true each time this screen is created.
			MusicService.audioBibleActivity = true;

			playPauseToggle= ( ToggleButton )findViewById( R.id.play_pause );
			// Links call handling to this toggle when the service exists;
			// onRequestPermissionsResult does this again after request 101 is granted.
			if (HomePageActivity.musicService!= null)
			{HomePageActivity.musicService.initTelephoneManager( this , playPauseToggle );}

			RelativeLayout actionBarLayout = (RelativeLayout)findViewById(R.id.actionBarLyoaut);
			// Font_color 1 selects night colours for the bar and title; the numbers row takes
			// white, night or default background for 0, 1 or anything else.
			if(MiddlewareInterface.Font_color==1)
			{
				menuImage.setBackgroundColor(ContextCompat.getColor(AudioBibleActivity.this, R.color.night_mode2));
				actionBarLayout.setBackgroundColor(ContextCompat.getColor(AudioBibleActivity.this, R.color.night_mode2));
				titleText.setTextColor(ContextCompat.getColor(AudioBibleActivity.this, R.color.bluetxt));
			}
			if(MiddlewareInterface.Font_color == 0)
			{
				numbersLayout.setBackgroundColor(ContextCompat.getColor(AudioBibleActivity.this, R.color.white));
			}
			else if(MiddlewareInterface.Font_color == 1)
			{
				numbersLayout.setBackgroundColor(ContextCompat.getColor(AudioBibleActivity.this, R.color.night_mode));
			}
			else
			{
				numbersLayout.setBackgroundColor(ContextCompat.getColor(AudioBibleActivity.this, R.color.default_bg));
			}

			share_show = AnimationUtils.loadAnimation(AudioBibleActivity.this, R.anim.popup_open);
			share_hide =  AnimationUtils.loadAnimation(AudioBibleActivity.this, R.anim.popup_close);
			createPlaylistView = (View) findViewById(R.id.inflatedcreateplaynamelayout);
			addPlaylistView = (View) findViewById(R.id.inflatedaddplaylistt);
			mActionButtonChapter = (FloatingActionButton) findViewById(R.id.chapter1);
			mActionButtonChaptern = (TextView) findViewById(R.id.chapter2);
			mActionButtonVerse = (FloatingActionButton) findViewById(R.id.verse1);
			mActionButtonVersen = (TextView) findViewById(R.id.verse2);
			mActionButtonPlaylist = (FloatingActionButton) findViewById(R.id.playlist1);
			mActionButtonPlaylistn = (TextView) findViewById(R.id.playlist2);
			mActionButtonSettings = (FloatingActionButton) findViewById(R.id.Settings1);
			mActionButtonSettingsn = (TextView) findViewById(R.id.Settings2);
			// The settings action stays hidden, though OpenButtons and CloseButtons still animate
			// it.
			mActionButtonSettings.setVisibility(View.INVISIBLE);
			mActionButtonSettingsn.setVisibility(View.INVISIBLE);

			pitchSettingsView = (View) findViewById(R.id.pitch_settings);
			speechRateSeekBar = (SeekBar) findViewById(R.id.sBSpeechRate);
			pitchSeekBar = (SeekBar) findViewById(R.id.sBPitchRate);
			maleRadio = (RadioButton) findViewById(R.id.radioMale);
			femaleRadio = (RadioButton) findViewById(R.id.radioFemale);
			tickImage = (ImageView)findViewById(R.id.tick_img);
			((TextView)findViewById(R.id.txt_font)).setTypeface(MiddlewareInterface.tf_MyriadPro);
			((TextView)findViewById(R.id.tVSpeechRate)).setTypeface(MiddlewareInterface.tf_MyriadPro);
			((TextView)findViewById(R.id.tVPitchRate)).setTypeface(MiddlewareInterface.tf_MyriadPro);


			playpauseSettings = (ToggleButton)findViewById(R.id.playpause);
			audioBarView = (View) findViewById(R.id.audiobar);
			openSettingsButton = (Button)findViewById(R.id.openSettings);
			play_previous = (Button)findViewById(R.id.play_previous);
			play_next = (Button)findViewById(R.id.play_next);
			backwardButton = (Button)findViewById(R.id.play_backward);
			forwardButton = (Button)findViewById(R.id.play_forward);
			addChapterLayout = (RelativeLayout)findViewById(R.id.add_chap_toplayList);
			addVerseLayout = (RelativeLayout)findViewById(R.id.add_verse_toplaylist);
			goToPlaylistLayout = (RelativeLayout)findViewById(R.id.go_to_playList);
			searchBackImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					}
			});
			dashboardImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
					}
			});
			helpCloseImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					helpLayout.setVisibility(View.GONE);
				}
			});
			long initialSpeechRate = middleware.getSpeechRate(this);
			// The stored value is the rate times 100, so 150 gives 1.5.
			speechRate = (initialSpeechRate / 100.0);
			int seekBarProgress = (int) initialSpeechRate;
			// The bar position is the stored value divided by 10, less 1 (the listener's +1), so 100
			// gives progress 9. The listener is attached only after this call, so loading the bar
			// does not save a value back.
			speechRateSeekBar.setProgress((int)seekBarProgress/10 - 1);
			speechRateSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
					try {
						double value = (double) (progress + 1) /10;
						speechRate = value;
						middleware.setSpeechRate(AudioBibleActivity.this, speechRate);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			long initPitch = middleware.getPitch(this);
			// Stored times 100 as well, so 150 gives 1.5.
			pitch = (initPitch / 100.0);
			int seekPitchPro = (int) initPitch;
			// Same mapping as the rate bar, e.g. a stored 110 gives position 10.
			pitchSeekBar.setProgress((int)seekPitchPro/10 - 1);
			pitchSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener()
			{
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

					try {
						double value = (double) (progress + 1) /10;
						pitch = value;

						middleware.setPitch(AudioBibleActivity.this, pitch);
						// onResume is called directly after each pitch change; with selection mode
						// on, that closes the floating buttons and clears the selection.
						onResume();

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			maleRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked)
					{
						// Setting the bar to 4 fires the pitch listener, which maps (4+1)/10 back
						// to 0.5 and saves it before this method saves it again.
						pitch =  0.5;
						// The bar position whose listener value (p+1)/10 is this pitch.
						int seekBarProgress =(int) (pitch * 10) - 1;
						pitchSeekBar.setProgress(seekBarProgress);
						middleware.setPitch(AudioBibleActivity.this, pitch);
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						// The chosen voice is kept as a boolean preference: true for this button,
						// false for the other.
						editor.putBoolean("maleorfemale", true);
						editor.commit();
					}
				}
			});
			femaleRadio.setOnCheckedChangeListener(new RadioButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked)
					{
						// 1.1 × 10 truncates to 11, so the bar moves to 10, which the listener
						// maps back to 1.1.
						pitch = 1.1;
						int seekBarProgress = (int) (pitch * 10) - 1;
						pitchSeekBar.setProgress(seekBarProgress);
						middleware.setPitch(AudioBibleActivity.this, pitch);
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
						SharedPreferences.Editor editor = sharedPreferences.edit();
						editor.putBoolean("maleorfemale", false);
						editor.commit();
					}
				}
			});

			// Position 0 is a header and position n is the nth entry of the Book array, matching
			// the book numbers used elsewhere.
			final List<String> bookNames = new Vector<String>();
			bookNames.add("Select the Book");

			int lIntlanguage=MiddlewareInterface.lIntlanguage;
			if(  lIntlanguage==0 || lIntlanguage==2)
			{
				String bookName1[] = getResources().getStringArray(R.array.Book);
				for (int i = 0; i < bookName1.length; i++) {
					bookNames.add(bookName1[i]);
				}
			}
			else
			{
				String bookName1[] = getResources().getStringArray(R.array.Book);
				for (int i = 0; i < bookName1.length; i++)
				{
					bookNames.add(bookName1[i]);
				}
			}
			bookSpinner.setOnTouchListener(new View.OnTouchListener()
			{
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					selected = true;
					initialChapter = 0;
					return false;
				}
			});
			bookSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> arg0, View arg1,
												   int arg2, long arg3) {
							try {
								showChapter(arg2);
						MusicService.selectedBookName = bookNames.get(arg2);
								getcurrent_chapter = 1;
								if(MusicService.tts.isSpeaking())
								{
									MusicService.tts.stop();
									playPauseToggle.setChecked(false);
								}
								if (timing != null) {
									timing.cancel();
									timing = null;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onNothingSelected(AdapterView<?> arg0) {

						}
					});

			ArrayAdapter<String> adapter = new SpinnerAdapter(this,
					R.layout.support_simple_spinner_dropdown_item, android.R.id.text1,
					bookNames);
			adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
			bookSpinner.setAdapter(adapter);
			try {
				// serviceProvider "1" selects the first banner helper; any other value selects the
				// second.
				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
					MiddlewareInterface.showGoogleAd(AudioBibleActivity.this, adLayout, MiddlewareInterface.googleBannerAd, MiddlewareInterface.bannerType);
				} else {
					MiddlewareInterface.showFbAd(AudioBibleActivity.this, adLayout, MiddlewareInterface.fbBannerAd, MiddlewareInterface.bannerType);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


		try
		{
			// Pitch settings open only while the engine is silent, and they disable the main
			// controls until the tick or back closes them. Any selection is cleared either way.
			menuImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if (MusicService.tts.isSpeaking()) {
							Toast.makeText(getApplicationContext(),
									"Please Stop The Speech", Toast.LENGTH_SHORT)
									.show();
						} else {
							try {
								pitchSettingsView.setVisibility(View.VISIBLE);
								pitchSettingsView.startAnimation(share_show);
								bookSpinner.setEnabled(false);
								chapterSpinner.setEnabled(false);
								verseSpinner.setEnabled(false);
								searchList.setEnabled(false);
								searchBackImage.setEnabled(false);
								dashboardImage.setEnabled(false);
								play.setEnabled(false);
								menuImage.setEnabled(false);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						m_adapter.removeSelection();
						m_adapter.notifyDataSetChanged();
						if(selectionMode)
						{
							selectionMode = false;
							CloseButtons();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});



			if (openSettingsButton != null) {
				// Opens the system text-to-speech settings through its action string. NEW_TASK is
				// set on the intent.
				openSettingsButton.setOnClickListener(new View.OnClickListener() {
					@Override
				public void onClick(View view) {
						try {
							Intent intent = new Intent();
							intent.setAction("com.android.settings.TTS_SETTINGS");
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							Toast.makeText(getApplicationContext(), "Set Google service in Preferred engine", Toast.LENGTH_LONG).show();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
			playpauseSettings.setOnCheckedChangeListener(
					new CompoundButton.OnCheckedChangeListener() {
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							// Checking requires a loaded book. If the engine is silent,
							// speak_Verse reads the chapter; otherwise the engine and the chapter
							// timer are stopped.
							if (isChecked)
							{
								try {
									if(selectedBookId==null)
									{
										Toast.makeText(getApplicationContext(), "Please Select The Book", Toast.LENGTH_SHORT).show();
										play.setChecked(false);
									}
									else {
										if (!MusicService.tts.isSpeaking()) {
											speak_Verse();
										} else if (MusicService.tts != null) {
											MusicService.tts.stop();
											if (timing != null) {
												timing.cancel();
												timing = null;
											}
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								try {
									if (MusicService.tts != null) {
										MusicService.tts.stop();
										if (timing != null) {
											timing.cancel();
											timing = null;
								}
							}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});

			// Reflects the service's playing state before the listener below is attached, so this
			// setChecked does not start a second playback.
			if (MusicService.audioPlaying) {playPauseToggle.setChecked( true );
				playPauseToggle.setBackgroundResource(R.drawable.audio_play_pause);
			}

			playPauseToggle.setOnCheckedChangeListener( new CompoundButton.OnCheckedChangeListener(){
				@Override
				public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
					// Checked while not playing: with no selected rows reading starts from row 0,
					// otherwise from the row stored in playfrom. Checked while playing stops the
					// engine; the setChecked(false) then re-enters this listener through the
					// unchecked branch.
					if(isChecked) {
						try
						{
							if (!MusicService.audioPlaying) {

								if (m_adapter!=null && m_adapter.getSelectionCount() == 0)
								{
									playfrom=0;
									HomePageActivity.musicService.speak_Verse_settings();
								}
								else
								{
									HomePageActivity.musicService.speak_Verse_settings();
								}
							}
							else
							{

								if (MusicService.tts.isSpeaking()) {
									MusicService.tts.stop();
									playPauseToggle.setChecked( false );
									MusicService.audioPlaying = false;
								}
							}


						}
						catch( Exception e )
						{
							e.printStackTrace();
						}
					}
					else
					{
						if( MusicService.tts != null)
						{
							MusicService.tts.stop();
							MusicService.audioPlaying = false;
							NotificationCall();
						}
					}
					RefreshAds();
				}


			});

			try {
				play_next.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v)
					{
						try
						{
							// Keeps the chapter within the book.
							if (getcurrent_chapter >= chapterCount) {
								return;
							}
							getcurrent_chapter++;
							playfrom=0;
							// Spinner position is chapter less 1, e.g. chapter 4 becomes 5 at
							// position 4. The selection triggers the chapter listener, which
							// reloads the verses and starts reading.
							chapterSpinner.setSelection(getcurrent_chapter - 1, true);
							progressDialog = new ProgressDialog(AudioBibleActivity.this);
							progressDialog.show();
							progressDialog.setContentView(R.layout.progress_dialog);
							progressDialog.getWindow().setBackgroundDrawableResource(
									android.R.color.transparent);
							// The progress dialog covers the reload and is dismissed after 1000
							// ms.
							new Handler().postDelayed(new Runnable() {
								@Override
								public void run() {
									progressDialog.dismiss();
								}
							}, 1000);
							RefreshAds();
						}
						catch( Exception e )
						{
							e.printStackTrace();
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}




			try {
				play_previous.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Stops at chapter 1, e.g. chapter 2 goes to 1 at spinner position 0.
							if (getcurrent_chapter > 1) {
								getcurrent_chapter = getcurrent_chapter - 1;
								playfrom=0;
								chapterSpinner.setSelection(getcurrent_chapter - 1, true);
								RefreshAds();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			forwardButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						// Keeps the verse within the chapter.
						if (getcurrent_verse >= verseSpinner.getCount() - 1) {
							return;
						}
						// A whole chapter is verse -1, so the first step goes to verse 1. Verse
						// spinner position n is verse n.
						getcurrent_verse = Math.max(getcurrent_verse, 0) + 1;
						playfrom =0;
						verseSpinner.setSelection(getcurrent_verse, true);
						RefreshAds();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			try {
				backwardButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Stops at verse 1; with the whole chapter (-1) or verse 1 it does
							// nothing.
							if (getcurrent_verse > 1) {
								getcurrent_verse = getcurrent_verse - 1;
								playfrom=0;
								verseSpinner.setSelection(getcurrent_verse, true);
								RefreshAds();
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				});
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			addChapterLayout.setOnClickListener(new View.OnClickListener() {
				// Adds the current chapter of the loaded book through db.addplaylist; a book
				// number below 1 adds nothing, and with no book loaded a toast asks for one.
				@Override
				public void onClick(View v) {
					try {
						if(selectedBookId!=null)
						{
							int lIntversenumber = Integer.parseInt(selectedBookId);
							if(lIntversenumber<1)
							{
								return;
							}
							int lBverse = getcurrent_chapter;
							db.addplaylist(String.valueOf(lIntversenumber),lBverse, 1, 1);
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Please Select The Book", Toast.LENGTH_SHORT).show();
						}
						m_adapter.removeSelection();
						m_adapter.notifyDataSetChanged();
						if(selectionMode)
						{
							selectionMode = false;
							CloseButtons();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			addVerseLayout.setOnClickListener(new View.OnClickListener() {
				// menushareUsage runs before removeSelection because it reads the adapter's
				// selected rows.
				@Override
				public void onClick(View view) {
					try {
						if(selectionMode)
						{
							selectionMode = false;
							CloseButtons();
						}
						menushareUsage();
						m_adapter.removeSelection();
						m_adapter.notifyDataSetChanged();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			goToPlaylistLayout.setOnClickListener(new View.OnClickListener() {
				// Stops the engine only when it is not speaking, then opens PlayListActivity with
				// the db.getplaylist names under the key "some chapter"; both branches build the
				// same intent.
				@Override
				public void onClick(View view) {
					try {
						if(!MusicService.tts.isSpeaking())
						{
							play.setChecked(false);
							MusicService.tts.stop();
						}
						if(selectedBookId==null)
						{
							List<String> playlistVector = db.getplaylist();
							String[] some_array = playlistVector.toArray(new String[playlistVector.size()]);
							Intent lIntent = new Intent(getApplicationContext(), PlayListActivity.class);
							Bundle b = new Bundle();
							b.putStringArray("some chapter", some_array);
							lIntent.putExtras(b);
							startActivity(lIntent);
						}
						else
						{
							List<String> playlistVector = db.getplaylist();
							String[] some_array = playlistVector.toArray(new String[playlistVector.size()]);
							Intent lIntent = new Intent(getApplicationContext(), PlayListActivity.class);
							Bundle b = new Bundle();
							b.putStringArray("some chapter", some_array);
							lIntent.putExtras(b);
							startActivity(lIntent);
						}
						m_adapter.removeSelection();
						m_adapter.notifyDataSetChanged();
						if(selectionMode)
						{
							selectionMode = false;
							CloseButtons();
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			tickImage.setOnClickListener(new View.OnClickListener() {
				// Closes pitch settings and enables the main controls. Unchecking the toggle runs
				// its stop path, and the engine is stopped here as well.
				@Override
				public void onClick(View v) {

					pitchSettingsView.setVisibility(View.GONE);
					pitchSettingsView.startAnimation(share_hide);
					bookSpinner.setEnabled(true);
					chapterSpinner.setEnabled(true);
					verseSpinner.setEnabled(true);
					searchList.setEnabled(true);
					searchBackImage.setEnabled(true);
					dashboardImage.setEnabled(true);
					play.setEnabled(true);
					menuImage.setEnabled(true);
					playPauseToggle.setChecked(false);
					if(MusicService.tts!=null){
					MusicService.tts.stop();}
				}
			});

			// Same behaviour as the go-to-playlist row.
			mActionButtonPlaylist.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(!MusicService.tts.isSpeaking())
						{
							play.setChecked(false);
							MusicService.tts.stop();
						}
						if(selectedBookId==null)
						{
							List<String> playlistVector = db.getplaylist();
							String[] some_array = playlistVector.toArray(new String[playlistVector.size()]);

								Intent lIntent = new Intent(getApplicationContext(), PlayListActivity.class);

								Bundle b = new Bundle();
								b.putStringArray("some chapter", some_array);

								lIntent.putExtras(b);
								startActivity(lIntent);

						}
						else
						{
							List<String> playlistVector = db.getplaylist();
							String[] some_array = playlistVector.toArray(new String[playlistVector.size()]);
							Intent lIntent = new Intent(getApplicationContext(), PlayListActivity.class);

							Bundle b = new Bundle();
							b.putStringArray("some chapter", some_array);

							lIntent.putExtras(b);
							startActivity(lIntent);
						}
						m_adapter.removeSelection();
						m_adapter.notifyDataSetChanged();
						if(selectionMode)
						{
							selectionMode = false;
							CloseButtons();
						}


					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});

			// Same behaviour as the menu icon: settings open only while the engine is silent.
			mActionButtonSettings.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {


					try {
						if (MusicService.tts.isSpeaking()) {
							Toast.makeText(getApplicationContext(),
									"Please Stop The Speech", Toast.LENGTH_SHORT)
									.show();
						} else {

							pitchSettingsView.setVisibility(View.VISIBLE);
							pitchSettingsView.startAnimation(share_show);
							bookSpinner.setEnabled(false);
							chapterSpinner.setEnabled(false);
							verseSpinner.setEnabled(false);
							searchList.setEnabled(false);
							searchBackImage.setEnabled(false);
							dashboardImage.setEnabled(false);
							play.setEnabled(false);
							menuImage.setEnabled(false);
							}

						m_adapter.removeSelection();
						m_adapter.notifyDataSetChanged();
						if(selectionMode)
						{
							selectionMode = false;
							CloseButtons();
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});


			// Same behaviour as the add-chapter row.
			mActionButtonChapter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					try {
						if(selectedBookId!=null)
						{
							int lIntversenumber = Integer.parseInt(selectedBookId);
							if(lIntversenumber<1)
							{
								return;
							}
							int lBverse = getcurrent_chapter;
							db.addplaylist(String.valueOf(lIntversenumber),lBverse, 1, 1);
						}
						else
						{
							Toast.makeText(getApplicationContext(), "Please Select The Book", Toast.LENGTH_SHORT).show();
						}
						m_adapter.removeSelection();
						m_adapter.notifyDataSetChanged();
						if(selectionMode)
						{
							selectionMode = false;
							CloseButtons();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});


			// Same behaviour as the add-verse row: the selection is read before it is cleared.
			mActionButtonVerse.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						if(selectionMode)
						{
							selectionMode = false;
							CloseButtons();
						}
						menushareUsage();
						m_adapter.removeSelection();
						m_adapter.notifyDataSetChanged();
					} catch (Exception ex) {
						ex.printStackTrace();
					}

				}
			});
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
		}
	/**
	 * Loads the verse texts for the list and installs a new adapter with its tap and long-press
	 * handlers. A book below 1 (the spinner header) leaves everything unchanged. A verse of 0 or
	 * less becomes -1, the whole chapter, and is stored in getcurrent_verse.
	 */
	private void currentSpeakingChapter(int book, int chap, int verse) {

		if(book < 1)
		{
			return;
		}

		try {
			selectedBookId = String.valueOf(book);
			selectedBookKey = selectedBookId;
			verseList = new ArrayList<String>();
			verse = (verse > 0) ? verse : -1;
			if (book != -1 && chap != -1)
			{
				Cursor cursorsearch = db.getBible(book, chap, verse);
				getcurrent_book = book;
				getcurrent_chapter = chap;
				getcurrent_verse = verse;
				if (cursorsearch.moveToFirst())
				{

					do
					{
						String str = cursorsearch.getString(cursorsearch.getColumnIndex("rsv"));
						verseList.add(str);
					} while (cursorsearch.moveToNext());
				}
				// The cursor is kept in gcursor rather than closed here.
				gcursor = cursorsearch;

				m_adapter = new AudioBibleAdapter(AudioBibleActivity.this,"",verseList, 1, 1);
				searchList.setAdapter(m_adapter);

				searchList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
					{
						selectedPosition=position;
						m_adapter.toggleSelection(position, 1);
						m_adapter.notifyDataSetChanged();
						if (m_adapter.getSelectionCount() != 0)
						{
							if (!selectionMode)
							{
								OpenButtons();
								selectionMode = true;
							}
						}
						else
						{
							selectionMode = false;
							CloseButtons();
						}
						return true;
					}
				});
				searchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						try {
							// A tapped row is read within the whole chapter, not within a verse
							// stepped to with the verse buttons.
							getcurrent_verse = -1;
							// With no selection, the tapped row is marked and reading starts from
							// it. With one selected row, tapping the row now playing stops it, and
							// any other row switches reading to that row. With two or more
							// selected rows, a tap starts no playback.
							if (m_adapter.getSelectionCount() == 0) {
								m_adapter.toggleSelection(position, 1);
								m_adapter.notifyDataSetChanged();
								playfrom = position;
								HomePageActivity.musicService.speak_Verse_settings();

							} else if (m_adapter.getSelectionCount() == 1) {
								m_adapter.removeSelection();
								m_adapter.notifyDataSetChanged();
								if (MusicService.tts.isSpeaking()) {
									if (position == playfrom) {
										playPauseToggle.setChecked(false);
										MusicService.tts.stop();
									} else {
										m_adapter.toggleSelection(position, 1);
										m_adapter.notifyDataSetChanged();
										playfrom = position;
										HomePageActivity.musicService.speak_Verse_settings();
									}
								} else {
									m_adapter.toggleSelection(position, 1);
									m_adapter.notifyDataSetChanged();
									playfrom = position;
									HomePageActivity.musicService.speak_Verse_settings();
								}
							}
							RefreshAds();
						} catch (Exception e) {

							e.printStackTrace();
						}
					}
				});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}


	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Request 101 with the first result 0 (PERMISSION_GRANTED) links call handling to the toggle
	 * again.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == 0) {
			HomePageActivity.musicService.initTelephoneManager(this, playPauseToggle);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		try {
			if(selectionMode)
			{
				selectionMode = false;
				mActionButtonSettings.startAnimation(closeAnimation);
				mActionButtonSettingsn.startAnimation(closeAnimation);
				mActionButtonPlaylist.startAnimation(closeAnimation);
				mActionButtonPlaylistn.startAnimation(closeAnimation);
				mActionButtonVerse.startAnimation(closeAnimation);
				mActionButtonVersen.startAnimation(closeAnimation);
				mActionButtonChapter.startAnimation(closeAnimation);
				mActionButtonChaptern.startAnimation(closeAnimation);
				mActionButtonVerse.setClickable(false);
				mActionButtonVersen.setClickable(false);
				mActionButtonChapter.setClickable(false);
				mActionButtonChaptern.setClickable(false);
				mActionButtonSettings.setClickable(false);
				mActionButtonSettingsn.setClickable(false);
				mActionButtonPlaylist.setClickable(false);
				mActionButtonPlaylistn.setClickable(false);
				m_adapter.removeSelection();
				if(MiddlewareInterface.Font_color == 0)
				{
					numbersLayout.setBackgroundColor(ContextCompat.getColor(AudioBibleActivity.this, R.color.white));
				}
				else if(MiddlewareInterface.Font_color == 1)
				{
					numbersLayout.setBackgroundColor(ContextCompat.getColor(AudioBibleActivity.this, R.color.black));
				}
				else
				{
					numbersLayout.setBackgroundColor(ContextCompat.getColor(AudioBibleActivity.this, R.color.default_bg));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void setData() {
		try {
			if (searchList != null && m_adapter != null) {
				searchList.setAdapter(m_adapter);
				m_adapter.notifyDataSetChanged();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		}

	@SuppressWarnings("deprecation")
	public void speak_Verse()
	{
		if (suppotDevices)
		{
			MusicService.tts.setPitch((float) pitch);
			Log.d("pitch",""+pitch);
			MusicService.tts.setSpeechRate((float) speechRate);
			verseMap=new HashMap<String, String>();
			if (MusicService.tts.isSpeaking()) {
				MusicService.tts.stop();
			}
			StringBuilder sb = getCurrent_Chapter(getcurrent_book, getcurrent_chapter, getcurrent_verse);
			StringTokenizer st = new StringTokenizer(sb.toString(), "~");
			while (st.hasMoreTokens())
			{
				String text = st.nextToken();
				MusicService.tts.speak(text, TextToSpeech.QUEUE_ADD, null);
			}
			// Any running timer is replaced, so only one Updater polls.
			if (timing != null) {
				timing.cancel();
				timing = null;
			}

			// First run after 20000 ms, then every 20000 ms: when the engine is found idle after
			// the chapter ends, Updater moves to the next chapter.
			int i = 20000;
			int j = 20000;

			timing = new Timer();
			timing.schedule(new Updater(AudioBibleActivity.this, play, "Repeat"), i,	j);

			TextToSpeech.ACTION_TTS_QUEUE_PROCESSING_COMPLETED.toUpperCase();

		}
		else
		{
			enableHelp();
		}
	}

}
