package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;
import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * This turns off lint's API-level check for the whole class.
 */
@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener{

	/**
	 * Static, so the selection is shared by every adapter instance and outlives a single activity
	 * instance.
	 */
	public static SparseBooleanArray mSelectedItemsIds;
	public static RecyclerViewAdapter v_adapter;
	Button bookButton;
	CustomSpinner chapterSpinner;
	CustomSpinner bookSpinner;
	ArrayList<String> bookmarkTexts;
	ImageView arrowImage;
	RelativeLayout toolbarLayout;
	RelativeLayout bottomLayout;
	Animation fabOpenAnim;
	View bottomPanel;
	Animation closeAnim;
	Button btnNotificationCancel;
	BibleDetailViewpagerAdapter viewPagerAdapter;
	private Animation animHide;
	private FloatingActionButton bookmarkchpaterbtn;
	private RelativeLayout chapter_layout_option;
	private DataBaseHelper db;
	private FloatingActionButton gotoAudiobtn;
	String pinkHighlightColor;
	String orangeHighlightColor;
	String blueHighlightColor;
	private int lIntBookId;
	int displayMode;
	String rosePinkHighlightColor;
	private FloatingActionButton mActionButtonBmark;
	private FloatingActionButton mActionButtonCopy;
	private FloatingActionButton mActionButtonMore;
	private FloatingActionButton mActionButtonNotes;
	private FloatingActionButton mActionButtonShare;
	private FloatingActionButton mMenu_option;
	private RelativeLayout more_layout;
	String yellowHighlightColor;
	String lavenderHighlightColor;
	String highlightTag;
	String skyHighlightColor;
	String tanHighlightColor;
	String bookmarkStatus;
	String amberHighlightColor;
	View contentView;
	String dustyRoseHighlightColor;
	int verseCount;
	String purpleHighlightColor;
	String oliveHighlightColor;
	ViewPager viewPager;
	int selectedVerse3;
	boolean buttonsEnabled;
	public int chapterStart;
	public int chapterEnd;
	public int chapterIndex;
	public int chapterCount;
	public int currentPos;
	Boolean buttonsOpennn;
	MiddlewareInterface middleware;

	/**
	 * A text style that draws a coloured underline. It implements UpdateAppearance so that
	 * changing it only repaints the text and does not trigger a new layout.
	 */
	final class ColoredUnderlineSpan extends CharacterStyle implements UpdateAppearance {
		private final int mColor;

		public ColoredUnderlineSpan(int color) {
			mColor = color;
		}

		/**
		 * The two-argument setUnderlineText is looked up by reflection rather than called
		 * directly. If the lookup or the call fails, the catch falls back to a plain underline in
		 * the paint's own colour. The 10f is the underline thickness passed with the colour.
		 */
		@Override
		public void updateDrawState(TextPaint tp) {
			try {
				Method method = TextPaint.class.getMethod("setUnderlineText", int.class, float.class);
				method.invoke(tp, mColor, 10f);
			} catch (Exception e) {
				tp.setUnderlineText(true);
			}
		}
	}

	/**
	 * Binds verse rows. Every bind also reattaches the listeners of the shared menu, action,
	 * bookmark, audio and highlight buttons.
	 */
	public class RecyclerViewAdapter
			extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

		String[] bookNames;
		Boolean isActionMenuOpen;
		Context context;
		ArrayList<String> items;
		ArrayList<String> selectedVerseTexts;
		ArrayList<String> verseLabelList;
		public RecyclerView listView;
		ArrayList<ArrayList<String>> highlights;
		SparseBooleanArray selectedItems;

		public class ViewHolder extends RecyclerView.ViewHolder {

			TextView verseText;
			ImageView bookmarkIcon;
			RelativeLayout itemLayout;
			LinearLayout rowLayout;

			public ViewHolder(View itemView) {
				super(itemView);

			}

		}

		@Override
		public void onBindViewHolder(final RecyclerViewAdapter.ViewHolder holder, int position) {

			// This flag belongs to the whole adapter, not to the row, and every bind resets it to
			// false. The menu button below therefore takes its opening branch after any rebind.
			isActionMenuOpen = Boolean.FALSE;
			holder.itemLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int selectedItemPosition2 = listView.getChildLayoutPosition(v);
					try {
						setSelection(selectedItemPosition2);
						v_adapter.notifyDataSetChanged();
						getSelectedItemCount();

						// nothing more to do while the bottom panel is shown
						if (bottomPanel.getVisibility() != View.GONE) {
							return;
						}
						Log.d("SelectedItem", selectedVerse3 + "");
					} catch (Exception e) {
						e.printStackTrace();
						return;
					}

					try {
						if (bottomPanel.getVisibility() == View.VISIBLE) {
							bottomPanel.setVisibility(View.GONE);
							bottomPanel.startAnimation(animHide);
							bottomPanel.startAnimation(animHide);
							buttonsEnabled = true;
							bookButton.setEnabled(true);
							bottomLayout.setEnabled(true);
							toolbarLayout.setEnabled(true);
							arrowImage.setEnabled(true);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					try {
						if (mSelectedItemsIds.get(selectedItemPosition2, false)) {

							// The last animation set on the notes button is read as the menu
							// state: closeAnim counts as closed and fabOpenAnim as open. If no
							// animation was ever set, getAnimation returns null and neither branch
							// runs.
							if (mActionButtonNotes.getAnimation() == closeAnim) {

								OpenButtons();
								chapter_layout_option.setVisibility(View.VISIBLE);
								mMenu_option.setClickable(true);
								mMenu_option.startAnimation(fabOpenAnim);
								mMenu_option.setVisibility(View.VISIBLE);
								// The open rotation turns the button from 0 to 315 degrees in 200
								// ms, and the close rotation runs from 180 back to 0. setFillAfter
								// keeps the final angle after the animation ends.
								Animation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
								rotate.setDuration(200);
								rotate.setFillAfter(true);
								rotate.setInterpolator(new LinearInterpolator());
								mMenu_option.startAnimation(rotate);
								if (!isActionMenuOpen) {
									isActionMenuOpen = Boolean.TRUE;
								}
								if (viewPager != null) {
									viewPager.setEnabled(false);
								}
								// Positions are 0-based. Row 0 passes 1 to Select_verse and 1 as
								// the chapter number, but passes 0 to BooknameS.
								String SelectedVerseName = Select_verse(selectedItemPosition2 + 1);
								String SelectedBookName = BooknameS(selectedItemPosition2);
								int SelectedChapterNo = selectedItemPosition2 + 1;
								openImgShare(SelectedVerseName, SelectedBookName, SelectedChapterNo);
							}
							return;
						}

						if (mActionButtonNotes.getAnimation() == fabOpenAnim) {

							CloseButtons();
							Animation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							mMenu_option.startAnimation(rotate);
							if (isActionMenuOpen) {
								isActionMenuOpen = Boolean.FALSE;
							}
							if (viewPager != null) {
								viewPager.setEnabled(true);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});

			// The highlight, bookmark and audio buttons are wired only if every listener above was
			// attached without an exception.
			boolean listenersSet = false;
			try {
				listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
						super.onScrollStateChanged(recyclerView, newState);
					}

					@Override
					public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
						super.onScrolled(recyclerView, dx, dy);
						// scrolling down hides the menu button
						if (dy > 10 && mMenu_option.getVisibility() == View.VISIBLE) {
							try {
								if (mMenu_option != null) {
									chapter_layout_option.setVisibility(View.GONE);
									mMenu_option.setClickable(false);
									mMenu_option.startAnimation(fabOpenAnim);
									mMenu_option.setVisibility(View.GONE);
									CloseButtons();
									if (viewPager != null) {
										viewPager.setEnabled(true);
									}
								}
							} catch (Exception e) {
								// Failures in the scroll handling are rethrown rather than logged,
								// so they end the app instead of being swallowed.
								throw new RuntimeException(e);
							}
						}
						// scrolling up shows it again
						if (dy < -5 && mMenu_option.getVisibility() != View.VISIBLE) {
							try {
								if (mMenu_option != null) {
									chapter_layout_option.setVisibility(View.VISIBLE);
									mMenu_option.setClickable(true);
									mMenu_option.startAnimation(fabOpenAnim);
									mMenu_option.setVisibility(View.VISIBLE);
									CloseButtons();
									if (viewPager != null) {
										viewPager.setEnabled(false);
									}
								}
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
						}
						// at the top of the list the menu button is always shown
						if (!recyclerView.canScrollVertically(-1)) {
							try {
								if (mMenu_option != null) {
									if (mMenu_option.getVisibility() == View.GONE) {
										chapter_layout_option.setVisibility(View.VISIBLE);
										mMenu_option.setClickable(true);
										mMenu_option.startAnimation(fabOpenAnim);
										mMenu_option.setVisibility(View.VISIBLE);
										CloseButtons();
									} else {
										chapter_layout_option.setVisibility(View.VISIBLE);
										mMenu_option.setClickable(true);
										mMenu_option.setVisibility(View.VISIBLE);
									}
									if (viewPager != null) {
										viewPager.setEnabled(false);
									}
								}
							} catch (Exception e) {
								throw new RuntimeException(e);
							}
						}
					}
				});
				mMenu_option.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isActionMenuOpen) {
							OpenButtons();
							chapter_layout_option.setVisibility(View.VISIBLE);
							mMenu_option.setClickable(true);
							mMenu_option.startAnimation(fabOpenAnim);
							mMenu_option.setVisibility(View.VISIBLE);
							Animation rotate = new RotateAnimation(0, 315, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							mMenu_option.startAnimation(rotate);
							isActionMenuOpen = Boolean.TRUE;
							if (viewPager != null) {
								viewPager.setEnabled(false);
							}
						} else {
							CloseButtons();
							Animation rotate = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							mMenu_option.startAnimation(rotate);
							isActionMenuOpen = Boolean.FALSE;
							if (viewPager != null) {
								viewPager.setEnabled(true);
							}
						}
					}
				});
				mActionButtonNotes.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							// Every action button needs at least one selected verse. With an empty
							// selection it only shows a toast.
							if (mSelectedItemsIds.size() != 0) {
								mOpenProgressBar();
								shareSelectedVerses(5, mSelectedItemsIds);
								closeFAB();
								// The selection is cleared only after shareSelectedVerses has used
								// it. It is a static array, so clearing it here empties it for
								// every adapter.
								mSelectedItemsIds.clear();
								if (viewPager != null) {
									// setAdapter sends the pager back to its first page, so the
									// current index is read first and restored afterwards. The
									// same pattern appears in every action below.
									int currentItem = viewPager.getCurrentItem();
									viewPager.setAdapter(viewPagerAdapter);
									viewPager.setCurrentItem(currentItem);
								}
								mCloseProgressBar();
							} else {
								Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				mActionButtonMore.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mSelectedItemsIds.size() != 0) {
							CloseButtons();
							contentView.setVisibility(View.VISIBLE);
						} else {
							Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					}
				});
				mActionButtonCopy.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (mSelectedItemsIds.size() != 0) {
								mOpenProgressBar();
								shareSelectedVerses(1, mSelectedItemsIds);
								closeFAB();
								mSelectedItemsIds.clear();
								if (viewPager != null) {
									int currentItem = viewPager.getCurrentItem();
									viewPager.setAdapter(viewPagerAdapter);
									viewPager.setCurrentItem(currentItem);
								}
								mCloseProgressBar();
							} else {
								Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				mActionButtonShare.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (mSelectedItemsIds.size() != 0) {
								mOpenProgressBar();
								shareSelectedVerses(3, mSelectedItemsIds);
								closeFAB();
								mSelectedItemsIds.clear();
								if (viewPager != null) {
									int currentItem = viewPager.getCurrentItem();
									viewPager.setAdapter(viewPagerAdapter);
									viewPager.setCurrentItem(currentItem);
								}
								mCloseProgressBar();
							} else {
								Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				mActionButtonBmark.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							if (mSelectedItemsIds.size() != 0) {
								mOpenProgressBar();
								shareSelectedVerses(4, mSelectedItemsIds);
								closeFAB();
								mSelectedItemsIds.clear();
								if (viewPager != null) {
									int currentItem = viewPager.getCurrentItem();
									viewPager.setAdapter(viewPagerAdapter);
									viewPager.setCurrentItem(currentItem);
								}
								mCloseProgressBar();
							} else {
								Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
				listenersSet = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (listenersSet) {
				try {
					ImageView pinkImageHighlight = (ImageView) findViewById(R.id.redClr);
					ImageView highlightColor2 = (ImageView) findViewById(R.id.clr2);
					ImageView highlightColor3 = (ImageView) findViewById(R.id.clr3);
					ImageView highlightColor4 = (ImageView) findViewById(R.id.clr4);
					ImageView highlightColor5 = (ImageView) findViewById(R.id.clr5);
					ImageView highlightColor6 = (ImageView) findViewById(R.id.clr6);
					ImageView highlightColor7 = (ImageView) findViewById(R.id.clr7);
					ImageView highlightColor8 = (ImageView) findViewById(R.id.clr8);
					ImageView highlightColor9 = (ImageView) findViewById(R.id.clr9);
					ImageView highlightColor10 = (ImageView) findViewById(R.id.clr10);
					ImageView highlightColor11 = (ImageView) findViewById(R.id.clr11);
					ImageView highlightColor12 = (ImageView) findViewById(R.id.clr12);
					try {
						if (viewPager != null) {
							// Pages are 0-based and chapters 1-based: page 0 is chapter 1.
							int chapterNo = viewPager.getCurrentItem() + 1;
							bookmarkStatus = db.getBookmarkChapterStatus(lIntBookId, chapterNo);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// The click behaviour is chosen once per bind from bookmarkStatus. A null
					// status adds the bookmark, anything else removes it. If the lookup above
					// fails, the status from an earlier bind is used.
					if (bookmarkStatus == null) {
						bookmarkchpaterbtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									if (mSelectedItemsIds.size() != 0) {
										mOpenProgressBar();
										contentView.setVisibility(View.GONE);
										bookmarkChapter();
										closeFAB();
										mSelectedItemsIds.clear();
										if (viewPager != null) {
											int currentItem = viewPager.getCurrentItem();
											viewPager.setAdapter(viewPagerAdapter);
											viewPager.setCurrentItem(currentItem);
										}
										mCloseProgressBar();
									} else {
										Toast.makeText(context, "Please Select Verse", Toast.LENGTH_SHORT).show();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					} else {
						// the chapter is bookmarked already: the button removes it
						bookmarkchpaterbtn.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								contentView.setVisibility(View.GONE);
								closeFAB();
								if (viewPager != null) {
									int chapterNo = viewPager.getCurrentItem() + 1;
									String bookId = String.valueOf(lIntBookId);
									String chapterId = String.valueOf(chapterNo);
									db.deleteBookMarkChapter(bookId, chapterId, "1");
									Toast.makeText(getApplicationContext(),
											" Chapter Removed From Bookmark ", Toast.LENGTH_LONG).show();
								}
								try {
									bookmarkTexts.clear();
									try {
										ArrayList<ArrayList<String>> bookMarkChapter = db.getBookMarkChapter();
										// Each bookmark row holds the book id and the chapter id
										// as strings. Passing -1 to getBible loads every verse of
										// that chapter into bookmarkTexts.
										for (int i = 0; i < bookMarkChapter.size(); i++) {
											int bookId = Integer.parseInt(bookMarkChapter.get(i).get(0));
											int chapterId = Integer.parseInt(bookMarkChapter.get(i).get(1));
											Cursor bible = db.getBible(bookId, chapterId, -1);
											if (bible.moveToFirst()) {
												do {
													bookmarkTexts.add(bible.getString(bible.getColumnIndex("rsv")));
												} while (bible.moveToNext());
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}
									if (viewPager != null) {
										Cursor chapter = db.getChapter(lIntBookId);
										ArrayList<String> list = new ArrayList<>();
										ArrayList<String> list1 = new ArrayList<>();
										int currentItem = viewPager.getCurrentItem();
										try {
											SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(BibleDetailActivity.this)
													.edit();
											editor.putInt("biblespos", -1);
											// commit writes synchronously, so the value is stored
											// before the pager is rebuilt.
											editor.commit();
										} catch (Exception e) {
											e.printStackTrace();
										}
										ArrayList<String> notedVerses = null;
										ArrayList<ArrayList<String>> highLight;
										try {
											// If loading fails, null is passed on to the page
											// adapter as the highlight list.
											highLight = db.getHighLight();
										} catch (Exception e) {
											e.printStackTrace();
											highLight = null;
										}
										try {
											notedVerses = new ArrayList<>();
											ArrayList<String> verseNotes = db.getVerseNotes();
											for (int i = 0; i < verseNotes.size(); i++) {
												if (verseNotes.get(i) != null) {
													// A note is stored as three "~"-separated ids, the
													// same order getBible takes. A note with fewer than
													// three parts throws, which ends the loop and keeps
													// only the verses collected so far. Null entries are
													// skipped.
													String[] parts = verseNotes.get(i).split("~");
													Cursor bible = db.getBible(Integer.parseInt(parts[0]),
															Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
													if (bible.moveToFirst()) {
														do {
															notedVerses.add(bible.getString(bible.getColumnIndex("rsv")));
														} while (bible.moveToNext());
													}
												}
											}
										} catch (Exception e) {
											e.printStackTrace();
										}
										viewPagerAdapter = new BibleDetailViewpagerAdapter(BibleDetailActivity.this,
												chapter.getCount(), list, list1, bookmarkTexts, -1,
												-1, 0, highLight, notedVerses);
										viewPager.setAdapter(viewPagerAdapter);
										viewPager.setCurrentItem(currentItem);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (viewPager != null) {
									int currentItem = viewPager.getCurrentItem();
									viewPager.setAdapter(viewPagerAdapter);
									viewPager.setCurrentItem(currentItem);
								}
								reloadBookmarkChapter("error");
							}
						});
					}
					gotoAudiobtn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							try {
								mOpenProgressBar();
								int bookId = lIntBookId;
								int currentItem = viewPager.getCurrentItem();
								Intent intent = new Intent(context, AudioBibleActivity.class);
								Bundle bundle = new Bundle();
								bundle.putBoolean("condition", true);
								bundle.putInt("book", bookId);
								// Unlike the bookmark code, the chapter is passed as the 0-based
								// page index, without adding 1.
								bundle.putInt("chapter", currentItem);
								intent.putExtras(bundle);
								context.startActivity(intent);
								listView.setEnabled(true);
								bookSpinner.setEnabled(true);
								chapterSpinner.setEnabled(true);
								bookButton.setEnabled(true);
								bottomLayout.setEnabled(true);
								toolbarLayout.setEnabled(true);
								arrowImage.setEnabled(true);
								// Both selections are replaced with new empty arrays instead of
								// cleared. Code still holding the previous static array keeps its
								// old contents.
								mSelectedItemsIds = new SparseBooleanArray();
								selectedItems = new SparseBooleanArray();
								v_adapter.notifyDataSetChanged();
								if (buttonsOpennn) {
									buttonsOpennn = Boolean.FALSE;
									CloseButtons();
									more_layout.setVisibility(View.GONE);
									if (viewPager != null) {
										viewPager.setEnabled(true);
										int currentItem1 = viewPager.getCurrentItem();
										viewPager.setAdapter(viewPagerAdapter);
										viewPager.setCurrentItem(currentItem1);
									}
								}
								mCloseProgressBar();
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					pinkImageHighlight.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								// The tag must be set before the call with 6, because the call
								// receives no colour argument. The same holds for every colour
								// button and for "B" and "U" below.
								highlightTag = "#FFC1C1";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor2.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#FF8C69";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor3.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#6fb2e2";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor4.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#ffbdd4";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor5.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#EEDC82";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor6.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#c1c1ee";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor7.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#c2d0e7";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor8.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#ceb599";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor9.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#FFA54F";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor10.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#BC8F8F";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor11.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#80f032e6";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					highlightColor12.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "#B3C95A";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

					Button underline = (Button) findViewById(R.id.underline);
					Button bold = (Button) findViewById(R.id.bold);

					underline.setPaintFlags(underline.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

					underline.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "U";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					bold.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							try {
								highlightTag = "B";
								shareSelectedVerses(6, mSelectedItemsIds);
								contentView.setVisibility(View.GONE);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			int iteration;
			try {
				// rowCount sets how often an ad row appears. With "5", rows at positions 4, 9, 14
				// and so on (currentNumber 5, 10, 15) get an ad. A null value gives 0, which skips
				// the block entirely and leaves a recycled row's ad layout as it was. A
				// non-numeric value is rethrown and ends the app.
				String bannerInterval = MiddlewareInterface.rowCount;
				if (bannerInterval != null) {
					iteration = Integer.parseInt(bannerInterval);
				} else {
					iteration = 0;
				}
			} catch (NumberFormatException e) {
				throw new RuntimeException(e);
			}

			if (iteration != 0) {
				int currentNumber = position + 1;

				// Ads are only requested when the app is not ad-free and the device is online. A
				// provider of "1" or "2" picks the network, and any other value just hides the
				// row.
				if (currentNumber % iteration == 0 && !MiddlewareInterface.bAdFree && MiddlewareInterface.isOnline(context)) {
					if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
						holder.rowLayout.setVisibility(View.GONE);
						middleware.showGoogleAd(context, holder.rowLayout, MiddlewareInterface.googleBannerAd, MiddlewareInterface.listAdType);
					} else if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("2")) {
						holder.rowLayout.setVisibility(View.GONE);
						middleware.showFbAd(context, holder.rowLayout, MiddlewareInterface.fbBannerAd, MiddlewareInterface.listAdType);
					} else {
						holder.rowLayout.setVisibility(View.GONE);
					}

				} else {
					holder.rowLayout.setVisibility(View.GONE);
				}
			}

			// Both lists are copied on every bind, and position must be valid in each of them.
			String str1[] = new String[verseLabelList.size()];
			String str2[] = verseLabelList.toArray(str1);
			bookNames = new String[items.size()];
			bookNames = items.toArray(bookNames);
			String str13 = bookNames[position];
			try {
				// A recycled holder may still carry an underline from its last verse, so it is
				// cleared before the selection and highlight rules add their own.
				holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() & (~Paint.UNDERLINE_TEXT_FLAG));
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Only 0 and 1 are handled. Any other Font_color leaves the text and background
			// colours a recycled holder already had.
			if (MiddlewareInterface.Font_color == 1) {
				holder.verseText.setTextColor(Color.parseColor("#FFFFFF"));
			} else if (MiddlewareInterface.Font_color == 0) {
				holder.verseText.setTextColor(Color.parseColor("#000000"));

			}


			try {
				if (MiddlewareInterface.Font_color == 1) {
					holder.itemLayout.setBackgroundColor(Color.parseColor("#000000"));

				} else if (MiddlewareInterface.Font_color == 0) {
					holder.itemLayout.setBackgroundColor(Color.parseColor("#FFFFFF"));


				}

				// Bookmarks are matched by verse text, so every row whose text equals a bookmarked
				// verse shows the icon.
				if (selectedVerseTexts.contains(str13)) {

					holder.bookmarkIcon.setVisibility(View.VISIBLE);
					if (MiddlewareInterface.Font_color == 1) {
						holder.bookmarkIcon.setColorFilter(Color.GRAY);
						holder.verseText.setTextColor(Color.parseColor("#FC5CBF"));
					} else {
						holder.bookmarkIcon.setColorFilter(R.color.error_message);
						holder.verseText.setTextColor(Color.parseColor("#FC5CBF"));
					}
				} else {
					holder.bookmarkIcon.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// The display text is the row label, a space, then the verse. Highlight matching below
			// builds its own key from position + 1 instead of this label.
			String str14 = str2[position] + " " + str13;
			Spannable spannable = new SpannableString(str14);

			try {
				ArrayList<String> texts = new ArrayList<>();
				ArrayList<String> label = new ArrayList<>();
				for (int i = 0; i < highlights.size(); i++) {
					texts.add(highlights.get(i).get(0));
					label.add(highlights.get(i).get(1));
				}

				// apply the stored highlight, bold or underline of this verse
				final String currentParagraph = ((position + 1) + " " + str13).trim();

				// Matching ignores all spaces and newlines and uses contains, not equals. Row 3
				// with text "In the beginning" compacts to "3Inthebeginning" and matches any
				// stored highlight text containing that. Several stored entries can therefore
				// apply to one row, each adding its own span.
				for (int i = 0; i < texts.size(); i++) {
					String chapter2 = texts.get(i).replaceAll("\\n", "");

					String currentText = chapter2;
					String currentParagraphTxt = currentParagraph;

					currentText = currentText.trim();
					currentText = currentText.replace(" ", "");
					currentText = currentText.replace("  ", "");
					currentText = currentText.replace("   ", "");
					currentText = currentText.replace("    ", "");
					currentParagraphTxt = currentParagraphTxt.replace(" ", "");
					currentParagraphTxt = currentParagraphTxt.replace("  ", "");
					currentParagraphTxt = currentParagraphTxt.replace("   ", "");
					currentParagraphTxt = currentParagraphTxt.replace("    ", "");
					if (currentText.trim().contains(currentParagraphTxt.trim())) {
						String cd = label.get(i);

						if (cd.equalsIgnoreCase("B")) {
							holder.verseText.setTypeface(null, Typeface.BOLD);
						} else if (cd.equalsIgnoreCase("U")) {
							holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
						} else {
							int positionColor = 0;

							pinkHighlightColor = "#c15a5a";
							yellowHighlightColor = "#c7a806";
							amberHighlightColor = "#c77e38";
							orangeHighlightColor = "#bd5636";
							lavenderHighlightColor = "#676792";
							dustyRoseHighlightColor = "#855555";
							blueHighlightColor = "#2e4049";
							skyHighlightColor = "#5f78a1";
							purpleHighlightColor = "#895686";
							rosePinkHighlightColor = "#5c3333";
							tanHighlightColor = "#74583a";
							oliveHighlightColor = "#73813e";

							// In the light theme the stored tag is parsed as the colour itself, so
							// a tag that is neither a colour nor "B" or "U" throws, and the catch
							// below skips the remaining highlights for this row.
							if (MiddlewareInterface.Font_color == 0) {
								positionColor = Color.parseColor(cd);
								// The underline span uses the opposite colour to the text
								// background: white in the light theme, black in the dark one.
								spannable.setSpan(new ColoredUnderlineSpan(Color.WHITE), 0, str14.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							} else {
								// darker variants of the highlight colours for the dark theme
								spannable.setSpan(new ColoredUnderlineSpan(Color.BLACK), 0, str14.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
								// The switch on a String is exact and case-sensitive, so every
								// case must match the tag set by a colour button character for
								// character. A tag that matches no case gets 0, which is a fully
								// transparent background.
								switch (cd) {
									case "#FFC1C1":
										positionColor = Color.parseColor(pinkHighlightColor);
										break;
									case "#FF8C69":
										positionColor = Color.parseColor(orangeHighlightColor);
										break;
									case "#6fb2e2":
										positionColor = Color.parseColor(blueHighlightColor);
										break;
									case "#ffbdd4":
										positionColor = Color.parseColor(rosePinkHighlightColor);
										break;
									case "#EEDC82":
										positionColor = Color.parseColor(yellowHighlightColor);
										break;
									case "#c1c1ee":
										positionColor = Color.parseColor(lavenderHighlightColor);
										break;
									case "#c2d0e7":
										positionColor = Color.parseColor(skyHighlightColor);
										break;
									case "#ceb599":
										positionColor = Color.parseColor(tanHighlightColor);
										break;
									case "#FFA54F":
										positionColor = Color.parseColor(amberHighlightColor);
										break;
									case "#BC8F8F":
										positionColor = Color.parseColor(dustyRoseHighlightColor);
										break;
									// This is the only eight-digit tag. parseColor reads it as
									// alpha plus RGB, so the light-theme highlight is partly
									// transparent.
									case "#80f032e6":
										positionColor = Color.parseColor(purpleHighlightColor);
										break;
									case "#B3C95A":
										positionColor = Color.parseColor(oliveHighlightColor);
										break;
									default:
										positionColor = 0;
										break;
								}
							}
							spannable.setSpan(new BackgroundColorSpan(positionColor), 0, str14.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			holder.verseText.setTextSize(TypedValue.COMPLEX_UNIT_SP, MiddlewareInterface.lIntFontSize);

			holder.verseText.setText(spannable);
			// The row at index selectedVerse3 is exempt from both selection styles below.
			if ((selectedVerse3 != position) && (mSelectedItemsIds.get(position))) {
				holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
				holder.verseText.setTextColor(Color.parseColor("#f08023"));
				if (MiddlewareInterface.Font_color == 0) {
					spannable.setSpan(new BackgroundColorSpan(Color.WHITE), 0, str14.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					ArrayList<String> texts = new ArrayList<>();
					ArrayList<String> label = new ArrayList<>();
					try {
						// In the dark theme the highlights are read from the database again on
						// each bind of a selected row. Stored text is compared case-insensitively
						// with this row's text plus a trailing newline, after collapsing double
						// spaces once.
						ArrayList<ArrayList<String>> highLight = db.getHighLight();
						for (int ii = 0; ii < highLight.size(); ii++) {
							texts.add(highLight.get(ii).get(0));
							label.add(highLight.get(ii).get(1));
						}
						String highlightText = spannable + "\n";
						for (int ii = 0; ii < texts.size(); ii++) {
							if (texts.get(ii).replace("  ", " ").equalsIgnoreCase(highlightText)) {
								spannable.setSpan(new BackgroundColorSpan(Color.WHITE), 0, str14.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

			}
			// Rows in the adapter's own selection override the theme with a fixed light background
			// and black text. Rows also in the static selection then get the underline and orange
			// text again.
			if ((selectedVerse3 != position) && (selectedItems.get(position))) {

				holder.itemLayout.setBackgroundColor(Color.parseColor("#DED5CE"));
				holder.verseText.setTextColor(Color.parseColor("#000000"));

				if (mSelectedItemsIds.get(position)) {
					holder.verseText.setPaintFlags(holder.verseText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
					holder.verseText.setTextColor(Color.parseColor("#f08023"));

				}
			}

			// Spans added to the spannable after the setText call above only show once the text is
			// set again here, because setText keeps a copy of the spans as they were at that
			// moment.
			try {
				holder.verseText.setText(spannable);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

}
