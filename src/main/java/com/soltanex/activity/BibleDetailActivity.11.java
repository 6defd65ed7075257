package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {

	public int lIntflag;
	private DrawerLayout mDrawerLayout;
	ViewPager viewPager;

	ToggleButton audioToggle2;

	ImageView arrowImage;
	/* DataSources */
	private DataBaseHelper db;

	ListView drawerList2;
	int highlightPosition;
	Boolean scrollPending;

	public static RecyclerViewAdapter v_adapter;
	Button bookButton;
	CustomSpinner bookSpinner;
	CustomSpinner chapterSpinner;
	ArrayList<String> bookmarkTexts;
	RelativeLayout toolbarLayout;
	RelativeLayout bottomLayout;
	Boolean buttonsOpen;

	BibleDetailViewpagerAdapter viewPagerAdapter;

	private RelativeLayout chapterbk_layout;
	private TextView chapterbk_txt;

	private FloatingActionButton bookmarkchpaterbtn;

	private RelativeLayout audio_layout;
	private FloatingActionButton gotoAudiobtn;
	private TextView gotoaudio_txt;

	private RelativeLayout notes_layout;
	private FloatingActionButton mActionButtonNotes;
	private TextView mActionButtonNotesn;
	private RelativeLayout share_layout;
	private FloatingActionButton mActionButtonShare;
	private TextView mActionButtonSharen;
	private RelativeLayout copy_layout;
	private FloatingActionButton mActionButtonCopy;
	private TextView mActionButtonCopyn;
	private RelativeLayout more_layout;
	private FloatingActionButton mActionButtonMore;
	private TextView mActionButtonMoren;
	private RelativeLayout bmark_layout;
	private FloatingActionButton mActionButtonBmark;
	private TextView mActionButtonBmarkn;

	private FloatingActionButton mMenu_option;
	Button actionButton;
	View contentView;
	LinearLayout adContainer;
	Boolean isBookmarked;
	private int lIntBookId;
	public int chapterIndex;
	public int verseCount;
	public int chapterEnd;

	public class BibleDetailViewpagerAdapter extends PagerAdapter {
		ArrayList<String> verseTexts = new ArrayList<String>();
		ArrayList<String> versionTexts = new ArrayList<String>();
		private ArrayList<String> bookMarkList;
		private Context mContext;
		private LayoutInflater mLayoutInflater;
		private int totalCount;
		int scrollToVerse;
		int fontMode;
		SparseBooleanArray checkedItems = null;
		ArrayList<ArrayList<String>> highlights = null;
		ArrayList<String> verseNotes = null;

		Animation openAnimation;
		Animation closeAnimation;

		public BibleDetailViewpagerAdapter(Context context, int totalCount,
				ArrayList<ArrayList<String>> verseTexts,
				ArrayList<ArrayList<String>> versionTexts,
				ArrayList<String> bookMarkList, int fontMode, int position,
				int scrollTo, ArrayList<ArrayList<String>> highLightShade,
				ArrayList<String> verseNotes) {
			try {
				this.mContext = context;
				this.totalCount = totalCount;
				this.bookMarkList = bookMarkList;
				this.fontMode = fontMode;
				// This writes the activity's highlightPosition, not an adapter field, so creating
				// an adapter changes the highlight target for every page built later; the reload
				// paths pass -1 here.
				highlightPosition = position;
				this.scrollToVerse = scrollTo;
				this.highlights = highLightShade;
				this.verseNotes = verseNotes;
				this.mLayoutInflater = (LayoutInflater) context
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				openAnimation = AnimationUtils.loadAnimation(mContext,
						R.anim.fab_open);
				closeAnimation = AnimationUtils.loadAnimation(mContext,
						R.anim.fab_close);
				// The verseTexts and versionTexts arguments are not kept; each page fills these
				// lists from the database in instantiateItem.
				this.verseTexts = new ArrayList<>();
				this.versionTexts = new ArrayList<>();

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		class ViewHolder {
			RecyclerView recyclerView;
		}

		/**
		 * Converts dp to pixels, rounded to the nearest pixel. For example, 10 dp at density 2.75
		 * gives 27.5 + 0.5 = 28 px.
		 */
		public int Dp(int dp) {
			float density = getResources().getDisplayMetrics().density;
			return (int) (dp * density + 0.5f);
		}

		@Override
		public int getCount() {
			try {
				return this.totalCount;
			} catch (Exception e) {
				return 0;
			}
		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes the ViewPager drop and rebuild every page on
			// notifyDataSetChanged, so each page re-reads its chapter from the database instead of
			// keeping a stale view.
			return POSITION_NONE;
		}

		@Override
		public void notifyDataSetChanged() {
			super.notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {

				View itemView = this.mLayoutInflater.inflate(
						R.layout.bibledetail_viewpager_adapter, container,
						false);
				ViewHolder viewHolder = new ViewHolder();
				viewHolder.recyclerView = (RecyclerView) itemView
						.findViewById(R.id.listView);
				itemView.setTag(viewHolder);
				checkedItems = null;
				// Pages are numbered from 0 and chapters from 1, so page 0 shows chapter 1 and
				// page 4 shows chapter 5.
				int indexPosition = position + 1;
				Cursor cursor = db.getBible(lIntBookId, indexPosition, -1);
				this.verseTexts = new ArrayList<String>();
				this.versionTexts = new ArrayList<String>();
				if (cursor.moveToFirst()) {
					do {
						String verseText = cursor.getString(cursor
								.getColumnIndex("rsv")).replace("<br>", "");
						this.verseTexts.add(verseText);
						String versionText = cursor.getString(cursor
								.getColumnIndex("Version")).replace("<br>", "");
						this.versionTexts.add(versionText);
					} while (cursor.moveToNext());
				}

				mMenu_option.setVisibility(View.VISIBLE);
				mMenu_option.startAnimation(openAnimation);
				mMenu_option.setClickable(true);

				CloseButtons();

				if (viewPager != null)
					viewPager.setEnabled(false);
				// A Font_color of 1 gives a black background and 0 a white one; any other value
				// keeps the layout's background.
				if (MiddlewareInterface.Font_color == 1)
					viewHolder.recyclerView.setBackgroundColor(Color
							.parseColor("#000000"));
				else if (MiddlewareInterface.Font_color == 0)
					viewHolder.recyclerView.setBackgroundColor(Color
							.parseColor("#FFFFFF"));

				viewHolder.recyclerView
						.setLayoutManager(new LinearLayoutManagerWithSmoothScroller(
								BibleDetailActivity.this
										.getApplicationContext()));

				// v_adapter is static and replaced each time a page is built. The pager also
				// builds neighbouring pages, so afterwards it points at the page built last, which
				// may not be the page on screen.
				v_adapter = new RecyclerViewAdapter(
						mContext, this.verseTexts, this.bookMarkList,
						this.versionTexts, indexPosition, this.fontMode,
						BibleDetailActivity.this.highlightPosition,
						viewHolder.recyclerView, this.scrollToVerse,
						v_adapter, this.highlights, this.verseNotes);
				viewHolder.recyclerView.setAdapter(v_adapter);
				SharedPreferences sharedPref;
				sharedPref = PreferenceManager
						.getDefaultSharedPreferences(BibleDetailActivity.this);
				// Only the page stored as pagerLastPosition applies the requested scroll. Clearing
				// scrollToVerse afterwards stops later rebuilds of that page from scrolling again.
				if (sharedPref.getInt("pagerLastPosition", 0) == position) {
					try {
						if (this.scrollToVerse == 1) {
							v_adapter
									.highlightposition(highlightPosition);

							viewHolder.recyclerView
							.smoothScrollToPosition(highlightPosition);
							this.scrollToVerse = 0;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				// A pending scroll clears the old selection, highlights highlightPosition and
				// scrolls there once, then clears the flag so later pages skip it.
				if (!scrollPending)
					;
				else
					try {
						v_adapter.removeSelectionbg();
						v_adapter.highlightposition(highlightPosition);
						v_adapter.notifyDataSetChanged();
						viewHolder.recyclerView
								.smoothScrollToPosition(highlightPosition);
						scrollPending = false;
					} catch (Exception e) {
						e.printStackTrace();
					}

				container.addView(itemView);
				return itemView;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return container;

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The key is the view added in instantiateItem, so it is removed from the container
			// the same way.
			container.removeView((View) object);
		}

		/**
		 * Plays the close animation on every expanded action and its label, hides their layouts
		 * and makes them unclickable, so hidden buttons cannot take clicks.
		 */
		private void closeexpanded() {
			try {

				mActionButtonNotes.startAnimation(closeAnimation);
				mActionButtonNotesn.startAnimation(closeAnimation);
				mActionButtonCopy.startAnimation(closeAnimation);
				mActionButtonCopyn.startAnimation(closeAnimation);
				mActionButtonShare.startAnimation(closeAnimation);
				mActionButtonSharen.startAnimation(closeAnimation);

				mActionButtonBmark.startAnimation(closeAnimation);
				mActionButtonBmarkn.startAnimation(closeAnimation);
				mActionButtonMore.startAnimation(closeAnimation);
				mActionButtonMoren.startAnimation(closeAnimation);
				gotoAudiobtn.startAnimation(closeAnimation);
				gotoaudio_txt.startAnimation(closeAnimation);
				chapterbk_txt.startAnimation(closeAnimation);
				bookmarkchpaterbtn.startAnimation(closeAnimation);
				audioToggle2.startAnimation(closeAnimation);
				audio_layout.setVisibility(View.GONE);
				chapterbk_layout.setVisibility(View.GONE);
				notes_layout.setVisibility(View.GONE);
				bmark_layout.setVisibility(View.GONE);
				share_layout.setVisibility(View.GONE);
				copy_layout.setVisibility(View.GONE);
				more_layout.setVisibility(View.GONE);
				mActionButtonNotes.setClickable(false);
				mActionButtonNotesn.setClickable(false);
				mActionButtonCopy.setClickable(false);
				mActionButtonCopyn.setClickable(false);
				mActionButtonShare.setClickable(false);
				mActionButtonSharen.setClickable(false);

				mActionButtonBmark.setClickable(false);
				mActionButtonBmarkn.setClickable(false);
				mActionButtonMoren.setClickable(false);
				mActionButtonMore.setClickable(false);
				gotoAudiobtn.setClickable(false);
				gotoaudio_txt.setClickable(false);
				chapterbk_txt.setClickable(false);
				bookmarkchpaterbtn.setClickable(false);
				audioToggle2.setClickable(false);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the inflated view as the page key, so the key is compared
			// directly with the view.
			return view == object;
		}

		/**
		 * Appends the verses of every bookmarked verse and bookmarked chapter to bookmarkTexts;
		 * the list is not cleared here. Only "Added to Bookmark" and "Error" rebuild the pager.
		 * Any other string only reloads bookmarks and re-enables the controls.
		 */
		private void reloadBookmarkChapter(String res) {
			try {

				Cursor cursorTable = null;
				Cursor cursor = null;
				List<Cursor> bookMarkSAllChapters = db.getBookMarks();
				try {
					for (int p = 0; p < bookMarkSAllChapters.size(); p++) {
						cursor = bookMarkSAllChapters.get(p);
						if (cursor.moveToFirst()) {
							do {
								// Verse bookmarks have "<br>" stripped, while the chapter
								// bookmarks below are added as stored.
								String verse = cursor.getString(cursor
										.getColumnIndex("rsv")).replace("<br>",
										"");
								bookmarkTexts.add(verse);
							} while (cursor.moveToNext());
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					/* loading chapter bookmarks */

					ArrayList<ArrayList<String>> getAll = db
							.getBookMarkChapter();
					for (int k = 0; k < getAll.size(); k++) {

						// Each row holds the book id at index 0 and the chapter id at index 1. A
						// value that is not a number throws, and the catch below skips the
						// remaining chapter bookmarks.
						int iBookId = Integer
								.parseInt(getAll.get(k).get(0));
						int iChapterId = Integer.parseInt(getAll.get(k).get(1));

						cursorTable = db.getBible(iBookId, iChapterId, -1);
						if (cursorTable.moveToFirst()) {

							do {
								String verse = cursorTable
										.getString(cursorTable
												.getColumnIndex("rsv"));
								bookmarkTexts.add(verse);

							} while (cursorTable.moveToNext());
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					if (res.equalsIgnoreCase("Added to Bookmark")
							&& viewPager != null) {
						int currentPage;

						Cursor cursor1 = db.getChapter(lIntBookId);

						// The page count is the number of rows getChapter returns for the current
						// book.
						int count = cursor1.getCount();

						ArrayList<ArrayList<String>> verseTexts = new ArrayList<ArrayList<String>>();
						ArrayList<ArrayList<String>> versionTexts = new ArrayList<ArrayList<String>>();
						// setAdapter starts the pager again from the first page, so the current
						// page is read first and restored afterwards.
						currentPage = viewPager.getCurrentItem();
						try {
							SharedPreferences sharedPref;
							sharedPref = PreferenceManager
									.getDefaultSharedPreferences(BibleDetailActivity.this);
							SharedPreferences.Editor editor = sharedPref.edit();
							editor.putInt("biblespos", -1);
							// commit writes the value synchronously before the pager is rebuilt.
							editor.commit();
						} catch (Exception e) {
							e.printStackTrace();
						}
						ArrayList<ArrayList<String>> highLight = null;
						try {
							highLight = db.getHighLight();
						} catch (Exception e) {
							e.printStackTrace();
						}

						ArrayList<String> verseNotes = null;
						try {
							verseNotes = new ArrayList<String>();
							ArrayList<String> notes = db.getVerseNotes();
							for (int k = 0; k < notes.size(); k++) {
								if (notes.get(k) != null) {
									// Notes are stored as "book~chapter~verse". A note with fewer
									// than three parts, or a part that is not a number, ends note
									// loading and keeps the verses collected so far.
									String arrNotes[] = notes.get(k)
											.split("~");
									cursorTable = db.getBible(
											Integer.parseInt(arrNotes[0]),
											Integer.parseInt(arrNotes[1]),
											Integer.parseInt(arrNotes[2]));
									if (cursorTable.moveToFirst())
										do {
											String verse = cursorTable
													.getString(cursorTable
															.getColumnIndex("rsv"));
											verseNotes.add(verse);
										} while (cursorTable.moveToNext());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						viewPagerAdapter = new BibleDetailViewpagerAdapter(
								BibleDetailActivity.this, count, verseTexts,
								versionTexts, bookmarkTexts, -1, -1, 0,
								highLight, verseNotes);
						viewPager.setAdapter(viewPagerAdapter);
						viewPager.setCurrentItem(currentPage);
					} else if (res.equalsIgnoreCase("Error")) {
						try {
							if (viewPager != null) {
								int currentPage;

								Cursor cursor1 = db.getChapter(lIntBookId);

								int count = cursor1.getCount();

								ArrayList<ArrayList<String>> verseTexts = new ArrayList<ArrayList<String>>();
								ArrayList<ArrayList<String>> versionTexts = new ArrayList<ArrayList<String>>();
								currentPage = viewPager.getCurrentItem();
								try {
									SharedPreferences sharedPref;
									sharedPref = PreferenceManager
											.getDefaultSharedPreferences(BibleDetailActivity.this);
									SharedPreferences.Editor editor = sharedPref
											.edit();
									editor.putInt("biblespos", -1);
									editor.commit();
								} catch (Exception e) {
									e.printStackTrace();
								}
								ArrayList<ArrayList<String>> highLight = null;
								try {
									highLight = db.getHighLight();
								} catch (Exception e) {
									e.printStackTrace();
								}

								ArrayList<String> verseNotes = null;
								try {
									verseNotes = new ArrayList<String>();
									ArrayList<String> notes = db.getVerseNotes();
									for (int k = 0; k < notes.size(); k++) {
										if (notes.get(k) != null) {
											String arrNotes[] = notes.get(k)
													.split("~");
											cursorTable = db.getBible(
													Integer.parseInt(arrNotes[0]),
													Integer.parseInt(arrNotes[1]),
													Integer.parseInt(arrNotes[2]));
											if (cursorTable != null
													&& cursorTable.moveToFirst())
												do {
													String verse = cursorTable
															.getString(cursorTable
																	.getColumnIndex("rsv"));
													verseNotes.add(verse);
												} while (cursorTable
														.moveToNext());
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								viewPagerAdapter = new BibleDetailViewpagerAdapter(
										BibleDetailActivity.this, count,
										verseTexts, versionTexts,
										bookmarkTexts, -1, -1, 0, highLight,
										verseNotes);
								viewPager.setAdapter(viewPagerAdapter);
								viewPager.setCurrentItem(currentPage);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						if (viewPager != null) {
							int currentPage;
							currentPage = viewPager.getCurrentItem();
							viewPager.setAdapter(viewPagerAdapter);
							viewPager.setCurrentItem(currentPage);
						}
						// The string "null" matches neither branch, so this nested call does not
						// recurse further. It does append the bookmark verses to bookmarkTexts a
						// second time.
						reloadBookmarkChapter("null");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					chapterSpinner.setEnabled(true);
					bookSpinner.setEnabled(true);
					drawerList2.setEnabled(true);
					bookButton.setEnabled(true);
					bottomLayout.setEnabled(true);
					toolbarLayout.setEnabled(true);
					arrowImage.setEnabled(true);
					// Re-enables the controls, including the pager, and marks the action buttons
					// closed.
					buttonsOpen = false;
					CloseButtons();
					if (viewPager != null)
						viewPager.setEnabled(true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The activity field must be set before the banner reports anything. Only a successful load or
	 * a shown banner screen makes the ad container visible; every other callback hides it.
	 */
	class AdBannerListener implements IMBannerListener {
		BibleDetailActivity activity;

		@Override
		public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
			activity.adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
			activity.adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onBannerRequestSucceeded(IMBanner arg0) {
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

	/* The click listener for ListView in the navigation drawer */
	private class DrawerItemClickListener implements
			ListView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			try {
				if (mDrawerLayout.isDrawerOpen(Gravity.LEFT))
					mDrawerLayout.closeDrawer(Gravity.LEFT);
				// lIntflag is reset before showBible runs. The drawer list starts at 0 while
				// showBible is passed a value starting at 1.
				lIntflag = -1;
				showBible(position + 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
