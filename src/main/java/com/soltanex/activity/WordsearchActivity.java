/*
 * Runs a word search over Bible verses and lets the user act on the verses picked from the
 * results. onCreate binds the views, the book spinner (position 0 is "All Books"), the ad area and
 * the floating action buttons; the search button, or a speech result through searchfull, starts
 * TestAsynch. TestAsynch queries DataBaseHelper off the UI thread, then onPostExecute stores the
 * column table in verseRows and builds a fresh WordsearchAdapter. Row taps come back through
 * ItemClicked to toggle selection, and the Notes, Copy and Bookmark buttons call menushareUsage.
 * menushareUsage collects the selected rows in ascending order and builds their text, and
 * menuShare sends that to the bookmark, copy, notes, image-share or Facebook path. The button
 * views and animations sit in static fields, so the static open/close helpers and the scroll
 * listener all work on whichever views the latest onCreate bound.
 */
package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.speech.RecognizerIntent;
import android.text.Html;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.adapter.SpinnerAdapter;
import com.soltanex.adapter.WordsearchAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.AsyncTask;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Vector;

/**
 * The adapter calls ItemClicked for each row tap once onPostExecute has registered this activity
 * as its click listener.
 */
public class WordsearchActivity extends AppCompatActivity implements
		WordsearchAdapter.ClickListener {
	EditText searchEditText;
    Spinner bookSpinner;
    /**
     * Spinner position of the chosen book. 0 is the "All Books" entry, and TestAsynch passes any
     * other value straight to the per-book query.
     */
    int selectedBookIndex;
    List<String> bookList;
    /**
     * Static so that the static helpers closeButtons, openButton and closefloating can reach them
     * with no instance. Each onCreate reassigns them to the views of the newest activity.
     */
    public static FloatingActionButton chapter_option,mActionButtonNotes,mActionButtonfb,mActionButtonCopy,mActionButtonBmark,mActionButton;

    public static TextView mActionButtonNotesn,mActionButtonfbn,mActionButtonBmarkn,mActionButtonCopyn,found;
    /**
     * Whether the Notes, Copy and Bookmark buttons are expanded. Only the chapter_option click
     * handler flips it, and it decides which rotation that handler plays.
     */
    public static Boolean isAllFabsVisible;

    public static Animation animationfab_open, animationfab_close;

	private static final String TB = null;
	/**
	 * Result-row indexes of the current share, in ascending order. menuShare parses them from the
	 * series string, and bookmark_layout, fbshare and Notes (first element only) read them.
	 */
	int[] selectedIds;
	private DataBaseHelper db;
	WordsearchAdapter wordsearchAdapter;
    /**
     * Reset to 0 on each menushareUsage call and set to the lowest selected row index when
     * shareMenu is 3. Others_share then passes it on as the "verse" extra.
     */
    static int verseNumber;
    public static RecyclerView recyclerView;
    ArrayList<ArrayList<String>> searchResults;
    /**
     * Column-major result table read as verseRows.get(column).get(row). Column 0 is printed before
     * the chapter, 1 is the chapter, 2 the verse number, 3 the verse text and 4 the book number
     * parsed with parseInt. It is the same list object that the last search returned.
     */
    ArrayList<ArrayList<String>> verseRows;
    String[]bookNames;
    boolean filterEnabled = false;
    ArrayAdapter<String> filterAdapter = null;
    /**
     * After menushareUsage this holds the highest selected row index, because the loop that sets
     * it walks the rows in ascending order.
     */
    int lastSelectedVerse = -1;
    boolean isNewSearch = true;
    ArrayList<ArrayList<String>> filteredRows = null;
    int lastBookmarkIndex = -1;
    int bookNumber = -1;
    int chapterNumber = -1;
    RelativeLayout wordsearchLayout;
    private String BooknameH, Bookname, chapter, version;
    /**
     * Set to true when the spinner is touched. It is never reset in this class.
     */
    public static boolean selected;
    private String messageToPost;
    /**
     * True while at least one result row is selected. Back, onResume, copy, bookmark and a
     * finished search all clear it and close the action buttons.
     */
    Boolean selectionMode = false;
    /**
     * Query text of the last completed search. It is handed to every WordsearchAdapter built from
     * the results.
     */
    String searchText;


    RelativeLayout topLayout;
    ImageView speakButton,searchButton;
    MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
    LinearLayout adLayout;
    private AdBannerListener adBannerListener;
    private AdView bannerAdview;
    private LinearLayout bannerLinearad;
    private ProgressDialog progress;
    boolean adLoaded = false;
    /**
     * Launch mode read from the "flag" extra. 1 shows the search button, other values show the
     * speak button, and 2 also starts speech input right away.
     */
    int launchFlag = 0;


    @Override
   protected void onCreate(Bundle savedInstanceState) {
		// All setup sits in one try, so any exception skips the rest of the bindings and listeners
		// and only prints the stack trace.
		try {
			super.onCreate(savedInstanceState);
			FacebookSdk.setClientToken("YOUR_CLIENT_TOKEN");
			FacebookSdk.sdkInitialize(getApplicationContext());

			setContentView(R.layout.searchable);
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View titleview = inflater.inflate(R.layout.titleview_fav, null);
			TextView tv = (TextView) titleview.findViewById(R.id.title);
			tv.setText("Word Search");
			topLayout=(RelativeLayout)findViewById(R.id.top);

			getSupportActionBar().setCustomView(titleview);
			speakButton=(ImageView)findViewById(R.id.btnSpeak);
			searchButton=(ImageView)findViewById(R.id.searchbtn);
			getSupportActionBar().setDisplayShowCustomEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(false);

			// Font_color 0 is the light scheme. Any other value gets a black action bar and a
			// black top strip.
			if (MiddlewareInterface.Font_color == 0) {
				getSupportActionBar().setBackgroundDrawable(
						new ColorDrawable(Color.parseColor("#d2e6ff")));
			} else {
				getSupportActionBar().setBackgroundDrawable(
						new ColorDrawable(Color.parseColor("#000000")));
				topLayout.setBackgroundColor(Color.BLACK);
			}
			wordsearchLayout=(RelativeLayout)findViewById(R.id.wordsearch);
			found = (TextView) findViewById(R.id.txt_found);
			ImageView backImg = (ImageView) findViewById(R.id.search_backimg);
			ImageView dshbrdImg = (ImageView) findViewById(R.id.search_dashboard);

			backImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			dshbrdImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
			mActionButtonNotes = (FloatingActionButton) findViewById(R.id.notes1);
			mActionButtonNotesn = (TextView) findViewById(R.id.notes2);
			mActionButtonCopy = (FloatingActionButton) findViewById(R.id.copy1);
			mActionButtonCopyn = (TextView) findViewById(R.id.copy2);
			mActionButtonBmark=(FloatingActionButton)findViewById(R.id.bmark1);
			mActionButtonBmarkn=(TextView)findViewById(R.id.bmark2);

			animationfab_open = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fab_open);
			animationfab_close = AnimationUtils.loadAnimation(
					getApplicationContext(), R.anim.fab_close);
			// Bookname spinner
			bookSpinner = (Spinner) findViewById(R.id.searchspinner_book);

			chapter_option = (FloatingActionButton) findViewById(R.id.chapter_option);
			chapter_option.setImageResource(R.drawable.add_plus_btn);
			final ActionBar actionBar = getSupportActionBar();
			final Context context = actionBar.getThemedContext();
			// Position 0 is "All Books" and the book names follow in resource order. Spinner
			// position i > 0 therefore shows bookNames[i - 1].
			bookList = new Vector<String>();
			bookList.add("All Books");

			Bundle extras = getIntent().getExtras();

			// A missing "flag" extra counts as 1, the typed-search mode.
			launchFlag=extras.getInt("flag",1);
			if (launchFlag==1){
				searchButton.setVisibility(View.VISIBLE);
				speakButton.setVisibility(View.GONE);

			}else{
				searchButton.setVisibility(View.GONE);
				speakButton.setVisibility(View.VISIBLE);

			}
			bookNames = getResources().getStringArray(R.array.Book);

			for (int i = 0; i < bookNames.length; i++) {
				bookList.add(bookNames[i]);

			}

			// Returning false lets the spinner still handle the touch and open its dropdown. The
			// listener only records that a touch happened.
			bookSpinner.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent motionEvent) {
					selected = true;
					return false;
				}
			});
			bookSpinner
					.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
						// Android also fires this once when the adapter is first attached, with
						// position 0, which showChapter ignores.
						@Override
						public void onItemSelected(AdapterView<?> parent, View view, int i,
												   long id) {
							selectedBookIndex = i;
							isNewSearch = false;
							showChapter(selectedBookIndex);
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {
						}

					});

			ArrayAdapter<String> bookListAdaper = new SpinnerAdapter(context,
					R.layout.support_simple_spinner_dropdown_item,
					android.R.id.text1, bookList);
			bookListAdaper
					.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

			bookSpinner.setAdapter(bookListAdaper);
			if(MiddlewareInterface.Font_color==1){
				searchButton.setImageResource(R.drawable.wordsearchpg_selector_nightmode);
				searchButton.setColorFilter(Color.WHITE);
			}
			// Find EditText
			searchEditText = (EditText) findViewById(R.id.autotext);
			db = new DataBaseHelper(this);

			// Find RecyclerView to populate
			recyclerView = (RecyclerView) findViewById(R.id.wordSearchRecycleView);
			// Ad setup has its own try so that an ad failure does not stop the listener setup
			// after it. A serviceProvider of "1" selects the Google banner, and anything else
			// selects the Facebook one.
			try {

				adLayout = (LinearLayout) findViewById(R.id.linear_ad);
				if (MiddlewareInterface.serviceProvider
						.equalsIgnoreCase("1")) {
					MiddlewareInterface.showGoogleAd(WordsearchActivity.this,
							adLayout,
							MiddlewareInterface.googleBannerAd,
							MiddlewareInterface.bannerType);
				} else {

					MiddlewareInterface.showFbAd(WordsearchActivity.this,
							adLayout,
							MiddlewareInterface.fbBannerAd,
							MiddlewareInterface.bannerType);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			(findViewById(R.id.searchbtn))
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Each tap queues a query on SERIAL_EXECUTOR, so rapid taps run one
							// after another and the last onPostExecute to finish leaves its
							// results on screen.
							String text = searchEditText.getText().toString();

							text.replaceAll("<br>", "");
							text.replaceAll(" </b> ", "");
							text.replaceAll(" <i></i> ", "");
							new TestAsynch()
									.executeOnExecutor(
											AsyncTask.SERIAL_EXECUTOR, text);
						}
					});

			isAllFabsVisible = false;
			chapter_option.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Opening shows the three action buttons and turns the plus icon by 315
					// degrees. Closing hides them and turns from 180 back to 0. setFillAfter keeps
					// the final angle after the 200 ms animation ends.
					try {
						if (!isAllFabsVisible) {
							openButton();
							chapter_option.setVisibility(View.VISIBLE);
							chapter_option.setClickable(true);
							chapter_option.startAnimation(animationfab_open);
							chapter_option.setVisibility(View.VISIBLE);
							RotateAnimation r = new RotateAnimation(0,
									315, Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							r.setDuration(200);
							r.setFillAfter(true);
							r.setInterpolator(new LinearInterpolator());
							chapter_option.startAnimation(r);

							isAllFabsVisible = true;
						} else {
							closefloating();

							RotateAnimation r = new RotateAnimation(180,
									0, Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							r.setDuration(200);
							r.setFillAfter(true);
							r.setInterpolator(new LinearInterpolator());
							chapter_option.startAnimation(r);
							isAllFabsVisible = false;
						}
					} catch (Exception e) {
						throw new RuntimeException(e);
					}

				}
			});
			// Notes passes 5, which falls to the Notes branch of menuShare. Copy passes 1 and
			// Bookmark passes 4.
			mActionButtonNotes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						menushareUsage(5);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});


			mActionButtonCopy.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						menushareUsage(1);

					} catch (Exception e) {
						e.printStackTrace();
					}

				}
			});
			mActionButtonBmark.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						menushareUsage(4);

					} catch (Exception e) {
						e.printStackTrace();
					}


				}
			});

			// Font_color 0 gives a white background, 1 gives black, and any other value gives
			// default_bg. onResume repeats this check.
			if(MiddlewareInterface.Font_color==0){
				wordsearchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

			}else if(MiddlewareInterface.Font_color==1){
				wordsearchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));

			}else {
				wordsearchLayout.setBackgroundColor(ContextCompat.getColor(WordsearchActivity.this, R.color.default_bg));

			}
			// performClick runs whatever click handler the speak view has, as if the user had
			// tapped it.
			if(launchFlag==2){
				speakButton.performClick();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    /**
     * Font_color is static and may have changed while another screen was open, so the background
     * is applied again here. A pending selection is dropped and its buttons are closed.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try{
            if(MiddlewareInterface.Font_color==0){
                wordsearchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.white));

            }else if(MiddlewareInterface.Font_color==1){
                wordsearchLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.black));

            }else {
                wordsearchLayout.setBackgroundColor(ContextCompat.getColor(WordsearchActivity.this, R.color.default_bg));

            }
        }catch (Exception e){
            e.printStackTrace();
            // If the background cannot be set, the selection reset below is skipped for this
            // resume.
            return;
        }

        try{
            if (selectionMode) {
                selectionMode = false;
                closeButtons();
            }
        }catch (Exception e){

        }

    }

    /**
     * Position 0 ("All Books") does nothing. For other books it makes one label per chapter cursor
     * row, numbered from 1: three rows give the chapter string followed by " 1", " 2" and " 3".
     */
    private void showChapter(int selectedBookNumber) {
		try {
			if (selectedBookNumber == 0) {
			} else {

				Cursor chapters = db.getChapter(selectedBookNumber);

				List<String> chapterList = new Vector<String>();

				String chapterStr = getString(R.string.chapter_english);

				for (int i = 1; i <= chapters.getCount(); i++) {
					chapterList.add(chapterStr + " " + i);
				}

				final ActionBar actionBar = getSupportActionBar();
				final Context context = actionBar.getThemedContext();
				/**
				 * Creating spinner adapter
				 * */
				ArrayAdapter<String> chapterListAdaper = new SpinnerAdapter(
						context,
						R.layout.support_simple_spinner_dropdown_item,
						android.R.id.text1, chapterList);
				chapterListAdaper
						.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

			}

		} catch (Exception e) {

		}
	}

    /**
     * Acts only while filterEnabled is true. It runs the text through filterAdapter's filter and
     * marks the next load as a new search.
     */
    private void filterdata(String text) {
		try {
			if (filterEnabled == true) {
				filterAdapter.getFilter().filter(text);
				isNewSearch = true;
				Updatedata(filteredRows);
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Splits a "~" list of ints and sorts it ascending in place with a bubble sort. The returned
	 * array is the same one that was sorted. For example, "7~3~9~" splits to [7, 3, 9] (Java drops
	 * the trailing empty piece) and comes back as [3, 7, 9]. An empty string gives [""], and
	 * parseInt throws on it, so callers must not pass one.
	 */
	public  int[] listsorting(String strings) {
		String [] items =strings.split("~");
		int[] result = null;

		int[] itemInt = new int[items.length];
		result = itemInt;

		for (int i = 0; i < items.length; i++) {
			int num = Integer.parseInt(items[i]);
			itemInt[i] = num;
		}

		// Bubble sort, ascending
		int temp = 0;
		for (int i = 0; i < itemInt.length; i++) {
			for (int j = 1; j < (itemInt.length - i); j++) {
				if (itemInt[j - 1] > itemInt[j]) {
					temp = itemInt[j - 1];
					itemInt[j - 1] = itemInt[j];
					itemInt[j] = temp;
				}
			}
		}
		return result;
	}


	/**
	 * Clears the adapter's selection first, then acts on the rows. With shareType 2, seriesText
	 * such as "3~7~" replaces selectedIds with [3, 7]. shareMenu picks the action: 4 bookmarks, 3
	 * image share, 1 copy, 2 Facebook, and any other value opens notes.
	 */
	private void menuShare(int verseIndex, int shareType, String sharecontent,
						   String seriesText, int shareMenu) {
		bookSpinner.setEnabled(true);
		wordsearchAdapter.removeSelection();
		int i = 0;
		if (shareType == 2) {
			String[] serie = seriesText.split("~");
			int[] seriesIndex = new int[serie.length];
			for (int k = 0; k < serie.length; k++) {
				seriesIndex[k] = Integer.parseInt(serie[k]);
			}
			selectedIds = seriesIndex;
		}

		if (shareMenu == 4) {
			if (shareType == 2) {
				// Each row is bookmarked on its own, so there is one toast and one adapter rebuild
				// per selected row.
				for (i = 0; i < selectedIds.length; i++) {
					bookmark_layout(selectedIds[i]);
				}

			} else {
				bookmark_layout(verseIndex);
			}

		} else if (shareMenu == 3)

		{
			Others_share(sharecontent);
		} else if (shareMenu == 1) {
			copy_layout(sharecontent);
		} else if (shareMenu == 2) {
			if (shareType == 2) {
				fbshare(selectedIds, sharecontent);
			} else {
				fbshare(selectedIds, sharecontent);
			}

		} else {
			Notes(sharecontent);
		}
	}

    /**
     * Stores a bookmark for result row i, shows the message the database returns, and rebuilds the
     * adapter with the current bookmark texts so the list reflects the new bookmark.
     */
    private void bookmark_layout(int i) {
		try{
			int tempselectedBookmarkIndex = 0;
			tempselectedBookmarkIndex = lastBookmarkIndex;

			// The row's columns give the key: column 4 is the book, 1 the chapter and 2 the verse.
			// A non-numeric cell throws NumberFormatException, which the outer catch swallows, so
			// nothing is saved.
			int BookNo = Integer.parseInt(verseRows.get(4).get(i));
			int ChapNo = Integer.parseInt(verseRows.get(1).get(i));
			int VerserNo = Integer.parseInt(verseRows.get(2).get(i));

			String bookmarks = db.setBookMark(BookNo, ChapNo, VerserNo, 0);
			int len = bookmarks.length();

			Toast.makeText(getApplicationContext(), bookmarks,
					Toast.LENGTH_LONG).show();
			ArrayList<String> selVerses = new ArrayList<String>();
			List<Cursor> bookmark_data = db.getBookMarks();

			Cursor c;
			try {
				// Each cursor may hold several bookmark rows. The "rsv" text of every row is
				// collected for the adapter.
				for (int idx = 0; idx < bookmark_data.size(); idx++) {

					c = bookmark_data.get(idx);
					if (c.moveToFirst()) {
						do {
							String strData = "";

							if (MiddlewareInterface.lIntlanguage == 1) {
								strData = c.getString(c.getColumnIndex("rsv"));
							} else {
								strData = c.getString(c.getColumnIndex("rsv"));
							}

							strData.replace("<br>", "");
							selVerses.add(strData);
						} while (c.moveToNext());

					}
				}

				if (selectionMode) {
					selectionMode = false;
					closeButtons();
				}

			} catch (Exception ee) {

			}

			// The new adapter replaces the one whose selection was cleared and keeps the same
			// verseRows and search text.
			wordsearchAdapter = new WordsearchAdapter(
					WordsearchActivity.this, verseRows, selVerses,searchText);

			LinearLayoutManager layoutManager = new LinearLayoutManager(
					this, LinearLayoutManager.VERTICAL, false);
			recyclerView.setLayoutManager(layoutManager);
			recyclerView.setAdapter(wordsearchAdapter);

			wordsearchAdapter.notifyDataSetChanged();

			bookSpinner.setEnabled(true);


		}catch (Exception e){

		}
	}
    /**
     * The first back press only ends selection mode. Only a back press with nothing selected
     * leaves the screen.
     */
    @Override
	public void onBackPressed() {


		if (selectionMode) {

			wordsearchAdapter.removeSelection();
			selectionMode = false;

			closeButtons();
		} else {
			// The interstitial is shown only when one is loaded and the app is not in the
			// background. The activity then finishes either way.
			if (MiddlewareInterface.googleInterstitialAdView != null) {
				if (!MiddlewareInterface
						.isBackgroundRunning(this)) {
					MiddlewareInterface.googleInterstitialAdView
							.show(this);
				}
			}

			super.onBackPressed();
		}
	}
    /**
     * Turns the HTML share text into plain lines and opens DefaultImageShareActivity. The activity
     * receives the text plus the bookNumber and chapterNumber fields and the static verseNumber.
     */
    private void Others_share(String shareContent) {
		bookSpinner.setEnabled(true);
		wordsearchAdapter.removeSelection();
		String chdata = "";

		chdata = getselectverse(shareContent);
		// After "~" becomes a space, each "<b>" that starts a reference becomes a newline. Doubled
		// newlines are then dropped, so blocks join on single breaks.
		chdata = chdata.replace('~', ' ');

		chdata = chdata
				.replace("<font><strong><small>", "");
		chdata = chdata.replace("</small></strong></font>", "");
		chdata = chdata.replace("<br/>", "");
		chdata = chdata.replace("</b>", "");
		chdata = chdata.replace("<br>", "");
		chdata = chdata.replace("<b>", "\n");
		chdata = chdata.replace("<b/>", "");
		chdata = chdata.replace("\n\n", "");
		int Chap = chapterNumber;
		int book = bookNumber;

		Intent socialIntent = new Intent(getApplicationContext(),
				DefaultImageShareActivity.class);

		Bundle bundle = new Bundle();
		bundle.putString("text", chdata);
		bundle.putInt("book", book);
		bundle.putInt("chap", Chap);
		bundle.putInt("verse", verseNumber);
		socialIntent.putExtras(bundle);
		startActivity(socialIntent);

	}
    /**
     * Turns each "~" into a space and appends "<br/>". On "a~b" it returns "a b<br/>".
     */
    private String getselectverse(String m) {
		try {
			m = m.replace('~', ' ');
			m = m + "<br/>";
		} catch (Exception e) {
		}
		return m;
	}

    /**
     * Builds a share link for the selected rows and opens the Facebook share dialog, with the
     * cleaned verse text as its quote.
     */
    private void fbshare(int[] selectedIds2, String verse) {
    	try {
			String[] verno = new String[selectedIds2.length];
			String vno = "";
			String msg = "";
			String versefinal = "";
			String b[] = null;

			for (int i = 0; i < selectedIds2.length; i++) {
				msg += verseRows.get(3).get(
						selectedIds2[i]);
				msg += "<br/>";
				msg += "<b>";
				msg += BooknameE(selectedIds2[i]);
				msg += "</b>";

				vno = BooknameE(selectedIds2[i]);
				verno[i] = verseRows.get(2).get(
						selectedIds2[i]);

			}
			// vno holds the "c0~c1~c2" key of the last row in the loop, so the link's book and
			// chapter come from that row.
			b = vno.split("~");
			String a = b[0];
			String c = b[1];
			String d = verno[0];
			Bookname = a;
			chapter = c;
			version = d;
			versefinal = d;
			// Verse numbers are joined with "~" in selection order. Rows with verses 3 and 5 give
			// "3~5", and the search parameter becomes book^chapter^3~5.
			for (int j = 1; j < selectedIds2.length; j++) {
				versefinal += "~" + verno[j];
			}

			// "</b><br>" must become a newline before the bare "<b>" is removed, or the break
			// after each reference would survive as a tag.
			verse = verse.replaceAll("</b><br>","\n");
			verse = verse.replaceAll("<br><br>","");
			verse = verse.replaceAll("<b>","");


			String message = "https://bibleshare.example/appsharing.php?version="
					+ "French"
					+ "&search="
					+ Bookname
					+ "^"
					+ chapter
					+ "^"
					+ versefinal
					+ "&content=This content is shared from French Bible app"+"&downversion="+"French"+ "&link=com.example.bibleapp&hl=en";
			ShareLinkContent content = new ShareLinkContent.Builder()
					.setContentUrl(
							Uri.parse(message))
					.setQuote(
							verse)
					.build();
			ShareDialog.show(this, content);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
    }

    /**
     * Builds "name chapter :verse" from the Book array at index bookNumber - 1. With bookNumber 2,
     * chapterNumber 3 and i 5, it returns the second Book entry followed by " 3 :5".
     */
    private String Bookchap_Of_Selectverse(int i) {
    	return getResources().getStringArray(R.array.Book)[bookNumber
    			- 1]
    			+ " "
    			+ chapterNumber + " :" + i;

    }

    /**
     * Same lookup as Bookchap_Of_Selectverse but joined with "~". The same numbers give the second
     * Book entry followed by "~3~5".
     */
    private String BooknameS(int i) {

    	return getResources().getStringArray(R.array.Book)[bookNumber
    			- 1]
    			+ "~" + chapterNumber + "~" + i;
    }

    /**
     * Joins columns 0, 1 and 2 of result row i with "~". fbshare splits this string to get the
     * book and chapter.
     */
    private String BooknameE(int i) {
    	getResources().getStringArray(R.array.Book);
    	String foll = "" + verseRows.get(0).get(i);
    	foll += "~";
    	foll += verseRows.get(1).get(i);
    	foll += "~";
    	foll += verseRows.get(2).get(i);
    	return foll;
    }
    private void Updatedata(ArrayList<ArrayList<String>> filteredResults) {

    	try{

    	}
    	catch(Exception e)
    	{

    	}

    }
    /**
     * For text built by menushareUsage, as SearchActivity.Notes does: the first selected row
     * (selectedIds[0], set by menuShare) gives the verse number prefixed to the whole text and the
     * book, chap and verse extras NotesActivity reads.
     */
    private void Notes(String verse) {
		try {
			String query = verse;
			// The order matters: the full "<br><br><b>" is replaced before the bare "<b>". For
			// example, "text<br><br><b>c0 1:3</b><br>" becomes "text\n\nc0 1:3\n\n".
			query = query.replace("<br><br><b>", "\n\n");
			query = query.replace("</b><br>", "\n\n");
			query = query.replace("<b>", "");
			int row = selectedIds[0];

			String queryvalue = verseRows.get(2).get(row) + "  ";

			queryvalue += query;
			bookSpinner.setEnabled(true);

			Intent notesIntent = new Intent(this,
					NotesActivity.class);

			Bundle bundle = new Bundle();
			bundle.putString("notes", queryvalue);
			bundle.putBoolean("notes_boolean", true);
			bundle.putInt("book", Integer.parseInt(verseRows.get(4).get(row)));
			bundle.putInt("chap", Integer.parseInt(verseRows.get(1).get(row)));
			bundle.putIntArray("verse", new int[]{Integer.parseInt(verseRows.get(2).get(row))});
			notesIntent.putExtras(bundle);
			Intent mIntent = notesIntent;
			startActivity(mIntent);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
    /**
     * Html.fromHtml first turns the markup into plain text, so the replace calls after it only
     * touch tag text that is left as literal characters. On success the selection and the action
     * buttons are cleared.
     */
    private void copy_layout(String verse) {
		verse = Html.fromHtml(verse) + "";
		ClipboardManager cmgr = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		verse = verse.replace('~', ' ');
		verse = verse.replace("<font><strong><small>", "");
		verse = verse.replace("</small></strong></font>", "");

		verse = verse.replace("<br/>", "\n");
		verse = verse.replace("<b/>", "");
		verse = verse.replace("<b>", "");
		verse = verse.replace("</b>", "");
		try {
			cmgr.setText(verse);

			Toast.makeText(getApplicationContext(), "Copied verse(s).",
					Toast.LENGTH_LONG).show();
			bookSpinner.setEnabled(true);
			wordsearchAdapter.removeSelection();
			if (selectionMode) {
				selectionMode = false;
				closeButtons();
			}
		} catch (Exception e) {
		}

	}
    /**
     * selectionMode follows the adapter's selection count, so unselecting the last row ends
     * selection mode.
     */
    @Override
	public void ItemClicked(View view, int position) {
		try {
			wordsearchAdapter.toggleSelection(position, 1);
			selectionMode = wordsearchAdapter.getSelectionCount() > 0;
			wordsearchAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Gathers the selected rows, builds one HTML block per row in the form text<br><br><b>c0
	 * c1:c2</b><br>, and passes the block text and the "~" row series to menuShare. With nothing
	 * selected it only shows a toast.
	 */
	public void menushareUsage(int shareMenu) {
		try {
			if (wordsearchAdapter.getSelectedIds().size() != 0) {
				SparseBooleanArray selected = wordsearchAdapter
						.getSelectedIdsAd();
				String indexesli = "";
				// SparseBooleanArray keys come out in ascending order, so this loop writes them in
				// descending order, for example "7~3~". listsorting turns that back into [3, 7].
				for (int i = selected.size() - 1; i >= 0; i--) {

					indexesli += selected.keyAt(i) + "~";
				}
				int selectedSerie[] = null;
				// Guards listsorting against the empty string, which it cannot parse.
				if (!indexesli.equalsIgnoreCase("")) {
					selectedSerie = listsorting(indexesli);
				}

				String chptitle = "";
				String verseseriesIndex = "";
				verseNumber = 0;
				if (shareMenu == 3) {
					verseNumber = selectedSerie[0];

				}
				// selectedSerie[i] pairs position i in key order with the i-th sorted index, so
				// the blocks come out in ascending row order.
				for (int i = 0; i < selected.size(); i++) {
					if (selected.valueAt(i)) {
						lastSelectedVerse = selectedSerie[i];
						chptitle += verseRows.get(3)
								.get(lastSelectedVerse);
						chptitle += "<br><br><b>";
						chptitle += verseRows
								.get(0).get(lastSelectedVerse);
						chptitle += " ";
						chptitle += verseRows
								.get(1).get(lastSelectedVerse);
						chptitle += ":";
						chptitle += verseRows
								.get(2).get(lastSelectedVerse);
						chptitle += "</b><br>";
						verseseriesIndex += lastSelectedVerse + "~";

					}
				}

				menuShare(lastSelectedVerse, 2, chptitle, verseseriesIndex,
						shareMenu);
			} else {
				Toast.makeText(this,
						"Please Select Verse",
						Toast.LENGTH_SHORT).show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Hides, animates closed and disables all six views: three buttons and three labels. It does
	 * not reset isAllFabsVisible.
	 */
	public static void closeButtons() {
		mActionButtonNotes.setVisibility(View.GONE);
		mActionButtonNotesn.setVisibility(View.GONE);
		mActionButtonCopy.setVisibility(View.GONE);
		mActionButtonCopyn.setVisibility(View.GONE);
		mActionButtonBmark.setVisibility(View.GONE);
		mActionButtonBmarkn.setVisibility(View.GONE);

		mActionButtonNotes.startAnimation(animationfab_close);
		mActionButtonNotesn.startAnimation(animationfab_close);
		mActionButtonCopy.startAnimation(animationfab_close);
		mActionButtonCopyn.startAnimation(animationfab_close);
		mActionButtonBmark.startAnimation(animationfab_close);
		mActionButtonBmarkn.startAnimation(animationfab_close);

		mActionButtonNotes.setClickable(false);
		mActionButtonNotesn.setClickable(false);
		mActionButtonCopy.setClickable(false);
		mActionButtonCopyn.setClickable(false);
		mActionButtonBmark.setClickable(false);
		mActionButtonBmarkn.setClickable(false);
	}
	/**
	 * Shows, animates open and enables all six views.
	 */
	public static void openButton() {
		mActionButtonNotes.setVisibility(View.VISIBLE);
		mActionButtonNotesn.setVisibility(View.VISIBLE);
		mActionButtonCopy.setVisibility(View.VISIBLE);
		mActionButtonCopyn.setVisibility(View.VISIBLE);
		mActionButtonBmark.setVisibility(View.VISIBLE);
		mActionButtonBmarkn.setVisibility(View.VISIBLE);
		mActionButtonNotes.startAnimation(animationfab_open);
		mActionButtonNotesn.startAnimation(animationfab_open);
		mActionButtonCopy.startAnimation(animationfab_open);
		mActionButtonCopyn.startAnimation(animationfab_open);
		mActionButtonBmark.startAnimation(animationfab_open);
		mActionButtonBmarkn.startAnimation(animationfab_open);
		mActionButtonNotes.setClickable(true);
		mActionButtonNotesn.setClickable(true);
		mActionButtonCopy.setClickable(true);
		mActionButtonCopyn.setClickable(true);
		mActionButtonBmark.setClickable(true);
		mActionButtonBmarkn.setClickable(true);
	}
	/**
	 * Acts only when the Notes button is visible, so calling it while already closed does not play
	 * the close animation again.
	 */
	public static void closefloating() {

		if (mActionButtonNotes.getVisibility() == View.VISIBLE) {
			mActionButtonNotes.setVisibility(View.GONE);
			mActionButtonNotesn.setVisibility(View.GONE);

			mActionButtonCopy.setVisibility(View.GONE);
			mActionButtonCopyn.setVisibility(View.GONE);
			mActionButtonBmark.setVisibility(View.GONE);
			mActionButtonBmarkn.setVisibility(View.GONE);
			mActionButtonNotes.startAnimation(animationfab_close);
			mActionButtonNotesn.startAnimation(animationfab_close);
			mActionButtonCopy.startAnimation(animationfab_close);
			mActionButtonCopyn.startAnimation(animationfab_close);
			mActionButtonBmark.startAnimation(animationfab_close);
			mActionButtonBmarkn.startAnimation(animationfab_close);

			mActionButtonNotes.setClickable(false);
			mActionButtonNotesn.setClickable(false);
			mActionButtonCopy.setClickable(false);
			mActionButtonCopyn.setClickable(false);
			mActionButtonBmark.setClickable(false);
			mActionButtonBmarkn.setClickable(false);
		}
	}
	/**
	 * Counts the entries that are not "ad", ignoring case, and shows the count in the static found
	 * view. For example, ["x", "AD", "y"] shows "Found: 2".
	 */
	public static void getCount(String[]strs) {
		int Atag=0;
		try{
			for(int i=0;i<strs.length;i++){
				if(!strs[i].equalsIgnoreCase("ad")){
					Atag++;
				}
			}
			found.setVisibility(View.VISIBLE);
			found.setText("Found: " + Integer.toString(Atag));
		}
		catch(Exception e){
			e.printStackTrace();
		}


	}
    private void RefreshAds() {

		try {
			// Ad-free users get no ad request.
			if (MiddlewareInterface.bAdFree) {
				return;
			}
			new AdRequest.Builder();

		} catch (Exception ex) {
		}
	}
    /**
     * Starts free-form speech recognition in the device language under request code 10. It shows a
     * toast instead when no app can handle the intent.
     */
    public void getSpeechInput(View view) {
		try {
			Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
			intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
			if (intent.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(intent, 10);
			} else try {
				Toast.makeText(this, "Your Device Don't Support Speech Input", Toast.LENGTH_SHORT).show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 10:
				// Only the first recognition result is used. It replaces the search text and runs
				// the search at once.
				if (resultCode == RESULT_OK && null != data) {
					ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
					searchEditText.setText(result.get(0));
					searchfull();
				}
				break;
		}
	}
    /**
     * Posts to the UI thread, queues the search on the serial executor, then hides the keyboard
     * and clears focus from the search field.
     */
    public void searchfull() {
		try {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {

					final String text = searchEditText.getText().toString();
					if (text.equalsIgnoreCase("")) {

					}
					text.replaceAll("<br>", "");
					text.replaceAll(" </b> ", "");
					text.replaceAll(" <i></i> ", "");
					new TestAsynch().executeOnExecutor(
							AsyncTask.SERIAL_EXECUTOR, text);

					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (getCurrentFocus() != null && imm != null) {
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					}
					searchEditText.clearFocus();

				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
    public void callImageShare(String shareText, String chInfo, int verseNo) {
		try {
			// verseNo is the result row; the image screen receives that row's book, chapter and verse.
			int position = Integer.parseInt(verseRows.get(2).get(verseNo));
			Intent imgShareIntent = new Intent(this, ImageOptionActivity.class);

			Bundle bundle = new Bundle();
			bundle.putString("text", shareText);
			bundle.putString("bookV", chInfo);
			bundle.putInt("book", Integer.parseInt(verseRows.get(4).get(verseNo)));
			bundle.putInt("chapter", Integer.parseInt(verseRows.get(1).get(verseNo)));
			bundle.putInt("verse", position);
			imgShareIntent.putExtras(bundle);
			startActivityForResult(imgShareIntent, 1);
			overridePendingTransition(R.anim.zoom_in, 0);
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}


    /**
     * Runs the word query in the background and rebuilds the result list. Only the first string
     * argument is read.
     */
    class TestAsynch extends AsyncTask<String, Integer, ArrayList<ArrayList<String>>> {
		ProgressDialog progressDialog;
		@Override
		protected void onPreExecute() {

			// The dialog is cancelable, but cancelling it does not stop the query. onPostExecute
			// still runs and dismisses it.
			progressDialog = new ProgressDialog(WordsearchActivity.this);
			progressDialog.setTitle("Please wait..");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);
			progressDialog.show();
		}

		@Override
		protected ArrayList<ArrayList<String>> doInBackground(String... searchTextList) {
			Log.d("DoINBackGround", "On doInBackground...");
			// An empty word matches nothing.
			if (searchTextList[0].equals("")) {
				return new ArrayList<ArrayList<String>>();
			}
			// Position 0 ("All Books") searches every book. Any other position limits the query to
			// that index.
			if (selectedBookIndex != 0) {
				searchResults = db.getbookword(searchTextList[0], selectedBookIndex);
			} else {
				searchResults = db.getwords(searchTextList[0]);
			}
			return searchResults;
		}

		/**
		 * Replaces the result table and rebuilds the adapter. Bookmarked verse texts, with "<br>"
		 * removed, are passed along with the rows. The bookmark column is "rsv".
		 */
		@Override
		protected void onPostExecute(ArrayList<ArrayList<String>> result) {
			ArrayList<String> selVerses;
			List<Cursor> bookmark_data;
			try {
				if (null != progressDialog) {
					progressDialog.dismiss();
				}

				// verseRows now refers to the result list itself, so bookmark, copy and share
				// index into the rows shown by the new adapter.
				verseRows = new ArrayList<ArrayList<String>>();
				verseRows = result;
				String queryString = searchEditText.getText().toString();

				selVerses = new ArrayList<String>();
				bookmark_data = db.getBookMarks();
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			Cursor c;
			try {
				// Each bookmark cursor may hold several rows, and each row's text is added after
				// its "<br>" tags are stripped.
				for (int idx = 0; idx < bookmark_data.size(); idx++) {
					c = bookmark_data.get(idx);
					if (c.moveToFirst()) {
						do {
							String strData = "";

							if (MiddlewareInterface.lIntlanguage == 1) {
								strData = c.getString(c.getColumnIndex("rsv"));
							} else {
								strData = c.getString(c.getColumnIndex("rsv"));
							}

							strData = strData.replace("<br>", "");
							selVerses.add(strData);
						} while (c.moveToNext());
					}
				}

			} catch (Exception ee) {

			}

			try {
				searchText = searchEditText.getText().toString();
				// searchText is read again here, after the query, so it holds what the field shows
				// when the results arrive.
				isNewSearch = true;

				// No match clears the rows and the count of an earlier search.
				if (result.size() == 0) { // No results found
					Toast.makeText(WordsearchActivity.this, searchText + "  Not Found", Toast.LENGTH_LONG).show();
					recyclerView.setAdapter(null);
					found.setVisibility(View.GONE);
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
				} else {
					// A new adapter for every search means old selections and listeners do not
					// carry over. The click listener must be set again here for ItemClicked to
					// fire.
					wordsearchAdapter = new WordsearchAdapter(WordsearchActivity.this, result, selVerses, searchText);

					LinearLayoutManager layoutManager = new LinearLayoutManager(WordsearchActivity.this, LinearLayoutManager.VERTICAL, false);
					recyclerView.setLayoutManager(layoutManager);
					recyclerView.setAdapter(wordsearchAdapter);
					WordsearchActivity.this.wordsearchAdapter.setClickListener(WordsearchActivity.this);

					// Hides chapter_option on scroll down and shows it on scroll up. Both cases
					// close the expanded buttons.
					recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
						@Override
						public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
							super.onScrolled(recyclerView, dx, dy);
							// The thresholds differ, so a dy from -5 to 10 changes nothing. This
							// keeps small jitters from toggling the button.
							if (dy > 10) {
								try {
									if (chapter_option.getVisibility() == View.VISIBLE) {
										if (chapter_option != null) {
											chapter_option.setClickable(false);
											chapter_option.startAnimation(animationfab_open);
											chapter_option.setVisibility(View.GONE);
											closefloating();

										}
									}
								} catch (Exception e) {
									throw new RuntimeException(e);
								}
							}

							if (dy < -5) {
								try {
									if (chapter_option.getVisibility() != View.VISIBLE) {
										if (chapter_option != null) {
											chapter_option.setClickable(true);

											chapter_option.startAnimation(animationfab_open);
											chapter_option.setVisibility(View.VISIBLE);
											closefloating();

										}
									}
								} catch (Exception e) {
									throw new RuntimeException(e);
								}

							}
							// At the top of the list the button is always shown and clickable,
							// even if the last scroll hid it.
							if (!recyclerView.canScrollVertically(-1)) {
								try {
									if (chapter_option != null) {
										if (chapter_option.getVisibility() == View.GONE) {
											chapter_option.setClickable(true);

											chapter_option.startAnimation(animationfab_open);
											chapter_option.setVisibility(View.VISIBLE);
											closefloating();
										} else {
											chapter_option.setVisibility(View.VISIBLE);
											chapter_option.setClickable(true);

										}

									}
								} catch (Exception e) {
									throw new RuntimeException(e);
								}

							}
						}
					});
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Row indexes from the previous results no longer match the new rows, so any selection
			// is dropped.
			try{
				if (selectionMode) {
					selectionMode = false;
					wordsearchAdapter.removeSelection();
					closeButtons();
				}

			}catch (Exception ignored){

			}
		}

		@SuppressLint("LongLogTag")
		@Override
		protected void onProgressUpdate(Integer... values) {
			Log.d("You are in progress update ... " + values[0], null);
		}
	}

    /**
     * Shows the ad area when a banner loads or opens its screen. Dismissal, interaction, failure
     * and leaving the app hide it.
     */
    class AdBannerListener implements IMBannerListener {

		@Override
		public void onDismissBannerScreen(IMBanner arg0) {
			adLayout.setVisibility(LinearLayout.GONE);
		}

		@Override
		public void onBannerInteraction(IMBanner arg0, Map<String, String> arg1) {
			adLayout.setVisibility(LinearLayout.GONE);
		}

		@Override
		public void onBannerRequestFailed(IMBanner arg0, IMErrorCode arg1) {
			adLayout.setVisibility(LinearLayout.GONE);
		}

		@Override
		public void onBannerRequestSucceeded(IMBanner arg0) {
			adLayout.setVisibility(LinearLayout.VISIBLE);
		}

		@Override
		public void onLeaveApplication(IMBanner arg0) {
			adLayout.setVisibility(LinearLayout.GONE);
		}

		@Override
		public void onShowBannerScreen(IMBanner arg0) {
			adLayout.setVisibility(LinearLayout.VISIBLE);
		}

	}




}
