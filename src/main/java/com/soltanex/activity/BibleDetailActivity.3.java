package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity implements
		TextToSpeech.OnInitListener {
	private int lIntBookId;
	private int lIntchapter;
	private int lIntVerse;
	private DrawerLayout mDrawerLayout;
	private DataBaseHelper db;
	Button bookButton, audioTitleButton;
	Toolbar toolbar;
	ActionBarDrawerToggle drawerToggle;

	ViewPager viewPager;
	TextToSpeech tts;
	Boolean isBookmarked;

	int chapterCount2;
	ArrayList<String> bookmarkTexts;
	int displayMode;
	String[] bookNames, bookArray;
	View contentView;
	ImageView arrowImage;
	String[] chapterVerses;
	String speechText;
	private RelativeLayout copy_layout;
	private Cursor gcursor, gcursor_chapter;
	public int chapterStart, chapterEnd, verseCount, chapterIndex;
	CustomSpinner chapterSpinner, bookSpinner;
	Button shareButton;
	BibleDetailViewpagerAdapter viewPagerAdapter;
	ToggleButton ttsPlayToggle;
	/**
	 * Static, so the value is shared by every instance of this activity.
	 */
	static int currentChapter;
	int selectedChapter, selectedVerse, currentBookId;
	ListView drawerList2;
	private ProgressBar progressBar;
	RelativeLayout toolbarLayout, bottomLayout;
	private void Others_share(String text) {
		try {
			chapterSpinner.setEnabled(true);
			bookSpinner.setEnabled(true);
			drawerList2.setEnabled(true);
			bookButton.setEnabled(true);
			bottomLayout.setEnabled(true);
			toolbarLayout.setEnabled(true);
			arrowImage.setEnabled(true);
			String head = getselectverse(text);
			// The markup is removed before sharing because ACTION_SEND with text/plain carries the
			// text as-is.
			head = head.replace('~', ' ');
			head = head.replace("<font><strong><small>", "");
			head = head.replace("</small></strong></font>", "");
			head = head.replace("<br/>", "\n");
			head = head.replace("</b>", "");
			head = head.replace("<br>", "\n");
			head = head.replace("<b>", "");
			head = head.replace("<b/>", "");
			Intent sharingIntent = new Intent();
			sharingIntent.setAction(Intent.ACTION_SEND);
			sharingIntent.putExtra(Intent.EXTRA_TEXT, head);
			sharingIntent.setType("text/plain");
			sharingIntent.putExtra(
					Intent.EXTRA_SUBJECT,
					getResources().getString(com.firebase.ui.auth.R.string.app_name) + " 3.8");
			 startActivity(Intent.createChooser(
					sharingIntent,
					"Share Application "
							+ getResources().getString(com.firebase.ui.auth.R.string.app_name) + " 3.8"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public class SwipeCallback extends ItemTouchHelper.SimpleCallback {

		private final RecyclerviewAudioplay mAdapter;

		public SwipeCallback(RecyclerviewAudioplay adapter) {
			// Drag directions are 0, so items only respond to horizontal swipes and never reorder.
			super(0, ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT);
			mAdapter = adapter;
		}

		@Override
		public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
			// Returning false rejects every move.
			return false; // Not used for swipe functionality
		}

		// A left swipe loads the next item, a right swipe the previous one.
		@Override
		public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
			int position = viewHolder.getAdapterPosition();
			if (direction == ItemTouchHelper.LEFT) {
				mAdapter.loadNextItem(position);
			} else if (direction == ItemTouchHelper.RIGHT) {
				mAdapter.loadPreviousItem(position);
			}
		}
	}


	private void RefreshAds() {
		try {
			// Ad-free users never request ads. The shared adView is skipped if it was never
			// created.
			if (MiddlewareInterface.bAdFree)
				return;
			if (MiddlewareInterface.adView != null) {
				AdRequest adRequest = new AdRequest.Builder().build();
				MiddlewareInterface.adView.loadAd(adRequest);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String Select_verse(int verseid) {
		Cursor cursor;
		// Stays null when the query returns no rows, so callers get null rather than an empty
		// string.
		String text = null;
		int book = -1;
		try {
			if (viewPager != null) {
				// Pager pages are zero-based and chapters start at 1, so page 0 is chapter 1. This
				// also overwrites lIntchapter, which later bookmark and preference writes read. If
				// there is no pager, -1 is passed as the chapter.
				book = viewPager.getCurrentItem() + 1;
				lIntchapter = book;
			}
			cursor = db.getBibleSelect(lIntBookId, book, verseid);
			if (cursor.getCount() > 0) {
				text = cursor.getString(cursor.getColumnIndex("rsv"));
				// A missing or unreadable Version column only drops the prefix. The verse text is
				// still returned.
				try {
					String Version = cursor.getString(cursor
							.getColumnIndex("Version"));
					text = Version + "  " + text;
				} catch (Exception e) {
					e.printStackTrace();
				}
				text = text.replace('~', ' ');
				text = text.replace("<font><strong><small>", "");
				text = text.replace("</small></strong></font>", "");
				text = text.replace("<br/>", "\n");
				text = text.replace("<b/>", "");
				text = text.replace("<b>", "");
				text = text + "\n";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return text;
	}

	private void bookmark_layout(int arg2) {
		try {
			String contains = "";
			// A verse of -1 means none is fixed, so the tapped position arg2 is bookmarked
			// instead.
			int verse = lIntVerse;
			if (verse == -1)
				verse = arg2;
			contains = db.setBookMark(lIntBookId, lIntchapter, verse, 0);
			// The toast shows only on the call where displayMode is exactly 1. The increment below
			// means later calls stay silent.
			if (displayMode == 1)
				Toast.makeText(getApplicationContext(), contains,
						Toast.LENGTH_LONG).show();
			displayMode++;
			List<Cursor> bookmark_array = db.getBookMarks();
			Cursor cur = null;
			try {
				for (int j = 0; j < bookmark_array.size(); j++) {
					cur = bookmark_array.get(j);
					if (cur != null && cur.moveToFirst()) {
						do {
							String bible_text = cur.getString(cur
									.getColumnIndex("rsv"));
							bible_text = bible_text.replace("<br>", "");
							bookmarkTexts.add(bible_text);
						} while (cur.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (cur != null)
					cur.close();
				for (int j = 0; j < bookmark_array.size(); j++) {
					if (bookmark_array.get(j) != null) {
						bookmark_array.get(j).close();
					}
				}
			}
			try {
				ArrayList<ArrayList<String>> bookmarkChapterData = db
						.getBookMarkChapter();
				for (int i = 0; i < bookmarkChapterData.size(); i++) {
					// Each row holds the book id at index 0 and the chapter at index 1, both as
					// numeric strings.
					int bookid = Integer.parseInt(bookmarkChapterData.get(i)
							.get(0));
					int chapter = Integer.parseInt(bookmarkChapterData.get(i)
							.get(1));
					Cursor cursor_bm = db.getBible(bookid, chapter, -1);
					if (cursor_bm != null && cursor_bm.moveToFirst()) {
						do {
							String BmRsv = cursor_bm.getString(cursor_bm
									.getColumnIndex("rsv"));
							bookmarkTexts.add(BmRsv);
						} while (cursor_bm.moveToNext());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// The pager is rebuilt only when the database reports a new bookmark, compared
				// case-insensitively.
				if (contains.equalsIgnoreCase("Added to Bookmark")) {
					if (viewPager != null) {
						Cursor chapterCursor = db.getChapter(lIntBookId);
						ArrayList<String> highlightTexts = new ArrayList<String>();
						ArrayList<String> highLightPosition = new ArrayList<String>();
						// setAdapter moves the pager back to its first page, so the current page
						// is saved here and restored after.
						int currentPosition = viewPager.getCurrentItem();
						ArrayList<ArrayList<String>> highLightData = null;
						try {
							highLightData = db.getHighLight();
						} catch (Exception e) {
							e.printStackTrace();
						}
						ArrayList<String> noteTexts = null;
						try {
							noteTexts = new ArrayList<String>();
							ArrayList<String> noteData = db.getVerseNotes();
							for (int i = 0; i < noteData.size(); i++) {
								String noteIds = noteData.get(i);
								if (noteIds != null) {
									// Note ids are stored as "book~chapter~verse". A non-numeric
									// part throws, and the catch ends the note scan.
									String[] data = noteIds.split("~");
									int bookid = Integer.parseInt(data[0]);
									int chapter = Integer.parseInt(data[1]);
									int verseNo = Integer.parseInt(data[2]);
									Cursor cursor_rsv = db.getBible(bookid,
											chapter, verseNo);
									if (cursor_rsv != null
											&& cursor_rsv.moveToFirst()) {
										do {
											String BmRsv = cursor_rsv
													.getString(cursor_rsv
															.getColumnIndex("rsv"));
											noteTexts.add(BmRsv);
										} while (cursor_rsv.moveToNext());
									}
									if (cursor_rsv != null)
										cursor_rsv.close();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						viewPagerAdapter = new BibleDetailViewpagerAdapter(
								BibleDetailActivity.this,
								chapterCursor.getCount(), highlightTexts,
								highLightPosition, bookmarkTexts, -1, -1, 0,
								highLightData, noteTexts);
						viewPager.setAdapter(viewPagerAdapter);
						viewPager.setCurrentItem(currentPosition);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			chapterSpinner.setEnabled(true);
			bookSpinner.setEnabled(true);
			drawerList2.setEnabled(true);
			bookButton.setEnabled(true);
			bottomLayout.setEnabled(true);
			toolbarLayout.setEnabled(true);
			arrowImage.setEnabled(true);
			buttonsOpen = false;
			CloseButtons();
			if (viewPager != null)
				viewPager.setEnabled(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void copy_layout(String text) {
		try {
			String s2 = "";
			String head = text;
			// FROM_HTML_MODE_LEGACY needs API 24, which the class-level NewApi suppression lets
			// through.
			s2 = s2 + Html.fromHtml(head, Html.FROM_HTML_MODE_LEGACY); // for 24api and more
			
			ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
			// fromHtml has already turned markup into text. These replaces strip any tags it left
			// as literal text and turn '~' into spaces.
			ClipData clip = ClipData.newPlainText("text label", s2.replace(
					'~', ' ').replace("<font><strong><small>", "")
					.replace("</small></strong></font>", "")
					.replace("<br/>", "\n").replace("<b/>", "")
					.replace("<b>", "").replace("</b>", ""));
			clipboard.setPrimaryClip(clip);
			Toast.makeText(getApplicationContext(), "Copied verse(s).",
					Toast.LENGTH_LONG).show();
			chapterSpinner.setEnabled(true);
			bookSpinner.setEnabled(true);
			drawerList2.setEnabled(true);
			bookButton.setEnabled(true);
			bottomLayout.setEnabled(true);
			toolbarLayout.setEnabled(true);
			arrowImage.setEnabled(true);
			// Buttons are closed only if they are open, so a copy with none showing leaves the
			// pager state unchanged.
			if (buttonsOpen) {
				buttonsOpen = false;
				CloseButtons();
				if (viewPager != null)
					viewPager.setEnabled(true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	private void fbshare(int[] PosValueofArray) {
		try {
			chapterSpinner.setEnabled(true);
			bookSpinner.setEnabled(true);
			drawerList2.setEnabled(true);
			bookButton.setEnabled(true);
			bottomLayout.setEnabled(true);
			toolbarLayout.setEnabled(true);
			arrowImage.setEnabled(true);
			String selectVerse = "";
			String Verse = "";
			String Listval = "";
			String[] VerseNumber = new String[PosValueofArray.length];
			// The book and chapter for the link come from the last selected verse. Verse numbers
			// are joined with no separator, so verses 3 and 12 give "312".
			for (int j = 0; j < PosValueofArray.length; j++) {
				selectVerse += Select_verse(PosValueofArray[j]);
				selectVerse += "<br/><br/>";
				selectVerse += "<b>";
				selectVerse += Bookchap_Of_Selectverse(PosValueofArray[j]);
				selectVerse += "</b>";
				Verse = BooknameS(PosValueofArray[j]);
				VerseNumber[j] = String.valueOf(PosValueofArray[j]);
				Listval += String.valueOf(PosValueofArray[j]);
			}
			// BooknameS must return at least "book~chapter". With an empty selection, the split
			// yields one part and indexing throws before the dialog opens. The catch swallows it,
			// so nothing is shared.
			String[] verseParts = Verse.split("~");
			String BookId, Chapter, VerseNo;
			BookId = verseParts[0];
			Chapter = verseParts[1];
			VerseNo = VerseNumber[0];
			int VnSize = VerseNumber.length;
			for (int VN = 1; VN < VnSize; VN++) {
				VerseNo += "~" + VerseNumber[VN];
			}
			String imPath = "https://share-host.example/appsharing.php?version=RSV&search=" + BookId + "^" + Chapter + "^" + Listval + "&content=This content is shared from RSV Bible app&downversion=RSV&link=com.soltanex.englishrsvbible&hl=en";
			ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
					.setContentUrl(Uri.parse(imPath)).build();
			ShareDialog.show(this, shareLinkContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void getCrntChapter() {
		try {
			// Shut down the previous engine first so only one TextToSpeech instance speaks and
			// holds resources at a time.
			if (tts != null) {
				tts.shutdown();
			}
			tts = new TextToSpeech(getApplicationContext(),
					this);
			int selchap = viewPager.getCurrentItem() + 1;
			String sText;
			Cursor cursor_stts = db.getBible(lIntBookId, selchap, -1);
			ArrayList<String> ttsdata = new ArrayList<String>();
			if (cursor_stts.moveToFirst()) {
				do {
					sText = cursor_stts.getString(cursor_stts
							.getColumnIndex("rsv"));
					sText = sText.replace("<br>", "");
					ttsdata.add(sText);
				} while (cursor_stts.moveToNext());
			}
			chapterVerses = new String[ttsdata.size()];
			chapterVerses = ttsdata.toArray(chapterVerses);
			// An unset speechText plus a verse turns into the text "null" followed by the verse;
			// the delayed task strips that word before speaking.
			for (int i = 0; i < chapterVerses.length; i++) {
				speechText += chapterVerses[i];
			}
			// The book name below is queued right away. The verses are queued a second later, so
			// they follow it in the same QUEUE_ADD queue.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					try {
						if (speechText != null) {
							speechText = speechText.replace("null", "");
							tts.speak(speechText,
									TextToSpeech.QUEUE_ADD, null);
						}
					} catch (Exception e) {
						Log.d("execeptio", e.toString());
					}
				}

			}, 1000);
			tts.speak(bookArray[lIntBookId - 1],
					TextToSpeech.QUEUE_ADD, null);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private String getselectverse(String title) {
		try {
			title = title.replace('~', ' ');
			// The shared text is the verse with '~' turned into spaces, followed by the app's
			// share string.
			title += MiddlewareInterface.ShareString(BibleDetailActivity.this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return title;
	}

	private void mCloseProgressBar() {
		try {
			// Only GONE and VISIBLE are switched. An INVISIBLE bar is left as it is by both
			// methods.
			if (progressBar.getVisibility() == View.VISIBLE) {
				progressBar.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void mOpenProgressBar() {
		try {
			if (progressBar.getVisibility() == View.GONE) {
				progressBar.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setPreference() {
		try {
			// bibleflag is written back with its stored value, or 0 if it is absent, so saving
			// position never changes it.
			int bibleflag = PreferenceManager.getDefaultSharedPreferences(this)
					.getInt("bibleflag", 0);
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = pref.edit();
			editor.putInt("bibleflag", bibleflag);
			// The book is saved zero-based and the chapter as held in lIntchapter. commit writes
			// synchronously before returning.
			editor.putInt("biblepos", lIntBookId - 1);
			editor.putInt("biblespos", lIntchapter);
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setupDrawerToggle() {
		try {
			drawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout,
					toolbar, com.firebase.ui.auth.R.string.app_name, com.firebase.ui.auth.R.string.app_name);
			drawerToggle.syncState();
			drawerToggle
					.setToolbarNavigationClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// The listener toggles only the left drawer: it closes it if open and
							// opens it otherwise.
							if (mDrawerLayout.isDrawerOpen(Gravity.LEFT)) {
								mDrawerLayout.closeDrawer(Gravity.LEFT);
							} else {
								mDrawerLayout.openDrawer(Gravity.LEFT);
							}
						}
					});
			// With the stock indicator off, the custom icon and the click listener above control
			// the drawer.
			drawerToggle.setDrawerIndicatorEnabled(false);
			drawerToggle
					.setHomeAsUpIndicator(R.drawable.menu_list_selector);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void showBible(int BookId) {
		isBookmarked = false;
		try {
			if (buttonsOpen) {
				buttonsOpen = false;
				CloseButtons();
				if (viewPager != null)
					viewPager.setEnabled(true);
			}
			// Ids of 0 or below are ignored and leave the current book shown.
			if (BookId > 0) {
				lIntBookId = BookId;
				bookButton.setText(bookNames[lIntBookId - 1] + " " + "1");
				// Switching book always resets to chapter 1 with no verse selected.
				currentChapter = 1;
				Cursor cursor_chapter = db.getChapter(BookId);
				Cursor cursor = db.getBible(BookId, 1, -1);
				currentBookId = BookId;
				selectedChapter = 1;
				selectedVerse = -1;
				gcursor = cursor;
				gcursor_chapter = cursor_chapter;
				setPreference();
				addItemsOnSpinner_chapter(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void ttsplaylist(int crntChap) {
		try {

			// bar title
			audioTitleButton = findViewById(R.id.audio_playing_title);
			audioTitleButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);
			// lIntBookId is 1-based while bookNames is 0-based, so index 0 is book 1.
			audioTitleButton.setText(bookNames[lIntBookId - 1] + " " + crntChap);
			ttsPlayToggle = findViewById(R.id.ttsplay_Txt_ok_play);
			if (ttsPlayToggle != null) {
				ttsPlayToggle.setChecked(true);
			}

			// text data 
			ArrayList<String> audio_text = new ArrayList<String>();
			audioTextList = new ArrayList<String>();
			audioVersionList = new ArrayList<String>();
			Cursor bibleTextcur;

			bibleTextcur = db.getBible(lIntBookId, crntChap, -1);
			if (bibleTextcur != null && bibleTextcur.moveToFirst()) {
				if (bibleTextcur.moveToFirst()) {
					do {
						String bible_text = bibleTextcur.getString(bibleTextcur
								.getColumnIndex("rsv"));
						bible_text.replace("<br>", "");
						audio_text.add(bible_text);

						String bible_version = bibleTextcur.getString(bibleTextcur
								.getColumnIndex("Version"));
						bible_version.replace("<br>", "");
						audioVersionList.add(bible_version);

					} while (bibleTextcur.moveToNext());
				}
			}


			RecyclerView recyclerView = findViewById(R.id.viewpager_audioplay);

			// The adapter and swipe helper are attached on the UI thread. A failure there is
			// rethrown rather than logged.
			this.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					try {
						LinearLayoutManager manager = new LinearLayoutManager(BibleDetailActivity.this, LinearLayoutManager.VERTICAL, false);
						recyclerView.setLayoutManager(manager);	
						
						RecyclerviewAudioplay audioplayadapter = new RecyclerviewAudioplay(BibleDetailActivity.this, audio_text, audioVersionList, crntChap, recyclerView, ttsPlayToggle);
						recyclerView.setAdapter(audioplayadapter);
						SwipeCallback swipeCallback = new SwipeCallback(audioplayadapter);
						new ItemTouchHelper(swipeCallback).attachToRecyclerView(recyclerView);
						audioplayadapter.notifyDataSetChanged();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});

			RefreshAds();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void CallChapterDlg() {
		try {

			int BNoOfChapter = chapterCount2;
			String title = bookNames[lIntBookId - 1];
			Bundle bundle = new Bundle();
			bundle.putInt("BNoOfChapter", BNoOfChapter);
			bundle.putString("title", title);
			// chapnum is the zero-based pager page, not the chapter number.
			bundle.putInt("chapnum", viewPager.getCurrentItem());
			Intent intent = new Intent(BibleDetailActivity.this,
					ChapterActivity.class).putExtras(bundle);
			// The result comes back to onActivityResult with request code 1.
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	ArrayList<String> audioTextList;
	ArrayList<String> audioVersionList;
	
	Boolean buttonsOpen;

}
