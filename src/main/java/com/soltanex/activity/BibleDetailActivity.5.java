package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.ToggleButton;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.adapter.ChapterRcyVAdapter;
import com.soltanex.adapter.DrawerItemCustomAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Activity that shows a book's chapters in a ViewPager, with a drawer listing every book, a
 * chapter list, day/night styling and text-to-speech.
 */
@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity implements
		TextToSpeech.OnInitListener {
	String[] bookNames, bookArray;

	ActionBarDrawerToggle drawerToggle;
	ListView drawerList;
	RelativeLayout coordinatorLayout;

	RecyclerView chapterRecycler;
	RelativeLayout contentFrame;

	RelativeLayout topLayout;

	RelativeLayout footerLayout;

	int sdkVersion;
	private MusicService musicService;
	BibleDetailViewpagerAdapter viewPagerAdapter;
	ToggleButton playToggle, ttsPlayToggle, audioToggle, audioToggle2;
	ViewPager viewPager;
	/**
	 * holds the current chapter
	 */
	static int currentChapter;
	public int chapterEnd;
	LinearLayout contentLayout;
	ImageView arrowImage2;
	TextToSpeech tts;
	Boolean bookSelected, buttonsOpen;
	View inflatedVerseLayout, contentView;
	private RelativeLayout more_layout, notes_layout, bmark_layout, share_layout,
			copy_layout;

	Button bookButton, actionButton;
	Switch dayNightSwitch;
	Toolbar toolbar;
	private DrawerLayout mDrawerLayout;
	private ProgressBar progressBar;

	private Cursor gcursor, gcursor_chapter;
	private DataBaseHelper db;
	private RelativeLayout chapter_layout_option, audio_layout, chapterbk_layout;
	private int lIntBookId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An exception from initTelephoneManager is rethrown, so the outer catch logs it and
		// OncreateItems is skipped for this start.
		try {
			setContentView(R.layout.activity_bible);
			contentLayout = (LinearLayout) findViewById(R.id.topLayout1);
			audioToggle2 = (ToggleButton) findViewById(R.id.audioTglBtn);
			contentFrame = (RelativeLayout) findViewById(R.id.content_frame);
			ttsPlayToggle = (ToggleButton) findViewById(R.id.ttsplay_Txt_ok_play);
			try {
				musicService.initTelephoneManager(this, ttsPlayToggle);
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
			OncreateItems();

		} catch (Exception e) {
			e.printStackTrace();
		}

		// Each setup stage has its own try, so a failure in one still lets the later stages run;
		// fields assigned after the failing line stay null.
		try {
			bookArray = getResources().getStringArray(R.array.Book);
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {

			progressBar = (ProgressBar) findViewById(com.firebase.ui.auth.R.id.progressBar);
			mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
			drawerList = (ListView) findViewById(R.id.left_drawer);
			contentView = findViewById(R.id.moreLayout);
			more_layout = (RelativeLayout) findViewById(R.id.more_layout);
			notes_layout = (RelativeLayout) findViewById(R.id.notes_layout);
			bmark_layout = (RelativeLayout) findViewById(R.id.bmark_layout);
			share_layout = (RelativeLayout) findViewById(R.id.share_layout);
			topLayout = (RelativeLayout) findViewById(R.id.topLayout);
			copy_layout = (RelativeLayout) findViewById(R.id.copy_layout);
			inflatedVerseLayout = (View) findViewById(R.id.inflatedverse_audio_textlayout);
			playToggle = (ToggleButton) findViewById(R.id.bible_detail_Txt_ok_play);
			coordinatorLayout = (RelativeLayout) findViewById(com.firebase.ui.auth.R.id.coordinator);
			chapter_layout_option = (RelativeLayout) findViewById(R.id.chapter_layout_option);
			audio_layout = (RelativeLayout) findViewById(R.id.audio_layout);
			chapterbk_layout = (RelativeLayout) findViewById(R.id.chapterbk_layout);
			String[] allBookNames = getResources().getStringArray(R.array.Book_All);
			ImageView settimgs = (ImageView) findViewById(R.id.setting_btn);
			DrawerItemCustomAdapter adapter;
			if (MiddlewareInterface.Font_color == 1) {
				settimgs.setBackgroundColor(Color.BLACK);
			}
			if (MiddlewareInterface.Font_color == 0)
				drawerList.setBackgroundColor(ContextCompat
						.getColor(this, R.color.white));
			else if (MiddlewareInterface.Font_color == 1)
				drawerList.setBackgroundColor(ContextCompat
						.getColor(this, R.color.black));
			adapter = new DrawerItemCustomAdapter(this,
					R.layout.list_view_item_row, allBookNames);
			drawerList.setAdapter(adapter);
			// Set items onclick listener
			drawerList
					.setOnItemClickListener(new DrawerItemClickListener());
			mDrawerLayout.addDrawerListener(drawerToggle);
			setupDrawerToggle();
			arrowImage2 = (ImageView) findViewById(R.id.tick_img);
			dayNightSwitch = (Switch) findViewById(R.id.switchButton);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		try {
			// onInit is called back later, once the engine is ready; until then audioToggle is not
			// enabled.
			tts = new TextToSpeech(this, this);

			audioToggle2
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
						@Override
                        public void onCheckedChanged(CompoundButton buttonView,
										  boolean isChecked) {
							// The toggle ends in the speech state, not the tapped state: a tap
							// while speaking always ends unchecked, any other tap ends checked.
							// setChecked calls this listener again whenever it changes the state.
							if (tts.isSpeaking()) {
								tts.stop();
								audioToggle2.setChecked(false);
							} else {
								getCrntChapter();
								audioToggle2.setChecked(true);
							}
						}
					});

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {

		try {
			// Cursors are closed before the helper that produced them.
			super.onDestroy();

			if (gcursor_chapter != null) {
				gcursor_chapter.close();
			}
			if (gcursor != null) {
				gcursor.close();
			}
			if (db != null) {
				db.close();
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public void onInit(int status) {
		try {
			if (status == TextToSpeech.SUCCESS) {
				// Missing data or an unsupported language only logs; audioToggle stays as it was.
				int result = tts.setLanguage(Locale.US);
				if (result == TextToSpeech.LANG_MISSING_DATA
						|| result == TextToSpeech.LANG_NOT_SUPPORTED) {
					Log.e("TTS", "This Language is not supported");
				} else {
					if (audioToggle != null) {
						audioToggle.setEnabled(true);
					}
				}
			} else {
				Log.e("TTS", "Initilization Failed!");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * ClickListener for NavigationDrawer
	 */
	private class DrawerItemClickListener implements
			AdapterView.OnItemClickListener {
		@Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			try {

				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				}

				lIntflag = -1;
				// Drawer positions are zero-based and showBible takes a 1-based book number:
				// position 0 gives book 1.
				showBible(position + 1);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		try {
			// The drawer toggle consumes the home icon tap; any other item falls through to the
			// superclass.
			if (drawerToggle.onOptionsItemSelected(item)) {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				}
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only the first grant result is checked for request code 101.
		if (requestCode == 101 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			musicService.initTelephoneManager(this, ttsPlayToggle);
		}
	}

	@Override
	public void onResume() {
		try {
			super.onResume();
			// Option buttons left open are closed on return, and paging is enabled again.
			if (buttonsOpen) {
				buttonsOpen = false;
				CloseButtons();
				if (viewPager != null)
					viewPager.setEnabled(true);
			}
			try {
				if (MiddlewareInterface.Font_color == 1) {
					topLayout.setBackgroundColor(Color.BLACK);
					toolbar.setBackgroundColor(Color.BLACK);
					footerLayout.setBackgroundColor(Color.BLACK);
				} else if (MiddlewareInterface.Font_color == 0) {
					topLayout.setBackgroundColor(Color.parseColor("#d2e6ff"));
					toolbar.setBackgroundColor(Color.parseColor("#d2e6ff"));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				if (MiddlewareInterface.Font_color == 1) {
					try {
						// View.setBackground exists only from API 16, so older versions use the
						// deprecated setBackgroundDrawable.
						if (sdkVersion < 16) {
							bookButton
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.border_night_selector));
						} else {
							bookButton
									.setBackground(getResources()
											.getDrawable(
													R.drawable.border_night_selector));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					contentFrame.setBackgroundColor(ContextCompat.getColor(
							this, R.color.black));
					bookButton.setTextColor(ContextCompat.getColor(this,
							R.color.white));
					try {
						chapterRecycler.setBackgroundColor(ContextCompat
								.getColor(this, R.color.dark));
						XmlResourceParser xmlText = getResources().getXml(
								R.color.txtnight_selector);
						ColorStateList csl = ColorStateList.createFromXml(
								getResources(), xmlText);
						bookButton.setTextColor(csl);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (MiddlewareInterface.Font_color == 0) {
					contentFrame.setBackgroundColor(Color.WHITE);
					bookButton.setTextColor(ContextCompat.getColor(this,
							R.color.black));
					try {
						if (sdkVersion < 16) {
							bookButton
									.setBackgroundDrawable(getResources()
											.getDrawable(
													R.drawable.border_selector));
						} else {
							bookButton
									.setBackground(getResources()
											.getDrawable(
													R.drawable.border_selector));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						chapterRecycler.setBackgroundColor(ContextCompat
								.getColor(this, R.color.white));
						XmlResourceParser xmlText = getResources().getXml(
								R.color.txtcolorday_selector);
						ColorStateList csl = ColorStateList.createFromXml(
								getResources(), xmlText);
						bookButton.setTextColor(csl);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (MiddlewareInterface.Font_color == 2) {
					contentFrame.setBackgroundColor(ContextCompat.getColor(
							this, R.color.default_bg));
					bookButton.setTextColor(ContextCompat.getColor(this,
							R.color.default_color));
					try {
						if (sdkVersion < 16) {
							bookButton
									.setBackgroundResource(R.drawable.border_selector);
						} else {
							bookButton
									.setBackground(getResources()
											.getDrawable(
													R.drawable.border_selector));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						XmlResourceParser xmlText = getResources().getXml(
								R.color.txtcolorday_selector);
						ColorStateList csl = ColorStateList.createFromXml(
								getResources(), xmlText);
						bookButton.setTextColor(csl);

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Any value other than 0 or 1, including 2, gets the default background.
			if (MiddlewareInterface.Font_color == 0)
				drawerList.setBackgroundColor(ContextCompat
						.getColor(this, R.color.white));
			else if (MiddlewareInterface.Font_color == 1)
				drawerList.setBackgroundColor(ContextCompat
						.getColor(this, R.color.black));
			else
				drawerList.setBackgroundColor(ContextCompat.getColor(this,
						R.color.default_bg));
			if (null != drawerList) {
				drawerList.invalidateViews();
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

	}

	@Override
	public Object onRetainCustomNonConfigurationInstance() {
		// Returning null keeps nothing across configuration changes.
		return null;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Shows the selected book starting at chapter 1 and rebuilds the pager
	 * and chapter list.
	 */
	public void setSelectedBooks(int pPos, int cPos, int _tSize_, int chapters) {
		try {

			// pPos is a 1-based book number: pPos 1 reads bookNames[0]. The button always shows
			// chapter 1, whatever cPos is.
			lIntBookId = pPos;
			bookSelected = true;
			String s = bookNames[pPos - 1] + " 1";
			bookButton.setText(s);
			currentChapter = 1;

			// bibles and noteTxt are handed to the adapter empty.
			ArrayList<String> bibles = new ArrayList<>();
			ArrayList<String> noteTxt = new ArrayList<>();
			ArrayList<String> BookMarkTxt = new ArrayList<>();
			List<Cursor> cursor = new ArrayList<>();
			cursor = db.getBookMarks();
			try {
				for (int i = 0; i < cursor.size(); i++) {
					Cursor cs = cursor.get(i);
					if (cs.moveToFirst()) {
						do {
							// Line breaks stored as "<br>" are removed from verse bookmark text.
							BookMarkTxt.add(cs.getString(cs.getColumnIndex("rsv")).replace("<br>", ""));
						} while (cs.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			ArrayList<ArrayList<String>> entries = db.getBookMarkChapter();
			for (int n = 0; n < entries.size(); n++) {
				// Each entry holds the book at index 0 and the chapter at index 1, both numeric
				// strings. A value that does not parse throws into the outer catch, so the pager
				// is not rebuilt.
				int PosBookMark = Integer.parseInt(entries.get(n).get(0));
				int chapterBookMark = Integer.parseInt(entries.get(n).get(1));
				Cursor bible = db.getBible(PosBookMark, chapterBookMark, -1);
				if (bible.moveToFirst()) {
					do {
						BookMarkTxt.add(bible.getString(bible
								.getColumnIndex("rsv")));
					} while (bible.moveToNext());
				}

			}
			try {
				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(this);
				SharedPreferences.Editor editor = sharedPreferences.edit();
				editor.putInt("biblespos", cPos);
				// The book is stored zero-based but the chapter position as given: book 5 with
				// cPos 3 stores biblepos 4 and biblespos 3. commit writes synchronously before the
				// pager is built.
				editor.putInt("biblepos", lIntBookId - 1);
				editor.commit();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// If getHighLight throws, the adapter receives null for colors.
			ArrayList<ArrayList<String>> colors = null;
			try {
				colors = db.getHighLight();
			} catch (Exception e) {
				e.printStackTrace();
			}
			ArrayList<String> verseNoteTxt = null;
			try {
				verseNoteTxt = new ArrayList<String>();
				ArrayList<String> inserNotetxt = db.getVerseNotes();
				for (int m = 0; m < inserNotetxt.size(); m++) {
					if (inserNotetxt.get(m) != null) {
						// Each note key is "book~chapter~verse", so "1~3~16" looks up book 1,
						// chapter 3, verse 16. Null keys are skipped. A malformed key ends the
						// loop, and the adapter keeps the texts gathered before it.
						String[] positionstring = inserNotetxt.get(m).split("~");
						int pos = Integer.parseInt(positionstring[0]);
						int Chapter = Integer.parseInt(positionstring[1]);
						int Verse = Integer.parseInt(positionstring[2]);
						Cursor i_bible = db.getBible(pos, Chapter, Verse);
						if (i_bible.moveToFirst()) {
							do {
								verseNoteTxt.add(i_bible.getString(i_bible
										.getColumnIndex("rsv")));
							} while (i_bible.moveToNext());
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			viewPagerAdapter = new BibleDetailViewpagerAdapter(this,
					chapters, bibles, noteTxt, BookMarkTxt, cPos, _tSize_,
					1, colors, verseNoteTxt);
			viewPager.setAdapter(viewPagerAdapter);
			// Pager pages are zero-based, so cPos 1 opens page 0.
			viewPager.setCurrentItem(cPos - 1);
			try {
				ArrayList<String> listValue = new ArrayList<>();
				int i = 0;
				// Builds the labels "1" to chapters: 3 chapters give "1", "2", "3". Zero or fewer
				// chapters give an empty list.
				while (i < chapters) {
					i++;
					listValue.add("" + i);
				}
				ChapterRcyVAdapter chapterAdapter = new ChapterRcyVAdapter(
						this, listValue, "1");
				chapterRecycler.setAdapter(chapterAdapter);
				chapterRecycler.scrollToPosition(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
