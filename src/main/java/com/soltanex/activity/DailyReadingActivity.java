/*
 * Lists the saved daily verses and lets the user open one in BibleDetailActivity by tapping it, or
 * delete it by long-pressing it. setData reads each stored book, chapter and verse row from
 * DataBaseHelper and turns it into a reference, such as a book name followed by "3:16", plus its
 * verse text. It then reverses both lists and binds them to DailyReadingAdapter. When
 * MiddlewareInterface.Dailyreadmessage holds a pending "~"-separated entry, setData first stores
 * that entry and then rebuilds the lists. The tap and long-press handlers look up stored ids by
 * list position, so they depend on matching the order the adapter shows.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.adapter.DailyReadingAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DailyReadingActivity extends AppCompatActivity {
	MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
	LinearLayout adContainer;
	ListView readingList;
	int bookNumber, chapterNumber, selectedPosition;
	String verse;
	String message = "";
	ArrayList<String> reversedVerses;
	DailyReadingAdapter readingAdapter;
	ArrayList<String> references;
	String bookIndex;
	String chapterText;
	/**
	 * Static, so all instances share it; each onCreate replaces it with a new helper.
	 */
	private static DataBaseHelper db;
	Cursor bibleCursor;
    ArrayList<String> verseTexts;
	Cursor lastCursor;

	/**
	 * Read from the "dailyflag" extra; it stays false when the intent has no extras, because that
	 * failure is caught.
	 */
	Boolean dailyFlag = false;
	String test = "";

	private int mBook, mChapter, mVerse;
	/**
	 * Copy of MiddlewareInterface.Dailyreadmessage. A non-empty value makes setData store a new
	 * daily verse; deletion clears both the copy and the shared value, so the next setData only
	 * lists.
	 */
	String savedMessage = "";
	private AdBannerListener adBannerListener;

	@Override
	public void onBackPressed() {
		// super finishes this screen, and HomePageActivity is then started, so the back key and
		// the dashboard button both lead to the home page.
		super.onBackPressed();
		Intent home = new Intent(DailyReadingActivity.this, HomePageActivity.class);
		startActivity(home);
	}

	/**
	 * On Yes, deletes the row whose id is itemName, which must parse as an int, and clears the
	 * pending message so that setData rebuilds the list without re-adding an entry.
	 */
	private void deleteDailyVerse(final String itemName) {
		AlertDialog.Builder builder = new AlertDialog.Builder(DailyReadingActivity.this);

		builder.setMessage("Are you sure want to delete dailyverse?");

		builder.setCancelable(true);

		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {

                db.DeleteDaityListTag(Integer.parseInt(itemName));
                MiddlewareInterface.Dailyreadmessage="";
                savedMessage="";
				setData();
				dialog.cancel();
			}
		});

		builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		AlertDialog alertDialog = builder.create();

		alertDialog.show();

	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_reading);
		// If construction throws, db keeps whatever value it held before.
		try {
			db = new DataBaseHelper(this);
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		getSupportActionBar().hide();
		final ImageView titleIcon = (ImageView) findViewById(R.id.title_icon);
		final ImageView dashBoard = (ImageView) findViewById(R.id.dash_board);
		readingList = (ListView) findViewById(R.id.list_reading);

		titleIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(DailyReadingActivity.this, HomePageActivity.class);
				startActivity(i);
				finish();
			}
		});

		dashBoard.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// A launch without extras makes getExtras return null; the resulting exception is caught,
		// and dailyFlag stays false.
		try {
			Intent i = getIntent();
			Bundle bt = i.getExtras();

			dailyFlag = bt.getBoolean("dailyflag");

		} catch (Exception e2) {
			e2.printStackTrace();
		}

		try {
			adContainer = (LinearLayout) findViewById(R.id.linear_ad);
			// A serviceProvider of "1" (case ignored) selects the Google banner; any other value
			// selects the Facebook banner.
			if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
				MiddlewareInterface.showGoogleAd(this, adContainer, MiddlewareInterface.googleBannerAd,
						MiddlewareInterface.bannerType);
			} else {
				MiddlewareInterface.showFbAd(this, adContainer, MiddlewareInterface.fbBannerAd,
						MiddlewareInterface.bannerType);
			}

		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// Must be copied before setData, which decides from savedMessage whether to insert a new
		// verse.
		savedMessage = MiddlewareInterface.Dailyreadmessage;

		setData();

		readingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				try {
					// The ids are read at each tap, newest first as setData shows the list, so they follow
					// deletions.
					String selectedId = db.getSelecteddailyverseItems().get(position);
					// Reads the stored book, chapter and verse for that id; if several rows come
					// back, the last row's values are used.
					Cursor book = db.getBibleDailyVerse(Integer.parseInt(selectedId));

					if (book.moveToFirst()) {
						do {
							bookIndex = book.getString(book.getColumnIndex("Book"));
							chapterText = book.getString(book.getColumnIndex("chapter"));
							verse = book.getString(book.getColumnIndex("verse"));

						} while (book.moveToNext());
					}

					// bible detail activity

					Intent intent1 = new Intent(DailyReadingActivity.this, BibleDetailActivity.class);

					Bundle bundle = new Bundle();
					// Chapter and verse are parsed as ints; a non-numeric value throws, the catch
					// swallows it, and no detail screen opens.
					bundle.putString("Bindex", "" + bookIndex);
					bundle.putInt("Bspos", Integer.parseInt(chapterText));

					bundle.putInt("flag_verse", Integer.parseInt(verse));

					bundle.putBoolean("verseofday_check", true);
					intent1.putExtras(bundle);
					startActivity(intent1);

				} catch (Exception e) {
					e.printStackTrace();

				}

			}
		});

		readingList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				final List<String> selecteddailyverseitems1 = db.getSelecteddailyverseItems();
				String[] mySearches = selecteddailyverseitems1.toArray(new String[selecteddailyverseitems1.size()]);
                // The delete dialog receives the stored id at this position, not the text shown in
                // the row.
                String test1 = selecteddailyverseitems1.get(position);
				String selectedItem = (String) parent.getItemAtPosition(position);
				deleteDailyVerse(test1);

				return true;
			}
		});

	}

	/**
	 * Rebuilds references and verseTexts from every stored daily verse, optionally inserts the
	 * pending message first, and always ends by binding the reversed lists to the ListView.
	 */
	private void setData() {
		try {
            ArrayList<ArrayList<String>> dailyVerse = db.getDailyVerse();
            ArrayList<String> verseTexts1 = new ArrayList<>();
            verseTexts = new ArrayList<>();
            references = new ArrayList<>();

            for (int i=0;i<dailyVerse.size();i++){
                ArrayList<String> valur = dailyVerse.get(i);
                String bookvalue = valur.get(0);
                String chapterValue = valur.get(1);
                String verseValue = valur.get(2);

                // Book numbers are 1-based against the Book array: a row of (1, 3, 16) gives
                // bookarr[0] followed by " 3:16".
                int bookNumber = Integer.parseInt(bookvalue);
                int chapterNumber = Integer.parseInt(chapterValue);
                int verseNumber = Integer.parseInt(verseValue);

                String[] bookarr=getApplicationContext().getResources().getStringArray(R.array.Book);

                references.add(""+bookarr[bookNumber-1]+" "+chapterNumber+":"+verseNumber);

                // Each matching Bible row adds its "rsv" text with "<br>" removed; a failing
                // cursor is skipped silently, so verseTexts can end up shorter than references.
                bibleCursor = db.getBible(bookNumber, chapterNumber, verseNumber);
                final Cursor cursor = bibleCursor;
                try {

                    if (cursor.moveToFirst()) {
                        do {

                            String verseText = bibleCursor.getString(bibleCursor.getColumnIndex("rsv"));
                            verseText = verseText.replace("<br>", "");
                            verseTexts.add(verseText);

                        } while (bibleCursor.moveToNext());
                    }
                } catch (Exception e) {

                }
            }

			String[] savedData= null;

			 // The -1 limit keeps trailing empty fields. For example, "x~43~3~16" gives book 43,
			 // chapter 3 and selectedPosition 16, while field 0 is not parsed.
			 savedData = savedMessage.split("~", -1);
			// With no pending message, the list is bound here and then built and bound again after
			// this block.
			if (savedMessage.equalsIgnoreCase("")) {
				lastCursor = bibleCursor;
				try {
					reversedVerses = new ArrayList<>();

					// reverse array data
					for (int i = verseTexts.size() - 1; i >= 0; i--) {
						String verseText = verseTexts.get(i);
						reversedVerses.add(verseText);
					}

					ArrayList<String> ref = new ArrayList<String>();
					// reverse array data
					for (int i = references.size() - 1; i >= 0; i--) {
						String verseText = references.get(i);
						ref.add(verseText);
					}

					readingAdapter = new DailyReadingAdapter(this, reversedVerses, ref);
					readingList.setAdapter(readingAdapter);
					readingList.setSelection(selectedPosition - 1);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (savedData.length > 0) {
				final String s1 = savedData[0];
				final String s2 = String.valueOf(savedData[1]);
				final String s3 = String.valueOf(savedData[2]);
				final String s4 = String.valueOf(savedData[3]);

				bookNumber = Integer.valueOf(s2);
				chapterNumber = Integer.valueOf(s3);
				selectedPosition = Integer.valueOf(s4);

				message = s2 + ":" + s3;
				MiddlewareInterface.message = message;

				// Stores the new verse first, so the rebuild that follows reads it back with the
				// other rows.
				db.addDailyVerse(bookNumber, chapterNumber, selectedPosition);

				MiddlewareInterface.getCurrentDate();
				db.getBookId(bookNumber, chapterNumber, selectedPosition);

				ArrayList<ArrayList<String>> dailyVerse1 = db.getDailyVerse();
				ArrayList<String> verseTexts2 = new ArrayList<>();
				verseTexts = new ArrayList<>();
				references = new ArrayList<>();

				for (int i = 0; i < dailyVerse1.size(); i++) {
					ArrayList<String> valur = dailyVerse1.get(i);
					String bookvalue = valur.get(0);
					String chapterValue = valur.get(1);
					String verseValue = valur.get(2);

					int bookNumber = Integer.parseInt(bookvalue);
					int chapterNumber = Integer.parseInt(chapterValue);
					int verseNumber = Integer.parseInt(verseValue);

					String[] bookarr = getApplicationContext().getResources().getStringArray(R.array.Book);

					references.add("" + bookarr[bookNumber - 1] + " " + chapterNumber + ":" + verseNumber);

					bibleCursor = db.getBible(bookNumber, chapterNumber, verseNumber);
					final Cursor cursor = bibleCursor;
					try {

						if (cursor.moveToFirst()) {
							do {

								String verseText = bibleCursor.getString(bibleCursor.getColumnIndex("rsv"));
								verseText = verseText.replace("<br>", "");
								verseTexts.add(verseText);

							} while (bibleCursor.moveToNext());
						}
					} catch (Exception e) {

					}
				}
			}
		}catch(Exception e){
	        e.printStackTrace();
        }
		// Runs after either branch, and also after an exception. Both lists are reversed so that
		// the row the database returns last appears at the top.
		lastCursor = bibleCursor;
		try {
			reversedVerses = new ArrayList<>();

			// reverse array data
			for (int i = verseTexts.size() - 1; i >= 0; i--) {
				String verseText = verseTexts.get(i);
				reversedVerses.add(verseText);
			}

			ArrayList<String> ref = new ArrayList<String>();
			// reverse array data
			for (int i = references.size() - 1; i >= 0; i--) {
				String verseText = references.get(i);
				ref.add(verseText);
			}

			readingAdapter = new DailyReadingAdapter(this, reversedVerses, ref);
			readingList.setAdapter(readingAdapter);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Shows the ad container while a banner has loaded or its screen is open; hides it on failure,
	 * interaction, dismissal or leaving the app.
	 */
	class AdBannerListener implements IMBannerListener {

		@Override
		public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
			adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
			adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onBannerRequestSucceeded(IMBanner arg0) {
			adContainer.setVisibility(View.VISIBLE);
		}

		@Override
		public void onDismissBannerScreen(IMBanner arg0) {
			adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onLeaveApplication(IMBanner arg0) {
			adContainer.setVisibility(View.GONE);
		}

		@Override
		public void onShowBannerScreen(IMBanner arg0) {
			adContainer.setVisibility(View.VISIBLE);
		}

	}

}
