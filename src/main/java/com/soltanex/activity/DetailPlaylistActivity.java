/*
 * Displays the verses of a saved playlist, or the verses found for one book, chapter and verse,
 * and reads them aloud with TextToSpeech. onCreate stores the database helper and the book,
 * chapter and verse lists from the intent extras in static fields. It looks up each entry's text
 * with getBible and fills three parallel lists for DetailplaylistAdapter. The play toggle joins
 * the verse texts with "~", splits them again with a StringTokenizer, queues each piece on the
 * shared engine and posts a notification. A long press in playlist mode deletes an entry after
 * confirmation and rebuilds the static lists and the list view from the database. Teardown stops
 * the engine, cancels the timer and notifications, and shuts the engine down.
 */
package com.soltanex.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.adapter.DetailplaylistAdapter;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Timer;

/**
 * Activity for one playlist or verse lookup; also the TextToSpeech init and utterance listener for
 * the engine it creates in onCreate.
 */
@SuppressLint("NewApi")
public class DetailPlaylistActivity extends AppCompatActivity implements
 TextToSpeech.OnInitListener,TextToSpeech.OnUtteranceCompletedListener {
	
	 /**
	  * Book, chapter and verse of the latest lookup; each display pass and getVerseList overwrite
	  * these shared statics.
	  */
	 static int currentBook;
	 static int currentChapter;
	 static int currentVerse;
	 private int bookId;
	 private int chapterId;
	private int verseId;
	MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
	/**
	 * -1 marks a value missing from the intent; onCreate replaces these from the "Book", "Verse"
	 * and "position" extras.
	 */
	int selectedBook = -1;
	int selectedVerse = -1;
	/**
	 * Index into db.getSelectedItems(); the string stored there is parsed as the playlist id when
	 * deleting.
	 */
	int selectedPosition = -1;
	int selectedChapter = 0;
	int ttsStatus;
	 NotificationManager notificationManager;
	/**
	 * One engine shared through this static field; it is created in onCreate and shut down by the
	 * teardown paths.
	 */
	public static TextToSpeech ptts;
	/**
	 * Cancelled and cleared whenever speech is restarted or stopped, so a second stop does not
	 * cancel it twice.
	 */
	public static Timer timings;
	 NotificationCompat.Builder notificationBuilder;
	 Notification notification;
	String  playlistName;
	/**
	 * Replaced with a fresh list on each lookup by the static text builders, so it only ever holds
	 * the last lookup's rows.
	 */
	static ArrayList<String> verseTexts;
	/*Offlinedatabase variables declaration*/
	 ListView  verseListView;
	    public static ToggleButton Dplay;
	 RelativeLayout actionBarLayout;
	 TextView infoText;
	LinearLayout mainLayout;
	String[] bookNames;
	/**
	 * Most recent cursor from getBible; onDestroy closes it.
	 */
	private Cursor gcursor, gcursor_chapter;
	/**
	 * Static so the static text builders can query it; onCreate assigns it before any of them run.
	 */
	private static DataBaseHelper db;
	/**
	 * booknum, chapternum and versenum are parallel: index k of each describes the same playlist
	 * entry.
	 */
	private static ArrayList<Integer> booknum;
	private static ArrayList<Integer> chapternum;
	private static ArrayList<Integer> versenum;
	/**
	 * Boxed and null until onCreate reads the "flag" extra; the if checks unbox it.
	 */
	Boolean playlistMode = null;
	private AdBannerListener adBannerListener;
	Boolean noFlag = false;

	/**
	 * Holds the banner; AdBannerListener shows or hides it.
	 */
	LinearLayout adLayout;


	/**
	 * i indexes the parallel lists and comes from the tapped row, so it matches the entry only
	 * while every entry produced a row. position2 selects the playlist id in
	 * db.getSelectedItems().
	 */
	@SuppressLint("NotifyDataSetChanged")
	private void DeletePlaylistitem(final int i, final int position2) {


		// Declared final so the dialog's listener can fill them with the rebuilt rows.
		final ArrayList<String> verse_list = new ArrayList<String>();
		final ArrayList<String> DT_BookName = new ArrayList<String>();
		final ArrayList<String> DT_BookChapter = new ArrayList<String>();
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Delete this verse?");
		builder.setCancelable(true);
		builder.setPositiveButton(
				"Yes",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog,
							int id) {


                        // The entry is read from the lists before they are cleared just below.
                        // Reversing these steps would index an empty list.
                        // Only this playlist's row goes: position2 picks its id.
                        db.Deleteplaylistverse(Integer.parseInt(db.getSelectedItems().get(position2)),
                                booknum.get(i),
                                chapternum.get(i),
                                versenum.get(i));
                        booknum.clear();
                        chapternum.clear();
                        versenum.clear();
						// Each element holds the Book, chapter and verse column strings of one
						// remaining playlist row.
						ArrayList<ArrayList<String>>  playlistVerses=new ArrayList<ArrayList<String>>();

						String isSelected = db.getSelectedItems().get(position2);

						// Reloads the playlist from the database after the delete, so the lists
						// reflect what was actually stored.
						Cursor listCursor1 = db.getUserpoit(Integer.parseInt(isSelected));
						// An empty playlist leaves every list empty, and the list view is given an
						// empty adapter.
						if (listCursor1.moveToFirst()) {
							do {

								ArrayList<String> verselist=new ArrayList<String>();
								String Tbook = listCursor1.getString(listCursor1
                                        .getColumnIndex("Book"));

								String chapter = listCursor1
										.getString(listCursor1
                                                .getColumnIndex("chapter"));

								String vCount = listCursor1
										.getString(listCursor1
												.getColumnIndex("verse"));
							verselist.add(Tbook);
								verselist.add(chapter);
								verselist.add(vCount);
								playlistVerses.add(verselist);

							} while (listCursor1.moveToNext());
						}

                        ArrayList<Integer> bookcounter = new ArrayList<Integer>();
                        ArrayList<Integer> chaptercounter = new ArrayList<Integer>();
                        ArrayList<Integer> versecounter = new ArrayList<Integer>();

						for(int j=0;j<playlistVerses.size();j++)
                        {
							ArrayList<String > verse_book=playlistVerses.get(j);

							String persontext = verse_book.get(0);
							String personAge = verse_book.get(1);
							String personAge1= verse_book.get(2);

                            // Each column value must parse as an integer; the rebuilt statics are
                            // what the play toggle later speaks.
                            booknum.add(Integer.parseInt(persontext));
                            chapternum.add(Integer.parseInt(personAge));
                            versenum.add(Integer.parseInt(personAge1));

                        }

						for (int k = 0; k < booknum.size(); k++) {

							selectedBook = (int) booknum.get(k);
							selectedChapter = (int) chapternum.get(k);
							selectedVerse = (int) versenum.get(k);

							if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {

								bookNames = getResources().getStringArray(R.array.Book);

							} else if (MiddlewareInterface.lIntlanguage != 0 || MiddlewareInterface.lIntlanguage != 2) {

								bookNames = getResources().getStringArray(R.array.Book);

							}

							// A chapter below 1, such as the default -1, is looked up as chapter
							// 1.
							if (selectedChapter < 1) {
								selectedChapter = 1;
							}

							// Entries with a book of 0 or less add no row, so the view can have
							// fewer rows than booknum has entries.
							if (selectedBook > 0) {
								db.getChapter(selectedBook);

								gcursor = db.getBible(selectedBook,
										selectedChapter, selectedVerse);
								currentBook = selectedBook;
								currentChapter = selectedChapter;
								currentVerse = selectedVerse;
								String rsv_text = "";
								String rsv_version = "";
								// If the cursor has no rows, rsv_text and rsv_version stay empty
								// and a blank row is still added.
								if (gcursor.moveToFirst()) {
									do {
										rsv_text = gcursor.getString(gcursor
												.getColumnIndex("rsv"));
										rsv_text = rsv_text.replace("<br>", "");

										rsv_version = gcursor.getString(gcursor
												.getColumnIndex("Version"));
										rsv_version = rsv_version.replace("<br>", "");
									} while (gcursor.moveToNext());

								}
								// Only the last row of the cursor is listed
								verse_list.add(rsv_text);
								DT_BookName.add(rsv_version);

								// Book numbers start at 1: book 3, chapter 5 gives the third name
								// in R.array.Book followed by " : 5".
								String name = bookNames[selectedBook - 1];

								DT_BookChapter.add(name + " : " + selectedChapter);

							}
						}
						// A new adapter replaces the old one; invalidateViews makes the list
						// redraw its visible rows.
						DetailplaylistAdapter adapter = new DetailplaylistAdapter(
                                DetailPlaylistActivity.this,
								verse_list,DT_BookName,DT_BookChapter, playlistMode);
						verseListView.setAdapter(adapter);
						verseListView.invalidateViews();
						dialog.cancel();
					}
				});
		builder.setNegativeButton(
				"No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});
		AlertDialog alert11 = builder.create();
		alert11.show();
	}
	/*Shows the "Audio Bible" notification while speaking*/
    @SuppressLint("SetTextI18n")
    private void NotificationCall()
	{
		// The application context keeps the notification and its intent from depending on this
		// activity's lifetime.
		Context mContext = getApplicationContext();
	  	
	 	AudioBibleActivity.getDismissIntent(new Random().nextInt(), mContext);
	 	notificationManager = (NotificationManager) mContext
				.getSystemService(NOTIFICATION_SERVICE);
		notificationBuilder = new NotificationCompat.Builder(mContext);
	 	// From API 26 a notification must name a channel; the channel "ID" is created with high
	 	// importance before it is used.
	 	if (Build.VERSION.SDK_INT >= 26) 
	 		{  
	 	  		String CHANNEL_ID = "ID";
	 	  		NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
	 	  		"id",
	            	NotificationManager.IMPORTANCE_HIGH);
	 	         notificationManager.createNotificationChannel(channel);
	 	         notificationBuilder.setContentTitle(getString(R.string.app_name))
	  	  				.setChannelId(CHANNEL_ID)
	                    .setSmallIcon(R.drawable.baseline_menu_book_24)
	 	  				.setAutoCancel(true);
	 	      
	 	         
	 	   } else {
	 	         notificationBuilder.setContentTitle(getString(R.string.app_name))
	                    .setSmallIcon(R.drawable.baseline_menu_book_24)
	 	  				.setAutoCancel(true);
	 	  		 
	 	   }
	 	// Priority applies below API 26, where channels do not exist.
	 	notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
	 	notificationBuilder.setContentText("Audio Bible :"+ playlistName);  
	 	     
	 	  	notificationBuilder.setOngoing(false);
	 	  	
	 	  	notification=notificationBuilder.build();
	 	  	// Tapping the notification reopens this activity. SINGLE_TOP reuses the instance
	 	  	// already on top instead of stacking a new one.
	 	  	Intent intent = new Intent(mContext,DetailPlaylistActivity.class);
	   	  	intent.putExtra("detail",true);
	   	  	intent.setAction(Intent.ACTION_MAIN);
	   	  	intent.addCategory(Intent.CATEGORY_LAUNCHER);
	   	  	intent.setFlags(
		  		     Intent.FLAG_ACTIVITY_SINGLE_TOP 
		  		    |Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		  	// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls and
		  	// refreshes its extras.
		  	int requestCode = 0;
		  	PendingIntent pendingIntent = null;
		  	// From API 31 a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
		  	// there.
		  	if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S){
		  	pendingIntent= PendingIntent.getActivity(mContext,
		    		requestCode, intent,
		    		 PendingIntent.FLAG_IMMUTABLE |
		    		PendingIntent.FLAG_UPDATE_CURRENT);
		  	} else{
		  		pendingIntent= PendingIntent.getActivity(mContext,
			    		requestCode, intent,
			    		PendingIntent.FLAG_UPDATE_CURRENT);
		  	}
		  	notification.contentIntent=pendingIntent;

		  	
		  	// Add as notification
		  	notification.flags |= Notification.FLAG_AUTO_CANCEL;
		  	// Id 0 makes each call replace the earlier notification; the cancelAll calls elsewhere
		  	// remove it.
		  	notificationManager.notify(0, notification);
	}	
   /*Called if playlistener is false */
    private static StringBuilder getCurrent_Chapter(int selectedBook2,
			  int selectedChapter2, int selectedVerse2) {
		  
	  	// Reads every row for the given book, chapter and verse. Rows "A" and "B" give "A~B~".
	  	Cursor gcursor = db.getBible(selectedBook2, selectedChapter2, selectedVerse2);
		verseTexts = new ArrayList<String>();
		// Moving Cursor to the top of the Part
		try {
			// if TABLE has rows
			if (gcursor.moveToFirst()) {
				// Loop through the table rows
				do {
					// A verse that itself contains "~" would later be split into more than one
					// utterance.
					String rsv_text = gcursor.getString(gcursor.getColumnIndex("rsv"));
					// return RSV and other language Verses
					rsv_text = rsv_text.replace("<br>", "");

					verseTexts.add(rsv_text);
				} while (gcursor.moveToNext());

			}
		} catch (Exception e) {
		}


		// Rows read before a failure are kept, since the catch above swallows the error. No rows
		// gives an empty builder.
		StringBuilder tts_string = new StringBuilder();

		int size_values = verseTexts.size();
		for (int k = 0; k < size_values; k++) {
			tts_string.append(verseTexts.get(k) + "~");

		}
		Log.d("Verse",tts_string+"");
		return tts_string;

    }
	/*To get the verses of every playlist entry as one "~" separated text*/
		private static StringBuilder getCurrent_ChapterArray(
				ArrayList<Integer> book,
				ArrayList<Integer> chapter,
				ArrayList<Integer> verse) {


			// The lists must be parallel and at least as long as book. Unlike the display code,
			// this does no chapter clamping and no skipping of book 0.
			StringBuilder tts_string = new StringBuilder();
			for (int j = 0; j < book.size(); j++) {
				int selectedBook2 = book.get(j);
				int selectedChapter2 = chapter.get(j);
				int selectedVerse2 = verse.get(j);
				// Each entry's rows are appended in playlist order: entries with texts "X" and
				// "Y~Z" rows give "X~Y~Z~".
				Cursor gcursor = db.getBible(selectedBook2, selectedChapter2, selectedVerse2);
				verseTexts = new ArrayList<String>();
				// Moving Cursor to the top of the Part
				try {
					// if TABLE has rows
					if (gcursor.moveToFirst()) {
						// Loop through the table rows
						do {
							String rsv_text = gcursor.getString(gcursor.getColumnIndex("rsv"));
							// return RSV and other language Verses
							rsv_text = rsv_text.replace("<br>", "");

							verseTexts.add(rsv_text);
						} while (gcursor.moveToNext());

					}
				} catch (Exception e) {
				}


				int size_values = verseTexts.size();
				for (int k = 0; k < size_values; k++) {

					tts_string.append(verseTexts.get(k) + "~");

				}
				Log.d("Verse", tts_string + "");

			}

			// An empty result makes the play toggle show a toast instead of speaking.
			return tts_string;

		}
	/*Returns the last verse text of the selected book, chapter and verse*/
	private ArrayList<String> getVerseList() {
	  // Returns a single element: the last row's text, or "" when the lookup finds no rows.
	  ArrayList<String> verse_list = new ArrayList<String>();

	      gcursor=db.getBible(selectedBook, selectedChapter, selectedVerse);
		  currentBook = selectedBook;
		  currentChapter = selectedChapter;
		  currentVerse = selectedVerse;
		  String rsv_text = "";

	              if (gcursor.moveToFirst()) {
	                      do {

                          rsv_text = gcursor.getString(gcursor
                                  .getColumnIndex("rsv"));
                          rsv_text = rsv_text.replace("<br>", "");

	                      } while (gcursor.moveToNext());

	            }
         verse_list.add(rsv_text);

	      return verse_list;
	}
    @SuppressLint("SetTextI18n")
    @Override
	public void onCreate(Bundle savedInstanceState) {		 
		/* set the layout from xml */
		super.onCreate(savedInstanceState);
		try{
			setContentView(R.layout.detailplaylist_activity);
			// Assigned before anything else touches the static helpers, which all query this
			// field.
			db = new DataBaseHelper(this);
			  verseListView=(ListView)findViewById(R.id.defaulte);
			  infoText = (TextView) findViewById(R.id.infotxt);
		  		// These ids stay -1 here; the lookups use the selected fields instead.
		  		bookId = -1;
		  		chapterId = -1;
	  			verseId = -1;
		  		final ArrayList<String> vcount_list = new ArrayList<String>();
		  		final ArrayList<String> fill_list = new ArrayList<String>();
		  		final ArrayList<String> fill_list_chapter = new ArrayList<String>();
			  	actionBarLayout=findViewById(R.id.actionBarPlaylist);
				mainLayout = (LinearLayout) findViewById(R.id.detailplaylayout);
	            TextView l_title=(TextView)findViewById(R.id.l_title);
	            ImageView title_icon=(ImageView)findViewById(R.id.title_icon);
	            ImageView dash_board=(ImageView)findViewById(R.id.dash_board);
	            Dplay=(ToggleButton)findViewById(R.id.Txt_ok_play);
	            /*Text to implementation */
	            ptts = new TextToSpeech(this, this);

	            title_icon.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// notificationManager stays null until NotificationCall has run, hence the
						// null check.
						if(notificationManager != null)
						notificationManager.cancelAll();
						finish();
					}

				});
				dash_board.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(notificationManager != null)
						notificationManager.cancelAll();
						finish();
					}
				});

			// Font_color 0 selects the light theme, 1 the dark theme, and any other value the
			// default background.
			if ( MiddlewareInterface.Font_color == 0) {
				actionBarLayout.setBackgroundColor(Color.parseColor("#d2e6ff"));

				mainLayout.setBackgroundColor(ContextCompat.getColor(DetailPlaylistActivity.this, R.color.white));

			}
			else if(MiddlewareInterface.Font_color==1)
			{
				mainLayout.setBackgroundColor(ContextCompat.getColor(DetailPlaylistActivity.this, R.color.black));

				actionBarLayout.setBackgroundColor(Color.parseColor("#000000"));
			}else{
				actionBarLayout.setBackgroundColor(Color.parseColor("#d2e6ff"));

				mainLayout.setBackgroundColor(ContextCompat.getColor(DetailPlaylistActivity.this, R.color.default_bg));

			}
	            
	  		// Missing extras throw here and are caught by the outer catch, so the list stays empty
	  		// while the listeners below are still attached.
	  		playlistName=getIntent().getExtras().getString("name");
	  		
	  		
	  		selectedBook=getIntent().getExtras().getInt("Book",-1);
	  		selectedPosition=getIntent().getExtras().getInt("position",-1);
	        selectedChapter=getIntent().getExtras().getInt("Chapter",-1);
	  		selectedVerse=getIntent().getExtras().getInt("Verse",-1);
	  		playlistMode=getIntent().getExtras().getBoolean("flag");

			// Needed only in playlist mode, where they drive both the display and the spoken text.
			booknum=getIntent().getExtras().getIntegerArrayList("Booknum");
			 chapternum=getIntent().getExtras().getIntegerArrayList("Chapternum");
			versenum=getIntent().getExtras().getIntegerArrayList("Versenum");
  			l_title.setText(playlistName);
			try {
				adLayout = findViewById(R.id.linear_ad);

				// "1" shows a Google banner and any other value a Facebook banner. A failure is
				// only logged and does not stop the screen from loading.
				if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) {
					/** Showing Google Ad if ad value if 1 otherwise FB Ad */
				   MiddlewareInterface.showGoogleAd(this,adLayout,
							MiddlewareInterface.googleBannerAd,
							MiddlewareInterface.bannerType);
				} else {
					/**
					 * Showing Facebook Ad if there is no google Ad
					 */
					MiddlewareInterface.showFbAd(this, adLayout, MiddlewareInterface.fbBannerAd,
							MiddlewareInterface.bannerType);
				}
			}catch (Exception e)
			{
                e.printStackTrace();
			}
            // Playlist mode lists one row per entry: verse text, version, and "book name :
            // chapter".
            if(playlistMode)//Showing Userpoint data
            {
				String Bookname = null;
				String Ver = null;
                // A new adapter is set on every pass; the last pass's adapter, holding all rows,
                // is the one that stays.
                for (int p = 0; p < booknum.size(); p++) {

                    selectedBook = (int) booknum.get(p);
                    selectedChapter = (int) chapternum.get(p);
                    selectedVerse = (int) versenum.get(p);

                    if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {

                        bookNames = getResources().getStringArray(R.array.Book);

                    } else if (MiddlewareInterface.lIntlanguage != 0 || MiddlewareInterface.lIntlanguage != 2) {

                        bookNames = getResources().getStringArray(R.array.Book);

                    }

                    if (selectedChapter < 1) {
                        selectedChapter = 1;
                    }

                    if (selectedBook > 0) {
                       db.getChapter(selectedBook);

                        gcursor = db.getBible(selectedBook,
                                selectedChapter, selectedVerse);
                        currentBook = selectedBook;
                        currentChapter = selectedChapter;
                        currentVerse = selectedVerse;
                        // Bookname and Ver keep the previous entry's values (null for the first)
                        // when this cursor has no rows, and those are added again.
                        if (gcursor.moveToFirst()) {
                            do {
                                Bookname = gcursor.getString(gcursor
                                        .getColumnIndex("rsv"));
                                Bookname = Bookname.replace("<br>", "");

                                Ver = gcursor.getString(gcursor
                                        .getColumnIndex("Version"));
                                Ver = Ver.replace("<br>", "");
                            } while (gcursor.moveToNext());

                        }
                        // Only the last row of the cursor is listed
                        vcount_list.add(Bookname);
                        fill_list_chapter.add(Ver);

                        String name = bookNames[selectedBook - 1];

                        fill_list.add(name + " : " + selectedChapter);

                    }

                    DetailplaylistAdapter adapter = new DetailplaylistAdapter(
                            this,vcount_list,fill_list_chapter, fill_list, playlistMode);
                    verseListView.setAdapter(adapter);
                }
                if (playlistMode) {
                    try{
                    // With no rows, the list is hidden and the info text is shown instead.
                    if (vcount_list.size() == 0) {
                        verseListView.setVisibility(View.GONE);
                        infoText.setVisibility(View.VISIBLE);
                    }
                }catch (Exception e){
                	e.printStackTrace();
				}
                }

			}else {//Display data based on language conditions


				if (MiddlewareInterface.lIntlanguage == 0 || MiddlewareInterface.lIntlanguage == 2) {

					bookNames = getResources().getStringArray(R.array.Book);

				} else if (MiddlewareInterface.lIntlanguage != 0 || MiddlewareInterface.lIntlanguage != 2) {

					bookNames = getResources().getStringArray(R.array.Book);

				}

				if (selectedChapter < 1) {
					selectedChapter = 1;
				}

				// With the default book of -1, nothing is queried and no adapter is set.
				if (selectedBook > 0) {
					db.getChapter(selectedBook);

					gcursor = db.getBible(selectedBook,
							selectedChapter, selectedVerse);
					currentBook = selectedBook;
					currentChapter = selectedChapter;
					currentVerse = selectedVerse;
					if (gcursor.moveToFirst()) {

						do {
							String rsv_text = gcursor.getString(gcursor
									.getColumnIndex("rsv"));
							rsv_text = rsv_text.replace("<br>", "");

							String rsv_version = gcursor.getString(gcursor
									.getColumnIndex("Version"));
							rsv_version = rsv_version.replace("<br>", "");

							vcount_list.add(rsv_text);
							fill_list_chapter.add(rsv_version);
							fill_list.add(rsv_version);

						} while (gcursor.moveToNext());

					}

					DetailplaylistAdapter adapter = new DetailplaylistAdapter(
							DetailPlaylistActivity.this, vcount_list, fill_list_chapter, fill_list, playlistMode);
					verseListView.setAdapter(adapter);
				}
			}

	  		} catch(Exception e){
	  			e.printStackTrace();
	  		}

			try {

				// The toggle is unchecked before its listener is attached below, so this does not
				// trigger speaking or stopping.
				if (ptts != null) {
						ptts.stop();
						Dplay.setChecked(false);
				}

             // Deletion is offered only for playlists. Returning false leaves the long press
             // unconsumed.
             verseListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
										@SuppressLint("NewApi")
										@Override
										public boolean onItemLongClick(AdapterView<?> parent,
                                                                       View view, final int position, long id) {
											if (playlistMode){
											DeletePlaylistitem(position,selectedPosition);
									}
										return false;
									}


								});
}catch(Exception e)
			{
				e.printStackTrace();
			}/*Speak method called in playlist when the play button is toggled */
		// Checked and idle: build the text, speak it and post the notification. Checked while
		// speaking: stop. Unchecked: stop and remove notifications.
		Dplay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {


			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				if (isChecked) {

					// Choosing the source here means playlist mode speaks all entries, and the
					// other mode speaks only the selected lookup.
					if (!ptts.isSpeaking()) {
						StringTokenizer tts_tokens;
						if (playlistMode) {

							/*	Speak playlist*/
							StringBuilder Text_tts = getCurrent_ChapterArray(booknum, chapternum, versenum);
							if (Text_tts.length() == 0) {
								Toast.makeText(DetailPlaylistActivity.this,"Please Add verse to play", Toast.LENGTH_LONG).show();
								// Unchecking from inside this listener calls it again with false.
								// That pass stops the engine and cancels notifications.
								Dplay.setChecked(false);
								return;
							} else {
								tts_tokens = new StringTokenizer(
										Text_tts.toString(), "~");
								speak_Chapter(tts_tokens);
							}
						} else {
							/*Speak Verse of the day*/
							speak_userplaylist();
						}
						// Posted after the text is queued, so it announces speech that has already
						// started.
						NotificationCall();
					} else if (ptts != null) {
						try {
							ptts.stop();
							// Unchecking here re-enters the listener's unchecked branch, which
							// stops the engine again.
							Dplay.setChecked(false);
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						try{
							notificationManager.cancelAll();
						}
						catch (Exception e) {
						}
					}
				} else {
					// A notification manager that was never set throws here; the empty catch
					// ignores it.
					if (ptts != null) {
						try {
							ptts.stop();
							Dplay.setChecked(false);
						} catch (Exception e) {
							e.printStackTrace();
							return;
						}
						try{
							notificationManager.cancelAll();
						}	 catch (Exception e) {
						}
					}
				}
			}
		});

			Dplay.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
				}
			});
		
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 0 is handled as a voice-data check: success creates the engine if none
		// exists, and anything else opens the TTS data installer.
		if (requestCode == 0) {

			if (resultCode == TextToSpeech.Engine.CHECK_VOICE_DATA_PASS) {
				if (ptts == null)
					ptts = new TextToSpeech(this, this);
			} else {
				Intent installIntent = new Intent();
				installIntent
						.setAction(TextToSpeech.Engine.ACTION_INSTALL_TTS_DATA);
				startActivity(installIntent);
			}
		}
	}
	//stops the TTS and clears the notification once speaking is over
	@SuppressLint("NewApi")
    private void onpttsSpeechFinished()
	{
		// Unchecking fires the toggle listener first; the steps below then release the timer, the
		// notifications and the engine.
		Dplay.setChecked(false);
	 	if (ptts != null) {
			try {
				ptts.stop();
				if (timings != null) {
					timings.cancel();
					timings = null;
				}	
				notificationManager.cancelAll();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				// After shutdown the static field still refers to the engine, which can no longer
				// speak.
				ptts.shutdown();

			} catch (Exception e) {
			}

		}
	}

	@Override
	public void onBackPressed() {

		if (ptts != null) {
			try {
				// The back press is handed on before cleanup; the engine, timer and notification
				// are then released. finish() runs even without an engine.
				super.onBackPressed();
				ptts.stop();

				if (timings != null) {
					timings.cancel();
					timings = null;
				}
				notificationManager.cancelAll();
				notification.flags |= Notification.FLAG_AUTO_CANCEL;
				ptts.shutdown();


			} catch (Exception e) {
			}

		}

		finish();
	}

	@Override
	public void onInit(int status) {
		// ttsStatus is written only on success. A failed start is only logged.
		if (status == TextToSpeech.SUCCESS) {
			ttsStatus = status;
			// The device's default locale is used. Missing or unsupported language data shows a
			// toast but does not stop later speak calls.
			int result = ptts.setLanguage(Locale.getDefault());

			if (result == TextToSpeech.LANG_MISSING_DATA
					|| result == TextToSpeech.LANG_NOT_SUPPORTED)
			{
				Toast.makeText(this, "Language not supported", Toast.LENGTH_LONG).show();

				Log.e("ptts", "Language is not supported");
			}
		} else {
			Log.e("ptts", "Initilization Failed");
		}
	}

	@Override
	public void onUtteranceCompleted(String utteranceId)
	{
	}

	
	//checks every second whether the TTS has finished speaking
	public void ispttsSpeaking() {

		// The Handler runs on the calling thread's looper. The runnable reposts itself each second
		// whether or not speech has finished.
		final Handler myHandler = new Handler();
		myHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!ptts.isSpeaking()) {
					onpttsSpeechFinished();
				}
				myHandler.postDelayed(this, 1000);
			}
		}, 1000);

	}
	/*speaks every token of the playlist text*/
	public void speak_Chapter(StringTokenizer tts_tokens) {

		// A verse of 0 is changed to -1 in the field that later lookups read.
		if (selectedVerse == 0) {
			selectedVerse = -1;
		}

		try {

			// Stored settings are percentages: a rate of 150 gives 1.5, one and a half times
			// normal speed. The values are also saved on AudioBibleActivity's static fields.
			AudioBibleActivity.speechRate = middleware.getSpeechRate(this) / 100.0;
			AudioBibleActivity.pitch = middleware.getPitch(this) / 100.0;
			ptts.setPitch((float) AudioBibleActivity.pitch);
			Log.d("pitch", AudioBibleActivity.pitch + "");

			ptts.setSpeechRate((float) AudioBibleActivity.speechRate);

			// check for TTS instance
			if (ptts.isSpeaking()) {
				ptts.stop();
			}
				// QUEUE_ADD plays each "~" piece as its own utterance, in order.
				while (tts_tokens.hasMoreTokens()) {

					ptts.speak(tts_tokens.nextToken(), TextToSpeech.QUEUE_ADD, null);

				}

					// reset the timer
					if (timings != null) {
					timings.cancel();
					timings = null;
				}

		} catch (Exception e) {

		}
	}
	/*Speaks the verses of the selected book, chapter and verse*/
	public void speak_userplaylist() {

		SharedPreferences settings = PreferenceManager
				.getDefaultSharedPreferences(getApplicationContext());
		try{

			// Same percentage conversion as speak_Chapter: a stored pitch of 100 gives normal
			// pitch 1.0.
			AudioBibleActivity.speechRate = middleware.getSpeechRate(this) / 100.0;
			AudioBibleActivity.pitch = middleware.getPitch(this) / 100.0;
			ptts.setPitch((float) AudioBibleActivity.pitch);


			ptts.setSpeechRate((float) AudioBibleActivity.speechRate);


			// check for TTS instance
			if (ptts.isSpeaking()) ptts.stop();
			StringBuilder tts_string = new StringBuilder();

			// Uses the selected fields. In lookup mode onCreate has already clamped the chapter to
			// at least 1.
			tts_string = getCurrent_Chapter(selectedBook, selectedChapter,
					selectedVerse);
			StringTokenizer tts_tokens = new StringTokenizer(tts_string.toString(),
					"~");

    		// Each row's text is queued as a separate utterance behind any still queued.
    		while (tts_tokens.hasMoreTokens()) {
    			ptts.speak(tts_tokens.nextToken(), TextToSpeech.QUEUE_ADD,
    					null);
	    	}



		} catch (Exception e) {

		}
	}

	 @Override
	protected void onDestroy() {

		super.onDestroy();
		// The cursor and database are closed before the engine is stopped. The notification
		// steps are skipped when nothing was posted.
		if (gcursor != null) gcursor.close();
		if (db != null) db.close();
		if (ptts != null) {
			try {
				ptts.stop();
				// The timer is cleared here as in the other stop paths, so a later stop finds it
				// null.
				if (timings != null) {
					timings.cancel();
					timings = null;
				}
				if (notificationManager != null) notificationManager.cancelAll();
				if (notification != null) notification.flags |= Notification.FLAG_AUTO_CANCEL;
					ptts.shutdown();
			} catch (Exception e) {
			}

		}
	}

	 @Override
	protected void onResume() {
		 super.onResume();
		 try{
					// Posts the notification again when returning while speech is still running,
					// for example through the notification's own tap.
					if(ptts.isSpeaking()){
						NotificationCall();
					}

			}catch(Exception e){
				e.printStackTrace();
			}

		 try {


			 // Only the main layout's background is refreshed here; the action bar keeps the
			 // colour set in onCreate.
			 if ( MiddlewareInterface.Font_color == 0) {

				 mainLayout.setBackgroundColor(ContextCompat.getColor(DetailPlaylistActivity.this, R.color.white));

			 }
			 else if(MiddlewareInterface.Font_color==1)
			 {
				 mainLayout.setBackgroundColor(ContextCompat.getColor(DetailPlaylistActivity.this, R.color.black));
			 }else{

				 mainLayout.setBackgroundColor(ContextCompat.getColor(DetailPlaylistActivity.this, R.color.default_bg));

			 }

		 } catch (Exception e1) {
			 e1.printStackTrace();
		 }

	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	/**
	 * Banner callbacks: the ad area is shown when a banner loads or opens, and hidden on failure,
	 * interaction, dismissal or leaving the app.
	 */
	class AdBannerListener implements IMBannerListener{

		/**
		 * Every callback reads adLayout through this reference, so it must be set before any
		 * callback arrives.
		 */
		DetailPlaylistActivity activity;

		public void onBannerInteraction(IMBanner arg0,
										Map<String, String> arg1) {
			activity.adLayout.setVisibility(View.GONE);
		}

		public void onBannerRequestFailed(IMBanner arg0,
										  IMErrorCode arg1) {
			activity.adLayout.setVisibility(View.GONE);
		}

		public void onBannerRequestSucceeded(IMBanner arg0) {
			activity.adLayout.setVisibility(View.VISIBLE);
		}

		public void onDismissBannerScreen(IMBanner arg0) {
			activity.adLayout.setVisibility(View.GONE);
		}

		public void onLeaveApplication(IMBanner arg0) {
			activity.adLayout.setVisibility(View.GONE);
		}

		public void onShowBannerScreen(IMBanner arg0) {
			activity.adLayout.setVisibility(View.VISIBLE);
		}

	}

}
