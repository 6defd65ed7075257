package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.soltanex.database.DataBaseHelper;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class BibleDetailActivity extends AppCompatActivity implements TextToSpeech.OnInitListener {
	private DataBaseHelper db;
	private int lIntBookId;
	Button bookButton;
	public int chapterIndex;
	public int chapterEnd;
	public int chapterCount;
	RelativeLayout toolbarLayout,bottomLayout;
	BibleDetailViewpagerAdapter viewPagerAdapter;
	Boolean buttonsOpen;
	ImageView arrowImage;

	CustomSpinner bookSpinner,chapterSpinner;
	static String sharedImageContent;
	public static SparseBooleanArray mSelectedItemsIds;
	ListView drawerList2;
	View contentView;
	int selectedVerse2;
	String highlightTag;
	ViewPager viewPager;
	ArrayList<String> bookmarkTexts;
	
	public class RecyclerViewAdapter extends
			RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

		@Override
		public int getItemViewType(int position) {
			// Each position gets its own view type, so RecyclerView never reuses one row's view
			// for another position.
			return position;

		}

		public class ViewHolder extends RecyclerView.ViewHolder {
			TextView verseText;
			LinearLayout rowLayout;
			RelativeLayout itemLayout;
			ImageView bookmarkIcon;

			public ViewHolder(View v) {
				super(v);


			}
		}

		ArrayList<String> items;
		ArrayList<String> verseLabelList;
		int selectedPosition;
		SparseBooleanArray selectedItems;
		Context context;
		
		

		@Override
		public int getItemCount() {

			// A null list counts as empty.
			if (items == null)
				return 0;
			return items.size();
		}

		public void highlightposition(int position) {
			try {
				// Flips the row: a selected row is removed and an unselected one is added.
				selectbg(position, !selectedItems.get(position));
			} catch (Exception e) {

				e.printStackTrace();
			}
		}

		public void bookmarkChapter() {
			String message = null;

			try {
				if (viewPager != null) {
					int currentItem = viewPager.getCurrentItem();
					// Pager pages are 0-based and chapters 1-based: page 0 is chapter 1.
					currentItem = currentItem + 1;


					message = db.setChpaterBookmark(lIntBookId,
							currentItem, 0);

					Toast.makeText(getApplicationContext(), message,
							Toast.LENGTH_LONG).show();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Runs even when the bookmark step failed, so the controls are always re-enabled.
				reloadBookmarkChapter(message);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}

		private void reloadBookmarkChapter(String message) {

			try {
				List<Cursor> cursors = db.getBookMarks();

				try {
					for (int i = 0; i < cursors.size(); i++) {
						Cursor cur = cursors.get(i);
						if (cur.moveToFirst()) {
							do {
								String txt = cur
										.getString(cur.getColumnIndex("rsv"));
								// Bookmarked verses lose their "<br>" tags. Chapter texts below
								// are added as stored.
								String content = txt.replace("<br>", "");
								bookmarkTexts.add(content);
							} while (cur.moveToNext());
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				try {
					ArrayList<ArrayList<String>> bookMarkChapter = db
							.getBookMarkChapter();
					for (int i = 0; i < bookMarkChapter.size(); i++) {
						int book = Integer
								.parseInt(bookMarkChapter.get(i).get(0));
						int chapter = Integer.parseInt(bookMarkChapter.get(i)
								.get(1));
						Cursor bookmarkCursorChapter = db.getBible(book,
								chapter, -1);
						if (bookmarkCursorChapter.moveToFirst()) {
							do {
								String txt = bookmarkCursorChapter
										.getString(bookmarkCursorChapter
												.getColumnIndex("rsv"));

								bookmarkTexts.add(txt);
							} while (bookmarkCursorChapter.moveToNext());
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				try {
					// If message is null because the bookmark call failed, the exception is caught
					// below, the pager keeps its adapter, and the controls are still re-enabled.
					if (message.equalsIgnoreCase("Added to Bookmark")) {
						if (viewPager != null) {
							Cursor cursor = db.getChapter(lIntBookId);
							// Saved before setAdapter and restored after it, because a new adapter
							// puts the pager back on its first page.
							int index = viewPager.getCurrentItem();
							ArrayList<ArrayList<String>> highLight = null;
							ArrayList<String> versenote = new ArrayList<String>();
							try {
								SharedPreferences.Editor editor = PreferenceManager
										.getDefaultSharedPreferences(
												BibleDetailActivity.this)
										.edit();
								editor.putInt("biblespos", -1);
								editor.commit();
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								highLight = db.getHighLight();
							} catch (Exception e) {
								e.printStackTrace();
							}

							try {
								versenote = new ArrayList<String>();
								ArrayList<String> verseNotes = db
										.getVerseNotes();
								for (int i = 0; i < verseNotes.size(); i++) {
									if (verseNotes.get(i) != null) {
										// Each note entry holds three "~"-separated integers,
										// passed to getBible in that order. A bad entry throws and
										// ends the loop, leaving versenote with the notes read so
										// far.
										String str[] = verseNotes.get(i).split(
												"~");
										Cursor noteCursor = db.getBible(
												Integer.parseInt(str[0]),
												Integer.parseInt(str[1]),
												Integer.parseInt(str[2]));
										if (noteCursor.moveToFirst()) {
											do {
												String txt = noteCursor
														.getString(noteCursor
																.getColumnIndex("rsv"));
												versenote.add(txt);
											} while (noteCursor.moveToNext());
										}
									}
								}

							} catch (Exception ex) {
								ex.printStackTrace();

							}
							ArrayList<String> array = new ArrayList<String>();
							ArrayList<String> array1 = new ArrayList<String>();
							// The page count is the number of rows in the book's chapter cursor.
							viewPagerAdapter = new BibleDetailViewpagerAdapter(
									BibleDetailActivity.this,
									cursor.getCount(), array, array1,
									bookmarkTexts, -1, -1, 0, highLight,
									versenote);
							viewPager.setAdapter(viewPagerAdapter);
							viewPager.setCurrentItem(index);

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
				// Cleared before CloseButtons so the button panel is recorded as closed.
				buttonsOpen = false;
				CloseButtons();
				if (viewPager != null) {
					viewPager.setEnabled(true);
				}
			} catch (Exception e2) {
				try {
					e2.printStackTrace();
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}

		}

		private void reloadHighLight(String message) {
			try {
				List<Cursor> cursors = db.getBookMarks();

				try {
					for (int i = 0; i < cursors.size(); i++) {
						Cursor cur = cursors.get(i);
						if (cur.moveToFirst()) {
							do {
								String txt = cur
										.getString(cur.getColumnIndex("rsv"));
								String content = txt.replace("<br>", "");
								bookmarkTexts.add(content);
							} while (cur.moveToNext());
						}
					}
				} catch (Exception e1) {
					e1.printStackTrace();
				}

				try {
					ArrayList<ArrayList<String>> bookMarkChapter = db
							.getBookMarkChapter();
					for (int i = 0; i < bookMarkChapter.size(); i++) {
						int book = Integer
								.parseInt(bookMarkChapter.get(i).get(0));
						int chapter = Integer.parseInt(bookMarkChapter.get(i)
								.get(1));
						Cursor bookmarkCursorChapter = db.getBible(book,
								chapter, -1);
						if (bookmarkCursorChapter != null) {
							if (bookmarkCursorChapter.moveToFirst()) {
								do {
									String txt = bookmarkCursorChapter
											.getString(bookmarkCursorChapter
													.getColumnIndex("rsv"));

									bookmarkTexts.add(txt);
								} while (bookmarkCursorChapter.moveToNext());
							}
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				try {
					if (message.equalsIgnoreCase("Highlighted the verse")) {
						try {
							if (viewPager != null) {
								Cursor cursor = db.getChapter(lIntBookId);
								int index = viewPager.getCurrentItem();
								ArrayList<ArrayList<String>> highLight = null;
								ArrayList<String> versenote = new ArrayList<String>();
								try {
									SharedPreferences.Editor editor = PreferenceManager
											.getDefaultSharedPreferences(
													BibleDetailActivity.this)
											.edit();
									editor.putInt("biblespos", -1);
									editor.commit();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									highLight = db.getHighLight();
								} catch (Exception e) {
									e.printStackTrace();
								}
								try {
									versenote = new ArrayList<String>();
									ArrayList<String> verseNotes = db
											.getVerseNotes();
									for (int i = 0; i < verseNotes.size(); i++) {
										if (verseNotes.get(i) != null) {
											String str[] = verseNotes.get(i)
													.split("~");
											Cursor noteCursor = db.getBible(
													Integer.parseInt(str[0]),
													Integer.parseInt(str[1]),
													Integer.parseInt(str[2]));
											if (noteCursor.moveToFirst()) {
												do {
													String txt = noteCursor
															.getString(noteCursor
																	.getColumnIndex("rsv"));
													versenote.add(txt);
												} while (noteCursor
														.moveToNext());
											}
										}
									}

								} catch (Exception ex) {
									ex.printStackTrace();
								}
								ArrayList<String> array = new ArrayList<String>();
								ArrayList<String> array1 = new ArrayList<String>();

								viewPagerAdapter = new BibleDetailViewpagerAdapter(
										BibleDetailActivity.this,
										cursor.getCount(), array, array1,
										bookmarkTexts, -1, -1, 0, highLight,
										versenote);
								viewPager.setAdapter(viewPagerAdapter);
								viewPager.setCurrentItem(index);

							}
						} catch (Exception ex) {
							ex.printStackTrace();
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
				if (viewPager != null) {
					viewPager.setEnabled(true);
				}
			} catch (Exception e2) {
				try {
					e2.printStackTrace();
				} catch (Exception e3) {
					e3.printStackTrace();
				}
			}
		}

		void shareSelectedVerses(int action, SparseBooleanArray sparseBooleanArray) {
			// Action 8 does nothing here.
			if (action != 8) {
				try {
					int size = sparseBooleanArray.size();
					// With nothing selected, a toast is shown and nothing is shared.
					if (size != 0) {
						String versenos = "";
						// Keys are joined in reverse order into a "~"-separated string for
						// listsorting.
						for (int i = sparseBooleanArray.size() - 1; i >= 0; i--) {

							versenos = versenos
									+ sparseBooleanArray.keyAt(i) + "~";
						}
						int arr[] = !versenos.equalsIgnoreCase("") ? listsorting(versenos)
								: null;
						String sharecontent = "";
						String selectedNos = "";
						String verses_multipe = "";
						for (int i = 0; i < sparseBooleanArray.size(); i++) {
							// Entries holding false are skipped, but i still advances, so arr
							// stays aligned with the keys.
							if (sparseBooleanArray.valueAt(i)) {
								// Keys are 0-based row positions and verses are 1-based, so key 0
								// becomes verse 1. arr is read by the same index i as the array,
								// so it must have one entry per key.
								int verse = arr[i] + 1;
								// Left holding the last selected verse. It is passed to
								// menuShare1.
								selectedVerse2 = verse;
								verses_multipe = verses_multipe
										+ Select_verse(verse)
										+ "~";

								// Each verse is followed by its bold book and chapter line and a
								// blank line.
								sharecontent = sharecontent
										+ Select_verse(verse)
										+ "<br><b>"
										+ Bookchap_Of_Selectverse(verse)
										+ "</b><br><br>";
								selectedNos = selectedNos + verse
										+ "~";
							}

						}
						menuShare1(selectedVerse2, 2, sharecontent,
								selectedNos, action, verses_multipe);
					} else {
						Toast.makeText(context, "Please Select Verse",
								Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();

				}
			}
		}

		public String ImageShareContent(String sc) {
			// Stored in a static field, so the value is shared by every instance and outlives this
			// adapter.
			sharedImageContent = sc;
			return sc;
		}

		private void setHighLight(String position) {
			String message = null;
			try {
				if (viewPager != null) {
					int currentItem = viewPager.getCurrentItem();
					currentItem = currentItem + 1;
					String book = lIntBookId + "";
					String chapter = (currentItem) + "";

					// For "3~5~" this gives ["3","5"], since split drops trailing empty strings.
					// An empty string still gives one empty verse.
					String verses[] = position.split("~");
					for (int i = 0; i < verses.length; i++) {
						String verse = verses[i];
						// Each verse is stored separately, and only the last call's message is
						// kept and shown.
						message = db.setHighlight(book, chapter, verse,
								highlightTag);
					}

					Toast.makeText(getApplicationContext(),
							message, Toast.LENGTH_LONG)
							.show();

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				// Runs even when highlighting failed, passing null so the pager is not rebuilt.
				reloadHighLight(message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		private void selectbg(int position, boolean value) {
			try {
				// False removes the key instead of storing false, so size() counts only selected
				// rows.
				if (value)
					selectedItems.put(position, value);
				else
					selectedItems.delete(position);

			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		public int getSelectedItemCount() {
			// Reads the static, activity-wide mSelectedItemsIds, not this adapter's selectedItems.
			return mSelectedItemsIds.size();
		}

	}

}
