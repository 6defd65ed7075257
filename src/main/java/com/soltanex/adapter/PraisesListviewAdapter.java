/*
 * Feeds a list of praise entries: each row shows a numbered title and, beneath it, the verse
 * reference text, taken from three parallel lists at the row's position. Tapping a row reads the
 * reference back from the row's tag and parses it into book, chapter and verse. It then starts
 * BibleDetailActivity for result from the hosting context, which must be a PraisesActivity for the
 * click handler's cast to succeed. A position-keyed boolean map tracks selection through
 * selectView, selectView1 and toggleSelection, and removeSelection must run before those because
 * the constructor does not create the map.
 */
package com.soltanex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.soltanex.Praises1000.PraisesActivity;
import com.soltanex.activity.BibleDetailActivity;
import com.soltanex.englishrsvbible.R;
import com.soltanex.middleware.MiddlewareInterface;

import java.util.ArrayList;

public class PraisesListviewAdapter extends BaseAdapter {
	Context context;
	 
	 /**
	  * Parallel lists where row i uses verses[i], numbers[i] and titles[i]. getCount follows
	  * verses, so the other two need at least as many entries, or that row's setup stops at the
	  * failing get and the exception is printed.
	  */
	 ArrayList<String> verses;
	 ArrayList<String> numbers;
	 ArrayList<String> titles;
	 /**
	  * Compared against 99 in getView; when it differs, row 9 (the tenth row) shows the bottom
	  * layout.
	  */
	 private int crntPos;
	/**
	 * Maps a position to true for selected rows; get returns false for absent keys, so unselected
	 * rows need no entry.
	 */
	public SparseBooleanArray mSelectedItemsIds;
	TextView verseTextView,praisesTextView;
	RelativeLayout adapterLayout;
	String[] books;
	LayoutInflater layoutInflater;
 
	public PraisesListviewAdapter(Context context,ArrayList<String> titles,ArrayList<String> verses,ArrayList<String> numbers,int crntPos) {
		super();
		this.context = context;
		this.crntPos = crntPos;
		this.verses = verses;
		this.numbers = numbers;
		this.titles = titles;
	}

