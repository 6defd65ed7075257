/*
 * Shows the user's stored highlighted verses as a selectable list and lets them jump to a selected
 * verse, delete highlights, or open an image-sharing screen for it. onCreate loads rows from
 * DataBaseHelper.getHighLight into two parallel lists (verse text and a style or colour code),
 * picks a banner ad by whether that list is empty, and wires a floating-action menu. The menu's
 * open or closed state is tracked by fabExpanded and by the animation last started on
 * gotoVerseFab. Highlight_Adapter keeps the selected row positions in a SparseBooleanArray that
 * every action reads through getSelectedIds. Actions join the selected verse texts into one
 * string, take the leading verse number from it, ask the database for its book and chapter, and
 * turn those into a reference such as "Genesis 1:12" through the Book string array. Deleting
 * reloads the lists and replaces the adapter, which also drops the selection.
 */
package com.soltanex.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;
import com.soltanex.database.DataBaseHelper;
import com.soltanex.englishrsvbible.R;
import com.soltanex.fab.FloatingActionButton;
import com.soltanex.middleware.MiddlewareInterface;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Map;

public class Highlight extends AppCompatActivity
{

	private LinearLayout bannerLinearad;
	private AdView bannerAdview;
	/**
	 * Opened in onCreate; if its constructor throws IOException it stays null, and every later
	 * query fails inside the surrounding catch blocks.
	 */
	private DataBaseHelper db;
	ListView verseList;
	/**
	 * Verse texts in database order, index-aligned with highlightColors; the adapter holds these
	 * same list objects, so setAdapter clears and refills them in place.
	 */
	ArrayList<String> verseTexts;
	/**
	 * Per-row style code: "B" for bold, "U" for underline, otherwise a colour string that getView
	 * passes to Color.parseColor or maps to a dark shade.
	 */
	ArrayList<String> highlightColors;
	MiddlewareInterface middleware = MiddlewareInterface.GetInstance();
	Highlight_Adapter adapter;
	/**
	 * shareMode decides whether menuShareUsage1 and menushareUsage1 return the built text (true)
	 * or forward it to menuShare and return null (false); gotoVerse, openImageShare and
	 * menushareUsage set it to true before calling them. selectionMode makes onBackPressed clear
	 * the selection instead of leaving.
	 */
	Boolean selectionMode = false, shareMode = false;
	/**
	 * True while the FAB menu is open; the expand button and the goto and delete handlers keep it
	 * in step with openFAB and closeFAB.
	 */
	Boolean fabExpanded;
	RelativeLayout chapterLayout,notesLayout;
	LinearLayout adContainer;
	RelativeLayout contentFrame;
	FloatingActionButton gotoVerseFab, deleteFab, expandFab;
	TextView gotoVerseText, deleteText;
	Animation openAnimation, closeAnimation;
	/**
	 * Read only in getView, where a row at this position skips the selection styling; -1 matches
	 * no row.
	 */
	int focusedPosition = -1;
	/**
	 * Static, so shared by all instances of this screen; menushareUsage fills them and
	 * Others_share sends them, so a share without a prior menushareUsage call sends zeros or
	 * values left from an earlier call.
	 */
	static int selectedBook,selectedChapter,selectedVerse;
	/**
	 * Dark-theme shades; getView assigns them each time it styles a coloured row in the dark
	 * theme.
	 */
	String redColor, coralColor, blueColor, pinkColor, yellowColor,purpleColor,lightBlueColor, brownColor ,orangeColor, roseColor, violetColor ,greenColor;
	