	@Override
	public int getCount() {
		return verses.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View vi = null;
		try {
			// A fresh row is inflated on every call and convertView is never reused, so nothing
			// set on one row carries over to another.
			layoutInflater = (LayoutInflater) context
			.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vi = layoutInflater.inflate(R.layout.praises_listview_adapter_layout, parent, false);
			adapterLayout = (RelativeLayout) vi.findViewById(R.id.badapterlayout);
			praisesTextView = (TextView) vi.findViewById(R.id.praisesTV);
			praisesTextView.setTypeface( MiddlewareInterface.tf_MyriadPro);
			verseTextView = (TextView) vi.findViewById(R.id.VerseTV);
			verseTextView.setTypeface( MiddlewareInterface.tf_MyriadPro);
			TextView nextTextView = (TextView) vi.findViewById(R.id.nextpageTV);
			nextTextView.setTypeface( MiddlewareInterface.tf_MyriadPro);
			RelativeLayout nextRealtive = (RelativeLayout) vi.findViewById(R.id.badapterlayout);
			RelativeLayout bottomlayout = (RelativeLayout) vi.findViewById(R.id.bottomLayout);
			
			int Font_color = MiddlewareInterface.Font_color ;//0 = black and 1 = white;
			// Theme value 1 gives white text on black and 0 gives near-black text on white; any
			// other value leaves the layout's own colors.
			if (Font_color == 1) {
				praisesTextView.setTextColor(Color.parseColor("#FFFFFF"));
				nextRealtive.setBackgroundColor(Color.parseColor("#000000"));
			} else if (Font_color == 0) {
				praisesTextView.setTextColor(Color.parseColor("#030303"));
				nextRealtive.setBackgroundColor(Color.parseColor("#FFFFFF"));
			}
			praisesTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) MiddlewareInterface.lIntFontSize);
			// E.g. number "5" and title "Praise" give "5. Praise.".
			praisesTextView.setText(numbers.get(position)+". "+titles.get(position)+".");
			verseTextView.setText(verses.get(position));
			
			
			if (crntPos != 99 && position == 9) {
				bottomlayout.setVisibility(View.VISIBLE);
			} else {
				bottomlayout.setVisibility(View.GONE);
			}
			// The verse string rides on the row as a tag so the click handler reads the value for
			// this row, not a field that later getView calls overwrite.
			nextRealtive.setTag(R.id.praises_title, verses.get(position));
			nextRealtive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					try {
						((PraisesActivity)context).stopTxtSpeech();
						String detail = (String) view.getTag(R.id.praises_title);
						if (detail != null) {
							gotoVerse(detail);
						}
						if (PraisesActivity.progressBar != null) {
							PraisesActivity.progressBar.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
		return vi;
	}

	public int getstring(int position) {
		return books.length;
	}

	// Parses a "Book chapter:verse" reference and opens that verse
	private void gotoVerse(String titleString) {
		try {
			Intent intent = null;
			String[] book = context.getResources().getStringArray(
					R.array.Book);
			String[] parts = titleString.split(":");
			String verseCount = null;
			int verseno=0;
			int chapterNo=0;
			int bookindex = 0;
			String bookname = null;
			String chapters;
			// With no colon, bookname stays null and the split below throws; the catch prints it
			// and nothing opens.
			if (parts.length > 1) {
				bookname = parts[0];
				verseCount = parts[1];
			}
			
			// With three words the first two form the book, so "1 John 3:16" gives book "1 John"
			// and chapter "3"; with two words, "John 3:16" gives book "John" and chapter "3".
			String[] bookpart = bookname.split(" ");
			// With four or more words, the result is the first three words joined by single
			// spaces. The fourth word is the chapter, and any later
			// words are dropped.
			if(bookpart.length > 3)
			{
				bookname = bookpart[0]+" "+bookpart[1]+" "+bookpart[2];
				chapters  = bookpart[3];
			}
			else if (bookpart.length > 2)
			{
				bookname = bookpart[0]+" "+bookpart[1];
	    chapters  = bookpart[2];		
			}
			else
			{
				bookname = bookpart[0];
				chapters = bookpart[1];
			}

			bookname=bookname.trim();
			
			// The loop has no break, so the last case-insensitive match wins; an unmatched name
			// leaves index 0, the first book.
			for(int i =0;i<book.length;i++)
			{
				if(bookname.equalsIgnoreCase(book[i]))
				{
				bookindex=i;
				}
			}				
			// Trimming lets " 16" after a spaced colon parse; a non-numeric chapter or verse
			// throws, and the catch prevents navigation.
			verseCount = verseCount.trim();
			chapterNo=Integer.parseInt(chapters);
			verseno = Integer.parseInt(verseCount);

			// Request code 11 identifies this launch in the activity's onActivityResult; the cast
			// requires context to be an Activity.
			intent = new Intent(context, BibleDetailActivity.class);
			Bundle b = new Bundle();
			// The book index is sent one-based as a string, so array index 0 becomes "1".
			b.putString("Bindex", (bookindex + 1) + "");
			b.putInt("Bspos", chapterNo);
			b.putInt("flag_verse",verseno);
			b.putBoolean("verseofday_check",true);
			((Activity) context).startActivityForResult(intent.putExtras(b),11);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	public SparseBooleanArray getSelectedIds() {
		return mSelectedItemsIds;
	}

	public void removeSelection() {
		try {
			// Replaces the map rather than clearing it, so a reference taken earlier from
			// getSelectedIds keeps its old entries.
			mSelectedItemsIds = new SparseBooleanArray();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void selectView(int position, boolean value) {
		try {
			if (value)
				mSelectedItemsIds.put(position, value);
			else
				mSelectedItemsIds.delete(position);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Add-only: a false value changes nothing, so this method never removes an entry.
	 */
	public void selectView1(int position, boolean value) {
		try {
			if (value)
				mSelectedItemsIds.put(position, value);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public int getSelectionCount() {
		return mSelectedItemsIds.size();
	}

	/**
	 * Mode 1 flips the row, adding or deleting its entry; mode 2 flips only from unselected to
	 * selected, so a selected row stays selected; other modes do nothing. E.g. with row 4
	 * selected, mode 1 removes it and mode 2 keeps it.
	 */
	public void toggleSelection(int position, int check) {
		try {
			if (check == 1)
				selectView(position, !mSelectedItemsIds.get(position));
			else if (check == 2)
				selectView1(position, !mSelectedItemsIds.get(position));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