	/**
	 * Asks for confirmation before deleting. The dialog is shown asynchronously, so the callers'
	 * closeFAB runs right after show, before the user answers.
	 */
	private void Deleteverse()
	{
		try 
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			
			builder.setMessage("Do you want to delete the selected verses?");

			builder.setCancelable(true);
			
			builder.setPositiveButton("Yes",new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog,int id) 
				{
					try 
					{
						// Captured before setAdapter, which replaces the adapter and so drops this
						// selection.
						SparseBooleanArray selected = adapter.getSelectedIds();
						String checkeditem = "";
						// SparseBooleanArray keeps its keys ascending, so after listsorting sorts
						// this reversed key list again, newverse[i] equals selected.keyAt(i).
						// Example: keys 2 and 5 give "5~2~", sorted to [2, 5].
						for (int i = (selected.size() - 1); i >= 0; i--) 
						{
							checkeditem = checkeditem + (selected.keyAt(i))+ "~";
						}
						int[] newverse = null;

						// With no selection the string stays empty and newverse stays null; the
						// loop below then runs zero times.
						if (!checkeditem.equalsIgnoreCase("")) 
						{
						 newverse = listsorting(checkeditem);					
						}
						
						for (int i = 0; i < selected.size(); i++) 
						{
							if (selected.valueAt(i)) 
							{
								int selectedVerse = 0;

								if (newverse != null) 
								{
									selectedVerse = newverse[i];
								}
								// Highlights are deleted by their text, so verseTexts must still
								// match the database here; it is only reloaded after the loop.
								String selecteditem = verseTexts.get(selectedVerse);
								db.DeleteHighLight(selecteditem);
							} 
						}
						
						Toast.makeText(getApplicationContext(),"Deleted From Highlight", Toast.LENGTH_LONG).show();					
						// Reloads both lists from the database and builds a new adapter, so
						// removed rows vanish and no row stays selected.
						setAdapter();
						dialog.cancel();
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			});
			
			builder.setNegativeButton("No", new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog,int id) 
				{
					// No keeps the highlights, rebuilds the list, which also clears the selection,
					// and collapses the FAB menu.
					adapter.notifyDataSetChanged();
					setAdapter();
					dialog.cancel();
					closeFAB();
				}
			});
			
			AlertDialog alertDialog = builder.create();
			
			alertDialog.show();	
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Turns every '~' into a space; a null argument throws inside the try, is printed, and the
	 * method returns null.
	 */
	private String getselectverse(String checkeditem) 
	{
		String visntValue = null;
		String visnt1Value = null;		
		try 
		{
			visntValue = checkeditem.replace('~', ' ');
			visnt1Value = "" + visntValue;
			
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		return visnt1Value;
	}

	/**
	 * Resolves the lowest-positioned selected highlight to book, chapter and verse, opens
	 * BibleDetailActivity there, then leaves this screen through onBackPressed. Any parse failure
	 * is printed and nothing opens.
	 */
	private void gotoVerse()
	{
		try 
		{
			String chapter = "";
			String[] chapters = new String[5];
			String tempStr = null;
			String Bookname = null;
			String BookId;
			String Chapter_Number;
			String verse_number;
			String[] bookNames = getResources().getStringArray(R.array.Book);
			
			SparseBooleanArray selected = adapter.getSelectedIds();

			for (int i = 0; i < selected.size(); i++)
			{
				if (selected.valueAt(i))
				{
					// Set before the call so menushareUsage1 returns the joined text instead of
					// starting a share.
					shareMode = true;
					String texts = menushareUsage1();
					// The first piece, up to the first run of two or more whitespace characters,
					// must be the verse number for the parseInt below; "12  In the beginning"
					// gives "12".
					chapters = texts.split("\\s{2,}");
					String[] snippets = texts.split("\\r?\\n");
					// The key for getHighlightBook is the text up to the first line break plus
					// "\n"; with no line break it is the whole joined selection.
					chapter = snippets[0] + "\n";
					tempStr = db.getHighlightBook(String.valueOf(chapter));
				}
			}
			int number = Integer.parseInt(chapters[0]);
			// The lookup result is read as tilde-separated, book id first (1-based, as
			// Bookchap_Of_Selectverse expects) and chapter second; openImageShare and
			// menushareUsage parse it the same way.
			String[] bookarray = tempStr.split("~");
			String chapter_verse = Bookchap_Of_Selectverse(Integer.parseInt(bookarray[0]),Integer.parseInt(bookarray[1]), number);
			// The reference is split back into "Book chapter" and the verse; "1 Kings 3:5" gives
			// "1 Kings 3" and "5".
			String[] bcv = chapter_verse.split(":"); 
			if (bcv.length > 1)
			{
				Bookname = bcv[0];
				
				verse_number = bcv[1];
			} 
			else
			{
				verse_number = null;
			}

			String[] str;
			if (Bookname != null) 
			{
				str = Bookname.split(" ");
			}
			else 
			{
				str = new String[0];
			}

			// Book names may contain spaces. With four or more words the first three form the name
			// (second and third joined without a space) and the fourth is the chapter; with three,
			// "1 Kings 3" gives "1 Kings" and "3"; otherwise the first word is the name and the
			// second the chapter, which throws if there is no second word.
			if (str.length > 3) 
			{
				BookId = str[0] + " " + str[1] + str[2];
				Chapter_Number = str[3];
			}
			else if (str.length > 2)
			{
				BookId = str[0] + " " + str[1];
				Chapter_Number = str[2];
			}
			else 
			{
				BookId = str[0];
				Chapter_Number = str[1]; 
			}

			String BookseId = BookId.trim();

			int book = 0;
			
			// Compares ignoring spaces and case against every R.array.Book entry; the last match
			// wins, and no match leaves index 0, the first book.
			for (int j = 0; j < bookNames.length; j++)
			{
				String Bid = bookNames[j];
				Bid = Bid.replace(" ", "");
				BookseId = BookseId.replace(" ", "");
				if (BookseId.equalsIgnoreCase(Bid))
				{
					book = j;
				}
			}
			// Back to a 1-based id for BibleDetailActivity.
			int Book_Id = book + 1;

			if (verse_number != null) 
			{
				verse_number = verse_number.trim();
			}
			int Chapter_id = Integer.parseInt(Chapter_Number);
			int Verse_id = Integer.parseInt(verse_number);
			Intent chapterverse = new Intent(Highlight.this,BibleDetailActivity.class);
			Bundle b2verse = new Bundle();
			// Bindex is passed as a string, while chapter and verse go as ints under Bspos and
			// flag_verse.
			b2verse.putString("Bindex", "" + Book_Id);
			b2verse.putInt("Bspos", Chapter_id);
			b2verse.putInt("flag_verse", Verse_id);
			 
			b2verse.putBoolean("verseofday_check", true);
			chapterverse.putExtras(b2verse);
			startActivityForResult(chapterverse, 111);
			// Leaves this screen after launching: onBackPressed either clears the selection (when
			// selectionMode is true) or finishes, possibly after the interstitial.
			onBackPressed();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Hides the goto and delete controls, plays closeAnimation on the buttons and labels and
	 * disables their clicks. The closeAnimation it starts on gotoVerseFab is what the item-click
	 * handler checks to know the menu is closed.
	 */
	private void closeFAB() 
	{

		try 
		{
			// The two row layouts become INVISIBLE, keeping their space, while the buttons and
			// labels become GONE.
			chapterLayout.setVisibility(View.INVISIBLE);
			notesLayout.setVisibility(View.INVISIBLE);
			gotoVerseFab.setVisibility(View.GONE);
			gotoVerseText.setVisibility(View.GONE);
			deleteFab.setVisibility(View.GONE);
			deleteText.setVisibility(View.GONE);

			deleteFab.startAnimation(closeAnimation);
			deleteText.startAnimation(closeAnimation);
			gotoVerseFab.startAnimation(closeAnimation);
			gotoVerseText.startAnimation(closeAnimation);

			gotoVerseFab.setClickable(false);
			gotoVerseText.setClickable(false);
			deleteFab.setClickable(false);
			deleteText.setClickable(false);
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Mirror of closeFAB: shows and enables the goto and delete controls and starts openAnimation
	 * on them, which the item-click handler later checks.
	 */
	private void openFAB() 
	{
		try 
		{
			chapterLayout.setVisibility(View.VISIBLE);
			notesLayout.setVisibility(View.VISIBLE);
			gotoVerseFab.setVisibility(View.VISIBLE);
			gotoVerseText.setVisibility(View.VISIBLE);
			deleteFab.setVisibility(View.VISIBLE);
			deleteText.setVisibility(View.VISIBLE);
			deleteFab.startAnimation(openAnimation);
			deleteText.startAnimation(openAnimation);
			gotoVerseFab.startAnimation(openAnimation);
			gotoVerseText.startAnimation(openAnimation);

			gotoVerseFab.setClickable(true);
			gotoVerseText.setClickable(true);
			deleteFab.setClickable(true);
			deleteText.setClickable(true);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Clears the selection, strips the markup added when the text was built and opens
	 * DefaultImageShareActivity with the text and the static reference fields.
	 */
	private void Others_share(String usage)
	{
		adapter.removeSelection();
		// Example: "12  In the beginning</b><br><br>" becomes "12  In the beginning"; only the
		// exact tag strings listed are removed.
		usage = getselectverse(usage).replace('~', ' ')
				.replace("<font><strong><small>", "")
				.replace("</small></strong></font>", "").replace("<br/>", "")
				.replace("</b>", "").replace("<br>", "").replace("<b>", "").replace("<b/>", "");
		
		Intent intentOne = new Intent(getApplicationContext(),DefaultImageShareActivity.class);
		Bundle dataForIntentOne = new Bundle();
		dataForIntentOne.putString("text", usage);
		dataForIntentOne.putInt("book", selectedBook);
		dataForIntentOne.putInt("chap", selectedChapter);
		dataForIntentOne.putInt("verse", selectedVerse);
		
		intentOne.putExtras(dataForIntentOne);
		startActivity(intentOne);

	}

	/**
	 * Runs after onCreate and on every return to this screen: the menu collapses and any selection
	 * is cleared, so the first item tap finds closeAnimation on gotoVerseFab.
	 */
	protected void onResume() 
	{
		try 
		{
			closeFAB();
			
			// adapter is null if onCreate failed before creating it.
			if (adapter != null) 
			{
				adapter.removeSelection();
				adapter.notifyDataSetChanged();
				selectionMode = false;

			}
			super.onResume();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Back first clears an active selection; only without one does it show the shared
	 * interstitial, unless MiddlewareInterface.isBackgroundRunning returns true, and close the
	 * screen.
	 */
	public void onBackPressed() 
	{
		try 
		{
			if (this.selectionMode) 
			{
				this.adapter.removeSelection();
				this.adapter.notifyDataSetChanged();
				this.selectionMode = false;

				closeFAB();

			} 
			else 
			{
				if(MiddlewareInterface.googleInterstitialAdView !=null)
				{
					if (!MiddlewareInterface.isBackgroundRunning(getApplicationContext())) 
					{
						MiddlewareInterface.googleInterstitialAdView.show(this);
					}
				}
				super.onBackPressed();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		try 
		{
			setContentView(R.layout.highlight_layout);

            ImageView titleIcon = (ImageView) findViewById(R.id.title_icon);
			verseList = (ListView) findViewById(android.R.id.list);
			ImageView dashBoardIcon = (ImageView) findViewById(R.id.dash_board);
			chapterLayout = (RelativeLayout) findViewById(R.id.chapter_layout);
			notesLayout = (RelativeLayout) findViewById(R.id.notes_layout);
			adContainer = (LinearLayout) findViewById(R.id.linear_ad);
			RelativeLayout actionBarLayout = (RelativeLayout) findViewById(R.id.actionBarLayout);
			gotoVerseFab = (FloatingActionButton) findViewById(R.id.gotoverseFAB);
			gotoVerseText = (TextView) findViewById(R.id.gotoverseTV);
			// Labels use the shared MyriadPro typeface held by MiddlewareInterface.
			gotoVerseText.setTypeface(MiddlewareInterface.tf_MyriadPro);
			deleteFab = (FloatingActionButton) findViewById(R.id.deleteFAB);
			deleteText = (TextView) findViewById(R.id.deleteTV);
			deleteText.setTypeface(MiddlewareInterface.tf_MyriadPro);
			expandFab = (FloatingActionButton) findViewById(R.id.expandedFAB);
            TextView lTitle = (TextView) findViewById(R.id.l_title);
			lTitle.setTypeface(MiddlewareInterface.tf_MyriadPro,Typeface.BOLD);
			openAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_open);
			closeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fab_close);
			expandFab.setImageResource(R.drawable.add_plus_btn1);
			contentFrame = (RelativeLayout) findViewById(R.id.content_frame);			
			verseTexts = new ArrayList<String>();
			highlightColors = new ArrayList<String>();
			lTitle.setText("HighLight");

			try 
			{
				db = new DataBaseHelper(this);
			} 
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			// Font_color 0 is the light theme and 1 the dark one; any other value keeps the
			// layout's own colours here, while getView treats it as dark.
			if(MiddlewareInterface.Font_color == 0)
			{
				verseList.setBackgroundColor(Color.parseColor("#FFFFFF"));
				lTitle.setTextColor(Color.BLACK);			
				contentFrame.setBackgroundColor(Color.WHITE);
			}
			else if(MiddlewareInterface.Font_color == 1)
			{
				verseList.setBackgroundColor(Color.parseColor("#000000"));
				actionBarLayout.setBackgroundColor(Color.BLACK);
				lTitle.setTextColor(ContextCompat.getColor(this,R.color.bluetxt));
				contentFrame.setBackgroundColor(Color.BLACK);
			}	   
			try 
			{
				// Only the row count is used here, to pick the ad.
				ArrayList<ArrayList<String>> highlightList = db.getHighLight();
				int hsize=highlightList.size();
				int hslice=highlightList.size();
				try 
				{
					// hsize and hslice hold the same count, so this just tests for no highlights.
					// Then the large banner is used when bannerType is "1" or "2", otherwise the
					// normal one; serviceProvider "1" uses the Google ad calls and any other value
					// the fb ones.
					if (hsize==0 && hslice==0) 
					{
						if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1"))
						{
							if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2")) 
							{
								MiddlewareInterface.setGoogleBannerBigAd(getApplicationContext(),adContainer,MiddlewareInterface.googleBannerAd);
							}
							else 
							{
								 MiddlewareInterface.showGoogleAd(Highlight.this,adContainer, MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
							}
						}					
						else // fb banner
						{
							if (MiddlewareInterface.bannerType.equalsIgnoreCase("1") || MiddlewareInterface.bannerType.equalsIgnoreCase("2"))
							{
								MiddlewareInterface.setFbBannerBigAd(Highlight.this,adContainer);
							}
							else 
							{
								MiddlewareInterface.showFbAd(Highlight.this,adContainer, MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
							}
						}
					} 
					else 
					{
						if (MiddlewareInterface.serviceProvider.equalsIgnoreCase("1")) 
						{
							MiddlewareInterface.showGoogleAd(Highlight.this,adContainer, MiddlewareInterface.googleBannerAd,MiddlewareInterface.bannerType);
						}
						else // fb banner
						{
							MiddlewareInterface.showFbAd(Highlight.this,adContainer, MiddlewareInterface.fbBannerAd,MiddlewareInterface.bannerType);
						}
					}
				} 
				catch (Exception e1) 
				{
					e1.printStackTrace();
				}
				
			} 
			catch (Exception e2) 
			{
				e2.printStackTrace();
			}						
						
			/********************* menu controls **********************************/

			titleIcon.setOnClickListener(new View.OnClickListener()
			{
				// Both the title icon and the dashboard icon act like the back key, so an active
				// selection is cleared first.
				public void onClick(View arg0)
				{
					Highlight.this.onBackPressed();
				}
			});
			
			dashBoardIcon.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0)
				{
					Highlight.this.onBackPressed();
				}
			});

			// Loaded a second time for the list itself; if the query throws, highLight stays null,
			// size() throws, and the outer catch skips all the listener setup below.
			ArrayList<ArrayList<String>> highLight = null;
			try {
				highLight = db.getHighLight();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			// Each row is a list whose element 0 is the verse text and element 1 its style code.
			for (int i = 0; i < highLight.size(); i++) {
				verseTexts.add(highLight.get(i).get(0));
				highlightColors.add(highLight.get(i).get(1));
			}
			adapter = new Highlight_Adapter(this,R.layout.highlight_adapter_layout, verseTexts, highlightColors);
			verseList.setAdapter(adapter);
			fabExpanded = false;
			expandFab.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view) 
				{
					// Opening rotates the plus icon from 0 to 315 degrees around its centre over
					// 200 ms, and setFillAfter keeps that angle; closing rotates it from 180 to 0,
					// back to upright.
					if (!fabExpanded)
					{
						openFAB();
						expandFab.setVisibility(View.VISIBLE);
						expandFab.setClickable(true);
						expandFab.startAnimation(openAnimation);
						expandFab.setVisibility(View.VISIBLE);
						RotateAnimation rotate = new RotateAnimation(0, 315,
								RotateAnimation.RELATIVE_TO_SELF, 0.5f,
								RotateAnimation.RELATIVE_TO_SELF, 0.5f);
						rotate.setDuration(200);
						rotate.setFillAfter(true);
						rotate.setInterpolator(new LinearInterpolator());
						expandFab.startAnimation(rotate);
						fabExpanded = true;
					} 
					else 
					{
						closeFAB();
						expandFab.setVisibility(View.VISIBLE);
						expandFab.setClickable(true);
						RotateAnimation rotate = new RotateAnimation(180, 0,
								RotateAnimation.RELATIVE_TO_SELF, 0.5f,
								RotateAnimation.RELATIVE_TO_SELF, 0.5f);
						rotate.setDuration(200);
						rotate.setFillAfter(true);
						rotate.setInterpolator(new LinearInterpolator());
						expandFab.startAnimation(rotate);
						fabExpanded = false;
					}
				}
			});

			// chapterLayout gets a second listener further down, and setOnClickListener keeps only
			// the last one, so this handler is replaced.
			chapterLayout.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View arg0)
				{
					try 
					{
						SparseBooleanArray value = adapter.getSelectedIds();
						// Every action needs at least one selected row; otherwise a short toast
						// asks for one.
						if (value.size() != 0) 
						{
							if (chapterLayout.getVisibility() == View.VISIBLE)
							{
								gotoVerse();
								closeFAB();
							}
						} 
						else 
						{
							Toast.makeText(Highlight.this,"Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}					
				
			});
			
			gotoVerseFab.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View view)
				{
					try 
					{
						SparseBooleanArray value = adapter.getSelectedIds();
						if (value.size() != 0) 
						{
							gotoVerse();
							closeFAB();

							// Same icon reset as the expand button's close branch, keeping
							// fabExpanded in step with the menu.
							RotateAnimation rotate = new RotateAnimation(180, 0,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							expandFab.startAnimation(rotate);
							fabExpanded = false;
						} 
						else
						{
							Toast.makeText(Highlight.this,"Please Select Verse", Toast.LENGTH_SHORT).show();
						}

					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			});
			
			gotoVerseText.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					try 
					{
						SparseBooleanArray value = adapter.getSelectedIds();
						if (value.size() != 0) 
						{
							gotoVerse();
							closeFAB();
							RotateAnimation rotate = new RotateAnimation(180, 0,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							expandFab.startAnimation(rotate);
							fabExpanded = false;
						} 
						else
						{
							Toast.makeText(Highlight.this,"Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				
			});

			notesLayout.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View v) 
				{
					try 
					{
						SparseBooleanArray value = adapter.getSelectedIds();
						if (value.size() != 0) 
						{
							// Deleteverse only shows the dialog; the deletion happens later, when
							// Yes is pressed.
							Deleteverse();
							closeFAB();
						} 
						else 
						{
							Toast.makeText(Highlight.this,"Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			});
			
			deleteFab.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View view) 
				{
					try 
					{
						SparseBooleanArray value = adapter.getSelectedIds();
						if (value.size() != 0) 
						{
							Deleteverse();
							closeFAB();

							RotateAnimation rotate = new RotateAnimation(180, 0,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							expandFab.startAnimation(rotate);
							fabExpanded = false;
						} 
						else 
						{
							Toast.makeText(Highlight.this,"Please Select Verse", Toast.LENGTH_SHORT).show();
						}
					} 
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

			});
			
			deleteText.setOnClickListener(new View.OnClickListener() 
			{
				public void onClick(View view) 
				{
					try 
					{
						SparseBooleanArray value = adapter.getSelectedIds();
						if (value.size() != 0) 
						{
							Deleteverse();
							closeFAB();

							RotateAnimation rotate = new RotateAnimation(180, 0,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
							rotate.setDuration(200);
							rotate.setFillAfter(true);
							rotate.setInterpolator(new LinearInterpolator());
							expandFab.startAnimation(rotate);
							fabExpanded = false;
						} 
						else 
						{
							Toast.makeText(Highlight.this, "Please Select Verse",Toast.LENGTH_SHORT).show();
						}
					} 
					catch (Exception e) 
					{
						e.printStackTrace();
					}
				}
			});
					  
			// This replaces the earlier chapterLayout listener, so the row calls gotoVerse
			// whenever something is selected, without checking visibility.
			chapterLayout.setOnClickListener(new View.OnClickListener() 
			{
				
				@Override
				public void onClick(View v) 
				{
					try 
					{
						SparseBooleanArray value = adapter.getSelectedIds();
						if (value.size() != 0) 
						{
							gotoVerse();
							closeFAB();
						}
						else
						{
							Toast.makeText(Highlight.this,"Please Select Verse", Toast.LENGTH_SHORT).show();
						}

					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

			});		
	
			verseList.setOnScrollListener(new AbsListView.OnScrollListener()
			{
				// -1 means no position is recorded yet; the first onScroll only stores one.
				private int lastVisibleItem = -1;

				public void onScrollStateChanged(AbsListView view,int scrollState) 
				{
				}

				public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount)
				{
					if (lastVisibleItem == -1) 
					{
						lastVisibleItem = firstVisibleItem;
						return;
					}

					// The goto button's visibility stands for whether the menu is open.
					boolean isFabKeptOnScroll = gotoVerseFab.getVisibility() == View.VISIBLE;
					// A larger first visible index means the list moved down: an open menu is
					// closed and the expand button hidden; moving back up also closes the menu but
					// shows the button again. fabExpanded is left as it was.
					if (firstVisibleItem > lastVisibleItem)
					{
						if (isFabKeptOnScroll) 
						{
							closeFAB();
						}
						if (expandFab.getVisibility() == View.VISIBLE) 
						{
							expandFab.startAnimation(closeAnimation);
							expandFab.setVisibility(View.GONE);
						}
					}
					else if (firstVisibleItem < lastVisibleItem) 
					{
						if (isFabKeptOnScroll) 
						{
							closeFAB();
						}
						if (expandFab.getVisibility() != View.VISIBLE) 
						{
							expandFab.startAnimation(openAnimation);
							expandFab.setVisibility(View.VISIBLE);
						}
					}
					lastVisibleItem = firstVisibleItem;

				}

			});
						
			verseList.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{				
				public void onItemClick(AdapterView<?> arg0, View view,int position, long arg3) 
				{
					try 
					{
						adapter.notifyDataSetChanged();
						// Mode 1 flips the row: an unselected row is added, a selected one
						// removed.
						adapter.toggleSelection(position, 1);
						SparseBooleanArray value = adapter.getSelectedIds();

						// The open branch runs only when gotoVerseFab last got closeAnimation from
						// closeFAB. So the first selection opens the menu and launches
						// openImageShare, while later taps with the menu already open only change
						// the selection.
						if(value.size() >= 1) 
						{
							if (gotoVerseFab.getAnimation() == closeAnimation)
							{
								openFAB();
								RotateAnimation rotate = new RotateAnimation(0, 315,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
								rotate.setDuration(200);
								rotate.setFillAfter(true);
								rotate.setInterpolator(new LinearInterpolator());
								expandFab.startAnimation(rotate);
								expandFab.setVisibility(View.VISIBLE);
								expandFab.setClickable(true);
								fabExpanded = true;		
								openImageShare();
							}
						}
						else if (value.size() == 0)
						{
							// When the last row is deselected and the menu was open, it collapses
							// and the icon rotates back.
							if (gotoVerseFab.getAnimation() == openAnimation) 
							{
								closeFAB();
								expandFab.setVisibility(View.VISIBLE);
								RotateAnimation rotate = new RotateAnimation(180, 0,RotateAnimation.RELATIVE_TO_SELF, 0.5f,RotateAnimation.RELATIVE_TO_SELF, 0.5f);
								rotate.setDuration(200);
								rotate.setFillAfter(true);
								rotate.setInterpolator(new LinearInterpolator());
								expandFab.startAnimation(rotate);
								expandFab.setVisibility(View.VISIBLE);
								expandFab.setClickable(true);
								fabExpanded = false;

							}
						}						
					}
					catch (Exception e) 
					{
						e.printStackTrace();
					}		
					
				}
			});
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Sends the first selected verse, without its number, to ImageOptionActivity along with its
	 * reference, book, chapter and verse.
	 */
	private void openImageShare() 
	{
		try 
		{
			int number = 0;
			String[] verserange = new String[5];
			getResources().getStringArray(R.array.Book);		
			
			SparseBooleanArray selected = adapter.getSelectedIds();
			
			String bookchapter = null;
			String fullText=null;
				
			for (int i = 0; i < selected.size(); i++) 
			{
				if (selected.valueAt(i)) 
				{
					shareMode = true;
					// shareMode is true, so menuShareUsage1 returns the joined text rather than
					// sharing it.
					String usage = menuShareUsage1();
					// Splits on any whitespace, so the first piece is the leading verse number.
					verserange = usage.split("\\s+");
					// snippet[0] is the first selected verse text, up to its "</b>" end marker;
					// unlike gotoVerse, it is looked up without an appended "\n".
					String[] snippet = usage.split("</b>");
					fullText = String.valueOf(snippet[0]);		
					bookchapter = db.getHighlightBook(String.valueOf(snippet[0]));
				}
			}

			// A parse failure here or below is printed and no screen opens.
			number = Integer.parseInt(verserange[0]);

			String[] bookarray = bookchapter.split("~");

			String chapter_verse = Bookchap_Of_Selectverse(Integer.parseInt(bookarray[0]),Integer.parseInt(bookarray[1]), number);

			// The leading number is the verse number. "12  In ..." gives 12 and the text "  In ...".
			int myInteger = number;
			String text = fullText.substring(String.valueOf(number).length());

			Intent sharedIntent = new Intent(getBaseContext(),ImageOptionActivity.class);

			Bundle dataForShare = new Bundle();
			dataForShare.putString("text", text);
			dataForShare.putString("bookV", chapter_verse);
			dataForShare.putInt("book", Integer.parseInt(bookarray[0]));
			dataForShare.putInt("chapter", Integer.parseInt(bookarray[1]));
			dataForShare.putInt("verse", myInteger);
			sharedIntent.putExtras(dataForShare);
			// Request code 1, with a zoom-in enter transition.
			startActivityForResult(sharedIntent, 1);
			overridePendingTransition(R.anim.zoom_in, 0);	

		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reloads from the database into the same two lists and installs a fresh adapter, which starts
	 * with no selection.
	 */
	private void setAdapter() 
	{
		try 
		{			
			ArrayList<ArrayList<String>> highLight = null;			
			
			try 
			{
				highLight = db.getHighLight();				
			}
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			// If the query threw, highLight is null and this block fails right after clearing the
			// lists, leaving both empty.
			try 
			{
				verseTexts.clear();
				highlightColors.clear();
					
				for (int i = 0; i < highLight.size(); i++) 
				{
					verseTexts.add(highLight.get(i).get(0));
					highlightColors.add(highLight.get(i).get(1));
				}
				
				adapter = new Highlight_Adapter(this,R.layout.highlight_adapter_layout, verseTexts, highlightColors);
				verseList.setAdapter(adapter);
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
	}

	/**
	 * Parses a "~"-separated list of integers and bubble-sorts it ascending. Example: "5~2~9~"
	 * splits to 5, 2, 9 (split drops the trailing empty piece) and returns [2, 5, 9]. A piece that
	 * is not a number stops parsing, and the array, already sized to the piece count, is returned
	 * with zeros from that piece on.
	 */
	public int[] listsorting(String checkeditem)
	{
		int[] newverse = new int[0];
		try 
		{
			String[] itemlist = checkeditem.split("~");
			int i1=0,j=0,n=0,temp = 0;

			n = itemlist.length;
			newverse = new int[n];
			for (int i = 0; i < itemlist.length; i++) 
			{
				newverse[i] = Integer.parseInt(itemlist[i]);
			}
			// Each outer pass moves the largest remaining value to the end, so the inner loop can
			// stop i1 places earlier.
			for (i1 = 0; i1 < n; i1++)
			{  
			  for (j = 1; j < (n-i1); j++)
			  {                
			   if(newverse[j-1] > newverse[j])
			   {                                     
			    temp = newverse[j-1];
			    newverse[j-1] = newverse[j];
			    newverse[j] = temp;
			   } 
			  }		 
			} 			
		} 
		catch(Exception e) 
		{
			e.printStackTrace();
		}

		return newverse;
	}

	/**
	 * Joins the texts of all selected rows in ascending position, each followed by "</b><br><br>",
	 * and records their positions as "3~6~". With shareMode true it returns the text; otherwise it
	 * passes both to menuShare and returns null, as it also does on any exception.
	 */
	public String menuShareUsage1() {
		try 
		{
			SparseBooleanArray selected = adapter.getSelectedIds();
			String usage = "";
			String visnt = "";
			for (int i = (selected.size() - 1); i >= 0; i--)
			{
				visnt = visnt + (selected.keyAt(i)) + "~";
			}
			int[] newverse = null;
			if (!visnt.equalsIgnoreCase("")) 
			{
				newverse = listsorting(visnt);
			}

			String visntint = "";

			for (int i = 0; i < selected.size(); i++)
			{
				if (selected.valueAt(i)) 
				{
					int selectedVerse2 = 0;

					if (newverse != null)
					{
						selectedVerse2 = newverse[i];
					}
					usage = usage
							+ String.valueOf(verseTexts.get(selectedVerse2)) + "</b>"
							+ "<br>" + "<br>";
					// Positions are recorded 1-based: row 2 is written as "3~".
					visntint = visntint + (String.valueOf(selectedVerse2 + 1) + "~");
				}
			}
			if (shareMode.equals(true)) 
			{
				return usage;
			} 
			else {
				menuShare(2, usage, visntint);
				return null;
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same reference parsing as gotoVerse, but the result goes into selectedBook, selectedChapter
	 * and selectedVerse; it then rebuilds the joined text and shares it through menuShare. It
	 * always returns null.
	 */
	public String menushareUsage() 
	{
		try 
		{
			SparseBooleanArray selected = adapter.getSelectedIds();
			String usage = "";
			String[] verses2 = new String[5];
			String[] book = getResources().getStringArray(R.array.Book);
			String tempStr = null;

			for (int i = 0; i < selected.size(); i++) 
			{
				if (selected.valueAt(i))
				{
					shareMode = true;
					usage = menushareUsage1();
					verses2 = usage.split("\\s{2,}");
					String[] snippet = usage.split("\\r?\\n");
					String chapter = snippet[0] + "\n";
					tempStr = db.getHighlightBook(String.valueOf(chapter));
				}
			}
			int number = Integer.parseInt(verses2[0]);

			String[] bookarray = tempStr.split("~");		

			String chapter_verse = Bookchap_Of_Selectverse(Integer.parseInt(bookarray[0]),Integer.parseInt(bookarray[1]), number);

			String[] chapterthings = chapter_verse.split(":");

			String verse_number;
			String Chapter_Number;
			String Bookname = null;
			String BookId;

			if (chapterthings.length > 1) {
				Bookname = chapterthings[0];
				verse_number = chapterthings[1];
			} else {
				verse_number = null;
			}

			String[] str;
			if (Bookname != null) 
			{
				str = Bookname.split(" ");
			} 
			else 
			{
				str = new String[0];
			}

			if (str.length > 3)
			{
				BookId = str[0] + " " + str[1] + str[2];
				Chapter_Number = str[3];
			} 
			else if (str.length > 2) 
			{
				BookId = str[0] + " " + str[1];
				Chapter_Number = str[2];
			}
			else
			{
				BookId = str[0];
				Chapter_Number = str[1];
			}

			String BookseId = BookId.trim();

			int book_id = 0;
			int j;
			for (j = 0; j < book.length; j++) 
			{
				String Bid = book[j];
				Bid = Bid.replace(" ", "");
				BookseId = BookseId.replace(" ", "");
				if (BookseId.equalsIgnoreCase(Bid)) {
					book_id = j;
				}
			}
			// The static fields that Others_share sends are set here.
			selectedBook = book_id + 1;

			if (verse_number != null) 
			{
				verse_number = verse_number.trim();
			}
			selectedChapter = Integer.parseInt(Chapter_Number);
			selectedVerse = Integer.parseInt(verse_number);

			int[] newverse2 = null;
			usage = "";

			// Fetched again; as in Deleteverse, ascending keys make newverse2[i] match keyAt(i).
			SparseBooleanArray selected2 = adapter.getSelectedIds();
			String visnt2 = "";
			for (int i = (selected2.size() - 1); i >= 0; i--) 
			{
				visnt2 = visnt2 + (selected2.keyAt(i)) + "~";
			}
			if (!visnt2.equalsIgnoreCase("")) 
			{							
				newverse2 = listsorting(visnt2);				
			}

			String visntint = "";

			for (int i = 0; i < selected2.size(); i++)
			{
				if (selected2.valueAt(i)) 
				{
					int selectedVerse1 = 0;

					if (newverse2 != null) 
					{
						selectedVerse1 = newverse2[i];
					}
					usage = usage
							+ String.valueOf(verseTexts.get(selectedVerse1))
							+ "</b>" + "<br>" + "<br>";

					visntint = visntint + (String.valueOf(selectedVerse1 + 1) + "~");
				}
			}
			menuShare(2, usage, visntint);
		}

		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Same body as menuShareUsage1; gotoVerse and menushareUsage call this spelling,
	 * openImageShare the other.
	 */
	public String menushareUsage1() {
		try 
		{
			SparseBooleanArray selected = adapter.getSelectedIds();
			String usage = "";
			String visnt = "";
			for (int i = (selected.size() - 1); i >= 0; i--)
			{
				visnt = visnt + (selected.keyAt(i)) + "~";
			}
			int[] newverse = null;
			if (!visnt.equalsIgnoreCase("")) 
			{
				newverse = listsorting(visnt);
			}

			String visntint = "";

			for (int i = 0; i < selected.size(); i++)
			{
				if (selected.valueAt(i)) 
				{
					int selectedVerse2 = 0;

					if (newverse != null)
					{
						selectedVerse2 = newverse[i];
					}
					usage = usage
							+ String.valueOf(verseTexts.get(selectedVerse2)) + "</b>"
							+ "<br>" + "<br>";
					visntint = visntint + (String.valueOf(selectedVerse2 + 1) + "~");
				}
			}
			if (shareMode.equals(true)) 
			{
				return usage;
			} 
			else {
				menuShare(2, usage, visntint);
				return null;
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * With usage 2 it parses visntint into numbers before forwarding usage2 to Others_share. An
	 * empty or non-numeric piece makes parseInt throw; the exception reaches the caller's catch
	 * and nothing is shared.
	 */
	private void menuShare(int usage, String usage2,String visntint)
	{
		if (usage == 2)
		{
			String[] copy1 = visntint.split("~");
			int[] copynumber = new int[copy1.length];
			for (int i = 0; i < copy1.length; i++) 
			{
				copynumber[i] = Integer.parseInt(copy1[i]);
			}
		}
		Others_share(usage2);
	}

	/**
	 * Builds "Name chapter:verse" from a 1-based book id; (1, 3, 16) gives the first R.array.Book
	 * entry followed by " 3:16". An id outside the array is printed and null is returned, which
	 * makes the callers' split throw.
	 */
	private String Bookchap_Of_Selectverse(int bookid, int chapter, int verse) 
	{

		String dBookname = null;
		try
		{
			String[] bookNames = getResources().getStringArray(R.array.Book);
			dBookname = bookNames[bookid - 1] + " " + chapter + ":" + verse;
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}

		return dBookname;
	}

	/**
	 * InMobi banner callbacks: the ad container is shown on a successful load or when the banner
	 * screen shows, and hidden on interaction, failure, dismissal or leaving the app. activity
	 * must be assigned before any callback fires; a null container is skipped.
	 */
	class AdBannerListener implements IMBannerListener 
	{
		Highlight activity;

		@Override
		public void onBannerInteraction(IMBanner banner, Map<String, String> map) {

			if (activity.adContainer != null) {
				activity.adContainer.setVisibility(View.GONE);
			}
		}

		@Override
		public void onBannerRequestFailed(IMBanner banner,
				IMErrorCode imerrorcode) {
			if (activity.adContainer != null) {
				activity.adContainer.setVisibility(View.GONE);
			}
		}

		@Override
		public void onBannerRequestSucceeded(IMBanner banner) {

			if (activity.adContainer != null) {
				activity.adContainer.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onDismissBannerScreen(IMBanner banner) {

			if (activity.adContainer != null) {
				activity.adContainer.setVisibility(View.GONE);
			}

		}

		@Override
		public void onLeaveApplication(IMBanner banner) {

			if (activity.adContainer != null) {
				activity.adContainer.setVisibility(View.GONE);
			}

		}

		@Override
		public void onShowBannerScreen(IMBanner banner) {
			if (activity.adContainer != null) {
				activity.adContainer.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Renders each highlight with its stored style and tracks selected positions. It holds the
	 * activity's own list objects, so changes made through setAdapter reach it directly.
	 */
	private class Highlight_Adapter extends ArrayAdapter<String> 
	{

		ArrayList<String> verseTexts;
		ArrayList<String> highlightColors;
		private Context context;
		/**
		 * Holds true only for selected positions; selectView deletes entries instead of storing
		 * false, so size() is the selection count every action checks.
		 */
		public SparseBooleanArray mSelectedItemsIds;
		public SparseBooleanArray mSelectedItemsbgs;
	
		public Highlight_Adapter(Context context, int resource,
				ArrayList<String> verseTexts, ArrayList<String> highlightColors) 
		{
			super(context, resource, verseTexts);
			this.verseTexts = verseTexts;
			this.highlightColors = highlightColors;
			this.context = context;
			mSelectedItemsIds = new SparseBooleanArray();
			mSelectedItemsbgs = new SparseBooleanArray();	
		}

		private void selectView(int position, boolean value)
		{

			try 
			{
				if (value)
				{
					mSelectedItemsIds.put(position, value);
				}
				else
				{
					mSelectedItemsIds.delete(position);
				}				
			} 
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		/**
		 * Adds a selection but never removes one, so toggle mode 2 can only select.
		 */
		private void selectView1(int position, boolean value) 
		{
			try 
			{
					if (value)
						mSelectedItemsIds.put(position, value);

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		
		}

		public SparseBooleanArray getSelectedIds() 
		{
			return mSelectedItemsIds;
		}

		public int getSelectionCount() 
		{
			return mSelectedItemsIds.size();
		}

		/**
		 * Rebuilds the row's text style each time, because a recycled row keeps the typeface,
		 * paint flags and colours of the row it showed before.
		 */
		public View getView(final int position, View convertView,ViewGroup parent)
		{
			View rowView = convertView;
			try 
			{			
				if (rowView == null) 
				{
					LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					rowView = inflater.inflate(R.layout.highlight_adapter_layout,parent, false);
				}
				TextView txtTitle;
				txtTitle = (TextView) rowView.findViewById(R.id.txtenglish_t);
				txtTitle.setTypeface(MiddlewareInterface.tf_MyriadPro);
				View highlightLay=(LinearLayout) rowView.findViewById(R.id.highlightLayout);
				View highlightRel=(RelativeLayout) rowView.findViewById(R.id.relativeHighLight);
	   
	   // Text shows only when lIntlanguage is 1 or 2; other values hide it.
	   switch (MiddlewareInterface.lIntlanguage)
				{
				case 1:	case 2:
					txtTitle.setVisibility(View.VISIBLE);
					break;
				default:
					txtTitle.setVisibility(View.GONE);
					break;
				}		   
				
				String highLight = verseTexts.get(position);
				Spannable WordToSpan = new SpannableString(highLight);
				String color = highlightColors.get(position);

				// "B" means bold and "U" underlined, matched ignoring case; anything else is a
				// colour string for the background.
				if (color.equalsIgnoreCase("B")) 
				{  
					txtTitle.setTypeface(null,Typeface.BOLD);
					if(MiddlewareInterface.Font_color != 0)
					{
						highlightLay.setBackgroundColor(Color.parseColor("#000000"));
						highlightRel.setBackgroundColor(Color.parseColor("#000000"));
						txtTitle.setTextColor(Color.parseColor("#ffffff"));
					}	 
				} 
				else if (color.equalsIgnoreCase("U"))
				{   
					txtTitle.setTypeface(null, Typeface.NORMAL);
					txtTitle.setPaintFlags(txtTitle.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
					if(MiddlewareInterface.Font_color != 0)
					{
						highlightLay.setBackgroundColor(Color.parseColor("#000000"));
						highlightRel.setBackgroundColor(Color.parseColor("#000000"));
						txtTitle.setTextColor(Color.parseColor("#ffffff"));
					}
				} else 
				{
					int colors=0;
					txtTitle.setTypeface(null, Typeface.NORMAL);
					// Cleared explicitly because a recycled row may carry the underline flag of a
					// "U" row.
					txtTitle.setPaintFlags(txtTitle.getPaintFlags() & (~ Paint.UNDERLINE_TEXT_FLAG));					
					// custom code for dark theme color effect start
					if(MiddlewareInterface.Font_color == 0)
					{
						// Light theme: a white coloured underline and the stored colour itself as
						// background; an unparseable colour throws, and the outer catch returns
						// the row without new text.
						WordToSpan.setSpan(new ColoredUnderlineSpan(Color.WHITE),0, (highLight.length()),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						colors=Color.parseColor(color);
					}
					else
					{
						highlightLay.setBackgroundColor(Color.parseColor("#000000"));
						highlightRel.setBackgroundColor(Color.parseColor("#000000"));
						txtTitle.setTextColor(Color.parseColor("#FFFFFF"));
						try
						{
							redColor ="#c15a5a";
							yellowColor ="#c7a806";
							orangeColor="#c77e38";
							coralColor="#bd5636";
							purpleColor="#676792";
							roseColor="#855555";
							blueColor ="#2e4049";
							lightBlueColor="#5f78a1";
							violetColor="#895686";
							pinkColor ="#5c3333";
							brownColor ="#74583a";
							greenColor ="#73813e";
							// Each stored light colour maps to a darker shade for the dark theme;
							// an unknown string leaves colors at 0, a transparent background.
							// Matching here is exact and case-sensitive, unlike the B and U
							// checks.
							switch (color) 
							{
							
							case "#FFC1C1":
								colors = Color.parseColor(redColor);
								break;
							case "#EEDC82":
								colors = Color.parseColor(yellowColor);
								break;

							case "#FF8C69":
								colors = Color.parseColor(coralColor);
								break;

							case "#6fb2e2":

								colors = Color.parseColor(blueColor);
								break;

							case "#ffbdd4":

								colors = Color.parseColor(pinkColor);
								break;

							case "#c1c1ee":
								colors = Color.parseColor(purpleColor);
								break;

							case "#BC8F8F":
								colors = Color.parseColor(roseColor);
								break;
							case "#c2d0e7":
								colors = Color.parseColor(lightBlueColor);
								break;
							case "#80f032e6":
								colors = Color.parseColor(violetColor);
								break;
							case "#ceb599":
								colors = Color.parseColor(brownColor);
								break;
							case "#FFA54F":
								colors = Color.parseColor(orangeColor);
								break;
							case "#B3C95A":
								colors = Color.parseColor(greenColor);
								break;
												
							default:
								break;
							}
						} 
						catch (Exception e) 
						{
							e.printStackTrace();
						}
						WordToSpan.setSpan(new ColoredUnderlineSpan(Color.BLACK),0, (highLight.length()),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					}	 
					// custom code for dark theme color effect ends here
										
					final BackgroundColorSpan span = new BackgroundColorSpan(colors);
				    WordToSpan.setSpan(span, 0,(highLight.length()), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);							
					
				}
				
				txtTitle.setText(WordToSpan);
			
				// focusedPosition is -1, so this applies to every row. Selected rows get an
				// underline, orange text and a white background span over the whole text; others
				// get the theme's text colour, and bold rows lose any underline left by recycling.
				if (focusedPosition != position) {
					if (mSelectedItemsIds.get(position))
					{
						txtTitle.setPaintFlags(txtTitle.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
						txtTitle.setTextColor(Color.parseColor("#f08023"));
						WordToSpan.setSpan(new BackgroundColorSpan(Color.WHITE), 0,txtTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

					}
					else
					{ 
						
						txtTitle.setTextColor(MiddlewareInterface.Font_color == 0 ? Color.parseColor("#000000"): Color.parseColor("#FFFFFF"));
						if (txtTitle.getTypeface() != null&& txtTitle.getTypeface().getStyle() == Typeface.BOLD) {
							txtTitle.setPaintFlags(txtTitle.getPaintFlags()& (~ Paint.UNDERLINE_TEXT_FLAG));
						}
					}

				}
				// Set again so the white selection span, added after the first setText, is shown;
				// setText with the normal buffer type copies the spans it is given.
				txtTitle.setText(WordToSpan);

			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
			return rowView;
		}
	
		/**
		 * Replaces rather than clears the array, so an array a caller already got from
		 * getSelectedIds keeps its old contents.
		 */
		public void removeSelection() 
		{
			mSelectedItemsIds = new SparseBooleanArray();
		}

		/**
		 * visnt 1 flips the row and 2 only selects; any other value does nothing. get() returns
		 * false for a position that is absent.
		 */
		public void toggleSelection(int position, int visnt) {
			try 
			{
				if (visnt == 1) 
				{
					selectView(position, !mSelectedItemsIds.get(position));
				}
				else if (visnt == 2)
				{
					selectView1(position, !mSelectedItemsIds.get(position));
				}
			} 
			catch (Exception e) 
			{
				e.printStackTrace(); 
			}
		}
	}

	/**
	 * Span that draws an underline in mColor, which getView sets to white in the light theme and
	 * black in the dark one.
	 */
	final class ColoredUnderlineSpan extends CharacterStyle implements
	UpdateAppearance {
		private final int mColor;
	
		public ColoredUnderlineSpan(int color) {
		mColor = color;
		}
	
		public void updateDrawState(TextPaint textPaint) {
		try {
		// hidden API; falls back to a plain underline where unavailable
		Method method = TextPaint.class.getMethod("setUnderlineText",
		int.class, float.class);
		// Passes the colour and an underline thickness of 28; if the method cannot be found or
		// invoked, the catch draws a normal underline in the text colour.
		method.invoke(textPaint, mColor, 28f);
	
		} catch (Exception e) {
		textPaint.setUnderlineText(true);
		}
	
		}
	}
}
